// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// the legend's settings, kept only.
package com.github.mikephil.charting.components;

/**
 * Each enum holds one constant, unlike MPAndroidChart's. Settings are stored, but no legend is
 * drawn.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { CIRCLE }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { HORIZONTAL }

    private LegendForm mForm;
    private float mTextSize;
    private LegendVerticalAlignment mVerticalAlignment;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendOrientation mOrientation;
    private boolean mDrawInside;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }
}
