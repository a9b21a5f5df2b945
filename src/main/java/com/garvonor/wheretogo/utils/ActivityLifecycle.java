package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 描述: Activity 生命周期监听 (registered in App)
 * Counts the started activities, so the app knows whether it is in the foreground, and keeps the
 * activity on top.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * This is the number of started activities minus the stopped ones. When switching screens, the
     * next activity starts before the old one stops, so the count stays above zero.
     */
    private static int startedCount;
    private static Activity currentActivity;

    /**
     * App 是否在前台
     */
    public static boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * 当前显示的 Activity, null when none is resumed
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This is cleared only when the destroyed activity is the recorded one; a pause alone
        // leaves it set.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
