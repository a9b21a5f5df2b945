package com.garvonor.wheretogo.utils;

import android.app.Activity;

import com.garvonor.wheretogo.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 描述: Activity 栈管理
 * BaseActivity pushes every screen except MainActivity in onCreate and pops it in onDestroy, so
 * popAllActivityOne closes every open screen and leaves MainActivity as the last one.
 */
public class ActivityControl {

    /**
     * Every BaseActivity except MainActivity is held here from its onCreate until its onDestroy.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static ActivityControl instance;

    private ActivityControl() {
    }

    /**
     * This is lazy and unsynchronized, but every member is static, so the instance carries no
     * state.
     */
    public static ActivityControl getScreenManager() {
        if (instance == null) {
            instance = new ActivityControl();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public static void pushActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈
     */
    public static void popActivity(BaseActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * 保留最后一个Activity (MainActivity, which is never pushed)，并移除其他的
     */
    public static void popAllActivityOne() {
        // This works on a copy and clears the stack first. finish() only schedules destruction,
        // and the later popActivity from onDestroy finds nothing to remove, which Stack.remove
        // ignores.
        List<Activity> list = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : list) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
