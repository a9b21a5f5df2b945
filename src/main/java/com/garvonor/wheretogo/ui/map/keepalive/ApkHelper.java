package com.garvonor.wheretogo.ui.map.keepalive;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Process helpers for the keep-alive setup, which runs the app in a main, a ":work" and a ":watch"
 * process.
 */
public class ApkHelper {

    /**
     * Name of the calling process, e.g. "com.garvonor.wheretogo:watch"; null if it cannot be found.
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // getRunningAppProcesses may return null, hence the check.
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Fallback when the running list is missing or lacks this pid; Application.getProcessName
        // exists only from API 28, so older devices get null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }
}
