package com.garvonor.wheretogo.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.ui.WelcomeActivity;
import com.garvonor.wheretogo.ui.base.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start as a user meets it on a phone with Wi-Fi: splash, the consent screen of a
 * fresh install, then the home page. Plus reading what the screens show (toasts, dialogs).
 */
public final class Start {

    private Start() {
    }

    /**
     * Wi-Fi connected. Robolectric's default network is a 2G-type mobile one, which
     * NetworkUtils.is5G (and so isNet/limit) treats as "no signal".
     */
    public static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Splash of a fresh install, which opens the consent screen after 2 s. */
    public static WelcomeActivity welcome() {
        wifi();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.idle(2000);
        // On a busy machine the splash's delayed start can come a little later: bounded wait.
        for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) Host.idle(100);
        return Host.next(splash, WelcomeActivity.class);
    }

    /** Splash, consent accepted ("同意并进入"), home page. */
    public static MainActivity home() {
        WelcomeActivity w = welcome();
        w.findViewById(R.id.tv_config).performClick();
        MainActivity home = Host.next(w, MainActivity.class);
        Host.idle(0);
        return home;
    }

    /**
     * Waits until every request the screens have sent is answered and its reply handled, for replies
     * nobody sees: e.g. the 401s a logged-out home gets for its counts and pictures, each of which
     * empties the stored session, so they must not land after a login that follows.
     */
    public static void answered() {
        okhttp3.Dispatcher d = dispatcher();
        Host.waitFor(() -> {
            if (d.runningCallsCount() > 0 || d.queuedCallsCount() > 0) {
                return false;
            }
            // a reply is posted to the main looper before its call counts as finished
            ShadowLooper.idleMainLooper();
            return d.runningCallsCount() == 0 && d.queuedCallsCount() == 0;
        });
    }

    private static okhttp3.Dispatcher dispatcher() {
        Object handler = java.lang.reflect.Proxy.getInvocationHandler(HttpUtil.getIntence().create());
        try {
            for (java.lang.reflect.Field f : handler.getClass().getDeclaredFields()) {
                if (f.getType() == retrofit2.Retrofit.class) {
                    f.setAccessible(true);
                    return ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) f.get(handler)).callFactory()).dispatcher();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no Retrofit behind " + handler.getClass());
    }

    /** Text of the last toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the program to show this toast (e.g. a server message). */
    public static void waitForToast(String text) {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The dialog shown last, or null. */
    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for a showing dialog whose title or message contains the text. */
    public static AlertDialog waitForDialog(String text) {
        Host.waitFor(() -> dialog() != null && dialog().isShowing()
                && (String.valueOf(shadowOf(dialog()).getTitle()).contains(text)
                || String.valueOf(shadowOf(dialog()).getMessage()).contains(text)));
        return dialog();
    }
}
