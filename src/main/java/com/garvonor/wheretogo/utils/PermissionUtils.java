/*
 * Runs Android runtime permission requests through AndPermission, adds a one-time storage
 * rationale dialog, and records denials in StorageUtil settings. requestPerssion decides whether
 * that dialog comes first. requestPerssions then filters the array, asks the system and reports
 * through an IPermissionIml. Settings are keyed by "storage_permissions" and by each permission
 * name. A permission saved as "x" is not asked for again here, so once every entry is filtered out
 * the caller gets a toast or a settings dialog instead of any callback.
 */
package com.garvonor.wheretogo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PermissionUtils {


    public static PermissionUtils permissionUtils;


    /**
     * 权限回调的默认空实现
     */
    public static class IPermission implements IPermissionIml {


        @Override
        public void success(int flag) {


        }

        @Override
        public void onFailed(int flag) {


        }
    }

    /**
     * 实例化
     */
    public static PermissionUtils newIntence() {
        if (permissionUtils == null) {
            permissionUtils = new PermissionUtils();
        }

        return permissionUtils;
    }


    /**
     * The rationale dialog is considered only when the first two entries are write and then read
     * external storage and the "storage_permissions" setting is still empty. Flag 9 picks the
     * wording that also mentions sharing; any other flag picks the shorter one.
     */
    public static void requestPerssion(Activity activity, String[] perssion, int flag, IPermissionIml permission) {
        if (Objects.equals(perssion[0], Manifest.permission.WRITE_EXTERNAL_STORAGE) && Objects.equals(perssion[1], Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (TextUtils.isEmpty(StorageUtil.getSetting(activity, "storage_permissions"))) {
                String sm;
                if (flag == 9) {
                    sm = "哪拍网申请获取相机拍摄和存储权限。选择允许后，您可以分享、以及拍照和选择相册照片上传或修改头像，上传照片的同时解析其位置信息做为图片机位信息保存。";
                } else {
                    sm = "哪拍网申请获取相机拍摄和存储权限。选择允许后，您可以拍照和选择相册照片上传或修改头像，上传照片的同时解析其位置信息做为图片机位信息保存。";
                }
                // The marker is saved before the dialog opens, so the rationale appears at most
                // once, and the request itself then runs only from the dialog's confirm callback.
                StorageUtil.saveSetting(activity, "storage_permissions", "1");
                SysUtil.showPermissionsDialog(activity, sm, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        requestPerssions(activity, perssion, permission);
                    }
                });
            } else {
                requestPerssions(activity, perssion, permission);
            }
        } else {
            requestPerssions(activity, perssion, permission);
        }
    }

    /**
     * Keeps each permission that is already granted or not saved as "x". For example, with CAMERA
     * granted and storage earlier denied and still not granted, only CAMERA is passed on.
     */
    private static void requestPerssions(Activity activity, String[] perssion, IPermissionIml permission) {
        List<String> list = new ArrayList<>();
        for (String s : perssion) {
            String aBoolean = StorageUtil.getSetting(activity, s);
            if (ContextCompat.checkSelfPermission(activity, s) == PackageManager.PERMISSION_GRANTED) {
                list.add(s);
            } else {
                if (!ToolUtils.getString(aBoolean).equals("x")) {
                    list.add(s);
                }
            }
        }
        // An empty list means every entry was denied before and is still not granted. The message
        // depends only on the first entry, and any other first entry gets no feedback at all.
        if (list.isEmpty()) {
            if (perssion[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showShort(activity, "读取相册的权限已被拒绝。需在设置-应用-三只眼（或三只眼-个人中心-权限管理）的权限中开启“存储权限”");
            } else if (perssion[0].equals(Manifest.permission.CAMERA)) {
                ToastUtils.showShort(activity, "拍照与存储权限已被拒绝。需在设置-应用-三只眼（或三只眼-个人中心-权限管理）的权限中开启“拍照”与“存储权限”");
            } else if (perssion[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The location dialog is posted 500 ms later on the calling thread's looper, and
                // its confirm button opens the app's system settings page.
                new Handler().postDelayed(() -> {
                    PopCommUtils.showNormalDialog(activity, "提示", "定位权限已被拒绝，在设置-应用-三只眼-权限中开启权限，以正常使用相关功能", null, "去开启", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            SysUtil.goAppInfo(activity);
                        }
                    });
                }, 500);
            }
            return;
        }
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i);
        }
        AndPermission.with(activity)
                .runtime()
                .permission(strings)
                .onGranted(permissions -> {
                    // Only a three-entry array starting with write then read storage refreshes the
                    // "storage_permissions" marker. Callers always receive flag 1 here, never the
                    // flag given to requestPerssion.
                    if (perssion.length == 3 && Objects.equals(perssion[0], Manifest.permission.WRITE_EXTERNAL_STORAGE) && Objects.equals(perssion[1], Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        StorageUtil.saveSetting(activity, "storage_permissions", "1");
                    }
                    permission.success(1);
                })
                .onDenied(permissions -> {
                    // Each denied permission is stored as "x", which makes requestPerssions skip
                    // it on later calls unless it has since been granted.
                    for (String permission2 : permissions) {
                        StorageUtil.saveSetting(activity, permission2, "x");
                    }
                    permission.onFailed(1);
                }).start();
    }


    public interface IPermissionIml {

        void success(int flag);

        void onFailed(int flag);
    }

}
