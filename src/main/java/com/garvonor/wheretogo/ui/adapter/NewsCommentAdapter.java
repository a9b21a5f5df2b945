/*
 * Binds top-level comments, each row showing avatar, name, date, text, like and report counts, and
 * a nested list of replies. Every holder owns a vertical RecyclerView with its own
 * NewsCommentsAdapter, created once in the holder constructor and given this comment's reply list
 * on each bind. The like, count, report, block and reply controls do no work here; each hands the
 * row position to a different callback of the listener passed to the constructor.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.CommentBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NewsCommentAdapter extends BaseRecyclerAdapter<CommentBean, NewsCommentAdapter.ViewHolder> {

    public NewsCommentAdapter(Context context, OnAdapterClickListenerImpl listenerImpl) {
        super(context, listenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommentBean commentBean = mList.get(position);


        // The avatar URL is the fixed upload prefix plus the avatar path, drawn as a circle by
        // GlideUtils.loadImageCircle.
        GlideUtils.loadImageCircle(context, ToolUtils.getString("http://cdn.app.example/imageUploadPath3" + commentBean.getAvatar()), holder.iv_photo);
        holder.tv_name.setText(commentBean.getUserName());
        holder.tv_time.setText(commentBean.getLeavingDate());
        holder.tv_content.setText(commentBean.getLeavingContent());
        // Counts go through String.valueOf because TextView.setText with an int looks up a string
        // resource id instead of showing the number.
        holder.tv_like_count.setText(String.valueOf(commentBean.getThumbsUpCount()));
        holder.tv_inform_count.setText(String.valueOf(commentBean.getReportCount()));
        //顶
        holder.tv_like.setOnClickListener(view -> iClickListener.onAddItemListener(position));
        holder.lin_like_count.setOnClickListener(view -> iClickListener.onConfigListener(position));
        holder.tv_inform.setOnClickListener(view -> iClickListener.onDelItemListener(position));
        //屏蔽
        holder.tv_block.setOnClickListener(view -> iClickListener.onItemLongClickListener(view,position));
        //回复
        holder.tv_comment.setOnClickListener(view -> iClickListener.onChildListener(position,position));
        // The nested list is refilled from getPicCommentInfos on each bind, so a recycled holder
        // is given the replies of its new comment.
        holder.newsCommentsAdapter.setData(commentBean.getPicCommentInfos());
    }

    /**
     * Inner, not static, because the constructor needs the adapter's context to build the nested
     * list.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_content;
        private final TextView tv_like;
        private final LinearLayout lin_like_count;
        private final TextView tv_like_count;
        private final TextView tv_inform;
        private final LinearLayout lin_inform;
        private final TextView tv_inform_count;
        private final TextView tv_block;
        private final TextView tv_comment;
        /**
         * One reply adapter per holder, reused across every comment this holder shows.
         */
        private NewsCommentsAdapter newsCommentsAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_like = itemView.findViewById(R.id.tv_like);
            lin_like_count = itemView.findViewById(R.id.lin_like_count);
            tv_like_count = itemView.findViewById(R.id.tv_like_count);
            tv_inform = itemView.findViewById(R.id.tv_inform);
            lin_inform = itemView.findViewById(R.id.lin_inform);
            tv_inform_count = itemView.findViewById(R.id.tv_inform_count);
            tv_block = itemView.findViewById(R.id.tv_block);
            tv_comment = itemView.findViewById(R.id.tv_comment);

            // The nested adapter gets its own new OnAdapterClickListenerImpl, so clicks inside
            // replies do not reach the listener given to this adapter.
            RecyclerView recycle = itemView.findViewById(R.id.recycle);
            recycle.setLayoutManager(new LinearLayoutManager(context));
            newsCommentsAdapter = new NewsCommentsAdapter(context, new OnAdapterClickListenerImpl());
            recycle.setAdapter(newsCommentsAdapter);
        }
    }
}
