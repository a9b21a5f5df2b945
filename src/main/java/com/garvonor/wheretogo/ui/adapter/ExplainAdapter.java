/*
 * Shows a read-only list of entries, each with its title and its time formatted by TimeUtil as a
 * year/month/day date with slashes; bindHolder sets no listeners.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ExplainListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class ExplainAdapter extends BaseRecyclerAdapter<ExplainListBean, ExplainAdapter.ViewHolder> {

    public ExplainAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_explain, parent,
                false);
        return new ViewHolder(view);
    }


    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        ExplainListBean bean = mList.get(position);
        // The title passes through ToolUtils.getString before display.
        holder.tv_title.setText(ToolUtils.getString(bean.getTitle()));
        // The "yyyy/MM/dd" pattern drops the time of day, so entries from the same date show the
        // same text.
        holder.tv_time.setText(TimeUtil.getTime(bean.getTime(), "yyyy/MM/dd"));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

}
