/*
 * Lists NearbyImageBean entries as rows with a rounded remote picture, a name and a thumbs-up
 * time. The name is the user name, plus the shooting location when one is known. Taps on the
 * picture, tv_dao and tv_edit are passed by position to three different listener callbacks. The
 * adapter keeps no state of its own beyond the list held by the base class.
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
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NavigationAdapter extends BaseRecyclerAdapter<NearbyImageBean, NavigationAdapter.ViewHolder> {

    public NavigationAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);

    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.item_mynavigation_yigou, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean navigationBean = mList.get(position);


        GlideUtils.loadImageRound(context, "http://cdn.photos.example/imageUploadPath3" + navigationBean.getPicPath(), holder.iv_icon_one, 3);
        // The location is appended with a middle dot only when it is non-empty. A bean with user A
        // and location B shows "A·B"; one without a location shows just "A".
        String name=navigationBean.getUserName();
        if(!TextUtils.isEmpty(navigationBean.getShootLocName())) {
            name = name + "·" + navigationBean.getShootLocName();
        }
        holder.tv_name.setText(name);

        // Reads the thumbsUpTime field directly rather than through a getter.
        holder.tv_time.setText(ToolUtils.getString(navigationBean.thumbsUpTime));

        // Only tv_dao checks for a null listener. tv_edit (onDelItemListener) and the picture
        // (onEditItemListener) call the listener directly.
        holder.tv_dao.setOnClickListener(view -> {if (iClickListener != null) {iClickListener.onChoseListener(position);}});
        holder.tv_edit.setOnClickListener(view -> iClickListener.onDelItemListener(position));

        holder.iv_icon_one.setOnClickListener(view -> iClickListener.onEditItemListener(position));



    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_dao;
        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_dao = (TextView) itemView.findViewById(R.id.tv_dao);
            iv_icon_one = (ImageView) itemView.findViewById(R.id.iv_icon_one);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);


        }
    }
}
