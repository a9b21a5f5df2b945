package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.garvonor.wheretogo.App;

/**
 * 描述: 提示工具 (the app's own toasts; com.hjq.toast.ToastUtils is the library one)
 * Every method may be called from any thread: the toast is shown on the main thread.
 */
public class ToastUtils {

    /**
     * Toasts are made on the main looper, so background callers never need a Looper of their own.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast mToast;
    private static String lastOneText;
    private static long lastOneTime;

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Short toast with the application context.
     */
    public static void showToast(String msg) {
        show(App.mContext, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Long toast, for messages with several lines.
     */
    public static void showToast(Activity activity, String msg) {
        show(activity, msg, Toast.LENGTH_LONG);
    }

    /**
     * Shows the message once: the same text asked for again while it is still on screen is not
     * repeated.
     */
    public static void showToastOne(Activity activity, String msg) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is unaffected by clock changes. The last text and time are static, so
        // the same text from another screen is also held back for 2000 ms.
        if (TextUtils.equals(msg, lastOneText) && now - lastOneTime < 2000) {
            return;
        }
        lastOneText = msg;
        lastOneTime = now;
        show(activity, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 没有更多数据
     */
    public static void showNoData(Activity activity) {
        show(activity, "暂无更多数据", Toast.LENGTH_SHORT);
    }

    /**
     * Replaces the toast on screen, so quick successive messages do not queue up.
     */
    private static void show(Context context, String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding an Activity. A null context falls
        // back to App.mContext.
        Context ctx = context != null ? context.getApplicationContext() : App.mContext;
        if (ctx == null) {
            return;
        }
        Runnable r = () -> {
            // mToast is touched only on the main thread. Cancelling it lets the new message
            // replace the old one at once.
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(ctx, msg, duration);
            mToast.show();
        };
        // On the main thread the toast shows immediately instead of after already queued work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }
}
