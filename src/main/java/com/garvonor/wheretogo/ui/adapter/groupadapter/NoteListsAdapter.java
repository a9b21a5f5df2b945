/*
 * Binds note rows like the list adapter beside it, but shows pictures in a nested RecyclerView
 * driven by a NoteImageAdapter that each row holder owns. Text fields hide when empty. The voice
 * bar animates only on the row at playPos, which setPlay moves. Taps on edit and on the voice bar
 * go to the listener as onItemClickListener and onChoseListener. Picture taps from the nested
 * adapter are forwarded as onTypeListener with the picture index and the note's row position.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NoteListsAdapter extends BaseRecyclerAdapter<NoteBean, NoteListsAdapter.ViewHolder> {


    private AnimationDrawable animationDrawable;
    /**
     * -1 matches no row, so no voice animation plays until setPlay gives a position.
     */
    private int playPos = -1;

    public NoteListsAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_note_lists, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds every row, which stops the row that was playing and starts only
     * the row at pos.
     */
    public void setPlay(int pos) {
        playPos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NoteBean bean = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(bean.getTitle()));
        holder.tv_title.setVisibility(ToolUtils.getString(bean.getTitle()).equals("") ? View.GONE : View.VISIBLE);
        holder.tv_userName.setText(ToolUtils.getString(bean.getUserName()));
        holder.tv_userName.setVisibility(ToolUtils.getString(bean.getUserName()).equals("") ? View.GONE : View.VISIBLE);
        holder.tv_time.setText(ToolUtils.getString(bean.getDataTime()));
        holder.tv_time.setVisibility(ToolUtils.getString(bean.getDataTime()).equals("") ? View.GONE : View.VISIBLE);

        holder.tv_address.setText(ToolUtils.getString(bean.getAddress()));
        holder.tv_address.setVisibility(ToolUtils.getString(bean.getAddress()).equals("") ? View.GONE : View.VISIBLE);

        holder.tv_content.setText(ToolUtils.getString(bean.getContext()));
        holder.ll_content.setVisibility(ToolUtils.getString(bean.getContext()).equals("") ? View.GONE : View.VISIBLE);

        //设置图片
        if (ToolUtils.isList(bean.getPicturesList())) {
            holder.recycle_image.setVisibility(View.VISIBLE);
            holder.recycle_image.setLayoutManager(new GridLayoutManager(context, bean.getPicturesList().size()));
            holder.recycle_image.setAdapter(holder.imageAdapter);
            holder.imageAdapter.setData(bean.getPicturesList());
        } else {
            holder.recycle_image.setVisibility(View.GONE);
        }
        // Reset for recycling: the voice bar becomes visible again only when this note has a voice
        // path.
        holder.voice.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getVoicePath())) {
            holder.voice.setVisibility(View.VISIBLE);
            holder.time.setText(ToolUtils.getString(" (" + bean.getVoiceTime() + "s)"));
            if (playPos == position) {
                animationDrawable = (AnimationDrawable) holder.voice_img.getBackground();
                animationDrawable.start();
                holder.isState.setText("正在播放");
            } else {
                animationDrawable = (AnimationDrawable) holder.voice_img.getBackground();
                // Resetting to frame 0 before stop leaves a recycled row on its idle frame rather
                // than wherever the animation stopped.
                animationDrawable.selectDrawable(0);
                animationDrawable.stop();
                holder.isState.setText("点击收听");
            }
        }

        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onItemClickListener(v, position);
            }
        });
        holder.voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });

    }


    /**
     * An inner, non-static class, so the constructor can reach the adapter's context and
     * iClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_userName;
        private TextView tv_time;
        private TextView tv_address;
        private LinearLayout ll_content;
        private TextView tv_content;
        private NoteImageAdapter imageAdapter;
        private RecyclerView recycle_image;
        private LinearLayout voice;
        private ImageView voice_img;
        private TextView isState;
        private TextView time;
        private TextView tv_edit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_address = itemView.findViewById(R.id.tv_address);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_content = itemView.findViewById(R.id.tv_content);
            voice = itemView.findViewById(R.id.voice);
            voice_img = itemView.findViewById(R.id.voice_img);
            isState = itemView.findViewById(R.id.isState);
            time = itemView.findViewById(R.id.time);

            tv_edit = itemView.findViewById(R.id.tv_edit);
            recycle_image = itemView.findViewById(R.id.recycle_image);

            //设置图片数据
            imageAdapter = new NoteImageAdapter(context, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int position) {
                    iClickListener.onTypeListener(position, getLayoutPosition());
                }
            });
        }
    }
}
