/*
 * Shows CommonType options in item_select rows with a check icon and keeps the selection state on
 * the beans themselves. A row tap calls setChose, which either makes that row the only selection
 * or toggles it, depending on the radio flag, and then redraws the list. getChoseIds later reads
 * the same flags to build a comma-separated id string.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class BtnListAdapter extends BaseRecyclerAdapter<CommonType, BtnListAdapter.ViewHolder> {

    /**
     * True gives single-choice behaviour and false lets any number of rows be selected; the
     * constructor always overwrites this default.
     */
    private boolean radio = true;

    public BtnListAdapter(Context context, boolean radio,OnAdapterClickListenerImpl listener) {
        super(context, listener);
        this.radio = radio;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType bean = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(bean.getName()));
        // The icon is set from isSelect on every bind, so a recycled row never keeps the previous
        // row's checkmark.
        if (bean.isSelect()){
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        }else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }
        holder.lin.setOnClickListener(view -> setChose(position));
    }

    /**
     * Does nothing for a position at or past the list size, or when ToolUtils.isList rejects
     * mList.
     */
    public void setChose(int position){
        if (ToolUtils.isList(mList)&&position<mList.size()){
            if (radio){
                // In radio mode every bean is rewritten, so choosing index 2 of four leaves only
                // index 2 selected, even if it was already selected; a selection cannot be cleared
                // this way.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(i==position);
                }
            }else {
                mList.get(position).setSelect(!mList.get(position).isSelect());
            }
            // Redraws every row because in radio mode any row's icon may have changed.
            notifyDataSetChanged();

        }
    }

    /**
     * Joins the ids of selected beans in list order. For example, with ids 3 and 7 selected it
     * builds "3,7," and cuts the trailing comma to return "3,7"; with nothing selected it returns
     * an empty string.
     */
    public String getChoseIds(){
        StringBuilder stringBuilder=new StringBuilder();
        for (CommonType bean:mList) {
            if (bean.isSelect()){
                stringBuilder.append(bean.getId()).append(",");
            }
        }
        String str = stringBuilder.toString();
        if (TextUtils.isEmpty(str)){
            return "";
        }
        str=str.substring(0,str.length()-1);
        return str;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private final LinearLayout lin;
        private final TextView tv_name;
        private final ImageView iv_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lin =  itemView.findViewById(R.id.lin);
            tv_name= itemView.findViewById(R.id.tv_name);
            iv_select= itemView.findViewById(R.id.iv_select);
        }
    }


}
