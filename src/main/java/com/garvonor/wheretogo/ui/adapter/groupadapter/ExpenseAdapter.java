/*
 * Fills item_wu rows from AASummaryBean entries in the inherited mList, one bean per position.
 * tv_one to tv_for hold the date as MM-dd, name, user name and pay money. tv_five holds an audit
 * label derived from status and type. getHolder inflates the row and ViewHolder caches its five
 * views for bindHolder.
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

public class ExpenseAdapter extends BaseRecyclerAdapter<AASummaryBean, ExpenseAdapter.ViewHolder> {

    public ExpenseAdapter(Context context, OnAdapterClickListenerImpl onAdapterClickListener) {
        super(context, onAdapterClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        AASummaryBean bean = mList.get(position);
        // Only month and day are shown; the year does not appear in the row.
        holder.tv_one.setText(TimeUtil.getTime(bean.getTime(),"MM-dd"));
        holder.tv_two.setText(bean.getName());
        holder.tv_thr.setText(bean.getUserName());
        holder.tv_for.setText(bean.getPayMoney());

        String auditStatus = ToolUtils.getString(bean.getAuditStatus());

        // Status "1" is the only status that consults type: type "0" shows "团长" and every other
        // type shows "政委". Status "0" and all other statuses show "未审核", so tv_five is written on
        // every bind.
        if (auditStatus.equals("0")){
            holder.tv_five.setText("未审核");
        }else if (auditStatus.equals("1")){
            if (ToolUtils.getString(bean.getType()).equals("0")) {
                holder.tv_five.setText("团长");
            } else {
                holder.tv_five.setText("政委");
            }
        }else {
            holder.tv_five.setText("未审核");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_one, tv_two, tv_thr, tv_for, tv_five;

        public ViewHolder(View view) {
            super(view);
            tv_one = view.findViewById(R.id.tv_one);
            tv_two = view.findViewById(R.id.tv_two);
            tv_thr = view.findViewById(R.id.tv_thr);
            tv_for = view.findViewById(R.id.tv_for);
            tv_five = view.findViewById(R.id.tv_five);
        }
    }
}
