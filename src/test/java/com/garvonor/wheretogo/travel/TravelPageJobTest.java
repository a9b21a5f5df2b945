package com.garvonor.wheretogo.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.account.Start;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.pictures.PicHost;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.activity.NewHomeListActivity;
import com.garvonor.wheretogo.uinew.home.TravelActivity;
import com.garvonor.wheretogo.utils.ContantParmer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The travel page shows the local track by its days and my pictures uploaded on the chosen day. */
@RunWith(RobolectricTestRunner.class)
public class TravelPageJobTest {

    /**
     * Runs after every test, passed or failed, so nothing one test subscribed to reaches the next.
     */
    @After
    public void leaveScreens() {
        TravelSession.unsubscribeAll();
    }

    /** The day the given number of days before today, as "yyyy-MM-dd". */
    static String day(int before) {
        // The multiplication is done in long, so large offsets do not overflow int. For example,
        // day(2) is 172,800,000 ms before now.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - before * 86_400_000L));
    }

    /** A local track (type 2, not uploaded) of 150 points over the last three days, as GuiJiSaveActivity stores one. */
    static SaveLocationBean localTrack(String name) {
        List<TrackBean> points = new ArrayList<>();
        for (int i = 0; i < 150; i++) {
            TrackBean p = new TrackBean();
            p.setLatitude(30.25 + i * 0.0005);
            p.setLongitude(120.15 + i * 0.0005);
            p.setAltitude(20 + i);
            // i / 50 is 0, 1 or 2, so points 0-49 fall two days ago, 50-99 yesterday and 100-149
            // today. i % 50 gives minutes 08:00 to 08:49 each day, which matches lastTime below.
            p.setTime(day(2 - i / 50) + String.format(" 08:%02d:00", i % 50));
            points.add(p);
        }
        SaveLocationBean b = new SaveLocationBean();
        b.setType(2);
        b.setUploadStatus(0);
        b.setLocationName(name);
        b.setCreateTime(day(2) + " 08:00:00");
        b.setLastTime(day(0) + " 08:49:00");
        b.setLat(30.25);
        b.setLon(120.15);
        b.setTrackPoints(points);
        return b;
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Chooses the date at this row of the track's date dialog (row 0: all dates) and waits for its pictures. */
    private static void chooseDay(TravelActivity travel, int row) {
        travel.findViewById(R.id.tv_track_time).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        PicHost.row(d.findViewById(R.id.recycle1), row).findViewById(R.id.tv_name).performClick();
        d.findViewById(R.id.dia_con).performClick();
        Host.idle(800);
        Start.answered();
    }

    @Test
    public void travelPageShowsLocalTrackByDays() throws Exception {
        StubServer server = Host.prepare();
        TravelSession.login(server, "13800000044", "traveller");
        java.io.File dir = PicHost.pickerDir();
        for (String f : new String[]{"a.jpg", "b.jpg"}) {
            // These are the two pictures the test later expects on today's row of the date dialog.
            PicHost.upload(server, ContantParmer.getSessionId(), PicHost.jpeg(dir, f, 0, 0, 1), "type=0&latitude=30.26&longitude=120.16");
        }
        DaoUtlis.insertFile(localTrack("西湖环线"));

        MainActivity home = home();
        Host.idle(100);
        home.findViewById(R.id.lin_guiji).performClick();
        TravelActivity travel = TravelSession.next(home, TravelActivity.class);
        TextView name = travel.findViewById(R.id.tv_track_name);
        // The name is filled in only after the track has loaded. The distance in km follows the
        // name.
        Host.waitFor(() -> name.getText().toString().startsWith("西湖环线"));
        assertTrue(name.getText().toString().contains("km"));
        // three days of points: the date filter is offered, one row a day after "all dates"
        assertTrue(travel.findViewById(R.id.tv_track_time).isClickable());
        // the pictures of all dates come in before a day is chosen, as a user sees them
        Host.idle(800);
        Start.answered();
        // The rows after "all dates" run oldest first: row 1 is two days ago, row 2 yesterday and
        // row 3 today. With three days that makes 4 rows.
        chooseDay(travel, 2);
        assertEquals(4, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycle1)).getAdapter().getItemCount());
        assertEquals(day(1), ((TextView) travel.findViewById(R.id.tv_track_time)).getText().toString());

        // yesterday I uploaded nothing; today's two pictures are listed
        travel.findViewById(R.id.tv_list).performClick();
        // No pictures on the chosen day gives this toast, and no list is opened.
        assertEquals("抱歉！对应选择尚无图片…", ShadowToast.getTextOfLatestToast());
        chooseDay(travel, 3);
        travel.findViewById(R.id.tv_list).performClick();
        android.content.Intent list = shadowOf(travel).getNextStartedActivity();
        assertEquals(NewHomeListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, ((HomeNearbyImageBean) list.getSerializableExtra(ContantParmer.DATA)).getNearPic().size());
    }

    @Test
    public void noLocalTrackKeepsHomeAndSays() {
        Host.prepare();
        MainActivity home = home();
        Host.idle(100);
        home.findViewById(R.id.lin_guiji).performClick();
        // No local track is stored, so the travel page is never started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
