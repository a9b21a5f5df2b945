package com.garvonor.wheretogo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 描述: 应用内广播
 * Forwards every received intent to its listener. Broadcasts are sent with
 * {@link #sendActionUpData(Context, String, Bundle)}, which limits them to this app.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    private OnReceiverListener listener;

    public MyBroadcastReceiver(OnReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onReceiverData(intent);
        }
    }

    /**
     * 发送广播
     *
     * @param action the action the receivers filter on, e.g. "LOGIN"
     * @param bundle extras put on the intent; may be empty
     */
    public static void sendActionUpData(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Only receivers of this app get it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
