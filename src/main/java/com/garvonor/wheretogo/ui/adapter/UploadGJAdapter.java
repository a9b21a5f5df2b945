/*
 * Binds NavigationBean tracks to item_uploadgj rows, from which the user picks tracks to upload.
 * Each row shows a rounded image, loaded from the fixed host prefix plus the picture id or from
 * the morentu mipmap, along with the trace name and the record date. Records marked as local show
 * a state label in place of the selection icon. For the other records, tapping the icon flips the
 * bean's select flag and redraws the list. getSelect returns the flagged beans in list order.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadGJAdapter extends BaseRecyclerAdapter<NavigationBean, UploadGJAdapter.ViewHolder> {
    public UploadGJAdapter(Context context, OnAdapterClickListenerImpl OnAdapterClickListenerImpl) {
        super(context,OnAdapterClickListenerImpl);
    }

    @Override
    protected UploadGJAdapter.ViewHolder getHolder(ViewGroup viewGroup, int vt) {
        View view = inflater.inflate(R.layout.item_uploadgj, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(UploadGJAdapter.ViewHolder viewHolder, int position) {
        NavigationBean bean = mList.get(position);
        // TextUtils.isEmpty treats null and "" alike, and both lead to the fallback mipmap being
        // loaded through Glide, so it gets the same rounding of 3.
        if (!TextUtils.isEmpty(bean.getPicId()))
            GlideUtils.loadImageRound(context, "http://cdn.app-host.example/imageUploadPath3" + bean.getPicId(), viewHolder.iv_icon, 3);
        else
            GlideUtils.loadImageRound(context, R.mipmap.morentu, viewHolder.iv_icon, 3);

        viewHolder.tv_name.setText(ToolUtils.getString(bean.getTraceName()));
        viewHolder.tv_time.setText(ToolUtils.getString(bean.getRecordDate()));
        // INVISIBLE rather than GONE keeps both views' space, so rows line up whether or not a
        // record is local. Both branches set both views, so recycled rows stay correct.
        if (bean.isLocality()) {
            viewHolder.tv_state.setVisibility(View.VISIBLE);
            viewHolder.iv_xuan.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_state.setVisibility(View.INVISIBLE);
            viewHolder.iv_xuan.setVisibility(View.VISIBLE);
        }
        // The icon is drawn from the select flag even when it is hidden, with xuan4 for selected
        // and xuan3 otherwise.
        if (bean.isSelect()) {
            viewHolder.iv_xuan.setImageResource(R.mipmap.xuan4);
        } else {
            viewHolder.iv_xuan.setImageResource(R.mipmap.xuan3);
        }
        viewHolder.iv_xuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes straight to setSelect with the position bound here rather than
                // through the shared listener.
                setSelect(position);
            }
        });
    }

    /**
     * Returns a new list on each call, holding the same bean objects that mList holds.
     */
    public List<NavigationBean> getSelect() {
        List<NavigationBean> navigationBeans = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                navigationBeans.add(mList.get(i));
            }
        }
        return navigationBeans;
    }

    public void setSelect(int position) {
        // Flipping the flag toggles the selection, so tapping twice returns a row to unselected. A
        // full refresh then redraws the icon.
        mList.get(position).setSelect(!mList.get(position).isSelect());
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_xuan;
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_state;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_xuan = itemView.findViewById(R.id.iv_xuan);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
