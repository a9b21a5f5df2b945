/*
 * Lists saved location records in a multi-select list for deletion. bindHolder shows each record's
 * name, save time and a check icon, and tapping the row calls setChose, which flips the record's
 * selection. Selection is kept in each bean's temp1 field, where the value "1" means selected, so
 * it stays with the data and not with recycled views. When the user confirms, the caller reads the
 * selected ids from getChoseIds.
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
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class DelLocalLocusAdapter extends BaseRecyclerAdapter<SaveLocationBean, DelLocalLocusAdapter.ViewHolder> {

    public DelLocalLocusAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_track_del_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        SaveLocationBean bean = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(bean.getLocationName()));
        holder.tv_time.setText(ToolUtils.getString(bean.getSaveTime()));

        // The equals("1") check runs on the result of ToolUtils.getString, not on the raw field;
        // only "1" shows the selected icon and any other value shows the unselected one.
        if (ToolUtils.getString(bean.getTemp1()).equals("1")) {
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }

        // The listener captures the position given at bind time and passes it to setChose.
        holder.linear.setOnClickListener(v -> {
            setChose(position);
        });
    }


    /**
     * Flips the selection mark on the record at pos: "1" becomes "", and any other value, such as
     * "" or "0", becomes "1". If pos is not below the list size, nothing changes.
     */
    public void setChose(int pos) {
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                if (ToolUtils.getString(mList.get(pos).getTemp1()).equals("1")) {
                    mList.get(pos).setTemp1("");
                } else {
                    mList.get(pos).setTemp1("1");
                }
            }
        }
        // Runs whether or not a record changed, and rebinds every row so the icons match the temp1
        // values.
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of every record whose temp1 is "1", each followed by a comma. For example,
     * selected ids 3 and 7 give "3,7,". With no selection it returns "".
     */
    public String getChoseIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (ToolUtils.getString(mList.get(i).getTemp1()).equals("1")) {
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
