/*
 * Robolectric tests that drive the app's track, footprint and picture screens against an
 * in-process stub server and then check the server's stored data or the text on screen. Each test
 * calls TrackHost.prepare, login and network(true) before anything else, because uploaded and the
 * other seeding code need the session's user and put traces, footprints or pictures straight into
 * the stub's route data. After that the test clicks through the screens, with Host.next picking up
 * each started activity and Host.idle or Host.waitFor letting queued and asynchronous work finish.
 * The helpers uploaded, confirm, tapRow, openMyTrackOnThePhone and joinBoth hold the click paths
 * that several tests share.
 */
package com.garvonor.wheretogo.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.stubserver.PictureRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TrackRoutes;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.ui.activity.DaDianEditActivity;
import com.garvonor.wheretogo.ui.activity.DianMatchingImgActivity;
import com.garvonor.wheretogo.ui.activity.MatchingActivity;
import com.garvonor.wheretogo.ui.fragment.childfragment.LocationUploadLocFragment;
import com.garvonor.wheretogo.uinew.home.NewLocNavigationActivity;
import com.garvonor.wheretogo.uinew.home.fragment.FootprintEditFragment;
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.activity.GuiJiLookNewActivity;
import com.garvonor.wheretogo.ui.activity.MeUploadGJActivity;
import com.garvonor.wheretogo.ui.activity.ShareActivity;
import com.garvonor.wheretogo.ui.activity.TrackingActivity;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackMyFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.ui.activity.GuiJiSaveMergeActivity;
import com.garvonor.wheretogo.ui.activity.TrackMergeActivity;
import com.garvonor.wheretogo.ui.activity.TrackTrackingActivity;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackMergeFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackUploadFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackUploadMergeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Merging, inspecting, following, matching and sharing tracks. */
@RunWith(RobolectricTestRunner.class)
public class TrackMoreJobsTest {

    /** An uploaded track of three points, one minute apart from the given hour on. */
    static TrackRoutes.Trace uploaded(StubServer server, String session, String name, int hour) {
        // The id comes from the store's counter and the owner is the user behind the session, so
        // the trace shows up in that user's list of uploaded tracks.
        TrackRoutes.Trace t = new TrackRoutes.Trace();
        t.id = server.store().nextId();
        t.userId = server.store().userOfSession(session).id;
        t.fields = new JsonObject();
        t.fields.addProperty("traceName", name);
        // Only single-digit hours get a leading zero, so hour 8 gives "2026-04-01 08:00:00" and
        // hour 12 gives "2026-04-01 12:00:00".
        t.fields.addProperty("recordDate", "2026-04-01 " + (hour < 10 ? "0" : "") + hour + ":00:00");
        t.fields.addProperty("distances", 2200);
        t.points = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject p = new JsonObject();
            // Each hour shifts the track north by 0.01 and each point by 0.001, so hour 8 gives
            // 30.29, 30.291 and 30.292.
            p.addProperty("latitude", 30.21 + hour * 0.01 + i * 0.001);
            p.addProperty("longitude", 120.11);
            p.addProperty("altitude", 40 + i);
            // The minute is built as "0" plus i, which suits the three points here: hour 9 gives
            // 09:00:00, 09:01:00 and 09:02:00.
            p.addProperty("time", "2026-04-01 " + (hour < 10 ? "0" : "") + hour + ":0" + i + ":00");
            t.points.add(p);
        }
        // Putting the trace into the stub's map is enough for the app to see it the next time it
        // loads a list. The trace is returned so a test can add more points to it.
        TrackRoutes.data(server).traces.put(t.id, t);
        return t;
    }

    /**
     * Clicks the positive button of the newest dialog. A dialog must already be showing, and it
     * must be an AlertDialog, or the cast fails.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Two uploaded tracks are joined into one and the joined track is uploaded. */
    @Test
    public void mergeTwoUploadedTracks() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000140", "walker");
        TrackHost.network(true);
        uploaded(server, session, "上午", 8);
        uploaded(server, session, "中午", 9);

        MainActivity main = FootprintJobsTest.home();
        // The track-edit entry on the home screen opens the track management screen.
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_track_edit).performClick();
        TrackTrackingActivity manage = Host.next(main, TrackTrackingActivity.class);
        Host.idle(100);
        // Switches to the merge tab. Idling lets the fragment transaction run before the fragment
        // is looked up.
        manage.findViewById(R.id.tv_track_merge).performClick();
        Host.idle(100);
        TrackMergeFragment merge = FootprintManageJobsTest.fragment(manage, TrackMergeFragment.class);
        // tv_server_loc picks the child list of tracks already on the server.
        merge.getView().findViewById(R.id.tv_server_loc).performClick();
        Host.idle(100);
        TrackUploadMergeFragment up = FootprintManageJobsTest.child(merge, TrackUploadMergeFragment.class);
        RecyclerView list = up.getView().findViewById(R.id.recycle);
        // Both seeded traces have to be listed before any row can be tapped.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // One track picked: the merge button refuses.
        FootprintManageJobsTest.tap(list, 0, R.id.tv_edit);
        // The newest dialog is kept so the next check can see that no dialog opened when only one
        // track was picked.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        up.getView().findViewById(R.id.tv_config).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        FootprintManageJobsTest.tap(list, 1, R.id.tv_edit);
        up.getView().findViewById(R.id.tv_config).performClick();
        // After the prompt is confirmed, the merge screen starts only after some later work, so
        // the test waits for the start instead of idling.
        confirm();
        Host.waitFor(() -> org.robolectric.Shadows.shadowOf(manage).peekNextStartedActivity() != null);
        TrackMergeActivity shown = Host.next(manage, TrackMergeActivity.class);
        Host.idle(100);
        shown.findViewById(R.id.tv_config).performClick();
        GuiJiSaveMergeActivity save = Host.next(shown, GuiJiSaveMergeActivity.class);
        save.findViewById(R.id.tv_save).performClick();
        // The screen closes on the server's reply, so the joined track is stored by then.
        Host.waitFor(save::isFinishing);
        // Three traces: the two seeded ones plus the joined one.
        assertEquals(3, TrackRoutes.data(server).traces.size());

        // Keeps the last entry the map gives, which the checks below take to be the joined trace.
        TrackRoutes.Trace joined = null;
        for (TrackRoutes.Trace t : TrackRoutes.data(server).traces.values()) {
            joined = t;
        }
        assertTrue(joined.fields.get("traceName").getAsString().startsWith("【串接轨迹】"));
        // The joined trace starts where the 8-o'clock track starts (08:00:00). Its lastTime is the
        // final point of the 9-o'clock track (09:02:00).
        assertEquals("2026-04-01 08:00:00", joined.fields.get("recordDate").getAsString());
        assertEquals("2026-04-01 09:02:00", joined.fields.get("lastTime").getAsString());
    }
    /** Taps a whole row of a list. */
    static void tapRow(RecyclerView list, int position) {
        // The row as the list binds it (the list itself sits in a panel that is not laid out).
        RecyclerView.Adapter a = list.getAdapter();
        // A new holder is made and bound for the position, so the click runs the listener the
        // adapter sets up for that row.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        h.itemView.performClick();
    }

    /** An uploaded track with a long pause: altitude figures, then the 30-minute break filter. */
    @Test
    public void inspectAnUploadedTrackAndFilterItsBreak() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000139", "walker");
        TrackHost.network(true);
        TrackRoutes.Trace t = uploaded(server, session, "湖边", 8);
        // The extra point comes 68 minutes after 08:02:00 and is at 95 m, so the track has both a
        // long pause and a clear top altitude.
        JsonObject later = new JsonObject();
        later.addProperty("latitude", 30.32);
        later.addProperty("longitude", 120.12);
        later.addProperty("altitude", 95);
        later.addProperty("time", "2026-04-01 09:10:00");
        t.points.add(later);

        TrackTrackingActivity manage = TrackManageJobsTest.serverTracks();
        TrackUploadFragment up = TrackManageJobsTest.uploadedList(manage);
        RecyclerView list = up.getView().findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        FootprintManageJobsTest.tap(list, 0, R.id.tv_dao);
        GuiJiLookNewActivity look = Host.next(manage, GuiJiLookNewActivity.class);
        TextView title = look.findViewById(R.id.tv_title);
        Host.waitFor(() -> "湖边".equals(title.getText().toString()));
        // The altitudes are 40, 41, 42 and 95, so the screen should show a high of 95 m and a low
        // of 40 m.
        assertEquals("95m", ((TextView) look.findViewById(R.id.tv_altitude_high)).getText().toString());
        assertEquals("40m", ((TextView) look.findViewById(R.id.tv_altitude_low)).getText().toString());

        RecyclerView minutes = look.findViewById(R.id.recycle_lvchu);
        Host.idle(100);
        // The third row of the minutes list. The assertions below show that it stands for 30
        // minutes.
        tapRow(minutes, 2);
        look.findViewById(R.id.tv_edit_lc).performClick();
        // The app's request sets filterTime on the stored trace, so the test waits on the server
        // side.
        Host.waitFor(() -> t.fields.has("filterTime"));
        assertEquals("30", t.fields.get("filterTime").getAsString());
        // 08:02:00 is the last point before the 68-minute gap, so the 30-minute filter breaks the
        // track there.
        assertEquals("2026-04-01 08:02:00", TrackRoutes.filterTimeList(t));
        // The screen reloads the track with the server's filter.
        TextView filter = look.findViewById(R.id.tv_gl_time_value);
        // The label changes only after the screen has loaded the track again with the server's
        // filter.
        Host.waitFor(() -> "30分钟".equals(filter.getText().toString()));
        assertEquals("湖边", title.getText().toString());
    }
    /**
     * A track of mine copied to the phone is opened and followed on the ground; the
     * following screen draws it.
     */
    @Test
    public void followMyTrackOnTheGround() throws Exception {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000142", "walker");
        TrackHost.network(true);
        // The following screen uses location, so the permission is granted before it opens.
        TrackHost.grantLocation();
        uploaded(server, session, "山路", 8);
        GuiJiLookActivity look = openMyTrackOnThePhone();
        look.findViewById(R.id.tv_xunji).performClick();
        TrackingActivity follow = Host.next(look, TrackingActivity.class);
        Host.idle(300);
        // A location fix at 30.29, 120.11, which is the first point of the 8-o'clock track.
        TrackHost.fix(30.29, 120.11, 40);

        // The default of 0 would mean the extra is missing, so 1 shows the screen got the type it
        // was started with.
        assertEquals(1, follow.getIntent().getIntExtra(ContantParmer.TYPE, 0));
        // The map object is read from TrackingActivity's private field mAMap, and its polylines
        // field is read from that object's own class. At least one line must have been drawn.
        java.lang.reflect.Field f = TrackingActivity.class.getDeclaredField("mAMap");
        f.setAccessible(true);
        Object map = f.get(follow);
        java.lang.reflect.Field lines = map.getClass().getDeclaredField("polylines");
        lines.setAccessible(true);
        assertTrue(((java.util.List<?>) lines.get(map)).size() > 0);
    }

    /** The user's only uploaded track, copied to the phone and opened from the phone's list. */
    static GuiJiLookActivity openMyTrackOnThePhone() {
        MainActivity main = FootprintJobsTest.home();
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_track_edit).performClick();
        TrackTrackingActivity manage = Host.next(main, TrackTrackingActivity.class);
        Host.idle(100);
        // Switches to the track tab and then to its phone-side child list, where tracks on the
        // phone are shown.
        TrackFragment tracks = FootprintManageJobsTest.fragment(manage, TrackFragment.class);
        tracks.getView().findViewById(R.id.tv_synchronization_loc).performClick();
        Host.idle(100);
        TrackMyFragment phone = FootprintManageJobsTest.child(tracks, TrackMyFragment.class);
        // mb_mess opens the screen that copies the user's uploaded tracks to the phone.
        phone.getView().findViewById(R.id.mb_mess).performClick();
        MeUploadGJActivity copy = Host.next(manage, MeUploadGJActivity.class);
        RecyclerView list = copy.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Selects the only track, and tv_tb starts the copy.
        FootprintManageJobsTest.tap(list, 0, R.id.iv_xuan);
        copy.findViewById(R.id.tv_tb).performClick();
        // The copy is done once the local database query returns exactly one track.
        Host.waitFor(() -> DaoUtlis.queryMyUploadAll(2).size() == 1);
        copy.finish();
        Host.idle(100);

        // The list is loaded again from the local database, so the copied track appears after the
        // copy screen has closed.
        phone.initData();
        RecyclerView mine = phone.getView().findViewById(R.id.recycle);
        Host.waitFor(() -> mine.getAdapter().getItemCount() == 1);
        // tv_dao on the row opens the track's view screen, which callers use as a starting point.
        FootprintManageJobsTest.tap(mine, 0, R.id.tv_dao);
        GuiJiLookActivity look = Host.next(manage, GuiJiLookActivity.class);
        Host.idle(300);
        return look;
    }

    /**
     * A track copied from the server with no photo of its own is shared as a map picture;
     * the picture counts my photos taken along it (footprintNote/shareTrajectory), not those taken
     * elsewhere.
     */
    @Test
    public void shareMyTrackAsAMapPicture() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000141", "walker");
        TrackHost.network(true);
        uploaded(server, session, "山路", 8);
        long me = server.store().userOfSession(session).id;
        // 30.291 falls between the seeded track's points (30.29 to 30.292) and 31.5 is far from
        // them. Both pictures have the same shooting time, so only their place decides which one
        // counts.
        for (double lat : new double[]{30.291, 31.5}) {
            PictureRoutes.Pic pic = new PictureRoutes.Pic();
            pic.id = server.store().nextId();
            pic.userId = me;
            pic.picPath = "/pic/" + pic.id + ".jpg";
            pic.latitude = lat;
            pic.longitude = 120.11;
            pic.shootingTime = "2026-04-01 07:59:00";
            PictureRoutes.data(server).pics.put(pic.id, pic);
        }
        GuiJiLookActivity look = openMyTrackOnThePhone();
        look.findViewById(R.id.tv_share).performClick();
        // Picks the first choice in the share dialog, the map picture.
        org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShareActivity share = Host.next(look, ShareActivity.class);
        Host.idle(1500);
        TextView count = share.findViewById(R.id.btn_picNumber);
        // If the wait fails, the assertion in finally fails in its place and reports the text
        // actually shown.
        try {
            Host.waitFor(() -> "照片1张".equals(count.getText().toString()));
        } finally {
            assertEquals("照片1张", count.getText().toString());
        }
    }
    /**
     * The seller matches one of their pictures to an uploaded point and sets the price of
     * the directions; a price under the floor is refused before anything is sent.
     */
    @Test
    public void matchAPictureToMyPointWithAPrice() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000133", "seller");
        TrackHost.network(true);
        long me = server.store().userOfSession(session).id;
        // A footprint of the seller's own, which is the point the picture gets matched to.
        TrackRoutes.Footprint f = new TrackRoutes.Footprint();
        f.id = server.store().nextId();
        f.userId = me;
        f.latitude = 30.25;
        f.longitude = 120.15;
        f.coordinateName = "观景台";
        f.collectionDate = "2026-04-01 08:00:00";
        TrackRoutes.data(server).footprints.put(f.id, f);
        // A picture of the seller's own with a shooting time and no location. It is the only item
        // the matching list is expected to show.
        PictureRoutes.Pic pic = new PictureRoutes.Pic();
        pic.id = server.store().nextId();
        pic.userId = me;
        pic.picPath = "/pic/" + pic.id + ".jpg";
        pic.shootingTime = "2026-04-01 08:05:00";
        PictureRoutes.data(server).pics.put(pic.id, pic);

        MainActivity main = FootprintJobsTest.home();
        // The footprint-edit entry on the home screen opens footprint management instead of track
        // management.
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_zuji_edit).performClick();
        NewLocNavigationActivity manage = Host.next(main, NewLocNavigationActivity.class);
        Host.idle(100);
        FootprintEditFragment edit = FootprintManageJobsTest.fragment(manage, FootprintEditFragment.class);
        edit.getView().findViewById(R.id.tv_server_loc).performClick();
        Host.idle(100);
        LocationUploadLocFragment points = FootprintManageJobsTest.child(edit, LocationUploadLocFragment.class);
        RecyclerView list = points.getView().findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        FootprintManageJobsTest.tap(list, 0, R.id.tv_edit);
        DaDianEditActivity point = Host.next(manage, DaDianEditActivity.class);
        point.findViewById(R.id.tv_matching_pictures).performClick();
        MatchingActivity matching = Host.next(point, MatchingActivity.class);
        RecyclerView pics = matching.findViewById(R.id.recycle);
        Host.waitFor(() -> pics.getAdapter().getItemCount() == 1);
        // The picture list is tapped through tapRow rather than through a child view of the row.
        tapRow(pics, 0);
        DianMatchingImgActivity match = Host.next(matching, DianMatchingImgActivity.class);
        // The price floor comes with the picture's service (footprint/getPicService); before it
        // has come any price would pass.
        Host.waitFor(() -> picServiceOf(match) != null);
        EditText price = match.findViewById(R.id.ed_price);
        // 0.5 is under the 1.0 floor, so the screen has to refuse it with a toast.
        price.setText("0.5");
        match.findViewById(R.id.tv_matching_pictures).performClick();
        Host.idle(300);
        assertEquals("最低限价1.0元", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No pic-service item has been stored, so the refused price never reached the server.
        assertTrue(TrackRoutes.data(server).picServices.isEmpty());
        price.setText("8");
        match.findViewById(R.id.tv_matching_pictures).performClick();
        // The screen closes on the server's reply, so the item is stored whole by then.
        Host.waitFor(match::isFinishing);

        // The stub keys stored pic-service items by picture id.
        JsonObject item = TrackRoutes.data(server).picServices.get(pic.id);
        assertEquals("8", item.get("shootingLocNavDescPrice").getAsString());
        // The item is tied to the footprint that was picked, with the footprint's id sent as a
        // string.
        assertEquals(String.valueOf(f.id), item.get("coordinateId").getAsString());
    }

    /** What the matching screen kept of footprint/getPicService's answer (null before it comes). */
    private static Object picServiceOf(DianMatchingImgActivity match) {
        try {
            // Reads the private field picBean. A missing field, or one that cannot be read,
            // becomes an AssertionError, so the test fails there.
            java.lang.reflect.Field field = DianMatchingImgActivity.class.getDeclaredField("picBean");
            field.setAccessible(true);
            return field.get(match);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The joined track's upload refused by the server: the message shows and the loading dialog goes away. */
    @Test
    public void mergedTrackRefusedByTheServerEndsTheLoading() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000143", "walker");
        TrackHost.network(true);
        uploaded(server, session, "上午", 8);
        uploaded(server, session, "中午", 9);

        MainActivity main = FootprintJobsTest.home();
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_track_edit).performClick();
        TrackTrackingActivity manage = Host.next(main, TrackTrackingActivity.class);
        GuiJiSaveMergeActivity save = joinBoth(manage);
        // From here on, the save route throws Fail with this message, so only the joined track's
        // upload is refused.
        server.auth("footprint/savePhotographerTrace", r -> {
            throw new com.garvonor.wheretogo.stubserver.Fail("轨迹保存失败");
        });
        save.findViewById(R.id.tv_save).performClick();
        Host.waitFor(() -> "轨迹保存失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Pending fragment transactions are run so that the loading dialog's removal shows up in
        // the lookup below.
        save.getFragmentManager().executePendingTransactions();
        assertEquals(null, save.getFragmentManager().findFragmentByTag("iosLoadingDialog"));
        // Only the two seeded traces remain, so nothing was stored.
        assertEquals(2, TrackRoutes.data(server).traces.size());
    }

    /**
     * The joined track uploaded, then the phone's home key pressed before the manage screen has gone
     * back to its edit tab: nothing happens while it is away, and on return it shows the edit tab
     * with the server's tracks.
     */
    @Test
    public void leavingRightAfterAMergeKeepsTheTabSwitchForTheReturn() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000141", "walker");
        TrackHost.network(true);
        uploaded(server, session, "上午", 8);
        uploaded(server, session, "中午", 9);

        MainActivity main = FootprintJobsTest.home();
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_track_edit).performClick();
        // The screen is built through an ActivityController from the intent the home screen
        // started, so the test can move it through pause, stop, start and resume itself.
        org.robolectric.android.controller.ActivityController<TrackTrackingActivity> screen = org.robolectric.Robolectric
                .buildActivity(TrackTrackingActivity.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup();
        TrackTrackingActivity manage = screen.get();
        GuiJiSaveMergeActivity save = joinBoth(manage);
        save.findViewById(R.id.tv_save).performClick();
        Host.waitFor(save::isFinishing);

        // Pausing and stopping the screen stands for the home key. The idle gives queued work time
        // to run while the screen is away.
        screen.pause().stop();
        Host.idle(1500);
        screen.start().resume();
        Host.idle(1500);
        TrackFragment tracks = FootprintManageJobsTest.fragment(manage, TrackFragment.class);
        // On return, the track tab is shown, the merge tab is hidden and the list of server tracks
        // is visible.
        assertTrue(tracks.isVisible());
        assertTrue(FootprintManageJobsTest.fragment(manage, TrackMergeFragment.class).isHidden());
        assertTrue(FootprintManageJobsTest.child(tracks, TrackUploadFragment.class).isVisible());
    }

    /** From the manage screen, both uploaded tracks picked on the merge tab and joined: the joined track's save screen. */
    private static GuiJiSaveMergeActivity joinBoth(TrackTrackingActivity manage) {
        // Follows the same path as mergeTwoUploadedTracks but picks both tracks at once, without
        // checking the single-pick refusal. It returns before save is tapped, so callers can
        // change the server's routes first.
        Host.idle(100);
        manage.findViewById(R.id.tv_track_merge).performClick();
        Host.idle(100);
        TrackMergeFragment merge = FootprintManageJobsTest.fragment(manage, TrackMergeFragment.class);
        merge.getView().findViewById(R.id.tv_server_loc).performClick();
        Host.idle(100);
        TrackUploadMergeFragment up = FootprintManageJobsTest.child(merge, TrackUploadMergeFragment.class);
        RecyclerView list = up.getView().findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        FootprintManageJobsTest.tap(list, 0, R.id.tv_edit);
        FootprintManageJobsTest.tap(list, 1, R.id.tv_edit);
        up.getView().findViewById(R.id.tv_config).performClick();
        confirm();
        Host.waitFor(() -> org.robolectric.Shadows.shadowOf(manage).peekNextStartedActivity() != null);
        TrackMergeActivity shown = Host.next(manage, TrackMergeActivity.class);
        Host.idle(100);
        shown.findViewById(R.id.tv_config).performClick();
        GuiJiSaveMergeActivity save = Host.next(shown, GuiJiSaveMergeActivity.class);
        return save;
    }
}
