/*
 * Selection callback receiving the layout and a list of Integer values.
 */
package com.garvonor.wheretogo.view.taglayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
