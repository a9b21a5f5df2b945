/*
 * A LinearLayout for hosting a map inside a NestedScrollView. For every event but ACTION_UP it
 * asks the scroll view passed to setScrollView not to intercept, so drags reach the child.
 * setScrollView must be called before the first touch.
 */
package com.garvonor.wheretogo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public class MyLinearLayoutHomeMap extends LinearLayout {
    public MyLinearLayoutHomeMap(Context context) {
        super(context);
    }

    public MyLinearLayoutHomeMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private NestedScrollView scrollView;

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch that reaches this layout, so the gesture is not handed back to the
        // scroll view.
        return true;
    }
}
