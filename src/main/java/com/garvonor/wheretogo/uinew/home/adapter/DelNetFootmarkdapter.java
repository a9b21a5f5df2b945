/*
 * Lists uploaded navigation records in a multi-select list for deletion, using the same row layout
 * as the other delete lists. bindHolder shows each record's coordinate name, collection date and a
 * check icon from the bean's boolean select flag. A row tap calls setChose to flip that flag, and
 * getChoseIds collects the ids of selected records for the caller.
 */
package com.garvonor.wheretogo.uinew.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class DelNetFootmarkdapter extends BaseRecyclerAdapter<MyUplaodNavigationBean, DelNetFootmarkdapter.ViewHolder> {

    public DelNetFootmarkdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_track_del_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MyUplaodNavigationBean bean = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(bean.getCoordinateName()));
        holder.tv_time.setText(ToolUtils.getString(bean.getCollectionDate()));
        // The icon is chosen from the bean's flag on every bind, so a recycled row shows the state
        // of its new record.
        if (bean.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }

        // The position captured here is the one from this bind.
        holder.linear.setOnClickListener(v -> {
            setChose(position);
        });
    }


    /**
     * Negates the select flag of the record at pos, so a second tap deselects it; pos at or past
     * the list size is ignored.
     */
    public void setChose(int pos) {
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                mList.get(pos).setSelect(!mList.get(pos).isSelect());
            }
        }
        // Runs even when nothing changed, and redraws all rows so the icons follow the flags.
        notifyDataSetChanged();
    }

    /**
     * Returns the getId values of selected records, each followed by a comma. For example, two
     * selected records with ids 12 and 15 give "12,15,". With no selection it returns "".
     */
    public String getChoseIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                ids.append(mList.get(i).getId()).append(",");
            }
        }
        return ids.toString();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linear;
        private final ImageView iv_select;
        private final TextView tv_name;
        private final TextView tv_time;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            linear = itemView.findViewById(R.id.linear);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
