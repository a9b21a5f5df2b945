/*
 * Lists NearbyImageBean items as single-choice text rows in a popup, using the same row layout as
 * the area list. Selection lives in each bean's flag: setNorData loads items unselected, a tap on
 * a row's text runs setChose and then forwards the position to the listener, and bindHolder paints
 * rows from the flags. Two separate cues appear: the background marks items without an id, and the
 * text color marks the selected one.
 */
package com.garvonor.wheretogo.ui.pop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class AttentionDialogAdapter extends BaseRecyclerAdapter<NearbyImageBean, AttentionDialogAdapter.ViewHolder> {

    public AttentionDialogAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_pop_left_address, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 选中哪一个
     */
    public void setChose(int position) {
        // Leaves only the row at position selected, and a repeat tap keeps it so. An index at or
        // past the size is ignored; a negative one clears every flag because no i matches it.
        if (ToolUtils.isList(mList) && position < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == position);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false for an empty list or an index at or past the size.
     */
    public boolean isSelect(int position) {
        if (ToolUtils.isList(mList) && position < mList.size()) {
            return mList.get(position).isSelect();
        } else {
            return false;
        }
    }

    /**
     * Clears the selection flag on every incoming item; a null or empty list leaves the adapter
     * empty.
     */
    public void setNorData(List<NearbyImageBean> lists) {
        mList.clear();
        if (ToolUtils.isList(lists)) {
            mList.addAll(lists);
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {

        NearbyImageBean nearbyImageBean = mList.get(position);

        holder.tv_tow_pop_text.setText(nearbyImageBean.getName());
        // Gives a grey color_C6C6C6 background to an item whose id is null or empty
        // (TextUtils.isEmpty covers both) and white otherwise; this does not follow the selection.
        holder.layout.setBackgroundColor(TextUtils.isEmpty(nearbyImageBean.getId()) ? ToolUtils.showColor(context, R.color.color_C6C6C6) : ToolUtils.showColor(context, R.color.white));

        // Selected text uses R.color.read and other rows use color_333333; both branches set a
        // color, so recycled rows drop earlier styling.
        holder.tv_tow_pop_text.setTextColor(nearbyImageBean.isSelect() ? ToolUtils.showColor(context, R.color.read) : ToolUtils.showColor(context, R.color.color_333333));

        // The position is captured at bind time; the full rebind in setChose replaces it on every
        // row, which keeps handlers in step with the data.
        holder.tv_tow_pop_text.setOnClickListener(v -> {
            setChose(position);
            iClickListener.onChoseListener(position);
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_tow_pop_text;
        private final LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            tv_tow_pop_text = itemView.findViewById(R.id.tv_tow_pop_text);
        }
    }


}
