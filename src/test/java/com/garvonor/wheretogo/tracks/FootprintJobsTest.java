/*
 * Robolectric tests mark a footprint point from the home page's third sector. A position fix shows
 * on the marking screen, save opens the save screen, and saving writes a local row that is
 * uploaded when online. The tests cover an upload with a session, an offline save that stays
 * queued with no server id, an empty name, and a server that refuses the point, both from the
 * direct save-and-upload button and from the background upload. They also check how the shown
 * coordinates follow fixes and a map drag. Local rows are read back through DaoUtlis and server
 * rows through TrackRoutes.data, and TrackJobsTest reuses home and homeFragment.
 */
package com.garvonor.wheretogo.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TrackRoutes;
import com.garvonor.wheretogo.ui.activity.DaDianSaveActivity;
import com.garvonor.wheretogo.ui.activity.HomeDaDianActivity;
import com.garvonor.wheretogo.ui.base.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Mark a footprint point at the current position, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class FootprintJobsTest {

    /** The launcher, then the home page it opens. */
    static MainActivity home() {
        // setup runs the launcher through create, start and resume; two seconds of looper time let
        // it move on, and Host.next returns the MainActivity it started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.idle(2000);
        MainActivity main = Host.next(splash, MainActivity.class);
        Host.idle(100);
        return main;
    }

    static Fragment homeFragment(MainActivity main) {
        // The home page's fragment is the one in the main_frame container, or null if none is
        // attached.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** Home sector 3, a fix, "save", then the name and notes on the save screen. */
    private static DaDianSaveActivity markPoint(String notes) {
        MainActivity main = home();
        homeFragment(main).getView().findViewById(R.id.iv_menu_3).performClick();
        HomeDaDianActivity mark = Host.next(main, HomeDaDianActivity.class);
        // The fix is at 30.25, 120.15 and 42 m, so the altitude label must read those 42 m.
        TrackHost.fix(30.25, 120.15, 42);
        assertEquals("海拔:42m", ((TextView) mark.findViewById(R.id.tv_altitude)).getText().toString());
        mark.findViewById(R.id.tv_save).performClick();
        DaDianSaveActivity save = Host.next(mark, DaDianSaveActivity.class);
        ((EditText) save.findViewById(R.id.ed_location_explain)).setText(notes);
        return save;
    }

    @Test
    public void markedPointIsSavedOnThePhoneAndUploadedWithASession() {
        StubServer server = TrackHost.prepare();
        TrackHost.login(server, "13800000032", "walker");
        TrackHost.grantLocation();
        TrackHost.network(true);

        DaDianSaveActivity save = markPoint("山顶观景台");
        String name = ((TextView) save.findViewById(R.id.ed_location_name)).getText().toString();
        save.findViewById(R.id.tv_location_save).performClick();
        Host.idle(1000);
        // Type 1 rows are the footprint points here. The wait ends when there is exactly one and
        // its upload status is 2, which is what a successful upload leaves.
        Host.waitFor(() -> DaoUtlis.queryAll(1).size() == 1 && DaoUtlis.queryAll(1).get(0).getUploadStatus() == 2);

        SaveLocationBean local = DaoUtlis.queryAll(1).get(0);
        assertEquals(name, local.getLocationName());
        assertEquals("山顶观景台", local.getLocationExplain());
        List<TrackRoutes.Footprint> up = new java.util.ArrayList<>(TrackRoutes.data(server).footprints.values());
        assertEquals(1, up.size());
        // The local row's service id matches the id of the single point on the server, which links
        // the two copies.
        assertEquals(local.getServiceId().longValue(), up.get(0).id);
        assertEquals(name, up.get(0).coordinateName);
        assertEquals("山顶观景台", up.get(0).coordinateDesc);
        // The uploaded altitude is the 42 m of the fix.
        assertEquals(42, up.get(0).altitude);
    }

    @Test
    public void offlinePointStaysQueuedOnThePhone() {
        StubServer server = TrackHost.prepare();
        TrackHost.login(server, "13800000033", "walker");
        TrackHost.grantLocation();
        TrackHost.network(true);

        DaDianSaveActivity save = markPoint("");
        // The network goes away after the save screen is open but before saving, so the save takes
        // the offline branch.
        TrackHost.offline();
        save.findViewById(R.id.tv_location_save).performClick();
        Host.idle(1500);

        List<SaveLocationBean> local = DaoUtlis.queryNoUploaded(1);
        assertEquals(1, local.size());
        // A queued point has no service id yet and the server has no footprint, yet the save
        // screen still closes.
        assertNull(local.get(0).getServiceId());
        assertTrue(TrackRoutes.data(server).footprints.isEmpty());
        assertTrue(save.isFinishing());
    }

    @Test
    public void emptyNameIsRefused() {
        StubServer server = TrackHost.prepare();
        TrackHost.login(server, "13800000034", "walker");
        TrackHost.grantLocation();
        TrackHost.network(true);

        DaDianSaveActivity save = markPoint("x");
        ((TextView) save.findViewById(R.id.ed_location_name)).setText("");
        save.findViewById(R.id.tv_location_save).performClick();
        Host.idle(1500);
        assertTrue(DaoUtlis.queryAll(1).isEmpty());
        assertTrue(!save.isFinishing());
    }

    /** "Save and upload" on the marking screen with the server refusing the point: it is sent once, kept as failed, and the screen closes. */
    @Test
    public void savedPointTheServerRefusesIsSentOnceAndTheScreenCloses() {
        StubServer server = TrackHost.prepare();
        TrackHost.login(server, "13800000035", "walker");
        TrackHost.grantLocation();
        TrackHost.network(true);
        java.util.concurrent.atomic.AtomicInteger sent = new java.util.concurrent.atomic.AtomicInteger();
        // Every call to saveCoordinate is counted and answered with a Fail, so the server refuses
        // each upload.
        server.auth("footprint/saveCoordinate", r -> {
            sent.incrementAndGet();
            throw new com.garvonor.wheretogo.stubserver.Fail("坐标保存失败");
        });

        MainActivity main = home();
        homeFragment(main).getView().findViewById(R.id.iv_menu_3).performClick();
        HomeDaDianActivity mark = Host.next(main, HomeDaDianActivity.class);
        TrackHost.fix(30.25, 120.15, 42);
        // tv_save2 saves and uploads straight from the marking screen, without opening the save
        // screen.
        mark.findViewById(R.id.tv_save2).performClick();
        Host.idle(1000);
        Host.waitFor(mark::isFinishing);
        assertEquals(1, sent.get());
        // Status 3 and a null service id are what the refused upload leaves, and a count of one
        // shows there was no retry after the refusal.
        assertEquals(3, (int) DaoUtlis.queryAll(1).get(0).getUploadStatus());
        assertNull(DaoUtlis.queryAll(1).get(0).getServiceId());
    }

    /** A point kept offline, then Wi-Fi: the home page's background upload sends it, the server refuses it once, and it is not sent again. */
    @Test
    public void queuedPointTheServerRefusesIsSentOnceInTheBackground() throws Exception {
        StubServer server = TrackHost.prepare();
        TrackHost.login(server, "13800000036", "walker");
        TrackHost.grantLocation();
        TrackHost.network(true);
        java.util.concurrent.atomic.AtomicInteger sent = new java.util.concurrent.atomic.AtomicInteger();
        server.auth("footprint/saveCoordinate", r -> {
            sent.incrementAndGet();
            throw new com.garvonor.wheretogo.stubserver.Fail("坐标保存失败");
        });

        DaDianSaveActivity save = markPoint("");
        TrackHost.offline();
        save.findViewById(R.id.tv_location_save).performClick();
        Host.idle(1500);
        assertEquals(1, DaoUtlis.queryNoUploaded(1).size());

        // The network comes back, and 31 s of looper time let the home page's background upload
        // come round.
        TrackHost.network(true);
        Host.idle(31000);
        Host.waitFor(() -> DaoUtlis.queryAll(1).get(0).getUploadStatus() == 3);
        // Twenty rounds of 100 ms looper time plus a 50 ms sleep give 2 s of looper time and at
        // least 1 s of real time, so any second send has a chance to happen before the count is
        // checked.
        for (int i = 0; i < 20; i++) {
            Host.idle(100);
            Thread.sleep(50);
        }
        assertEquals(1, sent.get());
        assertEquals(3, (int) DaoUtlis.queryAll(1).get(0).getUploadStatus());
        assertNull(DaoUtlis.queryAll(1).get(0).getServiceId());
    }
    /** On the marking screen, a second fix after walking on: the shown coordinates follow it. */
    @Test
    public void markingScreenFollowsTheWalkerAfterTheFirstFix() {
        StubServer server = TrackHost.prepare();
        TrackHost.login(server, "13800000232", "walker");
        TrackHost.grantLocation();
        TrackHost.network(true);

        MainActivity main = home();
        homeFragment(main).getView().findViewById(R.id.iv_menu_3).performClick();
        HomeDaDianActivity mark = Host.next(main, HomeDaDianActivity.class);
        TrackHost.fix(30.25, 120.15, 42);
        TextView shown = mark.findViewById(R.id.tv_lonlat);
        String first = shown.getText().toString();
        // The second fix is 0.01 degrees further in both directions and comes three seconds of
        // looper time after the first; the label must change.
        Host.idle(3000);
        TrackHost.fix(30.26, 120.16, 43);
        assertNotEquals(first, shown.getText().toString());
    }
    /** The map dragged to the spot meant, a later fix, then "save": the spot shown is the one saved. */
    @Test
    public void aDraggedSpotIsKeptWhenAFixComesAfter() {
        StubServer server = TrackHost.prepare();
        TrackHost.login(server, "13800000233", "walker");
        TrackHost.grantLocation();
        TrackHost.network(true);

        MainActivity main = home();
        homeFragment(main).getView().findViewById(R.id.iv_menu_3).performClick();
        HomeDaDianActivity mark = Host.next(main, HomeDaDianActivity.class);
        TrackHost.fix(30.25, 120.15, 42);
        Host.idle(1000);
        android.view.View map = mark.findViewById(R.id.map);
        long t = android.os.SystemClock.uptimeMillis();
        // A drag from (300, 300) to (500, 500) pixels over 100 ms moves the map, and the label
        // read afterwards is the dragged spot.
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 300, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 500, 500, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 500, 500, 0));
        String dragged = ((TextView) mark.findViewById(R.id.tv_lonlat)).getText().toString();
        Host.idle(3000);
        // A fix arrives after the drag; saving must keep the dragged spot and not the fix.
        TrackHost.fix(30.26, 120.16, 43);
        mark.findViewById(R.id.tv_save).performClick();
        DaDianSaveActivity save = Host.next(mark, DaDianSaveActivity.class);
        save.findViewById(R.id.tv_location_save).performClick();
        Host.waitFor(() -> DaoUtlis.queryAll(1).size() == 1);
        SaveLocationBean saved = DaoUtlis.queryAll(1).get(0);
        // The saved lon and lat are formatted by MapUtlis.getLocation behind the label's prefix
        // and must equal the label read after the drag.
        assertEquals(dragged, "坐标:" + com.garvonor.wheretogo.ui.map.MapUtlis.getLocation(saved.getLon(), saved.getLat()));
    }
}
