/*
 * Shows picture-category rows whose check icons can be set either for many rows or for a single
 * row. setChose toggles one row and leaves the others as they are, while setChoseDan keeps at most
 * one row selected. getSelectList collects the flagged beans, and bindHolder changes only the
 * icon, leaving the name color as the layout defines it.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class PicTypeMoreAdapter extends BaseRecyclerAdapter<PicTypesBean, PicTypeMoreAdapter.ViewHolder> {
    public PicTypeMoreAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_travel_add_type_more, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Multi-select toggle: only entry p flips and the other flags stay as they were. With rows 0
     * and 2 selected, setChose(1) leaves rows 0, 1 and 2 selected.
     */
    public void setChose(int p){
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean bean = mList.get(i);
                if(i==p){
                    bean.setSelect(!bean.isSelect());
                }

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Single-select toggle: p flips and every other row is cleared. Unlike setChose, this method
     * has no ToolUtils.isList check before it loops over mList.
     */
    public void setChoseDan(int p){
        for (int i = 0; i < mList.size(); i++) {
            if(p==i){
                mList.get(i).setSelect(!mList.get(i).isSelect());
            }else {
                mList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Returns a new list of every selected bean in display order. It is empty when none is
     * selected.
     */
    public List<PicTypesBean> getSelectList(){
        List<PicTypesBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
         if(mList.get(i).isSelect()){
             list.add(mList.get(i));
         }
        }
        return list;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        if (bean.isSelect()) {
            holder.pic.setImageResource(R.mipmap.xuan4);
        } else {
            holder.pic.setImageResource(R.mipmap.xuan3);
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView pic;
        private final TextView name;
        public ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.name);

        }
    }
}
