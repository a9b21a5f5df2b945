/*
 * Binds notes into list rows. Title, user name, time, address and content each hide when their
 * text, after ToolUtils.getString, is empty, and up to three media thumbnails fill fixed image
 * slots. A note with a voice path gets a voice bar whose frame animation runs only on the row
 * whose position equals playPos; the caller moves that marker with setPlay. Taps go back through
 * the listener: the edit button as onItemClickListener, each thumbnail as onTypeListener with its
 * slot index 0 to 2, and the voice bar as onChoseListener.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class NoteListAdapter extends BaseRecyclerAdapter<NoteBean, NoteListAdapter.ViewHolder> {

    /**
     * Holds the animation of the row bound last; each bind reads it fresh from the view's
     * background, so it carries no state from one bind to the next.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Position of the row whose voice animation plays; -1 matches no position, so nothing plays
     * until setPlay is called.
     */
    private int playPos = -1;

    public NoteListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_note_list, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Rebinds every visible row, so the row that was playing is reset and only the row at pos
     * starts its animation; passing -1 stops them all.
     */
    public void setPlay(int pos) {
        playPos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NoteBean bean = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(bean.getTitle()));
        // Each field is hidden with GONE when empty, so rows with fewer fields collapse instead of
        // keeping blank lines. For the content field, the whole container is toggled rather than
        // the text view alone.
        holder.tv_title.setVisibility(ToolUtils.getString(bean.getTitle()).equals("") ? View.GONE : View.VISIBLE);
        holder.tv_userName.setText(ToolUtils.getString(bean.getUserName()));
        holder.tv_userName.setVisibility(ToolUtils.getString(bean.getUserName()).equals("") ? View.GONE : View.VISIBLE);
        holder.tv_time.setText(ToolUtils.getString(bean.getDataTime()));
        holder.tv_time.setVisibility(ToolUtils.getString(bean.getDataTime()).equals("") ? View.GONE : View.VISIBLE);

        holder.tv_address.setText(ToolUtils.getString(bean.getAddress()));
        holder.tv_address.setVisibility(ToolUtils.getString(bean.getAddress()).equals("") ? View.GONE : View.VISIBLE);
        holder.tv_content.setText(ToolUtils.getString(bean.getContext()));
        holder.ll_content.setVisibility(ToolUtils.getString(bean.getContext()).equals("") ? View.GONE : View.VISIBLE);

        setImg(bean.getPicturesList(), holder);

        // Hidden first because the view is recycled: a row without a voice path must not keep the
        // voice bar of the note bound there before.
        holder.voice.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getVoicePath())) {
            holder.voice.setVisibility(View.VISIBLE);
            holder.time.setText(ToolUtils.getString(" (" + bean.getVoiceTime() + "s)"));
            if (playPos == position) {
                // The cast requires the background of voice_img to be an AnimationDrawable; any
                // other drawable throws ClassCastException here.
                animationDrawable = (AnimationDrawable) holder.voice_img.getBackground();
                animationDrawable.start();
                holder.isState.setText("正在播放");
            } else {
                animationDrawable = (AnimationDrawable) holder.voice_img.getBackground();
                // Jumping to frame 0 before stop resets a recycled row that was playing to its
                // idle frame, instead of leaving it frozen mid-animation.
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

        holder.iv_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is the thumbnail slot, the same index setImg uses into the
                // picture list, so the receiver can look up the matching LocalMedia.
                iClickListener.onTypeListener(0, position);
            }
        });

        holder.iv_icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onTypeListener(1, position);
            }
        });

        holder.iv_icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onTypeListener(2, position);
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
     * Glide shows the placeholder while the path loads, then scales the result with fitCenter
     * inside the view.
     */
    private void loadImage(String iamgeUrl, ImageView iv_icon) {
        Glide.with(context)
                .load(iamgeUrl)
                .placeholder(R.mipmap.morentu)
                .fitCenter()
                .into(iv_icon);
    }


    /**
     * Fills the three fixed slots in order from the list. Slot 1 is used whenever ToolUtils.isList
     * accepts the list, and slots 2 and 3 only when the list has at least two or three items;
     * otherwise they are hidden with GONE. Example: two items show slots 1 and 2 and hide slot 3
     * with its play marker. Items past the third are not shown, and a list that isList rejects
     * hides the whole image block.
     */
    private void setImg(List<LocalMedia> iamgeUrl, ViewHolder holder) {
        if (ToolUtils.isList(iamgeUrl)) {
            holder.ll_image.setVisibility(View.VISIBLE);
            holder.iv_play1.setVisibility(iamgeUrl.get(0).getType() == 2 ? View.VISIBLE : View.INVISIBLE);
            holder.iv_icon1.setVisibility(View.VISIBLE);

            loadImage(iamgeUrl.get(0).getPath(), holder.iv_icon1);


            //判断有第二张图片
            if (iamgeUrl.size() >= 2) {
                holder.iv_play2.setVisibility(iamgeUrl.get(1).getType() == 2 ? View.VISIBLE : View.INVISIBLE);
                holder.iv_icon2.setVisibility(View.VISIBLE);
                loadImage(iamgeUrl.get(1).getPath(), holder.iv_icon2);
            } else {
                holder.iv_icon2.setVisibility(View.GONE);
                holder.iv_play2.setVisibility(View.GONE);
            }
            //判断有第三张图片
            if (iamgeUrl.size() >= 3) {
                holder.iv_play3.setVisibility(iamgeUrl.get(2).getType() == 2 ? View.VISIBLE : View.INVISIBLE);
                holder.iv_icon3.setVisibility(View.VISIBLE);
                loadImage(iamgeUrl.get(2).getPath(), holder.iv_icon3);
            } else {
                holder.iv_icon3.setVisibility(View.GONE);
                holder.iv_play3.setVisibility(View.GONE);
            }
        } else {
            //没有图片隐藏
            holder.ll_image.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_userName;
        private TextView tv_time;
        private TextView tv_address;
        private LinearLayout ll_content;
        private TextView tv_content;
        private RelativeLayout ll_image;
        private ImageView iv_icon1;
        private ImageView iv_icon2;
        private ImageView iv_icon3;
        private ImageView iv_play1;
        private ImageView iv_play2;
        private ImageView iv_play3;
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
            ll_image = itemView.findViewById(R.id.ll_image);
            iv_icon1 = itemView.findViewById(R.id.iv_icon1);
            iv_icon2 = itemView.findViewById(R.id.iv_icon2);
            iv_icon3 = itemView.findViewById(R.id.iv_icon3);
            iv_play1 = itemView.findViewById(R.id.iv_play1);
            iv_play2 = itemView.findViewById(R.id.iv_play2);
            iv_play3 = itemView.findViewById(R.id.iv_play3);

            voice = itemView.findViewById(R.id.voice);
            voice_img = itemView.findViewById(R.id.voice_img);
            isState = itemView.findViewById(R.id.isState);
            time = itemView.findViewById(R.id.time);

            tv_edit = itemView.findViewById(R.id.tv_edit);

        }
    }
}
