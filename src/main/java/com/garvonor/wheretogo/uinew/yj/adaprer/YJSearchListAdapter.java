/*
 * Shows search results as rows of YJListBean entries with a running number, title, user name and
 * creation time. bindHolder only sets text and attaches no click listeners of its own.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;

public class YJSearchListAdapter extends BaseRecyclerAdapter<YJListBean, YJSearchListAdapter.ViewHolder> {


    public YJSearchListAdapter(Context context, OnAdapterClickListenerImpl viewHolderClick) {
        super(context, viewHolderClick);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_yj_search_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        YJListBean bean = mList.get(position);
        // The number is 1-based: the int addition happens before the string concatenation, so
        // position 4 shows "5", not "41".
        holder.tv_code.setText(position + 1 + "");
        holder.tv_title.setText(bean.title);
        holder.tv_userName.setText(bean.userName);
        // createTime is shown as stored, with no formatting.
        holder.tv_time.setText(bean.createTime);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_code;
        private final TextView tv_title;
        private final TextView tv_userName;
        private final TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
