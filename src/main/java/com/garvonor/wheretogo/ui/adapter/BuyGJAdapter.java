/*
 * Lists NavigationBean purchase records in item_buygj rows with a rounded thumbnail, a location
 * name, a purchase time and an order number, plus a tick icon for choosing rows. Selection lives
 * on each bean: tapping the tick calls setSelect, which flips that bean and redraws the list, and
 * getSelect later gathers the flagged beans. Beans marked local show a state label in place of the
 * tick, so they cannot be toggled from the row.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyGJAdapter extends BaseRecyclerAdapter<NavigationBean, BuyGJAdapter.ViewHolder> {

    public BuyGJAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_buygj, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NavigationBean bean = mList.get(position);
        // The picture path is joined to a fixed image host prefix and loaded with GlideUtils using
        // a corner radius argument of 3.
        GlideUtils.loadImageRound(context, "http://cdn.images.example/imageUploadPath3" + bean.getPicPath(), holder.iv_icon_one,3);
        holder.tv_name.setText(ToolUtils.getString(bean.getShootLocName()));
        holder.tv_time.setText(ToolUtils.getString(bean.getBuyTime()));
        // The order id is prefixed with a fixed label and then passed through ToolUtils.getString
        // before display.
        holder.tv_id.setText(ToolUtils.getString("订单编号："+bean.getId()));

        // A local record hides the tick with INVISIBLE rather than GONE, so the row keeps the same
        // layout as selectable rows while showing tv_state in its place.
        if (bean.isLocality()){
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.iv_xuan.setVisibility(View.INVISIBLE);
            holder.ll_lin.setFocusable(false);
        }else {
            holder.tv_state.setVisibility(View.INVISIBLE);
            holder.iv_xuan.setVisibility(View.VISIBLE);
        }

        // The tick image follows isSelect on every bind, whether or not the tick is visible.
        if (bean.isSelect()){
            holder.iv_xuan.setImageResource(R.mipmap.xuan4);
        }else {
            holder.iv_xuan.setImageResource(R.mipmap.xuan3);
        }

        holder.iv_xuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound.
                setSelect(position);
            }
        });
        holder.ll_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Builds a new list of the selected beans in adapter order. The entries are the same objects
     * held in mList, so later changes to those beans show through both lists.
     */
    public List<NavigationBean> getSelect() {
        List<NavigationBean> selsect=new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()){
                selsect.add(mList.get(i));
            }
        }
        return selsect;
    }

    /**
     * Flips the flag at position and redraws all rows. The position must lie inside mList, or get
     * throws.
     */
    public void setSelect(int position) {
        mList.get(position).setSelect(!mList.get(position).isSelect());
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_state;
        private final TextView tv_id;
        private final ImageView iv_xuan;
        private final LinearLayout ll_lin;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon_one = itemView.findViewById(R.id.iv_icon_one);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_id = itemView.findViewById(R.id.tv_id);
            iv_xuan = itemView.findViewById(R.id.iv_xuan);
            ll_lin = itemView.findViewById(R.id.ll_lin);
        }
    }
}
