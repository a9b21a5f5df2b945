/*
 * Shows picture categories in a compact row layout with a check icon and a name, and keeps a
 * single selected category in the beans' select flags. Callers change the selection with setChose
 * or setChoseId, both of which redraw the whole list. They read it back with getSelect, while
 * bindHolder only renders the current flags.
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

public class PicTypeMiniAdapter extends BaseRecyclerAdapter<PicTypesBean, PicTypeMiniAdapter.ViewHolder> {
    public PicTypeMiniAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_travel_add_type_more_mini, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Flips the flag of entry p and resets every other entry. A second call with the same p
     * deselects it. The loop and the redraw run only when ToolUtils.isList accepts mList.
     */
    public void setChose(int p){
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean bean = mList.get(i);
                if(i==p){
                    bean.setSelect(!bean.isSelect());
                }else {
                    bean.setSelect(false);
                }

            }
            notifyDataSetChanged();
        }
    }
    /**
     * Marks as selected each bean whose id equals id exactly as a String and clears every other
     * bean.
     */
    public void setChoseId(String id){
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean bean = mList.get(i);
                bean.setSelect(bean.getId().equals(id));
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Gives the first selected bean in list order, or null when nothing is selected.
     */
    public PicTypesBean getSelect(){
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).isSelect()){
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        // Icon and name color are reset on every bind so that recycled rows don't carry the
        // previous row's selection look.
        if (bean.isSelect()) {
            holder.pic.setImageResource(R.mipmap.xuan4);
            holder.name.setTextColor(context.getResources().getColor(R.color.read));
        } else {
            holder.pic.setImageResource(R.mipmap.xuan3);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_333333));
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
