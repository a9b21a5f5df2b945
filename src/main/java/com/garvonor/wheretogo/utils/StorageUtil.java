package com.garvonor.wheretogo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述: 本地设置存储
 * Keeps the app's settings (session id, login data, consent flag "yingshizhengce", cached city
 * json, permission flags …) in one SharedPreferences file, so they survive restarts and are seen
 * by every screen and process.
 */
public class StorageUtil {

    private static final String SETTING_NAME = "wheretogo_setting";

    private static SharedPreferences getPreferences(Context context) {
        // The application context keeps a passed Activity from being held, and every caller reads
        // the same file.
        return context.getApplicationContext().getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取设置, "" when the key was never saved.
     */
    public static String getSetting(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * 保存设置
     */
    public static void saveSetting(Context context, String key, String value) {
        // apply writes to disk in the background. The value is readable at once in this process
        // but can be lost if the process dies first.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 读取开关设置, false when the key was never saved.
     */
    public static boolean getBooleanSetting(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * 保存开关设置
     */
    public static void saveSetting(Context context, String key, boolean value) {
        // A key saved as a boolean must be read with getBooleanSetting, because getString on it
        // throws ClassCastException.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
