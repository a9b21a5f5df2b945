/*
 * Drives a first start through the splash, consent and home screens under Robolectric. It then
 * starts the splash again to check that the stored consent sends it straight to the home screen.
 * nextFromSplash creates a splash and advances the main looper so its start of the next screen can
 * run. The agree tap must store the setting before the second splash decides where to go.
 */
package com.garvonor.wheretogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garvonor.wheretogo.ui.WelcomeActivity;
import com.garvonor.wheretogo.ui.base.SplashActivity;
import com.garvonor.wheretogo.uinew.home.HomeNew3Fragment;
import com.garvonor.wheretogo.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The consent screen on a fresh install, then the home page; a second start skips consent. */
@RunWith(RobolectricTestRunner.class)
public class ConsentJobTest {

    private static Intent nextFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If the splash starts its next screen later than two seconds of looper time,
        // getNextStartedActivity returns null and the caller's getComponent call fails.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallAsksConsentThenShowsHomeAndSecondStartSkipsIt() {
        // Clears the cached user and the earlier tests' state, so this run starts like a fresh
        // install.
        Host.prepare();
        Intent welcome = nextFromSplash();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        w.findViewById(R.id.tv_config).performClick();
        assertEquals("1", StorageUtil.getSetting(w, "yingshizhengce"));
        Intent main = shadowOf(w).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Lets posted fragment transactions commit before the main frame is looked up.
        ShadowLooper.idleMainLooper();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertTrue(shown instanceof HomeNew3Fragment);
        assertTrue(shown.isVisible());

        // The consent setting written above persists, so this second splash goes to MainActivity
        // instead of the consent screen.
        assertEquals(MainActivity.class.getName(), nextFromSplash().getComponent().getClassName());
    }
}
