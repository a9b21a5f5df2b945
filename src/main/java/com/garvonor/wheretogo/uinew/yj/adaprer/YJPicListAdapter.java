/*
 * Binds a three-column list of YJListBean entries, each showing the user name and a thumbnail with
 * a default placeholder while it loads. The thumbnail is either a picture from the fixed image
 * host or a video URL from ToolUtils.videoPath. bindHolder also sets each cell's end margin from
 * its column, so the last column is inset.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class YJPicListAdapter extends BaseRecyclerAdapter<YJListBean, YJPicListAdapter.ViewHolder> {
    public YJPicListAdapter(Context context, OnAdapterClickListenerImpl viewHolderClick) {
        super(context, viewHolderClick);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_group_shoot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        YJListBean bean = mList.get(position);
        holder.tv_name.setText(bean.userName);
        // picType 0 means a picture with the badge hidden; any other value shows the video badge.
        if (bean.picType == 0) {
            holder.iv_video.setVisibility(View.GONE);
            Glide.with(context).load("http://cdn.photos.example/imageUploadPath3" + bean.picPath).placeholder(R.mipmap.morentu).into(holder.iv_icon);
        } else {
            holder.iv_video.setVisibility(View.VISIBLE);
            Glide.with(context).load(ToolUtils.videoPath(bean.picPath)).placeholder(R.mipmap.morentu).into(holder.iv_icon);
        }
        // RecyclerView.LayoutParams extends MarginLayoutParams, so the cast holds for items laid
        // out by a RecyclerView.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Positions 2, 5, 8 and so on, the third of each group of three, get a 7dp end margin. The
        // else branch resets the rest to 0 because a recycled holder may still carry 7dp from an
        // earlier position.
        if ((position + 1) % 3 == 0) {
            marginLayoutParams.setMarginEnd(ScreenUtil.dip2px(context, 7));
        } else {
            marginLayoutParams.setMarginEnd(ScreenUtil.dip2px(context, 0));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final ImageView iv_video;
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
