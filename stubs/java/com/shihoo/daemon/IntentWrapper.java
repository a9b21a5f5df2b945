// Stand-in for the shihoo DaemonLibrary (com.shihoo.daemon), which no registry here serves: the list of
// system settings screens the user should visit so the work service may keep running. Only the
// battery-optimisation whitelist (type DOZE) is offered, when the app is not on it yet.
package com.shihoo.daemon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class IntentWrapper {

    /** Android 6+ "ignore battery optimisations" request. */
    public static final int DOZE = 98;

    public Intent intent;
    public int type;

    protected IntentWrapper(Intent intent, int type) {
        this.intent = intent;
        this.type = type;
    }

    /**
     * The settings screens that still need the user, for the given reason (shown by the caller).
     * Empty when nothing is left to do.
     */
    public static List<IntentWrapper> whiteListMatters(Activity activity, String reason) {
        List<IntentWrapper> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                IntentWrapper wrapper = new IntentWrapper(intent, DOZE);
                if (wrapper.doesActivityExists(activity)) {
                    list.add(wrapper);
                }
            }
        }
        return list;
    }

    public boolean doesActivityExists(Context context) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the settings screen; a missing screen is ignored. */
    public void startActivitySafely(Activity activity) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
