package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.garvonor.wheretogo.intef.OnSelectListenerImpl;

/**
 * 描述: 通用弹框 (static helpers)
 */
public class PopCommUtils {

    /**
     * Message with a cancel button (cancelText, "取消" when null; calls onCancle) and a confirm
     * button (confirmText, "确定" when null; calls onConfig).
     */
    public static void showNormalDialog(Activity activity, String title, String msg, String cancelText, String confirmText,
                                        OnSelectListenerImpl listener) {
        // Back and outside taps do not close the dialog, so it only closes through one of its
        // buttons.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, (d, w) -> {
                    // A null listener just lets the button close the dialog.
                    if (listener != null) {
                        listener.onCancle();
                    }
                })
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, (d, w) -> {
                    if (listener != null) {
                        listener.onConfig();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 航拍区域: onConfig(0) opens the region picker, 1 克拉玛依, 2 坝上(红山军马场), 3 青海省.
     */
    public static void showAirHint(Activity activity, OnSelectListenerImpl<Integer> listener) {
        // Position 0 is the picker entry, so the regions report 1 to 3 in this array's order;
        // changing the order changes what each number means.
        String[] items = {"选择行政区划…", "新疆·克拉玛依市", "内蒙古·坝上(红山军马场)", "青海省"};
        new AlertDialog.Builder(activity)
                .setTitle("航拍图片")
                .setItems(items, (d, which) -> listener.onConfig(which))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A hint shown only once per key (the key is remembered in the settings when it is closed).
     */
    public static void showAppMsgOneHint(Activity activity, String key, String title, String msg) {
        // Any non-empty stored value means the hint was already shown.
        if (!TextUtils.isEmpty(StorageUtil.getSetting(activity, key))) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("知道了", (d, w) -> StorageUtil.saveSetting(activity, key, "1"))
                .show();
    }

    /**
     * 介绍
     */
    public static void showIntroduceShowDialog(Activity activity, String introduce) {
        // A plain closable dialog with no callback.
        new AlertDialog.Builder(activity)
                .setTitle("介绍")
                .setMessage(introduce)
                .setPositiveButton("关闭", null)
                .show();
    }
}
