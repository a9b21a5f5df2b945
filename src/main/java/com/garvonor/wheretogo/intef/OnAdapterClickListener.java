/*
 * Callback contract with ten methods for list-adapter events, most keyed by an int position;
 * several also take a second index beside it.
 */
package com.garvonor.wheretogo.intef;

import android.view.View;

public interface OnAdapterClickListener {
  void onItemClickListener(View view, int position);
  void onItemLongClickListener(View view, int position);
  void onEditItemListener(int position);
  void onAddItemListener(int position);
  void onDelItemListener(int position);
  /**
   * Overload of onDelItemListener with a second index; the number of arguments decides which one
   * runs.
   */
  void onDelItemListener(int position, int delPostion);
  void onChoseListener(int position);
  void onConfigListener(int position);
  void onTypeListener(int position, int groupPosition);
  void onChildListener(int position, int childPosition);
}
