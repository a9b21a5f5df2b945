/*
 * Lists picture collections by name and order code for the name-editing screen. Tapping a row's
 * value area only passes its position to onChoseListener, and the listener then changes the
 * selection through setChose. Selection is stored in each bean's select flag, with the same
 * one-selected rule as the tab adapter. The name and number fields are plain holders for the
 * caller to set and read.
 */
package com.garvonor.wheretogo.uinew.institution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.PicCollectionListBean;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PicNameEditAdapter extends BaseRecyclerAdapter<PicCollectionListBean, PicNameEditAdapter.ViewHolder> {
    public PicNameEditAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_edit_name_pic, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Marks only the given index as selected and redraws. It does nothing on an empty list or an
     * index past the end, and a negative index clears every selection.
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
     * Returns the first selected bean, or null when none is selected.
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
    protected void bindHolder(ViewHolder holder, int position) {
        PicCollectionListBean bean = mList.get(position);
        holder.tv_name.setText(bean.picCollectionName);
        holder.tv_code.setText(bean.orderBy);
        // Unlike PicInstitutionTopTabAdapter, this only reports the tap and does not change the
        // selection itself. The position is the one captured at bind time.
        holder.lin_value.setOnClickListener(v -> {
            iClickListener.onChoseListener(position);

        });


    }

    /**
     * Caches the name text, the tappable value area and the order code text of one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final LinearLayout lin_value;
        private final TextView tv_code;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            lin_value = itemView.findViewById(R.id.lin_value);
            tv_code = itemView.findViewById(R.id.tv_code);
        }
    }

    /**
     * name and number are changed only by their setters and read only by their getters. Nothing in
     * this adapter uses them for display.
     */
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
