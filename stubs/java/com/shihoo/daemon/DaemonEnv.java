// Stand-in for the shihoo DaemonLibrary (com.shihoo.daemon), which no registry here serves: starts the
// work service and tells it by broadcast to start or stop its work. No watchdog process is run.
package com.shihoo.daemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public final class DaemonEnv {

    /** Broadcast telling a running AbsWorkService to (re)start its work. */
    public static final String ACTION_START_WORK = "com.shihoo.daemon.ACTION_START_WORK";
    /** Broadcast telling a running AbsWorkService to stop its work and itself. */
    public static final String ACTION_STOP_WORK = "com.shihoo.daemon.ACTION_STOP_WORK";

    private DaemonEnv() {
    }

    /** Starts the service (as a foreground service from Android O on), swallowing refusals by the system. */
    public static void startServiceSafely(Context context, Class<? extends Service> serviceClass) {
        Intent intent = new Intent(context, serviceClass);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Log.e("DaemonEnv", "startServiceSafely " + serviceClass.getName(), e);
        }
    }

    public static void sendStartWorkBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_START_WORK).setPackage(context.getPackageName()));
    }

    public static void sendStopWorkBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_STOP_WORK).setPackage(context.getPackageName()));
    }
}
