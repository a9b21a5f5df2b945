/*
 * Binds picture and video thumbnails in a grid whose column count, set through setNumber, picks
 * the icon height and marks which cells end a row. The count is read both when a holder is built
 * and on every bind, and setNumber redraws all rows, so a change reaches existing holders. Tapping
 * a cell passes its position to the listener, if one was given.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PicEditSelectAdapter extends BaseRecyclerAdapter<MatchingImageBean,PicEditSelectAdapter.ViewHolder> {
    /**
     * Columns per row, starting at 3. Heights are defined only for 3, 5 and 7; any other value
     * leaves the icon at its previous height.
     */
    private int number = 3;
    public PicEditSelectAdapter(Context context, OnAdapterClickListenerImpl listenerImpl) {
        super(context, listenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_pic_edit_100, parent, false);
        // The column count is fixed into the holder's height at creation; bindHolder reapplies it
        // so existing holders follow a changed count.
        return new ViewHolder(itemView,number);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean imageBean = mList.get(position);

        // Reset before the branch since a recycled holder may have shown a video; type 0 loads a
        // picture from the upload URL prefix plus its path, other types load through
        // ToolUtils.videoPath with the marker shown.
        holder.iv_video.setVisibility(View.GONE);
        if (imageBean.getPicType() == 0) {
            Glide.with(context).load("http://cdn.app.example/imageUploadPath3" + imageBean.getPicPath()).into(holder.iv_icon);
        } else {
            holder.iv_video.setVisibility(View.VISIBLE);
            Glide.with(context).load(ToolUtils.videoPath(imageBean.getPicPath())).into(holder.iv_icon);
        }

        // The click is forwarded only when a listener exists, with the position captured at this
        // bind.
        holder.itemView.setOnClickListener(view -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(view, position);
            }
        });

        // The last cell of each row, every number-th position, gets a 7dp end margin and all
        // others 0; with 5 columns that is positions 4, 9 and 14.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if ((position + 1) % number != 0) {
            params.setMarginEnd(ScreenUtil.dip2px(context, 0));
        } else {
            params.setMarginEnd(ScreenUtil.dip2px(context, 7));
        }

        // Heights step down as columns grow: 100dp for 3, 80dp for 5, 60dp for 7, the same values
        // the holder constructor sets.
        ViewGroup.LayoutParams iconParams = holder.iv_icon.getLayoutParams();
        if (number == 3) {
            iconParams.height = ScreenUtil.dip2px(context, 100);
        } else if (number == 5) {
            iconParams.height = ScreenUtil.dip2px(context, 80);
        } else if (number == 7) {
            iconParams.height = ScreenUtil.dip2px(context, 60);
        }
        holder.iv_icon.setLayoutParams(iconParams);
    }

    /**
     * notifyDataSetChanged rebinds margins and icon heights.
     */
    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final ImageView iv_video;

        public ViewHolder(View itemView,int number) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
            ViewGroup.LayoutParams params = iv_icon.getLayoutParams();
            if (number == 3) {
                params.height = ScreenUtil.dip2px(context, 100);
            } else if (number == 5) {
                params.height = ScreenUtil.dip2px(context, 80);
            } else if (number == 7) {
                params.height = ScreenUtil.dip2px(context, 60);
            }
            iv_icon.setLayoutParams(params);
        }
    }
}
