/*
 * Shows the same picture-category rows with a larger item layout, and keeps at most one category
 * selected through each bean's select flag. setChose and setChoseId rewrite the flags and then
 * redraw the list, bindHolder renders them, and getSelect reads the first selected bean back.
 * Unlike the string match in the other category adapters, setChoseId here compares ids as numbers.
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

public class PicTypeAdapter2 extends BaseRecyclerAdapter<PicTypesBean, PicTypeAdapter2.ViewHolder> {
    public PicTypeAdapter2(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_travel_add_type_more_max, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Toggles entry p and clears all others. Tapping the selected row therefore deselects it, and
     * tapping another row moves the selection to it. The list is left untouched when
     * ToolUtils.isList rejects mList.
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
     * Both ids go through ToolUtils.getIntValue before comparison. Any two id strings that it maps
     * to the same number count as a match even when the strings differ, and every row whose value
     * matches ends up selected.
     */
    public void setChoseId(String id){
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean bean = mList.get(i);
                bean.setSelect(ToolUtils.getIntValue(bean.getId())==ToolUtils.getIntValue(id));

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first bean with its flag set, or null if there is none.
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
        // A selected row gets the alternate icon and the read color for its name. An unselected
        // row gets the default icon and color_333333. Both are set every time because rows are
        // recycled.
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
