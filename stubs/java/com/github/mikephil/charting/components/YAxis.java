// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// a y axis' settings.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private int mZeroLineColor;

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }
}
