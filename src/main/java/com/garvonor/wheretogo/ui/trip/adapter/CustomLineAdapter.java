/*
 * Lists a location's services as selectable rows, with the last row replaced by an add entry
 * holding two edit fields. setChose marks one bean as selected and rebinds, and the highlight
 * colour follows each bean's select flag. The edit fields' text watchers keep the adapter-wide
 * name and number up to date, and every bind writes those values back into the fields, so the
 * caller reads the typed input through getName and getNumber. Taps on a value row go to
 * onChoseListener and taps on the add button to onAddItemListener, each with the bound position.
 */
package com.garvonor.wheretogo.ui.trip.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

/**
 * Recycler adapter for a location's service items; its last row shows the add entry and the other
 * rows show a selectable service (name and number). The two edit fields write into the
 * adapter-wide name and number, not into a row's bean.
 */
public class CustomLineAdapter extends BaseRecyclerAdapter<NearbyImageBean, CustomLineAdapter.ViewHolder> {

    /**
     * Shared by every row's name field: written by the watcher, read through getName, and pushed
     * back into the field on each bind.
     */
    private String name;
    /**
     * Holds whatever was typed into the number field, with no length limit.
     */
    private String number;

    public CustomLineAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_custom_line, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * An index at or past the size is ignored; a negative one passes the check, so setChose(-1) on
     * three rows clears all three. notifyDataSetChanged rebinds every row to repaint the colours.
     */
    public void setChose(int chosIndex) {
        if (ToolUtils.isList(mList)) {
            if (chosIndex < mList.size()) {
                for (int i = 0; i < mList.size(); i++) {
                    NearbyImageBean chooseBean = mList.get(i);
                    if (i == chosIndex)
                        chooseBean.setSelect(true);
                    else
                        chooseBean.setSelect(false);
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean chooseBean = mList.get(position);
        holder.serviceName.setText(ToolUtils.getString(chooseBean.getServiceName()));
        holder.serviceId.setText(ToolUtils.getString(chooseBean.getServiceId()));
        // Both texts follow the bean's select flag, so they are repainted only when a rebind
        // happens, such as the one setChose triggers.
        if (chooseBean.isSelect()) {
            holder.serviceName.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.serviceId.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.serviceName.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.serviceId.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }

        // The last position always shows the add layout instead of the value layout, so the last
        // bean in mList (the empty input row CustomLineActivity appends) is never shown as a
        // service.
        if (position == mList.size() - 1) {
            holder.lin_value.setVisibility(View.GONE);
            holder.lin_add.setVisibility(View.VISIBLE);
        } else {
            holder.lin_value.setVisibility(View.VISIBLE);
            holder.lin_add.setVisibility(View.GONE);
        }


        // Refilling on every bind runs the text watchers with the current name and number, so
        // binding any row keeps the typed values.
        holder.ed_serviceId.setText(number);
        // setText runs the watchers, which write the same value back, so the fields and the
        // adapter fields stay equal after a bind.
        holder.ed_serviceName.setText(name);
        // The captured position is the one at bind time; setChose's full rebind refreshes it.
        holder.tv_add.setOnClickListener(v -> iClickListener.onAddItemListener(position));
        holder.lin_value.setOnClickListener(v -> iClickListener.onChoseListener(position));

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView serviceName;
        private final TextView serviceId;
        private final LinearLayout lin_add;
        private final TextView tv_add;
        private final EditText ed_serviceName;
        private final EditText ed_serviceId;
        private final LinearLayout lin_value;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lin_value = itemView.findViewById(R.id.lin_value);
            lin_add = itemView.findViewById(R.id.lin_add);
            serviceName = itemView.findViewById(R.id.serviceName);
            serviceId = itemView.findViewById(R.id.serviceId);
            tv_add = itemView.findViewById(R.id.tv_add);
            ed_serviceName = itemView.findViewById(R.id.ed_serviceName);
            ed_serviceId = itemView.findViewById(R.id.ed_serviceId);
            ed_serviceName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 获取输入的名称
                    name = s.toString();
                    // For example, typing a ninth character into "abcdefgh" shows the toast and
                    // trims name back to "abcdefgh".
                    if (!TextUtils.isEmpty(name)) {
                        if (name.length() == 9) { // 判断是否超过指定长度
                            ToastUtils.showShort(context, "最多可设置8个字符");
                            name = name.substring(0, name.length() - 1); // 截取前8个字符
                            // setText runs this watcher again with 8 characters, which passes the
                            // check, so it does not recurse further; the cursor is then moved to
                            // the end because setText resets it.
                            ed_serviceName.setText(name); // 更新EditText的文本
                            ed_serviceName.setSelection(name.length()); // 设置光标位置到文本的末尾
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
                    // Stored as typed, with no trimming or check.
                    number = s.toString();
                }
            });

        }
    }


    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Only the field changes; the edit fields show the new value at their next bind.
     */
    public void setName(String name) {
        this.name = name;
    }


    public void setNumber(String number) {
        this.number = number;
    }

}
