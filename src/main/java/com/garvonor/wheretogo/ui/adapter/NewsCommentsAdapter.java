/*
 * Binds reply rows for the nested list inside each comment: a circular avatar from the upload URL
 * prefix plus the avatar path, then name, date and text. It sets no click listeners, so these rows
 * only display data.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommentBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NewsCommentsAdapter extends BaseRecyclerAdapter<CommentBean, NewsCommentsAdapter.ViewHolder> {

    public NewsCommentsAdapter(Context context, OnAdapterClickListenerImpl listenerImpl) {
        super(context, listenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_comments, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommentBean commentBean = mList.get(position);
        // Same avatar handling as the top-level comment row, cropped to a circle by
        // GlideUtils.loadImageCircle.
        GlideUtils.loadImageCircle(context, ToolUtils.getString("http://cdn.app.example/imageUploadPath3" + commentBean.getAvatar()), holder.iv_photo);
        holder.tv_name.setText(commentBean.getUserName());
        holder.tv_time.setText(commentBean.getLeavingDate());
        holder.tv_content.setText(commentBean.getLeavingContent());
    }

    /**
     * Static because it needs no adapter state; the four views are looked up once here and reused
     * on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
