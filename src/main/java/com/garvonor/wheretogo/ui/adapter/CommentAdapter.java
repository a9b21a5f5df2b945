/*
 * Shows CommentBean messages in item_comment_tocao rows, each with two alternative halves holding
 * an avatar, a name, a date and the content. The comment's photographer id is compared with the
 * current user's id from Constant to decide which half is visible. Both halves are filled with the
 * same data on every bind, so only the visibility choice differs between them.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommentBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class CommentAdapter extends BaseRecyclerAdapter<CommentBean, CommentAdapter.ViewHolder> {

    public CommentAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment_tocao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommentBean bean = mList.get(position);

        // Both halves are hidden before one is shown again, so a recycled holder never keeps the
        // other half visible from a previous row.
        holder.lin_1.setVisibility(View.GONE);
        holder.lin_2.setVisibility(View.GONE);
        // Example: when the bean's photographer id equals the current user's id, lin_2 is shown;
        // any other id shows lin_1. The call is made on the bean's id, so that id must be
        // non-null.
        if (bean.getPhotographerId().equals(Constant.getmUserBean().getUserId())) {
            holder.lin_2.setVisibility(View.VISIBLE);
        } else {
            holder.lin_1.setVisibility(View.VISIBLE);
        }
        // The avatar path is joined to the fixed image host prefix and passed through
        // ToolUtils.getString before GlideUtils loads it as a circle.
        GlideUtils.loadImageCircle(context, ToolUtils.getString("http://cdn.images.example/imageUploadPath3" + bean.getAvatar()), holder.iv_photo);
        holder.tv_name.setText(bean.getUserName());
        holder.tv_time.setText(bean.getLeavingDate());
        holder.tv_content.setText(bean.getLeavingContent());

        // The second half repeats the same fields, so whichever half is visible is complete
        // without depending on the comparison above.
        GlideUtils.loadImageCircle(context, ToolUtils.getString("http://cdn.images.example/imageUploadPath3" + bean.getAvatar()), holder.iv_photo2);
        holder.tv_name2.setText(bean.getUserName());
        holder.tv_time2.setText(bean.getLeavingDate());
        holder.tv_content2.setText(bean.getLeavingContent());
    }


    /**
     * Holds the views of both halves, looked up once per inflated row so bindHolder can fill
     * either half without searching again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout lin_1;
        private final LinearLayout lin_2;
        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_content;

        private final TextView tv_name2;
        private final TextView tv_time2;
        private final TextView tv_content2;
        private final ImageView iv_photo2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lin_1 = itemView.findViewById(R.id.lin_1);
            lin_2 = itemView.findViewById(R.id.lin_2);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);

            tv_name2 = itemView.findViewById(R.id.tv_name2);
            tv_time2 = itemView.findViewById(R.id.tv_time2);
            tv_content2 = itemView.findViewById(R.id.tv_content2);
            iv_photo2 = itemView.findViewById(R.id.iv_photo2);
        }
    }
}
