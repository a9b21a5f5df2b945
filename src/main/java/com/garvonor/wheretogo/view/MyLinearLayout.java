package com.garvonor.wheretogo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same layout as TextLinearLayout, used around EditText fields.
 */
public class MyLinearLayout extends TextLinearLayout {

    /**
     * The scroll handling still needs setEditeText and setParentScrollview.
     */
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
