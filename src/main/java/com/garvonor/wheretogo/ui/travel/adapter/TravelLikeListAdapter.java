/*
 * Lists who liked a travel entry: each NavigationBookDetails row shows the user name and the
 * thumbs-up time. Binding only displays data, with no selection state and no click handling.
 */
package com.garvonor.wheretogo.ui.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;

public class TravelLikeListAdapter extends BaseRecyclerAdapter<NavigationBookDetails, TravelLikeListAdapter.ViewHolder> {

    public TravelLikeListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_travel_like_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NavigationBookDetails chooseBean = mList.get(position);
        holder.userName.setText(chooseBean.getUserName());
        // Formatted to the minute, unlike the day-only dates in the sibling adapters.
        holder.time.setText(TimeUtil.getTime(chooseBean.getThumbsUpTime(), "yyyy-MM-dd HH:mm"));
    }

    /**
     * Looks up the two labels once per inflated view, so binding only has to set their text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView userName;
        private TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.userName);
            time = itemView.findViewById(R.id.time);
        }
    }

}
