/*
 * Lets the user reorder the items of a ShopPicListAdapter by dragging them through
 * ItemTouchHelper. getMovementFlags reads the isEdit flag of the adapter attached to the
 * RecyclerView each time a drag may start. While that flag is true, drags are allowed in all four
 * directions; otherwise no drag is allowed, and swiping is never enabled. Each step of a drag goes
 * to onMove, which passes the two adapter positions to the adapter's itemMove.
 */
package com.garvonor.wheretogo.utils;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.ui.shopkeeper.adapter.ShopPicListAdapter;

/**
 * Drag-to-reorder support for ShopPicListAdapter; dragging is allowed only while that
 * adapter's isEdit is true.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {
    /**
     * Receives the moves from onMove, while getMovementFlags reads the edit flag from the
     * RecyclerView's current adapter instead.
     */
    private ShopPicListAdapter mAdapter;
    private boolean mEdit;

    public ItemDragCallback(ShopPicListAdapter adapter) {
        mAdapter = adapter;
    }

    // 设置移动与滑动的标记，仅在编辑状态下允许四个方向拖动
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder targetViewHolder) {
        mEdit = ((ShopPicListAdapter) recyclerView.getAdapter()).isEdit;
        // The swipe flags are 0, so onSwiped is never reached, and returning 0 stops
        // ItemTouchHelper from starting any drag.
        return mEdit ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) : 0;
    }

    // 拖动时触发
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        final int sourcePos = sourceViewHolder.getAdapterPosition();
        final int targetPos = targetViewHolder.getAdapterPosition();
        mAdapter.itemMove(sourcePos, targetPos);
        return true;
    }

    // 不支持侧滑
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }


    // 拖动中或仍在操作时刷新编辑状态
    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if ((dX != 0 && dY != 0) || isCurrentlyActive) {
            mEdit = ((ShopPicListAdapter) recyclerView.getAdapter()).isEdit;
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

}
