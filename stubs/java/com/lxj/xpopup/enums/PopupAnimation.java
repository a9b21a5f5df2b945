// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves:
// how a popup appears.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Grows from the middle while fading in. */
    ScaleAlphaFromCenter
}
