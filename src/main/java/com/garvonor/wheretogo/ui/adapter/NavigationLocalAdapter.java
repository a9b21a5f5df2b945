/*
 * Lists locally saved SaveLocationBean locations. Each row has a rounded picture loaded from a
 * remote path built from its picPath, the location name and the creation time. Two buttons report
 * the row position: tv_edit to onDelItemListener and tv_dao to onChoseListener, and each is
 * skipped when no listener was given. The adapter adds no selection or other state of its own.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NavigationLocalAdapter extends BaseRecyclerAdapter<SaveLocationBean, NavigationLocalAdapter.ViewHolder> {

    public NavigationLocalAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);

    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.item_mynavigation, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        SaveLocationBean navigationBean = mList.get(position);


        // There is no morentu fallback here, unlike the upload lists. The picPath is appended to
        // the base path as it is.
        GlideUtils.loadImageRound(context, "http://cdn.photos.example/imageUploadPath3" + navigationBean.getPicPath(), holder.iv_icon_one, 3);

        holder.tv_name.setText(ToolUtils.getString(navigationBean.getLocationName()));
        holder.tv_time.setText(ToolUtils.getString(navigationBean.getCreateTime()));

        // The anonymous listeners capture the position at bind time and pass that index into the
        // adapter's list.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iClickListener!=null){
                    iClickListener.onDelItemListener(position);
                }
            }
        });
        holder.tv_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iClickListener!=null){
                    iClickListener.onChoseListener(position);
                }
            }
        });



    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_edit;
        private final TextView tv_dao;
        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_dao = (TextView) itemView.findViewById(R.id.tv_dao);
            iv_icon_one = (ImageView) itemView.findViewById(R.id.iv_icon_one);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);


        }
    }
}
