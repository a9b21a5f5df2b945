package com.garvonor.wheretogo.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 描述: 获取验证码倒计时
 * While counting the button shows the seconds left and cannot be clicked; at the end it reads
 * "重新获取" and is clickable again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    /**
     * @param textView          the "get code" button
     * @param millisInFuture    total time (ms)
     * @param countDownInterval tick interval (ms)
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is disabled on every tick, so enabling it elsewhere is undone until onFinish.
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        // The time rounds up to whole seconds: 4001 ms left shows "5s", and 4000 ms shows "4s".
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
