/*
 * Robolectric tests of the picture-album screens, run against a StubServer. Each test starts from
 * Host.prepare, logs in through PicSession and seeds pictures, albums and tracks by posting
 * straight to the server. It then drives the screens with clicks and Host.next, and checks the
 * server's PictureRoutes and TrackRoutes data together with toasts, dialogs and view state.
 * Replies arrive asynchronously, so each check that depends on one waits with Host.waitFor or
 * PicHost.until. The helpers build on each other: album seeds what details then opens, attachTrack
 * adds a track to that album, and only assumes exactly one album exists when it is called.
 */
package com.garvonor.wheretogo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.stubserver.PictureRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TrackRoutes;
import com.garvonor.wheretogo.uinew.commonality.TrackUploadSelectActivity;
import com.garvonor.wheretogo.uinew.home.EatPlayActivity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareActivity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareAddActivity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDelActivity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareRemoveActivity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareSortActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picture albums. */
@RunWith(RobolectricTestRunner.class)
public class PictureAlbumJobsTest {

    /**
     * Fails unless the server holds exactly one album, then returns it. The tests call it right
     * after making their first album, before any second one exists.
     */
    private static PictureRoutes.Album only(StubServer server) {
        assertEquals(1, PictureRoutes.data(server).albums.size());
        return PictureRoutes.data(server).albums.values().iterator().next();
    }

    /** Opens the albums screen from the home tile (the user has one picture up). */
    private static PicsShareActivity albums(StubServer server, String mobile) throws Exception {
        PicHost.grantAll();
        // The nickname takes the characters from index 9 on, the last two of an eleven-digit
        // number, so a number ending in 28 gives 相册28.
        String me = PicSession.login(server, mobile, "相册" + mobile.substring(9));
        // One uploaded picture lets the tile open the albums; with none, noPicturesRefused shows
        // the tile refusing.
        PicHost.upload(server, me, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1), "type=0&isOpen=0&latitude=30.1&longitude=120.1");
        MainActivity main = PicHost.home();
        // The tile's click reads the counts of the dashboard reply.
        TextView sum = main.findViewById(R.id.tv_mine_pic_sum);
        // Waiting for the count to read 1 shows the dashboard reply has been handled before the
        // tile is tapped.
        Host.waitFor(() -> "1".contentEquals(sum.getText()));
        main.findViewById(R.id.lin_sharePicCollectionCount).performClick();
        return Host.next(main, PicsShareActivity.class);
    }

    /** Types the name (and picks the kind) in the create dialog and confirms it. */
    private static void create(PicsShareActivity screen, String name, int kind) {
        screen.findViewById(R.id.tv_create).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // kind 0 keeps the dialog's default radio button; any other value is the id of the button
        // to check.
        if (kind != 0) {
            ((RadioButton) d.findViewById(kind)).setChecked(true);
        }
        ((EditText) d.findViewById(R.id.ed_name)).setText(name);
        d.findViewById(R.id.dia_con).performClick();
        // Host.idle(10) gives the click's follow-up a moment before the caller checks toasts or
        // the server.
        Host.idle(10);
    }

    /**
     * Create an album (an empty name is refused), go on to add pictures, and back on the list
     * open it and change its order; an album open to others first asks for its display time.
     */
    @Test
    public void createAndManageAlbums() throws Exception {
        StubServer server = Host.prepare();
        PicsShareActivity screen = albums(server, "13800000028");
        // A user with no album first sees the empty view.
        Host.waitFor(() -> screen.findViewById(R.id.lin_empty).getVisibility() == android.view.View.VISIBLE);

        // An empty name is refused on the phone: a toast appears and the server stores nothing.
        create(screen, "", 0);
        assertEquals("图集名称不允许为空", ShadowToast.getTextOfLatestToast());
        assertTrue(PictureRoutes.data(server).albums.isEmpty());

        create(screen, "西湖春游", 0);
        Intent add = PicHost.started(screen);
        assertEquals(PicsShareAddActivity.class.getName(), add.getComponent().getClassName());
        PictureRoutes.Album a = only(server);
        assertEquals("西湖春游", a.shareMsg);
        // The default kind is stored as type 105; rb_open gives 107, which the search further down
        // relies on.
        assertEquals(105, a.type);

        // Back on the list: one header and the album, which the user opens and gives order 3.
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the screen, as when the user returns to it, makes it load the list
        // again.
        in.callActivityOnPause(screen);
        in.callActivityOnResume(screen);
        RecyclerView list = screen.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        android.view.View row = PicHost.row(list, 1);
        assertEquals("西湖春游", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.lin_open).performClick();
        // lin_open changes the album's open state, and the wait needs both the server's change and
        // the reply's toast.
        Host.waitFor(() -> a.isOpen == 1 && "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list has reloaded after the change, so the row is fetched again instead of reusing a
        // view that may have been rebound.
        row = PicHost.row(list, 1);
        ((EditText) row.findViewById(R.id.ed_sort)).setText("3");
        screen.findViewById(R.id.tv_save).performClick();
        Host.waitFor(() -> a.orderBy == 3);
        Host.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Its area: country, province and city from the region dialog.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        PicHost.row(list, 1).findViewById(R.id.tv_city_name).performClick();
        Dialog area = ShadowDialog.getLatestDialog();
        // Once the dictionary is in, the dialog picks the first country (中国) by itself.
        android.widget.ListView[] levels = {area.findViewById(R.id.lv_city), area.findViewById(R.id.lv_zone)};
        // Each level fills only after the previous pick, so the loop waits for a visible,
        // non-empty list before tapping its first entry: province, then city.
        for (android.widget.ListView lv : levels) {
            PicHost.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0 && lv.getVisibility() == android.view.View.VISIBLE);
            lv.performItemClick(null, 0, 0);
        }
        // Waits for the city id first; country and province are checked once the label shows the
        // full path.
        PicHost.until(() -> "3301".equals(a.dicCityId));
        // shown once the reply has come (the list is read again)
        PicHost.until(() -> {
            // The row is read inside the poll because the list rebinds when the reply comes.
            PicHost.row(list, 1);
            return "中国-浙江省-杭州市".equals(((TextView) PicHost.row(list, 1).findViewById(R.id.tv_city_name)).getText().toString());
        });
        assertEquals("1", a.dicCountryId);
        assertEquals("33", a.dicProvinceId);

        // An album open to others' uploads: the display time first, then adding pictures.
        create(screen, "大家的西湖", R.id.rb_open);
        // Choosing the open kind brings a second dialog that asks for the display time before
        // anything else.
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_time) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The preset time shown in the dialog is what the server must store as showTime.
        String time = ((TextView) d.findViewById(R.id.tv_time)).getText().toString();
        ((RadioButton) d.findViewById(R.id.rb_two)).setChecked(true);
        // With rb_two checked, the server stores showType 1, as asserted below.
        d.findViewById(R.id.dia_con).performClick();
        Host.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        PictureRoutes.Album open = null;
        // Picks the album of type 107. The first album is 105, so exactly one album matches.
        for (PictureRoutes.Album x : PictureRoutes.data(server).albums.values()) {
            open = x.type == 107 ? x : open;
        }
        assertEquals(time, open.showTime);
        assertEquals(1, open.showType);
        // Like the closed kind, the open album then goes on to the add-pictures screen.
        assertEquals(PicsShareAddActivity.class.getName(), PicHost.started(screen).getComponent().getClassName());
    }

    /** With no picture up, the home tile refuses to open the albums. */
    @Test
    public void noPicturesRefused() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        PicSession.login(server, "13800000128", "无图");
        MainActivity main = PicHost.home();
        // The tile refuses only once the dashboard reply has brought the count of my pictures.
        Host.waitFor(() -> "0".contentEquals(((TextView) main.findViewById(R.id.tv_mine_pic_sum)).getText()));
        main.findViewById(R.id.lin_sharePicCollectionCount).performClick();
        // (A later toast of a home-page reply may follow, so any toast shown counts.)
        assertTrue(ShadowToast.showedToast("您尚未上传图片，不可切换…"));
        // Passes if nothing was started, or if the screen started was something other than the
        // albums screen.
        assertFalse(shadowOf(main).peekNextStartedActivity() != null
                && PicsShareActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
    }
    /**
     * Add my picture to a new album, open the album from the list, rename it and delete it;
     * adding with nothing selected is refused.
     */
    @Test
    public void editAlbum() throws Exception {
        StubServer server = Host.prepare();
        PicsShareActivity screen = albums(server, "13800000029");
        create(screen, "旧名字", 0);
        // The add screen starts on the create reply, so its start is polled for.
        PicHost.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PicsShareAddActivity add = Host.next(screen, PicsShareAddActivity.class);
        RecyclerView pics = add.findViewById(R.id.recycle);
        // The one picture listed is the one albums() uploaded.
        Host.waitFor(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        add.findViewById(R.id.tv_add).performClick();
        // Adding with no picture ticked is refused before any request is sent.
        assertEquals("请选择添加图片", ShadowToast.getTextOfLatestToast());
        PicHost.row(pics, 0).findViewById(R.id.iv_select).performClick();
        add.findViewById(R.id.tv_add).performClick();
        // The album is fetched now, and its pics are checked once the add screen has finished.
        PictureRoutes.Album a = only(server);
        Host.waitFor(add::isFinishing);
        assertEquals(1, a.pics.size());

        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause and resume make the list load again, now with the new album.
        in.callActivityOnPause(screen);
        in.callActivityOnResume(screen);
        RecyclerView list = screen.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        PicHost.tapItem(list, 1);
        PicsShareDetailsActivity details = Host.next(screen, PicsShareDetailsActivity.class);
        // Its buttons read the album's picture list, which comes with the reply.
        RecyclerView grid = details.findViewById(R.id.recycle);
        Host.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        EditText title = details.findViewById(R.id.ed_title);
        assertEquals("旧名字", title.getText().toString());
        title.setText("新名字");
        details.findViewById(R.id.tv_save).performClick();
        // Saving the title renames the album on the server.
        Host.waitFor(() -> "新名字".equals(a.shareMsg));

        details.findViewById(R.id.tv_pic_del).performClick();
        // PicHost.confirm answers the delete question; the screen then finishes and the server has
        // no album left.
        PicHost.confirm();
        Host.waitFor(details::isFinishing);
        assertTrue(PictureRoutes.data(server).albums.isEmpty());
    }
    /** My pictures up (shot on the given days of May 2026) and an album of the type holding them, as made before. */
    private static PictureRoutes.Album album(StubServer server, String session, int type, String... days) throws Exception {
        java.io.File dir = PicHost.pickerDir();
        // Picture ids are joined with a comma after each one, so ids 7 and 9 give "7,9,", the form
        // addSharePic takes here.
        StringBuilder ids = new StringBuilder();
        for (String day : days) {
            // %20 is a URL-encoded space between the date and the time of shootingTime, so each
            // given day becomes its own shooting date at 10:00.
            ids.append(PicHost.upload(server, session, PicHost.jpeg(dir, day + ".jpg", 0, 0, 1),
                    "type=0&isOpen=1&shootingTime=2026-05-" + day + "%2010:00:00")).append(",");
        }
        // Made straight through the server API rather than the screens; type 105 or 107 picks the
        // kind, as in createAndManageAlbums.
        assertTrue(PicHost.post(server, session, "share/addShare", "{\"shareMsg\":\"西湖\",\"type\":" + type + "}"));
        // only() needs this to be the first album on the server.
        PictureRoutes.Album a = only(server);
        assertTrue(PicHost.post(server, session, "share/addSharePic", "{\"shareId\":" + a.id + ",\"picId\":\"" + ids + "\"}"));
        return a;
    }

    /** From the home page (whose albums tile shows the count) through the albums list to my album's edit screen. */
    private static PicsShareDetailsActivity details(String tile, int pictures) {
        MainActivity main = PicHost.home();
        TextView count = main.findViewById(R.id.tv_sharePicCollectionCount);
        // tile is the album count the home tile must show before it is tapped; pictures is the
        // grid size that proves the album's reply is in.
        Host.waitFor(() -> tile.equals(count.getText().toString()));
        main.findViewById(R.id.lin_sharePicCollectionCount).performClick();
        PicsShareActivity screen = Host.next(main, PicsShareActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle);
        // Row 0 is the header, so row 1 is the album.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        PicHost.tapItem(list, 1);
        PicsShareDetailsActivity details = Host.next(screen, PicsShareDetailsActivity.class);
        RecyclerView grid = details.findViewById(R.id.recycle);
        Host.waitFor(() -> grid.getAdapter().getItemCount() == pictures);
        return details;
    }

    /** The album's intro; attaching one of my tracks, showing one day of it, and taking it off again. */
    @Test
    public void introAndTrack() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800000229", "轨迹人");
        PictureRoutes.Album a = album(server, me, 105, "01");
        // Each point's JSON stops after the first digit of the day. The uses below append the rest
        // of the day and the time, then close the object.
        String point = "{\"latitude\":30.25,\"longitude\":120.15,\"altitude\":10,\"time\":\"2026-05-0";
        assertTrue(PicHost.post(server, me, "footprint/savePhotographerTrace", "{\"traceName\":\"环湖\",\"recordDate\":"
                + "\"2026-05-01 08:00:00\",\"list\":[" + point + "1 08:00:00\"}," + point + "2 09:00:00\"}]}"));
        // The trace id is kept as a string, the form a.traceId is compared in.
        String trace = String.valueOf(TrackRoutes.data(server).traces.keySet().iterator().next());
        PicsShareDetailsActivity d = details("1", 1);

        d.findViewById(R.id.tv_pic_introduce).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_left)).setChecked(true);
        // With rb_left checked in the intro dialog, the save stores introduceStyle 1, as checked
        // below.
        PicHost.answerDialog(R.id.ed_content, "春天的西湖", R.id.btn_save);
        Host.waitFor(() -> "春天的西湖".equals(a.introduce) && "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, a.introduceStyle);

        d.findViewById(R.id.btn_track_del).performClick();
        // With no track attached, taking one off is refused with a toast before any dialog.
        assertEquals("本图集尚未添加轨迹…", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.btn_track_add).performClick();
        TrackUploadSelectActivity pick = Host.next(d, TrackUploadSelectActivity.class);
        RecyclerView tracks = pick.findViewById(R.id.recycle);
        // The picker lists the one track saved above.
        Host.waitFor(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 1);
        PicHost.tapItem(tracks, 0);
        pick.findViewById(R.id.tv_config).performClick();
        // (The server stores the id before the times: wait for its reply.)
        Host.waitFor(() -> trace.equals(a.traceId) && "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Attaching takes the start and stop from the track's first and last points.
        assertEquals("2026-05-01 08:00:00", a.traceStartTime);
        assertEquals("2026-05-02 09:00:00", a.traceStopTime);

        // A two-day track: the album shows its second day only.
        d.findViewById(R.id.lin_track_time).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        // In the days dialog row 0 is all dates and the following rows are single days in order,
        // so row 2 is the track's second day.
        PicHost.row(days.findViewById(R.id.recycle1), 2).findViewById(R.id.tv_name).performClick();
        days.findViewById(R.id.dia_con).performClick();
        PicHost.until(() -> ((TextView) d.findViewById(R.id.tv_track_time)).getText().toString().equals("05-02"));
        // btn_track_time saves the shown day as a span from 00:00:00 to 23:59:59. The wait also
        // needs the old stop time gone, so both ends of the new span are read together.
        d.findViewById(R.id.btn_track_time).performClick();
        Host.waitFor(() -> "2026-05-02 00:00:00".equals(a.traceStartTime) && !"2026-05-02 09:00:00".equals(a.traceStopTime));
        assertEquals("2026-05-02 23:59:59", a.traceStopTime);

        d.findViewById(R.id.btn_track_del).performClick();
        // Confirming the take-off clears the album's traceId.
        PicHost.confirm();
        Host.waitFor(() -> a.traceId == null);
    }

    /** A picture from the phone goes up into the album with its shooting time. */
    @Test
    public void addPictureFromThePhone() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800000629", "手机图");
        PictureRoutes.Album a = album(server, me, 105, "01");
        PicsShareDetailsActivity d = details("1", 1);
        // Puts a picture with coordinates 30.2, 120.1 in the phone's picker folder.
        PicHost.jpeg(PicHost.pickerDir(), "phone.jpg", 30.2, 120.1, 1);
        d.findViewById(R.id.tv_phone_pic_add).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The new picture is appended after the album's first one, so it sits at index 1.
        PicHost.until(() -> a.pics.size() == 2);
        // The test sends no shooting time with this upload, unlike album()'s uploads, so the
        // stored value comes through the app's own upload.
        assertEquals("2026-05-01 10:20:30", PictureRoutes.data(server).pics.get(a.pics.get(1)).shootingTime);
    }

    /** The pictures on my map are added to my existing album (my album list, from 生成图片集). */
    @Test
    public void addMapPicturesToMyAlbum() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800000126", "地图图");
        // The album's picture has no coordinates in its upload form; the three below share one map
        // spot.
        PictureRoutes.Album a = album(server, me, 105, "01");
        java.io.File dir = PicHost.pickerDir();
        for (String f : new String[]{"a", "b", "c"}) {
            PicHost.upload(server, me, PicHost.jpeg(dir, f + ".jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        }
        MainActivity main = PicHost.home();
        PicHost.tapHomeMap(main);
        EatPlayActivity eat = Host.next(main, EatPlayActivity.class);
        // The map screen must count the three placed pictures before its create button is used.
        Host.waitFor(() -> ((TextView) eat.findViewById(R.id.scroll_tv_pic_num)).getText().toString().startsWith("机位图片3张"));
        eat.findViewById(R.id.tv_create_pic).performClick();
        // Item 1 of the first dialog leads to the list of existing albums, titled 追加至已有图集.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Host.waitFor(() -> "追加至已有图集".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Host.next(eat, PicsShareDetailsActivity.class);
        // One picture before plus three from the map makes four.
        PicHost.until(() -> a.pics.size() == 4);
    }

    /** Sort the album's pictures by shooting date, then take one off (taking off none is refused). */
    @Test
    public void sortAndRemovePictures() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800000329", "排序人");
        PictureRoutes.Album a = album(server, me, 105, "01", "03", "02");
        // Copied before sorting, since the server reorders a.pics.
        List<Long> ids = new ArrayList<>(a.pics);
        PicsShareDetailsActivity d = details("1", 3);

        d.findViewById(R.id.tv_pic_sort).performClick();
        PicsShareSortActivity sort = Host.next(d, PicsShareSortActivity.class);
        RecyclerView grid = sort.findViewById(R.id.recycle);
        Host.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // Choosing shooting time and then sort puts the newest first. Days 01, 03, 02 in upload
        // order are ids 0, 1, 2, so the result is ids 1, 2, 0, that is days 03, 02, 01.
        sort.findViewById(R.id.tv_shooting_time).performClick();
        sort.findViewById(R.id.tv_sort).performClick();
        PicHost.confirm();
        Host.waitFor(sort::isFinishing);
        assertEquals(Arrays.asList(ids.get(1), ids.get(2), ids.get(0)), a.pics);

        d.findViewById(R.id.tv_pic_remove).performClick();
        PicsShareRemoveActivity remove = Host.next(d, PicsShareRemoveActivity.class);
        RecyclerView cells = remove.findViewById(R.id.recycle);
        Host.waitFor(() -> cells.getAdapter().getItemCount() == 3);
        // Removing with nothing ticked is refused only after the confirmation, with a toast.
        remove.findViewById(R.id.tv_remove).performClick();
        PicHost.confirm();
        Host.waitFor(() -> "请选择下架图片".equals(ShadowToast.getTextOfLatestToast()));
        // Cell 0 is now the newest picture, ids.get(1), so removing it leaves ids 2 and 0.
        PicHost.tapItem(cells, 0);
        remove.findViewById(R.id.tv_remove).performClick();
        PicHost.confirm();
        Host.waitFor(() -> cells.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(ids.get(2), ids.get(0)), a.pics);

        // Back on the album, which reloads.
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Returning to the album screen reloads it, now with two pictures.
        in.callActivityOnPause(d);
        in.callActivityOnResume(d);
        RecyclerView shown = d.findViewById(R.id.recycle);
        Host.waitFor(() -> shown.getAdapter().getItemCount() == 2);
    }

    /**
     * In my open album another photographer added a picture; I remove that member. Only the
     * owner takes pictures off, reorders (all pictures, each once) or removes members.
     */
    @Test
    public void removeMember() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String other = server.registerUser("13800000529", "路人", "secret123");
        String me = PicSession.login(server, "13800000429", "发起人");
        // Type 107 is the open kind, so another user may add pictures to it.
        PictureRoutes.Album a = album(server, me, 107, "01");
        long mine = a.pics.get(0);
        long theirs = PicHost.upload(server, other, PicHost.jpeg(PicHost.pickerDir(), "b.jpg", 0, 0, 1), "type=0&isOpen=1");
        String share = "{\"shareId\":" + a.id + ",";
        // The other user may add an own picture to the open album.
        assertTrue(PicHost.post(server, other, "share/addSharePic", share + "\"picId\":\"" + theirs + "\"}"));
        // Three refusals for a member: taking off another's picture, reordering, and removing the
        // owner from the members.
        assertFalse(PicHost.post(server, other, "share/deleteSharePic", share + "\"picId\":\"" + mine + "\"}"));
        assertFalse(PicHost.post(server, other, "share/updateSharePic", share + "\"picId\":\"" + theirs + "," + mine + "\"}"));
        assertFalse(PicHost.post(server, other, "share/deletePhotographerSharePic", share + "\"photographerId\":" + a.userId + "}"));
        // The owner is refused too when the new order leaves out a picture, and when removing the
        // owner from the members.
        assertFalse(PicHost.post(server, me, "share/updateSharePic", share + "\"picId\":\"" + theirs + "\"}"));
        assertFalse(PicHost.post(server, me, "share/deletePhotographerSharePic", share + "\"photographerId\":" + a.userId + "}"));
        // After all the refused requests, the pictures and their order are unchanged.
        assertEquals(Arrays.asList(mine, theirs), a.pics);
        // Nor does a member write the intro, and the owner attaches only an own track.
        assertFalse(PicHost.post(server, other, "share/updateShareIntroduce", "{\"id\":" + a.id + ",\"introduce\":\"x\"}"));
        // The other user's trace of two empty points is saved, giving a track the owner does not
        // own.
        assertTrue(PicHost.post(server, other, "footprint/savePhotographerTrace", "{\"traceName\":\"他的\",\"list\":[{},{}]}"));
        long theirTrace = TrackRoutes.data(server).traces.keySet().iterator().next();
        assertFalse(PicHost.post(server, me, "share/updateShareTrace", "{\"id\":" + a.id + ",\"traceId\":" + theirTrace
                + ",\"traceStartTime\":\"2026-05-01 08:00:00\",\"traceStopTime\":\"2026-05-01 09:00:00\"}"));
        assertTrue(a.introduce == null && a.traceId == null);

        // The album now holds two pictures, mine and theirs.
        PicsShareDetailsActivity d = details("1", 2);
        d.findViewById(R.id.tv_pic_member).performClick();
        PicsShareDelActivity members = Host.next(d, PicsShareDelActivity.class);
        RecyclerView rows = members.findViewById(R.id.recycle);
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        android.view.View row = PicHost.row(rows, 1);
        assertEquals("路人", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_del).performClick();
        PicHost.confirm();
        // Removing the member also takes their picture out, leaving only mine, and the test
        // expects the member list to be empty.
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(Arrays.asList(mine), a.pics);
    }
    /** My open album was deleted elsewhere meanwhile; its members and take-off screens then open empty. */
    @Test
    public void albumDeletedElsewhere() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800000729", "两台手机");
        PictureRoutes.Album a = album(server, me, 107, "01");
        PicsShareDetailsActivity d = details("1", 1);
        // Deleted straight on the server while the album screen is open, as if from a second
        // phone.
        assertTrue(PicHost.post(server, me, "share/deleteShare", "{\"id\":" + a.id + "}"));

        d.findViewById(R.id.tv_pic_member).performClick();
        PicsShareDelActivity members = Host.next(d, PicsShareDelActivity.class);
        d.findViewById(R.id.tv_pic_remove).performClick();
        PicsShareRemoveActivity remove = Host.next(d, PicsShareRemoveActivity.class);
        // Both screens open: the take-off screen shows a count of 0, the members list has no rows,
        // and neither screen closes.
        Host.waitFor(() -> "图片数：0 张".equals(((TextView) remove.findViewById(R.id.tv_pic_number)).getText().toString()));
        assertEquals(0, ((RecyclerView) members.findViewById(R.id.recycle)).getAdapter().getItemCount());
        assertFalse(members.isFinishing() || remove.isFinishing());
    }
    /**
     * From editing my picture, set its region and shooting spot from the dictionary; saving
     * with no region, or creating a spot with no city, is refused.
     */
    @Test
    public void linkPictureToSpot() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000018", "摄影师18");
        PicHost.grantAll();
        // Uploaded with coordinates, so the edit screen has a latitude to show.
        long id = PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.25&longitude=120.15");
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.lin_pic_edit).performClick();
        com.garvonor.wheretogo.ui.activity.MinePicEditSelectActivity list = Host.next(main, com.garvonor.wheretogo.ui.activity.MinePicEditSelectActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycle);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        PicHost.tapItem(rv, 0);
        com.garvonor.wheretogo.ui.activity.PicEditActivity edit = Host.next(list, com.garvonor.wheretogo.ui.activity.PicEditActivity.class);
        // A filled ed_lat shows the picture's details have loaded.
        Host.waitFor(() -> ((TextView) edit.findViewById(R.id.ed_lat)).getText().length() > 0);
        edit.findViewById(R.id.tv_setShooting).performClick();
        com.garvonor.wheretogo.ui.activity.PicEditSetShootingActivity set = Host.next(edit, com.garvonor.wheretogo.ui.activity.PicEditSetShootingActivity.class);
        // Gives the shooting screen time to load before its buttons are tried.
        Host.idle(500);

        // Both refusals come before any region is chosen: confirm needs a region, and a new spot
        // needs province, city and area.
        set.findViewById(R.id.tv_config).performClick();
        assertEquals("请选择图片隶属地区", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.tv_new).performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.tv_country).performClick();
        Dialog area = ShadowDialog.getLatestDialog();
        // Once the dictionary is in, the dialog picks the first country (中国) by itself.
        android.widget.ListView[] levels = {area.findViewById(R.id.lv_city), area.findViewById(R.id.lv_zone),
                area.findViewById(R.id.lv_area)};
        // Three levels here, province, city and area, each tapped at its first entry once it is
        // shown.
        for (android.widget.ListView lv : levels) {
            PicHost.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0 && lv.getVisibility() == android.view.View.VISIBLE);
            lv.performItemClick(null, 0, 0);
        }
        // The area pick also fills the shooting spot, which the test expects to read 西湖.
        PicHost.until(() -> "西湖".equals(((TextView) set.findViewById(R.id.tv_shooting)).getText().toString()));

        // A new spot in that city: a name is needed; the spot then comes with the city's dictionary.
        set.findViewById(R.id.tv_new).performClick();
        PicHost.until(() -> shadowOf(set).peekNextStartedActivity() != null);
        com.garvonor.wheretogo.ui.activity.NewShootingActivity spot = Host.next(set, com.garvonor.wheretogo.ui.activity.NewShootingActivity.class);
        Host.idle(500);
        spot.findViewById(R.id.tv_config).performClick();
        // A spot with no name is sent, and the server's refusal is shown as the toast.
        PicHost.until(() -> "缺少参数: name".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) spot.findViewById(R.id.ed_title)).setText("断桥");
        spot.findViewById(R.id.tv_config).performClick();
        Host.waitFor(spot::isFinishing);
        // Each stored spot is an array; index 1 holds the name and index 2 the city id the spot
        // was given.
        assertEquals("断桥", PictureRoutes.data(server).spots.get(0)[1]);
        assertEquals("3301", PictureRoutes.data(server).spots.get(0)[2]);

        // Confirming now links the picture to the spot and sets its region ids, which the
        // following asserts read back from the picture.
        set.findViewById(R.id.tv_config).performClick();
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.get(id);
        PicHost.until(() -> "330101".equals(p.shootingLocationId));
        Host.waitFor(set::isFinishing);
        assertEquals("3301", p.dicCityId);
        assertEquals("1", p.dicCountryId);
    }

    /** Saving the order on a list that holds only another's album (with my picture) sends nothing and leaves no loading indicator. */
    @Test
    public void saveOrderWithoutOwnAlbums() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String other = server.registerUser("13800000829", "收集者", "secret123");
        String me = PicSession.login(server, "13800000929", "被收集");
        long mine = PicHost.upload(server, me, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1), "type=0&isOpen=1");
        assertTrue(PicHost.post(server, other, "share/addShare", "{\"shareMsg\":\"别人的\",\"type\":105}"));
        PictureRoutes.Album a = only(server);
        assertTrue(PicHost.post(server, other, "share/addSharePic", "{\"shareId\":" + a.id + ",\"picId\":\"" + mine + "\"}"));
        MainActivity main = PicHost.home();
        TextView count = main.findViewById(R.id.tv_sharePicCollectionCount);
        Host.waitFor(() -> "1".equals(count.getText().toString()));
        main.findViewById(R.id.lin_sharePicCollectionCount).performClick();
        PicsShareActivity screen = Host.next(main, PicsShareActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Pending fragment transactions are run so a loading dialog that was just added would be
        // found by its tag.
        screen.getFragmentManager().executePendingTransactions();
        assertEquals(null, screen.getFragmentManager().findFragmentByTag("iosLoadingDialog"));

        screen.findViewById(R.id.tv_save).performClick();
        Host.idle(500);
        screen.getFragmentManager().executePendingTransactions();
        // The same check after save and a pause shows that no loading dialog was left open.
        assertEquals(null, screen.getFragmentManager().findFragmentByTag("iosLoadingDialog"));
    }

    /** Tapping the column count and share on my album before its pictures have come does no harm; the pictures then show. */
    @Test
    public void buttonsBeforeAlbumPicturesCome() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800001029", "急性子");
        album(server, me, 105, "01");
        MainActivity main = PicHost.home();
        TextView count = main.findViewById(R.id.tv_sharePicCollectionCount);
        Host.waitFor(() -> "1".equals(count.getText().toString()));
        main.findViewById(R.id.lin_sharePicCollectionCount).performClick();
        PicsShareActivity screen = Host.next(main, PicsShareActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The album's picture list is held back until the taps are done.
        java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        // The current handler is kept so the wrapper below can pass the request on to it once the
        // gate opens.
        StubServer.Handler pictures = server.authHandler("share/sharePicList");
        server.auth("share/sharePicList", r -> {
            try {
                // Runs on the server side. Waiting at most 10 s keeps a test that fails early from
                // blocking forever.
                gate.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, then still answers the request.
                Thread.currentThread().interrupt();
            }
            return pictures.handle(r);
        });
        PicsShareDetailsActivity d;
        try {
            PicHost.tapItem(list, 1);
            d = Host.next(screen, PicsShareDetailsActivity.class);
            d.findViewById(R.id.tv_number).performClick();
            d.findViewById(R.id.tv_share).performClick();
        } finally {
            // Opened in finally so the held reply always goes out, even if a tap throws.
            gate.countDown();
        }
        RecyclerView grid = d.findViewById(R.id.recycle);
        // Once the gate is released, the reply fills the grid with the one picture and the screen
        // stays open.
        Host.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertFalse(d.isFinishing());
    }

    /** My album is deleted on another phone while its list is shown; opening it then shows an empty album. */
    @Test
    public void openAlbumDeletedMeanwhile() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800001129", "另一台");
        PictureRoutes.Album a = album(server, me, 105, "01");
        MainActivity main = PicHost.home();
        TextView count = main.findViewById(R.id.tv_sharePicCollectionCount);
        Host.waitFor(() -> "1".equals(count.getText().toString()));
        main.findViewById(R.id.lin_sharePicCollectionCount).performClick();
        PicsShareActivity screen = Host.next(main, PicsShareActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Deleted after the list has shown the album, so the row still opens a screen for an album
        // the server no longer has.
        assertTrue(PicHost.post(server, me, "share/deleteShare", "{\"id\":" + a.id + "}"));

        PicHost.tapItem(list, 1);
        PicsShareDetailsActivity d = Host.next(screen, PicsShareDetailsActivity.class);
        // The screen shows its empty view instead of closing.
        Host.waitFor(() -> d.findViewById(R.id.lin_empty).getVisibility() == android.view.View.VISIBLE);
        assertFalse(d.isFinishing());
    }

    /** My two-day track (2 km on 1 and 2 May, 800 m up) attached to the album, as done before. */
    private static void attachTrack(StubServer server, String session, PictureRoutes.Album a) throws Exception {
        // Both points are at 800 m; the shared prefix ends before the day digit.
        String point = "\"altitude\":800,\"time\":\"2026-05-0";
        // Latitude rises by 0.02 degrees at the same longitude, about 2.2 km at roughly 111 km a
        // degree, which is the 2 km of the Javadoc.
        assertTrue(PicHost.post(server, session, "footprint/savePhotographerTrace", "{\"traceName\":\"登山\",\"list\":["
                + "{\"latitude\":30.25,\"longitude\":120.15," + point + "1 08:00:00\"},"
                + "{\"latitude\":30.27,\"longitude\":120.15," + point + "2 09:00:00\"}]}"));
        // Takes the first stored trace, which must be the only one at this point.
        long trace = TrackRoutes.data(server).traces.keySet().iterator().next();
        // Attached straight through the server, with start and stop at the two points' times.
        assertTrue(PicHost.post(server, session, "share/updateShareTrace", "{\"id\":" + a.id + ",\"traceId\":" + trace
                + ",\"traceStartTime\":\"2026-05-01 08:00:00\",\"traceStopTime\":\"2026-05-02 09:00:00\"}"));
    }

    /** On the map of my album, one day of its track is shown, then "all dates" again shows both days. */
    @Test
    public void trackAllDatesAgain() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800001229", "全部日期");
        attachTrack(server, me, album(server, me, 105, "01"));
        PicsShareDetailsActivity d = details("1", 1);
        ((RadioButton) d.findViewById(R.id.radio_map)).setChecked(true);
        TextView shown = d.findViewById(R.id.tv_track_time);
        // The map view first shows the whole range, month and day of the first and last day.
        PicHost.until(() -> "05-01 至 05-02".equals(shown.getText().toString()));
        d.findViewById(R.id.lin_track_time).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        PicHost.row(days.findViewById(R.id.recycle1), 2).findViewById(R.id.tv_name).performClick();
        days.findViewById(R.id.dia_con).performClick();
        PicHost.until(() -> "05-02".equals(shown.getText().toString()));

        d.findViewById(R.id.lin_track_time).performClick();
        // The same dialog object is shown again, so its rows are read from days; row 0 restores
        // all dates.
        PicHost.row(days.findViewById(R.id.recycle1), 0).findViewById(R.id.tv_name).performClick();
        days.findViewById(R.id.dia_con).performClick();
        PicHost.until(() -> "05-01 至 05-02".equals(shown.getText().toString()));
    }

    /** Two pictures from the phone, one of which the server refuses: the other still goes into the album. */
    @Test
    public void phonePicturesOneRefused() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800001329", "一张失败");
        PictureRoutes.Album a = album(server, me, 105, "01");
        PicsShareDetailsActivity d = details("1", 1);
        java.io.File dir = PicHost.pickerDir();
        PicHost.jpeg(dir, "p1.jpg", 30.2, 120.1, 1);
        // Two pictures in the picker folder that differ only in their last jpeg argument.
        PicHost.jpeg(dir, "p2.jpg", 30.2, 120.1, 2);
        java.util.concurrent.atomic.AtomicBoolean refused = new java.util.concurrent.atomic.AtomicBoolean();
        StubServer.Handler upload = server.authHandler("footprintNote/addFootprintNotePic");
        server.auth("footprintNote/addFootprintNotePic", r -> {
            // compareAndSet lets exactly one call fail, whichever picture's upload reaches the
            // server first.
            if (refused.compareAndSet(false, true)) {
                throw new com.garvonor.wheretogo.stubserver.Fail("照片上传失败");
            }
            // Every later call goes to the handler kept above.
            return upload.handle(r);
        });
        d.findViewById(R.id.tv_phone_pic_add).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // One seeded picture plus the one accepted upload makes two.
        PicHost.until(() -> a.pics.size() == 2);
    }

    /** My map pictures go into my existing album, also one whose id is part of the id of the album's picture. */
    @Test
    public void addMapPictureWhoseIdIsInsideAnother() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800001429", "短编号");
        java.io.File dir = PicHost.pickerDir();
        long onMap = 0;
        for (String f : new String[]{"c", "b", "a"}) {
            // onMap ends as the id of the last of the three map uploads.
            onMap = PicHost.upload(server, me, PicHost.jpeg(dir, f + ".jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        }
        // The server gives out many ids meanwhile, so my next picture has one ten times as long (e.g. 10002 and 100021).
        while (server.store().nextId() < onMap * 10) {
        }
        // The empty loop above ends only once nextId reaches ten times onMap, so this upload gets
        // an id after that point. It has no coordinates, so it stays off the map and goes only
        // into the album.
        long inAlbum = PicHost.upload(server, me, PicHost.jpeg(dir, "d.jpg", 0, 0, 1), "type=0&isOpen=1");
        assertTrue(PicHost.post(server, me, "share/addShare", "{\"shareMsg\":\"西湖\",\"type\":105}"));
        PictureRoutes.Album a = only(server);
        assertTrue(PicHost.post(server, me, "share/addSharePic", "{\"shareId\":" + a.id + ",\"picId\":\"" + inAlbum + "\"}"));
        MainActivity main = PicHost.home();
        PicHost.tapHomeMap(main);
        EatPlayActivity eat = Host.next(main, EatPlayActivity.class);
        Host.waitFor(() -> ((TextView) eat.findViewById(R.id.scroll_tv_pic_num)).getText().toString().startsWith("机位图片3张"));
        eat.findViewById(R.id.tv_create_pic).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Host.waitFor(() -> "追加至已有图集".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Host.next(eat, PicsShareDetailsActivity.class);
        // Four pictures: the album's one plus the three from the map.
        PicHost.until(() -> a.pics.size() == 4);
        // The map picture whose id lies inside the album picture's id is among them.
        assertTrue(a.pics.contains(onMap));
    }

    /** On the map of my album I take its track off; adding a picture from the phone then reloads the map without the track's elevation chart. */
    @Test
    public void trackTakenOffStaysOffTheMap() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800001529", "撤轨迹");
        PictureRoutes.Album a = album(server, me, 105, "01");
        attachTrack(server, me, a);
        PicsShareDetailsActivity d = details("1", 1);
        ((RadioButton) d.findViewById(R.id.radio_map)).setChecked(true);
        android.view.View chart = d.findViewById(R.id.lin_altitude_figure);
        // The elevation chart shows while a track is attached.
        PicHost.until(() -> chart.getVisibility() == android.view.View.VISIBLE);
        d.findViewById(R.id.btn_track_del).performClick();
        // The confirmation is matched by its question text.
        PicHost.confirm("确认撤销轨迹？");
        PicHost.until(() -> a.traceId == null && chart.getVisibility() == android.view.View.GONE);

        PicHost.jpeg(PicHost.pickerDir(), "phone.jpg", 30.2, 120.1, 1);
        d.findViewById(R.id.tv_phone_pic_add).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        RecyclerView grid = d.findViewById(R.id.recycle);
        // Adding a picture reloads the map screen. The grid reaching two shows the reload is done
        // before the chart is checked.
        PicHost.until(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(android.view.View.GONE, chart.getVisibility());
    }

    /** My album with its track is deleted on another phone; on its map, taking the track off and attaching another are refused, and the shown track stays. */
    @Test
    public void trackChangesRefusedKeepTheShownTrack() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800001629", "两台手机");
        PictureRoutes.Album a = album(server, me, 105, "01");
        attachTrack(server, me, a);
        String point = "\"altitude\":800,\"time\":\"2026-05-0";
        // A second track on days 3 and 4, which the picker below lists second.
        assertTrue(PicHost.post(server, me, "footprint/savePhotographerTrace", "{\"traceName\":\"夜跑\",\"list\":["
                + "{\"latitude\":30.25,\"longitude\":120.15," + point + "3 08:00:00\"},"
                + "{\"latitude\":30.27,\"longitude\":120.15," + point + "4 09:00:00\"}]}"));
        PicsShareDetailsActivity d = details("1", 1);
        ((RadioButton) d.findViewById(R.id.radio_map)).setChecked(true);
        android.view.View chart = d.findViewById(R.id.lin_altitude_figure);
        TextView shown = d.findViewById(R.id.tv_track_time);
        PicHost.until(() -> chart.getVisibility() == android.view.View.VISIBLE && "05-01 至 05-02".equals(shown.getText().toString()));
        // The album is deleted after its map and track are shown.
        assertTrue(PicHost.post(server, me, "share/deleteShare", "{\"id\":" + a.id + "}"));

        d.findViewById(R.id.btn_track_del).performClick();
        PicHost.confirm("确认撤销轨迹？");
        // The refusal comes as the server's toast, and the chart stays.
        Host.waitFor(() -> "图集不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.VISIBLE, chart.getVisibility());

        // The toast count is kept so the wait below can catch whatever reply comes next.
        int toasts = ShadowToast.shownToastCount();
        d.findViewById(R.id.btn_track_add).performClick();
        // With a track already attached, adding first asks to replace it.
        PicHost.confirm("确认替换已有轨迹？");
        TrackUploadSelectActivity pick = Host.next(d, TrackUploadSelectActivity.class);
        RecyclerView tracks = pick.findViewById(R.id.recycle);
        Host.waitFor(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 2);
        tracks.scrollToPosition(1); // rows are a screen high: the second one, the run of 3 and 4 May
        PicHost.tapItem(tracks, 1);
        pick.findViewById(R.id.tv_config).performClick();
        // Any new toast means the replacement's reply has been handled; its text is not checked.
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        Host.idle(100);
        // The shown range is still that of the first track.
        assertEquals("05-01 至 05-02", shown.getText().toString());
        // all its dates again: the kept track's line and chart are drawn anew
        d.findViewById(R.id.lin_track_time).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        PicHost.row(days.findViewById(R.id.recycle1), 0).findViewById(R.id.tv_name).performClick();
        days.findViewById(R.id.dia_con).performClick();
        Host.idle(300);
        assertEquals(android.view.View.VISIBLE, chart.getVisibility());
    }
}
