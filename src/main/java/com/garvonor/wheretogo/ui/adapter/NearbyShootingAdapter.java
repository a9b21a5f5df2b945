/*
 * Lists nearby places as numbered entries with a distance label. Entries without a name are kept
 * in the list but hidden. The base adapter supplies the inflater and the item list. bindHolder
 * decides per item whether to show the row and how to format the distance.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NearbyShootingAdapter extends BaseRecyclerAdapter<NearbyImageBean, NearbyShootingAdapter.ViewHolder> {

    public NearbyShootingAdapter(Context mContext, OnAdapterClickListenerImpl iClickListener) {
        super(mContext, iClickListener);

    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_nearby_shooting, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    protected void bindHolder(final ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.layout.setVisibility(View.VISIBLE);
            // Java evaluates position + 1 before joining the strings, so position 0 shows as
            // "1.Name" and not "01.Name".
            holder.tv_name.setText(position + 1 + "." + ToolUtils.getString(bean.getName()));
            int distance = bean.getDistance();
            // The distance is an int. Values below 1000 print as metres. Larger values use integer
            // division, so 1999 shows as "1km" and 2500 shows as "2km".
            if (distance < 1000) {
                holder.tv_meter.setText(distance + "m");
            } else {
                holder.tv_meter.setText(distance / 1000 + "km");
            }
        } else {
            // INVISIBLE keeps the row's space in the list, so the numbering of the other rows and
            // the layout stay aligned. The texts are cleared so that a recycled row does not keep
            // an old name or distance.
            holder.layout.setVisibility(View.INVISIBLE);
            holder.tv_name.setText("");
            holder.tv_meter.setText("");
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout;
        private final TextView tv_name,tv_meter;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_meter = itemView.findViewById(R.id.tv_meter);


        }
    }
}
