/*
 * Base holder that keeps the owning adapter and calls initView from the constructor, so views are
 * bound before setData is first called.
 */
package com.garvonor.wheretogo.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    BaseRecyclerAdapter adapter;

    public BaseViewHolder(View itemView, BaseRecyclerAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        initView(itemView);
    }

    protected abstract void initView(View itemView);


    protected abstract void setData(T data, int position);

}
