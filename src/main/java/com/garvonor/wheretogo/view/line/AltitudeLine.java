/*
 * Draws a smoothed line chart of integer values with labelled reference lines at a rounded low
 * bound, a rounded high bound and their midpoint. updateTime stores the caller's lists and bounds,
 * and substitutes seven zero values when input is empty. Each onDraw then runs measure, toGetXy
 * and toDrawLine in that order, because each step reads fields the previous one sets. The vertical
 * scale runs from zero at the bottom margin up to altitudeHigh near the top, and points sit in
 * equal columns right of a 30 dp strip. dataList is only checked for null or empty.
 */
package com.garvonor.wheretogo.view.line;

import android.content.Context;
import android.content.res.Resources;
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

public class AltitudeLine extends View {
    private Paint linePaint;
    private Path baseLinePath;
    private ArrayList<Integer> timeList;
    private ArrayList<PointF> xyList;// 坐标点
    private Paint textPaint;
    /**
     * Measured view size in pixels, cached by onMeasure; both stay 0 until the view has been
     * measured.
     */
    private float sumHeight;
    private float sumWidth;
    /**
     * Pixels per unit of value and pixels between columns; measure recomputes both on every draw.
     */
    private float oneHeight;
    private float oneWidth;
    private Paint circlePaint;
    private Paint circlePaint2;
    private Paint baseShadow;
    private Paint shadowPaint;
    private Paint scorePaint;
    private int leftWidth;
    private ArrayList<String> dataList;
    private Paint mPaint;
    private int altitudeHigh;
    private int altitudeLow;
    /**
     * A value of zero is drawn this far above the bottom edge, and every reference line is raised
     * by the same amount.
     */
    private float buttomHeiht;
    /**
     * Fraction of half the neighbour-to-neighbour span used as the control-point offset in
     * toDrawLine; with 0 every segment would be straight.
     */
    private float smoothness = 0.36f;
    private float maxTime;

    public AltitudeLine(Context context) {
        super(context);
        initPaint();
    }

    public AltitudeLine(Context context, AttributeSet attrs) {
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

        textPaint = new Paint();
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

        // At density 2.0 this is (int)(30 + 0.5) = 30 px.
        buttomHeiht = dp2px(15);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setColor(Color.parseColor("#17CAAA"));
        mPaint.setStrokeWidth(dp2px(getContext(), 2f));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setStyle(Paint.Style.STROKE);
        scorePaint.setStrokeCap(Paint.Cap.ROUND);
        scorePaint.setColor(Color.parseColor("#DDDDDD"));
        scorePaint.setStrokeWidth(dp2px(0.5f));

        baseLinePath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read later by measure, toGetXy and drawLine.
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
        // Two heights of this glyph are reserved above the altitudeHigh line.
        textPaint.getTextBounds("分", 0, "分".length(), textRect);
        // Example: 300 px tall, 30 px bottom margin, 10 px glyph and altitudeHigh 400 give (300 -
        // 30 - 20) / 400 = 0.625 px per unit.
        oneHeight = (sumHeight - buttomHeiht - textRect.height() * 2) / altitudeHigh;
        // With n values the width right of leftWidth is split into n equal columns, e.g. 330 px,
        // 90 px and 7 values give about 34.3 px.
        oneWidth = (sumWidth - leftWidth) / timeList.size();
    }

    /**
     * The caller's lists are kept by reference, not copied, so changes made to them later appear
     * on the next draw.
     */
    public void updateTime(ArrayList<Integer> timeList, ArrayList<String> dataList, int high, int low) {
        this.timeList = timeList;
        this.dataList = dataList;
        this.altitudeHigh = getHigh(high);
        this.altitudeLow = getLow(low);
        // In the empty branch timeList is replaced by a placeholder of zeros, and the view is
        // redrawn in both branches.
        if (this.timeList == null || this.timeList.size() <= 0
                || this.dataList == null || this.dataList.size() <= 0) {
            this.dataList = new ArrayList<>();
            ArrayList<Integer> temlist = new ArrayList<>();
            this.dataList.add("");
            this.dataList.add("");
            this.dataList.add("");
            this.dataList.add("");
            this.dataList.add("");
            this.dataList.add("");
            this.dataList.add("");

            temlist.add(0);
            temlist.add(0);
            temlist.add(0);
            temlist.add(0);
            temlist.add(0);
            temlist.add(0);
            temlist.add(0);
            this.timeList = temlist;
            invalidate();
        } else {
            invalidate();
        }
    }

    /**
     * Rounds up to tens below 100 and to hundreds from 100 on; adding 0.5 before Math.round lifts
     * even exact multiples, e.g. 345 gives round(3.95) * 100 = 400 and 300 gives round(3.5) * 100
     * = 400.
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
     * Rounds down the same way, e.g. 345 gives round(2.95) * 100 = 300 and 57 gives round(5.2) *
     * 10 = 50.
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
        // A draw can happen before updateTime, while both lists are still null.
        if (timeList == null || dataList == null) {
            return;
        }
        // Also overwrites the maxTime field.
        maxTime = getMaxTime(timeList);
        // Must be set before measure, which subtracts it from the width.
        leftWidth = dp2px(30);
        measure();
        toGetXy();
        toDrawLine(canvas);
    }

    private void toGetXy() {
        xyList = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            // Values are scaled from zero, not from altitudeLow, so 0 lands on the bottom margin
            // and altitudeHigh lands two glyph heights below the top.
            float distanceY = timeList.get(i) * oneHeight;
            float y = sumHeight - distanceY;
            // The first point is one column right of leftWidth; the last is at leftWidth + n *
            // oneWidth, which equals sumWidth.
            float x = oneWidth + leftWidth + oneWidth * i;
            xyList.add(new PointF(x, y - buttomHeiht));
        }
    }

    private void toDrawLine(Canvas canvas) {
        if (xyList == null || xyList.size() == 0)
            return;
        List<PointF> valueLine = new ArrayList<>(xyList);
        baseLinePath.reset();
        baseLinePath.moveTo(valueLine.get(0).x, valueLine.get(0).y);
        // Offset carried from the previous segment: each first control point reflects the previous
        // second control point through the shared point, so joins stay smooth; it starts at 0.
        float firstControlValueScaleX = 0;
        float firstControlValueScaleY = 0;
        for (int i = 1; i < valueLine.size(); i++) {
            PointF currentPoint = valueLine.get(i);
            PointF prePoint = valueLine.get(i - 1);
            float firstControlPointX = prePoint.x + firstControlValueScaleX;
            float firstControlPointY = prePoint.y + firstControlValueScaleY;

            // At the last point there is no next neighbour, so the point itself stands in.
            int nextIndex = (i + 1) < valueLine.size() ? (i + 1) : i;
            PointF nextPoint = valueLine.get(nextIndex);
            // Example with points (100,50), (200,150), (300,50): for the first segment the offset
            // is (36, 0), giving second control (164,150); the next segment then starts its first
            // control at (236,150).
            firstControlValueScaleX = (nextPoint.x - prePoint.x) / 2 * smoothness;
            firstControlValueScaleY = (nextPoint.y - prePoint.y) / 2 * smoothness;
            float secondControlPointX = currentPoint.x - firstControlValueScaleX;
            float secondControlPointY = currentPoint.y - firstControlValueScaleY;

            // If the segment starts level with its end, the second control is pinned to the same
            // y, so the segment is drawn flat instead of bowing by the new offset.
            if (firstControlPointY == currentPoint.y) {
                secondControlPointY = firstControlPointY;
            }

            baseLinePath.cubicTo(firstControlPointX, firstControlPointY, secondControlPointX, secondControlPointY
                    , currentPoint.x, currentPoint.y);
        }
        // The curve is stroked first, and drawLine then paints the reference lines over it.
        canvas.drawPath(baseLinePath, mPaint);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        Rect textRect = new Rect();
        // Same y formula as toGetXy, so each reference line lines up with data points of that
        // value.
        String name = String.valueOf(altitudeLow);
        float y = sumHeight - oneHeight * altitudeLow;
        int width = 0;
        // textRect is never measured here, so its height is 0 and each label's baseline sits 4 dp
        // above its line at the left edge.
        canvas.drawText(name, width, y - buttomHeiht - textRect.height() / 2 - dp2px(4), textPaint);
        canvas.drawLine(width, y - buttomHeiht, sumWidth, y - buttomHeiht, scorePaint);

        String name1 = String.valueOf(altitudeHigh);
        float y1 = sumHeight - oneHeight * altitudeHigh;
        canvas.drawText(name1, width, y1 - buttomHeiht - textRect.height() / 2 - dp2px(4), textPaint);
        canvas.drawLine(width, y1 - buttomHeiht, sumWidth, y1 - buttomHeiht, scorePaint);

        // Both bounds are multiples of 10, so halving their sum is exact, e.g. 60 and 50 give 55.
        String name2 = String.valueOf((altitudeHigh + altitudeLow) / 2);
        float y2 = sumHeight - oneHeight * ((altitudeHigh + altitudeLow) / 2);
        canvas.drawText(name2, width, y2 - buttomHeiht - textRect.height() / 2 - dp2px(4), textPaint);
        canvas.drawLine(width, y2 - buttomHeiht, sumWidth, y2 - buttomHeiht, scorePaint);
    }

    private void drawBottomLine(Canvas canvas) {
        Rect textRect = new Rect();
        scorePaint.getTextBounds("0", 0, "0".length(), textRect);
        float y = sumHeight - dp2px(15) - textRect.height() / 2;
        canvas.drawLine(0, y, sumWidth, y, scorePaint);
    }

    private void drawArea(Canvas canvas, List<PointF> points) {
        LinearGradient shader = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                new int[]{Color.parseColor("#BAEFE6"), Color.parseColor("#D7F5F0"), Color.parseColor("#F9FEFD")},
                new float[]{0.5f, 0.65f, 0.85f}, Shader.TileMode.REPEAT);
        baseShadow.setShader(shader);
        if (points.size() > 0 && xyList != null && xyList.size() > 0) {
            baseLinePath.lineTo(xyList.get(points.size() - 1).x, sumHeight - buttomHeiht);
            baseLinePath.lineTo(xyList.get(0).x, sumHeight - buttomHeiht);
            baseLinePath.close();
            canvas.drawPath(baseLinePath, baseShadow);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 30 dp at
     * density 2.75 is (int)(82.5 + 0.5) = 83.
     */
    public int dp2px(float dpVal) {
        return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Maximum of the list, floored at 10 and scaled by 1.1; also stored in the field. For example,
     * [3, 8] gives 11.0 and [50, 20] gives about 55.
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
    
    /**
     * Same rounding as the single-argument form, but through the given Context; initPaint uses it
     * for text sizes and stroke widths.
     */
    public int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Adds 0.5 like the int forms but keeps the fraction, so the result is 0.5 above the exact
     * conversion.
     */
    public float dp2px(Resources resources, float dpVal) {
        return dpVal * resources.getDisplayMetrics().density + 0.5f;
    }

    /**
     * sp转成px
     */
    public float sp2px(Resources resources, float spVal) {
        // scaledDensity includes the user's font-size setting; the result is not rounded.
        return spVal * resources.getDisplayMetrics().scaledDensity;
    }


}
