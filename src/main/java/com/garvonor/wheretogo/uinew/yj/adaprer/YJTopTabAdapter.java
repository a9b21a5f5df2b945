/*
 * Shows YJListBean titles as a tab row with one highlighted entry, storing the choice in each
 * bean's public select field. A tap on a title calls setChose, which sets select to true only at
 * that index and rebinds all rows. It then reports the index to onChoseListener, and getSelect
 * returns the flagged bean afterwards.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ToolUtils;

public class YJTopTabAdapter extends BaseRecyclerAdapter<YJListBean, YJTopTabAdapter.ViewHolder> {


    public YJTopTabAdapter(Context context, OnAdapterClickListenerImpl viewHolderClick) {
        super(context, viewHolderClick);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_top_service, parent, false);
        return new ViewHolder(view);
    }

    public void setChose(int pos) {
        // An index equal to or beyond the size does nothing, while a negative one clears every
        // flag, since no index equals it.
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).select = i == pos;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Scans in order and returns the first bean with select set, or null if there is none. The
     * first-match rule matters only if select was set on several beans from outside setChose.
     */
    public YJListBean getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).select) {
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        YJListBean bean = mList.get(position);
        holder.name.setText(bean.title);
        // Hiding the divider on position 0 keeps a separator off the front of the first tab.
        if (position == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        if (bean.select) {
            holder.name.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.name.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }
        // This order makes the new selection visible to whatever the listener does next, such as
        // calling getSelect.
        holder.name.setOnClickListener(v -> {
            setChose(position);
            iClickListener.onChoseListener(position);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView view;
        private final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            name = itemView.findViewById(R.id.name);
        }
    }
}
