/*
 * Binds saved-location records to rows of the item_yigou layout for a RecyclerView through the
 * getHolder and bindHolder hooks of BaseRecyclerAdapter. That base class supplies the record list,
 * the inflater, the context and the click listener. Each row shows a rounded image, the location
 * name and the creation time. The image URL is a fixed host prefix followed by the record's
 * picture path. Two buttons report the row position back to the listener: tv_edit as a delete
 * request and tv_dao as a choose request.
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

public class TrackingLocalAdapter extends BaseRecyclerAdapter<SaveLocationBean, TrackingLocalAdapter.ViewHolder> {

    public TrackingLocalAdapter(Context context, OnAdapterClickListenerImpl OnAdapterClickListenerImpl) {
        super(context,OnAdapterClickListenerImpl);
    }

    @Override
    protected TrackingLocalAdapter.ViewHolder getHolder(ViewGroup viewGroup, int vt) {
        // Passing false for attachToRoot lets RecyclerView attach the view itself, while the
        // parent still supplies layout params for the XML root.
        View view = inflater.inflate(R.layout.item_yigou, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_edit;
        private final TextView tv_dao;
        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder, so binding a recycled row needs no further
            // findViewById calls.
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_dao = (TextView) itemView.findViewById(R.id.tv_dao);
            iv_icon_one = (ImageView) itemView.findViewById(R.id.iv_icon_one);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    @Override
    protected void bindHolder(ViewHolder viewHolder, int position) {
        SaveLocationBean bean = mList.get(position);
        // Every bean value goes through ToolUtils.getString before use, and the trailing 3 is the
        // rounding argument handed to GlideUtils.
        GlideUtils.loadImageRound(context,"http://cdn.app-host.example/imageUploadPath3"+ ToolUtils.getString(bean.getPicPath()),viewHolder.iv_icon_one,3);
        viewHolder.tv_name.setText(ToolUtils.getString(bean.getLocationName()));
        viewHolder.tv_time.setText(ToolUtils.getString(bean.getCreateTime()));
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, so each click checks it first, and the position sent
                // is the one captured when this row was bound.
                if(iClickListener!=null){
                    // The tv_edit button is wired to the delete callback here, not to an edit or
                    // item-click callback.
                    iClickListener.onDelItemListener(position);
                }
            }
        });

        viewHolder.tv_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iClickListener!=null){
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }
}
