// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves:
// where an attached popup sits relative to its view.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /** Below the view (above it when there is no room below). */
    Bottom
}
