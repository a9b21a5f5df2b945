/*
 * Binds AreList beans to single-text rows, setting each row's TextView from the bean's name. No
 * click handling is attached here; the listener only goes to the base adapter.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class ListNameAdapter extends BaseRecyclerAdapter<AreList, ListNameAdapter.ViewHolder> {


    public ListNameAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {

        AreList item = mList.get(position);

        // The name is passed to setText exactly as returned, without the ToolUtils.getString
        // normalisation the other adapters use.
        holder.name.setText(item.getName());

    }

    /**
     * A static holder that needs nothing from the adapter, only the name view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }


    }
}
