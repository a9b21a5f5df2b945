/*
 * Lays out the pictures or videos of a note as image cells, sizing each cell from the screen width
 * and the number of items. Glide loads each item's path into its cell and shows a placeholder
 * until the image arrives. A play marker is shown over items whose type is 2. The size branch
 * depends on the size of the whole list, so every cell in one list gets the same size.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.luck.picture.lib.entity.LocalMedia;

public class NoteImageAdapter extends BaseRecyclerAdapter<LocalMedia, NoteImageAdapter.ViewHolder> {
    public NoteImageAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_iamge_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        LocalMedia bean = mList.get(position);
        // Example with a 1080 px wide screen: one item becomes 864 wide by 810 high, two items 540
        // high and three items 360 high. In the two and three cases only the height is set, and
        // the width stays as the layout gives it. Any other count leaves the params unchanged.
        if (mList.size() == 1) {
            ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
            double height = 0.75 * ScreenUtil.getScreenWidth(context);
            //计算 宽度
            double width = 0.8 * ScreenUtil.getScreenWidth(context);
            layoutParams.height = (int) height;
            layoutParams.width = (int) width;
            holder.iv_icon.setLayoutParams(layoutParams);
        } else if (mList.size() == 2) {
            ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
            layoutParams.height = ScreenUtil.getScreenWidth(context) / 2;
            holder.iv_icon.setLayoutParams(layoutParams);
        } else if (mList.size() == 3) {
            ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
            layoutParams.height = ScreenUtil.getScreenWidth(context) / 3;
            holder.iv_icon.setLayoutParams(layoutParams);
        }
        // INVISIBLE rather than GONE keeps the marker's space in the cell layout.
        holder.iv_play.setVisibility(bean.getType() == 2 ? View.VISIBLE : View.INVISIBLE);

        Glide.with(context)
                .load(bean.getPath())
                .placeholder(R.mipmap.morentu)
                .fitCenter()
                .into(holder.iv_icon);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private ImageView iv_play;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_play = itemView.findViewById(R.id.iv_play);
        }
    }
}
