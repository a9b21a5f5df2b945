/*
 * Lists groups with aggregate date, name, member count and user name, and highlights the one whose
 * bean flag is set. Unlike FaNewGroupAdapter, a row tap does not select anything here. The tap is
 * passed to the listener's onChoseListener, so the owner must call setSelect to move the highlight
 * and can read the choice back with getSelect.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class GroupSwitchoverAdapter extends BaseRecyclerAdapter<GroupListBean, GroupSwitchoverAdapter.ViewHolder> {

    public GroupSwitchoverAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_group_switch, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sets the selected flag on the bean at position only, clears the rest and redraws everything;
     * an out-of-range index leaves nothing selected.
     */
    public void setSelect(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(position == i);
        }
        notifyDataSetChanged();
    }

    /**
     * Scans in list order and returns the first flagged bean, or null if none is flagged.
     */
    public GroupListBean getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        GroupListBean groupListBean = mList.get(position);
        // The aggregate time is passed to TimeUtil.getTimes with a date-time pattern and a
        // date-only pattern, and the result is shown as the row date.
        holder.tv_date.setText(TimeUtil.getTimes(groupListBean.getAggregateTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        holder.tv_groupName.setText(ToolUtils.getString(groupListBean.getName()));
        holder.tv_count.setText(groupListBean.getGroupCount()+"");
        holder.tv_userName.setText(ToolUtils.getString(groupListBean.getUserName()));
        if (groupListBean.isSelect()) {
            holder.ll_lin.setBackgroundColor(ToolUtils.showColor(context, R.color.map_switch));
        } else {
            holder.ll_lin.setBackgroundColor(ToolUtils.showColor(context, R.color.white));
        }
        // Only reports the bound position to the listener; the highlight changes only once the
        // owner calls setSelect.
        holder.ll_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onChoseListener(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_lin;
        private TextView tv_date;
        private TextView tv_groupName;
        private TextView tv_count;
        private TextView tv_userName;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_lin = (LinearLayout) itemView.findViewById(R.id.ll_lin);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_groupName = (TextView) itemView.findViewById(R.id.tv_groupName);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
        }
    }
}
