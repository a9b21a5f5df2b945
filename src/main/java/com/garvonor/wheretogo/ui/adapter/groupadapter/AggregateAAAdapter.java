/*
 * Binds a list of PayBean records into item_aggregate_aas rows for a RecyclerView. getHolder
 * inflates each row and bindHolder fills it from the bean at that position in the inherited mList.
 * Rows are grouped under a date header: bindHolder compares each entry's formatted day with the
 * previous entry's and hides ll_lin when they repeat. Grouping therefore only works when the list
 * arrives with same-day entries next to each other.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.PayBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class AggregateAAAdapter extends BaseRecyclerAdapter<PayBean, AggregateAAAdapter.ViewHolder> {

    public AggregateAAAdapter(Context context, OnAdapterClickListenerImpl onAdapterClickListener) {
        super(context, onAdapterClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to the RecyclerView.
        View view = inflater.inflate(R.layout.item_aggregate_aas, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PayBean bean = mList.get(position);
        // The date text is set on every row, even rows whose header is then hidden, so a reused
        // holder never shows a stale day once its header becomes visible.
        holder.tv_date.setText(TimeUtil.getTime(ToolUtils.getString(bean.getPayDate()), "yyyy-MM-dd"));
        // The date header is shown only for the first entry of each day
        if (position>0){
            // Both days are formatted with the same yyyy-MM-dd pattern before comparing, so only
            // the formatted day decides the match. For example, if rows 3 and 4 give the same
            // string, row 4 hides its header, while a row 5 from another day shows it again.
            if (TimeUtil.getTime(bean.getPayDate(), "yyyy-MM-dd").equals(TimeUtil.getTime(mList.get(position-1).getPayDate(), "yyyy-MM-dd"))){
                holder.ll_lin.setVisibility(View.GONE);
            }else {
                holder.ll_lin.setVisibility(View.VISIBLE);
            }
        } else {
            // Position 0 has no predecessor, so its header is always shown. Every branch sets
            // visibility explicitly because holders are reused.
            holder.ll_lin.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(ToolUtils.getString(bean.getTypeName()));
        holder.tv_apportionment.setText(ToolUtils.getString(bean.getApportionment()+"人"));
        holder.tv_noCommitmentName.setText(ToolUtils.getString(bean.getNoCommitmentName()));
        holder.tv_paymentAmount.setText(ToolUtils.getString(bean.getPaymentAmount()));
        holder.tv_compensationAmount.setText(ToolUtils.getString(bean.getCompensationAmount()));
        holder.tv_actualCostAmount.setText(ToolUtils.getString(bean.getActualCostAmount()));
        holder.tv_assessedAmount.setText(ToolUtils.getString(bean.getAssessedAmount()));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_title;
        private TextView tv_apportionment;
        private TextView tv_noCommitmentName;
        private TextView tv_paymentAmount;
        private TextView tv_compensationAmount;
        private TextView tv_actualCostAmount;
        private TextView tv_assessedAmount;
        private LinearLayout ll_lin;

        public ViewHolder(View view) {
            super(view);
            ll_lin = view.findViewById(R.id.ll_lin);
            tv_date = view.findViewById(R.id.tv_date);
            tv_title = view.findViewById(R.id.tv_title);
            tv_apportionment = view.findViewById(R.id.tv_apportionment);
            tv_noCommitmentName = view.findViewById(R.id.tv_noCommitmentName);
            tv_paymentAmount = view.findViewById(R.id.tv_paymentAmount);
            tv_compensationAmount = view.findViewById(R.id.tv_compensationAmount);
            tv_actualCostAmount = view.findViewById(R.id.tv_actualCostAmount);
            tv_assessedAmount = view.findViewById(R.id.tv_assessedAmount);
        }
    }
}
