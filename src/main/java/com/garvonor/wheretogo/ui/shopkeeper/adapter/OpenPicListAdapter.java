/*
 * Shows albums as a single-choice list with album name, owner and creation time, and highlights
 * the selected row. A row tap only reports its position through onChoseListener; the highlight
 * changes only when setSelect is called, so the caller does both.
 */
package com.garvonor.wheretogo.ui.shopkeeper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class OpenPicListAdapter extends BaseRecyclerAdapter<ShopBean, OpenPicListAdapter.ViewHolder> {
    public OpenPicListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_open_pic_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Writes every bean's flag so that at most one stays true. For example, setSelect(2) on four
     * rows gives false, false, true, false, and a position outside 0..size-1 clears them all.
     */
    public void setSelect(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(position == i);
        }
        // A full refresh is needed because the previously selected row, wherever it is, must lose
        // its highlight.
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        ShopBean bean = mList.get(position);
        holder.albumName.setText(bean.getAlbumName());
        holder.userName.setText(bean.getUserName());
        holder.createTime.setText(bean.getCreateTime());
        // Both branches set a colour because a recycled holder would otherwise keep the previous
        // row's highlight.
        if (bean.isSelect()) {
            holder.lin.setBackgroundColor(ToolUtils.showColor(context, R.color.map_switch));
        } else {
            holder.lin.setBackgroundColor(ToolUtils.showColor(context, R.color.white));
        }
        // Reports the position captured at bind time, which is current because setSelect refreshes
        // the whole list.
        holder.lin.setOnClickListener(view -> iClickListener.onChoseListener(position));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout lin;
        private final TextView albumName;
        private final TextView userName;
        private final TextView createTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lin = itemView.findViewById(R.id.lin);
            albumName = itemView.findViewById(R.id.albumName);
            userName = itemView.findViewById(R.id.userName);
            createTime = itemView.findViewById(R.id.createTime);
        }
    }
}
