/*
 * Shows NearbyImageBean photos and videos in a three-column grid with the poster's name, and lets
 * the user pick several. Items with picType 0 load from a fixed host path joined with getPicPath;
 * any other picType loads through ToolUtils.videoPath and shows the video badge. Check marks
 * appear only after setShowChose(true), setChose flips one item, and getChoseId and getChosePicId
 * return the picks as comma-joined strings with no comma at the end.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class GroupShootAdapter extends BaseRecyclerAdapter<NearbyImageBean, GroupShootAdapter.ViewHolder> {

    public GroupShootAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_group_shoot, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        holder.tv_name.setText(bean.getUserName());

        // picType 0 is treated as a still image; every other value goes to the video branch.
        if(bean.getPicType()==0){
            holder.iv_video.setVisibility(View.GONE);
            Glide.with(context).load("http://media-host.example" + "/imageUploadPath3" +
                    bean.getPicPath()).
                    placeholder(R.mipmap.morentu).
                            into(holder.iv_icon);
        }else{
            holder.iv_video.setVisibility(View.VISIBLE);
            Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).
                    placeholder(R.mipmap.morentu).
                    into(holder.iv_icon);
        }

        // The item's layout params are cast to MarginLayoutParams, so the row must be inside a
        // parent whose params support margins.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
                holder.itemView.getLayoutParams();
        // Positions 2, 5, 8 and so on, the last column of each row of three, get a 7dp end margin.
        // Every other position is set back to 0 so that a recycled holder does not keep an old
        // margin.
        if((position+1)%3==0){
            marginLayoutParams.setMarginEnd(ScreenUtil.dip2px(context, 7));
        }else {
            marginLayoutParams.setMarginEnd(ScreenUtil.dip2px(context, 0));
        }
        // Whether the check marks show follows showChose, and each mark's image follows its item's
        // flag.
        holder.iv_select.setVisibility(showChose?View.VISIBLE:View.GONE);
        if(bean.isSelect()==true){
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        }else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }
    }

    /**
     * Selected ids 3 and 9 give "3,9," and the last comma is cut, leaving "3,9". With nothing
     * selected the result is "".
     */
    public String getChoseId() {
        StringBuilder id= new StringBuilder();
        for (NearbyImageBean bean:mList){
            if(bean.isSelect()){
                id.append(bean.getId()).append(",");
            }
        }
        String str=id.toString();
        if(!TextUtils.isEmpty(str)){
            str=str.substring(0,str.length()-1);
        }
        return str;
    }
    /**
     * Works the same way as getChoseId but collects getPicId values.
     */
    public String getChosePicId() {
        StringBuilder id= new StringBuilder();
        for (NearbyImageBean bean:mList){
            if(bean.isSelect()){
                id.append(bean.getPicId()).append(",");
            }
        }
        String str=id.toString();
        if(!TextUtils.isEmpty(str)){
            str=str.substring(0,str.length()-1);
        }
        return str;
    }

    /**
     * Starts as false, so check marks stay hidden until setShowChose(true) is called.
     */
    private boolean showChose;
    public void setShowChose(boolean showChose) {
        this.showChose = showChose;
        notifyDataSetChanged();
    }
    /**
     * Flips one item's flag. pos must be a valid index or List.get throws, and then every row
     * redraws.
     */
    public void setChose(int pos) {
        mList.get(pos).setSelect(!mList.get(pos).isSelect());
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final ImageView iv_video;
        private final ImageView iv_select;
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
