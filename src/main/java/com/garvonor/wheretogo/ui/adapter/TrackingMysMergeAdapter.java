/*
 * Binds saved-location records to item_mytracking_share_merge rows like the numbered share list,
 * and adds a selection mark to every row. The mark is stored in each record's temp1 field, with
 * "1" meaning selected. setChose toggles one row, refuses a third selection with a toast and
 * refreshes the list. getChoseDate collects the selected records in list order, and bindHolder
 * reads the same field to draw xuan2 or xuan1. Because the state lives in the beans rather than in
 * the views, selection survives scrolling and view recycling.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackingMysMergeAdapter extends BaseRecyclerAdapter<SaveLocationBean, TrackingMysMergeAdapter.ViewHolder> {

    public TrackingMysMergeAdapter(Context context, int type, OnAdapterClickListenerImpl OnAdapterClickListenerImpl) {
        super(context, OnAdapterClickListenerImpl);
        this.type = type;
    }

    /**
     * Only the value 2 is tested; it hides the edit button and shows the delete button.
     */
    private int type;


    @Override
    protected TrackingMysMergeAdapter.ViewHolder getHolder(ViewGroup viewGroup, int vt) {
        View view = inflater.inflate(R.layout.item_mytracking_share_merge, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_select;
        private final TextView tv_del;
        private final TextView tv_edit;
        private final TextView tv_dao;
        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_upload_state;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            tv_del = (TextView) itemView.findViewById(R.id.tv_del);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_dao = (TextView) itemView.findViewById(R.id.tv_dao);
            iv_icon_one = (ImageView) itemView.findViewById(R.id.iv_icon_one);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_upload_state = (TextView) itemView.findViewById(R.id.tv_upload_state);
        }
    }

    @Override
    protected void bindHolder(ViewHolder viewHolder, int position) {
        SaveLocationBean bean = mList.get(position);
        // Both fallback branches set the morentu mipmap, so a record with no pictures never shows
        // a stale recycled image.
        if (ToolUtils.isList(bean.getPicturesList())) {
            if (bean.getPicturesList().size() > 0) {
                GlideUtils.loadImageRound(context, ToolUtils.getString(bean.getPicturesList().get(0).getPath()), viewHolder.iv_icon_one, 3);
            } else {
                viewHolder.iv_icon_one.setImageResource(R.mipmap.morentu);
            }
        } else {
            viewHolder.iv_icon_one.setImageResource(R.mipmap.morentu);
        }


        // Only upload status 3 shows the label, and every other value hides it.
        if (bean.getUploadStatus() == 3) {
            viewHolder.tv_upload_state.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_upload_state.setVisibility(View.GONE);
        }
        if (type == 2) {
            viewHolder.tv_edit.setVisibility(View.GONE);
            viewHolder.tv_del.setVisibility(View.VISIBLE);
        }
        // The zero-based position gets one added, so position 0 with the name "Park" reads "1.
        // Park".
        viewHolder.tv_name.setText((position + 1) + ".  " + ToolUtils.getString(bean.getLocationName()));
        viewHolder.tv_time.setText(ToolUtils.getString(bean.getLastTime()));
        // The wiring here matches the item_mytracking adapter: tv_edit is an item click with the
        // view, tv_del a delete and tv_dao a choose.
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(view, position);
                }
            }
        });

        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) {
                    iClickListener.onDelItemListener(position);
                }
            }
        });

        viewHolder.tv_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });

        // Any temp1 value other than "1" draws xuan1. The icon is therefore set on every bind, and
        // a recycled row always reflects its current record.
        if (ToolUtils.getString(bean.getTemp1()).equals("1")) {
            viewHolder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            viewHolder.iv_select.setImageResource(R.mipmap.xuan1);
        }
    }

    // temp1 == "1" marks a selected track; at most two can be selected
    public void setChose(int i) {
        // The index is checked against the list size. An out-of-range index changes nothing, but
        // the list is still refreshed below.
        if (ToolUtils.isList(mList)) {
            if (i < mList.size()) {
                // Clearing a selection is always allowed, and the two-item cap applies only when
                // selecting.
                if (ToolUtils.getString(mList.get(i).getTemp1()).equals("1")) {
                    mList.get(i).setTemp1("");
                } else {
                    // getChoseDate rescans the whole list, so the count is current. For example,
                    // with rows 0 and 3 selected, tapping row 5 shows the toast and returns before
                    // the refresh. Tapping row 3 first clears it, and row 5 can then be chosen.
                    if (getChoseDate().size() == 2) {
                        ToastUtils.show("最多可选两条轨迹！");
                        return;
                    }
                    // "1" is the only value read as selected, and clearing writes an empty string.
                    mList.get(i).setTemp1("1");
                }
            }
        }
        // A full refresh redraws the selection icon of every visible row, since the toggled row's
        // neighbours are not affected by it.
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, in list order. It holds the same bean objects as mList, so
     * changes made to them show up in this adapter.
     */
    public List<SaveLocationBean> getChoseDate() {
        List<SaveLocationBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (ToolUtils.getString(mList.get(i).getTemp1()).equals("1")) {
                list.add(mList.get(i));
            }
        }
        return list;
    }
}
