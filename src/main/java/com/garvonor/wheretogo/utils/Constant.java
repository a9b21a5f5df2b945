package com.garvonor.wheretogo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.garvonor.wheretogo.App;
import com.garvonor.wheretogo.bean.HistBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.google.gson.Gson;

import java.io.File;

/**
 * 描述: 用户与会话
 * The logged-in user (kept in memory and as json in the settings, so it survives a restart),
 * the search history, and the app's storage paths.
 */
public class Constant {

    /**
     * Same keys as ContantParmer's, so extras written under one can be read under the other.
     */
    public static final String DATA = ContantParmer.DATA;
    public static final String ID = ContantParmer.ID;
    /**
     * 拍照请求码
     */
    public static final int PHOTO_CODE = 1001;
    /**
     * 使用说明网页的样式: pictures fit the screen width
     */
    public static final String css = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
            + "<style>body{margin:0;padding:8px;font-size:15px;color:#333333;line-height:1.6;word-wrap:break-word;}"
            + "img{max-width:100%;height:auto;}</style>";

    private static final String KEY_USER = "user_bean";
    private static final String KEY_HIST = "hist_bean";

    /**
     * 图片/语音等文件的根目录, set by initPath
     */
    public static String PATH;

    private static UserInfoBean mUserBean;

    /**
     * Creates the app's file directories under its external files dir (internal files dir when
     * there is no external storage).
     */
    public static void initPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // dir is then used.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        // PATH stays null until initPath has run.
        PATH = root.getAbsolutePath();
        new File(root, "image").mkdirs();
        new File(root, "audio").mkdirs();
    }

    /**
     * 登录会话, "" when not logged in (same value as ContantParmer.getSessionId()).
     */
    public static String getSessionId() {
        return ContantParmer.getSessionId();
    }

    /**
     * 当前登录用户, null when nobody is logged in.
     */
    public static UserInfoBean getmUserBean() {
        // The user is read from settings on first use and then cached. Without App.mContext it
        // stays null, and a saved "" counts as no user.
        if (mUserBean == null && App.mContext != null) {
            String json = StorageUtil.getSetting(App.mContext, KEY_USER);
            if (!TextUtils.isEmpty(json)) {
                mUserBean = new Gson().fromJson(json, UserInfoBean.class);
            }
        }
        return mUserBean;
    }

    /**
     * Saves the user; null logs the user out.
     */
    public static void setmUserBean(UserInfoBean userBean) {
        mUserBean = userBean;
        if (App.mContext != null) {
            // null is stored as "", which getmUserBean reads as logged out.
            StorageUtil.saveSetting(App.mContext, KEY_USER, userBean == null ? "" : new Gson().toJson(userBean));
        }
    }

    /**
     * 搜索历史; never null (an empty bean when nothing is saved).
     */
    public static HistBean getHistBean() {
        // The history is parsed anew on every call, so changes to the returned bean persist only
        // after setHistBean.
        String json = StorageUtil.getSetting(App.mContext, KEY_HIST);
        HistBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, HistBean.class);
        }
        return bean != null ? bean : new HistBean();
    }

    public static void setHistBean(HistBean histBean) {
        StorageUtil.saveSetting(App.mContext, KEY_HIST, histBean == null ? "" : new Gson().toJson(histBean));
    }
}
