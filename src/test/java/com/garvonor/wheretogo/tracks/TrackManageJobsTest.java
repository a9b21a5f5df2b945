/*
 * Drives the track-management screens under Robolectric against a stub server. Each test logs a
 * user in, seeds uploaded traces straight into the TrackRoutes data with uploaded, and then walks
 * from the home screen to TrackTrackingActivity by clicking views. From there it opens the delete,
 * copy-to-phone or edit screen. Screens are picked up with Host.next, and Host.waitFor on adapter
 * counts or view state holds each tap until the asynchronous load it depends on has arrived.
 * Results are read back from the server's stored traces or, for the copy, from the local database
 * through DaoUtlis. serverTracks and uploadedList are the shared route into the uploaded-track
 * list for the rename tests.
 */
package com.garvonor.wheretogo.tracks;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TrackRoutes;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.ui.activity.GuiJiEditActivity;
import com.garvonor.wheretogo.ui.activity.MeUploadGJActivity;
import com.garvonor.wheretogo.ui.activity.TrackTrackingActivity;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackMyFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackEditFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackUploadFragment;
import com.garvonor.wheretogo.uinew.del.DelNetLocusActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Manage tracks; the uploaded ones are listed newest first, renamed, and several deleted at once. */
@RunWith(RobolectricTestRunner.class)
public class TrackManageJobsTest {

    /** A track the user uploaded earlier, as footprint/savePhotographerTrace keeps it. */
    static void uploaded(StubServer server, String session, String name, String day) {
        // The trace is written directly into the stub's store rather than uploaded through the
        // app, so no upload screen is involved.
        TrackRoutes.Trace t = new TrackRoutes.Trace();
        t.id = server.store().nextId();
        // The owner is resolved from the session, so the trace belongs to whoever that login
        // created.
        t.userId = server.store().userOfSession(session).id;
        t.fields = new JsonObject();
        t.fields.addProperty("traceName", name);
        // day must be two digits to form a full date: "03" gives "2026-04-03 08:00:00". The rising
        // day is what orders the traces newest first in the lists.
        t.fields.addProperty("recordDate", "2026-04-" + day + " 08:00:00");
        t.fields.addProperty("distances", 1200);
        // Starts with no points; copyMyUploadedTrackToThePhone adds its own afterwards through
        // this same array.
        t.points = new JsonArray();
        TrackRoutes.data(server).traces.put(t.id, t);
    }

    /**
     * Four uploaded traces dated 01 to 04 plus one local track; two are deleted from the server
     * list and the rest must remain.
     */
    @Test
    public void deleteSeveralUploadedTracks() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000039", "walker");
        TrackHost.network(true);
        uploaded(server, session, "一", "01");
        uploaded(server, session, "二", "02");
        uploaded(server, session, "三", "03");
        uploaded(server, session, "四", "04");
        // One track recorded on the phone: its list (read on a worker) sets the delete button for
        // the phone's tab when it comes, so the server tab is opened only once it has.
        SaveLocationBean mine = new SaveLocationBean();
        // Type 2 with upload status 0 marks a local, not-yet-uploaded track, which is what fills
        // the phone tab's list.
        mine.setType(2);
        mine.setUploadStatus(0);
        mine.setLocationName("手机上的");
        mine.setLastTime("2026-04-05 08:00:00");
        DaoUtlis.insertFile(mine);

        MainActivity main = FootprintJobsTest.home();
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_track_edit).performClick();
        TrackTrackingActivity manage = Host.next(main, TrackTrackingActivity.class);
        // Lets the management screen attach its fragments before they are looked up.
        Host.idle(100);
        TrackFragment tracks = FootprintManageJobsTest.fragment(manage, TrackFragment.class);
        RecyclerView phone = FootprintManageJobsTest.child(tracks, TrackEditFragment.class).getView().findViewById(R.id.recycle);
        Host.waitFor(() -> phone.getAdapter().getItemCount() == 1);
        tracks.getView().findViewById(R.id.tv_server_loc).performClick();
        // The server tab's list has to load before the delete-all button shows; clicking earlier
        // would hit a hidden view.
        Host.waitFor(() -> manage.findViewById(R.id.tv_all_del).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.tv_all_del).performClick();
        DelNetLocusActivity del = Host.next(manage, DelNetLocusActivity.class);
        RecyclerView list = del.findViewById(R.id.recycle);
        // All four seeded traces must be listed before rows are tapped by position.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Newest first: 四, 三, ...
        FootprintManageJobsTest.tap(list, 0, R.id.linear);
        // Rows 0 and 1 are 四 and 三, so deleting them should leave 一 and 二.
        FootprintManageJobsTest.tap(list, 1, R.id.linear);
        del.findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter dropping to 2 marks the delete reply as handled.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);

        List<String> left = new ArrayList<>();
        for (TrackRoutes.Trace t : TrackRoutes.data(server).traces.values()) {
            left.add(t.fields.get("traceName").getAsString());
        }
        // The names are collected in the order the traces map yields them, so this expects 一
        // before 二.
        assertEquals(Arrays.asList("一", "二"), left);
    }
    /**
     * Two uploaded traces with three points each; only the one picked in the list is copied into
     * the local database.
     */
    @Test
    public void copyMyUploadedTrackToThePhone() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000040", "walker");
        TrackHost.network(true);
        uploaded(server, session, "一", "01");
        uploaded(server, session, "二", "02");
        for (TrackRoutes.Trace t : TrackRoutes.data(server).traces.values()) {
            for (int i = 0; i < 3; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("latitude", 30.2 + i * 0.01);
                p.addProperty("longitude", 120.1);
                // With i from 0 to 2 the single-digit append gives 08:00:00, 08:01:00 and
                // 08:02:00.
                p.addProperty("time", "2026-04-01 08:0" + i + ":00");
                t.points.add(p);
            }
        }

        MainActivity main = FootprintJobsTest.home();
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_track_edit).performClick();
        TrackTrackingActivity manage = Host.next(main, TrackTrackingActivity.class);
        Host.idle(100);
        TrackFragment tracks = FootprintManageJobsTest.fragment(manage, TrackFragment.class);
        tracks.getView().findViewById(R.id.tv_synchronization_loc).performClick();
        Host.idle(100);
        TrackMyFragment phone = FootprintManageJobsTest.child(tracks, TrackMyFragment.class);
        // mb_mess on the phone tab opens the screen that lists my uploaded tracks for copying.
        phone.getView().findViewById(R.id.mb_mess).performClick();
        MeUploadGJActivity copy = Host.next(manage, MeUploadGJActivity.class);
        RecyclerView list = copy.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is the newer trace, 二, as the assertion below expects.
        FootprintManageJobsTest.tap(list, 0, R.id.iv_xuan);
        copy.findViewById(R.id.tv_tb).performClick();
        // Polls until exactly one type-2 record exists locally, meaning the chosen trace has been
        // written.
        Host.waitFor(() -> DaoUtlis.queryMyUploadAll(2).size() == 1);

        SaveLocationBean synced = DaoUtlis.queryMyUploadAll(2).get(0);
        assertEquals("二", synced.getLocationName());
        // All three points added above must come across with the copy.
        assertEquals(3, synced.getTrackPoints().size());
    }

    @Test
    public void renameAnUploadedTrack() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000042", "walker");
        TrackHost.network(true);
        uploaded(server, session, "一", "01");

        TrackTrackingActivity manage = serverTracks();
        RecyclerView list = uploadedList(manage).getView().findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        FootprintManageJobsTest.tap(list, 0, R.id.tv_edit);
        GuiJiEditActivity edit = Host.next(manage, GuiJiEditActivity.class);
        EditText name = edit.findViewById(R.id.ed_track_name);
        // Waits until the screen shows the stored name, so the new text replaces the loaded value
        // rather than being typed before it arrives.
        Host.waitFor(() -> "一".equals(name.getText().toString()));
        name.setText("湖边晨跑");
        edit.findViewById(R.id.tv_track_save).performClick();
        Host.waitFor(edit::isFinishing);
        // The store holds a single trace here, so the first value is the renamed one.
        TrackRoutes.Trace t = TrackRoutes.data(server).traces.values().iterator().next();
        assertEquals("湖边晨跑", t.fields.get("traceName").getAsString());
    }

    @Test
    public void renamingAnUploadedTrackKeepsItsDifficulty() {
        StubServer server = TrackHost.prepare();
        String session = TrackHost.login(server, "13800000046", "walker");
        TrackHost.network(true);
        uploaded(server, session, "一", "01");
        TrackRoutes.Trace t = TrackRoutes.data(server).traces.values().iterator().next();
        // Gives the stored trace a difficulty that the rename must leave as it was.
        t.fields.addProperty("difficultyTrace", "4");

        TrackTrackingActivity manage = serverTracks();
        RecyclerView list = uploadedList(manage).getView().findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        FootprintManageJobsTest.tap(list, 0, R.id.tv_edit);
        GuiJiEditActivity edit = Host.next(manage, GuiJiEditActivity.class);
        EditText name = edit.findViewById(R.id.ed_track_name);
        Host.waitFor(() -> "一".equals(name.getText().toString()));
        name.setText("爬山");
        edit.findViewById(R.id.tv_track_save).performClick();
        Host.waitFor(edit::isFinishing);
        // t is the object taken from the map before the edit, checked after the save has finished.
        assertEquals("4", t.fields.get("difficultyTrace").getAsString());
    }

    /** Home → manage tracks → the server's tab: the management screen showing my uploaded tracks. */
    static TrackTrackingActivity serverTracks() {
        MainActivity main = FootprintJobsTest.home();
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_track_edit).performClick();
        TrackTrackingActivity manage = Host.next(main, TrackTrackingActivity.class);
        // Gives TrackTrackingActivity time to attach TrackFragment before it is looked up.
        Host.idle(100);
        FootprintManageJobsTest.fragment(manage, TrackFragment.class).getView().findViewById(R.id.tv_server_loc).performClick();
        Host.idle(100);
        return manage;
    }

    /**
     * Returns the TrackUploadFragment inside the manage screen's TrackFragment; call it after
     * serverTracks has opened the server tab.
     */
    static TrackUploadFragment uploadedList(TrackTrackingActivity manage) {
        return FootprintManageJobsTest.child(FootprintManageJobsTest.fragment(manage, TrackFragment.class), TrackUploadFragment.class);
    }
}
