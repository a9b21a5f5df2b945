/*
 * A single-choice popup list of CommonType options, each row showing its name and a checked or
 * unchecked icon taken from the item's select flag. Tapping a row first tells the listener the
 * position, then selects that row through setSelect, which clears every other flag and redraws.
 * getSelect reads the chosen item back.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PopPaySettingAdapter extends BaseRecyclerAdapter<CommonType, PopPaySettingAdapter.ViewHolder> {
    public PopPaySettingAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.pop_pay_setting, viewGroup, false);
        return new ViewHolder(view);
    }


    /**
     * Only the item at pos ends up selected; a pos outside the list, such as -1, clears them all.
     */
    public void setSelect(int pos) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(pos == i);
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the first flagged item, or null when nothing is chosen.
     */
    public CommonType getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType commonType = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(commonType.getName()));

        //绑定选择
        if (commonType.isSelect()) {
            holder.iv_icon.setImageResource(R.mipmap.xuan4);
        } else {
            holder.iv_icon.setImageResource(R.mipmap.xuan3);
        }

        holder.ll_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before setSelect, so a getSelect call inside onChoseListener
                // still returns the previous choice.
                iClickListener.onChoseListener(position);
                setSelect(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_icon;
        private LinearLayout ll_lin;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_lin = itemView.findViewById(R.id.ll_lin);
        }
    }
}
