/*
 * Presents ManageOrganizationBean items as a single-choice list of text rows in a popup.
 * setNorData loads the items with no flag set. Tapping a row's text marks it through setChose,
 * which rebinds the list, and then reports the position to the listener. bindHolder reads two
 * things per bean: a missing id greys the background, and the selection flag switches the text
 * color.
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
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class OrganizationDialogAdapter extends BaseRecyclerAdapter<ManageOrganizationBean, OrganizationDialogAdapter.ViewHolder> {

    public OrganizationDialogAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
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
        // Sets exactly the given index and clears the rest; for example, setChose(0) on two items
        // yields true, false, and repeating it changes nothing. Indices at or beyond the size are
        // ignored, while a negative index clears every flag.
        if (ToolUtils.isList(mList) && position < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == position);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Yields false for an empty list or an index at or past the size.
     */
    public boolean isSelect(int position) {
        if (ToolUtils.isList(mList) && position < mList.size()) {
            return mList.get(position).isSelect();
        } else {
            return false;
        }
    }

    /**
     * Incoming items have their selection flags reset; a null or empty list empties the adapter.
     */
    public void setNorData(List<ManageOrganizationBean> lists) {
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

        ManageOrganizationBean manageOrganizationBean = mList.get(position);
        holder.tv_tow_pop_text.setText(manageOrganizationBean.getName());
        // The background follows the id, not the selection: grey when the id is null or empty,
        // white when it is present.
        holder.layout.setBackgroundColor(TextUtils.isEmpty(manageOrganizationBean.getId()) ? ToolUtils.showColor(context, R.color.color_C6C6C6) : ToolUtils.showColor(context, R.color.white));
        holder.tv_tow_pop_text.setTextColor(manageOrganizationBean.isSelect() ? ToolUtils.showColor(context, R.color.read) : ToolUtils.showColor(context, R.color.color_333333));

        // The rebind in setChose refreshes the captured position, so each handler tracks its row's
        // current index.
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
