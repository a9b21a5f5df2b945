package com.garvonor.wheretogo.view.chinamapview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detector for the map views. The work is done by the platform ScaleGestureDetector; this
 * class only hands its callbacks on with itself as the detector.
 */
public class MyScaleGestureDetector {
    private final ScaleGestureDetector detector;

    public interface OnScaleGestureListener {
        /**
         * Per the platform detector, returning true starts the next factor from the current span;
         * returning false lets the factor keep growing from the last accepted span.
         */
        boolean onScale(MyScaleGestureDetector detector);

        boolean onScaleBegin(MyScaleGestureDetector detector);

        void onScaleEnd(MyScaleGestureDetector detector);
    }

    public MyScaleGestureDetector(Context context, final OnScaleGestureListener listener) {
        // Each callback hands on this wrapper rather than the platform detector, so listeners read
        // focus and factor through the getters below.
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                return listener.onScale(MyScaleGestureDetector.this);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                return listener.onScaleBegin(MyScaleGestureDetector.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                listener.onScaleEnd(MyScaleGestureDetector.this);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Needs every event of the gesture, DOWN and UP included, or the span is not tracked.
        return detector.onTouchEvent(event);
    }

    public boolean isInProgress() {
        return detector.isInProgress();
    }

    public float getFocusX() {
        return detector.getFocusX();
    }

    public float getFocusY() {
        return detector.getFocusY();
    }

    /**
     * Ratio of the current span to the previous one, e.g. 1.1 when the fingers moved 10% apart.
     */
    public float getScaleFactor() {
        return detector.getScaleFactor();
    }
}
