/*
 * A ScrollView that reports its new vertical scroll offset to the single listener set through
 * setlistener. The report comes after the base class has processed each scroll change, and nothing
 * is reported while no listener is set.
 */
package com.garvonor.wheretogo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SizeScrollView extends ScrollView {
    public SizeScrollView(Context context) {
        super(context);
    }

    public SizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    OnMoveListener onMoveListener;


    public interface OnMoveListener {
        public void onMove(int top);
    }

    public void setlistener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onMoveListener != null) {
            // t is the new top scroll offset in pixels; for example, after scrolling 120px down
            // from the top the listener receives 120.
            onMoveListener.onMove(t);
        }
    }
}
