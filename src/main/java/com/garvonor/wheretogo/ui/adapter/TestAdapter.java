/*
 * Shows a list of strings as rows from item_test, putting each string into tv_id with no click
 * handling.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class TestAdapter extends BaseRecyclerAdapter<String, TestAdapter.ViewHolder> {

    public TestAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_test, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        String orderBean = mList.get(position);
        // Each entry is set without a null check, so the TextView receives exactly what the list
        // holds at this position.
        holder.tv_id.setText(orderBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_id;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_id = itemView.findViewById(R.id.tv_id);
        }
    }
}
