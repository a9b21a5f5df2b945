/*
 * Shows images (MatchingImageBean) in a RecyclerView as square rounded tiles. Each image address
 * is a fixed prefix followed by the bean's picture path. A tap is forwarded to onItemClickListener
 * with the clicked view and the bound position. The tile size is worked out from the screen width
 * once per created holder.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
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

public class MatchingImgAdapter extends BaseRecyclerAdapter<MatchingImageBean, MatchingImgAdapter.ViewHolder> {

    public MatchingImgAdapter(Context context, OnAdapterClickListenerImpl iAdapterClickListenerImpl) {
        super(context, iAdapterClickListenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_matchingimg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean matchingImageBean = mList.get(position);
        GlideUtils.loadImageRound(context, "http://cdn.photos.example/imageUploadPath3" + matchingImageBean.getPicPath(), holder.iv_icon,3);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    /**
     * Non-static so that its constructor can reach the adapter's context for sizing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView iv_icon;
        private final RelativeLayout ll_top;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_top = itemView.findViewById(R.id.ll_top);
            ViewGroup.LayoutParams layoutParams = ll_top.getLayoutParams();
            // The screen width minus ScreenUtil.dip2px(context, 40) is split into three parts.
            // With 1080 px and 120 px returned, each tile is (1080 - 120) / 3 = 320 px, and
            // integer division drops any remainder. Width and height are set equal to keep the
            // tile square.
            int widths = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20 + 20)) / 3;
            layoutParams.width = widths;
            layoutParams.height = widths;
            ll_top.setLayoutParams(layoutParams);
        }
    }
}
