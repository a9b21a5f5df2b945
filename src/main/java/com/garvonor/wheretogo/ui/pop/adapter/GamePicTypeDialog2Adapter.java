/*
 * Shows PicTypesBean items as rows with a name and a check image, with at most one selected.
 * Selection lives in each bean's flag. bindHolder attaches no click handler, so callers of
 * setChose update the flags and trigger the rebind, and getSelect reads back the chosen bean.
 * Choosing the current item again clears the selection.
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

public class GamePicTypeDialog2Adapter extends BaseRecyclerAdapter<PicTypesBean, GamePicTypeDialog2Adapter.ViewHolder> {


    public GamePicTypeDialog2Adapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_pop_pic_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Toggles within a single choice: with flags false, true, false, setChose(1) gives all false,
     * and setChose(2) gives false, false, true. A pos outside the list clears every flag. The
     * rebind runs only when ToolUtils.isList accepts mList.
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
     * Returns the first selected bean in list order, or null when nothing is selected, as after
     * the current item is toggled off.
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
        // Sets the image in both branches, so a recycled row never keeps the previous item's check
        // state.
        if (picTypesBean.isSelect()) {
            holder.pic.setImageResource(R.mipmap.xuan4);
        } else {
            holder.pic.setImageResource(R.mipmap.xuan3);
        }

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
