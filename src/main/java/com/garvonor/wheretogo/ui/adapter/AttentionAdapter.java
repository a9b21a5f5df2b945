/*
 * Lists NearbyImageBean users in item_attention rows with an avatar, a name and a state button.
 * The button's label depends on the constructor's type and on each bean's mutual-focus flag.
 * Tapping the button reads its own label back to choose an action code, which goes with the row
 * position to the listener's onChildListener.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;

public class AttentionAdapter extends BaseRecyclerAdapter<NearbyImageBean, AttentionAdapter.ViewHolder> {

    /**
     * Display mode fixed at construction: 0 gives every row the same fixed label, and any other
     * value lets each bean's flag decide.
     */
    private int type;

    public AttentionAdapter(Context context,int type, OnAdapterClickListenerImpl listener) {
        super(context, listener);
        this.type=type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_attention, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        GlideUtils.loadImageCircle(context, "http://cdn.images.example/imageUploadPath3" + bean.getAvatar(), holder.iv_photo);
        holder.tv_name.setText(bean.getUserName());
        if (type==0){
            holder.tv_state.setText("取消关注");
        }else {
            // With a nonzero type, an isMutualFocus of 0 picks the first literal and any other
            // value picks the second.
            holder.tv_state.setText(bean.isMutualFocus==0?"关注":"取消关注");
        }
        holder.tv_state.setOnClickListener(view -> {
                    // This local type shadows the field. It is 1 when the button shows exactly the
                    // literal compared here and 2 otherwise, so the labels set above must match it
                    // character for character. Example: with field type 1 and isMutualFocus 0, the
                    // label set above matches this literal, and a tap sends (position, 1).
                    int type = holder.tv_state.getText().toString().equals("关注") ? 1 : 2;
                    iClickListener.onChildListener(position,type);
                }
        );


    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tv_state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
