/*
 * Lists NearbyImageBean trace records, each showing an id, a name and a date formatted to the day,
 * and highlights the record chosen through setChose. setChose sets the select flag on a single
 * bean and rebinds every row, and bindHolder reads that flag to choose the text colour for all
 * three labels. The adapter sets up no click handlers of its own.
 */
package com.garvonor.wheretogo.ui.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class TravelAddMyLineAdapter extends BaseRecyclerAdapter<NearbyImageBean, TravelAddMyLineAdapter.ViewHolder> {


    public TravelAddMyLineAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_add_line_travel, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Marks only chosIndex as selected, clears the rest, then refreshes. An index at or beyond the
     * list size changes nothing, while a negative index passes the size check and clears every
     * flag.
     */
    public void setChose(int chosIndex) {
        if (ToolUtils.isList(mList)) {
            if (chosIndex < mList.size()) {
                for (int i = 0; i < mList.size(); i++) {
                    NearbyImageBean chooseBean = mList.get(i);
                    if (i == chosIndex)
                        chooseBean.setSelect(true);
                    else
                        chooseBean.setSelect(false);
                }
                notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean chooseBean = mList.get(position);
        holder.tv_traceId.setText(chooseBean.getTraceId());
        holder.tv_traceName.setText(chooseBean.getTraceName());
        // The date has a fallback: recordDate is used when it is non-empty, otherwise the bean's
        // time value, and both are formatted by TimeUtil with the year-month-day pattern.
        if (!TextUtils.isEmpty(chooseBean.getRecordDate())) {
            holder.tv_recordDate.setText(TimeUtil.getTime(chooseBean.getRecordDate(), "yyyy-MM-dd"));
        } else {
            holder.tv_recordDate.setText(TimeUtil.getTime(chooseBean.getTime(), "yyyy-MM-dd"));
        }
        // Selected rows use the read colour on all three labels. Both branches set every label, so
        // a recycled holder never keeps the previous row's colour.
        if (chooseBean.isSelect()) {
            holder.tv_recordDate.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.tv_traceName.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.tv_traceId.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.tv_recordDate.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.tv_traceName.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.tv_traceId.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }
    }

    /**
     * Static because it only caches the three label views and needs nothing from the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_traceName;
        private final TextView tv_traceId;
        private final TextView tv_recordDate;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_traceName = itemView.findViewById(R.id.tv_traceName);
            tv_traceId = itemView.findViewById(R.id.tv_traceId);
            tv_recordDate = itemView.findViewById(R.id.tv_recordDate);
        }
    }


}
