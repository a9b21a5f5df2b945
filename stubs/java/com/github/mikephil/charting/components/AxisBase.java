// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// an axis' settings, kept only (LineChart draws no axes).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Unlike MPAndroidChart, where these settings shape labels, grid lines and range, each one is only
 * stored, because LineChart here draws no axes.
 */
public abstract class AxisBase extends ComponentBase {

    protected int mAxisLineColor;
    protected boolean mDrawGridLines = true;
    protected float mGridLineWidth = 1f;
    protected int mGridColor;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected float mAxisMinimum;
    protected boolean mCustomAxisMin;
    protected ValueFormatter mAxisValueFormatter;

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setValueFormatter(ValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }
}
