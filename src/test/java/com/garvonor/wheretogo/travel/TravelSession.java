package com.garvonor.wheretogo.travel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvonor.wheretogo.account.Session;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.User;
import com.garvonor.wheretogo.utils.StorageUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A logged-in user for the travel jobs: registers and logs in with the app's own request
 * (account/Session.logIn), with the privacy consent given so MainActivity is reached from the
 * launcher.
 */
final class TravelSession {

    private TravelSession() {
    }

    /** Registers and logs in with the app's own request (account/Session.logIn); returns the user the server keeps. */
    static User login(StubServer server, String mobile, String name) {
        // Consent is stored before anything else so that the launcher goes on to MainActivity.
        StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), "yingshizhengce", "1");
        String session = Session.logIn(server, mobile, name, "secret123").getAccessToken();
        // Set on every login, because Robolectric gives each test a fresh application and fresh
        // system services.
        wifi();
        return server.store().userOfSession(session);
    }

    /**
     * Static, so screens from one test stay listed until unsubscribeAll clears them.
     */
    private static final java.util.List<android.app.Activity> SEEN = new java.util.ArrayList<>();

    /** Host.next, remembering the screen for {@link #unsubscribeAll}. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) {
        T a = com.garvonor.wheretogo.Host.next(from, expected);
        SEEN.add(a);
        return a;
    }

    /** The home screen as the launcher opens it (after consent), remembered like {@link #next}. */
    static com.garvonor.wheretogo.MainActivity home() {
        com.garvonor.wheretogo.MainActivity a = org.robolectric.Robolectric
                .buildActivity(com.garvonor.wheretogo.MainActivity.class).setup().get();
        SEEN.add(a);
        return a;
    }

    /** Unsubscribes every screen and fragment still subscribed to EventBus (they outlive a test). */
    static void unsubscribeAll() {
        for (android.app.Activity a : SEEN) {
            forget(a);
            if (a instanceof androidx.fragment.app.FragmentActivity) {
                // Fragments may register with EventBus apart from their activity, so each one is
                // checked as well.
                for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a)
                        .getSupportFragmentManager().getFragments()) {
                    forget(f);
                }
            }
        }
        // Cleared so the next test does not hold on to these screens or try to unregister them
        // again.
        SEEN.clear();
    }

    private static void forget(Object o) {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(o)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(o);
        }
    }

    /** The phone is on Wi-Fi (NetworkUtils.is5G: the album and upload screens need it). */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // TYPE_WIFI is what makes the network count as Wi-Fi; the remaining arguments only mark it
        // connected and available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
