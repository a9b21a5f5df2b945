/*
 * Binds PicTypesBean items to rows of a check icon and a name; the selection lives in each bean's
 * select flag, which setChose writes and getSelect and bindHolder read back.
 */
package com.garvonor.wheretogo.ui.pop.adapter;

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

/**
 * Grid of shooting-location types in the trip filter dialog. Exactly one type stays selected: a
 * tap selects it and never clears it, because the dialog reads getSelect().getId() unchecked.
 */
public class TripTypeAdapter extends BaseRecyclerAdapter<PicTypesBean, TripTypeAdapter.ViewHolder> {

    public TripTypeAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_travel_add_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Selects only pos; an out-of-range pos leaves the selection as it was.
     */
    public void setChose(int pos) {
        // With three items, setChose(-1) or setChose(3) fails the range check and returns before
        // notifyDataSetChanged, so nothing is redrawn either.
        if (ToolUtils.isList(mList) && pos >= 0 && pos < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == pos);
            }
            // A full refresh is used because both the old and the new selected row change their
            // icon.
            notifyDataSetChanged();
        }
    }

    /**
     * Scans from index 0 and returns the first selected bean. Unlike setChose it does not check
     * mList with ToolUtils.isList, so the list must have been set before this is called.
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
        PicTypesBean picTypesBean = mList.get(position);
        holder.name.setText(picTypesBean.getName());
        // Both branches set an image, so a recycled holder never keeps the previous row's icon.
        if (picTypesBean.isSelect()) {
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
