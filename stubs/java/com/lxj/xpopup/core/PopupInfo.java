// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves:
// the options a popup was built with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {

    /** Highest height in px; 0 = no limit. */
    public int maxHeight;
    /** Whether the screen behind is dimmed. */
    public boolean hasShadowBg = true;
    /** Whether the content is dropped on dismiss and built again on the next show. */
    public boolean isDestroyOnDismiss;
    public PopupAnimation popupAnimation;
    /** The view an attached popup is shown at. */
    public View atView;
    public PopupPosition popupPosition;
    /** Whether an attached popup is centred horizontally on its view. */
    public boolean isCenterHorizontal;
}
