/*
 * Lists NearbyImageBean items as numbered rows, each inflated from the nearby-shooting item
 * layout. BaseRecyclerAdapter supplies the inflater and the backing list mList, and calls
 * getHolder to build rows and bindHolder to fill them; the click listener is handed straight to
 * the base class.
 */
package com.garvonor.wheretogo.uinew.institution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class ShootingRecommendedAdapter extends BaseRecyclerAdapter<NearbyImageBean, ShootingRecommendedAdapter.ViewHolder> {

    public ShootingRecommendedAdapter(Context mContext, OnAdapterClickListenerImpl listener1) {
        super(mContext, listener1);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_institution_nearby_shooting,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // Numbering is one-based from the adapter position, so position 0 with name "A" shows
        // "1.A"; the name passes through ToolUtils.getString before it is joined on.
        holder.tv_name.setText((position + 1)+"."+ ToolUtils.getString(bean.getName()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tv_name;
        private final TextView tv_meter;
        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_meter = view.findViewById(R.id.tv_meter);
        }
    }
}
