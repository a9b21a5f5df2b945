/*
 * Shows a three-column grid of pictures that the user can tick, with at most 15 selected at a
 * time. The selection state lives in each MatchingImageBean's select flag. bindHolder only
 * reflects that flag and forwards clicks to the listener, while setChose does the toggling.
 * getSelect and getSelectPicId read the flags back as a list or as a comma-joined id string.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopPicEditSelectsAdapter extends BaseRecyclerAdapter<MatchingImageBean, ShopPicEditSelectsAdapter.ViewHolder> {

    public ShopPicEditSelectsAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pic_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean bean = mList.get(position);
        // Both branches set the overlay and the icon, so a recycled holder never keeps the
        // previous row's tick.
        if (bean.isSelect()) {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.iv_xuan.setImageResource(R.mipmap.xuan4);
        } else {
            holder.iv_select.setVisibility(View.GONE);
            holder.iv_xuan.setImageResource(R.mipmap.xuan3);
        }
        // The bean's picture path is appended to a fixed base address, and morentu is shown until
        // the image loads.
        Glide.with(context).load("http://cdn.photohost.example/imageUploadPath3" + bean.getPicPath()).placeholder(R.mipmap.morentu).into(holder.iv_icon);
        // The listener receives the position captured when the row was bound.
        holder.itemView.setOnClickListener(view -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(view, position);
            }
        });
    }

    public void setChose(int pos) {
        boolean select = mList.get(pos).isSelect();
        // Only adding a selection is capped. With 15 already chosen, trying to select one more
        // shows a toast and changes nothing, while deselecting always goes through.
        if (getSelect().size() >= 15 && !select) {
            ToastUtils.showLong(context, "最多可选15张图");
            return;
        }
        mList.get(pos).setSelect(!select);
        notifyDataSetChanged();
    }

    public List<MatchingImageBean> getSelect() {
        List<MatchingImageBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    public String getSelectPicId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                sb.append(mList.get(i).getPicId()).append(",");
            }
        }
        // If no picture is selected, the method returns null rather than an empty string.
        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }
        // The trailing comma is dropped, so ids 3 and 7 give "3,7".
        return sb.substring(0, sb.toString().length() - 1);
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
            ViewGroup.LayoutParams parent = ll_top.getLayoutParams();
            // Each cell is a square whose side is a third of the screen width after 65dp is
            // subtracted. For example, a 1080px screen at 3x density subtracts 195px, giving
            // (1080-195)/3 = 295px.
            parent.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(ShopPicEditSelectsAdapter.this.context, 65)) / 3;
            parent.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(ShopPicEditSelectsAdapter.this.context, 65)) / 3;
            ll_top.setLayoutParams(parent);
        }
    }
}
