package com.garvonor.wheretogo.ui.trip.adapter;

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
 * List of an organization's tour lines, each row showing its order number and line name; the
 * selected row is drawn in the highlight colour. A tap reaches the listener through the row click
 * of the base adapter.
 */
public class TouringLineAdapter extends BaseRecyclerAdapter<NearbyImageBean, TouringLineAdapter.ViewHolder> {

    public TouringLineAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_touring_line, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Marks only the row at chosIndex as selected and clears the rest. An index at or past the
     * list size changes nothing.
     */
    public void setChose(int chosIndex) {
        // A negative chosIndex passes the size check but matches no row, so every row ends up
        // unselected.
        if (ToolUtils.isList(mList)) {
            if (chosIndex < mList.size()) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(i == chosIndex);
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // The order number is shown as its own text with no padding or offset, so order 3 shows
        // "3".
        holder.tv_number.setText(String.valueOf(bean.getOrderBy()));
        holder.tv_name.setText(ToolUtils.getString(bean.getLineName()));
        // Both branches set the colour because a recycled holder keeps the colour of the row it
        // showed before.
        if (bean.isSelect()) {
            holder.tv_number.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.tv_number.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_number;
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
