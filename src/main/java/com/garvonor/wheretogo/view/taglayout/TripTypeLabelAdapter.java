/*
 * Adapter that keeps its own list of PicTypesBean items and draws each one as a name next to a
 * selection icon. Tapping either the name or the icon calls setChose, which leaves only that item
 * selected and redraws the list, then passes the click to an optional listener. getChoseData reads
 * the same selection flags back. The selection state lives in each bean's flag, not in the
 * adapter.
 */
package com.garvonor.wheretogo.view.taglayout;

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

import java.util.ArrayList;
import java.util.List;

public class TripTypeLabelAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    /**
     * setData copies items into this list, so later changes to the caller's list do not reach the
     * adapter. getData returns the live list, so edits made through it skip notifyDataSetChanged.
     */
    private final List<PicTypesBean> mDataList;
    /**
     * Stays null with the one-argument constructor; click handlers check for null before calling
     * it.
     */
    protected OnAdapterClickListenerImpl iClickListener;

    public TripTypeLabelAdapter(Context view) {
        this.mContext = view;
        mDataList = new ArrayList<>();
    }

    public TripTypeLabelAdapter(Context view, OnAdapterClickListenerImpl listener) {
        this.mContext = view;
        this.iClickListener = listener;
        mDataList = new ArrayList<>();
    }

    public List<PicTypesBean> getData() {
        return this.mDataList;
    }

    public void setData(List<PicTypesBean> data) {
        // Clearing first means that if data fails the isList check, the adapter ends up empty
        // instead of keeping its old items.
        this.mDataList.clear();//清除之前的数据
        if (ToolUtils.isList(data)) {
            this.mDataList.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    public void clearData() {
        if (ToolUtils.isList(mDataList)) {
            for (int i = 0; i < mDataList.size(); i++) {
                // Changes the flag on the shared bean objects, so the caller's references see the
                // change too.
                mDataList.get(i).setSelect(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 选中
     */
    public void setChose(int choseId) {
        // Only the upper bound is checked. With 3 items, choseId 3 does nothing and skips the
        // refresh. choseId -1 passes the check, matches no index, and so clears every selection.
        if (ToolUtils.isList(mDataList) && choseId < mDataList.size()) {
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setSelect(i == choseId);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * 返回选中的数据信息
     */
    public List<PicTypesBean> getChoseData() {
        // Returns a new list in data order. It can hold several items if setData brought in beans
        // that were already flagged.
        List<PicTypesBean> beanList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            PicTypesBean item = mDataList.get(i);
            if (item.isSelect()) {
                beanList.add(item);
            }
        }
        return beanList;
    }


    @Override
    public boolean isSelectedPosition(int i) {
        // Returns false for every position; selection comes only from the bean flags.
        return false;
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
        // The position serves as the ID, so IDs are not stable across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call; the recycled convertView is not reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trip_more_classify3, null);
        TextView name = convertView.findViewById(R.id.name);
        ImageView ivSelect = convertView.findViewById(R.id.iv_select);
        PicTypesBean typesBean = mDataList.get(position);
        name.setText(typesBean.getName());
        ivSelect.setImageResource(typesBean.isSelect() ? R.mipmap.xuan4 : R.mipmap.xuan3);
        name.setOnClickListener(view -> {
            // The selection is updated before the listener runs, so the listener already sees the
            // new state through getChoseData.
            setChose(position);
            OnAdapterClickListenerImpl listener = iClickListener;
            if (listener != null) {
                listener.onItemClickListener(view, position);
            }
        });
        // Repeats the name handler so the icon is a tap target too.
        ivSelect.setOnClickListener(view -> {
            setChose(position);
            OnAdapterClickListenerImpl listener = iClickListener;
            if (listener != null) {
                listener.onItemClickListener(view, position);
            }
        });
        return convertView;
    }
}
