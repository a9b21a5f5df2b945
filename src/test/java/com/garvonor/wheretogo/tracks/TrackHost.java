package com.garvonor.wheretogo.tracks;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.account.Session;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StorageUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the footprint and track jobs need from the device: a logged-in user (through the app's
 * login request), location permission and fixes fed to Android's LocationManager
 * (which the Huawei location stand-in reads), and the kind of network.
 */
final class TrackHost {

    private TrackHost() {
    }

    /**
     * Host.prepare, plus forgetting what the program keeps in statics from an earlier test's
     * application (the location singleton holds that application's LocationManager).
     */
    static StubServer prepare() {
        StubServer server = Host.prepare();
        // Dropping the singleton makes the next use build one against this test's application.
        com.garvonor.wheretogo.ui.map.AliMapLocation.aliMapLocation = null;
        // These statics outlive the application Robolectric builds for each test. Resetting them
        // gives every test the values of a fresh process.
        com.garvonor.wheretogo.ui.GlobalValue.getInstance().isUploadFile = false;
        ContantParmer.isOpenService = false;
        ContantParmer.isTrackService = false;
        ContantParmer.isGroupService = false;
        com.garvonor.wheretogo.MainActivity.isCanStartWorkService = false;
        return server;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers and logs in with the app's own request (account/Session.logIn), with the privacy consent given. */
    static String login(StubServer server, String mobile, String name) {
        // Consent is stored before any activity of the test is built, so every screen opened later
        // finds it.
        StorageUtil.saveSetting(app(), "yingshizhengce", "1");
        // The access token is returned so tests can look up this user in the stub's store.
        return Session.logIn(server, mobile, name, "secret123").getAccessToken();
    }

    /** The user grants the location permissions the app asks for. */
    static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A GPS fix at this place, delivered to whoever listens to the LocationManager. */
    static void fix(double lat, double lon, double altitude) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAltitude(altitude);
        l.setAccuracy(5f);
        // The looper clock, which idling moves on (LocationManager drops fixes closer than the
        // requested interval).
        l.setTime(1_767_000_000_000L + SystemClock.elapsedRealtime());
        // Both clocks are read at the same moment, so the fix looks current to its receiver.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        // The short idle delivers the fix to listeners running on the main looper.
        Host.idle(10);
    }

    /** Wi-Fi (true) or mobile data (false) as the active network. */
    static void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both cases are connected; only the type differs, which is all a Wi-Fi check can tell
        // apart.
        NetworkInfo info = wifi
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** No network at all. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all. Compare network(false), which is
        // connected mobile data.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
