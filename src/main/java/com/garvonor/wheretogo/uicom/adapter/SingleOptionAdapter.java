/*
 * Binds CommonType options to rows with a name and a selection icon, and offers three ways to work
 * with the choice: select by index, select by id, and read back the selected item. Selection state
 * is kept in each item's select flag. Both setters rewrite every flag and then redraw the whole
 * list.
 */
package com.garvonor.wheretogo.uicom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class SingleOptionAdapter extends BaseRecyclerAdapter<CommonType, SingleOptionAdapter.ImgHolder> {

    public SingleOptionAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.pop_item_single_option_h, parent, false);
        return new ImgHolder(inflate);
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        CommonType commonType = mList.get(position);
        if (commonType.isSelect()) {
            holder.icon.setImageResource(R.mipmap.xuan2);
        } else {
            holder.icon.setImageResource(R.mipmap.xuan1);
        }
        holder.text.setText(commonType.getName());
    }

    /**
     * Marks only the item at index, so setIndex(0) on two items gives true, false. An index of -1
     * or one past the end clears every item.
     */
    public void setIndex(int index){
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(index==i);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by id instead of position. A null or unknown id clears all flags, and several items
     * sharing that id would all be selected.
     */
    public void setChose(String id) {
        for (CommonType option : mList) {
            option.setSelect(option.getId().equals(id));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected item in list order, or null if none is selected.
     */
    public CommonType getChose() {
        for (CommonType option : mList) {
            if (option.isSelect()) {
                return option;
            }
        }
        return null;
    }

    static class ImgHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView text;

        public ImgHolder(View itemView) {
            super(itemView);
            icon= itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }
    }
}
