package com.garvonor.wheretogo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareActivity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareAddActivity;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Picture jobs 28-29: picture albums. */
@RunWith(RobolectricTestRunner.class)
public class PictureAlbumJobsTest {

    private static PictureRoutes.Album only(StubServer server) {
        assertEquals(1, PictureRoutes.data(server).albums.size());
        return PictureRoutes.data(server).albums.values().iterator().next();
    }

    /** Opens the albums screen from the home tile (the user has one picture up). */
    private static PicsShareActivity albums(StubServer server, String mobile) throws Exception {
        PicHost.grantAll();
        String me = PicSession.login(server, mobile, "相册" + mobile.substring(9));
        PicHost.upload(server, me, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1), "type=0&isOpen=0&latitude=30.1&longitude=120.1");
        MainActivity main = PicHost.home();
        Host.waitFor(() -> ((TextView) main.findViewById(R.id.tv_mine_pic_sum)) != null);
        Host.idle(500);
        main.findViewById(R.id.lin_sharePicCollectionCount).performClick();
        return Host.next(main, PicsShareActivity.class);
    }

    /** Types the name (and picks the kind) in the create dialog and confirms it. */
    private static void create(PicsShareActivity screen, String name, int kind) {
        screen.findViewById(R.id.tv_create).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (kind != 0) {
            ((RadioButton) d.findViewById(kind)).setChecked(true);
        }
        ((EditText) d.findViewById(R.id.ed_name)).setText(name);
        d.findViewById(R.id.dia_con).performClick();
        Host.idle(10);
    }

    /**
     * Job 28: create an album (an empty name is refused), go on to add pictures, and back on the list
     * open it and change its order; an album open to others first asks for its display time.
     */
    @Test
    public void job28CreateAndManageAlbums() throws Exception {
        StubServer server = Host.prepare();
        PicsShareActivity screen = albums(server, "13800000028");
        Host.waitFor(() -> screen.findViewById(R.id.lin_empty).getVisibility() == android.view.View.VISIBLE);

        create(screen, "", 0);
        assertEquals("图集名称不允许为空", ShadowToast.getTextOfLatestToast());
        assertTrue(PictureRoutes.data(server).albums.isEmpty());

        create(screen, "西湖春游", 0);
        Intent add = PicHost.started(screen);
        assertEquals(PicsShareAddActivity.class.getName(), add.getComponent().getClassName());
        PictureRoutes.Album a = only(server);
        assertEquals("西湖春游", a.shareMsg);
        assertEquals(105, a.type);

        // Back on the list: one header and the album, which the user opens and gives order 3.
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(screen);
        in.callActivityOnResume(screen);
        RecyclerView list = screen.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        android.view.View row = PicHost.row(list, 1);
        assertEquals("西湖春游", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.lin_open).performClick();
        Host.waitFor(() -> a.isOpen == 1);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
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
        for (android.widget.ListView lv : levels) {
            PicHost.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0 && lv.getVisibility() == android.view.View.VISIBLE);
            lv.performItemClick(null, 0, 0);
        }
        PicHost.until(() -> "3301".equals(a.dicCityId));
        assertEquals("1", a.dicCountryId);
        assertEquals("33", a.dicProvinceId);
        PicHost.until(() -> {
            PicHost.row(list, 1);
            return "中国-浙江省-杭州市".equals(((TextView) PicHost.row(list, 1).findViewById(R.id.tv_city_name)).getText().toString());
        });

        // An album open to others' uploads: the display time first, then adding pictures.
        create(screen, "大家的西湖", R.id.rb_open);
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_time) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String time = ((TextView) d.findViewById(R.id.tv_time)).getText().toString();
        ((RadioButton) d.findViewById(R.id.rb_two)).setChecked(true);
        d.findViewById(R.id.dia_con).performClick();
        Host.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        PictureRoutes.Album open = null;
        for (PictureRoutes.Album x : PictureRoutes.data(server).albums.values()) {
            open = x.type == 107 ? x : open;
        }
        assertEquals(time, open.showTime);
        assertEquals(1, open.showType);
        assertEquals(PicsShareAddActivity.class.getName(), PicHost.started(screen).getComponent().getClassName());
    }

    /** Job 28: with no picture up, the home tile refuses to open the albums. */
    @Test
    public void job28NoPicturesRefused() throws Exception {
        StubServer server = Host.prepare();
        PicHost.grantAll();
        PicSession.login(server, "13800000128", "无图");
        MainActivity main = PicHost.home();
        Host.idle(1000);
        main.findViewById(R.id.lin_sharePicCollectionCount).performClick();
        assertEquals("您尚未上传图片，不可切换…", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).peekNextStartedActivity() != null
                && PicsShareActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
    }
    /**
     * Job 29: add my picture to a new album, open the album from the list, rename it and delete it;
     * adding with nothing selected is refused.
     */
    @Test
    public void job29EditAlbum() throws Exception {
        StubServer server = Host.prepare();
        PicsShareActivity screen = albums(server, "13800000029");
        create(screen, "旧名字", 0);
        PicsShareAddActivity add = Host.next(screen, PicsShareAddActivity.class);
        RecyclerView pics = add.findViewById(R.id.recycle);
        Host.waitFor(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        add.findViewById(R.id.tv_add).performClick();
        assertEquals("请选择添加图片", ShadowToast.getTextOfLatestToast());
        PicHost.row(pics, 0).findViewById(R.id.iv_select).performClick();
        add.findViewById(R.id.tv_add).performClick();
        PictureRoutes.Album a = only(server);
        Host.waitFor(add::isFinishing);
        assertEquals(1, a.pics.size());

        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(screen);
        in.callActivityOnResume(screen);
        RecyclerView list = screen.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        PicHost.tapItem(list, 1);
        PicsShareDetailsActivity details = Host.next(screen, PicsShareDetailsActivity.class);
        EditText title = details.findViewById(R.id.ed_title);
        assertEquals("旧名字", title.getText().toString());
        title.setText("新名字");
        details.findViewById(R.id.tv_save).performClick();
        Host.waitFor(() -> "新名字".equals(a.shareMsg));

        details.findViewById(R.id.tv_pic_del).performClick();
        PicHost.confirm();
        Host.waitFor(details::isFinishing);
        assertTrue(PictureRoutes.data(server).albums.isEmpty());
    }
    /**
     * Job 18: from editing my picture, set its region and shooting spot from the dictionary; saving
     * with no region, or creating a spot with no city, is refused.
     */
    @Test
    public void job18LinkPictureToSpot() throws Exception {
        StubServer server = Host.prepare();
        String session = PicSession.login(server, "13800000018", "摄影师18");
        PicHost.grantAll();
        long id = PicHost.upload(server, session, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.25&longitude=120.15");
        MainActivity main = PicHost.home();
        PicHost.homeFragment(main).getView().findViewById(R.id.lin_pic_edit).performClick();
        com.garvonor.wheretogo.ui.activity.MinePicEditSelectActivity list = Host.next(main, com.garvonor.wheretogo.ui.activity.MinePicEditSelectActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycle);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        PicHost.tapItem(rv, 0);
        com.garvonor.wheretogo.ui.activity.PicEditActivity edit = Host.next(list, com.garvonor.wheretogo.ui.activity.PicEditActivity.class);
        Host.waitFor(() -> ((TextView) edit.findViewById(R.id.ed_lat)).getText().length() > 0);
        edit.findViewById(R.id.tv_setShooting).performClick();
        com.garvonor.wheretogo.ui.activity.PicEditSetShootingActivity set = Host.next(edit, com.garvonor.wheretogo.ui.activity.PicEditSetShootingActivity.class);
        Host.idle(500);

        set.findViewById(R.id.tv_config).performClick();
        assertEquals("请选择图片隶属地区", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.tv_new).performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.tv_country).performClick();
        Dialog area = ShadowDialog.getLatestDialog();
        // Once the dictionary is in, the dialog picks the first country (中国) by itself.
        android.widget.ListView[] levels = {area.findViewById(R.id.lv_city), area.findViewById(R.id.lv_zone),
                area.findViewById(R.id.lv_area)};
        for (android.widget.ListView lv : levels) {
            PicHost.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0 && lv.getVisibility() == android.view.View.VISIBLE);
            lv.performItemClick(null, 0, 0);
        }
        PicHost.until(() -> "西湖".equals(((TextView) set.findViewById(R.id.tv_shooting)).getText().toString()));

        // A new spot in that city: a name is needed; the spot then comes with the city's dictionary.
        set.findViewById(R.id.tv_new).performClick();
        PicHost.until(() -> shadowOf(set).peekNextStartedActivity() != null);
        com.garvonor.wheretogo.ui.activity.NewShootingActivity spot = Host.next(set, com.garvonor.wheretogo.ui.activity.NewShootingActivity.class);
        Host.idle(500);
        spot.findViewById(R.id.tv_config).performClick();
        PicHost.until(() -> "缺少参数: name".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) spot.findViewById(R.id.ed_title)).setText("断桥");
        spot.findViewById(R.id.tv_config).performClick();
        Host.waitFor(spot::isFinishing);
        assertEquals("断桥", PictureRoutes.data(server).spots.get(0)[1]);
        assertEquals("3301", PictureRoutes.data(server).spots.get(0)[2]);

        set.findViewById(R.id.tv_config).performClick();
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.get(id);
        PicHost.until(() -> "330101".equals(p.shootingLocationId));
        assertEquals("3301", p.dicCityId);
        assertEquals("1", p.dicCountryId);
        Host.waitFor(set::isFinishing);
    }
}
