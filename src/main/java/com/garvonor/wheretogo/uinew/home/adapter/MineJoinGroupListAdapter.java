/*
 * Shows the groups in a list, one row per GroupListBean. Each row has the trimmed group name and
 * two dates, both passed through TimeUtil.getTimes with a date-time pattern and a date-only
 * pattern. A tap anywhere on the row sends the row's position to the listener's onChoseListener,
 * and the caller looks up the group from that position.
 */
package com.garvonor.wheretogo.uinew.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class MineJoinGroupListAdapter extends BaseRecyclerAdapter<GroupListBean, MineJoinGroupListAdapter.ViewHolder> {

    public MineJoinGroupListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_join_group_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        GroupListBean bean = mList.get(position);
        // ToolUtils.getString wraps the name before trim, so trim is called on its result and not
        // on the raw bean value.
        holder.tv_groupName.setText(ToolUtils.getString(bean.getName()).trim());
        // The aggregate time and the dissolution time below go through the same TimeUtil.getTimes
        // call with the same pair of patterns, so both dates are shown in one format.
        holder.tv_start_time.setText(TimeUtil.getTimes(bean.getAggregateTime(),
                "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        holder.tv_end_time.setText(TimeUtil.getTimes(bean.getDissolutionTime(),
                "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        // The position captured at bind time is the value passed to onChoseListener.
        holder.layout.setOnClickListener(v -> iClickListener.onChoseListener(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout;
        private final TextView tv_groupName;
        private final TextView tv_start_time;
        private final TextView tv_end_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            tv_groupName = itemView.findViewById(R.id.tv_groupName);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
        }
    }
}
