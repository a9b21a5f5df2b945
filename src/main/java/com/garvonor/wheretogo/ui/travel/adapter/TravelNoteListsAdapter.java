/*
 * Renders travel notes with an optional title, author, time, text, image grid and voice clip, plus
 * an action button whose label depends on the list mode given at construction. Playback state
 * lives in playPos: setPlay stores the playing row and rebinds every row, so only that row
 * animates. Each holder owns a nested HomeNoteImageAdapter for the note's images. Taps go out
 * through iClickListener: the action button reports onAddItemListener, the voice block reports
 * onChoseListener, and an image reports onTypeListener with the image index and the note's
 * position.
 */
package com.garvonor.wheretogo.ui.travel.adapter;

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
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.groupadapter.HomeNoteImageAdapter;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

public class TravelNoteListsAdapter extends BaseRecyclerAdapter<NearbyImageBean, TravelNoteListsAdapter.ViewHolder> {

    /**
     * Position of the row whose voice clip is playing. -1 means no row, since no row has that
     * position.
     */
    private int playPos = -1;
    /**
     * List mode from the constructor: 1 shows the add label, 2 shows the take-down label, 3 hides
     * the button, and any other value keeps the owner-based visibility.
     */
    private int type = 0;

    public TravelNoteListsAdapter(Context context, int type, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.type = type;
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_note_lists, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * Passing -1 shows no row as playing. The full refresh resets the animation on every row that
     * is not playing.
     */
    public void setPlay(int play) {
        playPos = play;
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean chooseBean = mList.get(position);

        //标题
        holder.tv_title.setText(ToolUtils.getString(chooseBean.getNoteTitle()));
        // Each text part hides its view when ToolUtils.getString gives an empty string for it.
        holder.tv_title.setVisibility(ToolUtils.getString(chooseBean.getNoteTitle()).equals("") ? View.GONE : View.VISIBLE);

        //人名
        holder.tv_userName.setText(ToolUtils.getString(chooseBean.getUserName()));
        holder.tv_userName.setVisibility(ToolUtils.getString(chooseBean.getUserName()).equals("") ? View.GONE : View.VISIBLE);
        //时间
        holder.tv_time.setText(ToolUtils.getString(chooseBean.getComposeNoteTime()));
        holder.tv_time.setVisibility(ToolUtils.getString(chooseBean.getComposeNoteTime()).equals("") ? View.GONE : View.VISIBLE);

        //内容
        holder.tv_content.setText(ToolUtils.getString(chooseBean.getTextNote()));
        holder.ll_content.setVisibility(ToolUtils.getString(chooseBean.getTextNote()).equals("") ? View.GONE : View.VISIBLE);

        //图片
        if (ToolUtils.isList(chooseBean.getFootprintNoteInfos())) {
            holder.recycle_image.setVisibility(View.VISIBLE);
            // The span count equals the image count, so all images share one row; for example, 3
            // images give 3 columns, each a third of the width.
            holder.recycle_image.setLayoutManager(new GridLayoutManager(context, chooseBean.getFootprintNoteInfos().size()));
            // The holder's own image adapter is reattached and refilled, so each row shows its own
            // note's images.
            holder.recycle_image.setAdapter(holder.imageAdapter);
            holder.imageAdapter.setData(chooseBean.getFootprintNoteInfos());
        } else {
            holder.recycle_image.setVisibility(View.GONE);
        }

        //录音
        holder.voice.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(chooseBean.getVoicePath())) {
            holder.voice.setVisibility(View.VISIBLE);
            // Duration label; for example, a voiceTime of 12 gives " (12s)".
            holder.time.setText(ToolUtils.getString(" (" + chooseBean.getVoiceTime() + "s)"));
            if (playPos == position) {
                // The cast requires voice_img's background to be an AnimationDrawable.
                AnimationDrawable animation = (AnimationDrawable) holder.voice_img.getBackground();
                animation.start();
                holder.isState.setText("正在播放");
            } else {
                AnimationDrawable animation = (AnimationDrawable) holder.voice_img.getBackground();
                // Resetting to frame 0 and stopping keeps a recycled row from showing a
                // mid-animation frame.
                animation.selectDrawable(0);
                animation.stop();
                holder.isState.setText("点击收听");
            }
        }

        // The owner check runs first: the button shows only when the note's photographer id equals
        // the current user id. The type switch then overrides this for modes 1 to 3.
        if (ToolUtils.getString(chooseBean.getPhotographerId()).equals(ContantParmer.getUserId())) {
            holder.tv_edit.setVisibility(View.VISIBLE);
        } else {
            holder.tv_edit.setVisibility(View.GONE);
        }

//        1是可以添加状态   2是可以下架状态
        switch (type) {
            case 1:
                holder.tv_edit.setVisibility(View.VISIBLE);
                holder.tv_edit.setText("添加");
                break;
            case 2:
                holder.tv_edit.setVisibility(View.VISIBLE);
                holder.tv_edit.setText("下架");
                break;
            case 3:
                holder.tv_edit.setVisibility(View.INVISIBLE);
                break;

        }


        // The position is captured at bind time; what the tap means depends on the label the mode
        // gave the button.
        holder.tv_edit.setOnClickListener(v -> iClickListener.onAddItemListener(position));
        holder.voice.setOnClickListener(v -> {
            if (iClickListener != null)
                iClickListener.onChoseListener(position);
        });

    }

    /**
     * Inner class because forwarding image taps needs the adapter's context and iClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_userName;
        private final TextView tv_time;
        private final LinearLayout ll_content;
        private final TextView tv_content;
        private final LinearLayout voice;
        private final ImageView voice_img;
        private final TextView isState;
        private final TextView time;
        private final TextView tv_edit;
        private final RecyclerView recycle_image;

        private final HomeNoteImageAdapter imageAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_content = itemView.findViewById(R.id.tv_content);
            voice = itemView.findViewById(R.id.voice);
            voice_img = itemView.findViewById(R.id.voice_img);
            isState = itemView.findViewById(R.id.isState);
            time = itemView.findViewById(R.id.time);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            recycle_image = itemView.findViewById(R.id.recycle_image);

            imageAdapter = new HomeNoteImageAdapter(context, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int clickIndex) {
                    // getLayoutPosition is read at tap time, so it gives the note's current row
                    // rather than the position from the last bind.
                    iClickListener.onTypeListener(clickIndex, getLayoutPosition());
                }
            });
        }
    }

}
