/*
 * Shows a list of NearbyImageBean items as selectable rows, with the last list entry drawn as an
 * entry row holding two text boxes instead of a value row. Selection lives in each bean's select
 * flag: setChose sets it, bindHolder colours selected rows, and getSelect reads it back. Text
 * typed into the entry boxes goes into the adapter's shared name and number fields. getName and
 * getNumber expose those fields, and every bind writes them back into the boxes. Clicks are passed
 * to the listener with the row position, and the caller makes any list changes.
 */
package com.garvonor.wheretogo.uinew.zglg.adapter;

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

public class ZgAddChapter2Adapter extends BaseRecyclerAdapter<NearbyImageBean, ZgAddChapter2Adapter.ViewHolder> {
    /**
     * Shared by every holder because ViewHolder is an inner class; holds the latest text of the
     * name box, cut back to 10 characters when an 11th is typed.
     */
    private String name;
    private String number;

    public ZgAddChapter2Adapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ZgAddChapter2Adapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_custom_line_zg_2, parent, false);
        return new ZgAddChapter2Adapter.ViewHolder(view);
    }

    /**
     * Clears the flag on every item and sets it only at posi, then redraws all rows. For example,
     * posi 2 in a list of 4 leaves items 0, 1 and 3 unselected. A posi at or past the list size
     * changes nothing.
     */
    public void setChose(int posi){
        if(ToolUtils.isList(mList) && posi < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == posi);
            }
            notifyDataSetChanged();
        }
    }

    /**获取选中的数据*/
    public NearbyImageBean getSelect(){
        // Returns the first selected item, scanning from index 0, or null when no flag is set.
        for (int i= 0; i < mList.size(); i++){
            if (mList.get(i).isSelect()){
                return  mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        holder.serviceName.setText(bean.getTitle());
        holder.serviceId.setText(String.valueOf(bean.getOrderBy()));

        if (bean.isSelect()){
            holder.serviceName.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.serviceId.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.serviceName.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.serviceId.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }
        // The final list entry is kept for the entry row. With 3 items, positions 0 and 1 show
        // values and position 2 shows the add boxes.
        if (position == mList.size() - 1){
            //添加
            holder.lin_value.setVisibility(View.GONE);
            holder.lin_add.setVisibility(View.VISIBLE);
        } else {
            //展示
            holder.lin_value.setVisibility(View.VISIBLE);
            holder.lin_add.setVisibility(View.GONE);
        }
        // Refilling these from the shared name and number fires the text watchers, which store the
        // same values back.
        holder.ed_serviceId.setText(number);
        holder.ed_serviceName.setText(name);

        //添加
        holder.tv_add.setOnClickListener(view->{
            iClickListener.onAddItemListener(position);
        });
        //展示或者点选
        holder.lin_value.setOnClickListener(view->{
            iClickListener.onChoseListener(position);
        });
    }

    /**
     * Non-static so its text watchers can write the enclosing adapter's name and number fields.
     */
    class ViewHolder extends  RecyclerView.ViewHolder{
        private final TextView tv_add;
        private final LinearLayout lin_add;
        private final LinearLayout lin_value;
        private final TextView serviceName;
        private final TextView serviceId;
        private final EditText ed_serviceName;
        private final EditText ed_serviceId;

        public ViewHolder(View view) {
            super(view);
            //项目容器
            lin_value = view.findViewById(R.id.lin_value);
            //添加容器
            lin_add = view.findViewById(R.id.lin_add);

            //项目名称
            serviceName = view.findViewById(R.id.serviceName);
            //项目推荐编号
            serviceId = view.findViewById(R.id.serviceId);
            //添加后
            tv_add = view.findViewById(R.id.tv_add);

            //添加的时候输入的项目名称
            ed_serviceName = view.findViewById(R.id.ed_serviceName);
            ed_serviceName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    name = editable.toString();

                    if(!TextUtils.isEmpty(name)){
                        // Typing an 11th character removes it and shows a warning. setText fires
                        // this watcher again with 10 characters, which passes the check, and the
                        // cursor is then moved back to the end.
                        if(name.length() == 11){
                            ToastUtils.showShort(context, "最多可设置10个字符");
                            name = name.substring(0, name.length() - 1);
                            ed_serviceName.setText(name);
                            ed_serviceName.setSelection(name.length());
                        }
                    }
                    Log.e("=====name", "" + name);
                }
            });

            //添加的时候输入的项目推荐编号
            ed_serviceId =view.findViewById(R.id.ed_serviceId);
            ed_serviceId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stored without checks, so clearing the box stores an empty string.
                    number = editable.toString();
                    Log.e("=====number", "" + number);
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
     * A value set here appears in the entry boxes the next time the last row is bound.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
