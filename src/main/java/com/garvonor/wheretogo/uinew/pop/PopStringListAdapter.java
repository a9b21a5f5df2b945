/*
 * Lists CommonType options in a popup as single-choice rows, each with a name and an optional day
 * label. Tapping either text makes that row the only selected one, rebinds the whole list to
 * recolor the rows, and then reports the position to the click listener. getSelect returns the
 * first selected item, or null.
 */
package com.garvonor.wheretogo.uinew.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PopStringListAdapter extends BaseRecyclerAdapter<CommonType, PopStringListAdapter.ViewHolder> {


    public PopStringListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_str, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType bean = mList.get(position);
        // Hidden when year is empty or null. The text below is set either way; for example, year 3
        // gives the day label with 3 in it.
        if (TextUtils.isEmpty(bean.getYear())){
            holder.tv_time.setVisibility(View.GONE);
        } else {
            holder.tv_time.setVisibility(View.VISIBLE);
        }
        holder.tv_time.setText("第" + bean.getYear() + "天");
        holder.tv_name.setText(ToolUtils.getString(bean.getName()));
        // Selected rows use the read color for both texts. The else branch restores the default
        // colors so that a recycled holder loses the highlight.
        if (bean.isSelect()) {
            holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.tv_time.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.tv_time.setTextColor(ToolUtils.showColor(context, R.color.color666666));
        }

        holder.tv_name.setOnClickListener(v -> {
            setSelect(position);
            iClickListener.onChoseListener(position);
        });
        holder.tv_time.setOnClickListener(v -> {
            setSelect(position);
            iClickListener.onChoseListener(position);
        });
    }

    /**
     * 设置选中
     *
     * @param position 被选中的位置
     */
    public void setSelect(int position) {
        // Clears every other item and sets this one, so at most one item stays selected. A
        // position outside the list clears them all.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(position == i);
        }
        notifyDataSetChanged();
    }

    public CommonType getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        // Null when no item is selected, for example before any tap.
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
