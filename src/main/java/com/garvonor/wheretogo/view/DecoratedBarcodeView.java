package com.garvonor.wheretogo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * zxing-android-embedded's scanner view plus a click hook: the status text under the viewfinder
 * becomes a link the screen can react to (ScanActivity opens the user's own QR code with it).
 */
public class DecoratedBarcodeView extends com.journeyapps.barcodescanner.DecoratedBarcodeView {

    public interface OnLayClick {
        void onClick(View view);
    }

    public DecoratedBarcodeView(Context context) {
        super(context);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null removes the hook again.
     */
    public void setClick(final OnLayClick onLayClick) {
        // Without a status view there is nothing to click, and the call does nothing.
        TextView statusView = getStatusView();
        if (statusView == null) {
            return;
        }
        // A non-null listener also makes the text clickable; null removes any click listener on
        // it, not only this one.
        statusView.setOnClickListener(onLayClick == null ? null : onLayClick::onClick);
    }
}
