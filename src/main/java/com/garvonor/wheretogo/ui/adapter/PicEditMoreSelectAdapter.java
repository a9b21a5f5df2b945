/*
 * Binds a three-column grid of picture and video thumbnails with a select mark on each cell, for
 * choosing several at once. Selection lives in each MatchingImageBean's select flag: tapping the
 * mark flips it through setChose and redraws the list, while tapping the rest of the cell goes to
 * the listener's onItemClickListener. getPicIds later reads the same flags to build a
 * comma-separated id string of the chosen items.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PicEditMoreSelectAdapter extends BaseRecyclerAdapter<MatchingImageBean, PicEditMoreSelectAdapter.ViewHolder> {

    public PicEditMoreSelectAdapter(Context context, OnAdapterClickListenerImpl listenerImpl) {
        super(context, listenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_pic_more_edit, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean imageBean = mList.get(position);

        // Type 0 is a picture from the upload URL prefix plus its path; other types load through
        // ToolUtils.videoPath and show the video marker. Both branches set the marker's visibility
        // because holders are recycled.
        if (imageBean.getPicType() == 0) {
            GlideUtils.loadImageRound(context, "http://cdn.app.example/imageUploadPath3" + imageBean.getPicPath(), holder.iv_icon, 3);
            holder.iv_video.setVisibility(View.GONE);
        } else {
            holder.iv_video.setVisibility(View.VISIBLE);
            GlideUtils.loadImageRound(context, ToolUtils.videoPath(imageBean.getPicPath()), holder.iv_icon, 3);
        }
        // xuan2 marks a selected item, xuan3 an unselected one.
        if (imageBean.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan3);
        }
        // Tapping the mark toggles selection directly; this adapter puts no cap on how many items
        // can be selected.
        holder.iv_select.setOnClickListener(view -> setChose(position));

        holder.itemView.setOnClickListener(view -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(view, position);
            }
        });
    }

    /**
     * Flips the flag of the item at pos and rebinds every row, not just the one changed.
     */
    public void setChose(int pos) {
        MatchingImageBean imageBean = mList.get(pos);
        boolean selected = imageBean.isSelect();
        imageBean.setSelect(!selected);
        notifyDataSetChanged();
    }

    /**
     * Joins the picId of each selected item, in list order, with commas and drops the trailing
     * comma: selected ids 4 and 9 give "4,9". With nothing selected it returns an empty string,
     * not null.
     */
    public String getPicIds() {
        StringBuilder names = new StringBuilder();
        for (MatchingImageBean matchingImageBean : mList) {
            if (matchingImageBean.isSelect()) {
                names.append(matchingImageBean.getPicId()).append(",");
            }
        }
        String ids = names.toString();
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_select;
        private final ImageView iv_icon;
        private final ImageView iv_video;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
            RelativeLayout ll_top = itemView.findViewById(R.id.ll_top);
            ViewGroup.LayoutParams params = ll_top.getLayoutParams();
            // Square cell of (screen width - 65dp) / 3 on each side, so a 1080px screen at density
            // 3 gives (1080 - 195) / 3 = 295px.
            params.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 65)) / 3;
            params.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 65)) / 3;
            ll_top.setLayoutParams(params);
        }
    }
}
