/*
 * Lists PicTypesBean names in a popup using item_pop_pic_type2 rows. Unlike
 * GamePicTypeDialog2Adapter, it keeps no selection and sets no click handler; bindHolder only
 * writes each bean's name into its row.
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

public class GamePicTypeDialogAdapter extends BaseRecyclerAdapter<PicTypesBean, GamePicTypeDialogAdapter.ViewHolder> {


    public GamePicTypeDialogAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_pop_pic_type2, parent, false);
        return new ViewHolder(view);
    }


    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean picTypesBean = mList.get(position);

        holder.name.setText(picTypesBean.getName());

    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so binding avoids repeated
     * findViewById calls.
     */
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
