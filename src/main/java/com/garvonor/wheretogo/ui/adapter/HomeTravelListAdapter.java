/*
 * Shows travel entries as a ranked list, with a header above the first row only. Each row gets its
 * 1-based rank, title, author name and creation date, formatted as yyyy-MM-dd by TimeUtil; no
 * clicks are wired.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;

public class HomeTravelListAdapter extends BaseRecyclerAdapter<NearbyImageBean, HomeTravelListAdapter.ViewHolder> {

    public HomeTravelListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_travel_list_home, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // Both branches are needed because holders are recycled: a holder that showed the header
        // at position 0 would otherwise keep it when rebound further down.
        if(position==0){
            holder.lin_title.setVisibility(View.VISIBLE);
        }else{
            holder.lin_title.setVisibility(View.GONE);
        }
        // The rank is 1-based: position 0 shows "1" and position 4 shows "5".
        holder.tv_code.setText(String.valueOf(position+1));
        holder.tv_title.setText(bean.getTitle());
        holder.tv_userName.setText(bean.getUserName());
        holder.tv_time.setText(TimeUtil.getTime(bean.getCreateTime(), "yyyy-MM-dd"));
    }


    /**
     * Static, because it needs nothing from the adapter instance.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout lin_title;
        private final TextView tv_code;
        private final TextView tv_title;
        private final TextView tv_userName;
        private final TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lin_title = itemView.findViewById(R.id.lin_title);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
