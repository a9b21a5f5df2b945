/*
 * Displays MemberBean records as rows of six text fields: the user name followed by five amount
 * values. These are paid group fee, direct payment, assessed amount, compensation amount and the
 * pay-again amount. Every value goes through ToolUtils.getString before reaching its TextView. The
 * adapter keeps no selection state and registers no click listeners.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MemberBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class MemberAdapter extends BaseRecyclerAdapter<MemberBean, MemberAdapter.ViewHolder> {


    public MemberAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_member, which must contain all six ids looked up in the
        // holder.
        View itemView = inflater.inflate(R.layout.item_member, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(final ViewHolder holder, final int position) {
        MemberBean memberBean = mList.get(position);
        // All six fields are written on every bind, so a recycled row never shows values left over
        // from another member.
        holder.tv_name.setText(ToolUtils.getString(memberBean.getUserName()));
        holder.tv_paidGroupFee.setText(ToolUtils.getString(memberBean.getPaidGroupFee()));
        holder.tv_directPayment.setText(ToolUtils.getString(memberBean.getDirectPayment()));
        holder.tv_assessedAmount.setText(ToolUtils.getString(memberBean.getAssessedAmount()));
        holder.tv_compensationAmount.setText(ToolUtils.getString(memberBean.getCompensationAmount()));
        holder.tv_againPayAmount.setText(ToolUtils.getString(memberBean.getAgainPayAmount()));
    }

    /**
     * Holds the six TextViews found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_paidGroupFee, tv_directPayment, tv_assessedAmount, tv_compensationAmount, tv_againPayAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_paidGroupFee = (TextView) itemView.findViewById(R.id.tv_paidGroupFee);
            tv_directPayment = (TextView) itemView.findViewById(R.id.tv_directPayment);
            tv_assessedAmount = (TextView) itemView.findViewById(R.id.tv_assessedAmount);
            tv_compensationAmount = (TextView) itemView.findViewById(R.id.tv_compensationAmount);
            tv_againPayAmount = (TextView) itemView.findViewById(R.id.tv_againPayAmount);

        }
    }
}
