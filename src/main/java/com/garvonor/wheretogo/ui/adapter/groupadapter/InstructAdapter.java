/*
 * Shows CommonType entries as single-line text rows, each displaying the entry's name passed
 * through ToolUtils.getString. It uses the list, inflater and context kept by BaseRecyclerAdapter
 * and attaches no click handling of its own.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class InstructAdapter extends BaseRecyclerAdapter<CommonType, InstructAdapter.ViewHolder> {


    public InstructAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_set_instruct, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(final ViewHolder holder, final int position) {
        CommonType commonType = mList.get(position);
        // A null entry skips setText, so a recycled row keeps whatever name it showed for its
        // previous entry.
        if (commonType != null) {
            holder.set_num_text.setText(ToolUtils.getString(commonType.getName()));
        }

    }

    /**
     * Looks up the one TextView once per inflated row so binding doesn't search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView set_num_text;

        public ViewHolder(View itemView) {
            super(itemView);
            set_num_text = (TextView) itemView.findViewById(R.id.set_num_text);
        }
    }
}
