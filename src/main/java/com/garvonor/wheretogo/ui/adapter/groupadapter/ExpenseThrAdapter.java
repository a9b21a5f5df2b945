/*
 * Binds earnings records to rows showing the month-day date, user name, amount and an audit label.
 * The label is derived from the audit status and, once audited, from the reviewer type.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AASummaryBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class ExpenseThrAdapter extends BaseRecyclerAdapter<AASummaryBean, ExpenseThrAdapter.ViewHolder> {

    public ExpenseThrAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_si, parent, false);
        return new ViewHolder(view);
    }


    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        AASummaryBean aaResSummaryBean = mList.get(position);
        // Formats the record time with a month-day pattern only, so the year is not shown.
        holder.tv_one.setText(TimeUtil.getTime(aaResSummaryBean.getTime(), "MM-dd"));
        holder.tv_two.setText(aaResSummaryBean.getUserName());
        holder.tv_thr.setText(aaResSummaryBean.getAmount());
        // Status "1" shows a role label chosen by getType: "0" gives the first role label and any
        // other value the second. Status "0" and any unrecognised status both show the unaudited
        // label.
        String auditStatus = ToolUtils.getString(aaResSummaryBean.getAuditStatus());
        if(auditStatus.equals("0")){  //未审批
            holder.tv_for.setText("未审核");
        }else if(auditStatus.equals("1")){
            if(ToolUtils.getString(aaResSummaryBean.getType()).equals("0"))  //团长
                holder.tv_for.setText("团长");
            else//政委
                holder.tv_for.setText("政委");
        }else{
            holder.tv_for.setText("未审核");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_one;
        private TextView tv_two;
        private TextView tv_thr;
        private TextView tv_for;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_one = (TextView) itemView.findViewById(R.id.tv_one);
            tv_two = (TextView) itemView.findViewById(R.id.tv_two);
            tv_thr = (TextView) itemView.findViewById(R.id.tv_thr);
            tv_for = (TextView) itemView.findViewById(R.id.tv_for);
        }
    }
}
