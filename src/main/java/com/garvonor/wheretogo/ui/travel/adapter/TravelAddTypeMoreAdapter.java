/*
 * Applies the same single-toggle selection to PicTypesBean as the capped type adapter, but shows
 * the whole list through its own layout. setChose flips one bean and clears the rest, getSelect
 * reports the chosen bean or null, and bindHolder picks the icon from the flag.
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

public class TravelAddTypeMoreAdapter extends BaseRecyclerAdapter<PicTypesBean, TravelAddTypeMoreAdapter.ViewHolder> {

    public TravelAddTypeMoreAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_travel_add_type_more, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Choosing the selected index again turns it off, so at most one bean is selected after any
     * call. For example, calling setChose(1) twice leaves nothing selected.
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
     * Returns the first bean with the flag set, or null. Because setChose leaves at most one flag
     * set, the first match is the only one.
     */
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
        // The icon is set in both branches, so a recycled holder always reflects the current bean.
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
