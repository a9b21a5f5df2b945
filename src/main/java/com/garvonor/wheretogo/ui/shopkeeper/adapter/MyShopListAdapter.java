/*
 * Binds ShopBean rows into item_my_shop_list, showing a running number, the shop name and the
 * identity text. The list, the inflater and the click listener come from BaseRecyclerAdapter, and
 * this class adds no click handling of its own.
 */
package com.garvonor.wheretogo.ui.shopkeeper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class MyShopListAdapter extends BaseRecyclerAdapter<ShopBean, MyShopListAdapter.ViewHolder> {
    public MyShopListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_shop_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        final ShopBean bean = mList.get(position);
        // The number comes from the adapter position, not from the bean: position 0 shows "1" and
        // position 4 shows "5", so it renumbers whenever the list changes.
        holder.tv_code.setText(String.valueOf(position + 1));
        holder.tv_title.setText(bean.getShopName());
        holder.tv_identity.setText(bean.getIdentity());
    }


    /**
     * Looks up the three text views once per inflated row, so each rebind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_code;
        private final TextView tv_title;
        private final TextView tv_identity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_identity = itemView.findViewById(R.id.tv_identity);
        }
    }
}
