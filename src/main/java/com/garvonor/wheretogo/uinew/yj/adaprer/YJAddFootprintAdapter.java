/*
 * Shows MyUplaodNavigationBean records as rows of id, coordinate name and date, with the selected
 * row highlighted. setChose rewrites every bean's select flag so that only the given index is
 * true, then redraws all rows; bindHolder reads that flag to choose text colors. No click
 * listeners are set here, and each holder keeps only three text views.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class YJAddFootprintAdapter extends BaseRecyclerAdapter<MyUplaodNavigationBean, YJAddFootprintAdapter.ViewHolder> {

    public YJAddFootprintAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_add_line_travel, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Indices at or past the size leave the selection unchanged. A negative index clears every
     * selection, since no i matches it.
     */
    public void setChose(int index) {
        if (!ToolUtils.isList(mList)) return;
        if (index >= mList.size()) return;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(i == index);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        MyUplaodNavigationBean myUplaodNavigationBean = mList.get(position);
        String traceId = myUplaodNavigationBean.getId();
        holder.tv_traceId.setText(traceId);
        String traceName = myUplaodNavigationBean.getCoordinateName();
        holder.tv_traceName.setText(traceName);
        // The collection date is used whenever it is non-empty, and the upload date only
        // otherwise. Either value goes through TimeUtil.getTime with the yyyy-MM-dd pattern.
        if (!TextUtils.isEmpty(myUplaodNavigationBean.getCollectionDate())) {
            holder.tv_recordDate.setText(TimeUtil.getTime(myUplaodNavigationBean.getCollectionDate(), "yyyy-MM-dd"));
        } else {
            holder.tv_recordDate.setText(TimeUtil.getTime(myUplaodNavigationBean.getUploadDate(), "yyyy-MM-dd"));
        }
        // All three texts switch together between read and color_333333. Both branches set colors,
        // so a reused holder never keeps another row's highlight.
        if (myUplaodNavigationBean.isSelect()) {
            holder.tv_recordDate.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.tv_traceName.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.tv_traceId.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.tv_recordDate.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.tv_traceName.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.tv_traceId.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_traceName;
        private final TextView tv_traceId;
        private final TextView tv_recordDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_traceName =  itemView.findViewById(R.id.tv_traceName);
            tv_traceId = itemView.findViewById(R.id.tv_traceId);
            tv_recordDate = itemView.findViewById(R.id.tv_recordDate);
        }
    }
}
