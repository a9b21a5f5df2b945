package com.garvonor.wheretogo.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvonor.wheretogo.intef.OnSelectListenerImpl;

/**
 * Busy indicator: a spinner over a hint text on a dark rounded box, built in code. Callers add it
 * through the platform FragmentManager and keep one reference; when the user closes it (back key,
 * or a touch outside if allowed) the listener is told through onCancle and onConfig so the caller
 * can drop that reference.
 */
public class LoadingDialog extends DialogFragment {
    private String hintMsg;
    /**
     * Defaults to false, which leaves only the back key to close the dialog.
     */
    private boolean touchOutside;
    private TextView tvHint;
    private OnSelectListenerImpl listener;

    /**
     * Whether a touch outside the box closes the dialog; returns this for chaining.
     */
    public LoadingDialog setOnTouchOutside(boolean touchOutside) {
        this.touchOutside = touchOutside;
        // Before the Dialog exists the value is only stored, and onStart applies it.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(touchOutside);
        }
        return this;
    }

    /**
     * Text under the spinner; may be changed while the dialog shows.
     */
    public void setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
        // Before onCreateView, or after onDestroyView, only the value is kept; onCreateView shows
        // it.
        if (tvHint != null) {
            tvHint.setText(hintMsg);
            // A null or empty hint hides the text view, leaving only the spinner in the box.
            tvHint.setVisibility(hintMsg == null || hintMsg.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void onClickListener(OnSelectListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, so this is black at about 80% opacity.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(getActivity());
        box.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        tvHint = new TextView(getActivity());
        tvHint.setTextColor(Color.WHITE);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvHint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (12 * density);
        box.addView(tvHint, params);
        // Applies a hint that was set before the view existed.
        setHintMsg(hintMsg);
        return box;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied again here because setOnTouchOutside may run before the Dialog is created.
            dialog.setCanceledOnTouchOutside(touchOutside);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view gone, setHintMsg now only stores the text.
        tvHint = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only a user close reaches this point; dismiss() from code does not call onCancel, so the
        // listener is not told then.
        if (listener != null) {
            // Both callbacks fire, onCancle first.
            listener.onCancle();
            listener.onConfig();
        }
    }
}
