/*
 * Robolectric tests that run picture features end to end against a StubServer from Host.prepare():
 * another user's picture as a share card, the home collection tile with its map, bought list and
 * local copy, the statistics tile with its intro dialog and category map, and the home map of the
 * user's own pictures. Each test seeds users and uploads through the server and PicHost, logs in
 * with PicSession, opens MainActivity and taps views. It follows started activities with Host.next
 * and polls for results that arrive later with Host.waitFor or PicHost.until. Map markers are read
 * from private fields by reflection in markers and pictureMarkers, and find searches nested
 * fragment managers for a fragment of a given type.
 */
package com.garvonor.wheretogo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.ShareImageActivity;
import com.garvonor.wheretogo.ui.fragment.FootprintBuyMapFragment;
import com.garvonor.wheretogo.ui.fragment.childfragment.LocationYiGouFragment;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.uinew.home.CollectActivity;
import com.garvonor.wheretogo.uinew.home.EatPlayActivity;
import com.garvonor.wheretogo.uinew.home.MineListActivity;
import com.garvonor.wheretogo.uinew.home.MineListMapActivity;
import com.garvonor.wheretogo.stubserver.PictureRoutes;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.ui.activity.MeCollectZbActivity;
import com.garvonor.wheretogo.ui.activity.ShowCollectDetailsActivity;
import com.garvonor.wheretogo.ui.fragment.childfragment.LocalLocationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Picture jobs: share card, my collection, my counts, albums. */
@RunWith(RobolectricTestRunner.class)
public class PictureMoreJobsTest {

    private static String text(android.app.Activity a, int id) {
        // Used inside polling predicates, so it rereads the view on every poll; an id that is
        // missing from the activity's layout, or that is not a TextView, throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Another user's picture as a share card: author and sharer shown; WeChat missing is said. */
    @Test
    public void shareCard() throws Exception {
        StubServer server = Host.prepare();
        // registerUser gives the author a session used only for the upload; the later
        // PicSession.login makes the viewer the app's user, so the card can show two different
        // names.
        String author = server.registerUser("13900000024", "作者24", "secret123");
        PicHost.grantAll();
        long id = PicHost.upload(server, author, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1),
                "type=0&isOpen=1&latitude=30.1&longitude=120.1&altitude=88&shootingTime=2026-05-01%2010:20:30");
        PicSession.login(server, "13800000024", "观众24");
        HomeBigPicIdActivity pic = PicHost.openPicture(id);
        Host.waitFor(() -> text(pic, R.id.tv_userName).startsWith("作者24"));
        pic.findViewById(R.id.tv_share).performClick();
        ShareImageActivity share = Host.next(pic, ShareImageActivity.class);
        Host.waitFor(() -> text(share, R.id.tv_content1).equals("作者24"));
        assertEquals("【观众24分享】", text(share, R.id.tv_share_user));
        assertEquals("88m", text(share, R.id.tv_altitude));
        assertEquals("2026-05-01 10:20", text(share, R.id.tv_message));
        // The card's image is expected to appear in the server's files under applet/7_<id>.png;
        // waiting for that key lets the card finish its work before the WeChat tap.
        Host.waitFor(() -> server.store().files.containsKey("applet/7_" + id + ".png"));

        share.findViewById(R.id.WeChat).performClick();
        // No WeChat client is present under Robolectric, so the tap ends in this toast instead of
        // a share.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The home tile counts my collection (empty refuses) and opens it on the map, a marker
     * for each located picture; the 已购坐标 list shows them all, and un-collecting one drops it.
     */
    @Test
    public void myCollection() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000030", "作者30", "secret123");
        PicHost.grantAll();
        java.io.File dir = PicHost.pickerDir();
        long a = PicHost.upload(server, author, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        long b = PicHost.upload(server, author, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=31.1&longitude=121.1");
        // c has no latitude or longitude, so the map later holds two markers while the bought list
        // holds all three.
        long c = PicHost.upload(server, author, PicHost.jpeg(dir, "c.jpg", 0, 0, 1), "type=0&isOpen=1");
        String me = PicSession.login(server, "13800000030", "观众30");
        MainActivity main = PicHost.home();
        // Nothing is collected yet, so the tile reads 0 and a tap only toasts instead of opening
        // CollectActivity.
        Host.waitFor(() -> text(main, R.id.tv_collectPisCount).equals("0"));
        main.findViewById(R.id.lin_collectPisCount).performClick();
        assertEquals("您尚未收藏图片，不可切换…", ShadowToast.getTextOfLatestToast());
        // The first home is finished so that the next PicHost.home() gives a home whose count is
        // loaded after the collects below.
        main.finish();

        for (long id : new long[]{a, b, c}) {
            // Collects are made as direct posts with the viewer's session, not through the UI;
            // each post must report success, or the counts below would be off.
            assertTrue(PicHost.post(server, me, "theme/addThemePicThree", "{\"picId\":" + id + "}"));
        }
        MainActivity home = PicHost.home();
        Host.waitFor(() -> text(home, R.id.tv_collectPisCount).equals("3"));
        home.findViewById(R.id.lin_collectPisCount).performClick();
        CollectActivity collect = Host.next(home, CollectActivity.class);
        // The markers come once their thumbnails have loaded (from the stand-in's files).
        androidx.fragment.app.Fragment map = find(collect.getSupportFragmentManager(), FootprintBuyMapFragment.class);
        // Two markers, not three: c was uploaded without a position.
        PicHost.until(() -> markers(map).size() == 2);
        java.util.Set<String> onMap = new java.util.HashSet<>();
        for (com.huawei.hms.maps.model.Marker m : markers(map)) {
            // Each marker's tag is its picture's NearbyImageBean, so the set of picIds shows
            // exactly which pictures were placed; the ids are strings, hence the "" + a below.
            onMap.add(((NearbyImageBean) m.getTag()).getPicId());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("" + a, "" + b)), onMap);

        collect.findViewById(R.id.tv_buy_loc).performClick();
        // The idle lets the tab switch attach LocationYiGouFragment; otherwise find can return
        // null and getView() throws.
        Host.idle(100);
        androidx.recyclerview.widget.RecyclerView bought = find(collect.getSupportFragmentManager(), LocationYiGouFragment.class)
                .getView().findViewById(R.id.recycle);
        Host.waitFor(() -> bought.getAdapter().getItemCount() == 3);
        PicHost.row(bought, 0).findViewById(R.id.tv_edit).performClick();     // newest collect first: c
        PicHost.confirm("取消收藏机位信息？");
        Host.waitFor(() -> bought.getAdapter().getItemCount() == 2);
        // c's collect record on the server must be empty, so the un-collect reached the server and
        // did not only remove the row.
        assertTrue(PictureRoutes.data(server).collects.get(c).isEmpty());
    }

    /** A collection whose only picture has no position opens on the map without a marker. */
    @Test
    public void collectionWithoutLocatedPicture() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000031", "作者31", "secret123");
        PicHost.grantAll();
        long c = PicHost.upload(server, author, PicHost.jpeg(PicHost.pickerDir(), "c.jpg", 0, 0, 1), "type=0&isOpen=1");
        String me = PicSession.login(server, "13800000031", "观众31");
        assertTrue(PicHost.post(server, me, "theme/addThemePicThree", "{\"picId\":" + c + "}"));
        MainActivity home = PicHost.home();
        Host.waitFor(() -> text(home, R.id.tv_collectPisCount).equals("1"));
        home.findViewById(R.id.lin_collectPisCount).performClick();
        CollectActivity collect = Host.next(home, CollectActivity.class);
        // The toast is the only sign that no picture could be placed, so the test polls for it
        // before looking at the markers.
        PicHost.until(() -> "对应检索，尚无有机位图片…".equals(ShadowToast.getTextOfLatestToast()));
        // markers returns an empty list while aMap is still null, so this check holds whether or
        // not the map became ready.
        assertTrue(markers(find(collect.getSupportFragmentManager(), FootprintBuyMapFragment.class)).isEmpty());
    }

    /** Turning the phone (the screen is recreated) keeps one collection fragment and one visible pane. */
    @Test
    public void turningThePhoneKeepsOnePane() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000032", "作者32", "secret123");
        PicHost.grantAll();
        long c = PicHost.upload(server, author, PicHost.jpeg(PicHost.pickerDir(), "c.jpg", 0, 0, 1), "type=0&isOpen=1");
        String me = PicSession.login(server, "13800000032", "观众32");
        assertTrue(PicHost.post(server, me, "theme/addThemePicThree", "{\"picId\":" + c + "}"));
        MainActivity home = PicHost.home();
        Host.waitFor(() -> text(home, R.id.tv_collectPisCount).equals("1"));
        home.findViewById(R.id.lin_collectPisCount).performClick();
        // The activity is built from the intent that home started and is recreated at once, as a
        // rotation does, so the fragments must survive the state restore.
        CollectActivity collect = org.robolectric.Robolectric.buildActivity(CollectActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().recreate().get();
        Host.idle(100);
        java.util.List<androidx.fragment.app.Fragment> buys = new java.util.ArrayList<>();
        // Only top-level fragments are counted; a second FootprintBuyFragment added on recreate
        // would make the count 2.
        for (androidx.fragment.app.Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.garvonor.wheretogo.uinew.home.fragment.FootprintBuyFragment) {
                buys.add(f);
            }
        }
        assertEquals(1, buys.size());
        int shown = 0;
        // Counting the non-hidden children catches both failures: two panes shown at once, or
        // every pane hidden.
        for (androidx.fragment.app.Fragment f : buys.get(0).getChildFragmentManager().getFragments()) {
            shown += f.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
    }

    /** The markers on the collection's map (the map stand-in keeps them); none before the map is ready. */
    @SuppressWarnings("unchecked")
    private static java.util.List<com.huawei.hms.maps.model.Marker> markers(androidx.fragment.app.Fragment map) {
        try {
            java.lang.reflect.Field aMap = FootprintBuyMapFragment.class.getDeclaredField("aMap");
            // The markers list is read from a field of HuaweiMap itself, so this relies on the map
            // class on the test classpath keeping its markers in a field of that name.
            java.lang.reflect.Field markers = com.huawei.hms.maps.HuaweiMap.class.getDeclaredField("markers");
            aMap.setAccessible(true);
            markers.setAccessible(true);
            // aMap stays null until the map is ready; returning an empty list then lets polling
            // callers keep waiting instead of failing.
            return aMap.get(map) == null ? java.util.Collections.emptyList()
                    : (java.util.List<com.huawei.hms.maps.model.Marker>) markers.get(aMap.get(map));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first search in fragment-manager order: each fragment is tested before its children,
     * and the children are searched only when the fragment is added, because
     * getChildFragmentManager throws for a fragment that is not attached. The result is null when
     * no fragment matches.
     */
    private static androidx.fragment.app.Fragment find(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            androidx.fragment.app.Fragment in = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /**
     * My collected spots copied to the phone (nothing chosen is refused), then one opened;
     * a spot without a position cannot be opened.
     */
    @Test
    public void copyCollectedSpotsAndOpen() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000031", "作者31", "secret123");
        PicHost.grantAll();
        java.io.File dir = PicHost.pickerDir();
        long a = PicHost.upload(server, author, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        // b has no position; it is collected and copied like a, but its local row later refuses
        // navigation.
        long b = PicHost.upload(server, author, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), "type=0&isOpen=1");
        String me = PicSession.login(server, "13800000031", "观众31");
        assertTrue(PicHost.post(server, me, "theme/addThemePicThree", "{\"picId\":" + a + "}"));
        assertTrue(PicHost.post(server, me, "theme/addThemePicThree", "{\"picId\":" + b + "}"));
        MainActivity home = PicHost.home();
        Host.waitFor(() -> text(home, R.id.tv_collectPisCount).equals("2"));
        home.findViewById(R.id.lin_collectPisCount).performClick();
        CollectActivity collect = Host.next(home, CollectActivity.class);
        // Gives CollectActivity time to load its first pane before the local tab is chosen.
        Host.idle(500);
        collect.findViewById(R.id.tv_buy_local_loc).performClick();
        Host.idle(100);
        androidx.fragment.app.Fragment local = find(collect.getSupportFragmentManager(), LocalLocationFragment.class);
        androidx.recyclerview.widget.RecyclerView localList = local.getView().findViewById(R.id.recycle);
        // The local list reads the phone's database, which holds nothing before a copy.
        assertEquals(0, localList.getAdapter().getItemCount());
        local.getView().findViewById(R.id.mb_mess).performClick();
        MeCollectZbActivity sync = Host.next(collect, MeCollectZbActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = sync.findViewById(R.id.recycle);
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        sync.findViewById(R.id.tv_tb).performClick();
        // With no row ticked, the sync is refused with a toast and the screen stays open.
        assertEquals("请选择要同步的数据", ShadowToast.getTextOfLatestToast());
        PicHost.row(rows, 0).findViewById(R.id.iv_xuan).performClick();
        // Both rows are ticked, so which row holds a and which holds b does not matter here.
        PicHost.row(rows, 1).findViewById(R.id.iv_xuan).performClick();
        sync.findViewById(R.id.tv_tb).performClick();
        // MeCollectZbActivity finishes itself after a successful sync, and that is what the poll
        // waits for.
        PicHost.until(sync::isFinishing);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        // Both chosen spots are now rows in the local database read through DaoUtlis.
        assertEquals(2, DaoUtlis.queryGouUploadAll().size());

        // CollectActivity started the sync screen for a result; Robolectric does not deliver it,
        // so RESULT_OK is fed back by hand to make the local list reload.
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(collect).getNextStartedActivityForResult();
        shadowOf(collect).receiveResult(req.intent, android.app.Activity.RESULT_OK, new android.content.Intent());
        Host.idle(100);
        assertEquals(2, localList.getAdapter().getItemCount());
        java.util.List<?> data = ((com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter<?, ?>) localList.getAdapter()).getData();
        // The order of the local rows is not fixed, so the located row is found by its latitude:
        // if row 0 has lat 30.1, located is 0 and row 1 is b; otherwise located is 1.
        int located = ((SaveLocationBean) data.get(0)).getLat() != 0 ? 0 : 1;
        PicHost.row(localList, 1 - located).findViewById(R.id.tv_dao).performClick();
        assertEquals("该图片未提供机位位置信息，无法导航…", ShadowToast.getTextOfLatestToast());
        PicHost.row(localList, located).findViewById(R.id.tv_dao).performClick();
        Host.next(collect, ShowCollectDetailsActivity.class);
        // Opening the located spot records a's id in GlobalValue.
        assertEquals(String.valueOf(a), GlobalValue.getInstance().picId);
    }

    /**
     * My picture statistics from the home tile: counts with and without a position, the
     * groups, and my intro saved (over 1000 characters refused); with no pictures the tile refuses.
     * A category row opens the map of my pictures of that category.
     */
    @Test
    public void myStatisticsAndIntro() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800000025", "摄影25");
        MainActivity empty = PicHost.home();
        // A new user has no uploads, so the tile reads 0 and a tap only toasts.
        Host.waitFor(() -> text(empty, R.id.tv_mine_pic_sum).equals("0"));
        empty.findViewById(R.id.lin_mine_pic_sum).performClick();
        assertEquals("您尚未上传图片，不可切换…", ShadowToast.getTextOfLatestToast());
        empty.finish();

        java.io.File dir = PicHost.pickerDir();
        PicHost.upload(server, me, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1&picTypeId=1&latitude=30.1&longitude=120.1&shootingTime=2025-04-01%2008:00:00");
        // b is private (isOpen=0) and has no position, yet it is counted: 2 uploaded, split into 1
        // located and 1 without a position.
        PicHost.upload(server, me, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), "type=0&isOpen=0&picTypeId=29&shootingTime=2026-04-01%2008:00:00");
        MainActivity home = PicHost.home();
        Host.waitFor(() -> text(home, R.id.tv_mine_pic_sum).equals("2"));
        home.findViewById(R.id.lin_mine_pic_sum).performClick();
        MineListActivity list = Host.next(home, MineListActivity.class);
        Host.waitFor(() -> text(list, R.id.picCount).equals("您已上传 2 张图片:"));
        assertEquals("可地图显示与导航的机位图片 1 张,无机位信息图片 1 张", text(list, R.id.picCount2));
        androidx.recyclerview.widget.RecyclerView groups = list.findViewById(R.id.recycle);
        // Four group rows; the fourth, by shooting year, counts both pictures, those from 2025 and
        // 2026.
        Host.waitFor(() -> groups.getAdapter().getItemCount() == 4);
        assertEquals("4.拍摄年份 2 张", ((TextView) PicHost.row(groups, 3).findViewById(R.id.name)).getText().toString());

        list.findViewById(R.id.introduce).performClick();
        StringBuilder longText = new StringBuilder();
        // 1001 characters is one over the 1000-character limit that the toast states.
        for (int i = 0; i < 1001; i++) {
            longText.append('字');
        }
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.ed_content)).setText(longText);
        d.findViewById(R.id.tv_save).performClick();
        assertEquals("介绍自己，限1000字…", ShadowToast.getTextOfLatestToast());
        PicHost.answerDialog(R.id.ed_content, "爱拍山水", R.id.tv_save);
        Host.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved intro is checked in the server's data, keyed by the id of the user behind this
        // session.
        assertEquals("爱拍山水", PictureRoutes.data(server).intros.get(server.store().userOfSession(me).id));

        // Row 1 of the groups holds a nested category list; its first entry, 风光, is type 1, which
        // only a has, hence 1 located and 0 without a position.
        androidx.recyclerview.widget.RecyclerView categories = PicHost.row(groups, 1).findViewById(R.id.recycle);
        PicHost.row(categories, 0).findViewById(R.id.tv_name).performClick();
        MineListMapActivity map = Host.next(list, MineListMapActivity.class);
        assertEquals("风光", text(map, R.id.tv_name));
        Host.waitFor(() -> text(map, R.id.scroll_tv_pic_num).equals("机位图片1张，无机位图片0张"));
    }

    /** The statistics screen restored in a new process (its statics back to their defaults) still shows my counts. */
    @Test
    public void statisticsRestoredInANewProcess() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800000125", "摄影125");
        PicHost.upload(server, me, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1), "type=0&isOpen=1&picTypeId=1");
        MainActivity home = PicHost.home();
        Host.waitFor(() -> text(home, R.id.tv_mine_pic_sum).equals("1"));
        home.findViewById(R.id.lin_mine_pic_sum).performClick();
        android.content.Intent intent = shadowOf(home).getNextStartedActivity();
        MineListActivity.userId = null; // a new process: the static is back to its default
        // Built straight from the captured intent with userId null, the screen must still find the
        // user and show the count of 1.
        MineListActivity list = org.robolectric.Robolectric.buildActivity(MineListActivity.class, intent).setup().get();
        Host.waitFor(() -> text(list, R.id.picCount).equals("您已上传 1 张图片:"));
    }

    /**
     * My statistics with my pictures only abroad and far apart (Paris, Sydney): the map of my pictures of
     * their category frames them without the inside-China refit and stays open.
     */
    @Test
    public void myPicturesAbroadOnTheMap() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800000027", "摄影27");
        java.io.File dir = PicHost.pickerDir();
        PicHost.upload(server, me, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1&picTypeId=1&latitude=48.857&longitude=2.352");
        // Paris and Sydney differ by about 82.7 degrees of latitude and 148.9 of longitude, and
        // both lie outside China, so the map has to frame them without a China-only bounds fit.
        PicHost.upload(server, me, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), "type=0&isOpen=1&picTypeId=1&latitude=-33.868&longitude=151.209");
        MainActivity home = PicHost.home();
        Host.waitFor(() -> text(home, R.id.tv_mine_pic_sum).equals("2"));
        home.findViewById(R.id.lin_mine_pic_sum).performClick();
        MineListActivity list = Host.next(home, MineListActivity.class);
        androidx.recyclerview.widget.RecyclerView groups = list.findViewById(R.id.recycle);
        Host.waitFor(() -> groups.getAdapter().getItemCount() == 4);
        androidx.recyclerview.widget.RecyclerView categories = PicHost.row(groups, 1).findViewById(R.id.recycle);
        PicHost.row(categories, 0).findViewById(R.id.tv_name).performClick();
        MineListMapActivity map = Host.next(list, MineListMapActivity.class);
        Host.waitFor(() -> text(map, R.id.scroll_tv_pic_num).equals("机位图片2张，无机位图片0张"));
        // Idling 1600 ms lets the map finish framing the two pictures; the screen must still be
        // open afterwards.
        Host.idle(1600);
        assertFalse(map.isFinishing());
    }

    /**
     * My pictures on the map, from the home map: the upload-time choice (90 days by default) and my
     * pictures shown; a marker, once its thumbnail has loaded from the picture host, for each located picture.
     */
    @Test
    public void myPicturesOnTheMap() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        String me = PicSession.login(server, "13800000026", "摄影26");
        java.io.File dir = PicHost.pickerDir();
        PicHost.upload(server, me, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1&picTypeId=1&latitude=30.1&longitude=120.1");
        PicHost.upload(server, me, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), "type=0&isOpen=0&picTypeId=29&latitude=30.2&longitude=120.2");
        // c has no position, so with a and b located the panel reads 2 located and 1 without, the
        // private ones included.
        PicHost.upload(server, me, PicHost.jpeg(dir, "c.jpg", 0, 0, 1), "type=0&isOpen=0&picTypeId=1");
        MainActivity main = PicHost.home();
        PicHost.tapHomeMap(main);
        EatPlayActivity eat = Host.next(main, EatPlayActivity.class);
        // The upload-time filter starts at the last 90 days, which covers the pictures uploaded a
        // moment ago.
        Host.waitFor(() -> text(eat, R.id.tv_upload).equals("近90天"));
        Host.waitFor(() -> text(eat, R.id.scroll_tv_pic_num).equals("机位图片2张，无机位图片1张"));
        // Only markers tagged with a NearbyImageBean count, so any other marker on the map is left
        // out.
        Host.waitFor(() -> pictureMarkers(eat).size() == 2);
        java.util.Set<Double> at = new java.util.HashSet<>();
        for (com.huawei.hms.maps.model.Marker m : pictureMarkers(eat)) {
            at.add(m.getPosition().latitude);
        }
        // The latitudes are compared as a set, so the order of the markers does not matter.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(30.1, 30.2)), at);
    }

    /** The markers of pictures (tagged with their bean) on EatPlayActivity's map stand-in. */
    @SuppressWarnings("unchecked")
    private static java.util.List<com.huawei.hms.maps.model.Marker> pictureMarkers(EatPlayActivity a) {
        try {
            java.lang.reflect.Field map = EatPlayActivity.class.getDeclaredField("aMap");
            map.setAccessible(true);
            java.lang.reflect.Field markers = com.huawei.hms.maps.HuaweiMap.class.getDeclaredField("markers");
            markers.setAccessible(true);
            java.util.List<com.huawei.hms.maps.model.Marker> l = new java.util.ArrayList<>();
            for (com.huawei.hms.maps.model.Marker m : (java.util.List<com.huawei.hms.maps.model.Marker>) markers.get(map.get(a))) {
                // The tag test is what separates picture markers from any other marker on this
                // map.
                if (m.getTag() instanceof com.garvonor.wheretogo.bean.NearbyImageBean) {
                    l.add(m);
                }
            }
            return l;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
