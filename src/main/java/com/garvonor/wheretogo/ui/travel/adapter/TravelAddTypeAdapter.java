/*
 * Shows up to six PicTypesBean choices, each with a selected or unselected icon, and allows at
 * most one selection. setChose toggles a choice by index and setChoseId selects one by id; both
 * clear the other beans and rebind. getSelect hands the selected bean back to the caller.
 */
package com.garvonor.wheretogo.ui.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class TravelAddTypeAdapter extends BaseRecyclerAdapter<PicTypesBean, TravelAddTypeAdapter.ViewHolder> {

    public TravelAddTypeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_travel_add_type, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at six. For example, with 10 beans only indices 0 to 5 are bound,
        // although getSelect and setChoseId still scan all 10.
        if (mList.size() > 6) {
            return 6;
        }
        return super.getItemCount();
    }

    /**
     * Toggle semantics: choosing the selected index again deselects it and leaves nothing
     * selected, while any other index becomes the only selection. An index outside the list clears
     * every flag.
     */
    public void setChose(int chosIndex) {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean chooseBean = mList.get(i);
                if (i == chosIndex)
                    chooseBean.setSelect(!chooseBean.isSelect());
                else
                    chooseBean.setSelect(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Selects by equality with getId, so an id that matches no bean clears every selection; the
     * refresh runs in either case.
     */
    public void setChoseId(String id) {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean chooseBean = mList.get(i);
                if (chooseBean.getId().equals(id)) {
                    chooseBean.setSelect(true);
                } else {
                    chooseBean.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public PicTypesBean getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            PicTypesBean chooseBean = mList.get(i);
            if (chooseBean.isSelect())
                return chooseBean;
        }
        return null;
    }


    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean chooseBean = mList.get(position);
        holder.name.setText(chooseBean.getName());
        // xuan4 is the icon for the selected state and xuan3 the icon for the unselected state.
        if (chooseBean.isSelect()) {
            holder.pic.setImageResource(R.mipmap.xuan4);
        } else {
            holder.pic.setImageResource(R.mipmap.xuan3);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView pic;
        private final TextView name;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.name);
        }
    }


}
