/*
 * Shows a list of note template types, each row with a check icon. setChose toggles an entry's
 * isCheckbox between 0 and 1, except for names containing "岁留念", "年" or "… …", which bindHolder
 * always draws as not selectable. getSelect joins the checked names with trailing commas. If a
 * "岁留念" or "年" row exists, it also appends one generated entry per number from s to e.
 */
package com.garvonor.wheretogo.uinew.yj.adaprer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class YJMBAdapter extends BaseRecyclerAdapter<PicTypesBean, YJMBAdapter.ViewHolder> {

    public YJMBAdapter(Context context, OnAdapterClickListenerImpl iClickListenerImpl) {
        super(context, iClickListenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.item_yj_model_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Rows whose names contain a marker are left alone. Any other row flips its flag and the whole
     * list is redrawn; index must be valid for mList.
     */
    public void setChose(int index) {
        if (ToolUtils.isList(mList)) {
            if (mList.get(index).getTypeModelName().contains("岁留念")) {
                return;
            }
            if (mList.get(index).getTypeModelName().contains("年")) {
                return;
            }
            if (mList.get(index).getTypeModelName().contains("… …")) {
                return;
            }
            int isCheckbox = mList.get(index).getIsCheckbox();
            mList.get(index).setIsCheckbox(isCheckbox == 0 ? 1 : 0);
            notifyDataSetChanged();
        }
    }

    /**
     * The last marker row found sets year, and "年" is tested second, so a name containing both
     * gives 2. Example: checked rows A and B plus a "年" row, with s=3 and e=4, give "A,B,3年,4年,".
     * When e is less than s, no numbers are added.
     */
    public String getSelect(int s,int e) {
        StringBuilder stringBuilder = new StringBuilder();
        int year = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getTypeModelName().contains("岁留念")) {
                year=1;
            }
            if (mList.get(i).getTypeModelName().contains("年")) {
                year=2;
            }
            if (mList.get(i).getIsCheckbox() == 1) {
                stringBuilder.append(mList.get(i).getTypeModelName()).append(",");
            }
        }

        if (year==1){
            for (int i = s; i <= e; i++) {
                stringBuilder.append(i).append("岁留念").append(",");
            }
        }

        if (year==2){
            for (int i = s; i <= e; i++) {
                stringBuilder.append(i).append("年").append(",");
            }
        }

        return stringBuilder.toString();
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean bean = mList.get(position);
        holder.name.setText(bean.getTypeModelName());

        // The marker checks run after the checkbox icon is chosen and override it, so marker rows
        // always look unselectable whatever their isCheckbox value.
        if (bean.getIsCheckbox() == 1) {
            holder.pic.setImageResource(R.mipmap.k_xuanzhong);
        } else {
            holder.pic.setImageResource(R.mipmap.k_weixuan);
        }
        if (bean.getTypeModelName().contains("岁留念")){
            holder.pic.setImageResource(R.mipmap.k_bukexuan);
        }
        if (bean.getTypeModelName().contains("年")){
            holder.pic.setImageResource(R.mipmap.k_bukexuan);
        }
        if (bean.getTypeModelName().contains("… …")){
            holder.pic.setImageResource(R.mipmap.k_bukexuan);
        }


    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView pic;
        private final TextView name;

        public ViewHolder(View rootView) {
            super(rootView);
            pic = rootView.findViewById(R.id.pic);
            name = rootView.findViewById(R.id.name);
        }
    }
}
