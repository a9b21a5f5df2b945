/*
 * Shows image thumbnails in a grid whose column count is number, 5 by default; the number sets the
 * row height and which rows get an end margin. Tapping the mark sends onChoseListener and tapping
 * the image sends onItemClickListener. setChose flips the item and refreshes only that row. The
 * selection can be read back as a pic-id string, a list of beans or a count.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GuiJiLookPicSelectAdapter extends BaseRecyclerAdapter<NearbyImageBean, GuiJiLookPicSelectAdapter.ViewHolder> {


    public GuiJiLookPicSelectAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_pic_edit_2, parent, false);
        return new GuiJiLookPicSelectAdapter.ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);

        // The image URL is a fixed host and folder with getPicPath added; centerCrop fills the
        // cell.
        Glide.with(context).load("http://media-host.example" + "/imageUploadPath3" +
                bean.getPicPath()).
                centerCrop().
                into(holder.iv_icon);
        if (bean.isSelect() == true) {
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }

        // Both click handlers keep the position that was bound, and they are set again on each
        // bind.
        holder.iv_select.setOnClickListener(view -> {
            if (iClickListener != null) {
                iClickListener.onChoseListener(position);
            }
        });

        holder.iv_icon.setOnClickListener(view -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(view, position);
            }
        });

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
                holder.itemView.getLayoutParams();
        // The last cell of each row gets a 7dp end margin; with number 5 that is positions 4, 9
        // and 14. Other cells are reset to 0.
        if ((position + 1) % number == 0) {
            marginLayoutParams.setMarginEnd(ScreenUtil.dip2px(context, 7));
        } else {
            marginLayoutParams.setMarginEnd(ScreenUtil.dip2px(context, 0));
        }
        // More columns give shorter cells: 7 columns give 50dp, 5 give 70dp, and any other count
        // gives 100dp.
        if(number==7){
            holder.itemView.getLayoutParams().height= ScreenUtil.dip2px(context, 50);
        }else if(number==5){
            holder.itemView.getLayoutParams().height= ScreenUtil.dip2px(context, 70);
        }else {
            holder.itemView.getLayoutParams().height= ScreenUtil.dip2px(context, 100);
        }

    }

    /**
     * Uses notifyItemChanged, so only the flipped row is rebound.
     */
    public void setChose(int pos) {
        NearbyImageBean bean = mList.get(pos);
        bean.setSelect(!bean.isSelect());
        notifyItemChanged(pos);
    }
    /**
     * Joins getPicId of the selected items; selections of 12 and 15 give "12,15" after the last
     * comma is cut, and no selection gives "".
     */
    public String getPicIds() {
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
     * Returns a new list in adapter order that holds the same bean objects, not copies.
     */
    public List<NearbyImageBean> getSelectList() {
        List<NearbyImageBean> list=new ArrayList<>();
        for (NearbyImageBean bean:mList){
            if(bean.isSelect()){
                list.add(bean);
            }
        }
        return list;
    }
    /**
     * Counts the selected items by scanning the whole list on each call.
     */
    public int getSelectNumber(){
        int select=0;
        for (NearbyImageBean bean:mList){
            if(bean.isSelect()){
                select++;
            }
        }
        return select;
    }
    /**
     * number is used as the divisor in the modulo above, so it must not be 0. setNumber redraws
     * every row because the margins and heights depend on it.
     */
    private int number=5;
    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_select;
        private final ImageView iv_icon;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
