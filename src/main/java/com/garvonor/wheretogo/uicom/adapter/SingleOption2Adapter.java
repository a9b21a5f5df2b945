/*
 * Binds CommonType options to rows that show a name and a selection icon. The selected row's text
 * is coloured R.color.read and the others R.color.color_333333. Selection is stored on the items
 * themselves and is changed through setChose, which marks items by id and then redraws every row.
 */
package com.garvonor.wheretogo.uicom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class SingleOption2Adapter extends BaseRecyclerAdapter<CommonType, SingleOption2Adapter.ImgHolder> {

    public SingleOption2Adapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.pop_item_single_option_h_2, parent, false);
        return new ImgHolder(inflate);
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        CommonType commonType = mList.get(position);
        if (commonType.isSelect()) {
            holder.icon.setImageResource(R.mipmap.xuan2);
            holder.text.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.icon.setImageResource(R.mipmap.xuan1);
            holder.text.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }
        holder.text.setText(commonType.getName());
    }

    /**
     * Each item's flag becomes whether its id equals the given id. A null or unmatched id
     * therefore clears every flag, and items sharing the id all end up selected. An item whose own
     * getId() is null throws NullPointerException here.
     */
    public void setChose(String id) {
        for (CommonType option : mList) {
            option.setSelect(option.getId().equals(id));
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the icon and text views once per holder, so bindHolder can reuse them on every
     * bind.
     */
    static class ImgHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView text;

        public ImgHolder(View itemView) {
            super(itemView);
            icon= itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }
    }
}
