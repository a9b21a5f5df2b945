/*
 * Lists saved routes (NearbyImageBean) with a running number, a name, a date and a selection icon.
 * setSelect chooses the mode: 1 means single choice, and any other value lets each row toggle on
 * its own. Since the field starts at 0, multi-select applies until setSelect(1) is called. Callers
 * route taps to setChose, which updates the select flags and redraws the list. getSelect reads the
 * chosen items back.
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
import com.garvonor.wheretogo.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyLineSelectAdapter extends BaseRecyclerAdapter<NearbyImageBean, MyLineSelectAdapter.ViewHolder> {

    private int select;// 1?单选:其他多选

    public MyLineSelectAdapter(Context context, OnAdapterClickListenerImpl iAdapterClickListenerImpl) {
        super(context, iAdapterClickListenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_line_travel_my_select, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 设置选中
     */
    public void setChose(int position) {
        // In single mode every flag is rewritten so that only position stays set; in the other
        // mode only the tapped item flips. The position must be a valid index, because mList.get
        // is called with it directly.
        if(select == 1){//单选
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == position);
            }
        }else{
            NearbyImageBean imageBean = mList.get(position);
            imageBean.setSelect(!imageBean.isSelect());
        }
        notifyDataSetChanged();
    }

    /**
     * 获取已选列表
     */
    public List<NearbyImageBean> getSelect() {
        // Builds a new list of the selected items in list order. It holds the same objects as
        // mList and is empty when nothing is selected.
        List<NearbyImageBean> imageBeans = new ArrayList<>();
        for(int i = 0;i<mList.size();i++){
            NearbyImageBean imageBean = mList.get(i);
            if(imageBean.isSelect()){
                imageBeans.add(imageBean);
            }
        }
        return imageBeans;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean imageBean = mList.get(position);
        // The number shown is the adapter position plus one, so the first row shows 1.
        holder.tv_traceId.setText(String.valueOf(position + 1));
        holder.tv_traceName.setText(imageBean.getTraceName());
        // The record date is preferred. When it is null or empty, the time field is formatted
        // instead; both use the pattern yyyy-MM-dd through TimeUtil.getTime.
        if(!TextUtils.isEmpty(imageBean.getRecordDate())){
            holder.tv_recordDate.setText(TimeUtil.getTime(imageBean.getRecordDate(), "yyyy-MM-dd"));
        }else{
            holder.tv_recordDate.setText(TimeUtil.getTime(imageBean.getTime(), "yyyy-MM-dd"));
        }
        // The icon reflects the flag set by setChose, so the notifyDataSetChanged there redraws
        // it.
        if(imageBean.isSelect()){
            holder.iv_select.setImageResource(R.mipmap.xuan4);
        }else{
            holder.iv_select.setImageResource(R.mipmap.xuan3);
        }
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_traceName;
        private final TextView tv_traceId;
        private final TextView tv_recordDate;
        private final ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_traceName = itemView.findViewById(R.id.tv_traceName);
            tv_traceId = itemView.findViewById(R.id.tv_traceId);
            tv_recordDate = itemView.findViewById(R.id.tv_recordDate);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
