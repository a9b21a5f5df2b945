package com.garvonor.wheretogo.profile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.WelcomeActivity;
import com.garvonor.wheretogo.ui.activity.MineActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * What the profile jobs need from the device: Wi-Fi (the Mine screen opens only with Wi-Fi, 4G or 5G),
 * the installed version name a build gives the package, granted permissions, the picker folder,
 * and the steps from the launcher to the Mine screen.
 */
final class ProfileHost {

    /** versionName of the build (pom.xml version). */
    static final String VERSION = "1.0";

    /**
     * Only static helpers; no instances.
     */
    private ProfileHost() {
    }

    /** Wi-Fi connected and the package's versionName set, as on a phone with the installed app. */
    static void device() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the test device's active network. A test may set it to null afterwards to go
        // offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The mutable PackageInfo is the one the app reads back, so the update check compares the
        // server's releases with VERSION.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = VERSION;
    }

    /** The user allowed storage and location, and has seen the one-time storage explanation. */
    static void grantStorageAndLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Background location is granted too, so the "allow all the time" step (Android 10+) is
        // already satisfied.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** MainActivity from the launcher, with the home page shown. */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets home's first requests and posted work run; callers still wait for the particular
        // value they need.
        Host.idle(500);
        return c;
    }

    /**
     * The launcher's first run on this install: the consent screen (which sets up the WeChat and QQ
     * SDKs, as App.onCreate does on later starts), "agree", then MainActivity.
     */
    static MainActivity startThroughConsent() {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        w.findViewById(R.id.tv_config).performClick();
        MainActivity main = Host.next(w, MainActivity.class);
        Host.idle(500);
        return main;
    }

    /**
     * Home of a logged-in user who has uploaded nothing yet: the server's answer (existTraceNavigation)
     * brings the first-steps hint, which the user closes ("知道了") before tapping anything else.
     */
    static void closeFirstStepsHint(MainActivity home) {
        // The latest alert may belong to an earlier screen or be another kind of alert, so both
        // the owner and the title are checked.
        Host.waitFor(() -> alert() != null && belongsTo(alert(), home) && alert().isShowing()
                && String.valueOf(shadowOf(alert()).getTitle()).contains("您还没有上传图片"));
        // The hint's positive button is its close button (知道了).
        confirm();
    }

    /** Home → the user icon → the Mine screen (个人中心). */
    static MineActivity mine(MainActivity home) {
        home.findViewById(R.id.iv_user_icon).performClick();
        return Host.next(home, MineActivity.class);
    }

    static AlertDialog alert() {
        // The newest alert ever built, even if it was dismissed or belongs to another screen, or
        // null if there is none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String alertText() {
        AlertDialog d = alert();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** Taps the confirm button of the newest AlertDialog. */
    static void confirm() {
        // Throws if no alert has been shown yet.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    /** Taps the cancel button of the newest AlertDialog. */
    static void cancel() {
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
    }

    /** The newest plain Dialog (the app's own pop layouts). */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The newest showing pop (the app's pop_qunaxian_msg layout) of this screen whose text has the given words, or null. */
    static Dialog popWith(Activity screen, String words) {
        Dialog found = null;
        // Every match overwrites the earlier one, so the newest showing pop wins. The isShowing
        // check drops pops already dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.widget.TextView m = d.findViewById(R.id.dia_mes);
            if (belongsTo(d, screen) && d.isShowing() && m != null && m.getText().toString().contains(words)) {
                found = d;
            }
        }
        return found;
    }

    static boolean belongsTo(Dialog d, Activity screen) {
        Context c = d.getContext();
        // A dialog's context may be a wrapper around the activity, so the base contexts are
        // unwrapped until the screen is found or there are no more wrappers.
        while (c instanceof ContextWrapper && c != screen) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == screen;
    }

    /** A fresh picker folder (the gallery), set as "picker.dir", with one small JPEG in it. */
    static File galleryWithOnePhoto() throws IOException {
        // The uptime in the name gives each call a new, empty folder.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picker" + SystemClock.uptimeMillis());
        dir.mkdirs();
        // System properties are process-wide, so this setting stays in place after the call
        // returns.
        System.setProperty("picker.dir", dir.getPath());
        File f = new File(dir, "face.jpg");
        // A 16×16 plain-colour image is enough, because callers compare bytes, not pictures.
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 120, 30));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Another user follows or unfollows (status 1/2) a user, with the app's own request and that user's session. */
    static Response<BaseModel<IdBean>> focus(String session, String userId, int status) throws IOException {
        // The same keys as the app's follow request: shootLocId carries the user id, and status is
        // 1 to follow and 2 to unfollow.
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", userId);
        map.put("type", 0);
        map.put("status", status);
        // execute() blocks on the calling thread. With a null session the server answers 401.
        return HttpUtil.getIntence().create().focus(session, map).execute();
    }
}
