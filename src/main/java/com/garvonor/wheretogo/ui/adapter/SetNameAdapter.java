/*
 * Shows a list of plain strings as one-line text rows inflated from item_set_name. It has no click
 * handling of its own and no per-row styling, and each string goes straight into set_num_text.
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

public class SetNameAdapter extends BaseRecyclerAdapter<String, SetNameAdapter.ViewHolder> {
    public SetNameAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_set_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        String name = mList.get(position);
        // A null entry skips setText, so a recycled holder keeps the text of the row it showed
        // before.
        if (name != null) {
            holder.set_num_text.setText(name);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView set_num_text;

        public ViewHolder(View itemView) {
            super(itemView);
            set_num_text = itemView.findViewById(R.id.set_num_text);
        }
    }
}
