/*
 * Lists saved locations (SaveLocationBean) in item_navigation_share rows, binding them the same
 * way as MyLocationAdapter. Each row shows up to two picture thumbnails, the name, the save time
 * and an uploading marker. Construction type 2 hides tv_edit and shows tv_del. Each row's three
 * buttons report the bound position to the listener: tv_edit calls onItemClickListener, tv_del
 * calls onDelItemListener and tv_dao calls onChoseListener. Picture paths are prefixed with the
 * server address only for upload status 4.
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
import com.luck.picture.lib.entity.LocalMedia;

public class MyLocationShareAdapter extends BaseRecyclerAdapter<SaveLocationBean, MyLocationShareAdapter.ViewHolder> {

    /**
     * Mode set once in the constructor; the value 2 is the only one that alters button visibility.
     */
    private int type;
    //组成图片的base路径
    private String url = "";

    /**
     * @param context 上下文
     * @param type  1.正常 2.删除模式
     * @param iAdapterClickListenerImpl 点击事件
     */
    public MyLocationShareAdapter(Context context, int type, OnAdapterClickListenerImpl iAdapterClickListenerImpl) {
        super(context, iAdapterClickListenerImpl);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_navigation_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        SaveLocationBean locationBean = mList.get(position);
        // The url field is shared by all binds, so it is set here for this row before any
        // thumbnail reads it. Status 4 gives the server prefix and any other status gives an empty
        // prefix, so the stored path is used unchanged.
        if(ToolUtils.isList(locationBean.getPicturesList())){
            if(locationBean.getUploadStatus() == 4){//在线
                url = "http://cdn.photos.example/imageUploadPath3";
            }else{//离线 或者上传中
                url = "";
            }
            // Picture 0 feeds the first thumbnail. An empty list puts the default image in both
            // slots.
            if(locationBean.getPicturesList().size() > 0){//有图片
                LocalMedia localMedia = locationBean.getPicturesList().get(0);
                GlideUtils.loadImageRound(context, ToolUtils.getString(url+localMedia.getPath()),holder.iv_icon_one,3);
            }else{
                holder.iv_icon_one.setImageResource(R.mipmap.morentu);
                holder.iv_icon_two.setImageResource(R.mipmap.morentu);
            }
            // Picture 1 feeds the second thumbnail only when there are at least two pictures. With
            // exactly one picture, the second slot keeps the default image.
            if(locationBean.getPicturesList().size() > 1){
                LocalMedia localMedia = locationBean.getPicturesList().get(1);
                GlideUtils.loadImageRound(context,ToolUtils.getString(url+localMedia.getPath()),holder.iv_icon_two,3);
            }else{
                holder.iv_icon_two.setImageResource(R.mipmap.morentu);
            }
        }else{
            // When the picture list fails ToolUtils.isList, both slots get the default image and
            // url is left untouched.
            holder.iv_icon_one.setImageResource(R.mipmap.morentu);
            holder.iv_icon_two.setImageResource(R.mipmap.morentu);
        }
        holder.tv_name.setText(ToolUtils.getString(locationBean.getLocationName()));
        holder.tv_time.setText(ToolUtils.getString(locationBean.getSaveTime()));
        // Status 3 alone shows the uploading marker. It is hidden in every other case, so a
        // recycled row cannot keep it from an earlier item.
        if(locationBean.getUploadStatus() == 3){// 上传中
            holder.tv_upload_state.setVisibility(View.VISIBLE);
        }else{
            holder.tv_upload_state.setVisibility(View.GONE);
        }
        // Views outside mode 2 are never changed here and keep whatever the layout declares.
        if(type == 2){
            holder.tv_edit.setVisibility(View.GONE);
            holder.tv_del.setVisibility(View.VISIBLE);
        }
        // These handlers are rebound on every bind with the position passed in, so each tap
        // reports the index the row was last bound at.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v,position);
                }
            }
        });
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onDelItemListener(position);
                }
            }
        });
        holder.tv_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView tv_edit;
        private final TextView tv_del;
        private final TextView tv_dao;
        private final ImageView iv_icon_one;
        private final ImageView iv_icon_two;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_upload_state;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_del = itemView.findViewById(R.id.tv_del);
            tv_dao = itemView.findViewById(R.id.tv_dao);
            iv_icon_one = itemView.findViewById(R.id.iv_icon_one);
            iv_icon_two = itemView.findViewById(R.id.iv_icon_two);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_upload_state = itemView.findViewById(R.id.tv_upload_state);
        }
    }
}
