package com.garvonor.wheretogo.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.pictures.PicHost;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TravelRoutes;
import com.garvonor.wheretogo.stubserver.User;
import com.garvonor.wheretogo.ui.shopkeeper.ShopActivity;
import com.garvonor.wheretogo.ui.shopkeeper.ShopPhotographerPicActivity;
import com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopIntroduceListFragment;
import com.garvonor.wheretogo.uinew.home.TravelActivity;
import com.garvonor.wheretogo.uinew.zglg.QGDDFEditHomeActivity;
import com.garvonor.wheretogo.utils.ContantParmer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** A shop page opened from the album editor's map card of an entry: its intro, recommending it, its photographers' pictures; the upload limit holds. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

    @After
    public void leaveScreens() {
        TravelSession.unsubscribeAll();
    }

    /**
     * An album entry with a located picture at the shop; album editor → the map marker of
     * the picture → its card names the shop; tapping the name opens its page.
     */
    private static ShopActivity openShop(StubServer s, User u, TravelRoutes.Shop shop) throws Exception {
        // Nothing runs between showing the card and tapping the name.
        ShopActivity page = startShop(s, u, shop, () -> { });
        TextView recommend = page.findViewById(R.id.tv_recommended);
        // The button reading "推荐" marks the shop's details as loaded.
        Host.waitFor(() -> recommend.getText().toString().equals("推荐"));
        return page;
    }

    /** The route of {@link #openShop}, running beforeTap while the card is shown; no wait for the page's data. */
    private static ShopActivity startShop(StubServer s, User u, TravelRoutes.Shop shop, Runnable beforeTap) throws Exception {
        // The picture is located at the shop, so its marker sits there.
        File jpg = PicHost.jpeg(PicHost.pickerDir(), "shop.jpg", shop.latitude, shop.longitude, 0);
        long pic = PicHost.upload(s, ContantParmer.getSessionId(), jpg, "latitude=" + shop.latitude + "&longitude=" + shop.longitude);
        TravelRoutes.addEntry(s, u.id, 0, shop.latitude, shop.longitude, "断桥", FootprintAlbumJobTest.thisYear("-03-01 10:00:00"), "" + pic);
        // The entry is tied to the shop directly in the stub data, so the card names the shop.
        TravelRoutes.data(s).albums.get(u.id).chapters.get(0).entries.get(0).shopId = shop.id;
        TravelActivity[] t = new TravelActivity[1];
        QGDDFEditHomeActivity edit = FootprintAlbumJobTest.openEditor(FootprintAlbumJobTest.openAlbum(t), t[0]);
        android.view.View page0 = FootprintAlbumJobTest.editorPage(edit);
        page0.findViewById(R.id.tv_map).performClick(); // map mode hides the entry list
        assertEquals(android.view.View.GONE, page0.findViewById(R.id.recycle).getVisibility());
        AMap map = ((MapView) page0.findViewById(R.id.mMap)).getMap();
        // Markers are added once the entries load, so wait for the first one.
        Host.waitFor(() -> !((List<?>) held(map, "markers")).isEmpty());
        // the map hands a tap on the marker to the listener the editor set
        ((AMap.OnMarkerClickListener) held(map, "onMarkerClickListener")).onMarkerClick((Marker) ((List<?>) held(map, "markers")).get(0));
        // Runs while the card still names the shop, before the name is tapped.
        beforeTap.run();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shop_name).performClick();
        return TravelSession.next(edit, ShopActivity.class);
    }

    /** What the map stand-in holds (its markers, the marker listener). */
    private static Object held(AMap map, String field) {
        try {
            // Reads a private field of AMap by name; throws an AssertionError if the field is
            // absent.
            java.lang.reflect.Field f = AMap.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void recommendShopAndTakeItBack() throws Exception {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000049", "traveller");
        TravelRoutes.Shop shop = TravelRoutes.addShop(s, "楼外楼", 30.25, 120.15);
        // One intro section, hence the single row in the intro list below.
        shop.introduce.add(new String[]{"招牌菜", "西湖醋鱼"});

        ShopActivity page = openShop(s, u, shop);
        // the intro tab, shown first, lists the shop's chapters
        Host.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ShopIntroduceListFragment);
        RecyclerView intro = page.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.recycle);
        Host.waitFor(() -> intro.getAdapter().getItemCount() == 1);
        TextView recommend = page.findViewById(R.id.tv_recommended);
        TextView count = page.findViewById(R.id.tv_recommended_count);
        // The count is shown in brackets: 【0】, then 【1】.
        assertEquals("【0】", count.getText().toString());

        page.findViewById(R.id.tv_recommended).performClick();
        Host.waitFor(() -> recommend.getText().toString().equals("已推荐"));
        assertEquals("【1】", count.getText().toString());
        // The server's record holds the recommender.
        assertTrue(shop.thumbsUp.contains(u.id));

        page.findViewById(R.id.tv_recommended).performClick();
        Host.waitFor(() -> recommend.getText().toString().equals("推荐"));
        // Tapping again takes the recommendation back on the server too.
        assertTrue(shop.thumbsUp.isEmpty());
    }

    @Test
    public void uploadRefusedAtTheServersLimit() throws Exception {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000050", "traveller");
        TravelRoutes.Shop shop = TravelRoutes.addShop(s, "楼外楼", 30.25, 120.15);
        // A limit of 0 refuses the first upload, with a message naming 0.
        shop.uploadPicLimit = 0;

        ShopActivity page = openShop(s, u, shop);
        // The limit comes in its own reply, apart from the shop's details: tapping before it has come
        // would find uploads still allowed.
        Host.waitFor(() -> limitMessage(page) != null);
        page.findViewById(R.id.iv_shoot).performClick();
        assertTrue(ShadowToast.showedToast("每人最多上传0张图片"));
    }

    @Test
    public void seeAShopPhotographersOpenPictures() throws Exception {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000051", "traveller");
        String star = s.registerUser("13800000052", "光影", "secret1");
        TravelRoutes.Shop shop = TravelRoutes.addShop(s, "楼外楼", 30.25, 120.15);
        // The second user, found by session, is made the shop's photographer.
        shop.photographers.add(s.store().userOfSession(star).id);
        File dir = PicHost.pickerDir();
        // One open picture and one closed: only the open one should be listed.
        PicHost.upload(s, star, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1");
        PicHost.upload(s, star, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), "type=0&isOpen=0");

        ShopActivity page = openShop(s, u, shop);
        page.findViewById(R.id.tab_photographer).performClick();
        RecyclerView people = page.findViewById(R.id.recycle);
        Host.waitFor(() -> people.getAdapter().getItemCount() == 1);
        PicHost.tapItem(people, 0);
        RecyclerView pics = TravelSession.next(page, ShopPhotographerPicActivity.class).findViewById(R.id.recycle);
        Host.waitFor(() -> pics.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aShopPageThatFailedToLoadStaysOpenOnATap() throws Exception {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000053", "traveller");
        TravelRoutes.Shop shop = TravelRoutes.addShop(s, "楼外楼", 30.25, 120.15);

        // the shopkeeper takes the page down while the entry's card still names it
        ShopActivity page = startShop(s, u, shop, () -> TravelRoutes.data(s).shops.remove(shop.id));
        // The toast for a missing shop confirms the load failed before the tabs are tapped.
        Host.waitFor(() -> ShadowToast.showedToast("店家院馆不存在"));
        page.findViewById(R.id.tab_contact).performClick();
        page.findViewById(R.id.tv_comments).performClick();
        // Neither tab finishes the page or puts a fragment in the frame.
        assertTrue(!page.isFinishing() && page.getSupportFragmentManager().findFragmentById(R.id.frame) == null);
    }

    /** What the page kept of the server's answer to shopkeeperNavigation/uploadPicLimit (null before it comes). */
    private static String limitMessage(ShopActivity page) {
        try {
            // Reads a private field by name; if the field is renamed, every call throws an
            // AssertionError.
            java.lang.reflect.Field f = ShopActivity.class.getDeclaredField("uploadPicLimitMsg");
            f.setAccessible(true);
            return (String) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
