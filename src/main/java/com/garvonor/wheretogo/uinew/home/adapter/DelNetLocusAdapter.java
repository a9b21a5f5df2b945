/*
 * Lists navigation traces in a multi-select list for deletion. Each row shows a 1-based index with
 * the trace name, the last time and a check icon. A tap calls setChose to flip the bean's select
 * flag and redraw, and getChoseIds builds the comma-terminated list of selected trace ids.
 */
package com.garvonor.wheretogo.uinew.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class DelNetLocusAdapter extends BaseRecyclerAdapter<NavigationBean, DelNetLocusAdapter.ViewHolder> {

    public DelNetLocusAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_track_del_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NavigationBean bean = mList.get(position);
        // The index comes from the adapter position, not from the bean: position 0 with trace name
        // "Park" shows "1.  Park".
        holder.tv_name.setText((position + 1) + ".  " + ToolUtils.getString(bean.getTraceName()));
        holder.tv_time.setText(ToolUtils.getString(bean.getLastTime()));
        if (bean.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }

        // Tapping anywhere in the row's LinearLayout toggles that row.
        holder.linear.setOnClickListener(v -> {
            setChose(position);
        });
    }


    /**
     * Flips isSelect for the trace at pos when pos is below the list size, then refreshes every
     * row.
     */
    public void setChose(int pos) {
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                mList.get(pos).setSelect(!mList.get(pos).isSelect());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the string from getTraceId, not getId, for each selected trace, with a comma after
     * each one. For example, trace ids 4 and 9 give "4,9,".
     */
    public String getChoseIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                ids.append(mList.get(i).getTraceId()).append(",");
            }
        }
        return ids.toString();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linear;
        private final ImageView iv_select;
        private final TextView tv_name;
        private final TextView tv_time;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            linear = itemView.findViewById(R.id.linear);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
