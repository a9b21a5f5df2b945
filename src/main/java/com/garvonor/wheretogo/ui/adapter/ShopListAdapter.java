/*
 * Lists shops as numbered rows from item_shop, each showing the shop name, the shopkeeper type and
 * the distance with a unit chosen by its size.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class ShopListAdapter extends BaseRecyclerAdapter<ShopBean, ShopListAdapter.ViewHolder> {
    public ShopListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ShopListAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_shop, parent, false);
        return new ShopListAdapter.ViewHolder(view);
    }

    @Override
    protected void bindHolder(ShopListAdapter.ViewHolder holder, int position) {
        ShopBean bean = mList.get(position);
        // position + 1 is added as ints before the string concatenation because evaluation runs
        // left to right. For example, position 0 with the name Cafe shows "1.Cafe".
        holder.tv_name.setText(position + 1 + "." + ToolUtils.getString(bean.getShopName()));
        holder.tv_shopkeeperTypeName.setText(bean.getShopkeeperTypeName());
        int distance = bean.getDistance();
        // Distances under 1000 are shown with an m suffix. From 1000 up, integer division drops
        // the remainder, so 999 shows "999m", 1500 shows "1km" and 2999 shows "2km".
        if (distance < 1000) {
            holder.tv_meter.setText(distance + "m");
        } else {
            holder.tv_meter.setText(distance / 1000 + "km");
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_meter;
        private final TextView tv_shopkeeperTypeName;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_shopkeeperTypeName = itemView.findViewById(R.id.tv_shopkeeperTypeName);
            tv_meter = itemView.findViewById(R.id.tv_meter);
        }
    }
}
