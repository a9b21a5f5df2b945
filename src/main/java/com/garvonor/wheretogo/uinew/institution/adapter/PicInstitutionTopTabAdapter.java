/*
 * Shows picture collections as tabs, one of which can be marked selected and drawn in a highlight
 * color. Tapping a tab makes it the only selected bean, redraws all tabs and passes the position
 * to onChoseListener. getSelect returns the first selected bean, or null when none is selected.
 */
package com.garvonor.wheretogo.uinew.institution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.PicCollectionListBean;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PicInstitutionTopTabAdapter extends BaseRecyclerAdapter<PicCollectionListBean, PicInstitutionTopTabAdapter.ViewHolder> {


    public PicInstitutionTopTabAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_top_service, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Does nothing on an empty list or an index past the end. A negative index matches no row, so
     * it clears every selection.
     */
    public void setChose(int position) {
        if (!ToolUtils.isList(mList)) {
            return;
        }

        if (position >= mList.size()) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(position == i);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first bean with its select flag set. It returns null when nothing is selected or
     * the list is empty.
     */
    public PicCollectionListBean getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        PicCollectionListBean bean = mList.get(position);
        holder.name.setText(bean.picCollectionName);

        // The separator view is hidden on the first tab, so it appears only between tabs.
        if (position == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // The selected tab uses the R.color.read color, and every other tab uses the dark gray
        // color, reset here because views are recycled.
        if (bean.isSelect()) {
            holder.name.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.name.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }

        // The selection is updated before the listener runs, so a listener that calls getSelect
        // already sees the tapped tab.
        holder.name.setOnClickListener(v -> {
            setChose(position);
            iClickListener.onChoseListener(position);
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView view;
        private final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            name = itemView.findViewById(R.id.name);
        }
    }


}
