/*
 * Shows each PayBean in mList as an item_si row of four text columns: the pay date as month and
 * day, then the pay amount, compensation amount and actual cost amount. The three amounts pass
 * through ToolUtils.getString before display. getHolder inflates the row and caches its views in
 * ViewHolder, and bindHolder fills them for each position.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.PayBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class AggregateAdapter extends BaseRecyclerAdapter<PayBean, AggregateAdapter.ViewHolder> {

    public AggregateAdapter(Context context, OnAdapterClickListenerImpl onAdapterClickListener) {
        super(context, onAdapterClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_si, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PayBean bean = mList.get(position);

        // Only month and day are shown, so entries from different years with the same MM-dd look
        // identical in this column.
        holder.tv_one.setText(TimeUtil.getTime(bean.getPayDate(), "MM-dd"));
        holder.tv_two.setText(ToolUtils.getString(bean.getPayAmount()));
        holder.tv_thr.setText(ToolUtils.getString(bean.getCompensationAmount()));
        holder.tv_for.setText(ToolUtils.getString(bean.getActualCostAmount()));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_one, tv_two, tv_thr, tv_for;

        /**
         * The tv_ ids map to columns in order: tv_one is the date, tv_two the pay amount, tv_thr
         * the compensation amount and tv_for the actual cost.
         */
        public ViewHolder(View view) {
            super(view);
            tv_one = view.findViewById(R.id.tv_one);
            tv_two = view.findViewById(R.id.tv_two);
            tv_thr = view.findViewById(R.id.tv_thr);
            tv_for = view.findViewById(R.id.tv_for);
        }
    }
}
