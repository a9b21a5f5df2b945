/*
 * Shows picked media in a grid with a check icon for each item. Tapping an icon toggles that
 * item's checked flag inside the adapter, so several items can be checked at once. isChoose
 * collects the checked items, and remorve drops one item while keeping the positions of later rows
 * current.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends BaseRecyclerAdapter<LocalMedia, PictureAdapter.ImgHolder> {
    public PictureAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pic, parent, false);
        return new ImgHolder(view);
    }

    /**
     * Removes item p, then asks for the rows from p to the end to be rebound. Click handlers
     * capture their position at bind time, so later rows would keep stale positions without this.
     * With 5 items and p = 1, four remain and rows 1 to 3 are rebound. A p at or past the end is
     * ignored.
     */
    public void remorve(int p){
        if(ToolUtils.isList(mList)){
            if(p<mList.size()){
                mList.remove(p);
                notifyItemRemoved(p);
                notifyItemRangeChanged(p,mList.size()-p);
            }
        }
    }
    /**
     * Returns a new list of the checked items in list order.
     */
    public List<LocalMedia> isChoose(){
        List<LocalMedia> list  =new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).isChecked()){
                list.add(mList.get(i));
            }
        }
        return list;
    }
    /**
     * Flips the checked flag of item p and leaves the others alone, so any number of items can be
     * checked. A p at or past the end is ignored.
     */
    public void setChoose(int p){
        if(ToolUtils.isList(mList)){
            if(p<mList.size()){
                mList.get(p).setChecked(!mList.get(p).isChecked());
                notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        LocalMedia bean = mList.get(position);

        GlideUtils.loadImageRound(context, bean.getPath(), holder.iv_icon,3);
        if(bean.isChecked()){
            holder.iv_xuan.setImageResource(R.mipmap.xuan2);
        }else {
            holder.iv_xuan.setImageResource(R.mipmap.xuan1);
        }
        holder.iv_xuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is only tested for presence here and is not called. The tap toggles
                // the item through setChoose.
                if(iClickListener!=null){
                    setChoose(position);
                }
            }
        });



    }

    class ImgHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon, iv_xuan;
        public ImgHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_xuan = itemView.findViewById(R.id.iv_xuan);
        }
    }
}
