package com.garvonor.wheretogo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with an outline: the text layout is first drawn as a dark stroke, then the normal text
 * on top, so it stays readable over pictures.
 */
public class StrokeTextView extends AppCompatTextView {
    private static final int STROKE_COLOR = Color.BLACK;
    private final float strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 1.5 dp, e.g. 4.5 px on a 3x screen.
        strokeWidth = 1.5f * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // There is no layout before the first measure; then only the normal text is drawn.
        if (layout != null) {
            Paint paint = getPaint();
            // The text colour is saved here and restored below, so the fill pass uses it.
            int color = paint.getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            // The same offsets TextView uses for its own text, so the outline lines up under the
            // fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + verticalOffset(layout));
            layout.draw(canvas);
            canvas.restore();
            // Back to a plain fill, so super.onDraw draws the normal text.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }

    /**
     * The same vertical placement TextView gives its text for center and bottom gravity.
     */
    private int verticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int text = layout.getHeight();
        // TOP gravity, or text at least as tall as the box, starts at the top.
        if (gravity == Gravity.TOP || text >= box) {
            return 0;
        }
        // Example: a box of 100 and text of 40 gives 60 for bottom and 30 for centre.
        return gravity == Gravity.BOTTOM ? box - text : (box - text) / 2;
    }
}
