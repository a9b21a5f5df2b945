/*
 * Builds and shows three styles of modal Dialog from layout resources, sharing one lazily created
 * instance through newInstance. showHandlerNormalDialogs and showDialog3s also post a delayed
 * dismiss on a Handler, and they skip it when the context is an Activity that is already
 * destroyed. The buttons report to an optional OnSelectListenerImpl and then close the dialog.
 * Each call inflates a new view and builds a new Dialog, so nothing is kept between calls.
 */
package com.garvonor.wheretogo.ui.huodong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;

public class NewPopUtils {

    public static NewPopUtils mPopUtils;
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static NewPopUtils newInstance() {
        if (mPopUtils == null) {
            mPopUtils = new NewPopUtils();
        }
        return mPopUtils;
    }

    /**
     * Shows a message dialog that closes itself after the given number of seconds, so 2 gives a
     * 2000 ms delay. When isCancle is true, the cancel button and the dia_view view are hidden,
     * leaving only confirm. The timed close calls no listener method, and a null message is shown
     * as empty text.
     */
    public void showHandlerNormalDialogs(Context mContext,
                                         int second,
                                         String message,
                                         boolean isCancle,
                                         final OnSelectListenerImpl iSelectListener) {
        final Dialog mDialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.mess_home_views, null);
        TextView dia_mes = view.findViewById(R.id.dia_mes);
        TextView dia_can = view.findViewById(R.id.dia_can);
        TextView dia_con = view.findViewById(R.id.dia_con);
        View dia_view = view.findViewById(R.id.dia_view);
        dia_mes.setText(message == null ? "" : message);
        if (isCancle) {
            dia_view.setVisibility(View.GONE);
            dia_can.setVisibility(View.GONE);
        }
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, normally the UI thread.
        new Handler().postDelayed(() -> {
            if (!(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
                mDialog.dismiss();
            }
        }, 1000 * second);
        dia_can.setOnClickListener(v -> {
            if (iSelectListener != null) {
                iSelectListener.onCancle();
            }
            mDialog.dismiss();
        });
        dia_con.setOnClickListener(v -> {
            if (iSelectListener != null) {
                iSelectListener.onConfig();
            }
            mDialog.dismiss();
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view);
        mDialog.show();
    }
    /**
     * Uses the same timed pattern with a fixed 3000 ms delay and a single confirm button that only
     * dismisses the dialog.
     */
    public void showDialog3s(Context mContext, String message) {
        final Dialog mDialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_hint, null);
        TextView dia_mes = view.findViewById(R.id.dia_mes);
        dia_mes.setText(message);
        TextView dia_con = view.findViewById(R.id.dia_con);
        dia_con.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        new Handler().postDelayed(() -> {
            if (!(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
                mDialog.dismiss();
            }
        }, 3000);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * Unlike the other two, this dialog never closes on a timer and can be dismissed by touching
     * outside it, in which case onConfig is not called.
     */
    public void showNotificationDialog(Activity mContext,
                                       String title,
                                       String message,
                                       final OnSelectListenerImpl iSelectListener) {
        final Dialog mDialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_trip_notification, null);
        TextView dia_title = view.findViewById(R.id.dia_title);
        TextView dia_mes = view.findViewById(R.id.dia_mes);
        TextView dia_con = view.findViewById(R.id.dia_con);
        dia_title.setText(title);
        dia_mes.setText(message);
        dia_con.setOnClickListener(v -> {
            if (iSelectListener != null) {
                iSelectListener.onConfig();
            }
            mDialog.dismiss();
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);
        mDialog.show();
    }





}
