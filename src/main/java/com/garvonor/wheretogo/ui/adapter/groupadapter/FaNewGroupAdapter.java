/*
 * Lists groups with start date, name and sign-up count, and keeps a single-choice selection inside
 * the row beans. Tapping a row calls setSelect itself, which rewrites every bean's flag and
 * redraws the list, and getSelect later reads the chosen bean back.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class FaNewGroupAdapter extends BaseRecyclerAdapter<GroupListBean, FaNewGroupAdapter.ViewHolder> {

    public FaNewGroupAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_san, parent,false);
        return new ViewHolder(view);
    }
    /**
     * Marks only the bean at position as selected and clears all others. For example, with three
     * rows, setSelect(1) leaves the flags false, true, false. An index outside the list clears
     * every flag, and the whole list is redrawn each time.
     */
    public void setSelect(int position){
        for(int i= 0;i<mList.size();i++){
            mList.get(i).setSelect(position==i);
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the first selected bean in list order, or null when nothing is selected or the list
     * is empty.
     */
    public GroupListBean getSelect(){
        for(int i = 0;i<mList.size();i++){
            if(mList.get(i).isSelect()){
                return mList.get(i);
            }
        }
        return null;
    }
    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        GroupListBean groupListBean = mList.get(position);
        holder.tv_date.setText(TimeUtil.getTime(groupListBean.getStartTime(),"yyyy-MM-dd"));
        holder.tv_name.setText(ToolUtils.getString(groupListBean.getGroupName()));
        holder.tv_count.setText(groupListBean.getSignUpCount()+"");
        // The highlight comes from the bean's flag, so it survives row recycling without any state
        // kept in the holder.
        if(groupListBean.isSelect()){
            holder.ll_lin.setBackgroundColor(ToolUtils.showColor(context, R.color.map_switch));
        }else{
            holder.ll_lin.setBackgroundColor(ToolUtils.showColor(context, R.color.white));
        }
        // The position is captured when the row is bound; the full redraw in setSelect rebinds
        // rows, so captured positions are refreshed after each selection.
        holder.ll_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(position);
            }
        });
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_name;
        private TextView tv_count;
        private LinearLayout ll_lin;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            ll_lin = itemView.findViewById(R.id.ll_lin);

        }
    }
}
