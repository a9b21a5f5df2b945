/*
 * Binds payment records to rows showing the date, user name, amount, optional content and an audit
 * label. Rows with empty content hide the content line so no blank space is left.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AASummaryBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class GroupPayTallyAdapter extends BaseRecyclerAdapter<AASummaryBean, GroupPayTallyAdapter.ViewHolder> {
    public GroupPayTallyAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_group_pay_tally, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        AASummaryBean aaSummaryBean = mList.get(position);
        holder.tv_time.setText(TimeUtil.getTime(aaSummaryBean.getTime(), "yyyy-MM-dd"));
        holder.tv_name.setText(ToolUtils.getString(aaSummaryBean.getUserName()));
        holder.tv_price.setText(aaSummaryBean.getAmount());
        holder.tv_content.setText(aaSummaryBean.getContent()); 
        // TextUtils.isEmpty is true for both null and "", so either one hides the content view;
        // each row sets visibility both ways because rows are recycled.
        if (TextUtils.isEmpty(aaSummaryBean.getContent()))
            holder.tv_content.setVisibility(View.GONE);
        else
            holder.tv_content.setVisibility(View.VISIBLE);
        // Comparing with the constant first means a null status or type does not throw. A null
        // status falls to the last branch, and a null type shows the second role label.
        String auditStatus = aaSummaryBean.getAuditStatus();
        if ("0".equals(auditStatus)) {  //未审批
            holder.tv_userName.setText("未审核");
        } else if ("1".equals(auditStatus)) {
            if ("0".equals(aaSummaryBean.getType()))  //团长
                holder.tv_userName.setText("团长");
            else//政委
                holder.tv_userName.setText("政委");
        } else {
            holder.tv_userName.setText("未审核");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_lin;
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_userName;
        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_lin = (LinearLayout) itemView.findViewById(R.id.ll_lin);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
