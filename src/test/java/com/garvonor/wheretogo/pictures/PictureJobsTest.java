package com.garvonor.wheretogo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.stubserver.PictureRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.activity.HomePictureActivity;
import com.garvonor.wheretogo.uinew.home.HomeNew3Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

/** The picture jobs (jobs.md section 3, jobs 13-31), each from the home page as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class PictureJobsTest {

    /** Job 13: home sector 1 → camera → HomePictureActivity → upload with the fed position. */
    @Test
    public void job13TakePhotoWithLocationAndUpload() throws Exception {
        StubServer server = Host.prepare();
        PicSession.login(server, "13800000013", "摄影师13");
        PicHost.grantAll();
        File dir = PicHost.pickerDir();
        PicHost.jpeg(dir, "shot.jpg", 0, 0, System.currentTimeMillis());

        MainActivity main = PicHost.home();
        HomeNew3Fragment home = PicHost.homeFragment(main);
        home.getView().findViewById(R.id.iv_menu_1).performClick();
        PicHost.feed(30.25, 120.16);
        Host.idle(2500);
        Intent shot = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePictureActivity.class.getName(), shot.getComponent().getClassName());
        HomePictureActivity pic = Robolectric.buildActivity(HomePictureActivity.class, shot).setup().get();
        Host.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) pic.findViewById(R.id.recycle_picType)).getAdapter().getItemCount() > 0);
        pic.findViewById(R.id.tv_config).performClick();
        Host.waitFor(pic::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pic).getResultCode());
        PictureRoutes.Pic p = PictureRoutes.data(server).pics.values().iterator().next();
        assertEquals(30.25, p.latitude, 1e-6);
        assertEquals(120.16, p.longitude, 1e-6);
        assertEquals(1, p.status);
        assertEquals(1, p.isOpen);
        assertNotNull(server.store().files.get(p.picPath.substring(1)));
    }
}
