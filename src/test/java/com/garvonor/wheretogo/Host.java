package com.garvonor.wheretogo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * What the device gives the program and Robolectric does not: an installed package with a signing
 * certificate, and the server (its stand-in). Plus the few steps every job test takes.
 */
public final class Host {

    private Host() {
    }

    /** Call first in every test: signs the package and starts (or clears) the server stand-in. */
    public static StubServer prepare() {
        Context ctx = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x01, 0x02, 0x03})};
        // The program keeps the logged-in user in a static cache; a new install starts without one.
        Constant.setmUserBean(null);
        StubServer server = StubServer.shared();
        server.reset();
        return server;
    }

    /** Lets the main looper run for the given time, so posted and delayed work happens. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Waits (up to 10 s) for HTTP replies: Retrofit posts its callbacks to the main looper from its
     * own threads, so the looper is idled until the condition holds.
     */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for the program");
    }

    /** The screen the given one started last, created and resumed as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
