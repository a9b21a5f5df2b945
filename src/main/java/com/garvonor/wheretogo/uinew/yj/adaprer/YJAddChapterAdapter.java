/*
 * Lists NearbyImageBean entries as selectable rows showing a title and an order number, and keeps
 * two adapter-wide strings, name and number, that each row's edit fields read from and write into.
 * setChose marks one bean as selected and redraws the list, getSelect finds it again, and
 * bindHolder colors the selected row differently. Row taps go to the listener: the value area
 * reports a choice, and the add button on the last row reports an add. Both edit fields' watchers
 * update name and number on every change, so callers read the typed text through getName and
 * getNumber.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class YJAddChapterAdapter extends BaseRecyclerAdapter<NearbyImageBean, YJAddChapterAdapter.ViewHolder> {
    /**
     * Shared by the name field of every row. It is written by the watchers and by setName, and
     * read by bindHolder and getName.
     */
    private String  name;
    /**
     * Shared by the number field of every row in the same way that name is shared by the name
     * fields.
     */
    private String  number;

    public YJAddChapterAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_custom_line, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Indices at or past the size are ignored. A negative index passes both checks and clears
     * every selection, because no i equals it. For index 2 on four items, only item 2 ends up
     * selected.
     */
    public void setChose(int index) {
        if (!ToolUtils.isList(mList)) return;
        if (index >= mList.size()) return;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(i == index);
        }
        notifyDataSetChanged();
    }

    /**
     * Scans from the top and returns the first bean whose select flag is set, or null when none is
     * selected.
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
    protected void bindHolder(ViewHolder holder, final int position) {
        NearbyImageBean carItemBean = mList.get(position);
        holder.serviceName.setText(carItemBean.getTitle());
        holder.serviceId.setText(String.valueOf(carItemBean.getOrderBy()));
        // Selected rows use the read color for both texts and other rows use color_333333. Both
        // branches set a color, so a reused holder never keeps an earlier row's highlight.
        if (carItemBean.isSelect()) {
            holder.serviceName.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.serviceId.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.serviceName.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.serviceId.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }

        // The last row swaps its value area for the add area. That row's title and number are
        // still bound but hidden, and it cannot be chosen through lin_value.
        if (position == mList.size() - 1) {
            holder.lin_value.setVisibility(View.GONE);
            holder.lin_add.setVisibility(View.VISIBLE);
        } else {
            holder.lin_value.setVisibility(View.VISIBLE);
            holder.lin_add.setVisibility(View.GONE);
        }
        // Recycled holders are refilled from the shared name and number; this fires the watchers,
        // which store the same values back.
        holder.ed_serviceId.setText(number);
        holder.ed_serviceName.setText(name);
        // These listeners capture position at bind time. setChose's notifyDataSetChanged rebinds
        // every row, which keeps the captured positions current.
        holder.tv_add.setOnClickListener(v -> iClickListener.onAddItemListener(position));
        holder.lin_value.setOnClickListener(v -> iClickListener.onChoseListener(position));
    }
    public String getName()
    {
        return name;
    }
    public String getNumber()
    {
        return number;
    }
    public void setName(String n)
    {
        this.name=n;
    }
    public void setNumber(String n)
    {
        this.number=n;
    }

    /**
     * Declared inner, not static, because its watchers assign the adapter's name and number fields
     * and use the adapter's context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout lin_value;
        private final LinearLayout lin_add;
        private final TextView serviceName;
        private final TextView serviceId;
        private final TextView tv_add;
        private final EditText ed_serviceName;
        private final EditText ed_serviceId;

        public ViewHolder(View itemView) {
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
                    // The full text is stored in the shared name before the length check runs.
                    name=s.toString();
                    if (!TextUtils.isEmpty(name)) {
                        // When the text reaches exactly eleven characters, a toast is shown and
                        // the last character is dropped. The setText call runs this watcher again
                        // with ten characters, which passes the check, so the trim happens only
                        // once. setSelection then puts the cursor after the trimmed text.
                        if (name.length() == 11) {
                            ToastUtils.showShort(context, "最多可设置10个字符");
                            name = name.substring(0, name.length() - 1);
                            ed_serviceName.setText(name);
                            ed_serviceName.setSelection(name.length());
                        }
                    }
                    Log.e("=====name", "" + name);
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
                    // The number is stored exactly as typed, with no length or format check.
                    number = s.toString();
                    Log.e("=====number", "" + number);
                }
            });
        }
    }
}
