/*
 * Supplies a RecyclerView with rows inflated from item_aggregate_aa_child. getItemCount is
 * overridden to return 2 whatever mList holds, and bindHolder writes nothing into the rows, so
 * both rows show the layout as inflated.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class AggregateAAChildAdapter extends BaseRecyclerAdapter<NavigationBean, AggregateAAChildAdapter.ViewHolder> {

    public AggregateAAChildAdapter(Context context, OnAdapterClickListenerImpl onAdapterClickListener) {
        super(context, onAdapterClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_aggregate_aa_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Holds the tv_date lookup, which is made once when the row is inflated so it is not repeated
     * on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_date;

        public ViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }
}
