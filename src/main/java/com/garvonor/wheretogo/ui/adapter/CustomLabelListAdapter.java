/*
 * Lists selectable label beans, with the last row turned into an input area for adding a new
 * label. setChose leaves only the bean at the given position selected and rebinds; getSelect
 * returns the first selected bean or null. The adapter-wide name and number fields hold the text
 * typed into the add row: the watchers update them on each edit, bindHolder refills the boxes from
 * them, and the host reads them through getName and getNumber. Row taps and add-button taps are
 * passed to iClickListener along with the bound position.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class CustomLabelListAdapter extends BaseRecyclerAdapter<PicTypesBean, CustomLabelListAdapter.ViewHolder> {
    /**
     * Text of the name box in the add row, shared by the whole adapter rather than stored per
     * bean; null until typed or set.
     */
    private String name;
    /**
     * Text of the number box, kept as a raw string with no parsing here.
     */
    private String number;

    public CustomLabelListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_custom_label, parent,
                false);
        return new ViewHolder(view);
    }

    /**
     * Positions at or beyond the list size, and lists for which ToolUtils.isList is false, are
     * ignored and the selection is unchanged. Otherwise setChose(2) on four items leaves only
     * index 2 selected. A negative position passes the check and clears every selection.
     */
    public void setChose(int position) {
        if (ToolUtils.isList(mList) && position < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == position);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Scans in order and returns the first selected bean, or null when none is selected; setChose
     * leaves at most one bean selected.
     */
    public PicTypesBean getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean bean = mList.get(position);
        holder.serviceName.setText(bean.getName());
        // The row's number comes from the bean's orderBy value.
        holder.serviceId.setText(String.valueOf(bean.getOrderBy()));
        if (bean.isSelect()) {
            holder.serviceName.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.serviceId.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.serviceName.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.serviceId.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }

        // The last position is always the add row, so the bean at that index has its name and
        // colour bound but its value area hidden; a one-item list shows only the add row.
        if (position == mList.size() - 1) {
            holder.lin_value.setVisibility(View.GONE);
            holder.lin_add.setVisibility(View.VISIBLE);
        } else {
            holder.lin_value.setVisibility(View.VISIBLE);
            holder.lin_add.setVisibility(View.GONE);
        }
        // Refilling these from the shared name and number fires the watchers, which store the
        // same values back.
        holder.ed_serviceId.setText(number);
        holder.ed_serviceName.setText(name);
        // Both listeners capture the position from this bind, so the index they report is the one
        // this view was last bound with.
        holder.tv_add.setOnClickListener(v -> {
            iClickListener.onAddItemListener(position);
        });
        holder.lin_value.setOnClickListener(v -> {
            iClickListener.onChoseListener(position);
        });
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout lin_value;
        private final LinearLayout lin_add;
        private final TextView serviceName;
        private final TextView serviceId;
        private final TextView tv_add;
        private final EditText ed_serviceName;
        private final EditText ed_serviceId;

        public ViewHolder(View view) {
            super(view);
            lin_value = view.findViewById(R.id.lin_value);
            lin_add = view.findViewById(R.id.lin_add);
            serviceName = view.findViewById(R.id.serviceName);
            serviceId = view.findViewById(R.id.serviceId);
            tv_add = view.findViewById(R.id.tv_add);
            ed_serviceName = view.findViewById(R.id.ed_serviceName);
            ed_serviceId = view.findViewById(R.id.ed_serviceId);
            ed_serviceName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    name = s.toString();
                    if (!TextUtils.isEmpty(name)) {
                        // A length of exactly 7 means one character was typed past the 6-character
                        // limit, so the last one is dropped, e.g. "abcdefg" becomes "abcdef".
                        if (name.length() == 7) {
                            ToastUtils.showShort(context, "最多可设置6个字符");
                            name = name.substring(0, name.length() - 1);
                            // setText re-enters this watcher with 6 characters, which passes the
                            // check and only stores name again; the cursor is then moved to the
                            // end because setText resets the selection.
                            ed_serviceName.setText(name);
                            ed_serviceName.setSelection(name.length());
                        }
                    }
                }
            });
            ed_serviceId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The number is stored on every change with no length limit or validation.
                    number = s.toString();
                }
            });
        }
    }

}
