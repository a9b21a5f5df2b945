package com.garvonor.wheretogo.utils;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 描述: 防重复点击
 * Disables the clicked view until the countdown ends, so a double tap does not run the action
 * twice.
 */
public class ClickTime extends CountDownTimer {

    private final View view;

    /**
     * @param view              the view that was clicked
     * @param millisInFuture    how long it stays disabled (ms)
     * @param countDownInterval tick interval (ms)
     */
    public ClickTime(View view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        // The view is disabled at once, before start() is called, so a second tap cannot get in.
        view.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The view is disabled again on every tick in case other code enabled it during the
        // countdown.
        view.setEnabled(false);
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
    }
}
