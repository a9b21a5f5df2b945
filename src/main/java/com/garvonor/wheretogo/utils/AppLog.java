/*
 * Writes an info log line, printing a null message as "null".
 */
package com.garvonor.wheretogo.utils;

import android.util.Log;

/**
 * 描述: 日志
 */
public class AppLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
