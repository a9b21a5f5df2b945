/*
 * Picks a local folder for images and tells whether a path exists.
 */
package com.garvonor.wheretogo.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 描述: 文件工具
 */
public class FileUtil {

    /**
     * 图片目录 (created when missing) under the app's external files dir.
     */
    public static String createImageDir(Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files dir is used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 文件是否存在
     */
    public static boolean fileIsExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }
}
