package com.garvonor.wheretogo.ui.map;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps track recording going while the screen is off. The positions themselves come from
 * AliMapLocation; this holds a partial wake lock from startTrace to stopTrace so the CPU keeps
 * delivering them. Repeated starts or stops are harmless.
 */
public class GaodeEntity {
    private static final String WAKE_LOCK_TAG = "wheretogo:trace";
    private final PowerManager.WakeLock wakeLock;

    public GaodeEntity(Activity activity) {
        // The application context keeps the lock from holding on to the activity.
        PowerManager powerManager = (PowerManager) activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
        // Not reference counted, so one release frees the lock however often acquire ran; the
        // isHeld checks make repeated calls harmless.
        wakeLock.setReferenceCounted(false);
    }

    public void startTrace() {
        if (!wakeLock.isHeld()) {
            // No timeout: the CPU stays awake until stopTrace is called.
            wakeLock.acquire();
        }
    }

    public void stopTrace() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
