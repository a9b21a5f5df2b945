package com.garvonor.wheretogo.ui.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

/**
 * Horizontal tab strip of a travel book's lines (NavigationBookDetails.getNavigationBookLines),
 * each tab showing the line name; the selected tab is drawn in the highlight colour.
 */
public class TravelTopTabAdapter extends BaseRecyclerAdapter<NearbyImageBean, TravelTopTabAdapter.ViewHolder> {

    /**
     * Adds no behaviour of its own; the click listener receives onChoseListener after a tab is
     * picked.
     */
    public TravelTopTabAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_top_service, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only an in-range pos on a non-empty list changes the selection; exactly one tab is selected
     * afterwards.
     */
    public void setChose(int pos) {
        // A pos of -1 passes this check and leaves no tab selected. A pos at or past the end
        // changes nothing.
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == pos);
            }
            // The whole list is refreshed because both the old and the new selected row change
            // colour.
            notifyDataSetChanged();
        }
    }

    /**
     * The text of a tab; the service and organization strips extend this adapter and read another
     * field.
     */
    protected String getTabName(NearbyImageBean bean) {
        return bean.getName();
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        holder.name.setText(ToolUtils.getString(getTabName(bean)));
        // The separator is hidden before the first tab, so separators appear only between tabs.
        if (position == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        if (bean.isSelect()) {
            holder.name.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.name.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }
        // The selection is updated before the callback, so the listener already sees the new tab.
        holder.name.setOnClickListener(v -> {
            // position is fixed when the row is bound. setChose rebinds every row, so each
            // listener is renewed with its current index.
            setChose(position);
            iClickListener.onChoseListener(position);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the separator before the tab; only its visibility is ever changed.
         */
        private final TextView view;
        private final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            name = itemView.findViewById(R.id.name);
        }
    }
}
