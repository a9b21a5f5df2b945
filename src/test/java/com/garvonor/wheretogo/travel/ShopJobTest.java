package com.garvonor.wheretogo.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.TravelRoutes;
import com.garvonor.wheretogo.stubserver.User;
import com.garvonor.wheretogo.pictures.PicHost;
import com.garvonor.wheretogo.ui.shopkeeper.ShopActivity;
import com.garvonor.wheretogo.ui.shopkeeper.ShopPhotographerPicActivity;
import com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopIntroduceListFragment;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.yj.pop.YJPicMapDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 49: a shop page opened from an album entry's map card: its intro, recommending it, its photographers' pictures; the upload limit holds. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

    @After
    public void leaveScreens() {
        TravelSession.unsubscribeAll();
    }

    /** The album map's picture card names the shop; tapping the name opens its page. */
    private static ShopActivity openShop(TravelRoutes.Shop shop) {
        MainActivity home = TravelSession.home();
        Host.idle(100);
        YJListBean entry = new YJListBean();
        entry.title = "断桥";
        entry.shopId = shop.id;
        entry.shopName = shop.shopName;
        YJPicMapDialog card = new YJPicMapDialog(home);
        card.show();
        card.setData(entry);
        card.findViewById(R.id.tv_shop_name).performClick();
        ShopActivity page = TravelSession.next(home, ShopActivity.class);
        TextView recommend = page.findViewById(R.id.tv_recommended);
        Host.waitFor(() -> recommend.getText().toString().equals("推荐"));
        return page;
    }

    @Test
    public void recommendShopAndTakeItBack() {
        StubServer s = Host.prepare();
        User u = TravelSession.login(s, "13800000049", "traveller");
        TravelRoutes.Shop shop = TravelRoutes.addShop(s, "楼外楼", 30.25, 120.15);
        shop.introduce.add(new String[]{"招牌菜", "西湖醋鱼"});

        ShopActivity page = openShop(shop);
        // the intro tab, shown first, lists the shop's chapters
        Host.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ShopIntroduceListFragment);
        RecyclerView intro = page.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.recycle);
        Host.waitFor(() -> intro.getAdapter().getItemCount() == 1);
        TextView recommend = page.findViewById(R.id.tv_recommended);
        TextView count = page.findViewById(R.id.tv_recommended_count);
        assertEquals("【0】", count.getText().toString());

        page.findViewById(R.id.tv_recommended).performClick();
        Host.waitFor(() -> recommend.getText().toString().equals("已推荐"));
        assertEquals("【1】", count.getText().toString());
        assertTrue(shop.thumbsUp.contains(u.id));

        page.findViewById(R.id.tv_recommended).performClick();
        Host.waitFor(() -> recommend.getText().toString().equals("推荐"));
        assertTrue(shop.thumbsUp.isEmpty());
    }

    @Test
    public void uploadRefusedAtTheServersLimit() {
        StubServer s = Host.prepare();
        TravelSession.login(s, "13800000050", "traveller");
        TravelRoutes.Shop shop = TravelRoutes.addShop(s, "楼外楼", 30.25, 120.15);
        shop.uploadPicLimit = 0;

        ShopActivity page = openShop(shop);
        // The limit comes in its own reply, apart from the shop's details: tapping before it has come
        // would find uploads still allowed.
        Host.waitFor(() -> limitMessage(page) != null);
        page.findViewById(R.id.iv_shoot).performClick();
        assertTrue(ShadowToast.showedToast("每人最多上传0张图片"));
    }

    @Test
    public void seeAShopPhotographersOpenPictures() throws Exception {
        StubServer s = Host.prepare();
        TravelSession.login(s, "13800000051", "traveller");
        String star = s.registerUser("13800000052", "光影", "secret1");
        TravelRoutes.Shop shop = TravelRoutes.addShop(s, "楼外楼", 30.25, 120.15);
        shop.photographers.add(s.store().userOfSession(star).id);
        java.io.File dir = PicHost.pickerDir();
        PicHost.upload(s, star, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1");
        PicHost.upload(s, star, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), "type=0&isOpen=0");

        ShopActivity page = openShop(shop);
        page.findViewById(R.id.tab_photographer).performClick();
        RecyclerView people = page.findViewById(R.id.recycle);
        Host.waitFor(() -> people.getAdapter().getItemCount() == 1);
        PicHost.tapItem(people, 0);
        RecyclerView pics = TravelSession.next(page, ShopPhotographerPicActivity.class).findViewById(R.id.recycle);
        Host.waitFor(() -> pics.getAdapter().getItemCount() == 1);
    }

    /** What the page kept of the server's answer to shopkeeperNavigation/uploadPicLimit (null before it comes). */
    private static String limitMessage(ShopActivity page) {
        try {
            java.lang.reflect.Field f = ShopActivity.class.getDeclaredField("uploadPicLimitMsg");
            f.setAccessible(true);
            return (String) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
