/*
 * Draws a level bar of maxNum (3) equal rectangles side by side, separated by a small gap. The
 * first currentNum rectangles are filled with an accent colour and the rest with a default colour.
 * The accent is orange, but green when currentNum is exactly 3. setCurrentNum stores the level and
 * invalidates the view so onDraw repaints it.
 */
package com.garvonor.wheretogo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.utils.ToolUtils;

/**
 * 等级颜色显示view
 */

public class SkillView extends View{
    private Paint paint;
    private int jnHeight;
    private float jnCircle;
    private int conColor;
    private int defColor;
    private int currentNum = 0;
    private int maxNum = 3;
    private int pad;
    private Context context;

    public SkillView(Context context) {
        this(context, null);
    }

    public SkillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels; at density 3 the gap is 6.5 truncated to 6, and the bar height is
        // 3 × 7 + 1 = 22.
        pad = (int) (density * 2 + 0.5f);
        jnHeight = (int) (density * 7 + 1);
        jnCircle = (density * 3 + 0.5f) / 2;
        defColor = ToolUtils.showColor(context, R.color.color_e9ecf8);
        conColor = ToolUtils.showColor(context, R.color.color_FF6d00);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width of each segment after removing the gaps; for example a width of 300 and pad 6 give
        // (300 − 12) / 3 = 96.
        int wid = (getWidth() - pad * (maxNum - 1)) / (maxNum);
        if (currentNum == 3){
            conColor = ToolUtils.showColor(context, R.color.color_green);
        }else {
            conColor = ToolUtils.showColor(context, R.color.color_FF6d00);
        }
        for (int i = 0; i < maxNum; i++) {
            RectF oval1 = new RectF();
            // Segment i starts at (pad + wid) × i, which is 0, 102 and 204 in that example.
            oval1.left = (pad + wid) * i;
            oval1.right = (pad + wid) * i + wid;
            oval1.top = 0;
            oval1.bottom = jnHeight;
            // Segments with an index below currentNum use the accent colour, so a level of 0
            // leaves every segment in the default colour.
            paint.setColor(i < currentNum ? conColor : defColor);
            canvas.drawRect(oval1, paint);
        }
    }

    public void setCurrentNum(int num) {
        this.currentNum = num;
        invalidate();
    }
}
