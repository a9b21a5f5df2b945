/*
 * Adapts a list of PicTypesBean into tag rows that show a name and a selected or unselected icon;
 * setChose leaves at most one item selected. The adapter owns its list: setData copies the given
 * items in. Selection lives in each bean's select flag, which clearData, setChose and row clicks
 * change before asking the view to redraw. A click on either the name or the icon selects that row
 * and then forwards the event to the optional click listener.
 */
package com.garvonor.wheretogo.ui.huodong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.taglayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class FlowTagAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    private final List<PicTypesBean> mDataList;
    protected OnAdapterClickListenerImpl iClickListener;

    public FlowTagAdapter(Context mContext) {
        this.mContext = mContext;
        this.mDataList = new ArrayList<>();
    }

    public FlowTagAdapter(Context mContext, OnAdapterClickListenerImpl iClickListener) {
        this.mContext = mContext;
        this.iClickListener = iClickListener;
        this.mDataList = new ArrayList<>();
    }

    public List<PicTypesBean> getData() {
        return mDataList;
    }

    /**
     * Clears first, so data that ToolUtils.isList rejects leaves the adapter empty rather than
     * keeping the old items.
     */
    public void setData(List<PicTypesBean> data) {
        mDataList.clear();
        if (ToolUtils.isList(data)) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }


    public void clearData() {
        if (ToolUtils.isList(mDataList)) {
            for (int i = 0; i < mDataList.size(); i++) {
                PicTypesBean item = mDataList.get(i);
                item.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setChose(int position) {
        // A position at or past the end changes nothing. A negative position passes the check and
        // deselects every item, since no index equals it.
        if (ToolUtils.isList(mDataList) && position < mDataList.size()) {
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setSelect(i == position);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Returns a new list of every flagged item, so it can hold more than one when setData supplied
     * several beans that were already selected.
     */
    public List<PicTypesBean> getChoseData() {


        List<PicTypesBean> data = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            PicTypesBean item = mDataList.get(i);
            if (item.isSelect()) {
                data.add(item);
            }
        }
        return data;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each redraw after
        // notifyDataSetChanged rebuilds the row views.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_flow_one, null);
        TextView name = inflate.findViewById(R.id.name);
        ImageView iv_select = inflate.findViewById(R.id.iv_select);
        PicTypesBean item = mDataList.get(position);
        name.setText(item.getName());
        iv_select.setImageResource(item.isSelect() ? R.mipmap.xuan4 : R.mipmap.xuan3);
        name.setOnClickListener(v -> {
            setChose(position);
            if (iClickListener != null) {
                iClickListener.onItemClickListener(v, position);
            }
        });

        iv_select.setOnClickListener(v -> {
            setChose(position);
            if (iClickListener != null) {
                iClickListener.onItemClickListener(v, position);
            }
        });
        return inflate;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }


}
