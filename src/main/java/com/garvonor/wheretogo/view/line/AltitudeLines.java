/*
 * Draws a smoothed curve of integer values scaled between a rounded low bound and a rounded high
 * bound, with three labelled reference lines and a gradient fill under the curve. updateTime
 * stores the caller's lists and the rounded bounds, then invalidates. onDraw computes the
 * half-height mDy and the column width, places the points, then draws the reference lines, the
 * curve and the fill in that order. The curve and the fill share one Path: drawArea extends and
 * closes it after the stroke has been drawn. Nothing is drawn while either list is null.
 */
package com.garvonor.wheretogo.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AltitudeLines extends View {
    private Paint linePaint;
    private Path baseLinePath;
    private ArrayList<Integer> timeList;
    private ArrayList<PointF> xyList;// 坐标点
    private Paint textPaint;
    private float sumHeight;//控件高度
    private float sumWidth;
    private float mDy;//上下间距之间高度的一半
    private float oneWidth;//一个的宽度
    private Paint circlePaint;
    private Paint circlePaint2;
    private Paint baseShadow;
    private Paint shadowPaint;
    private Paint scorePaint;
    private int leftWidth;//左边文字宽度
    private ArrayList<String> dataList;
    private Paint mPaint;
    /**
     * Rounded bounds from getHigh and getLow; they label the top and bottom reference lines and
     * set the vertical scale in toGetXy.
     */
    private int altitudeHigh;
    private int altitudeLow;
    /**
     * Gap above the altitudeHigh line; with mBottomPadding it is subtracted from the height before
     * the result is halved into mDy.
     */
    private float mTopPadding;
    private float mBottomPadding;//底部间距
    private float maxTime;
    public AltitudeLines(Context context) {
        super(context);
        initPaint();
    }

    public AltitudeLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#17CAAA"));
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(dp2px(getContext(), 10));
        linePaint.setStrokeWidth(dp2px(getContext(), 0.8f));

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#CBF2ED"));
        shadowPaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dp2px(getContext(), 11));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#8BE4D4"));
        circlePaint.setStrokeWidth(dp2px(getContext(), 2f));
        circlePaint.setStyle(Paint.Style.STROKE);

        circlePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint2.setColor(Color.WHITE);
        circlePaint2.setStyle(Paint.Style.FILL);

        baseShadow = new Paint();
        baseShadow.setAntiAlias(true);
        baseShadow.setColor(0x50FFFFFF);
        baseShadow.setStyle(Paint.Style.FILL);

        mBottomPadding = dp2px(15);
        mTopPadding = dp2px(15);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setColor(Color.parseColor("#17CAAA"));
        mPaint.setStrokeWidth(dp2px(getContext(), 2f));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // Draws the reference lines; drawLines also measures label bounds with it rather than with
        // textPaint.
        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setColor(Color.parseColor("#EBEBEB"));
        scorePaint.setStrokeWidth(dp2px(1f));

        baseLinePath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // sumHeight also sets where drawArea closes the fill.
        sumHeight = getMeasuredHeight();
        sumWidth = getMeasuredWidth();
    }

    private void measure() {
        for (int i = 0; i < timeList.size(); i++) {
            if (maxTime <= timeList.get(i)) {
                maxTime = timeList.get(i);
            }
        }
        Rect textRect = new Rect();
        textPaint.getTextBounds("8", 0, "8".length(), textRect);
        // One column per value right of leftWidth, e.g. 330 px wide, 90 px left and 8 values give
        // 30 px.
        oneWidth = (sumWidth - leftWidth) / timeList.size();
    }

    public void updateTime(ArrayList<Integer> timeList, ArrayList<String> dataList, int high, int low) {
        this.timeList = timeList;
        this.dataList = dataList;
        // High rounds up and low rounds down, to tens below 100 and to hundreds from 100 on, e.g.
        // 57 and 57 give 60 and 50.
        this.altitudeHigh =getHigh(high);
        this.altitudeLow =getLow(low);
        // Empty input is redrawn too, so the view does not keep whatever was drawn before.
        invalidate();
    }

    /**
     * Math.round(x + 0.5) lifts exact multiples too, e.g. 300 gives 400.
     */
    private int getHigh(int high) {
        double value;
        if (high >= 100) {
            value = high * 0.01;
            value = Math.round(value + 0.5) * 100;
        } else {
            value = high * 0.1;
            value = Math.round(value + 0.5) * 10;
        }
        return (int) value;
    }

    /**
     * Math.round(x - 0.5) takes the value down, e.g. 340 gives round(2.9) * 100 = 300.
     */
    private int getLow(int low) {
        double value;
        if (low >= 100) {
            value = low * 0.01;
            value = Math.round(value - 0.5) * 100;
        } else {
            value = low * 0.1;
            value = Math.round(value - 0.5) * 10;
        }
        return (int) value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timeList == null || dataList == null) {
            return;
        }
        maxTime =getMaxTime(timeList);
        leftWidth = dp2px(30);
        // Example: 300 px tall with 40 px paddings gives 110, so the reference lines fall at 40,
        // 150 and 260.
        mDy = (getMeasuredHeight() - mBottomPadding - mTopPadding) / 2;
        measure();
        toGetXy();
        // Reference lines come first, so the curve and fill are painted over them.
        drawLines(canvas);
        toDrawLines(canvas);
    }

    private void toGetXy() {
        xyList = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            // The value's offset above altitudeLow is expressed in units of half the range.
            // With altitudeLow 200 and altitudeHigh 300, a value of 250 gives 1.
            float distanceY = (float) (timeList.get(i) - altitudeLow) / ((altitudeHigh - altitudeLow) / 2f);
            float dis = 2 - distanceY;
            // dis = 2 - distanceY maps a value of altitudeHigh to the top padding, the midpoint
            // of the range to the middle, and altitudeLow to the bottom padding (mTopPadding + 2 * mDy). The
            // y is truncated to whole pixels.
            int y = (int) ((mDy * dis) + mTopPadding);
            // The last point lands at leftWidth + n * oneWidth, which is the right edge.
            float x = oneWidth + leftWidth + oneWidth * i;
            xyList.add(new PointF(x, y));
        }
    }

    private void toDrawLines(Canvas canvas) {
        if (xyList == null || xyList.size() == 0)
            return;

        // The path is rebuilt on each draw; the reset also discards the fill outline drawArea
        // appended in the previous frame.
        baseLinePath.reset();
        baseLinePath.moveTo(xyList.get(0).x, xyList.get(0).y);
        for (int i = 0; i < xyList.size() - 1; i++) {
            // Both control points sit at the horizontal midpoint, the first at the start's height
            // and the second at the end's, e.g. (100,40) to (200,80) uses (150,40) and (150,80).
            float controlX1 = (xyList.get(i).x + xyList.get(i + 1).x) / 2;
            float controlY1 = xyList.get(i).y;

            float controlX2 = controlX1;
            float controlY2 = xyList.get(i + 1).y;

            // With control heights equal to the end heights, each segment's y changes
            // monotonically and is level at every data point, so it never overshoots its
            // neighbours.
            baseLinePath.cubicTo(controlX1, controlY1, controlX2, controlY2, xyList.get(i + 1).x, xyList.get(i + 1).y);
        }
        canvas.drawPath(baseLinePath, mPaint);
        // Must follow the stroke: drawArea appends closing edges to this path, and stroking
        // afterwards would outline them too.
        drawArea(canvas, xyList);
    }

    private void drawLines(Canvas canvas) {
        // Row 0 is altitudeHigh at mTopPadding, row 1 the midpoint at mTopPadding + mDy, and row 2
        // altitudeLow at mTopPadding + 2 * mDy, matching the y that toGetXy gives those values.
        for (int i = 0; i < 3; i++) {
            String name;
            if (i == 0) {
                name = String.valueOf(altitudeHigh);
            } else if (i == 1) {
                name = String.valueOf((altitudeHigh + altitudeLow) / 2);
            } else {
                name = String.valueOf(altitudeLow);
            }
            Rect textRect = new Rect();
            scorePaint.getTextBounds(name, 0, name.length(), textRect);
            // The label's baseline sits on y, and its line is raised by half the label's bounds
            // height, starting 30 dp from the left.
            float y = mDy * i + mTopPadding;
            canvas.drawText(name, 0, y , textPaint);
            canvas.drawLine(dp2px(30), y - textRect.height() / 2f, sumWidth, y - textRect.height() / 2f, scorePaint);
        }
    }

    private void drawArea(Canvas canvas, List<PointF> rectList) {
        // Vertical gradient over the full view height, built on each draw, with colour stops at
        // 50%, 65% and 85% of that height.
        LinearGradient shader = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                new int[]{Color.parseColor("#BAEFE6"), Color.parseColor("#D7F5F0"), Color.parseColor("#F9FEFD")},
                new float[]{0.5f, 0.65f, 0.85f}, Shader.TileMode.REPEAT);
        baseShadow.setShader(shader);
        if (rectList.size() > 0 && xyList != null && xyList.size() > 0) {
            // Drops from the last point to the bottom padding line, runs back under the first
            // point and closes, turning the curve into a filled area.
            baseLinePath.lineTo(xyList.get(rectList.size() - 1).x, sumHeight - mBottomPadding);
            baseLinePath.lineTo(xyList.get(0).x, sumHeight - mBottomPadding);
            baseLinePath.close();
            canvas.drawPath(baseLinePath, baseShadow);
        }
    }

    /**
     * Rounds to the nearest pixel for positive values, e.g. 15 dp at density 3.0 is (int)(45 +
     * 0.5) = 45.
     */
    public int dp2px(float dpVal) {
        return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Largest value, floored at 10 and scaled by 1.1, e.g. [4, 9] gives 11.0; the result is also
     * stored in maxTime.
     */
    public float getMaxTime(List<Integer> marginList) {
        maxTime = 0;
        for (int i = 0; i < marginList.size(); i++) {
            if (maxTime < marginList.get(i)) {
                maxTime = marginList.get(i);
            }
        }
        if (maxTime <= 10) {
            maxTime = 10;
        }
        maxTime = (float) (maxTime * 1.1);
        return maxTime;
    }

    public int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
