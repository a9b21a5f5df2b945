/*
 * Adapts a list of AreList items to rows of item_countries_list, each showing only the item's
 * name. BaseRecyclerAdapter holds the list in mList and the inflater, and calls getHolder and
 * bindHolder.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class CountriesListAdapter extends BaseRecyclerAdapter<AreList, CountriesListAdapter.ViewHolder> {

    public CountriesListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_countries_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // Reads mList at the given position with no range check of its own, and shows the name as
        // is; a null name leaves the row's text empty.
        AreList areList = mList.get(position);
        holder.name.setText(areList.name);
    }

    /**
     * Caches the row's name view once per inflated row, so rebinding a recycled row doesn't search
     * its view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
