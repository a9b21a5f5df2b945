package com.garvonor.wheretogo.receiver;

import android.content.Intent;

/**
 * 描述: 广播接收回调
 */
public interface OnReceiverListener {
    /**
     * Called with every intent that the MyBroadcastReceiver holding this listener receives.
     */
    void onReceiverData(Intent intent);
}
