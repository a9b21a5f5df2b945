/*
 * Lists users with their expense exemption. With type 1 a row shows a type name; with any other
 * type it shows a comma-separated list of dates, each reformatted by TimeUtil.getTimes with the
 * pattern MM-dd. The mode is fixed for each adapter instance by the constructor's type.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NoExpenseTimeBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class PaySettingAdapter extends BaseRecyclerAdapter<NoExpenseTimeBean, PaySettingAdapter.ViewHolder> {
    /**
     * Set once at construction: 1 selects the type-name line, and any other value selects the date
     * line.
     */
    private int type;

    public PaySettingAdapter(Context context,int type, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_pay_setting, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NoExpenseTimeBean bean=mList.get(position);

        holder.tv_title.setText(bean.getUserName());
        if (type==1){
            holder.tv_content.setText("不承担费用类型："+bean.getTypeName());
        }else {
            // Example: "A,B" splits into two parts, and each part is formatted and followed by a
            // comma, giving "X,Y,". The substring then cuts the last comma, leaving "X,Y" after
            // the prefix.
            String[] strings=  ToolUtils.getString(bean.getNoExpenseTypeTime()).split(",");
            StringBuilder sb=new StringBuilder();
            for (int i = 0; i <strings.length ; i++) {
                sb.append(TimeUtil.getTimes(strings[i],"MM-dd")+",");
            }
            if (!TextUtils.isEmpty(sb.toString())){
                holder.tv_content.setText("不承担费用日期："+sb.toString().substring(0,sb.toString().length()-1));
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_content=itemView.findViewById(R.id.tv_content);
        }
    }
}
