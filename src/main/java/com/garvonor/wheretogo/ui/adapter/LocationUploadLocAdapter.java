/*
 * Lists uploaded navigation locations. Each row shows up to two picture thumbnails, the coordinate
 * name and collection date, plus edit, dao and share actions. Thumbnail URLs are built by
 * appending a picture id to the prefix in url, and any empty slot falls back to the morentu
 * mipmap. Taps go to the shared listener with the bound position: edit to onItemClickListener, dao
 * to onChoseListener, and share to onConfigListener.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class LocationUploadLocAdapter extends BaseRecyclerAdapter<MyUplaodNavigationBean, LocationUploadLocAdapter.ViewHolder> {

    /**
     * This is the prefix placed before each picture id. It is never reassigned in this class.
     */
    private String url = "http://cdn.photo-host.example/imageUploadPath3";

    public LocationUploadLocAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_upload_loc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MyUplaodNavigationBean dataBean = mList.get(position);
        // The two slots are filled independently. With one picture, the first slot loads it and
        // the second shows the default image. With two or more, both slots load and any further
        // pictures are ignored.
        if (ToolUtils.isList(dataBean.getNavigationPicInfos())) {
            if (dataBean.getNavigationPicInfos().size() > 0) {
                GlideUtils.loadImageRound(context, ToolUtils.getString(url + dataBean.getNavigationPicInfos().get(0).getPicId()), holder.iv_icon_one, 3);
            } else {
                holder.iv_icon_one.setImageResource(R.mipmap.morentu);
                holder.iv_icon_two.setImageResource(R.mipmap.morentu);
            }
            if (dataBean.getNavigationPicInfos().size() > 1) {
                GlideUtils.loadImageRound(context, ToolUtils.getString(url + dataBean.getNavigationPicInfos().get(1).getPicId()), holder.iv_icon_two, 3);
            } else {
                holder.iv_icon_two.setImageResource(R.mipmap.morentu);
            }

        } else {
            // Both slots are set explicitly, so a recycled row never keeps another location's
            // thumbnails.
            holder.iv_icon_one.setImageResource(R.mipmap.morentu);
            holder.iv_icon_two.setImageResource(R.mipmap.morentu);
        }
        holder.tv_name.setText(ToolUtils.getString(dataBean.getCoordinateName()));
        holder.tv_time.setText(ToolUtils.getString(dataBean.getCollectionDate()));
        // The lambdas capture the position from bind time. The edit action also passes the tapped
        // view.
        holder.tv_edit.setOnClickListener(v -> iClickListener.onItemClickListener(v, position));
        holder.tv_dao.setOnClickListener(v -> iClickListener.onChoseListener(position));
        holder.tv_share.setOnClickListener(v -> iClickListener.onConfigListener(position));

    }


    /**
     * All seven views are looked up once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_edit;
        private final TextView tv_dao;
        private final ImageView iv_icon_one;
        private final ImageView iv_icon_two;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_share;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_dao = itemView.findViewById(R.id.tv_dao);
            iv_icon_one = itemView.findViewById(R.id.iv_icon_one);
            iv_icon_two = itemView.findViewById(R.id.iv_icon_two);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_share = itemView.findViewById(R.id.tv_share);
        }
    }

}
