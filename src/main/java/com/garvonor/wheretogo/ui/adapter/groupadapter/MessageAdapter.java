/*
 * Renders a chat-style message list in which every row layout holds six alternative bubbles.
 * setView hides them all, then shows one chosen by sender and message type. Messages whose
 * photographerId equals the logged-in user's id from Constant.getmUserBean use ll_for, ll_six and
 * ll_fiv; others use ll_one, ll_thr and ll_two. Type "0" is text, "1" an image and "2" voice.
 * setPlay keeps at most one play flag set across the list and rebinds, and bindHolder then starts
 * or resets the voice icon animation. Taps on image bubbles reach onChoseListener and taps on
 * voice bubbles reach onItemClickListener, both with the row position.
 */
package com.garvonor.wheretogo.ui.adapter.groupadapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.MessageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

public class MessageAdapter extends BaseRecyclerAdapter<MessageBean, MessageAdapter.ViewHolder> {


    public MessageAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * The caller passes the row's current play state, and the target row gets its negation after
     * every flag is cleared. Example: if row 2 is playing, setPlay(true, 2) leaves no row playing,
     * while setPlay(false, 2) makes row 2 the only playing one. The method does nothing unless
     * ToolUtils.isList accepts mList and position is below its size.
     */
    public void setPlay(boolean play, int position) {
        if (ToolUtils.isList(mList)) {
            if (position < mList.size()) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setPlay(false);
                }
                mList.get(position).setPlay(!play);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Shared by all rows and reassigned on each voice-message bind, so it points at the drawable
     * of the most recently bound voice row.
     */
    private AnimationDrawable animationDrawable;

    @Override
    protected void bindHolder(final ViewHolder holder, final int position) {
        MessageBean messageBean = mList.get(position);
        // The talk date is formatted with a year-month-day hour:minute pattern whose separators
        // are Chinese date characters.
        String time = TimeUtil.getTime(messageBean.getTalkDate(), "yyyy年MM月dd日 HH:mm");
        holder.tv_date.setText(time);
        setView(holder, messageBean);
        // Only voice messages have an animated icon to drive. Other types skip straight to the
        // listeners.
        if (messageBean.getType().equals("2")) {
            String photographerId = messageBean.getPhotographerId();
            String userId = Constant.getmUserBean().getUserId();
            // The same check as in setView picks the animated icon that matches the visible voice
            // layout: iv_voice_fiv for the user's own messages, iv_voice_two for others.
            if (photographerId.equals(userId)) {
                if (messageBean.isPlay()) {
                    // The cast relies on the icon's background in item_message being an
                    // AnimationDrawable.
                    animationDrawable = (AnimationDrawable) holder.iv_voice_fiv.getBackground();
                    animationDrawable.start();
                } else {
                    animationDrawable = (AnimationDrawable) holder.iv_voice_fiv.getBackground();
                    // Selecting frame 0 before stop makes an idle icon rest on its first frame
                    // instead of wherever the animation was halted.
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                }
            } else {
                if (messageBean.isPlay()) {
                    animationDrawable = (AnimationDrawable) holder.iv_voice_two.getBackground();
                    animationDrawable.start();
                } else {
                    animationDrawable = (AnimationDrawable) holder.iv_voice_two.getBackground();
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                }
            }
        }

        // The listeners are attached on every bind whatever the type. A bubble hidden with GONE
        // takes no touches, so only the visible variant can fire. The position is the one captured
        // at bind time.
        holder.iv_thr_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) {
                    if (iClickListener != null) {
                        iClickListener.onChoseListener(position);
                    }
                }
            }
        });

        holder.iv_six_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) {
                    if (iClickListener != null) {
                        iClickListener.onChoseListener(position);
                    }
                }
            }
        });

        // The voice handlers pass the tapped view along with the position, unlike the image
        // handlers.
        holder.ll_voice_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(view, position);
                }
            }
        });

        holder.ll_voice_fiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(view, position);
                }
            }
        });
    }

    /**
     * Hiding all six bubbles first is what keeps a recycled row from still showing the previous
     * message's bubble. A type other than "0", "1" or "2" leaves every bubble hidden, so the row
     * shows only its date.
     */
    private void setView(ViewHolder holder, MessageBean messageBean) {
        holder.ll_one.setVisibility(View.GONE);
        holder.ll_two.setVisibility(View.GONE);
        holder.ll_thr.setVisibility(View.GONE);
        holder.ll_for.setVisibility(View.GONE);
        holder.ll_fiv.setVisibility(View.GONE);
        holder.ll_six.setVisibility(View.GONE);

        String photographerId = messageBean.getPhotographerId();
        String userId = Constant.getmUserBean().getUserId();

        // This sender check has to agree with the one in bindHolder; otherwise the animation would
        // drive the icon of a hidden bubble.
        if (photographerId.equals(userId)) {
            switch (messageBean.getType()) {
                case "0":
                    holder.ll_for.setVisibility(View.VISIBLE);
                    // The avatar address is a fixed prefix joined with the avatar path and is
                    // loaded as a circle.
                    GlideUtils.loadImageCircle(context, "http://cdn.imagehost.example/imageUploadPath3" + messageBean.getAvatar(), holder.iv_for_photo);
                    holder.tv_for_name.setText(ToolUtils.getString(messageBean.getUserName()));
                    holder.tv_for_content.setText(ToolUtils.getString(messageBean.getTalkComment()));

                    break;
                case "1"://发送的图片
                    holder.ll_six.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageCircle(context, "http://cdn.imagehost.example/imageUploadPath3" + messageBean.getAvatar(), holder.iv_six_photo);
                    // For image messages the talk comment carries the image path rather than text,
                    // and it is loaded with rounded corners.
                    GlideUtils.loadImageRound(context, "http://cdn.imagehost.example/imageUploadPath3" + messageBean.getTalkComment(), holder.iv_six_image, 3);
                    holder.tv_six_name.setText(ToolUtils.getString(messageBean.getUserName()));
                    break;
                case "2":
                    holder.ll_fiv.setVisibility(View.VISIBLE);
                    // The speech length is followed by a double-prime mark, so a length of 12
                    // shows as 12’’.
                    holder.tv_voice_fiv.setText(messageBean.getSpeechLength() + "’’");
                    GlideUtils.loadImageCircle(context, "http://cdn.imagehost.example/imageUploadPath3" + messageBean.getAvatar(), holder.iv_fiv_photo);
                    holder.tv_fiv_name.setText(ToolUtils.getString(messageBean.getUserName()));
                    break;
            }
        } else {
            switch (messageBean.getType()) {
                case "0":
                    holder.ll_one.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageCircle(context, "http://cdn.imagehost.example/imageUploadPath3" + messageBean.getAvatar(), holder.iv_one_photo);
                    holder.tv_one_name.setText(ToolUtils.getString(messageBean.getUserName()));
                    holder.tv_one_content.setText(ToolUtils.getString(messageBean.getTalkComment()));
                    break;
                case "1":
                    holder.ll_thr.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageCircle(context, "http://cdn.imagehost.example/imageUploadPath3" + messageBean.getAvatar(), holder.iv_thr_photo);
                    GlideUtils.loadImageRound(context, "http://cdn.imagehost.example/imageUploadPath3" + messageBean.getTalkComment(), holder.iv_thr_image, 3);
                    holder.tv_thr_name.setText(ToolUtils.getString(messageBean.getUserName()));
                    break;
                case "2":
                    holder.ll_two.setVisibility(View.VISIBLE);
                    holder.tv_voice_two.setText(messageBean.getSpeechLength() + "’’");
                    GlideUtils.loadImageCircle(context, "http://cdn.imagehost.example/imageUploadPath3" + messageBean.getAvatar(), holder.iv_two_photo);
                    holder.tv_two_name.setText(ToolUtils.getString(messageBean.getUserName()));
                    break;
            }
        }


    }

    /**
     * The six numbered groups of fields correspond to the six bubble layouts: one, two and three
     * for other senders, and four, five and six for the user's own messages.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private LinearLayout ll_one, ll_two, ll_thr, ll_for, ll_fiv, ll_six;
        private TextView tv_voice_two, tv_voice_fiv;
        private ImageView iv_one_photo, iv_two_photo, iv_thr_photo, iv_for_photo, iv_fiv_photo, iv_six_photo;
        private TextView tv_one_name, tv_two_name, tv_thr_name, tv_for_name, tv_fiv_name, tv_six_name;

        private TextView tv_one_content;//文字
        private TextView tv_for_content;
        private ImageView iv_thr_image;
        private ImageView iv_six_image;

        private ImageView iv_voice_two;
        private ImageView iv_voice_fiv;

        private LinearLayout ll_voice_fiv, ll_voice_two;

        /**
         * Every view is looked up once here, so bindHolder and setView only toggle visibility and
         * fill content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            ll_one = (LinearLayout) itemView.findViewById(R.id.ll_one);
            ll_two = (LinearLayout) itemView.findViewById(R.id.ll_two);
            ll_thr = (LinearLayout) itemView.findViewById(R.id.ll_thr);
            ll_for = (LinearLayout) itemView.findViewById(R.id.ll_for);
            ll_fiv = (LinearLayout) itemView.findViewById(R.id.ll_fiv);
            ll_six = (LinearLayout) itemView.findViewById(R.id.ll_six);
            tv_voice_two = (TextView) itemView.findViewById(R.id.tv_voice_two);
            tv_voice_fiv = (TextView) itemView.findViewById(R.id.tv_voice_fiv);
            iv_one_photo = (ImageView) itemView.findViewById(R.id.iv_one_photo);
            iv_two_photo = (ImageView) itemView.findViewById(R.id.iv_two_photo);
            iv_thr_photo = (ImageView) itemView.findViewById(R.id.iv_thr_photo);
            iv_for_photo = (ImageView) itemView.findViewById(R.id.iv_for_photo);
            iv_fiv_photo = (ImageView) itemView.findViewById(R.id.iv_fiv_photo);
            iv_six_photo = (ImageView) itemView.findViewById(R.id.iv_six_photo);
            tv_one_name = (TextView) itemView.findViewById(R.id.tv_one_name);
            tv_two_name = (TextView) itemView.findViewById(R.id.tv_two_name);
            tv_thr_name = (TextView) itemView.findViewById(R.id.tv_thr_name);
            tv_for_name = (TextView) itemView.findViewById(R.id.tv_for_name);
            tv_fiv_name = (TextView) itemView.findViewById(R.id.tv_fiv_name);
            tv_six_name = (TextView) itemView.findViewById(R.id.tv_six_name);
            tv_one_content = (TextView) itemView.findViewById(R.id.tv_one_content);
            tv_for_content = (TextView) itemView.findViewById(R.id.tv_for_content);
            iv_thr_image = (ImageView) itemView.findViewById(R.id.iv_thr_image);
            iv_six_image = (ImageView) itemView.findViewById(R.id.iv_six_image);
            iv_voice_two = (ImageView) itemView.findViewById(R.id.iv_voice_two);
            iv_voice_fiv = (ImageView) itemView.findViewById(R.id.iv_voice_fiv);
            ll_voice_fiv = (LinearLayout) itemView.findViewById(R.id.ll_voice_fiv);
            ll_voice_two = (LinearLayout) itemView.findViewById(R.id.ll_voice_two);
        }
    }
}
