// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves:
// the popup's content view. On the first show (and the next after a dismiss with isDestroyOnDismiss)
// the layout of getImplLayoutId() is inflated into it and onCreate() is called; subclasses then find
// their views with findViewById. Subclasses show it in a window (doShow/doDismiss).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;
    private boolean isCreated;
    private boolean isShowing;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The content layout; 0 when the subclass builds its content in onCreate(). */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once the content is inflated, before the popup first shows. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (isShowing) {
            return this;
        }
        if (!isCreated) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
            isCreated = true;
        }
        isShowing = true;
        doShow();
        return this;
    }

    public void dismiss() {
        if (isShowing) {
            doDismiss();
        }
    }

    public boolean isShow() {
        return isShowing;
    }

    /** Called by the window once it has gone. */
    protected void onDismiss() {
        isShowing = false;
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            isCreated = false;
        }
    }

    protected abstract void doShow();

    protected abstract void doDismiss();
}
