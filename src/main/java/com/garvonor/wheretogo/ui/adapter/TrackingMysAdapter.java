/*
 * Binds saved-location records to item_mytracking_share rows, with the same image fallback,
 * upload-state label and type-2 button rule as the item_mytracking adapter. Each name is prefixed
 * with a running number starting from one, and the time shown is the record's last time. The
 * button wiring differs from that adapter: tv_edit sends a choose request, tv_del a delete and
 * tv_dao an item click carrying the view, all with the row position bound at the time.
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

public class TrackingMysAdapter extends BaseRecyclerAdapter<SaveLocationBean, TrackingMysAdapter.ViewHolder> {

    public TrackingMysAdapter(Context context,int type, OnAdapterClickListenerImpl OnAdapterClickListenerImpl) {
        super(context,OnAdapterClickListenerImpl);
        this.type=type;
    }
    /**
     * Only the value 2 is tested; it hides tv_edit and shows tv_del.
     */
    private int type;


    @Override
    protected TrackingMysAdapter.ViewHolder getHolder(ViewGroup viewGroup, int vt) {
        View view = inflater.inflate(R.layout.item_mytracking_share, viewGroup, false);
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
        // A null or empty picture list falls back to the morentu mipmap in either branch, so the
        // image is set on every bind.
        if(ToolUtils.isList(bean.getPicturesList())){
            if(bean.getPicturesList().size()>0){
                GlideUtils.loadImageRound(context, ToolUtils.getString(bean.getPicturesList().get(0).getPath()),viewHolder.iv_icon_one,3);
            }else{
                viewHolder.iv_icon_one.setImageResource(R.mipmap.morentu);
            }
        }else{
            viewHolder.iv_icon_one.setImageResource(R.mipmap.morentu);
        }


        // Upload status 3 alone makes the label visible; both branches set visibility, so recycled
        // rows stay consistent.
        if(bean.getUploadStatus()==3){
            viewHolder.tv_upload_state.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_upload_state.setVisibility(View.GONE);
        }
        if(type==2){
            viewHolder.tv_edit.setVisibility(View.GONE);
            viewHolder.tv_del.setVisibility(View.VISIBLE);
        }
        // Positions are zero-based, so one is added; for example position 4 with the name "Lake"
        // reads "5.  Lake".
        viewHolder.tv_name.setText((position+1)+".  "+ToolUtils.getString(bean.getLocationName()));
        viewHolder.tv_time.setText(ToolUtils.getString(bean.getLastTime()));
        // In this adapter tv_edit reports a choose request rather than an item click.
        viewHolder.tv_edit.setOnClickListener(view -> {
            if(iClickListener!=null){
                iClickListener.onChoseListener(position);
            }
        });

        viewHolder.tv_del.setOnClickListener(view -> {
            if(iClickListener!=null){
                iClickListener.onDelItemListener(position);
            }
        });

        // tv_dao is the button that passes the clicked view, through the item-click callback.
        viewHolder.tv_dao.setOnClickListener(view -> {
            if(iClickListener!=null){
                iClickListener.onItemClickListener(view,position);
            }
        });
    }
}
