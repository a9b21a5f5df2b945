/*
 * Lists ShopBean rows showing a name, a user name, a location name and an identity. Each row has a
 * delete text, and tapping it passes the row's position to the shared listener's
 * onDelItemListener. Removing the row and any server call are left to that listener.
 */
package com.garvonor.wheretogo.uinew.institution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class MyParticipateAdapter extends BaseRecyclerAdapter<ShopBean, MyParticipateAdapter.ViewHolder> {


    public MyParticipateAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_participate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        ShopBean bean = mList.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_user_name.setText(bean.getUserName());
        holder.tv_address.setText(bean.getLocName());
        holder.tv_identity.setText(bean.getIdentity());

        // The position is the one given at bind time. The click listener is replaced each time
        // this row is bound again.
        holder.tv_del.setOnClickListener(view -> {
            iClickListener.onDelItemListener(position);
        });


    }

    /**
     * Caches the five text views of the row layout, including the delete text that bindHolder
     * wires.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_del;
        private final TextView tv_name;
        private final TextView tv_user_name;
        private final TextView tv_address;
        private final TextView tv_identity;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_del = itemView.findViewById(R.id.tv_del);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_identity = itemView.findViewById(R.id.tv_identity);
        }
    }


}
