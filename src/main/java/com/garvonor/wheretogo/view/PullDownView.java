package com.garvonor.wheretogo.view;

import android.content.Context;

/**
 * The refresh header the list and refresh base screens use; the same view as PullDownView2.
 */
public class PullDownView extends PullDownView2 {

    /**
     * Only the Context constructor exists, so it is built in code.
     */
    public PullDownView(Context context) {
        super(context);
    }
}
