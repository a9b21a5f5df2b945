/*
 * Shows CommonType entries as single text rows from item_set_num. Each row shows the entry's name
 * and is coloured by the entry's own resource id.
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

public class SetNumAdapter extends BaseRecyclerAdapter<CommonType, SetNumAdapter.ViewHolder> {
    public SetNumAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_set_num, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType commonType = mList.get(position);
        // A null entry leaves the holder untouched, so it keeps the text and colour of its
        // previous row.
        if (commonType != null) {
            holder.set_num_text.setText(ToolUtils.getString(commonType.getName()));
            // getResId is used directly as a colour resource. A value of zero or less falls back
            // to color_333333, so resId 0 gives the default dark colour, while a positive id is
            // passed on to showColor unchanged.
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
