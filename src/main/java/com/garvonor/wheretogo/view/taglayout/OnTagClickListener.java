/*
 * Click callback receiving the layout, the clicked child view and its position.
 */
package com.garvonor.wheretogo.view.taglayout;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
