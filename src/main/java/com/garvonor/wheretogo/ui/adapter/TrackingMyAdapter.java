/*
 * Binds saved-location records to item_mytracking rows for a RecyclerView, with a type chosen at
 * construction that changes which action buttons appear. bindHolder takes the row image from the
 * first entry of the record's picture list and falls back to the morentu mipmap when that list is
 * absent or empty. It also toggles an upload-state label from the upload status and fills in the
 * name and the save time. Three buttons pass the row position to the shared listener: tv_edit as
 * an item click, tv_del as a delete and tv_dao as a choose.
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

public class TrackingMyAdapter extends BaseRecyclerAdapter<SaveLocationBean, TrackingMyAdapter.ViewHolder> {

    public TrackingMyAdapter(Context context,int type, OnAdapterClickListenerImpl OnAdapterClickListenerImpl) {
        super(context,OnAdapterClickListenerImpl);
        this.type=type;
    }
    /**
     * Only the value 2 is tested in bindHolder; any other value leaves the edit and delete buttons
     * untouched there.
     */
    private int type;


    @Override
    protected TrackingMyAdapter.ViewHolder getHolder(ViewGroup viewGroup, int vt) {
        View view = inflater.inflate(R.layout.item_mytracking, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_del;
        private final TextView tv_edit;
        private final TextView tv_dao;
        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_upload_state;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_del = (TextView) itemView.findViewById(R.id.tv_del);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_dao = (TextView) itemView.findViewById(R.id.tv_dao);
            iv_icon_one = (ImageView) itemView.findViewById(R.id.iv_icon_one);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_upload_state = (TextView) itemView.findViewById(R.id.tv_upload_state);
        }
    }

    @Override
    protected void bindHolder(ViewHolder viewHolder, int position) {
        SaveLocationBean bean = mList.get(position);
        // get(0) runs only after both the isList check and a size above zero pass. Both failing
        // branches set the same fallback image, so a record without pictures never keeps the image
        // of an earlier record bound to this recycled row.
        if(ToolUtils.isList(bean.getPicturesList())){
            if(bean.getPicturesList().size()>0){
                GlideUtils.loadImageRound(context, ToolUtils.getString(bean.getPicturesList().get(0).getPath()),viewHolder.iv_icon_one,3);
            }else{
                viewHolder.iv_icon_one.setImageResource(R.mipmap.morentu);
            }
        }else{
            viewHolder.iv_icon_one.setImageResource(R.mipmap.morentu);
        }


        // Only status 3 shows tv_upload_state and every other value hides it. Because both
        // branches set the visibility, a recycled row never carries the label over from its
        // earlier record.
        if(bean.getUploadStatus()==3){
            viewHolder.tv_upload_state.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_upload_state.setVisibility(View.GONE);
        }
        // For type 2 the edit button is hidden and the delete button shown, so that mode offers
        // delete and choose only.
        if(type==2){
            viewHolder.tv_edit.setVisibility(View.GONE);
            viewHolder.tv_del.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_name.setText(ToolUtils.getString(bean.getLocationName()));
        // This list shows the save time, whereas the local tracking adapter shows the creation
        // time and the share adapters show the last time.
        viewHolder.tv_time.setText(ToolUtils.getString(bean.getSaveTime()));
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iClickListener!=null){
                    // The edit button reports through the item-click callback and passes the
                    // clicked view as well as the position.
                    iClickListener.onItemClickListener(view,position);
                }
            }
        });

        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iClickListener!=null){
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
