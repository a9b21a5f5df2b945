// Stand-in for the shihoo DaemonLibrary (com.shihoo.daemon), which no registry here serves: base of the
// app's work service. It runs in the foreground with ForegroundNotificationUtils' notification, starts
// the work on each start and on DaemonEnv.sendStartWorkBroadcast, and stops work and itself on
// DaemonEnv.sendStopWorkBroadcast.
package com.shihoo.daemon;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

public abstract class AbsWorkService extends Service {

    /** Whether the work should run at all (e.g. the user has not switched it off). */
    public abstract Boolean needStartWorkService();

    public abstract void startWork();

    public abstract void stopWork();

    /** Whether the work is running now; null counts as not running. */
    public abstract Boolean isWorkRunning();

    public abstract IBinder onBindService(Intent intent, Void alwaysNull);

    /** Called when the service goes away (stopped or killed). */
    public abstract void onServiceKilled();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DaemonEnv.ACTION_STOP_WORK.equals(intent.getAction())) {
                stopService();
            } else {
                onStart();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DaemonEnv.ACTION_START_WORK);
        filter.addAction(DaemonEnv.ACTION_STOP_WORK);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundNotificationUtils.startForegroundNotification(this);
        onStart();
        return START_STICKY;
    }

    private void onStart() {
        if (Boolean.TRUE.equals(needStartWorkService()) && !Boolean.TRUE.equals(isWorkRunning())) {
            startWork();
        }
    }

    /** Stops the work, drops the notification and ends the service. */
    public void stopService() {
        stopWork();
        ForegroundNotificationUtils.deleteForegroundNotification(this);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBindService(intent, null);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        onServiceKilled();
        super.onDestroy();
    }
}
