/*
 * Lists LuoBean entries as tappable rows showing community id, name and member count, and keeps a
 * single selection. The selection is stored as a flag on the beans themselves. Tapping a row calls
 * setSelect, which flags that index, clears every other one and rebinds the whole list. Each row's
 * background then turns map_switch if flagged, or white otherwise. getSelect reads back the first
 * flagged bean.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.LuoBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class LuoNewGroupAdapter extends BaseRecyclerAdapter<LuoBean, LuoNewGroupAdapter.ViewHolder> {


    public LuoNewGroupAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_luo, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Leaves at most one bean flagged. A position outside the list matches no index, so with 3
     * items setSelect(5) clears every flag.
     */
    public void setSelect(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (position == i) {
                mList.get(i).setSelect(true);
            } else {
                mList.get(i).setSelect(false);
            }
        }
        // Rebinding every row is needed because the previously selected row elsewhere must lose
        // its highlight as well.
        notifyDataSetChanged();
    }

    /**
     * Scans from the top and returns the first flagged bean. It returns null when nothing is
     * flagged, for example before any tap unless the beans arrived already flagged.
     */
    public LuoBean getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(final ViewHolder holder, final int position) {
        LuoBean commonType = mList.get(position);
        holder.tv_date.setText(commonType.getCommunityId());
        holder.tv_name.setText(ToolUtils.getString(commonType.getName()));
        // Concatenating with an empty string turns the count into a String for setText.
        holder.tv_count.setText(commonType.getMemberCount() + "");
        // Both colours are set explicitly, so a recycled row that was highlighted goes back to
        // white.
        if (commonType.isSelect()){
            holder.ll_lin.setBackgroundColor(ToolUtils.showColor(context,R.color.map_switch));
        }else {
            holder.ll_lin.setBackgroundColor(ToolUtils.showColor(context,R.color.white));
        }

        // The listener captures the bind-time position. This still matches the row after a tap
        // because setSelect's notifyDataSetChanged rebinds every row with fresh listeners.
        holder.ll_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date,tv_name,tv_count;
        private LinearLayout ll_lin;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            ll_lin =  itemView.findViewById(R.id.ll_lin);
        }
    }
}
