/*
 * Robolectric tests that drive the footprint album screens against a StubServer. Each test gets a
 * server from Host.prepare, logs a user in through TravelSession, seeds data through TravelRoutes,
 * PicHost or the app's HTTP client, then clicks real views and checks view state or the server's
 * stored album. openAlbum and openEditor are shared navigation steps: openEditor needs the
 * fragment and the TravelActivity that openAlbum produced. The static FootprintFragment.qg_type is
 * reset before navigation and then read as a readiness signal. The private helpers find dialogs,
 * an EditText, a bound RecyclerView row, the cities held by reflection, and map regions in a given
 * colour.
 */
package com.garvonor.wheretogo.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.pictures.PicHost;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TravelRoutes;
import com.garvonor.wheretogo.stubserver.User;
import com.garvonor.wheretogo.uinew.home.FootprintFragment;
import com.garvonor.wheretogo.uinew.home.MineToCityActivity;
import com.garvonor.wheretogo.uinew.home.TravelActivity;
import com.garvonor.wheretogo.uinew.yj.YJAddPicActivity;
import com.garvonor.wheretogo.uinew.yj.YJChapterAddActivity;
import com.garvonor.wheretogo.uinew.yj.YJPicLocEditSelectActivity;
import com.garvonor.wheretogo.uinew.zglg.QGDDFEditHomeActivity;
import com.garvonor.wheretogo.uinew.zglg.fragment.ZgSettingHomeFragment;
import com.garvonor.wheretogo.uicom.activity.MapShareImageActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.view.chinamapview.model.ChinaMapModel;
import com.garvonor.wheretogo.view.chinamapview.model.ProvinceModel;
import com.garvonor.wheretogo.view.chinamapview.view.ChinaMapView;
import com.garvonor.wheretogo.view.worldmapview.WorldMapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The yearly footprint album opens on the footprint list and shows provinces visited. */
@RunWith(RobolectricTestRunner.class)
public class FootprintAlbumJobTest {

    /** Screens stay subscribed to EventBus after a test; the next test's events must not reach them. */
    @After
    public void leaveScreens() {
        TravelSession.unsubscribeAll();
    }

    /**
     * Prefixes the current year, so seeded entries always date from the year the test runs in. For
     * example, thisYear("-01-15 09:00:00") gives that year followed by "-01-15 09:00:00".
     */
    static String thisYear(String rest) {
        return TimeUtil.getCurrentYear() + rest;
    }

    /** Home footprint tile → travel page on its album tab, with the album fragment shown. */
    static FootprintFragment openAlbum(TravelActivity[] out) {
        FootprintFragment.qg_type = 0; // a static: as a fresh process starts
        MainActivity home = TravelSession.home();
        Host.idle(100);
        home.findViewById(R.id.lin_zuji).performClick();
        // TravelSession.next is given the activity that made the click and the class it should
        // have started; the result goes into out[0] because the method returns the fragment and
        // callers also need the activity.
        TravelActivity travel = TravelSession.next(home, TravelActivity.class);
        out[0] = travel;
        // Ready once the fragment in footprint_frame is attached and qg_type has reached 4.
        // Because qg_type was reset to 0 above, a 4 left over from an earlier test cannot satisfy
        // this condition too early.
        Host.waitFor(() -> {
            Fragment f = travel.getSupportFragmentManager().findFragmentById(R.id.footprint_frame);
            return f != null && f.isAdded() && FootprintFragment.qg_type == 4;
        });
        // The fragment is looked up again after the wait because the lambda can only return a
        // boolean.
        return (FootprintFragment) travel.getSupportFragmentManager().findFragmentById(R.id.footprint_frame);
    }

    @Test
    public void albumOpensOnFootprintsAndColoursVisitedProvinces() {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000045", "traveller");
        // Two entries dated in the current year at different coordinates; the checks below expect
        // each of them to colour its own province.
        TravelRoutes.addEntry(s, u.id, 1, 30.26, 120.17, "西湖", thisYear("-01-15 09:00:00"), null);
        TravelRoutes.addEntry(s, u.id, 1, 39.91, 116.39, "天安门", thisYear("-02-01 10:00:00"), null);

        TravelActivity[] t = new TravelActivity[1];
        FootprintFragment album = openAlbum(t);
        View root = album.getView();
        assertNotNull(root);

        // province map: the provinces of the two footprints are coloured
        root.findViewById(R.id.tv_two).performClick();
        ChinaMapView map = root.findViewById(R.id.china_map);
        // A province counts as visited when its colour equals the color_go_map resource exactly.
        int visited = album.getResources().getColor(R.color.color_go_map);
        // Exactly two coloured provinces are required, one for each seeded entry.
        Host.waitFor(() -> coloured(map.getChinaMapModel(), visited).size() == 2);
        List<String> names = coloured(map.getChinaMapModel(), visited);
        // The list's string form is passed as the assertion message, so a failure shows which
        // provinces were coloured.
        assertTrue(names.toString(), names.toString().contains("浙江") && names.toString().contains("北京"));

        // visited cities: their map asks AMap's district search for each city's outline
        root.findViewById(R.id.lin_loc_all).performClick();
        MineToCityActivity cities = TravelSession.next(t[0], MineToCityActivity.class);
        // the visited cities come from travelNotes/getTravelNotesAddressList
        Host.waitFor(() -> citiesOf(cities) != null);
        // citiesOf stays null until the screen stores the server's list; two seeded entries should
        // give two cities.
        assertEquals(2, citiesOf(cities).size());
        // once both district searches have come back (here they fail: no AMap key), the loader goes
        Host.waitFor(() -> cities.getFragmentManager().findFragmentByTag("iosLoadingDialog") == null);
        // The screen must still be open once the loader is gone.
        assertTrue(!cities.isFinishing());

        // world map (world.svg): the footprints' country, 中国, is coloured
        root.findViewById(R.id.tv_one).performClick();
        WorldMapView world = root.findViewById(R.id.world_map);
        // WorldMapView also exposes a ChinaMapModel, so the same coloured helper applies. Any
        // coloured set that contains "China" passes the wait.
        Host.waitFor(() -> coloured(world.getChinaMapModel(), visited).contains("China"));
    }

    /** A picture entry with its shop added from the album editor's "add pictures" (YJAddPicActivity); a text left blank stays empty. */
    @Test
    public void addPictureEntryToAlbum() {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000046", "traveller");
        TravelActivity[] t = new TravelActivity[1];
        // Java evaluates arguments left to right, so openAlbum(t) runs and fills t[0] before t[0]
        // is read as the second argument.
        QGDDFEditHomeActivity edit = openEditor(openAlbum(t), t[0]);

        editorPage(edit).findViewById(R.id.btn_add_pic).performClick();
        YJAddPicActivity add = TravelSession.next(edit, YJAddPicActivity.class);
        ((EditText) add.findViewById(R.id.ed_title)).setText("断桥");
        // the entry's shop, picked from the shops the server lists
        TravelRoutes.Shop shop = TravelRoutes.addShop(s, "楼外楼", 30.25, 120.15);
        // The shop is added to the server before this click opens the shop list. clickOnItem(0)
        // takes the first listed item, and the last assertion expects that item to be this shop.
        add.findViewById(R.id.tv_shop_name).performClick();
        // The dialog is matched by its title, so an older AlertDialog still recorded by the shadow
        // is not taken for the shop list.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "添加店家院馆".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        add.findViewById(R.id.tv_add).performClick();
        Host.waitFor(() -> {
            // Each check idles 500 ms before reading isFinishing, so the reply handled two seconds
            // later gets time to run.
            Host.idle(500); // the reply is handled two seconds later
            return add.isFinishing();
        });

        // Reads the server's stored album directly. The user's first chapter must hold exactly the
        // new entry, with type 0, the typed title, an empty explainText for the text left blank,
        // and the picked shop's id.
        TravelRoutes.Chapter first = TravelRoutes.data(s).albums.get(u.id).chapters.get(0);
        assertEquals(1, first.entries.size());
        assertEquals(0, first.entries.get(0).type);
        assertEquals("断桥", first.entries.get(0).title);
        assertEquals("", first.entries.get(0).explainText);
        assertEquals(shop.id, first.entries.get(0).shopId);
    }

    /** The album's province map → edit: the album editor, once its page shows the chapter. */
    static QGDDFEditHomeActivity openEditor(FootprintFragment album, TravelActivity travel) {
        album.getView().findViewById(R.id.tv_two).performClick();
        // tv_two switches to the province map; waiting for qg_type 2 makes sure the switch has
        // happened before btn_edit is clicked.
        Host.waitFor(() -> FootprintFragment.qg_type == 2);
        album.getView().findViewById(R.id.btn_edit).performClick();
        QGDDFEditHomeActivity edit = TravelSession.next(travel, QGDDFEditHomeActivity.class);
        // The editor counts as ready when its first fragment has a view and lin_name shows
        // non-empty text.
        Host.waitFor(() -> editorPage(edit) != null
                && ((TextView) editorPage(edit).findViewById(R.id.lin_name)).getText().length() > 0);
        return edit;
    }

    static View editorPage(QGDDFEditHomeActivity edit) {
        // Takes the first fragment in the manager as the editor's page;
        // recreatedEditorKeepsOnePage checks that only one such settings page exists after
        // recreation.
        return edit.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The album's edit screen → custom chapters: add a chapter, then rename it. */
    @Test
    public void addAndRenameChapter() {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000047", "traveller");
        TravelActivity[] t = new TravelActivity[1];
        FootprintFragment album = openAlbum(t);

        // the footprint list's edit opens the footprint manager; the province map's the album editor
        QGDDFEditHomeActivity edit = openEditor(album, t[0]);
        // The click is inside the condition, so each evaluation clicks tv_custom again until an
        // activity start has been recorded.
        Host.waitFor(() -> {
            editorPage(edit).findViewById(R.id.tv_custom).performClick();
            return shadowOf(edit).peekNextStartedActivity() != null;
        });
        YJChapterAddActivity chapters = TravelSession.next(edit, YJChapterAddActivity.class);
        RecyclerView list = chapters.findViewById(R.id.recycle);
        // one chapter and the add row
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2 && laidOut(list, 1));
        View addRow = list.findViewHolderForAdapterPosition(1).itemView;
        ((EditText) addRow.findViewById(R.id.ed_serviceName)).setText("杭州");
        ((EditText) addRow.findViewById(R.id.ed_serviceId)).setText("2");
        addRow.findViewById(R.id.tv_add).performClick();
        // A third item means the chapter was inserted. The server keeps it as the second chapter,
        // at index 1.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("杭州", TravelRoutes.data(s).albums.get(u.id).chapters.get(1).title);

        // The list is laid out again because the adapter changed. Position 1 now holds the new
        // chapter, whose lin_value opens the rename field.
        Host.waitFor(() -> laidOut(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin_value).performClick();
        ((EditText) chapters.findViewById(R.id.ed_name)).setText("杭州三日");
        chapters.findViewById(R.id.tv_save).performClick();
        Host.waitFor(() -> "杭州三日".equals(TravelRoutes.data(s).albums.get(u.id).chapters.get(1).title));
    }

    /** The album editor recreated (a configuration change) shows its one settings page, not a second over it. */
    @Test
    public void recreatedEditorKeepsOnePage() {
        StubServer s = Host.prepare();
        TravelSession.login(s, "13800000247", "traveller");
        TravelActivity[] t = new TravelActivity[1];
        FootprintFragment album = openAlbum(t);
        album.getView().findViewById(R.id.tv_two).performClick();
        Host.waitFor(() -> FootprintFragment.qg_type == 2);
        album.getView().findViewById(R.id.btn_edit).performClick();
        // The editor is built from the recorded start intent with an ActivityController rather
        // than TravelSession.next, so the test itself can call recreate and drive the lifecycle.
        org.robolectric.android.controller.ActivityController<QGDDFEditHomeActivity> edit =
                Robolectric.buildActivity(QGDDFEditHomeActivity.class, shadowOf(t[0]).getNextStartedActivity()).setup();
        Host.waitFor(() -> editorPage(edit.get()) != null);
        // recreate replaces the activity with a new instance; edit.get() from here on returns that
        // new instance.
        edit.recreate();
        Host.idle(100);
        int pages = 0;
        // Only ZgSettingHomeFragment instances are counted, so other fragments in the manager do
        // not change the result; a count of 2 would mean a second page was added over the restored
        // one.
        for (Fragment f : edit.get().getSupportFragmentManager().getFragments()) {
            pages += f instanceof ZgSettingHomeFragment ? 1 : 0;
        }
        assertEquals(1, pages);
        // Ends the controller's activity so it does not outlive the test.
        edit.pause().stop().destroy();
    }

    /** In the album editor, pictures added as footprints go to the chapter picked there. */
    @Test
    public void managedPicturesGoToTheChapterPicked() throws Exception {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000147", "traveller");
        String token = ContantParmer.getSessionId();
        java.io.File dir = PicHost.pickerDir();
        // Two located pictures are uploaded; the selector below waits for exactly two rows.
        PicHost.upload(s, token, PicHost.jpeg(dir, "a.jpg", 30.25, 120.15, 0), "latitude=30.25&longitude=120.15");
        PicHost.upload(s, token, PicHost.jpeg(dir, "b.jpg", 30.26, 120.17, 0), "latitude=30.26&longitude=120.17");
        TravelActivity[] t = new TravelActivity[1];
        FootprintFragment albumPage = openAlbum(t);
        // A second chapter is created through the app's own HTTP client with the session token.
        // execute runs the call before openEditor loads the chapters.
        java.util.Map<String, Object> chapter = new java.util.HashMap<>();
        chapter.put("travelNotesId", TravelRoutes.data(s).albums.get(u.id).id);
        chapter.put("title", "杭州");
        HttpUtil.getIntence().create().addTravelNotesChapter(token, chapter).execute();
        QGDDFEditHomeActivity edit = openEditor(albumPage, t[0]);

        // the editor's chapter row: the second chapter
        RecyclerView chapters = editorPage(edit).findViewById(R.id.recycle_line);
        Host.waitFor(() -> chapters.getAdapter().getItemCount() == 2 && laidOut(chapters, 1));
        // Picks the chapter at position 1, so the pictures should land there and not in the first
        // chapter.
        chapters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name).performClick();
        editorPage(edit).findViewById(R.id.btn_add_footprint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.five).performClick();
        // The start intent is peeked before TravelSession.next so the selector's result can be
        // delivered against it later.
        Intent toSelect = shadowOf(edit).peekNextStartedActivity();
        YJPicLocEditSelectActivity select = TravelSession.next(edit, YJPicLocEditSelectActivity.class);
        RecyclerView pics = select.findViewById(R.id.recycle);
        for (int i = 0; i < 2; i++) {
            // The loop index is copied into an effectively final local so the lambda can use it.
            // Each row is laid out and bound before its select icon is clicked.
            int row = i;
            Host.waitFor(() -> pics.getAdapter().getItemCount() == 2 && laidOut(pics, row));
            pics.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_select).performClick();
        }
        select.findViewById(R.id.tv_config).performClick();
        // Hands the selector's result intent to the editor as RESULT_OK, paired with the peeked
        // request intent.
        shadowOf(edit).receiveResult(toSelect, android.app.Activity.RESULT_OK, shadowOf(select).getResultIntent());

        // The live chapter list from the stub's data is read. Two entries in chapter 1 and none in
        // chapter 0 show that the picked chapter was used.
        List<TravelRoutes.Chapter> album = TravelRoutes.data(s).albums.get(u.id).chapters;
        Host.waitFor(() -> album.get(1).entries.size() == 2);
        assertEquals("杭州", album.get(1).title);
        assertEquals(0, album.get(0).entries.size());
    }

    /** Share the album as a screenshot with a message, on to the share-image screen. */
    @Test
    public void shareAlbumScreenshot() {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000048", "traveller");
        TravelRoutes.addEntry(s, u.id, 1, 30.26, 120.17, "西湖", thisYear("-01-15 09:00:00"), null);
        // Grants the permissions in ContantParmer.PERSSION_KEEP before sharing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContantParmer.PERSSION_KEEP);
        TravelActivity[] t = new TravelActivity[1];
        FootprintFragment album = openAlbum(t);

        album.getView().findViewById(R.id.btn_share).performClick();
        AlertDialog words = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message field is the first EditText found in the dialog's view tree.
        editTextIn(words.getWindow().getDecorView()).setText("走过的地方");
        Host.idle(100); // the dialog's show listener sets up its confirm button
        words.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(600);
        // the one-time storage explanation: the user agrees (the home page's first-steps hint,
        // which comes with its own reply, may be shown over it)
        Host.waitFor(() -> shownWith(R.id.dia_con) != null);
        shownWith(R.id.dia_con).findViewById(R.id.dia_con).performClick();
        // Idles 200 ms per check and proceeds only once the next started activity is
        // MapShareImageActivity, matched by class name.
        Host.waitFor(() -> {
            Host.idle(200);
            Intent next = shadowOf(t[0]).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MapShareImageActivity.class.getName());
        });
        TravelSession.next(t[0], MapShareImageActivity.class);
    }

    /** The last dialog still showing that holds the given view. */
    private static android.app.Dialog shownWith(int viewId) {
        // Walks from the newest recorded dialog back to the oldest and skips dismissed ones, so a
        // dialog shown over an earlier one wins. Returns null when no showing dialog holds the
        // view.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** What the visited-cities screen kept of the server's list (null before it comes). */
    private static List<?> citiesOf(MineToCityActivity cities) {
        try {
            // Reads the private cityDataList by reflection. If the field is missing or unreadable,
            // the test fails with an AssertionError carrying the cause.
            java.lang.reflect.Field f = MineToCityActivity.class.getDeclaredField("cityDataList");
            f.setAccessible(true);
            return (List<?>) f.get(cities);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search that returns the first EditText in child order; null if the tree has
     * none.
     */
    private static EditText editTextIn(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editTextIn(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Lays the list out as a frame would, and says whether the row is bound. */
    private static boolean laidOut(RecyclerView list, int row) {
        // Scrolling first brings the row into the range that layout binds.
        list.scrollToPosition(row);
        // Measures and lays the list out at exactly 1080 by 1920 pixels, as a frame would, so its
        // view holders exist afterwards.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(row) != null;
    }

    /**
     * Collects the names of provinces whose colour is exactly equal to color, compared as packed
     * int colours.
     */
    private static List<String> coloured(ChinaMapModel map, int color) {
        List<String> l = new ArrayList<>();
        for (ProvinceModel p : map.getProvincesList()) {
            if (p.getColor() == color) {
                l.add(p.getName());
            }
        }
        return l;
    }

    /** In the album editor, "sync local footprints" with the server refusing the kept point: it is sent once and stays failed. */
    @Test
    public void syncedPointTheServerRefusesIsSentOnce() throws Exception {
        StubServer s = Host.prepare();
        TravelSession.login(s, "13800000347", "traveller");
        TravelSession.wifi();
        java.util.concurrent.atomic.AtomicInteger sent = new java.util.concurrent.atomic.AtomicInteger();
        // Registers a saveCoordinate handler that counts each call and always throws Fail, so any
        // resend would raise sent above 1.
        s.auth("footprint/saveCoordinate", r -> {
            sent.incrementAndGet();
            throw new com.garvonor.wheretogo.stubserver.Fail("坐标保存失败");
        });
        TravelActivity[] t = new TravelActivity[1];
        QGDDFEditHomeActivity edit = openEditor(openAlbum(t), t[0]);
        // A local point of type 1 with uploadStatus 1 is inserted into the local database, giving
        // the sync one point to send.
        com.garvonor.wheretogo.gen.bean.SaveLocationBean point = new com.garvonor.wheretogo.gen.bean.SaveLocationBean();
        point.setType(1);
        point.setUploadStatus(1);
        point.setLocationName("断桥");
        point.setLat(30.26);
        point.setLon(120.15);
        point.setCreateTime("2026-05-01 09:10:00");
        point.setPicturesList(new ArrayList<>());
        com.garvonor.wheretogo.gen.DaoUtlis.insertFile(point);

        editorPage(edit).findViewById(R.id.btn_add_footprint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload).performClick();
        // Waits for the stored point's uploadStatus to become 3.
        Host.waitFor(() -> com.garvonor.wheretogo.gen.DaoUtlis.queryAll(1).get(0).getUploadStatus() == 3);
        // Twenty rounds of a 100 ms idle plus a 50 ms sleep give 2000 ms idled and 1000 ms slept
        // for any resend to appear. Only then are one call and an unchanged status of 3 asserted.
        for (int i = 0; i < 20; i++) {
            Host.idle(100);
            Thread.sleep(50);
        }
        assertEquals(1, sent.get());
        assertEquals(3, com.garvonor.wheretogo.gen.DaoUtlis.queryAll(1).get(0).getUploadStatus());
    }

    /** Adding pictures as footprints: the picker switched to videos lists my video, not my photo. */
    @Test
    public void pickerSwitchedToVideosListsTheVideo() throws Exception {
        StubServer s = Host.prepare();
        TravelSession.login(s, "13800000447", "traveller");
        String token = ContantParmer.getSessionId();
        java.io.File dir = PicHost.pickerDir();
        PicHost.upload(s, token, PicHost.jpeg(dir, "a.jpg", 30.25, 120.15, 0), "latitude=30.25&longitude=120.15");
        // The second upload carries type=1 in its form, unlike the first. Its returned id, as a
        // string, identifies the one item the video list must show.
        String video = String.valueOf(PicHost.upload(s, token, PicHost.jpeg(dir, "v.jpg", 30.26, 120.17, 0),
                "type=1&latitude=30.26&longitude=120.17"));
        TravelActivity[] t = new TravelActivity[1];
        QGDDFEditHomeActivity edit = openEditor(openAlbum(t), t[0]);
        editorPage(edit).findViewById(R.id.btn_add_footprint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.five).performClick();
        YJPicLocEditSelectActivity select = TravelSession.next(edit, YJPicLocEditSelectActivity.class);
        RecyclerView pics = select.findViewById(R.id.recycle);
        // Waits for the first load to fill the list before switching to videos.
        Host.waitFor(() -> pics.getAdapter().getItemCount() > 0);

        select.findViewById(R.id.radio_video).performClick();
        com.garvonor.wheretogo.uinew.yj.adaprer.YJPicEditSelectsAdapter shown =
                (com.garvonor.wheretogo.uinew.yj.adaprer.YJPicEditSelectsAdapter) pics.getAdapter();
        // After radio_video is clicked, the same adapter must hold exactly one item whose picId is
        // that second upload's id.
        Host.waitFor(() -> shown.getItemCount() == 1 && video.equals(shown.getChoseData(0).getPicId()));
    }

    /** A photo from the album's sector menu with no fix yet; a fix comes, and the user leaves within the two-second wait. */
    @Test
    public void leavingAlbumWhilePhotoWaitsForFix() throws Exception {
        StubServer s = Host.prepare();
        TravelSession.login(s, "13800000547", "traveller");
        PicHost.grantAll();
        // A picture file with zero coordinates and the current time is placed in the picker
        // folder.
        PicHost.jpeg(PicHost.pickerDir(), "shot.jpg", 0, 0, System.currentTimeMillis());
        FootprintFragment.qg_type = 0;
        MainActivity home = TravelSession.home();
        Host.idle(100);
        home.findViewById(R.id.lin_zuji).performClick();
        // Built with an ActivityController so the test itself can destroy the travel screen
        // partway through the wait.
        org.robolectric.android.controller.ActivityController<TravelActivity> travel =
                Robolectric.buildActivity(TravelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Host.waitFor(() -> FootprintFragment.qg_type == 4);
        FootprintFragment album = (FootprintFragment) travel.get().getSupportFragmentManager().findFragmentById(R.id.footprint_frame);
        ViewGroup menu = album.getView().findViewById(R.id.bottom_sector_menu);
        menu.getChildAt(4).performClick(); // the add button opens the menu
        menu.getChildAt(2).performClick(); // the camera
        Host.idle(100);
        // Supplies a location of 30.25, 120.16 after the camera has been chosen.
        PicHost.feed(30.25, 120.16);
        Host.idle(500);
        // The screen is destroyed 500 ms after the location arrives. The 2000 ms idle that follows
        // covers the rest of the two-second wait, and after it the destroyed screen must not have
        // started any activity.
        travel.pause().stop().destroy();
        Host.idle(2000);
        assertEquals(null, shadowOf(travel.get()).peekNextStartedActivity());
    }
}
