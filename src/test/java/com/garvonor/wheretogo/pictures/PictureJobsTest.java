/*
 * Robolectric tests that walk each picture feature from the home screen the way a user taps
 * through it, then check what reached the StubServer or the phone's local store. Each test begins
 * with Host.prepare() and a login, and its assertions read the StubServer through
 * PictureRoutes.data and server.store(). Robolectric does not launch started activities, so each
 * hop is reproduced by hand: the intent a screen started is read with PicHost.started or
 * Host.next, the next activity is built from it, and results go back through receiveResult.
 * Failures are produced by swapping a server route for a handler that throws Fail. Private helpers
 * hold the setup that several tests share: writing gallery photos, opening the label screen,
 * saving a photo offline and opening the position picker.
 */
package com.garvonor.wheretogo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.stubserver.PictureRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.activity.HomePictureActivity;
import com.garvonor.wheretogo.ui.activity.CustomLabelActivity;
import com.garvonor.wheretogo.uinew.home.EatPlayActivity;
import com.garvonor.wheretogo.ui.activity.SelectCoordinatesActivity;
import com.garvonor.wheretogo.ui.activity.PicEditActivity;
import com.garvonor.wheretogo.ui.activity.MinePicEditSelectActivity;
import com.garvonor.wheretogo.ui.activity.UploadVideoActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureMoreActivity;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.utils.ContantParmer;
import org.robolectric.shadows.ShadowToast;
import com.garvonor.wheretogo.ui.image.PicDialogActivity;
import com.garvonor.wheretogo.uinew.home.HomeNew3Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The picture jobs, each from the home page as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class PictureJobsTest {

    /** Home sector 1 → camera → HomePictureActivity → upload with the fed position. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takePhotoWithLocationAndUpload() throws Exception {
        // Host.prepare() comes first in every test. The StubServer it returns is the one that all
        // later assertions read through PictureRoutes.data(server) and server.store().
        StubServer server = Host.prepare();
        PicSession.login(server, "13800000013", "摄影师13");
        PicHost.grantAll();
        File dir = PicHost.pickerDir();
        // This photo is 300 by 400 and holds zero latitude and longitude. The 30.25, 120.16
        // asserted later therefore differs from anything inside the file itself.
        PicHost.jpeg(dir, "shot.jpg", 300, 400, 0, 0, System.currentTimeMillis());   // a portrait photo

        MainActivity main = PicHost.home();
        HomeNew3Fragment home = PicHost.homeFragment(main);
        // The click on camera sector 1 makes MainActivity start the next screen. Robolectric does
        // not run that start, so PicHost.started reads the intent back below.
        home.getView().findViewById(R.id.iv_menu_1).performClick();
        // The position is fed after the click and before HomePictureActivity is built. The screen
        // set up below therefore finds it already in place.
        PicHost.feed(30.25, 120.16);
        Intent shot = PicHost.started(main);
        assertEquals(HomePictureActivity.class.getName(), shot.getComponent().getClassName());
        // setup() runs create, start, resume and the visible step on the very intent MainActivity
        // produced. Any extras the home screen passed reach the picture screen unchanged.
        HomePictureActivity pic = Robolectric.buildActivity(HomePictureActivity.class, shot).setup().get();
        // The type grid fills asynchronously. The tap below waits until the adapter has items,
        // because before that there is no cell at index 4 to tap.
        Host.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) pic.findViewById(R.id.recycle_picType)).getAdapter().getItemCount() > 0);
        PicHost.tapShown(pic.findViewById(R.id.recycle_picType), 4);      // third row of the grid
        pic.findViewById(R.id.ed_explain).performClick();
        // answerDialog types the story into the dialog's ed_content and confirms with tv_config.
        // The same text is expected back as picStory on the server.
        PicHost.answerDialog(R.id.ed_content, "西湖日出", R.id.tv_config);
        // rb_open marks the picture as public, which is asserted below as isOpen 1.
        PicHost.tapShown(pic.findViewById(R.id.rb_open));
        PicHost.tapShown(pic.findViewById(R.id.tv_config));
        // The screen closes itself after a successful upload. The server data is read only after
        // it finishes, and the result code is checked first.
        PicHost.until(pic::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pic).getResultCode());
        // The pics map is read directly. Taking its first value assumes this upload is the only
        // picture stored for this freshly logged-in user.
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.values().iterator().next();
        // The position is the fed one after the app's coordinate conversion (AliMapLocation).
        assertEquals(30.25, p.latitude, 0.01);
        assertEquals(120.16, p.longitude, 0.01);
        assertEquals(1, p.status);
        assertEquals(1, p.isOpen);
        // "30" is the picTypeId of the grid cell tapped at index 4, and it is expected on the
        // stored picture.
        assertEquals("30", p.picTypeId);
        assertEquals("西湖日出", p.picStory);
        // picPath has a leading character that substring(1) drops, which gives the key of the
        // stored file. A non-null entry there shows the image bytes were uploaded, not just the
        // record.
        assertNotNull(server.store().files.get(p.picPath.substring(1)));

        // Back on the home page the uploaded picture is shown in PicDialogActivity, read from the server.
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, shadowOf(pic).getResultIntent());
        Host.idle(1500);
        // Host.next returns the activity that MainActivity started after the result came back.
        // Here it must be PicDialogActivity.
        PicDialogActivity dialog = Host.next(main, PicDialogActivity.class);
        // The wait accepts either outcome, so a dialog that closes itself cannot hang the test.
        // The assertion below then tells the two outcomes apart.
        Host.waitFor(() -> ((TextView) dialog.findViewById(R.id.tv_picStory)).getVisibility() == View.VISIBLE
                || dialog.isFinishing());
        assertFalse(dialog.isFinishing());
    }

    /** Opens the gallery from home sector 2 with the picker folder's files; returns the next screen's intent. */
    private static Intent pickFromGallery(MainActivity main) {
        // The fragment's sector 2 click starts the gallery flow. The caller gets the started
        // intent back instead of a built screen.
        PicHost.homeFragment(main).getView().findViewById(R.id.iv_menu_2).performClick();
        return PicHost.started(main);
    }

    /**
     * Writes n photos of 400 by 300 named g0.jpg, g1.jpg and so on. Their positions step by 0.01
     * degree from 31.0, 121.0, and their times step by one second from 100 000 ms ago. For
     * example, i = 2 gives g2.jpg at 31.02, 121.02 with time t + 2000. For every photo, latitude
     * minus 31 equals longitude minus 121, and uploadSeveralFromGallery checks that pairing.
     */
    private static void givenPhotos(File dir, int n) throws Exception {
        long t = System.currentTimeMillis() - 100_000;
        for (int i = 0; i < n; i++) {
            PicHost.jpeg(dir, "g" + i + ".jpg", 400, 300, 31.0 + i * 0.01, 121.0 + i * 0.01, t + i * 1000);
        }
    }

    /** Home sector 2 → gallery (3 photos) → HomePictureMoreActivity → each goes up with its EXIF position. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadSeveralFromGallery() throws Exception {
        StubServer server = Host.prepare();
        PicSession.login(server, "13800000014", "摄影师14");
        PicHost.grantAll();
        // The three photos must be in the picker folder before the home screen is built and sector
        // 2 is tapped.
        givenPhotos(PicHost.pickerDir(), 3);
        MainActivity main = PicHost.home();
        Intent more = pickFromGallery(main);
        // The gallery choice leads to the multi-photo screen, not to the single-camera
        // HomePictureActivity.
        assertEquals(HomePictureMoreActivity.class.getName(), more.getComponent().getClassName());
        HomePictureMoreActivity act = Robolectric.buildActivity(HomePictureMoreActivity.class, more).setup().get();
        Host.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) act.findViewById(R.id.recycle_picType)).getAdapter().getItemCount() > 0);
        // As in the camera test, the grid must have items before a cell can be tapped. Index 3 is
        // expected to yield type "29" below.
        PicHost.tapShown(act.findViewById(R.id.recycle_picType), 3);      // second row of the grid
        PicHost.tapShown(act.findViewById(R.id.rb_open));
        PicHost.tapShown(act.findViewById(R.id.tv_config));
        PicHost.until(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The map's values are copied into a list so their count and each picture can be checked
        // without depending on map order.
        List<PictureRoutes.Pic> pics = new ArrayList<>(PictureRoutes.data(server).pics.values());
        assertEquals(3, pics.size());
        java.util.Set<Long> lats = new java.util.HashSet<>();
        for (PictureRoutes.Pic p : pics) {
            // Every photo of the batch carries the one type chosen on the screen.
            assertEquals("29", p.picTypeId);
            // Rounding latitude times 100 turns 31.00, 31.01 and 31.02 into 3100, 3101 and 3102.
            // Three distinct values in the set show that each photo kept its own EXIF latitude and
            // did not share one.
            lats.add(Math.round(p.latitude * 100));
            // This ties each longitude to its own latitude. For g1, 31.01 - 31.0 and 121.01 -
            // 121.0 are both 0.01, within 1e-4. A latitude paired with another photo's longitude
            // would differ by 0.01 and fail.
            assertEquals(p.latitude - 31.0, p.longitude - 121.0, 1e-4);
        }
        assertEquals(3, lats.size());
    }

    /** The gallery's limit: it is opened for at most 12 photos, so of 13 only 12 reach the upload screen. */
    @Test
    public void galleryTakesAtMostTwelve() throws Exception {
        StubServer server = Host.prepare();
        PicSession.login(server, "13800000114", "摄影师114");
        PicHost.grantAll();
        // Thirteen photos is one more than the twelve the gallery accepts.
        givenPhotos(PicHost.pickerDir(), 13);
        Intent more = pickFromGallery(PicHost.home());
        // The picked photos travel in the ContantParmer.DATA extra. Only their count matters here,
        // so the next screen is never built.
        List<?> picked = (List<?>) more.getSerializableExtra(ContantParmer.DATA);
        assertEquals(12, picked.size());
    }

    /** Offline, the gallery photos wait in SaveLocationBean type 3; back on Wi-Fi, MainActivity sends them up. */
    @Test
    public void offlinePhotosWaitAndGoUpLater() throws Exception {
        StubServer server = Host.prepare();
        PicSession.login(server, "13800000214", "摄影师214");
        PicHost.grantAll();
        givenPhotos(PicHost.pickerDir(), 2);
        // The network is on while the screens are built and switched off just before confirming.
        // Only the upload itself meets the offline state.
        PicHost.network(true);
        MainActivity main = PicHost.home();
        Intent more = pickFromGallery(main);
        HomePictureMoreActivity act = Robolectric.buildActivity(HomePictureMoreActivity.class, more).setup().get();
        // Host.idle(200) lets the upload screen finish loading while still online.
        Host.idle(200);
        PicHost.network(false);
        act.findViewById(R.id.tv_config).performClick();
        // Both photos end up in one record. queryPicAll(3) counts saved type-3 records, not
        // photos, and the server has received nothing.
        assertEquals(1, DaoUtlis.queryPicAll(3).size());
        assertTrue(PictureRoutes.data(server).pics.isEmpty());

        PicHost.network(true);
        // 31 000 ms of idle time covers a timed job of up to about 30 seconds. The background
        // sender can therefore run before the wait below.
        Host.idle(31_000);
        // The record leaving the local store marks the end of the background send.
        PicHost.until(() -> DaoUtlis.queryPicAll(3).isEmpty());
        // MainActivity.uploadingHomePic sends the first photo of a saved record.
        assertEquals(1, PictureRoutes.data(server).pics.size());
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.values().iterator().next();
        // The saved record kept the open choice, which is sent as isOpen 1. A latitude above 30.9
        // can only be one of the EXIF positions starting at 31.0, not zero.
        assertEquals(1, p.isOpen);
        assertTrue(p.latitude > 30.9);
    }

    /** A camera photo without a position: the photo still goes up, stored without a position. */
    @Test
    public void uploadWithoutPosition() throws Exception {
        StubServer server = Host.prepare();
        PicSession.login(server, "13800000313", "摄影师313");
        PicHost.grantAll();
        // This call passes zero for both coordinates, and no position is fed afterwards. The file
        // therefore carries nothing the upload could use.
        PicHost.jpeg(PicHost.pickerDir(), "shot.jpg", 0, 0, System.currentTimeMillis());
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.iv_menu_1).performClick();
        HomePictureActivity pic = Robolectric.buildActivity(HomePictureActivity.class, PicHost.started(main)).setup().get();
        // Host.idle(600) gives the screen time to load before confirming, with no type, story or
        // open choice set.
        Host.idle(600);
        pic.findViewById(R.id.tv_config).performClick();
        PicHost.until(pic::isFinishing);
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.values().iterator().next();
        // A tolerance of 0 demands an exact zero, so no position was filled in from elsewhere.
        assertEquals(0, p.latitude, 0);
        assertEquals(0, p.longitude, 0);
        // The empty-string check compares with the value the server stored when no story was
        // typed.
        assertEquals("", p.picStory);   // no story written: none stored
        // The toast is how the user learns that the photo went up without a position.
        assertEquals("上传成功，照片没有位置信息", ShadowToast.getTextOfLatestToast());
    }

    /** Home "edit pictures" → MinePicEditSelectActivity → video from the gallery → UploadVideoActivity → upload (type 1). */
    @Test
    public void uploadVideo() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000015", "摄影师15");
        PicHost.grantAll();
        // "Edit pictures" opens only for a user who has pictures already.
        long photo = PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "mine.jpg", 0, 0, 1), "type=0");
        File dir = PicHost.pickerDir();
        // Writes 4096 zero bytes as clip.mp4. That same length is compared with the stored file at
        // the end.
        java.nio.file.Files.write(new File(dir, "clip.mp4").toPath(), new byte[4096]);
        // A jpg sits in the same folder as the video. The total of two pictures asserted below,
        // the setup photo plus one video, shows that the jpg was not sent along.
        PicHost.jpeg(dir, "not-a-video.jpg", 30, 120, System.currentTimeMillis());
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.lin_pic_edit).performClick();
        MinePicEditSelectActivity edit = Host.next(main, MinePicEditSelectActivity.class);
        // iv_menu_4 on the edit-select screen leads to UploadVideoActivity.
        edit.findViewById(R.id.iv_menu_4).performClick();
        Intent up = PicHost.started(edit);
        assertEquals(UploadVideoActivity.class.getName(), up.getComponent().getClassName());
        UploadVideoActivity video = Robolectric.buildActivity(UploadVideoActivity.class, up).setup().get();
        Host.idle(600);
        video.findViewById(R.id.ed_explain).performClick();
        // The story is typed through the same dialog helper the camera test uses.
        PicHost.answerDialog(R.id.ed_content, "溪水", R.id.tv_config);
        video.findViewById(R.id.tv_config).performClick();
        PicHost.until(video::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals(2, PictureRoutes.data(server).pics.size());
        // The photo uploaded during setup is excluded by its id, which leaves only the video.
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.values().stream().filter(x -> x.id != photo).findFirst().get();
        // picType 1 marks the video, while the setup picture was sent with type=0.
        assertEquals(1, p.picType);
        assertEquals("溪水", p.picStory);
        assertTrue(p.picPath.endsWith(".mp4"));
        // The stored file must hold exactly the 4096 bytes written earlier, so the whole file was
        // uploaded.
        assertEquals(4096, server.store().files.get(p.picPath.substring(1)).length);
    }

    /** Home "edit pictures" → MinePicEditSelectActivity lists my pictures → PicEditActivity: edit one, delete another. */
    @Test
    public void browseEditAndDeleteMyPictures() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000016", "摄影师16");
        PicHost.grantAll();
        File dir = PicHost.pickerDir();
        // The first picture has position 30.1, 120.1, type id 1 and a 2025 shooting time. The
        // query is form-encoded, so %20 is the space between date and time.
        long first = PicHost.upload(server, session, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.1&longitude=120.1&picTypeId=1&shootingTime=2025-04-01%2010:00:00");
        // The second picture is shot a year later, which puts it at index 0 in the newest-first
        // list.
        long second = PicHost.upload(server, session, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.2&longitude=120.2&shootingTime=2026-04-01%2010:00:00");
        // type=1 makes this upload a video. The picture list leaves it out, hence the count of 2
        // below.
        PicHost.upload(server, session, PicHost.jpeg(dir, "c.jpg", 0, 0, 1), "type=1&isOpen=1");

        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.lin_pic_edit).performClick();
        MinePicEditSelectActivity list = Host.next(main, MinePicEditSelectActivity.class);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recycle);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);   // pictures only, the video is under "video"

        PicHost.tapItem(rv, 1);                                     // newest first: the second is at 0
        PicEditActivity edit = Host.next(list, PicEditActivity.class);
        // ed_lat fills only once the picture's details arrive. Reading it earlier would give empty
        // text.
        Host.waitFor(() -> ((TextView) edit.findViewById(R.id.ed_lat)).getText().length() > 0);
        assertEquals("30.1", ((TextView) edit.findViewById(R.id.ed_lat)).getText().toString());
        edit.findViewById(R.id.ed_story).performClick();
        // The story dialog is taken as the latest dialog Robolectric recorded, right after the
        // click that opened it.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.ed_content)).setText("改过的说明");
        // The dialog is closed with iv_close, not a confirm button. The typed story is still
        // expected on the server as picStory.
        d.findViewById(R.id.iv_close).performClick();
        // rb_noOpen makes the picture private, which is expected as isOpen 0.
        edit.findViewById(R.id.rb_noOpen).performClick();
        edit.findViewById(R.id.tv_config).performClick();
        Host.waitFor(edit::isFinishing);
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.get(first);
        assertEquals("改过的说明", p.picStory);
        assertEquals(0, p.isOpen);
        // Changing story and visibility must leave the stored position at exactly 30.1.
        assertEquals(30.1, p.latitude, 1e-9);

        // Index 0 is the second, newer picture, and this one is deleted.
        PicHost.tapItem(rv, 0);
        PicEditActivity del = Host.next(list, PicEditActivity.class);
        Host.waitFor(() -> ((TextView) del.findViewById(R.id.ed_lat)).getText().length() > 0);
        del.findViewById(R.id.tv_del).performClick();
        // Deletion asks for confirmation first. The picture is removed from the server only after
        // confirm().
        PicHost.confirm();
        Host.waitFor(del::isFinishing);
        assertFalse(PictureRoutes.data(server).pics.containsKey(second));
        // Two entries remain: the first picture and the video.
        assertEquals(2, PictureRoutes.data(server).pics.size());
    }

    /** PicEditActivity → SelectCoordinatesActivity: the map is moved to the right spot and saved as the position. */
    @Test
    public void fixPicturePosition() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000017", "摄影师17");
        PicHost.grantAll();
        long id = PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1),
                "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.lin_pic_edit).performClick();
        MinePicEditSelectActivity list = Host.next(main, MinePicEditSelectActivity.class);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recycle);
        // One picture, so index 0 is the one with position 30.1, 120.1.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        PicHost.tapItem(rv, 0);
        PicEditActivity edit = Host.next(list, PicEditActivity.class);
        Host.waitFor(() -> ((TextView) edit.findViewById(R.id.ed_lat)).getText().length() > 0);
        edit.findViewById(R.id.tv_map_location).performClick();
        // peekNextStartedActivity leaves the intent in the queue for Host.next below. The copy is
        // kept so the picker's result can be returned to PicEditActivity later.
        Intent toPick = shadowOf(edit).peekNextStartedActivity();
        SelectCoordinatesActivity pick = Host.next(edit, SelectCoordinatesActivity.class);
        Host.idle(100);
        // The map's camera is moved straight to 30.3, 120.4 through the MapView found in the
        // picker's window. Host.idle(10) lets the move be handled before tv_save reads the centre.
        PicHost.mapViewIn(pick.getWindow().getDecorView()).getMapAsync(m -> m.moveCamera(
                com.huawei.hms.maps.CameraUpdateFactory.newLatLng(new com.huawei.hms.maps.model.LatLng(30.3, 120.4))));
        Host.idle(10);
        // Saving writes the new position to the server before the edit screen receives any result.
        // The assertions below check the server first.
        pick.findViewById(R.id.tv_save).performClick();
        Host.waitFor(pick::isFinishing);
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.get(id);
        assertEquals(30.3, p.latitude, 1e-6);
        assertEquals(120.4, p.longitude, 1e-6);

        // Back on PicEditActivity the stored position is read again.
        shadowOf(edit).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Host.waitFor(() -> ((TextView) edit.findViewById(R.id.ed_lat)).getText().toString().equals("30.3"));
    }

    /** The rule of fixing a position: a picture without a position cannot be placed on the map (no screen opens). */
    @Test
    public void noPositionNoMap() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000117", "摄影师117");
        PicHost.grantAll();
        long id = PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1), "type=0&isOpen=1");
        // PicEditActivity is built directly, with the picture id as a string in ContantParmer.ID,
        // skipping the list screen.
        PicEditActivity edit = Robolectric.buildActivity(PicEditActivity.class,
                new Intent().putExtra(ContantParmer.ID, String.valueOf(id))).setup().get();
        // The upload time text serves as the sign that the details have loaded. ed_lat has no
        // value to show for a picture without a position.
        Host.waitFor(() -> PictureRoutes.data(server).pics.get(id) != null && edit.findViewById(R.id.ed_lat) != null
                && ((TextView) edit.findViewById(R.id.tv_upload_time)).getText().length() > 0);
        edit.findViewById(R.id.tv_map_location).performClick();
        // A toast is the only reaction, and the null next-started activity shows that no map
        // screen was requested.
        assertEquals("无效位置坐标…", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
    }

    /** The map picker saved at once, without moving the map, keeps the picture's position. */
    @Test
    public void saveWithoutMovingKeepsThePosition() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000317", "摄影师317");
        PicHost.grantAll();
        long id = PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1),
                "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        PicEditActivity edit = Robolectric.buildActivity(PicEditActivity.class,
                new Intent().putExtra(ContantParmer.ID, String.valueOf(id))).setup().get();
        Host.waitFor(() -> ((TextView) edit.findViewById(R.id.ed_lat)).getText().length() > 0);
        edit.findViewById(R.id.tv_map_location).performClick();
        SelectCoordinatesActivity pick = Host.next(edit, SelectCoordinatesActivity.class);
        // tv_save is tapped at once, with the map left where the picture's own position placed it.
        pick.findViewById(R.id.tv_save).performClick();
        Host.waitFor(pick::isFinishing);
        assertEquals(30.1, PictureRoutes.data(server).pics.get(id).latitude, 1e-6);
        assertEquals(120.1, PictureRoutes.data(server).pics.get(id).longitude, 1e-6);
    }

    /** PicEditActivity's position dialog → PicLocEditSelectActivity: another picture's position copied and saved. */
    @Test
    public void copyPositionFromAnotherPicture() throws Exception {
        StubServer server = Host.prepare();
        // This login goes through Session.logIn with a password and keeps the access token, where
        // other tests use PicSession.login.
        String session = com.garvonor.wheretogo.account.Session.logIn(server, "13800000217", "摄影师217", "secret1").getAccessToken();
        PicHost.grantAll();
        File dir = PicHost.pickerDir();
        // The source picture is uploaded first, with 30.5, 120.5 and altitude 88.
        PicHost.upload(server, session, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.5&longitude=120.5&altitude=88");
        // The target picture is uploaded second, so it is newest and sits at index 0 in the list.
        long id = PicHost.upload(server, session, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.lin_pic_edit).performClick();
        MinePicEditSelectActivity list = Host.next(main, MinePicEditSelectActivity.class);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recycle);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        PicHost.tapItem(rv, 0);                                     // newest first
        PicEditActivity edit = Host.next(list, PicEditActivity.class);
        Host.waitFor(() -> ((TextView) edit.findViewById(R.id.ed_lat)).getText().length() > 0);
        edit.findViewById(R.id.tv_set_loc).performClick();
        android.app.Dialog setLoc = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // iv_upload in the position dialog opens the list of other pictures to copy from. The
        // started intent is peeked so the result can be returned later.
        setLoc.findViewById(R.id.iv_upload).performClick();
        Intent toSelect = shadowOf(edit).peekNextStartedActivity();
        com.garvonor.wheretogo.ui.activity.PicLocEditSelectActivity select =
                Host.next(edit, com.garvonor.wheretogo.ui.activity.PicLocEditSelectActivity.class);
        androidx.recyclerview.widget.RecyclerView pics = select.findViewById(R.id.recycle);
        // Both of the user's pictures are offered as sources.
        Host.waitFor(() -> pics.getAdapter().getItemCount() == 2);
        // Row 1 is the older picture, whose 30.5, 120.5 position is picked with iv_select.
        PicHost.row(pics, 1).findViewById(R.id.iv_select).performClick();
        select.findViewById(R.id.tv_config).performClick();
        Host.waitFor(select::isFinishing);

        // Returning the result fills in the copied values while setLoc is still open. Its
        // tv_config then saves them, and the toast confirms it.
        shadowOf(edit).receiveResult(toSelect, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("30.5", ((TextView) edit.findViewById(R.id.ed_lat)).getText().toString());
        setLoc.findViewById(R.id.tv_config).performClick();
        Host.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.get(id);
        assertEquals(30.5, p.latitude, 1e-6);
        assertEquals(120.5, p.longitude, 1e-6);
        // The altitude 88 is copied along with latitude and longitude.
        assertEquals(88, p.altitude);
    }

    /** The position dialog closed and opened again keeps a decimal position, and confirming saves it unchanged. */
    @Test
    public void reopenedPositionDialogKeepsPosition() throws Exception {
        StubServer server = Host.prepare();
        String session = com.garvonor.wheretogo.account.Session.logIn(server, "13800000317", "摄影师317", "secret1").getAccessToken();
        PicHost.grantAll();
        long id = PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "c.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.lin_pic_edit).performClick();
        MinePicEditSelectActivity list = Host.next(main, MinePicEditSelectActivity.class);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recycle);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        PicHost.tapItem(rv, 0);
        PicEditActivity edit = Host.next(list, PicEditActivity.class);
        Host.waitFor(() -> ((TextView) edit.findViewById(R.id.ed_lat)).getText().length() > 0);
        edit.findViewById(R.id.tv_set_loc).performClick();
        android.app.Dialog setLoc = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Closing with iv_close and tapping tv_set_loc again reuses setLoc. Its fields are read
        // without fetching the latest dialog a second time.
        setLoc.findViewById(R.id.iv_close).performClick();
        edit.findViewById(R.id.tv_set_loc).performClick();
        // The decimal longitude must read exactly "120.1" after reopening, with no rounding or
        // reformatting.
        assertEquals("120.1", ((TextView) setLoc.findViewById(R.id.ed_lon_pop)).getText().toString());
        setLoc.findViewById(R.id.tv_config).performClick();
        Host.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.get(id);
        assertEquals(30.1, p.latitude, 1e-6);
        assertEquals(120.1, p.longitude, 1e-6);
    }

    /** Opens CustomLabelActivity as a user does: home map (tab 1, my pictures) → EatPlayActivity → "新建自定义". */
    private static CustomLabelActivity openLabels(MainActivity main) {
        // The tab follows the dashboard counts, which arrive from the server after the page shows.
        Host.waitFor(() -> "1".contentEquals(((TextView) main.findViewById(R.id.tv_mine_pic_sum)).getText()));
        // With one picture counted, tapHomeMap opens EatPlayActivity on the user's own pictures.
        PicHost.tapHomeMap(main);
        EatPlayActivity eat = Host.next(main, EatPlayActivity.class);
        // Host.idle(200) lets EatPlayActivity finish loading before tv_custom is tapped.
        Host.idle(200);
        eat.findViewById(R.id.tv_custom).performClick();
        CustomLabelActivity labels = Host.next(eat, CustomLabelActivity.class);
        return labels;
    }

    /**
     * Fills the last row of the label list, the row for new entries, with a name and an order
     * number, then taps its add button. It first waits for at least one row, since the list loads
     * asynchronously. It does not wait for the new label, so callers wait on the row count or on a
     * toast.
     */
    private static void addLabel(CustomLabelActivity labels, String name, String number) {
        androidx.recyclerview.widget.RecyclerView rv = labels.findViewById(R.id.recycle);
        Host.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        View add = PicHost.row(rv, rv.getAdapter().getItemCount() - 1);
        ((TextView) add.findViewById(R.id.ed_serviceName)).setText(name);
        ((TextView) add.findViewById(R.id.ed_serviceId)).setText(number);
        add.findViewById(R.id.tv_add).performClick();
    }

    /** My labels — add two, rename one, delete one (asked first, with its use count). */
    @Test
    public void manageMyLabels() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000019", "摄影师19");
        PicHost.grantAll();
        // The home map opens "my pictures" only for a user who has pictures (else the platform tab).
        PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "mine.jpg", 0, 0, 1), "type=0");
        CustomLabelActivity labels = openLabels(PicHost.home());
        androidx.recyclerview.widget.RecyclerView rv = labels.findViewById(R.id.recycle);
        // 夜景 gets number 2 and 日出 gets number 1. The list therefore sorts them in the opposite
        // order to how they were added.
        addLabel(labels, "夜景", "2");
        // The count includes the add row: one label gives 2, two labels give 3.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        addLabel(labels, "日出", "1");
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // The server holds only the two real labels, because the add row exists only on the phone.
        assertEquals(2, PictureRoutes.data(server).labels.size());

        PicHost.row(rv, 1).findViewById(R.id.lin_value).performClick();   // ordered by number: 日出, 夜景
        // Tapping the label's value loads its name into ed_name for renaming.
        assertEquals("夜景", ((TextView) labels.findViewById(R.id.ed_name)).getText().toString());
        ((TextView) labels.findViewById(R.id.ed_name)).setText("城市夜景");
        // tv_save sends the new name, and the row text changes only after the list is read again.
        labels.findViewById(R.id.tv_save).performClick();
        // the list is read again once the server has stored the new name
        Host.waitFor(() -> "城市夜景".contentEquals(((TextView) PicHost.row(rv, 1).findViewById(R.id.serviceName)).getText()));
        assertTrue(PictureRoutes.labelsOf(server).contains("城市夜景"));

        // Row 0 is now 日出, the label that gets deleted.
        PicHost.row(rv, 0).findViewById(R.id.lin_value).performClick();
        labels.findViewById(R.id.tv_del).performClick();
        PicHost.confirm("确认删除？");                                     // asked after the label's use count comes
        Host.waitFor(() -> PictureRoutes.data(server).labels.size() == 1);
        // Only the renamed label is left on the server.
        assertEquals(java.util.Collections.singletonList("城市夜景"), PictureRoutes.labelsOf(server));
    }

    /** A new label's typed name survives a tap on an existing label before "add". */
    @Test
    public void typedLabelSurvivesChoosingAnother() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000219", "摄影师219");
        PicHost.grantAll();
        PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "mine.jpg", 0, 0, 1), "type=0");
        CustomLabelActivity labels = openLabels(PicHost.home());
        androidx.recyclerview.widget.RecyclerView rv = labels.findViewById(R.id.recycle);
        addLabel(labels, "夜景", "1");
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // With one label present, row 1 is the add row.
        View add = PicHost.row(rv, 1);
        ((TextView) add.findViewById(R.id.ed_serviceName)).setText("日出");
        ((TextView) add.findViewById(R.id.ed_serviceId)).setText("2");
        // Tapping label row 0 between typing and adding must not clear what was typed in the add
        // row.
        PicHost.row(rv, 0).findViewById(R.id.lin_value).performClick();
        PicHost.row(rv, 1).findViewById(R.id.tv_add).performClick();
        // Two labels on the server, 夜景 and the typed 日出, show that the add went through.
        Host.waitFor(() -> PictureRoutes.data(server).labels.size() == 2);
        assertTrue(PictureRoutes.labelsOf(server).contains("日出"));
    }

    /** The label rules: a label needs a name; the same name twice is refused by the server. */
    @Test
    public void labelNeedsNameAndIsUnique() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000119", "摄影师119");
        PicHost.grantAll();
        // The home map opens "my pictures" only for a user who has pictures (else the platform tab).
        PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "mine.jpg", 0, 0, 1), "type=0");
        CustomLabelActivity labels = openLabels(PicHost.home());
        androidx.recyclerview.widget.RecyclerView rv = labels.findViewById(R.id.recycle);
        // The phone refuses an empty name with a toast. The final count of one label shows that
        // nothing reached the server.
        addLabel(labels, "", "1");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        addLabel(labels, "夜景", "1");
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The same name with a different number is refused by the server, which answers with a
        // toast.
        addLabel(labels, "夜景", "2");
        Host.waitFor(() -> "标签已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, PictureRoutes.data(server).labels.size());
    }

    /**
     * Offline, the camera photo waits in SaveLocationBean type 3 with the map position, the open choice and the label the
     * user set; back on Wi-Fi the background upload sends it with them.
     */
    @Test
    public void offlinePhotoKeepsTheChoicesMade() throws Exception {
        StubServer server = Host.prepare();
        // photoSavedOffline leaves the network off and returns the id of the label it chose.
        long label = photoSavedOffline(server, PicSession.login(server, "13800000413", "摄影师413"));

        assertEquals(1, DaoUtlis.queryPicAll(3).size());
        // The first LocalMedia of the one type-3 record holds the choices that were saved.
        com.luck.picture.lib.entity.LocalMedia kept = DaoUtlis.queryPicAll(3).get(0).getPicturesList().get(0);
        // 30.3, 120.4 is where the map was moved, not the fed 30.25, 120.16, so the moved map's
        // centre is what gets kept.
        assertEquals(30.3, kept.getLat(), 1e-6);
        assertEquals(120.4, kept.getLon(), 1e-6);
        assertFalse(kept.isOpen());
        // Label ids are stored each followed by a comma. A label id of 5, for example, would read
        // "5,".
        assertEquals(label + ",", kept.getPicLabel());
        assertTrue(PictureRoutes.data(server).pics.isEmpty());

        PicHost.network(true);
        // As in the gallery offline test, 31 000 ms of idle time gives the timed background send
        // room to run.
        Host.idle(31000);
        Host.waitFor(() -> !PictureRoutes.data(server).pics.isEmpty());
        PictureRoutes.Pic sent = PictureRoutes.data(server).pics.values().iterator().next();
        assertEquals(0, sent.isOpen);
        assertEquals(label + ",", sent.picLabel);
        // The wait ends once the sent record has left the local store.
        Host.waitFor(() -> DaoUtlis.queryPicAll(3).isEmpty());
    }

    /** A stored photo that the server refuses in the background upload stays on the phone and is sent only once. */
    @Test
    public void storedPhotoTheServerRefusesIsKept() throws Exception {
        StubServer server = Host.prepare();
        photoSavedOffline(server, PicSession.login(server, "13800000414", "摄影师414"));
        java.util.concurrent.atomic.AtomicInteger sent = new java.util.concurrent.atomic.AtomicInteger();
        // The upload route is replaced by a handler that counts each call and throws Fail every
        // time, so every background send is refused.
        server.auth("footprintNote/addFootprintNotePic", r -> {
            sent.incrementAndGet();
            throw new com.garvonor.wheretogo.stubserver.Fail("照片上传失败");
        });

        PicHost.network(true);
        Host.idle(31000);
        // This waits for the first refused send to happen before checking for more.
        Host.waitFor(() -> sent.get() == 1);
        // Twenty rounds of 100 ms looper idle plus 50 ms sleep give about 2 s of looper time and 1
        // s of real time for any retry to appear. The count still being 1 shows there was none.
        for (int i = 0; i < 20; i++) {
            Host.idle(100);
            Thread.sleep(50);
        }
        assertEquals(1, sent.get());
        // The refused photo's record is still in the local store.
        assertEquals(1, DaoUtlis.queryPicAll(3).size());
    }

    /**
     * From the home screen's camera button, the photo is saved with no network after moving the map, choosing private
     * and one custom label; returns the label's id.
     */
    private static long photoSavedOffline(StubServer server, String session) throws Exception {
        PicHost.grantAll();
        // The label is created through the API before any screen opens. Taking the first key of
        // the labels map assumes it is the user's only label.
        PicHost.post(server, session, "picInfo/addPicLabel", "{\"name\":\"日出\",\"orderBy\":\"1\"}");
        long label = PictureRoutes.data(server).labels.keySet().iterator().next();
        PicHost.jpeg(PicHost.pickerDir(), "shot.jpg", 300, 400, 0, 0, System.currentTimeMillis());
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.iv_menu_1).performClick();
        // The fed 30.25, 120.16 is replaced later by moving the map.
        PicHost.feed(30.25, 120.16);
        HomePictureActivity pic = Robolectric.buildActivity(HomePictureActivity.class, PicHost.started(main)).setup().get();
        Host.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) pic.findViewById(R.id.recycle_picType)).getAdapter().getItemCount() > 0);
        // Host.idle(600) after the grid loads lets the screen finish its online setup before the
        // network is cut.
        Host.idle(600);
        PicHost.network(false);
        // As in fixPicturePosition, the map is moved to 30.3, 120.4 and given 10 ms to settle.
        PicHost.mapViewIn(pic.getWindow().getDecorView()).getMapAsync(m -> m.moveCamera(
                com.huawei.hms.maps.CameraUpdateFactory.newLatLng(new com.huawei.hms.maps.model.LatLng(30.3, 120.4))));
        Host.idle(10);
        pic.findViewById(R.id.rb_noOpen).performClick();
        com.garvonor.wheretogo.account.Start.answered(); // the user's labels are in
        pic.findViewById(R.id.tv_custom_picType).performClick();
        // The label chooser is an AlertDialog. clickOnItem(0) ticks the one label, and the
        // positive button confirms it.
        android.app.AlertDialog labels = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(labels).clickOnItem(0);
        labels.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(10);
        // Confirming with no network stores the photo locally instead of sending it.
        pic.findViewById(R.id.tv_config).performClick();
        return label;
    }

    /**
     * A camera photo the server refuses: its message shows and the screen stays open to try again. The user's own labels
     * refused too: tapping them opens nothing.
     */
    @Test
    public void refusedPhotoUploadKeepsTheScreen() throws Exception {
        StubServer server = Host.prepare();
        PicSession.login(server, "13800000513", "摄影师513");
        PicHost.grantAll();
        PicHost.jpeg(PicHost.pickerDir(), "shot.jpg", 0, 0, System.currentTimeMillis());
        // The labels route now always fails. Tapping tv_custom_picType below must then pass
        // without error, with no label chooser to answer.
        server.auth("picInfo/listPicLabel", r -> {
            throw new com.garvonor.wheretogo.stubserver.Fail("标签读取失败");
        });
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.iv_menu_1).performClick();
        HomePictureActivity pic = Robolectric.buildActivity(HomePictureActivity.class, PicHost.started(main)).setup().get();
        Host.idle(600);
        com.garvonor.wheretogo.account.Start.answered();
        pic.findViewById(R.id.tv_custom_picType).performClick();
        // The upload route is made to fail only after the screen has loaded and the label tap is
        // done.
        server.auth("footprintNote/addFootprintNotePic", r -> {
            throw new com.garvonor.wheretogo.stubserver.Fail("照片上传失败");
        });
        pic.findViewById(R.id.tv_config).performClick();
        Host.waitFor(() -> "照片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Host.idle(1500) gives any delayed close time to happen before checking that the screen
        // is still open.
        Host.idle(1500);
        assertFalse(pic.isFinishing());
        // Nothing was stored, so the user can try again from the same screen.
        assertTrue(PictureRoutes.data(server).pics.isEmpty());
    }

    /** The area picker cancelled after choosing a province and opened again confirms only the country it shows. */
    @Test
    public void reopenedAreaPickerConfirmsShownArea() throws Exception {
        StubServer server = Host.prepare();
        com.garvonor.wheretogo.ui.activity.PicLocEditSelectActivity select = openPicLocSelect(server, "13800000417");
        select.findViewById(R.id.ll_are).performClick();
        android.app.Dialog areas = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The centre column lists the regions under the chosen country.
        androidx.recyclerview.widget.RecyclerView centre = areas.findViewById(R.id.recycle_centre);
        Host.waitFor(() -> centre.getAdapter().getItemCount() == 2);                      // 中国: 浙江省, 北京市
        PicHost.row(centre, 0).findViewById(R.id.tv_tow_pop_text).performClick();          // 浙江省
        // Cancelling after choosing 浙江省 must drop that choice.
        areas.findViewById(R.id.tv_cancel).performClick();
        select.findViewById(R.id.ll_are).performClick();                                    // opens on 中国 alone again
        // Confirming the reopened areas dialog must give 中国 alone, not the province chosen before
        // cancelling.
        areas.findViewById(R.id.tv_config).performClick();
        assertEquals("中国", ((TextView) select.findViewById(R.id.tv_are)).getText().toString());
    }

    /** The area picker whose region list was refused asks the server again when opened again, and shows the regions. */
    @Test
    public void areaPickerAsksAgainAfterRefusedRegions() throws Exception {
        StubServer server = Host.prepare();
        // The working handler is saved before it is replaced, so it can be put back after the
        // failure.
        StubServer.Handler regions = server.authHandler("dic/listCityPub");
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        server.auth("dic/listCityPub", r -> {
            asked.incrementAndGet();
            throw new com.garvonor.wheretogo.stubserver.Fail("系统繁忙");
        });
        com.garvonor.wheretogo.ui.activity.PicLocEditSelectActivity select = openPicLocSelect(server, "13800000418");
        select.findViewById(R.id.ll_are).performClick();
        android.app.Dialog areas = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // This waits for both the one refused request and the LoadingDialog to go away, so cancel
        // is not tapped while loading.
        Host.waitFor(() -> asked.get() == 1 && select.getFragmentManager().findFragmentByTag("LoadingDialog") == null);
        areas.findViewById(R.id.tv_cancel).performClick();
        // Restoring the saved handler makes the next region request succeed.
        server.auth("dic/listCityPub", regions);
        select.findViewById(R.id.ll_are).performClick();
        androidx.recyclerview.widget.RecyclerView left = areas.findViewById(R.id.recycle_left);
        // One country row in the left column shows that the second opening asked the server again.
        Host.waitFor(() -> left.getAdapter().getItemCount() == 1);                         // 中国
    }

    /** Home "edit pictures" → one of my pictures → its position dialog → PicLocEditSelectActivity with its pictures shown. */
    private static com.garvonor.wheretogo.ui.activity.PicLocEditSelectActivity openPicLocSelect(StubServer server, String phone) throws Exception {
        // phone.substring(8) keeps the characters after the first eight as a name suffix. For
        // example, "13800000417" gives "摄影师417".
        String session = com.garvonor.wheretogo.account.Session.logIn(server, phone, "摄影师" + phone.substring(8), "secret1").getAccessToken();
        PicHost.grantAll();
        // One picture with a position is uploaded, so the list and the copy screen each show
        // exactly one entry.
        PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.5&longitude=120.5");
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.lin_pic_edit).performClick();
        MinePicEditSelectActivity list = Host.next(main, MinePicEditSelectActivity.class);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recycle);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        PicHost.tapItem(rv, 0);
        PicEditActivity edit = Host.next(list, PicEditActivity.class);
        Host.waitFor(() -> ((TextView) edit.findViewById(R.id.ed_lat)).getText().length() > 0);
        edit.findViewById(R.id.tv_set_loc).performClick();
        // The position dialog is fetched and its iv_upload tapped in one step to open
        // PicLocEditSelectActivity.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_upload).performClick();
        com.garvonor.wheretogo.ui.activity.PicLocEditSelectActivity select =
                Host.next(edit, com.garvonor.wheretogo.ui.activity.PicLocEditSelectActivity.class);
        androidx.recyclerview.widget.RecyclerView pics = select.findViewById(R.id.recycle);
        // The caller gets the screen only after its single picture is listed.
        Host.waitFor(() -> pics.getAdapter().getItemCount() == 1);
        return select;
    }

    /** A video the server refuses: its message shows and the screen stays open to try again. */
    @Test
    public void refusedVideoUploadKeepsTheScreen() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000515", "摄影师515");
        PicHost.grantAll();
        PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "mine.jpg", 0, 0, 1), "type=0");
        // The same 4096-byte clip.mp4 as in uploadVideo is written for the gallery to offer.
        java.nio.file.Files.write(new File(PicHost.pickerDir(), "clip.mp4").toPath(), new byte[4096]);
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.lin_pic_edit).performClick();
        MinePicEditSelectActivity edit = Host.next(main, MinePicEditSelectActivity.class);
        edit.findViewById(R.id.iv_menu_4).performClick();
        UploadVideoActivity video = Robolectric.buildActivity(UploadVideoActivity.class, PicHost.started(edit)).setup().get();
        Host.idle(600);
        // The failing upload route is set after the screen has loaded and before confirming.
        server.auth("footprintNote/addFootprintNotePic", r -> {
            throw new com.garvonor.wheretogo.stubserver.Fail("视频上传失败");
        });
        video.findViewById(R.id.tv_config).performClick();
        Host.waitFor(() -> "视频上传失败".equals(ShadowToast.getTextOfLatestToast()));
        Host.idle(1500);
        assertFalse(video.isFinishing());
        // Only the setup picture is on the server, so the refused video was not stored.
        assertEquals(1, PictureRoutes.data(server).pics.size());
    }
}
