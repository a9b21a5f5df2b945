/*
 * A PopupWindow that, on API 24 and above, sets its own height just before showing as a drop-down.
 * The height is the distance from the anchor's visible bottom edge to the screen bottom, or on API
 * 28 and above the screen height minus the anchor's height. This replaces any height passed to the
 * constructor.
 */
package com.garvonor.wheretogo.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public class Solve7PopupWindow extends PopupWindow {
    public Solve7PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - anchor.getHeight();
            // For example, a screen 2000 pixels tall with the anchor's visible bottom at 400 gives
            // a popup height of 1600.
            int h1 = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            if (Build.VERSION.SDK_INT >= 28) {
                h1 = anchor.getResources().getDisplayMetrics().heightPixels - anchor.getHeight();
            }
            setHeight(h1);
        }
        super.showAsDropDown(anchor);
    }

}
