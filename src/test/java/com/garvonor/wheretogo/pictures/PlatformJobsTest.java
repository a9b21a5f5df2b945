package com.garvonor.wheretogo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.stubserver.PictureRoutes;
import com.garvonor.wheretogo.stubserver.PlatformRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TrackRoutes;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.uinew.home.GoodWork2Activity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Platform pictures (recent, region, same city, nearby), photographers, albums, special invitation. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {

    /**
     * Set by each test before pic() is called, since pic() reads both fields.
     */
    private StubServer server;
    private File dir;

    /** Uploads an open (or private) picture at the position for the user; returns its id. */
    private long pic(String session, double lat, double lon, int open) throws Exception {
        // A nanoTime file name keeps every upload a distinct file in the same picker directory.
        // open becomes isOpen: 1 open, 0 private.
        return PicHost.upload(server, session, PicHost.jpeg(dir, "p" + System.nanoTime() + ".jpg", 0, 0, 1),
                "type=0&picTypeId=1&isOpen=" + open + "&latitude=" + lat + "&longitude=" + lon);
    }

    /** A JSON call to the server as another user's app makes it; returns the whole reply. */
    private JsonObject call(String session, String path, String json) throws Exception {
        // Calls the server directly with the session in the Authorization header, outside the app
        // under test.
        okhttp3.Request req = new okhttp3.Request.Builder().url(server.url() + path).header("Authorization", session)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response res = new okhttp3.OkHttpClient().newCall(req).execute()) {
            // The reply is returned even when it reports failure, so tests can read success and
            // message.
            return JsonParser.parseString(res.body().string()).getAsJsonObject();
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The picture ids the screen's list shows, in order (the list pads itself with empty rows). */
    @SuppressWarnings("unchecked")
    private static List<String> shown(GoodWork2Activity a) {
        RecyclerView list = a.findViewById(R.id.recycle_two);
        List<String> ids = new ArrayList<>();
        for (NearbyImageBean b : ((BaseRecyclerAdapter<NearbyImageBean, ?>) list.getAdapter()).getData()) {
            // Padding rows have a null picId and are skipped.
            if (b.getPicId() != null) {
                ids.add(b.getPicId());
            }
        }
        return ids;
    }

    /** Taps the view and waits until the list panel reports the count of located pictures. */
    private static void tapUntil(GoodWork2Activity a, int id, String panel) {
        a.findViewById(id).performClick();
        shows(a, panel);
    }

    /** Waits for the panel's count, then lets the map frame the pictures (1.5 s) as a user would. */
    private static void shows(GoodWork2Activity a, String panel) {
        // Matched by prefix because the panel continues past the located count.
        PicHost.until(() -> text(a, R.id.scroll_tv_pic_num).startsWith(panel));
        // 1600 ms leaves room after the map's 1.5 s framing.
        Host.idle(1600);
    }

    /** The entries of the attached list (XPopup) shown last. */
    private static List<String> popupEntries() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Depends on the popup's layout: the list sits two ViewGroups deep. A row is either a
        // TextView itself or holds tv_text.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            l.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.tv_text))).getText().toString());
        }
        return l;
    }

    /**
     * 光影 (signed) has three open pictures at West Lake, one private, and an open album of them;
     * 远方 (signed) one open in Ningbo; the user one open in Hangzhou. From home the user browses them
     * by time, province, city, scenic spot, album and distance, makes an album of the shown ones, and
     * applies for special invitation (once).
     */
    @Test
    public void browsePlatformPicturesAndApply() throws Exception {
        server = Host.prepare();
        PicHost.grantAll();
        dir = PicHost.pickerDir();
        String star = server.registerUser("13800000271", "光影", "secret1");
        String far = server.registerUser("13800000272", "远方", "secret2");
        String me = PicSession.login(server, "13800000270", "游客");
        PlatformRoutes.data(server).signed.add(server.store().userOfSession(star).id);
        PlatformRoutes.data(server).signed.add(server.store().userOfSession(far).id);
        // Three open pictures near West Lake, a private one almost on top of a1, one in Ningbo
        // well beyond 15 km, and the viewer's own.
        long a1 = pic(star, 30.250, 120.150, 1), a2 = pic(star, 30.262, 120.140, 1), a3 = pic(star, 30.240, 120.165, 1);
        long hidden = pic(star, 30.251, 120.151, 0);
        long ningbo = pic(far, 29.870, 121.550, 1);
        long mine = pic(me, 30.275, 120.155, 1);
        for (long id : new long[]{a1, a2}) {
            // Only a1 and a2 get named region and scenic codes. a3 keeps its bare coordinates.
            assertTrue(PicHost.post(server, star, "picEdit/updatePicLocNew", "{\"picId\":" + id + ",\"dicCountryName\":\"1\","
                    + "\"dicProvinceName\":\"33\",\"dicCityName\":\"3301\",\"shootingLocationName\":\"330101\"}"));
        }
        assertTrue(PicHost.post(server, star, "share/addShare", "{\"shareMsg\":\"西湖三景\",\"type\":105}"));
        long album = PictureRoutes.data(server).albums.keySet().iterator().next();
        // The picture ids go as one comma-separated string with a trailing comma.
        assertTrue(PicHost.post(server, star, "share/addSharePic", "{\"shareId\":" + album + ",\"picId\":\"" + a1 + "," + a2 + "," + a3 + ",\"}"));
        assertTrue(PicHost.post(server, star, "share/updateShareIsOpen", "{\"id\":" + album + ",\"isOpen\":1}"));
        assertTrue(PicHost.post(server, star, "share/updateShareLoc", "{\"id\":" + album + ",\"dicCountryId\":\"1\",\"dicProvinceId\":\"33\",\"dicCityId\":\"3301\"}"));
        // A prefix that is completed per point: + "8:00:00" gives "2026-05-01 08:00:00". The
        // second point also swaps latitude 30.25 for 30.26.
        String point = "{\"latitude\":30.25,\"longitude\":120.15,\"altitude\":10,\"time\":\"2026-05-01 0";
        assertTrue(PicHost.post(server, star, "footprint/savePhotographerTrace", "{\"traceName\":\"环湖\",\"list\":["
                + point + "8:00:00\"}," + point.replace("30.25", "30.26") + "9:00:00\"}]}"));
        // The trace just saved is the only one, so the first key is its id.
        assertTrue(PicHost.post(server, star, "share/updateShareTrace", "{\"id\":" + album + ",\"traceId\":"
                + TrackRoutes.data(server).traces.keySet().iterator().next()
                + ",\"traceStartTime\":\"2026-05-01 08:00:00\",\"traceStopTime\":\"2026-05-01 09:00:00\"}"));

        MainActivity home = PicHost.home();
        home.findViewById(R.id.lin_pt_pic).performClick();
        GoodWork2Activity screen = Host.next(home, GoodWork2Activity.class);
        // Recent pictures of everybody, newest first: the open ones only.
        shows(screen, "机位图片5张");
        // Newest first: mine was uploaded last, a1 first.
        assertEquals(Arrays.asList("" + mine, "" + ningbo, "" + a3, "" + a2, "" + a1), shown(screen));
        assertFalse(shown(screen).contains("" + hidden));

        // My location: the province (signed photographers only), all its pictures, then the same city.
        screen.findViewById(R.id.lin_mine_loc).performClick();
        // The position is fed after the tap so the screen resolves it into its province.
        PicHost.feed(30.27, 120.15);
        // Signed photographers only: a1, a2, a3 and Ningbo. The viewer is not signed, so mine is
        // left out.
        shows(screen, "机位图片4张");
        assertEquals("中国-浙江省", text(screen, R.id.tv_city_name));
        assertFalse(shown(screen).contains("" + mine));
        tapUntil(screen, R.id.tv_one_pic_all, "机位图片5张");
        tapUntil(screen, R.id.tv_mine_loc_name, "机位图片3张");
        assertEquals("中国-浙江省-杭州市", text(screen, R.id.tv_city_name));

        // The city's scenic spots, then its photographers' albums: the first one opens on the map.
        screen.findViewById(R.id.btn_jdjq).performClick();
        PicHost.until(() -> "1个景区景点".equals(text(screen, R.id.tv_jqjd_name)));
        Host.idle(1600);
        tapUntil(screen, R.id.btn_tpj, "机位图片3张");
        assertEquals("西湖三景", text(screen, R.id.tv_tpj_pic));
        assertEquals(Arrays.asList("" + a1, "" + a2, "" + a3), shown(screen));
        // The album's track (光影's, shown to the viewer because the album is open) is drawn with it.
        PicHost.until(() -> !lines(screen).isEmpty());
        assertEquals(Arrays.asList(30.25, 30.26), Arrays.asList(lines(screen).get(0).getPoints().get(0).latitude,
                lines(screen).get(0).getPoints().get(1).latitude));
        screen.findViewById(R.id.tv_tpj_teyao).performClick();
        assertEquals(Arrays.asList("全部达人", "光影"), popupEntries());

        // Nearby (15 km): signed photographers, then everybody's, nearest first; Ningbo is too far.
        // (The album's list showed 3 too: wait for the nearby one, nearest first.)
        screen.findViewById(R.id.tab_nearby).performClick();
        // Waits on the exact list, not on the count, because the album view also showed 3.
        PicHost.until(() -> shown(screen).equals(Arrays.asList("" + a2, "" + a1, "" + a3)));
        shows(screen, "机位图片3张");
        tapUntil(screen, R.id.tv_one_pic_all, "机位图片4张");
        // Distances from 30.27, 120.15: mine about 0.7 km, a2 about 1.3 km, a1 about 2.2 km, a3
        // about 3.6 km.
        assertEquals(Arrays.asList("" + mine, "" + a2, "" + a1, "" + a3), shown(screen));

        // An album of my own from the pictures shown, others' open ones included (the detail screen opens on it).
        screen.findViewById(R.id.tv_create_pic).performClick();
        // Item 0 leads to a second dialog asking for the album name.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Host.idle(10);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name field is found by its type, as the first EditText in the dialog.
        editIn(input.getWindow().getDecorView()).setText("我的西湖");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PicHost.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PicsShareDetailsActivity details = Host.next(screen, PicsShareDetailsActivity.class);
        assertEquals("我的西湖", ((EditText) details.findViewById(R.id.ed_title)).getText().toString());
        long myId = server.store().userOfSession(me).id;
        PictureRoutes.Album made = PictureRoutes.data(server).albums.values().stream()
                .filter(x -> x.userId == myId && "我的西湖".equals(x.shareMsg)).findFirst().get();
        // Pictures are attached after the detail screen opens, so the count is awaited.
        PicHost.until(() -> made.pics.size() == 4);
        // Attached in the order the list showed them.
        assertEquals(Arrays.asList(mine, a2, a1, a3), made.pics);

        // Special invitation, with the count of my pictures shown; a second application is refused.
        screen.findViewById(R.id.tv_application).performClick();
        PicHost.until(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // picCount is the viewer's own picture count, here 1.
        assertEquals(1, PlatformRoutes.data(server).applications.get(myId).picCount);
        screen.findViewById(R.id.tv_application).performClick();
        PicHost.until(() -> "您已提交申请，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second application adds no entry.
        assertEquals(1, PlatformRoutes.data(server).applications.size());
    }

    /**
     * The platform with nothing to frame: an empty platform opens on its recent tab and the scenic-name
     * switch can be flipped before any scenic spot was loaded; then pictures only abroad and far
     * apart (Paris, Sydney) open framed, without the inside-China refit. The screen stays open.
     */
    @Test
    public void platformWithNothingToFrame() throws Exception {
        server = Host.prepare();
        PicHost.grantAll();
        dir = PicHost.pickerDir();
        String me = PicSession.login(server, "13800000275", "游客");

        MainActivity home = PicHost.home();
        home.findViewById(R.id.lin_pt_pic).performClick();
        GoodWork2Activity empty = Host.next(home, GoodWork2Activity.class);
        shows(empty, "机位图片0张");
        // The switch is flipped before any scenic spot has loaded. The screen must survive the
        // framing delay.
        empty.findViewById(R.id.check_showName).performClick();
        Host.idle(1600);
        assertFalse(empty.isFinishing());

        long paris = pic(me, 48.857, 2.352, 1), sydney = pic(me, -33.868, 151.209, 1);
        // A new home and screen, so the two new uploads are loaded.
        MainActivity again = PicHost.home();
        again.findViewById(R.id.lin_pt_pic).performClick();
        GoodWork2Activity abroad = Host.next(again, GoodWork2Activity.class);
        shows(abroad, "机位图片2张");
        // Newest first: Sydney was uploaded after Paris.
        assertEquals(Arrays.asList("" + sydney, "" + paris), shown(abroad));
        assertFalse(abroad.isFinishing());
    }

    /** The lines drawn on the screen's map. */
    @SuppressWarnings("unchecked")
    private static List<com.huawei.hms.maps.model.Polyline> lines(GoodWork2Activity a) {
        try {
            java.lang.reflect.Field map = GoodWork2Activity.class.getDeclaredField("aMap");
            map.setAccessible(true);
            java.lang.reflect.Field lines = com.huawei.hms.maps.HuaweiMap.class.getDeclaredField("polylines");
            lines.setAccessible(true);
            // Unlike markers(), this does not check whether the map is ready yet.
            return (List<com.huawei.hms.maps.model.Polyline>) lines.get(map.get(a));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first. Returns the first EditText under v, or null if there is none.
     */
    private static EditText editIn(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editIn(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * The platform rules: an application needs its picture count and is refused to a signed
     * photographer; "my location" outside the known cities is refused; a request for one owner's
     * pictures still gets that owner's (private ones included), the platform's never a private one;
     * another's album takes only open pictures of the owner's and shows none that turned private since,
     * and an album's track reaches others only while the album is open.
     */
    @Test
    public void rules() throws Exception {
        server = Host.prepare();
        dir = PicHost.pickerDir();
        String star = server.registerUser("13800000273", "光影", "secret1");
        long open = pic(star, 30.25, 120.15, 1);
        long hidden = pic(star, 30.25, 120.15, 0);

        // Without picCount the request is refused with this message.
        assertEquals("缺少参数: picCount", call(star, "picInfo/addApplySpecialInvitation", "{}").get("message").getAsString());
        // Signing the user first makes the next, complete application be refused.
        PlatformRoutes.data(server).signed.add(server.store().userOfSession(star).id);
        JsonObject signed = call(star, "picInfo/addApplySpecialInvitation", "{\"picCount\":2}");
        assertFalse(signed.get("success").getAsBoolean());
        assertEquals("您已是特邀达人，无需申请", signed.get("message").getAsString());
        // The refused application is not recorded.
        assertTrue(PlatformRoutes.data(server).applications.isEmpty());

        // Shanghai, outside the regions the server offers for "my location".
        JsonObject shanghai = call(star, "myHometown/myHometown", "{\"type\":4,\"latitude\":31.23,\"longitude\":121.47}");
        assertFalse(shanghai.get("success").getAsBoolean());
        assertEquals("当前位置不在可选区划内", shanghai.get("message").getAsString());

        String ownerId = "" + server.store().userOfSession(star).id;
        // Asked for by the owner, both pictures come back, the private one included.
        assertEquals(2, call(star, "picInfo/getPicInfoList", "{\"userId\":\"" + ownerId + "\",\"picType\":\"2\"}")
                .getAsJsonArray("data").size());
        // An empty userId means the platform: open pictures within 15 km only.
        com.google.gson.JsonArray platform = call(star, "picInfo/getPicInfoList",
                "{\"userId\":\"\",\"isOpen\":1,\"distance\":15,\"latitude\":30.26,\"longitude\":120.15}").getAsJsonArray("data");
        assertEquals(1, platform.size());
        assertEquals("" + open, platform.get(0).getAsJsonObject().get("picId").getAsString());
        // The quoted id avoids a false match inside a longer number, e.g. id 1 inside "12".
        assertFalse(platform.toString().contains("\"" + hidden + "\""));

        String fan = server.registerUser("13800000274", "粉丝", "secret2");
        assertTrue(call(fan, "share/addShare", "{\"shareMsg\":\"收藏\",\"type\":105}").get("success").getAsBoolean());
        PictureRoutes.Album album = PictureRoutes.data(server).albums.values().iterator().next();
        // The private picture is dropped: only open pictures of another owner are taken.
        call(fan, "share/addSharePic", "{\"shareId\":" + album.id + ",\"picId\":\"" + open + "," + hidden + ",\"}");
        assertEquals(Arrays.asList(open), album.pics);
        // Made private after joining the album. The fan then sees none of it, the owner still one.
        call(star, "picEdit/updatePicInfoThree", "{\"picId\":" + open + ",\"isOpen\":0}");
        String list = "{\"shareId\":" + album.id + "}";
        assertEquals(0, call(fan, "share/sharePicList", list).getAsJsonArray("data").size());
        assertEquals(1, call(star, "share/sharePicList", list).getAsJsonArray("data").size());

        // Two empty points are enough to create the trace.
        call(star, "footprint/savePhotographerTrace", "{\"traceName\":\"t\",\"list\":[{},{}]}");
        long traceId = TrackRoutes.data(server).traces.keySet().iterator().next();
        String trace = "{\"type\":1,\"traceId\":" + traceId + "}";
        call(star, "share/addShare", "{\"shareMsg\":\"带轨迹\",\"type\":105}");
        // Relies on the map's key order putting this album second, after the fan's.
        long withTrack = new ArrayList<>(PictureRoutes.data(server).albums.keySet()).get(1);
        call(star, "share/updateShareTrace", "{\"id\":" + withTrack + ",\"traceId\":" + traceId
                + ",\"traceStartTime\":\"2026-05-01 08:00:00\",\"traceStopTime\":\"2026-05-01 09:00:00\"}");
        // The album is not open yet, so the fan may not read its track.
        assertFalse(call(fan, "footprint/getTraceDetailApp", trace).get("success").getAsBoolean());
        call(star, "share/updateShareIsOpen", "{\"id\":" + withTrack + ",\"isOpen\":1}");
        assertTrue(call(fan, "footprint/getTraceDetailApp", trace).get("success").getAsBoolean());
        // Without type 1 the request is refused even though the album is open.
        assertFalse(call(fan, "footprint/getTraceDetailApp", trace.replace("\"type\":1,", "")).get("success").getAsBoolean());
    }
}
