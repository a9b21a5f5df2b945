/*
 * Drives drag-to-reorder for a PicsSortSelectAdapter through ItemTouchHelper. Dragging is allowed
 * in all four directions only while the adapter's isEdit flag is true, and swiping is never
 * enabled. Each step of a drag is passed to the adapter's itemMove, so the list and its move
 * animation stay in step.
 */
package com.garvonor.wheretogo.uinew.pics.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PicsSortItemDragCallback extends ItemTouchHelper.Callback {
    private PicsSortSelectAdapter mAdapter;
    private boolean mEdit;

    // 构造函数接受排序适配器对象
    public PicsSortItemDragCallback(PicsSortSelectAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // 不处理时，直接返回0，否则返回可拖拽的四个方向
        mEdit = ((PicsSortSelectAdapter) recyclerView.getAdapter()).isEdit;
        if (!mEdit)
            return 0;
        else
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // 更新交换拖动位置
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Called again and again as the dragged item passes others. Both positions come from the
        // adapter, so each call moves the item from its current place to the target's. Returning
        // true tells ItemTouchHelper that the move was applied.
        mAdapter.itemMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                  int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float diffX, float diffY,
                                int actionState, boolean isCurrentlyActive) {
        // 绘制悬浮在原处的源Item
        super.onChildDrawOver(c, recyclerView, viewHolder, diffX, diffY,
                actionState, isCurrentlyActive);
        if ((diffX != 0 && diffY != 0) || isCurrentlyActive) {
            mEdit = ((PicsSortSelectAdapter) recyclerView.getAdapter()).isEdit;
        }
    }

}
