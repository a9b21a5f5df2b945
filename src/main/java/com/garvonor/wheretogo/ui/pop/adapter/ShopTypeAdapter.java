/*
 * Lists PicTypesBean types as rows with a check image for choosing at most one shop type.
 * Selection is kept in the beans' flags. It is changed either by index through setChose, which
 * toggles, or by id through setChoseId, and getSelect and getChoseId read it back. Each change
 * ends with a full rebind so the images follow the flags; bindHolder sets no click handler, so
 * callers trigger these changes.
 */
package com.garvonor.wheretogo.ui.pop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class ShopTypeAdapter extends BaseRecyclerAdapter<PicTypesBean, ShopTypeAdapter.ViewHolder> {


    public ShopTypeAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_travel_add_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Choosing the selected row again deselects it and leaves nothing chosen; any other row
     * becomes the only selection. An index outside the list clears all flags.
     */
    public void setChose(int pos) {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean homeBottomList = mList.get(i);
                if (i == pos) {
                    homeBottomList.setSelect(!homeBottomList.isSelect());
                } else {
                    homeBottomList.setSelect(false);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Flags each bean whose id equals the given one, so duplicate ids leave several rows selected.
     * An id that matches nothing, or a null id, clears all flags.
     */
    public void setChoseId(String id) {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean homeBottomList = mList.get(i);
                homeBottomList.setSelect(homeBottomList.getId().equals(id));
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first selected bean in list order, or null when none is flagged.
     */
    public PicTypesBean getSelect() {
        PicTypesBean nearbyImageBean = null;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                nearbyImageBean = mList.get(i);
                break;
            }
        }
        return nearbyImageBean;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean picTypesBean = mList.get(position);

        holder.name.setText(picTypesBean.getName());
        if (picTypesBean.isSelect()) {
            holder.pic.setImageResource(R.mipmap.xuan4);
        } else {
            holder.pic.setImageResource(R.mipmap.xuan3);
        }

    }


    /**
     * Returns the id of the first selected bean, or an empty string when nothing is selected or
     * ToolUtils.isList rejects the list.
     */
    public String getChoseId() {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean homeBottomList = mList.get(i);
                if (homeBottomList.isSelect()) {
                    return homeBottomList.getId();
                }
            }
        }
        return "";
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView pic;
        private final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.name);
        }
    }
}
