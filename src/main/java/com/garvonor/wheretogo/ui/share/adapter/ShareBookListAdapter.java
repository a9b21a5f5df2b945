/*
 * Shows a list of NearbyImageBean items, each row with its title, its creation time formatted with
 * the year-month-day pattern, and an icon that marks whether the row is chosen. Selection lives in
 * the beans themselves: setSelect flags at most one index and redraws the list, and bindHolder
 * reads the flag back each time a row is bound.
 */
package com.garvonor.wheretogo.ui.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;

public class ShareBookListAdapter extends BaseRecyclerAdapter<NearbyImageBean, ShareBookListAdapter.ViewHolder> {
    public ShareBookListAdapter(Context context, OnAdapterClickListenerImpl onClickListener) {
        super(context, onClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_share_book_list, parent, false));
    }

    /**
     * Single choice: for four items, setSelect(2) sets item 2 true and items 0, 1 and 3 false, and
     * an index outside 0..size-1 leaves every item unselected. notifyDataSetChanged rebinds all
     * rows so both the old and the new icon refresh.
     */
    public void setSelect(int position){
        for (int i=0;i<mList.size();i++){
            mList.get(i).setSelect(position==i);
        }
        notifyDataSetChanged();
    }


    @Override
    protected void bindHolder(ViewHolder holder, int i) {
        NearbyImageBean bean =mList.get(i);
        holder.one.setText(bean.getTitle());
        holder.two.setText(TimeUtil.getTime(bean.getCreateTime(),"yyyy-MM-dd"));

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

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            one = itemView.findViewById(R.id.one);
            two = itemView.findViewById(R.id.two);
        }
    }
}
