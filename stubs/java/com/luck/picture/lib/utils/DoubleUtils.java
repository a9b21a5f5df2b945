// Stand-in for PictureSelector v3's com.luck.picture.lib.utils.DoubleUtils (the app uses a modified fork of
// PictureSelector that no registry serves): drops a second click that comes too soon after the first.
package com.luck.picture.lib.utils;

public class DoubleUtils {
    /**
     * clicks closer together than this (ms) count as one
     */
    private final static long TIME = 600;

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
