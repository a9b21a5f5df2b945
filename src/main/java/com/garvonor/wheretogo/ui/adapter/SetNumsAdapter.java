/*
 * Shows CommonType entries as single text rows from item_set_num. The field shown depends on the
 * type set at construction: the shoot location name for 1, the year for 2, and the plain name for
 * any other value. Each row's colour comes from the entry's own resource id.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class SetNumsAdapter extends BaseRecyclerAdapter<CommonType, SetNumsAdapter.ViewHolder> {
    private int type;//1拍摄地点2拍摄年份

    public SetNumsAdapter(Context context, int type, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_set_num, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType commonType = mList.get(position);
        // Null entries are skipped, so the holder keeps its earlier text and colour.
        if (commonType != null) {
            // Any type other than 1 or 2, including 0, falls through to getName.
            if (type == 1) {
                holder.set_num_text.setText(ToolUtils.getString(commonType.getShootLocName()));
            } else if (type == 2) {
                holder.set_num_text.setText(ToolUtils.getString(commonType.getYear()));
            } else {
                holder.set_num_text.setText(ToolUtils.getString(commonType.getName()));
            }
            // A resource id of zero or less falls back to color_333333, and a positive id is
            // passed to showColor as a colour resource.
            holder.set_num_text.setTextColor(ToolUtils.showColor(context, commonType.getResId() <= 0 ? R.color.color_333333 : commonType.getResId()));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView set_num_text;

        public ViewHolder(View itemView) {
            super(itemView);
            set_num_text = itemView.findViewById(R.id.set_num_text);
        }
    }
}
