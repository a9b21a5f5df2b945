/*
 * Shows a list of navigation points, each row holding the point's name, its description and a
 * navigation button. The base adapter supplies the inflater, the item list and the click listener.
 * This class builds holders from one item layout and fills each one from the item at the bound
 * position. A tap on the navigation button reports that row's position to the listener.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class NearbyDetailsAdapter extends BaseRecyclerAdapter<NearbyListBean.ShootingLocNavigationBean, NearbyDetailsAdapter.ViewHolder> {
    public NearbyDetailsAdapter(Context mContext, OnAdapterClickListenerImpl iClickListener) {
        super(mContext, iClickListener);
    }
    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_detealis_nearby, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(final ViewHolder holder, final int position) {
        // The item is read from the base adapter's list by the position RecyclerView passes in, so
        // the list must already hold an entry at that index.
        NearbyListBean.ShootingLocNavigationBean bean = mList.get(position);
        holder.tv_addressName.setText(bean.getNavigationPointName());
        holder.tv_addressExplain.setText(bean.getNavigationDesc());
        // A new click listener replaces the old one on every bind, because recycled holders would
        // otherwise keep reporting the position of the item they showed before.
        holder.tv_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, and then a tap on the navigation button does nothing.
                if (iClickListener != null) {
                    // The position reported is the one captured when this row was last bound; it
                    // is not looked up again when the tap happens.
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_addressName;
        private TextView tv_addressExplain;
        private TextView tv_navigation;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_addressName = itemView.findViewById(R.id.tv_addressName);
            tv_addressExplain = itemView.findViewById(R.id.tv_addressExplain);
            tv_navigation = itemView.findViewById(R.id.tv_navigation);
        }
    }


}
