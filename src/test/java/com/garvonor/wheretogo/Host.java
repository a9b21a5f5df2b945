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
        // Robolectric's package has no signature of its own. Any bytes give the program a
        // certificate to read.
        info.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x01, 0x02, 0x03})};
        // The program keeps the logged-in user in a static cache; a new install starts without one.
        Constant.setmUserBean(null);
        // Runs before the server reset, so no reply from an earlier test can reach the fresh
        // server state or this test's screens.
        freshProcess();
        StubServer server = StubServer.shared();
        server.reset();
        return server;
    }

    /**
     * What a new process has and one JVM running test after test does not: no request of an earlier
     * test still in flight (its reply would reach that test's screens now and send their events and
     * toasts into this test), no screen of an earlier test subscribed to EventBus, and no picture in memory.
     */
    private static void freshProcess() {
        try {
            // HttpUtil's single instance. It is null when no request has been made yet, and then
            // there is nothing to cancel.
            java.lang.reflect.Field f = com.garvonor.wheretogo.http.HttpUtil.class.getDeclaredField("intence");
            f.setAccessible(true);
            Object http = f.get(null);
            if (http != null) {
                okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) retrofitOf(http).callFactory()).dispatcher();
                // After cancelling, this waits up to 5 s for running calls to end, so none reply
                // later.
                d.cancelAll();
                long end = System.currentTimeMillis() + 5_000;
                while (d.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                }
            }
            // their replies (Retrofit's callbacks) posted to the main looper are dropped unrun
            android.os.MessageQueue q = android.os.Looper.getMainLooper().getQueue();
            java.lang.reflect.Field head = android.os.MessageQueue.class.getDeclaredField("mMessages");
            java.lang.reflect.Field next = android.os.Message.class.getDeclaredField("next");
            head.setAccessible(true);
            next.setAccessible(true);
            // MessageQueue locks on itself when enqueuing, so messages are unlinked under the same
            // lock.
            synchronized (q) {
                android.os.Message prev = null;
                android.os.Message m = (android.os.Message) head.get(q);
                while (m != null) {
                    android.os.Message after = (android.os.Message) next.get(m);
                    // Only runnables from the retrofit2 package are removed. Every other queued
                    // message still runs.
                    if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith("retrofit2.")) {
                        if (prev == null) {
                            head.set(q, after);
                        } else {
                            next.set(prev, after);
                        }
                    } else {
                        // prev advances only past kept messages, so each removed one is unlinked
                        // from the last kept one.
                        prev = m;
                    }
                    m = after;
                }
            }
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With defaultInstance null, the next EventBus.getDefault() builds a new bus with no
            // subscribers.
            bus.set(null, null);
            // nor pictures in Glide's memory (the stand-in's paths repeat from test to test)
            com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(RuntimeEnvironment.getApplication());
            // clearMemory leaves the pictures currently in use. Those sit in the engine's active
            // resources, which are emptied below.
            glide.clearMemory();
            java.lang.reflect.Field engine = glide.getClass().getDeclaredField("engine");
            java.lang.reflect.Field active = com.bumptech.glide.load.engine.Engine.class.getDeclaredField("activeResources");
            engine.setAccessible(true);
            active.setAccessible(true);
            ((java.util.Map<?, ?>) active.get(engine.get(glide))).clear();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static retrofit2.Retrofit retrofitOf(Object http) throws ReflectiveOperationException {
        java.lang.reflect.Field api = http.getClass().getDeclaredField("retrofitApi");
        api.setAccessible(true);
        // retrofitApi is a Retrofit proxy. The first field of type Retrofit in its invocation
        // handler is taken.
        Object handler = java.lang.reflect.Proxy.getInvocationHandler(api.get(http));
        for (java.lang.reflect.Field f : handler.getClass().getDeclaredFields()) {
            if (f.getType() == retrofit2.Retrofit.class) {
                f.setAccessible(true);
                return (retrofit2.Retrofit) f.get(handler);
            }
        }
        // This fails loudly if the handler holds no Retrofit field.
        throw new NoSuchFieldException("Retrofit of " + handler.getClass());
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
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled before each check so that callbacks already posted have run.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interruption this returns without checking the condition.
                return;
            }
        }
        throw new AssertionError("timed out waiting for the program");
    }

    /** The screen the given one started last, created and resumed as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent or an activity of another class fails with whatever was started.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
