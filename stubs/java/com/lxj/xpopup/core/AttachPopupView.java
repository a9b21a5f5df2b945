// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves:
// a popup shown in a PopupWindow under popupInfo.atView (above it when there is no room below), closed
// by a touch outside or dismiss().
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class AttachPopupView extends BasePopupView {

    private PopupWindow window;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void doShow() {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            throw new IllegalArgumentException("atView() must be called for AttachPopupView before show()!");
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (popupInfo.maxHeight > 0 && getMeasuredHeight() > popupInfo.maxHeight) {
            height = popupInfo.maxHeight;
        }
        window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        if (popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            window.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        window.setOnDismissListener(this::onDismiss);
        int xoff = popupInfo.isCenterHorizontal ? (anchor.getWidth() - getMeasuredWidth()) / 2 : 0;
        // showAsDropDown lets the platform choose between below and above the anchor, so
        // PopupPosition.Bottom does not force the popup below as it does in XPopup.
        window.showAsDropDown(anchor, xoff, 0);
        if (popupInfo.hasShadowBg) {
            View root = getRootView();
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams p = (WindowManager.LayoutParams) root.getLayoutParams();
                p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                p.dimAmount = 0.5f;
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, p);
            }
        }
    }

    @Override
    protected void doDismiss() {
        window.dismiss();
    }
}
