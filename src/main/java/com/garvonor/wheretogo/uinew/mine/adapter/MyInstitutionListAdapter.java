/*
 * Binds a list of ShopBean entries to rows of item_my_shop_list. Each row shows a 1-based row
 * number, the bean's name and its location name. The base adapter supplies the inflater, the
 * backing list mList and the click listener passed to the constructor.
 */
package com.garvonor.wheretogo.uinew.mine.adapter;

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

public class MyInstitutionListAdapter extends BaseRecyclerAdapter<ShopBean, MyInstitutionListAdapter.ViewHolder> {

    public MyInstitutionListAdapter(Context mContext, OnAdapterClickListenerImpl onClickListenerImpl) {
        super(mContext, onClickListenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_shop_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // The row number comes from the position, not the bean: position 0 shows "1" and position
        // 4 shows "5", so the numbers follow the current list order.
        ShopBean bean = mList.get(position);
        holder.tv_code.setText(String.valueOf(position+1));
        holder.tv_title.setText(bean.getName());
        holder.tv_identity.setText(bean.getLocName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_identity;
        private final TextView tv_code;


        /**
         * Looks up the three text views once per holder, so bindHolder only has to set their text.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_identity = itemView.findViewById(R.id.tv_identity);
        }
    }
}
