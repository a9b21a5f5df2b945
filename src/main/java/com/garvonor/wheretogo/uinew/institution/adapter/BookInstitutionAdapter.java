/*
 * Shows NearbyImageBean rows with a 1-based index, a name, a user name and a creation date
 * formatted as year-month-day. getHolder inflates the row layout, the ViewHolder looks up its four
 * text views once, and bindHolder fills them from mList at the bound position. No click handling
 * is attached to these rows.
 */
package com.garvonor.wheretogo.uinew.institution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.TimeUtil;

public class BookInstitutionAdapter extends BaseRecyclerAdapter<NearbyImageBean, BookInstitutionAdapter.ViewHolder> {


    public BookInstitutionAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected BookInstitutionAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_institution_book, parent, false);
        return new BookInstitutionAdapter.ViewHolder(view);
    }

    @Override
    protected void bindHolder(BookInstitutionAdapter.ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);

        // Positions start at zero, so the first row shows "1" and the tenth shows "10".
        holder.tv_code.setText((position+1)+"");
        holder.tv_name.setText(bean.getName());
        holder.tv_user_name.setText(bean.getUserName());

        // The date comes from getCreateTime1 and is passed to TimeUtil with a day-level pattern,
        // so the time of day is not shown.
        holder.tv_time.setText(TimeUtil.getTime(bean.getCreateTime1(),"yyyy-MM-dd"));
    }


    /**
     * Looks up each text view once when the row view is created, so bindHolder only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_code;
        private final TextView tv_name;
        private final TextView tv_user_name;
        private final TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }


}
