/*
 * Binds SharesBean rows for choosing an open album and reuses the item_share_group_list row
 * layout. It fills the same one, two and thr views but takes the text for one from getAlbumName
 * instead of getAlbumTitle. The chosen row is kept as a flag on each bean: setSelect resets it
 * across the list and bindHolder picks the icon from it.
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

public class ShareOpenPicListAdapter extends BaseRecyclerAdapter<SharesBean, ShareOpenPicListAdapter.ViewHolder> {


    public ShareOpenPicListAdapter(Context context, OnAdapterClickListenerImpl onClickListener) {
        super(context, onClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_share_group_list, parent, false));
    }

    /**
     * Marks only the bean at position as chosen. For example, after choosing row 0 and then row 3,
     * row 0's flag is cleared in the same pass. The full redraw is what swaps the icons.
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
        holder.one.setText(bean.getAlbumName());
        holder.two.setText(bean.getUserName());
        holder.thr.setText(bean.getPicCount());

        if(bean.isSelect()){
            holder.icon.setImageResource(R.mipmap.xuan4);
        }else {
            holder.icon.setImageResource(R.mipmap.xuan3);
        }
    }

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
