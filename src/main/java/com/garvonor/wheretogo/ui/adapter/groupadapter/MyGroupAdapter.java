/*
 * Shows a list of group rows (aggregate time, name, user name and count) and tracks one selected
 * row through the select flag on each GroupListBean. Tapping a row only reports its position
 * through the listener's onChoseListener. The highlight changes only when the caller then calls
 * setSelect, which rewrites every flag and redraws the list. getSelect reads the same flags back,
 * so the beans in mList are the only state the two methods share.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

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
import com.garvonor.wheretogo.utils.ToolUtils;

public class MyGroupAdapter extends BaseRecyclerAdapter<GroupListBean, MyGroupAdapter.ViewHolder> {
    public MyGroupAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_group_switch, viewGroup, false);
        return new ViewHolder(view);
    }


    /**
     * Single choice: the row at pos gets true and every other row false. A pos outside 0..size-1,
     * such as -1, therefore clears every selection. notifyDataSetChanged then rebinds all visible
     * rows so their backgrounds follow the new flags.
     */
    public void setSelect(int pos) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(pos == i);
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the first bean whose flag is set, or null when none is; right after setSelect at
     * most one flag is set.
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
        GroupListBean bean = mList.get(position);
        holder.tv_date.setText(bean.getAggregateTime());
        holder.tv_groupName.setText(ToolUtils.getString(bean.getName()));
        holder.tv_userName.setText(ToolUtils.getString(bean.getUserName()));
        holder.tv_count.setText(bean.getGroupCount()+"");

        // Both branches set a colour because rows are recycled; with only one branch, a row would
        // keep the highlight of the bean bound there before.
        if (bean.isSelect()) {
            holder.ll_lin.setBackgroundColor(ToolUtils.showColor(context, R.color.map_switch));
        } else {
            holder.ll_lin.setBackgroundColor(ToolUtils.showColor(context, R.color.white));
        }
        holder.ll_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onChoseListener(position);
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_groupName;
        private LinearLayout ll_lin;
        private TextView tv_userName;
        private TextView tv_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_lin = itemView.findViewById(R.id.ll_lin);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_groupName = itemView.findViewById(R.id.tv_groupName);
            tv_count = itemView.findViewById(R.id.tv_count);
              tv_userName= itemView.findViewById(R.id.tv_userName);
        }
    }
}
