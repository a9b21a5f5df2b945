/*
 * Renders a fixed number of item_car rows whose content comes from the layout rather than from the
 * String list. Only the first row shows a top section. Tapping a row's phone text opens a
 * confirmation dialog through PopUtils, and confirming dials the number read from that same text
 * view through ToolUtils.callPhone.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class CarAdapter extends BaseRecyclerAdapter<String, CarAdapter.ViewHolder> {

    public CarAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_car, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // Only row 0 shows ll_top, and GONE frees its space on other rows. Both cases are set on
        // every bind so recycled holders stay correct.
        holder.ll_top.setVisibility(position==0?View.VISIBLE: View.GONE);


        holder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read from the view when the tap happens, and the same text is
                // shown in the prompt and dialed after confirmation.
                PopUtils.newIntence().showNormalDialog(context, "提示", "是否要拨打:" + holder.tv_phone.getText().toString(),false, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                    ToolUtils.callPhone(context ,holder.tv_phone.getText().toString());
                    }
                });

            }
        });

    }

    /**
     * Reports ten rows whatever mList holds. bindHolder reads nothing from the list, so this count
     * is independent of its size.
     */
    @Override
    public int getItemCount() {
        return 10;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_top;
        private TextView tv_phone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_top = itemView.findViewById(R.id.ll_top);
            tv_phone = itemView.findViewById(R.id.tv_phone);
        }
    }
}
