/*
 * Binds note entries into list cards showing a title, author, time, text, an image grid, an
 * optional voice clip and an edit button. bindHolder fills each card from the bean at its position
 * and hides any text part whose value is empty. Clicks go back through the shared listener as edit
 * (onAddItemListener), voice (onChoseListener) or per-image (onTypeListener) events. playPos is
 * the one piece of shared state: setPlay stores which row is playing and rebinds every row, so
 * only that row's voice animation runs.
 */
package com.garvonor.wheretogo.ui.adapter;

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

public class HomeNoteListsAdapter extends BaseRecyclerAdapter<NearbyImageBean, HomeNoteListsAdapter.ViewHolder> {
    /**
     * -1 means no row is playing; positions start at 0, so no row matches it.
     */
    private int playPos = -1;
    public HomeNoteListsAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_note_lists, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Every row is rebound, not just the new one, so the row that was playing before is reset to
     * its idle frame.
     */
    public void setPlay(int playPos){
        this.playPos = playPos;
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(bean.getNoteTitle()));
        holder.tv_title.setVisibility(ToolUtils.getString(bean.getNoteTitle()).equals("") ? View.GONE : View.VISIBLE );
        holder.tv_userName.setText(ToolUtils.getString(bean.getUserName()));
        holder.tv_userName.setVisibility(ToolUtils.getString(bean.getUserName()).equals("") ? View.GONE : View.VISIBLE );

        holder.tv_time.setText(ToolUtils.getString(bean.getComposeNoteTime()));
        holder.tv_time.setVisibility(ToolUtils.getString(bean.getComposeNoteTime()).equals("") ? View.GONE : View.VISIBLE );
        holder.tv_content.setText(ToolUtils.getString(bean.getTextNote()));
        // When the note has no text, the whole ll_content wrapper is hidden, not only tv_content.
        holder.ll_content.setVisibility(ToolUtils.getString(bean.getTextNote()).equals("") ? View.GONE : View.VISIBLE);
        if (ToolUtils.isList(bean.getFootprintNoteInfos())) {
            holder.recycle_image.setVisibility(View.VISIBLE);
            // The span count equals the image count, so all images share one row: 3 images give 3
            // columns. A new layout manager is set on each bind because a recycled holder may have
            // had a different count.
            holder.recycle_image.setLayoutManager(new GridLayoutManager(context,bean.getFootprintNoteInfos().size()));
            holder.recycle_image.setAdapter(holder.imageAdapter);
            holder.imageAdapter.setData(bean.getFootprintNoteInfos());
        } else {
            holder.recycle_image.setVisibility(View.GONE);
        }
        // Hidden first so that a recycled holder from a row with audio doesn't keep its voice bar
        // when this note has none.
        holder.voice.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getVoicePath())) {
            holder.voice.setVisibility(View.VISIBLE);
            // For example, a voiceTime of 12 shows " (12s)".
            holder.time.setText(ToolUtils.getString(" ("+bean.getVoiceTime()+"s)"));
            if (playPos == position) {
                // The cast needs voice_img's background to be an AnimationDrawable in the layout,
                // or it throws ClassCastException.
                AnimationDrawable anim = (AnimationDrawable) holder.voice_img.getBackground();
                anim.start();
                holder.isState.setText("正在播放");
            } else {
                AnimationDrawable anim = (AnimationDrawable) holder.voice_img.getBackground();
                // Jumping back to frame 0 before stopping leaves the idle icon showing, rather
                // than whichever frame the animation stopped on.
                anim.selectDrawable(0);
                anim.stop();
                holder.isState.setText("点击收听");
            }
        }
        // position is captured at bind time and stays fixed until this row is bound again.
        holder.tv_edit.setOnClickListener(v->{
            iClickListener.onAddItemListener(position);
        });
        holder.voice.setOnClickListener(v->{
            if(iClickListener!=null){
                iClickListener.onChoseListener(position);
            }
        });


        // The edit button shows only on notes whose photographer id equals the user id held by
        // ContantParmer.
        if(ToolUtils.getString(bean.getPhotographerId()).equals(ContantParmer.getUserId())){
            holder.tv_edit.setVisibility(View.VISIBLE);
        }else{
            holder.tv_edit.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static so the holder can use the outer adapter's context and iClickListener.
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
            tv_edit =  itemView.findViewById(R.id.tv_edit);
            recycle_image = itemView.findViewById(R.id.recycle_image);
            // Each holder owns one image adapter, reused across binds through setData. Image
            // clicks report the child's type value plus getLayoutPosition(), which is read at
            // click time, so the parent row index is current even if rows moved after binding.
            imageAdapter = new HomeNoteImageAdapter(context, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int type) {
                    iClickListener.onTypeListener(type,getLayoutPosition());
                }
            });
        }
    }
}
