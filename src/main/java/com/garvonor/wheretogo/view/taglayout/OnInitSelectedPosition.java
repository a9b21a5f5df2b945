/*
 * Declares one query asking whether the item at a given position counts as selected.
 */
package com.garvonor.wheretogo.view.taglayout;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
