/*
 * Renders AASummaryBean entries into item_cost_tally rows with the date as MM-dd, name, user name,
 * pay money, an optional content line and an audit label. Each bindHolder call takes the bean at
 * that position from the inherited mList. It resets every view it touches, so recycled holders
 * show only the current entry.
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

public class CostTallyTwoAdapter extends BaseRecyclerAdapter<AASummaryBean, CostTallyTwoAdapter.ViewHolder> {

    public CostTallyTwoAdapter(Context context, OnAdapterClickListenerImpl onAdapterClickListener) {
        super(context, onAdapterClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cost_tally, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {

        AASummaryBean bean = mList.get(position);

        holder.tv_time.setText(TimeUtil.getTime(bean.getTime(), "MM-dd"));
        holder.tv_state.setText(ToolUtils.getString(bean.getName()));
        holder.tv_name.setText(ToolUtils.getString(bean.getUserName()));
        holder.tv_price.setText(bean.getPayMoney());
        holder.tv_content.setText(bean.getContent());

        // TextUtils.isEmpty treats both null and "" as empty, and the content line is then hidden
        // with GONE so it leaves no gap. The VISIBLE branch restores the line when a holder that
        // hid it is reused.
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
        }
        String auditStatus = ToolUtils.getString(bean.getAuditStatus());

        // The label depends first on status, then on type. Status "1" with type "0" shows "团长",
        // and status "1" with type "5" shows "政委". Status "0", "2" or an empty string shows "未审核".
        if (auditStatus.equals("0")){
            holder.tv_shenhe.setText("未审核");
        }else if (auditStatus.equals("1")){
            if (ToolUtils.getString(bean.getType()).equals("0")) {
                holder.tv_shenhe.setText("团长");
            } else {
                holder.tv_shenhe.setText("政委");
            }
        }else {
            holder.tv_shenhe.setText("未审核");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content;
        private TextView tv_time;
        private TextView tv_state;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_shenhe;
        private LinearLayout ll_lin;

        public ViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            tv_state = view.findViewById(R.id.tv_state);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_shenhe = view.findViewById(R.id.tv_shenhe);
            ll_lin = view.findViewById(R.id.ll_lin);
        }
    }
}
