/*
 * Robolectric tests run GPS track recording from the home page's fourth sector. The chooser starts
 * a recording dialog and MainWorkService, fixes fed by walk become points of a draft, stop opens
 * GuiJiSaveActivity, and saving turns the draft into a type 2 row. Other tests upload a track and
 * give it to another user by mobile, stop without fixes, and draw the whole track before any fix.
 * They also resume an interrupted recording on the next start and save a reversed direction from
 * the manage screen. prepareWalker must run before home, because home waits for the first-steps
 * hint that a logged-in walker gets.
 */
package com.garvonor.wheretogo.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TrackRoutes;
import com.garvonor.wheretogo.ui.activity.GuiJiSaveActivity;
import com.garvonor.wheretogo.ui.activity.MapNewDialog;
import com.garvonor.wheretogo.ui.activity.TrackTrackingActivity;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackEditFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.TrackFragment;
import com.garvonor.wheretogo.ui.map.keepalive.MainWorkService;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Record a GPS track from the home page, stop it, save it, upload it, give it away. */
@RunWith(RobolectricTestRunner.class)
public class TrackJobsTest {

    /** Home sector 4, "start a new track" in the chooser; returns the recording dialog. */
    static MapNewDialog startNewTrack(MainActivity main) {
        // The fourth sector opens the chooser and btn_go starts a new track; after 100 ms of
        // looper time the latest dialog must be the recording one.
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.iv_menu_4).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_go).performClick();
        Host.idle(100);
        Dialog rec = ShadowDialog.getLatestDialog();
        assertTrue("recording dialog shown, got " + rec, rec instanceof MapNewDialog);
        return (MapNewDialog) rec;
    }

    /** Walks north-east in steps of about 110 m, one fix per recording tick. */
    static void walk(int steps) {
        for (int i = 0; i < steps; i++) {
            // Step i puts the fix at 30.25 + 0.001i, 120.15 + 0.001i and 40 + i m, so four steps
            // run from 30.250 to 30.253 and from 40 to 43 m. Each leg is about 111 m north and 96
            // m east, roughly 147 m, and 5 s of looper time follow each fix.
            TrackHost.fix(30.25 + i * 0.001, 120.15 + i * 0.001, 40 + i);
            Host.idle(5000);
        }
    }

    /**
     * The home page once its first reply is in: a walker with nothing uploaded gets the
     * first-steps hint (dic/existTraceNavigation), which must not land over the recording dialogs.
     */
    static MainActivity home() {
        // The count is taken first, so a hint still shown from an earlier home page in the same
        // test does not end the wait.
        int before = firstStepsHints();
        MainActivity main = FootprintJobsTest.home();
        Host.waitFor(() -> firstStepsHints() > before);
        return main;
    }

    /**
     * Counts the shown alert dialogs whose title starts with the first-steps hint text.
     */
    private static int firstStepsHints() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && String.valueOf(shadowOf((android.app.AlertDialog) d).getTitle()).startsWith("您还没有上传图片")) {
                n++;
            }
        }
        return n;
    }

    static void prepareWalker(StubServer server, String mobile) {
        TrackHost.login(server, mobile, "walker");
        // The first-run prompts were answered.
        StorageUtil.saveSetting(TrackHost.app(), ContantParmer.ISFIRST, "1");
        TrackHost.grantLocation();
        TrackHost.network(true);
    }

    @Test
    public void recordStopSaveAndUploadATrack() {
        StubServer server = TrackHost.prepare();
        prepareWalker(server, "13800000036");
        MainActivity main = home();

        MapNewDialog rec = startNewTrack(main);
        // Starting a recording starts MainWorkService, which is checked by its component class
        // name.
        Intent service = shadowOf(TrackHost.app()).getNextStartedService();
        assertEquals(MainWorkService.class.getName(), service.getComponent().getClassName());
        walk(4);
        // While recording, the TRACK setting reads 1 and the draft returned by queryTrack is not
        // empty.
        assertEquals("1", StorageUtil.getSetting(main, ContantParmer.TRACK));
        assertFalse("an interrupted recording can be resumed from the draft", DaoUtlis.queryTrack().isEmpty());

        rec.findViewById(R.id.tv_stop).performClick();
        GuiJiSaveActivity save = Host.next(main, GuiJiSaveActivity.class);
        ((EditText) save.findViewById(R.id.ed_track_name)).setText("晨跑");
        save.findViewById(R.id.tv_track_save).performClick();
        // Saved on a worker; the screen closes (and ends the recording) in its post back.
        Host.waitFor(save::isFinishing);
        Host.idle(100);
        // After saving there is one type 2 row with the name, at least two points and more than
        // 200 m. Four fixes give three legs of about 147 m, about 440 m in all, so the bounds
        // still hold with one leg fewer.
        assertEquals(1, DaoUtlis.queryAll(2).size());
        SaveLocationBean local = DaoUtlis.queryAll(2).get(0);
        assertEquals("晨跑", local.getLocationName());
        assertTrue("points " + local.getTrackPoints().size(), local.getTrackPoints().size() >= 2);
        assertTrue("distance " + local.getDistances() + " " + new com.google.gson.Gson().toJson(local.getTrackPoints()), local.getDistances() > 200);
        assertTrue("the draft is gone once the track is saved", DaoUtlis.queryTrack().isEmpty());

        // Upload from the local track's edit screen (as TrackEditFragment opens it).
        GuiJiSaveActivity edit = org.robolectric.Robolectric.buildActivity(GuiJiSaveActivity.class,
                new Intent(main, GuiJiSaveActivity.class).putExtra(ContantParmer.TYPE, 2)
                        .putExtra(ContantParmer.ID, local.getId())).setup().get();
        Host.waitFor(() -> "晨跑".equals(((EditText) edit.findViewById(R.id.ed_track_name)).getText().toString()));
        edit.findViewById(R.id.tv_track_uploading).performClick();
        // The upload ends with status 2. The server's single trace then has the name and as many
        // points as the local row, and the row gets a service id.
        Host.waitFor(() -> DaoUtlis.queryId(local.getId()).get(0).getUploadStatus() == 2);
        TrackRoutes.Trace up = TrackRoutes.data(server).traces.values().iterator().next();
        assertEquals("晨跑", up.fields.get("traceName").getAsString());
        assertEquals(local.getTrackPoints().size(), up.points.size());
        assertNotNull(DaoUtlis.queryId(local.getId()).get(0).getServiceId());

        // Given to a web photographer, found by mobile: the photographer gets a copy of the track.
        long star = server.store().userOfSession(server.registerUser("13800000136", "光影", "secret1")).id;
        edit.findViewById(R.id.tv_give_save).performClick();
        Host.idle(100);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(ask).getView()).getChildAt(0)).setText("13800000136");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server looks up the mobile number, and the confirm message names the user it found.
        Host.waitFor(() -> "您确定赠送轨迹给 光影 吗?".equals(String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The given copy is the trace whose userId is the recipient's; it has the same name and
        // point count as the upload.
        TrackRoutes.Trace given = TrackRoutes.data(server).traces.values().stream()
                .filter(t -> t.userId == star).findFirst().get();
        assertEquals("晨跑", given.fields.get("traceName").getAsString());
        assertEquals(up.points.size(), given.points.size());
    }

    @Test
    public void aTrackWithoutFixesIsNotSaved() {
        StubServer server = TrackHost.prepare();
        prepareWalker(server, "13800000037");
        MainActivity main = home();

        MapNewDialog rec = startNewTrack(main);
        // Five seconds pass with no fix before stop. No save screen starts, nothing is saved and
        // TRACK is reset to empty.
        Host.idle(5000);
        rec.findViewById(R.id.tv_stop).performClick();
        Host.idle(100);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertTrue(DaoUtlis.queryAll(2).isEmpty());
        assertEquals("", StorageUtil.getSetting(main, ContantParmer.TRACK));
    }
    @Test
    public void showingTheWholeTrackBeforeTheFirstFixKeepsRecording() {
        StubServer server = TrackHost.prepare();
        prepareWalker(server, "13800000238");
        MainActivity main = home();

        MapNewDialog rec = startNewTrack(main);
        // Showing the whole track before any fix must not end the recording; after two steps the
        // dialog still shows and the draft exists.
        rec.findViewById(R.id.iv_all_track).performClick();
        // The line is gathered on a worker and drawn back on the main thread.
        Host.waitFor(() -> lineOf(rec) != null);
        walk(2);
        assertTrue(rec.isShowing());
        assertFalse(DaoUtlis.queryTrack().isEmpty());
    }

    /** The line the recording dialog last drew (null before the first draw). */
    private static Object lineOf(MapNewDialog rec) {
        try {
            // Reads MapNewDialog's private field tracedPolyline by reflection; a missing field
            // fails the test as an AssertionError.
            java.lang.reflect.Field field = MapNewDialog.class.getDeclaredField("tracedPolyline");
            field.setAccessible(true);
            return field.get(rec);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anInterruptedRecordingIsContinuedOnTheNextStart() {
        StubServer server = TrackHost.prepare();
        prepareWalker(server, "13800000041");
        MainActivity first = home();
        startNewTrack(first);
        walk(3);
        // The draft's point count after three steps is kept, to show that the resumed recording
        // adds to the same draft.
        int recorded = DaoUtlis.queryTrack().get(0).getTrackPoints().size();
        assertTrue(recorded >= 2);

        // The app is killed; on the next start "record a track" resumes the draft without asking.
        MainActivity again = home();
        FootprintJobsTest.homeFragment(again).getView().findViewById(R.id.iv_menu_4).performClick();
        Host.idle(600);
        // The recording dialog, with the "continued" notice shown over it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertTrue(shown.get(shown.size() - 2) instanceof MapNewDialog);
        assertTrue(shown.get(shown.size() - 2).isShowing());
        Dialog resumed = shown.get(shown.size() - 2);
        TrackHost.fix(30.26, 120.17, 60);
        Host.idle(5000);
        // One more fix and 5 s later, the same draft has more points than it had before the
        // restart.
        assertTrue(DaoUtlis.queryTrack().get(0).getTrackPoints().size() > recorded);

        // Stopped and saved on the phone, then continued from the chooser's local tracks and stopped:
        // the new stretch is saved as a track of its own.
        resumed.findViewById(R.id.tv_stop).performClick();
        saveAs(again, "续走");
        // The saved track holds the resumed points, more than were recorded before the restart.
        assertTrue(DaoUtlis.queryAll(2).get(0).getTrackPoints().size() > recorded);
        FootprintJobsTest.homeFragment(again).getView().findViewById(R.id.iv_menu_4).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // rb_two switches the chooser to the phone's tracks, and tapping the first row continues
        // that saved track in a new recording dialog.
        chooser.findViewById(R.id.rb_two).performClick();
        com.garvonor.wheretogo.pictures.PicHost.row(chooser.findViewById(R.id.recycle), 0).performClick();
        Host.idle(100);
        MapNewDialog rec = (MapNewDialog) ShadowDialog.getLatestDialog();
        walk(3);
        rec.findViewById(R.id.tv_stop).performClick();
        Dialog kind = ShadowDialog.getLatestDialog();
        // Stopping brings up a choice dialog; its second option with btn_go leads to saving the
        // new stretch separately, which leaves two type 2 rows.
        kind.findViewById(R.id.rb_two).performClick();
        kind.findViewById(R.id.btn_go).performClick();
        saveAs(again, "续走二");
        assertEquals(2, DaoUtlis.queryAll(2).size());
    }

    /** GuiJiSaveActivity, opened by stopping a recording: saves the track under the name. */
    private static void saveAs(MainActivity main, String name) {
        // Takes the started save screen, types the name and saves, then waits until the screen
        // finishes and 100 ms more for its posted work.
        GuiJiSaveActivity save = Host.next(main, GuiJiSaveActivity.class);
        ((EditText) save.findViewById(R.id.ed_track_name)).setText(name);
        save.findViewById(R.id.tv_track_save).performClick();
        Host.waitFor(save::isFinishing);
        Host.idle(100);
    }

    /** A track on the phone edited from the manage screen, set to run backwards and saved. */
    @Test
    public void editingAPhoneTrackKeepsTheChosenDirection() {
        StubServer server = TrackHost.prepare();
        prepareWalker(server, "13800000239");
        // A type 2 row with reversal value 3 is written straight to the local database before the
        // home page starts.
        SaveLocationBean mine = new SaveLocationBean();
        mine.setType(2);
        mine.setLocationName("手机上的");
        mine.setIsReversal(3);
        DaoUtlis.insertFile(mine);

        MainActivity main = FootprintJobsTest.home();
        FootprintJobsTest.homeFragment(main).getView().findViewById(R.id.lin_track_edit).performClick();
        TrackTrackingActivity manage = Host.next(main, TrackTrackingActivity.class);
        Host.idle(100);
        TrackFragment tracks = FootprintManageJobsTest.fragment(manage, TrackFragment.class);
        RecyclerView phone = FootprintManageJobsTest.child(tracks, TrackEditFragment.class).getView().findViewById(R.id.recycle);
        // The phone tab of the manage screen lists that one row, and its edit button opens
        // GuiJiSaveActivity for it.
        Host.waitFor(() -> phone.getAdapter().getItemCount() == 1);
        FootprintManageJobsTest.tap(phone, 0, R.id.tv_edit);
        GuiJiSaveActivity edit = Host.next(manage, GuiJiSaveActivity.class);
        Host.waitFor(() -> "手机上的".equals(((EditText) edit.findViewById(R.id.ed_track_name)).getText().toString()));
        edit.findViewById(R.id.ll_reversal).performClick();
        // Item 1 of the direction list is chosen, and after saving the row's reversal value must
        // be 1 in place of the 3 it started with.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        edit.findViewById(R.id.tv_track_save).performClick();
        Host.waitFor(edit::isFinishing);
        assertEquals(1, DaoUtlis.queryId(mine.getId()).get(0).getIsReversal());
    }
}
