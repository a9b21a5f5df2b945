/*
 * Lists picture categories as rows with a check icon and a name, and keeps at most one of them
 * selected. The selection lives in each PicTypesBean's select flag. setChose and setChoseId
 * rewrite that flag across the whole list and then call notifyDataSetChanged. bindHolder only
 * renders the flag, and getSelect reads it back for the caller.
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

public class PicTypeAdapter extends BaseRecyclerAdapter<PicTypesBean, PicTypeAdapter.ViewHolder> {
    public PicTypeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_travel_add_type_more, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Toggles entry p and clears every other entry, so at most one stays selected. With A, B and C
     * where A is selected, setChose(0) leaves nothing selected and setChose(2) leaves only C.
     * Nothing happens unless ToolUtils.isList accepts mList.
     */
    public void setChose(int p) {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean bean = mList.get(i);
                if (i == p) {
                    bean.setSelect(!bean.isSelect());
                } else {
                    bean.setSelect(false);
                }

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Selects exactly the entries whose id string equals id and clears the rest. Because the match
     * is an exact String comparison, "7" and "07" do not match.
     */
    public void setChoseId(String id) {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean bean = mList.get(i);
                bean.setSelect(bean.getId().equals(id));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Scans in list order and returns the first selected entry, or null when none is selected.
     */
    public PicTypesBean getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        // Both branches set the icon and the text color because a recycled holder would otherwise
        // keep the styling of the previous row.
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
