/*
 * Sets the shared text paint to fill plus a thin stroke before each draw, so the glyphs come out
 * slightly heavier than normal.
 */
package com.garvonor.wheretogo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn half-way between normal and bold: the glyphs get a thin stroke around the fill.
 */
public class MediumBoldTextView extends AppCompatTextView {
    /**
     * In raw pixels, not scaled by density, so the extra weight looks smaller on denser screens.
     */
    private static final float STROKE_WIDTH = 0.8f;

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // Set before super.onDraw so this pass paints with it; the paint is not restored
        // afterwards.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        super.onDraw(canvas);
    }
}
