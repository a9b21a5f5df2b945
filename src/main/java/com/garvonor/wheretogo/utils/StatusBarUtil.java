package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 描述: 状态栏
 */
public class StatusBarUtil {

    /**
     * 状态栏颜色
     *
     * @param darkText true for dark status bar icons (light backgrounds)
     * @param colorRes the colour resource of the status bar
     */
    public static void setStatusBarColor(Activity activity, boolean darkText, int colorRes) {
        Window window = activity.getWindow();
        // The colour set below only shows when translucent status is off and the window draws the
        // system bar background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        setDarkText(window, darkText, false);
    }

    /**
     * 沉浸式: the content is drawn under a transparent status bar (pages pad their top bar by
     * getStausHight).
     *
     * @param darkText true for dark status bar icons
     */
    public static void setStatusBarIn(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        setDarkText(window, darkText, true);
    }

    /**
     * 状态栏高度 (px)
     */
    public static int getStausHight(Activity activity) {
        // Reads the platform's own dimension and falls back to 24dp when the resource is missing.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return ScreenUtil.dip2px(activity, 24);
    }

    private static void setDarkText(Window window, boolean darkText, boolean layoutFullscreen) {
        // setSystemUiVisibility replaces every flag at once, so each call sets the full set. A
        // later setStatusBarColor therefore drops LAYOUT_FULLSCREEN set by setStatusBarIn.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (layoutFullscreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // LIGHT_STATUS_BAR exists only from API 23, so on older versions the icons stay light.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
