package com.garvonor.wheretogo.ui.pop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.GameListBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

/**
 * List of games (contests) in the game dialogs, each row a check mark and the game name. The
 * dialogs keep two of these (inline list and popup) and clear one when the other is picked, so at
 * most one game is selected overall.
 */
public class GameDialogAdapter extends BaseRecyclerAdapter<GameListBean, GameDialogAdapter.ViewHolder> {

    public GameDialogAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_pop_pic_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Selects only pos and clears the rest.
     */
    public void setChose(int pos) {
        // Null or empty list: nothing changes and no refresh is sent.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                // Any pos outside the list, such as -1, clears every game instead of being
                // ignored.
                mList.get(i).setSelect(i == pos);
            }
            // Every row's mark may change, so the whole list is refreshed.
            notifyDataSetChanged();
        }
    }

    /**
     * Clears every selection.
     */
    public void setClear() {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the selected game, or null when none is selected.
     */
    public GameListBean getSelect() {
        // Unlike the setters, this has no isList check, so mList must be set before calling it.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        GameListBean bean = mList.get(position);
        holder.name.setText(ToolUtils.getString(bean.getName()));
        // xuan4 marks the selected row, xuan3 the others; both branches set an icon because
        // recycled holders keep the previous one.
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
