// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves:
// told which list entry the user chose.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {

    void onSelect(int position, String text);
}
