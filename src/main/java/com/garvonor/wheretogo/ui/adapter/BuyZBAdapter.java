/*
 * Lists NearbyImageBean purchase records in item_buyzb rows with a rounded thumbnail, a name line,
 * a time and an order number, plus a tick icon for choosing rows. Each bean holds its own
 * selection flag: tapping the tick calls setSelect to flip it and redraw the list, and getSelect
 * collects the flagged beans afterwards. Beans marked local swap the tick for a state label, so
 * they cannot be toggled from the row.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyZBAdapter extends BaseRecyclerAdapter<NearbyImageBean, BuyZBAdapter.ViewHolder> {

    public BuyZBAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_buyzb, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // The picture path is joined to a fixed image host prefix and loaded with GlideUtils using
        // a corner radius argument of 3.
        GlideUtils.loadImageRound(context, "http://cdn.images.example/imageUploadPath3" + bean.getPicPath(), holder.iv_icon_one,3);
        // The location is appended after a middle dot only when present. For example, user "A"
        // with location "B" shows "A·B", while a null or empty location leaves only the user name.
        String name = bean.getUserName();
        if (!TextUtils.isEmpty(bean.getShootLocName())) {
            name = name + "·" + bean.getShootLocName();
        }
        holder.tv_name.setText(name);
        // The time shown is the bean's thumbsUpTime, passed through ToolUtils.getString.
        holder.tv_time.setText(ToolUtils.getString(bean.thumbsUpTime));
        // The order number shown is the picture id, prefixed with a fixed label.
        holder.tv_id.setText(ToolUtils.getString("订单编号："+bean.getPicId()));
        // The tick image follows isSelect on every bind, so recycled rows show the current bean's
        // state.
        if (bean.isSelect()){
            holder.iv_xuan.setImageResource(R.mipmap.xuan4);
        }else {
            holder.iv_xuan.setImageResource(R.mipmap.xuan3);
        }

        // A local record hides the tick with INVISIBLE rather than GONE, so the layout stays
        // aligned with selectable rows while tv_state is shown.
        if (bean.isLocality()){
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.iv_xuan.setVisibility(View.INVISIBLE);
            holder.ll_lin.setFocusable(false);
        }else {
            holder.tv_state.setVisibility(View.INVISIBLE);
            holder.iv_xuan.setVisibility(View.VISIBLE);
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
     * held in mList, so changes to them are visible through both lists.
     */
    public List<NearbyImageBean> getSelect() {
        List<NearbyImageBean> selsect=new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()){
                selsect.add(mList.get(i));
            }
        }
        return selsect;
    }

    /**
     * Flips the flag at position and redraws every row. The position must lie inside mList, or get
     * throws.
     */
    public void setSelect(int position) {
        mList.get(position).setSelect(!mList.get(position).isSelect());
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's child views once per inflated row, for reuse on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_id;
        private final TextView tv_dh_state;
        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_state;
        private final LinearLayout ll_lin;
        private final ImageView iv_xuan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_id = itemView.findViewById(R.id.tv_id);
            tv_dh_state = itemView.findViewById(R.id.tv_dh_state);
            iv_icon_one = itemView.findViewById(R.id.iv_icon_one);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
            ll_lin = itemView.findViewById(R.id.ll_lin);
            iv_xuan = itemView.findViewById(R.id.iv_xuan);
        }
    }

}
