/*
 * Shows a press-and-hold voice recording dialog and drives it from touches on a button.
 * setListener attaches the touch handler. On press it asks for the record permission; once that is
 * granted it shows the dialog and starts the voice listener. Moves switch the dialog between its
 * recording and cancel looks. Release stops the listener with code 2 or 3, and the touch flags and
 * mCurSate are shared across these callbacks and reset each time. The dialog views exist only
 * after showRecordingDialog, and setListener must be called before any touch so that tv_transcribe
 * is set.
 */
package com.garvonor.wheretogo.ui.activity.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnVoiceListenerImpl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PermissionUtils;

public class DialogManager {
    private Dialog mDialog;
    private Context mContext;
    private ImageView mIcon;
    private ImageView mVoice;
    private TextView mLabel;

    /**
     * Slack in pixels above the top and below the bottom of the button before an upward or
     * downward slide counts as a cancel.
     */
    private static final int DISANCE_Y_CANCEL = 50;
    /**
     * True from permission success until ACTION_UP. It gates the MOVE handling and decides which
     * branch ACTION_UP takes.
     */
    private boolean isRecording = false;
    /**
     * Lets the asynchronous permission callback know whether the finger is still down, so a quick
     * tap does not open the dialog after release.
     */
    private boolean isTouching = false;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    /**
     * Changed only by changeState during ACTION_MOVE, and put back to STATE_NORMAL on every
     * ACTION_UP.
     */
    private int mCurSate = STATE_NORMAL;

    private static final int MSG_VOICE_CHANGED = 0x111;
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_DIALOG_DIMISS = 0x112;

    public DialogManager(Context context) {
        mContext = context;
    }

    /**
     * 显示按住说话的dialog
     */
    public void showRecordingDialog() {
        // A new Dialog is built on every call, and the field then points at it.
        mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);
        //获取布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_main, null);
        mDialog.setContentView(view);

        // These lookups are the only place the views are set, so they stay null until the first
        // showRecordingDialog call.
        mIcon = (ImageView) mDialog.findViewById(R.id.id_recorder_dialog_icon);
        mVoice = (ImageView) mDialog.findViewById(R.id.id_recorder_dialog_voice);
        mLabel = (TextView) mDialog.findViewById(R.id.id_recorder_dialog_label);

        mDialog.show();
    }

    //录音
    public void recording() {
        // Does nothing once dimissDialog has nulled mDialog, so calls made after release cannot
        // touch a closed dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.VISIBLE);
            mLabel.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.drawable.recorder);
            mLabel.setText("手指上滑，取消发送");
        }
    }

    //取消
    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.drawable.cancel);
            mLabel.setText("松开手指，取消发送");
        }
    }

    //时间过短
    public void toShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.drawable.voice_to_short);
            mLabel.setText("录音时间过短");
        }

    }

    //关闭dialog
    public void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // Clearing the reference makes the later state methods no-ops. mIcon, mVoice and
            // mLabel still point at the old views.
            mDialog = null;
        }
    }

    //根据音量等级设置音量图
    public void updateVoiceLevel(int level) {
        // Looks up a drawable by name, so level 3 resolves to the resource named v3. getIdentifier
        // returns 0 when no such name exists. mVoice is not null-checked here, so this needs
        // showRecordingDialog first.
        int resId = mContext.getResources().getIdentifier("v" + level, "drawable", mContext.getPackageName());
        mVoice.setImageResource(resId);
    }

    //根据分贝值来设置音量图的大小
    public void decibel(int s) {
        // Before showRecordingDialog has run there is no view to update, so the call is ignored.
        if (mVoice == null) return;
        if (s == 0) {
            mVoice.setImageResource(R.drawable.v1);
        } else if (s > 0 && s < 10) {
            mVoice.setImageResource(R.drawable.v1);
        } else if (s > 10 && s < 20) {
            mVoice.setImageResource(R.drawable.v2);
        } else if (s > 20 && s < 30) {
            mVoice.setImageResource(R.drawable.v3);
        } else if (s > 30 && s < 40) {
            mVoice.setImageResource(R.drawable.v4);
        } else if (s > 40 && s < 50) {
            mVoice.setImageResource(R.drawable.v5);
        } else if (s > 50 && s < 60) {
            mVoice.setImageResource(R.drawable.v6);
        } else if (s > 60) {
            mVoice.setImageResource(R.drawable.v7);
        }

    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds DialogManager. It only
     * reacts to the delayed dismiss posted on a too-short release.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_DIALOG_DIMISS:
                    dimissDialog();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 录音手势判断
     */
    private boolean wantToCanel(int x, int y) {
        // 超出按钮取消
        if (x < 0 || x > tv_transcribe.getWidth()) {
            // Coordinates are relative to the button. For a 100 px high button, y = -40 stays
            // inside the slack and y = -60 counts as a cancel, and likewise x = -1 or x = width +
            // 1.
            return true;
        }
        // 超出按钮区域，上方取消，下方取消
        if (y < -DISANCE_Y_CANCEL || y > tv_transcribe.getHeight() + DISANCE_Y_CANCEL) {
            return true;
        }

        return false;
    }

    /**
     * Returns early when the state has not changed, so repeated MOVE events do not reset the
     * dialog's images and text each time.
     */
    private void changeState(int state) {
        if (mCurSate != state) {
            mCurSate = state;
            switch (state) {
                case STATE_NORMAL:
                    break;
                case STATE_RECORDING:
                    // Moving back inside the button only restores the recording look while a
                    // recording is running.
                    if (isRecording) {
                        recording();
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    wantToCancel();
                    break;
            }
        }
    }

    /**
     * Stores the button for wantToCanel and replaces any touch listener it had. mContext must be
     * an Activity because ACTION_DOWN casts it for the permission request.
     */
    public void setListener(TextView tv_transcribe, OnVoiceListenerImpl iClickListener) {
        this.tv_transcribe = tv_transcribe;
        this.tv_transcribe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops a scrolling parent from taking over the gesture mid-press. It is released
                // again at ACTION_UP.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        // The callback can run after a system permission prompt, possibly after
                        // the finger has already lifted, which is why it checks isTouching.
                        PermissionUtils.newIntence().requestPerssion((Activity) mContext, ContantParmer.PERSSION_RECORD, 1, new PermissionUtils.IPermission() {
                            @Override
                            public void success(int firstState) {
                                if (!isTouching) {
                                    return;
                                }
                                showRecordingDialog();
                                isRecording = true;
                                iClickListener.startVoice();
                            }
                        });

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Slides before permission success are ignored because no dialog exists
                        // yet.
                        if (isRecording) {
                            if (wantToCanel(x, y)) {//滑出按钮区域
                                changeState(STATE_WANT_TO_CANCEL);
                            } else {
                                changeState(STATE_RECORDING);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // isRecording is set back to false at the end of ACTION_UP, so each press
                        // is judged on its own.
                        if (!isRecording) {//录音没开始，时间过短
                            // toShort only changes a dialog that is showing, so a quick tap with
                            // no dialog just reports stopVoice(3) to the listener.
                            toShort();
                            iClickListener.stopVoice(3);
                            // Leaves the short-time message visible for 1.3 seconds before the
                            // handler closes it.
                            mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);//1.3秒后关闭dialog
                        } else {//正常录制结束
                            // Still STATE_NORMAL means no ACTION_MOVE was seen; that finishes like
                            // a normal recording.
                            if (mCurSate == STATE_RECORDING || mCurSate == STATE_NORMAL) {
                                iClickListener.stopVoice(2);
                                dimissDialog();
                            } else if (mCurSate == STATE_WANT_TO_CANCEL) {
                                iClickListener.stopVoice(3);
                                dimissDialog();
                            }
                        }
                        // The reset runs for every release, so the next press starts from
                        // STATE_NORMAL with both flags false.
                        isTouching = false;
                        isRecording = false;
                        mCurSate = STATE_NORMAL;
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Set only by setListener. wantToCanel reads its size, so touch handling depends on this being
     * assigned first.
     */
    private TextView tv_transcribe;
}
