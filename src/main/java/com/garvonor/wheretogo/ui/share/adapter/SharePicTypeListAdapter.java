/*
 * Lists SharesBean entries by name with their shown picture count, plus a per-row icon for the
 * single current choice. The choice is held in the beans, written by setSelect and read in
 * bindHolder, so the adapter needs no index field of its own.
 */
package com.garvonor.wheretogo.ui.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.SharesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class SharePicTypeListAdapter extends BaseRecyclerAdapter<SharesBean, SharePicTypeListAdapter.ViewHolder> {
    public SharePicTypeListAdapter(Context context, OnAdapterClickListenerImpl onClickListener) {
        super(context, onClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_share_pic_type_list, parent, false));
    }

    /**
     * Walks every item so that a previously chosen row is unset. A position below 0, or at or
     * above the size, matches nothing and unsets all rows.
     */
    public void setSelect(int position){
        for (int i=0;i<mList.size();i++){
            mList.get(i).setSelect(position==i);
        }
        notifyDataSetChanged();
    }


    @Override
    protected void bindHolder(ViewHolder holder, int i) {
        SharesBean bean =mList.get(i);
        holder.one.setText(bean.getName());
        holder.two.setText(bean.getShowPicCount());

        // The icon is set in both branches because a recycled holder keeps the image from the row
        // it showed before.
        if(bean.isSelect()){
            holder.icon.setImageResource(R.mipmap.xuan4);
        }else {
            holder.icon.setImageResource(R.mipmap.xuan3);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView icon;
        private final TextView one;
        private final TextView two;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            one = itemView.findViewById(R.id.one);
            two = itemView.findViewById(R.id.two);
        }
    }
}
