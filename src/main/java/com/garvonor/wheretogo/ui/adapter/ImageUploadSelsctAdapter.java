/*
 * Drives a picture-selection grid in which each selected LocalMedia gets a thumbnail with a delete
 * icon, followed by one trailing "add" cell. getItemCount reports one more row than the images,
 * and bindHolder treats the position equal to the list size as that add cell. Clicks go to the
 * shared listener: the add cell to onAddItemListener, a thumbnail to onChoseListener, and the
 * delete icon to onDelItemListener. removePic is what actually takes an item out of the list and
 * refreshes the rows that follow it.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class ImageUploadSelsctAdapter extends BaseRecyclerAdapter<LocalMedia, ImageUploadSelsctAdapter.ImgHolder> {


    public ImageUploadSelsctAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order, parent, false);
        return new ImgHolder(view);
    }
    /**
     * Removes the item only when the list passes ToolUtils.isList and the index is below its size.
     * A position at or past the end, such as the add cell's, is ignored.
     */
    public void removePic(int position){
        if (ToolUtils.isList(mList))
        if (position<mList.size()){
            mList.remove(position);
            notifyItemRemoved(position);
            // Each click listener keeps the index it was bound with, so the rows after the removed
            // one are rebound. With 4 items, removing position 1 leaves 3 items and rebinds
            // positions 1 to 2.
            notifyItemRangeChanged(position, mList.size()-position);
        }
    }
    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        // The position equal to mList.size() is the add cell and never reads mList. With two
        // images, for example, the add cell is position 2.
        if (position == mList.size()) {
            holder.ll_add.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.GONE);
            //设置添加按钮事件
            holder.ll_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (iClickListener != null) {
                        iClickListener.onAddItemListener(position);
                    }
                }
            });
        } else {
            holder.ll_add.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_icon.setVisibility(View.VISIBLE);

            LocalMedia dataBean = mList.get(position);
            if (context != null) {
                // Content URIs and paths under the device's storage roots load as local files;
                // anything else is treated as a server path under the CDN prefix.
                if (dataBean.getPath().startsWith("content://") || dataBean.getPath().startsWith("/storage/")) {
                    GlideUtils.loadImageRound(context, dataBean.getPath(), holder.iv_icon, 3);
                } else {
                    GlideUtils.loadImageRound(context, "http://cdn.photo-host.example/imageUploadPath3" + dataBean.getPath(), holder.iv_icon, 3);
                }
            }

            //点击图片
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iClickListener!=null){
                        iClickListener.onChoseListener(position);
                    }
                }
            });
            //图片删除
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iClickListener.onDelItemListener(position);
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        // Adds one row beyond the base count for the add cell, so it is always the last row after
        // the images.
        return super.getItemCount()+1;//GV底部 把添加item一起显示在底部
    }


    /**
     * bindHolder shows either the add container alone or the delete icon and thumbnail together,
     * never both sets at once.
     */
    class ImgHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_del;
        private final ImageView iv_icon;
        private final RelativeLayout ll_add;

        public ImgHolder(@NonNull View itemView) {
            super(itemView);
             iv_del = itemView.findViewById(R.id.iv_del);
             iv_icon =itemView.findViewById( R.id.iv_icon);
             ll_add = itemView.findViewById(R.id.ll_add);
        }
    }
}
