/*
 * Keeps a list of CommonType options, each row showing a title and a checked or unchecked icon,
 * and lets several options be switched on at the same time. A tap on a row first passes its
 * position to the click listener, then flips that item's flag and redraws the whole list.
 * getSelect then collects whichever items are flagged. The items come from mList, which
 * BaseRecyclerAdapter holds.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付设置适配器
 */
public class PopPaySettingsAdapter extends BaseRecyclerAdapter<CommonType,PopPaySettingsAdapter.ViewHolder> {
    public PopPaySettingsAdapter(Context context, OnAdapterClickListenerImpl listenerImpl) {
        super(context, listenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.pop_pay_setting, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Flips the flag of the item at position and leaves every other item alone, so this is
     * multiple choice, not single choice. A position outside the list flips nothing, but the list
     * is still redrawn.
     */
    public void setSelect(int position){
        for (int i = 0; i < mList.size(); i++) {
            if(position==i){
                mList.get(i).setSelect(!mList.get(i).isSelect());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the flagged items in display order. It is empty when nothing is
     * flagged.
     */
    public List<CommonType> getSelect(){
        List<CommonType>commonTypeList=new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).isSelect()) commonTypeList.add(mList.get(i));
        }
        return commonTypeList;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        CommonType type=mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(type.getName()));
        if(type.isSelect()){
            holder.iv_icon.setImageResource(R.mipmap.xuan4);
        }else{
            holder.iv_icon.setImageResource(R.mipmap.xuan3);
        }
        // position is the value captured when the row was bound, so a tap reports the index the
        // row had at bind time.
        holder.ll_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the toggle, so it still sees the item's state from
                // before the tap.
                iClickListener.onChoseListener(position);
                setSelect(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_lin;
        private TextView tv_title;
        private ImageView iv_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            iv_icon=itemView.findViewById(R.id.iv_icon);
            ll_lin=itemView.findViewById(R.id.ll_lin);
        }
    }
}
