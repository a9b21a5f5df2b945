package com.garvonor.wheretogo.ui.travel.child;

import android.app.Activity;

import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.trip.service.IntroduceDialog;

/**
 * The navigation book's explanation sheet (title, owner, chapters with their pictures). It is the
 * introduction sheet of the trip screens shown for a book, so setData must follow show().
 */
public class TravelShowIntroduceDialog extends IntroduceDialog {

    /**
     * Adds no behaviour. The listener is a raw OnSelectListener, so its callbacks carry untyped
     * data.
     */
    public TravelShowIntroduceDialog(Activity activity, OnSelectListener listener) {
        super(activity, listener);
    }
}
