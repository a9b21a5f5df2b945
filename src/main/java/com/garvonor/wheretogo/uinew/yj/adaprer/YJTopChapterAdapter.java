/*
 * Renders NearbyImageBean titles as a row of tabs and keeps the choice on each bean's select flag.
 * Tapping a title first marks it through setChose, which clears the other flags and rebinds the
 * rows. It then notifies onChoseListener, so the listener can read the new choice through
 * getSelect.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class YJTopChapterAdapter extends BaseRecyclerAdapter<NearbyImageBean, YJTopChapterAdapter.ViewHolder> {


    public YJTopChapterAdapter(Context context, OnAdapterClickListenerImpl viewHolderClick) {
        super(context, viewHolderClick);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_top_service, parent, false);
        return new ViewHolder(view);
    }

    public void setChose(int pos) {
        // The guard skips lists that ToolUtils.isList rejects and any index at or past the end. A
        // negative pos passes the guard and clears every flag: setChose(-1) on three items leaves
        // none selected.
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == pos);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first flagged bean scanning from index 0, or null when none is flagged.
     */
    public NearbyImageBean getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        holder.name.setText(bean.getTitle());
        // The first item hides its divider view, so separators appear only between titles.
        if (position == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        // Selected titles use R.color.read and others color_333333; both branches are needed
        // because holders are reused.
        if (bean.isSelect()) {
            holder.name.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.name.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }
        holder.name.setOnClickListener(v -> {
            // setChose runs before the listener, so the state is already updated when the callback
            // fires.
            setChose(position);
            iClickListener.onChoseListener(position);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView view;
        private final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            name = itemView.findViewById(R.id.name);
        }
    }
}
