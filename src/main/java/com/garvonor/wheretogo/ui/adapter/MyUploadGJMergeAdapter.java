/*
 * Shows the same uploaded-track rows as the plain upload list, but adds a check mark and lets the
 * user pick tracks through setChose, with at most two selected at once. The select flag on each
 * NavigationBean is the only selection state. bindHolder draws xuan2 or xuan1 from that flag, and
 * getSelect and getChoseDate both collect the flagged items. Buttons pass the row position to the
 * click listener, with tv_edit and tv_dao wired the opposite way from the plain list.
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
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyUploadGJMergeAdapter extends BaseRecyclerAdapter<NavigationBean, MyUploadGJMergeAdapter.ViewHolder> {


    public MyUploadGJMergeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);

    }

    @Override
    protected MyUploadGJMergeAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.item_mu_uploadgj_merge, parent, false);
        return new MyUploadGJMergeAdapter.ViewHolder(itemLayout);
    }

    @Override
    protected void bindHolder(MyUploadGJMergeAdapter.ViewHolder holder, int position) {
        NavigationBean navigationBean = mList.get(position);

        if (!TextUtils.isEmpty(navigationBean.getPicId())) {
            GlideUtils.loadImageRound(context, "http://cdn.photos.example/imageUploadPath3" + navigationBean.getPicId(), holder.iv_icon, 3);
        } else {
            GlideUtils.loadImageRound(context, R.mipmap.morentu, holder.iv_icon, 3);
        }
        holder.tv_name.setText(position+1+".  "+ToolUtils.getString(navigationBean.getTraceName()));
        holder.tv_time.setText(ToolUtils.getString(navigationBean.getLastTime()));

        // Here tv_edit goes to onItemClickListener and tv_dao to onChoseListener, while tv_share
        // still goes to onConfigListener. None of the three checks for a null listener.
        holder.tv_edit.setOnClickListener(view -> iClickListener.onItemClickListener(view, position));
        holder.tv_dao.setOnClickListener(view -> iClickListener.onChoseListener(position));
        holder.tv_share.setOnClickListener(view -> iClickListener.onConfigListener(position));

        // Both branches set the image, so a recycled row never keeps the previous item's mark
        // after a rebind.
        if (navigationBean.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }
    }


    public List<NavigationBean> getSelect() {
        List<NavigationBean> localMediaList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                localMediaList.add(mList.get(i));
            }
        }
        return localMediaList;
    }
    /**
     * Toggles one item. Deselecting always succeeds, but selecting is refused with a toast when
     * two items are already selected. Example: with items 1 and 4 selected, choosing 2 shows the
     * toast and changes nothing, while choosing 4 clears it and leaves only 1.
     */
    public void setChose(int position) {
        // The toggle is skipped unless ToolUtils.isList accepts mList and position is below its
        // size; in that case only the redraw below runs.
        if (ToolUtils.isList(mList) && position < mList.size()) {
            if (mList.get(position).isSelect()) {
                mList.get(position).setSelect(false);
            } else {
                // Recounts the selection by scanning the whole list on each call. The cap of two
                // holds only while flags are changed through this method.
                if (getChoseDate().size() == 2) {
                    ToastUtils.show("最多可选两条轨迹！");
                    // Returns before notifyDataSetChanged, since nothing changed.
                    return;
                }
                mList.get(position).setSelect(true);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Gives the same result as getSelect: a new list of the flagged items in order.
     */
    public List<NavigationBean> getChoseDate() {
        List<NavigationBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                list.add(mList.get(i));
            }
        }
        return list;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_select;
        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_edit;
        private final TextView tv_dao;
        private final TextView tv_share;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_dao = (TextView) itemView.findViewById(R.id.tv_dao);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);


        }
    }
}
