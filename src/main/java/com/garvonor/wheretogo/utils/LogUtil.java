/*
 * Thin wrappers over android.util.Log: i logs under the fixed tag wheretogo, and d logs under the
 * caller's tag.
 */
package com.garvonor.wheretogo.utils;

import android.util.Log;

/**
 * 描述: 日志
 */
public class LogUtil {

    private static final String TAG = "wheretogo";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
