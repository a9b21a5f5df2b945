/*
 * Uses the same single-choice list pattern as the other share adapters, here for SharesBean rows
 * showing the album title, user name and picture count in the views one, two and thr. The chosen
 * flag is stored on each bean, so it survives rebinding and scrolling; setSelect rewrites it for
 * the whole list and bindHolder turns it into the xuan4 or xuan3 icon.
 */
package com.garvonor.wheretogo.ui.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.SharesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class ShareGroupListAdapter extends BaseRecyclerAdapter<SharesBean, ShareGroupListAdapter.ViewHolder> {
    public ShareGroupListAdapter(Context context, OnAdapterClickListenerImpl onClickListener) {
        super(context, onClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_share_group_list, parent, false));
    }

    /**
     * Clears the flag on every bean except the one at position, then redraws the whole list. If
     * position is not in the list, no row stays chosen.
     */
    public void setSelect(int position){
        for (int i=0;i<mList.size();i++){
            mList.get(i).setSelect(position==i);
        }
        notifyDataSetChanged();
    }


    @Override
    protected void bindHolder(ViewHolder holder, int i) {
        SharesBean bean =mList.get(i);
        holder.one.setText(bean.getAlbumTitle());
        holder.two.setText(bean.getUserName());
        holder.thr.setText(bean.getPicCount());

        if(bean.isSelect()){
            holder.icon.setImageResource(R.mipmap.xuan4);
        }else {
            holder.icon.setImageResource(R.mipmap.xuan3);
        }
    }

    /**
     * Caches the four views of item_share_group_list once per inflated row, so binding does not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView icon;
        private final TextView one;
        private final TextView two;
        private final TextView thr;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            one = itemView.findViewById(R.id.one);
            two = itemView.findViewById(R.id.two);
            thr = itemView.findViewById(R.id.thr);
        }
    }
}
