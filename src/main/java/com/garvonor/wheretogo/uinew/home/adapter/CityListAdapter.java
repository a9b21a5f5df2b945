/*
 * Shows each AreList entry as a single white text row. The base adapter supplies the list,
 * inflater and context; getHolder builds a row from item_countries_city, and bindHolder fills it
 * from mList at the given position.
 */
package com.garvonor.wheretogo.uinew.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class CityListAdapter extends BaseRecyclerAdapter<AreList, CityListAdapter.ViewHolder> {


    public CityListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected CityListAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent's layout params still apply.
        View view = inflater.inflate(R.layout.item_countries_city, parent, false);
        CityListAdapter.ViewHolder holder = new CityListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    protected void bindHolder(CityListAdapter.ViewHolder holder, int position) {
        AreList bean = mList.get(position);
        holder.name.setText(bean.name);
        // The color is set again on every bind, so a reused row never keeps a color from another
        // list.
        holder.name.setTextColor(context.getResources().getColor(R.color.white));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder looks up the TextView once, so binds need no findViewById calls.
            name = itemView.findViewById(R.id.name);
        }
    }

}
