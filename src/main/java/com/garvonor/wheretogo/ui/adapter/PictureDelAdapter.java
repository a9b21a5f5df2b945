/*
 * Shows media thumbnails with a check icon, keeping at most one item checked. Local content URIs
 * and storage paths load directly, while other paths are prefixed with the upload host. A tap on
 * the icon first notifies iClickListener and then checks that item. remorve drops an item and
 * rebinds the rows after it, and isChoose reads back the checked items.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureDelAdapter extends BaseRecyclerAdapter<LocalMedia, PictureDelAdapter.ImgHolder> {
    public PictureDelAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pic, parent, false);
        return new ImgHolder(view);
    }

    /**
     * Removes item p and rebinds the rows from p to the end, so their click handlers pick up new
     * positions. With 4 items and p = 0, the three remaining rows 0 to 2 are rebound. A p at or
     * past the end does nothing.
     */
    public void remorve(int p) {
        if (ToolUtils.isList(mList)) {
            if (p < mList.size()) {
                mList.remove(p);
                notifyItemRemoved(p);
                notifyItemRangeChanged(p, mList.size() - p);
            }
        }
    }

    /**
     * Collects the checked items into a new list, in list order.
     */
    public List<LocalMedia> isChoose() {
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    /**
     * Single choice: only item p ends up checked, and every other item is cleared. Choosing the
     * item that is already checked keeps it checked rather than unchecking it.
     */
    public void setChoose(int p) {
        if (ToolUtils.isList(mList)) {
            if (p < mList.size()) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setChecked(p == i);
                }
                notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        LocalMedia bean = mList.get(position);
        // Content URIs and paths under device storage load directly; any other path is treated as
        // relative to the upload host.
        if (bean.getPath().startsWith("content://") || bean.getPath().startsWith("/storage/")) {
            GlideUtils.loadImageRound(context, bean.getPath(),
                    holder.iv_icon, 3);
        } else {
            GlideUtils.loadImageRound(context, "http://cdn.photos.example/imageUploadPath3" +
                    bean.getPath(), holder.iv_icon, 3);
        }

        // The check icon is set in both branches because a recycled holder would otherwise keep
        // the previous item's state.
        if (bean.isChecked()) {
            holder.iv_xuan.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_xuan.setImageResource(R.mipmap.xuan1);
        }
        // The listener runs before setChoose, so during onChoseListener the items still carry
        // their old checked flags. Nothing is checked when no listener is set.
        holder.iv_xuan.setOnClickListener(v -> {
            if (iClickListener != null) {
                iClickListener.onChoseListener(position);
                setChoose(position);
            }
        });

    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon, iv_xuan;

        public ImgHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_xuan = itemView.findViewById(R.id.iv_xuan);
        }
    }
}
