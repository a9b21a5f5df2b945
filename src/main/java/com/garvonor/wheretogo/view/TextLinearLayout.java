package com.garvonor.wheretogo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Wraps a multi-line text field inside a ScrollView. While a finger is down on this layout and the
 * text can scroll itself, the parent ScrollView is kept from taking the gesture, so the text
 * scrolls instead of the page.
 */
public class TextLinearLayout extends LinearLayout {
    private TextView editeText;
    private ScrollView parentScrollview;

    public TextLinearLayout(Context context) {
        super(context);
    }

    public TextLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditeText(TextView editeText) {
        this.editeText = editeText;
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Until both setters are called, this behaves as a plain LinearLayout.
        if (parentScrollview != null && editeText != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Decided once per gesture at ACTION_DOWN. Text that fits without scrolling leaves
                // the page free to scroll.
                boolean canScroll = editeText.canScrollVertically(1) || editeText.canScrollVertically(-1);
                parentScrollview.requestDisallowInterceptTouchEvent(canScroll);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Gives the page its gestures back once the finger lifts or the gesture is
                // cancelled.
                parentScrollview.requestDisallowInterceptTouchEvent(false);
            }
        }
        // Never intercepts, so the text field still receives the events.
        return false;
    }
}
