/*
 * Shows AreList area items as a single-choice list of text rows in a popup, with rows filled from
 * the inherited mList. setNorData loads data with nothing selected. A tap on a row's text first
 * runs setChose and then passes the position to the listener, so the listener sees the new
 * selection already applied. The constructor's type only picks the background shade for unselected
 * rows.
 */
package com.garvonor.wheretogo.ui.pop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class AddressDialogAdapter extends BaseRecyclerAdapter<AreList, AddressDialogAdapter.ViewHolder> {

    /**
     * Picks the palette in bindHolder: 1, 2 and 3 give white, colorf6f6f6 and color_EDEDED to
     * unselected rows, while selected rows are color_C6C6C6 in each case; any other value sets no
     * background.
     */
    private final int type;

    public AddressDialogAdapter(Context context, int type, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
        this.type = type;
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_pop_left_address, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 选中哪一个
     */
    public void setChose(int position) {
        // Only one row can be selected: with three items, setChose(1) leaves the flags false,
        // true, false, and choosing the same row again keeps it selected. An index at or past the
        // size changes nothing, while a negative index passes the guard and clears every flag. The
        // full rebind refreshes each row's color and click handler.
        if (ToolUtils.isList(mList) && position < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == position);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Reads the flag that setChose sets or setNorData clears; an empty list or an index at or past
     * the size answers false.
     */
    public boolean isSelect(int position) {
        if (ToolUtils.isList(mList) && position < mList.size()) {
            return mList.get(position).isSelect();
        } else {
            return false;
        }
    }

    /**
     * Replaces the contents and clears every selection flag; a null or empty list leaves the
     * adapter empty.
     */
    public void setNorData(List<AreList> lists) {
        mList.clear();
        if (ToolUtils.isList(lists)) {
            mList.addAll(lists);
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        AreList areaList = mList.get(position);

        holder.tv_tow_pop_text.setText(areaList.getName());

        switch (type) {
            case 1:
                holder.layout.setBackgroundColor(areaList.isSelect() ? ToolUtils.showColor(context, R.color.color_C6C6C6) : ToolUtils.showColor(context, R.color.white));
                break;
            case 2:
                holder.layout.setBackgroundColor(areaList.isSelect() ? ToolUtils.showColor(context, R.color.color_C6C6C6) : ToolUtils.showColor(context, R.color.colorf6f6f6));
                break;
            case 3:
                holder.layout.setBackgroundColor(areaList.isSelect() ? ToolUtils.showColor(context, R.color.color_C6C6C6) : ToolUtils.showColor(context, R.color.color_EDEDED));
                break;
        }

        // The handler captures the position at bind time; this stays in step because the
        // notifyDataSetChanged in setChose rebinds the rows and replaces each captured position.
        holder.tv_tow_pop_text.setOnClickListener(v -> {
            setChose(position);
            iClickListener.onChoseListener(position);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_tow_pop_text;
        private final LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            tv_tow_pop_text = itemView.findViewById(R.id.tv_tow_pop_text);
        }
    }
}
