/*
 * Binds a three-column grid of picture thumbnails from which the user picks at most 15. Selection
 * is the select flag on each MatchingImageBean; bindHolder only reflects it with an overlay and a
 * mark, and cell taps go to the listener, which changes selection through setChose. getSelect and
 * getSelectPicId read the same flags to return the chosen items or their ids.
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
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PicEditSelectsAdapter extends BaseRecyclerAdapter<MatchingImageBean, PicEditSelectsAdapter.ViewHolder> {
    public PicEditSelectsAdapter(Context context, OnAdapterClickListenerImpl listenerImpl) {
        super(context, listenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_pic_edit_s, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean imageBean = mList.get(position);
        // Selected cells show the iv_select overlay and the xuan4 mark; others hide the overlay
        // and show xuan3. Both branches set both views because holders are recycled.
        if (imageBean.isSelect()) {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.iv_xuan.setImageResource(R.mipmap.xuan4);
        } else {
            holder.iv_select.setVisibility(View.GONE);
            holder.iv_xuan.setImageResource(R.mipmap.xuan3);
        }
        // Every item loads as a picture from the upload URL prefix plus its path, with no video
        // branch.
        GlideUtils.loadImageRound(context, "http://cdn.app.example/imageUploadPath3" + imageBean.getPicPath(), holder.iv_icon, 3);
        holder.itemView.setOnClickListener(view -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(view, position);
            }
        });
    }

    /**
     * Deselecting is always allowed; selecting is refused with a long toast once 15 are already
     * chosen. With 15 selected, tapping an unselected item leaves the list unchanged, while
     * tapping a selected one drops the count to 14. Any change rebinds every row.
     */
    public void setChose(int pos) {
        boolean selected = mList.get(pos).isSelect();
        if (getSelect().size() >= 15 && !selected) {
            ToastUtils.showLong(context, "最多可选15张图");
        } else {
            mList.get(pos).setSelect(!selected);
            notifyDataSetChanged();
        }
    }

    /**
     * Scans the whole list on each call and returns the selected items in list order, in a new
     * list.
     */
    public List<MatchingImageBean> getSelect() {
        List<MatchingImageBean> selects = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                selects.add(mList.get(i));
            }
        }
        return selects;
    }

    /**
     * Comma-joins the picId of each selected item in list order and drops the trailing comma;
     * selected ids 3 and 8 give "3,8". Returns null, not an empty string, when nothing is
     * selected.
     */
    public String getSelectPicId() {
        StringBuilder picId = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                picId.append(mList.get(i).getPicId()).append(",");
            }
        }
        if (TextUtils.isEmpty(picId.toString())) {
            return null;
        }
        return picId.substring(0, picId.toString().length() - 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final ImageView iv_xuan;
        private final View iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_xuan = itemView.findViewById(R.id.iv_xuan);
            iv_select = itemView.findViewById(R.id.iv_select);
            RelativeLayout ll_top = itemView.findViewById(R.id.ll_top);
            ViewGroup.LayoutParams params = ll_top.getLayoutParams();
            // Square cell of (screen width - 65dp) / 3 on each side, the same sizing as the
            // multi-select grid.
            params.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 65)) / 3;
            params.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 65)) / 3;
            ll_top.setLayoutParams(params);
        }
    }
}
