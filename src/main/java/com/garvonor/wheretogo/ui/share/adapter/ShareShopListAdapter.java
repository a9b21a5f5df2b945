/*
 * Shows ShopBean rows with the shop name and user name, and lets one row be marked as chosen
 * through a flag stored on each bean. setSelect updates the flags across the list and refreshes
 * it. bindHolder maps the flag to the xuan4 image when set and to xuan3 otherwise.
 */
package com.garvonor.wheretogo.ui.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class ShareShopListAdapter extends BaseRecyclerAdapter<ShopBean, ShareShopListAdapter.ViewHolder> {
    public ShareShopListAdapter(Context context, OnAdapterClickListenerImpl onClickListener) {
        super(context, onClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_share_shop_list, parent, false));
    }

    /**
     * Makes one pass over mList, inherited from BaseRecyclerAdapter, comparing each index to
     * position, so at most one bean ends up chosen.
     */
    public void setSelect(int position){
        for (int i=0;i<mList.size();i++){
            mList.get(i).setSelect(position==i);
        }
        notifyDataSetChanged();
    }


    @Override
    protected void bindHolder(ViewHolder holder, int i) {
        ShopBean bean =mList.get(i);
        holder.one.setText(bean.getShopName());
        holder.two.setText(bean.getUserName());

        if(bean.isSelect()){
            holder.icon.setImageResource(R.mipmap.xuan4);
        }else {
            holder.icon.setImageResource(R.mipmap.xuan3);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * These views are looked up once in the constructor and reused each time this holder is
         * bound.
         */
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
