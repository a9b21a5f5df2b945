package com.garvonor.wheretogo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

/**
 * 描述: 应用内广播
 * Forwards every received intent to its listener. Broadcasts are sent with
 * {@link #sendActionUpData(Context, String, Bundle)}, which limits them to this app.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * May be null; received intents are then ignored.
     */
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
     * @param bundle put on the intent as the extra "extra_bundle"; may be empty
     */
    public static void sendActionUpData(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        // Receivers read the bundle back with getBundleExtra("extra_bundle") as a copy, the way
        // a broadcast through the system delivers it (AliMapLocation reuses one bean per fix,
        // and MapNewDialog compares the previous fix with the new one).
        if (bundle != null) {
            // The bundle goes through a Parcel so receivers get their own copy. Values a Parcel
            // cannot write make writeBundle throw.
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeBundle(bundle);
                // Rewinds to the start; without this, readBundle would read past the written data.
                parcel.setDataPosition(0);
                // The app's class loader lets Parcelable classes of this app inside the bundle be
                // rebuilt.
                intent.putExtra("extra_bundle", parcel.readBundle(MyBroadcastReceiver.class.getClassLoader()));
            } finally {
                // Returns the parcel to the pool even if reading fails.
                parcel.recycle();
            }
        }
        // Only receivers of this app get it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
