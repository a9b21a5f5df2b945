package com.garvonor.wheretogo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garvonor.wheretogo.ui.base.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: runs the program under Robolectric (its host here) with the server
 * stand-in, from the launcher through the manifest, and writes a screenshot of every screen it
 * shows to target/screens/. On the consent screen it taps "agree" as a first-time user would.
 * Not a test: run it with `mvn test -Dtest=RunProgram`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class RunProgram {

    private int shot;

    @Test
    public void run() throws Exception {
        Host.prepare();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most 10 screens, so screens that keep starting each other still end the run.
        for (int step = 0; step < 10 && screen != null; step++) {
            ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
            screenshot(screen);
            View agree = screen.findViewById(R.id.tv_config);
            // Only the consent screen's tv_config is tapped. Other screens with that id are left
            // alone.
            if (screen instanceof com.garvonor.wheretogo.ui.WelcomeActivity && agree != null) {
                agree.performClick();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The run ends at the first screen that starts no other.
            if (next == null) break;
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(c, next).setup().get();
        }
    }

    private void screenshot(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        // createBitmap rejects a width or height of zero, which a screen that was never laid out
        // has.
        Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Numbered names keep the screens in order, as in 01-SplashActivity.png.
        File f = new File(dir, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument is ignored.
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen: " + f);
    }
}
