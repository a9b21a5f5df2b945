/*
 * Renders CommonType options as rows, each with a name and a checked or unchecked icon, and keeps
 * the choice to a single option. A row tap first rewrites the selection flags on the items and
 * redraws the whole list. It then reports the position to the click listener, which can read the
 * result back through getSelect.
 */
package com.garvonor.wheretogo.uicom.adapter;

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

public class SelectThrAdapter extends BaseRecyclerAdapter<CommonType, SelectThrAdapter.ViewHolder> {

    public SelectThrAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_select_h, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // The selection state lives on each CommonType rather than in the adapter, so the items
        // keep their flags between rebinds.
        CommonType commonType = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(commonType.getName()));
        boolean select = commonType.isSelect();
        if (select) {
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }
        // setSelect runs before the listener, so a listener that calls getSelect already sees the
        // new choice. The captured position stays current because notifyDataSetChanged rebinds
        // every row.
        holder.lin.setOnClickListener(v -> {
            setSelect(position);
            iClickListener.onChoseListener(position);
        });
    }

    /**
     * Sets the flag on every item, true only at position. With three items, setSelect(1) gives
     * false, true, false; a position outside the list clears all of them.
     */
    public void setSelect(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(position == i);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first flagged item, or null when none is flagged or the list is empty.
     */
    public CommonType getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    /**
     * Holds the row container that receives clicks, the name label and the selection icon.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout lin;
        private final TextView tv_name;
        private final ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            lin = itemView.findViewById(R.id.lin);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
