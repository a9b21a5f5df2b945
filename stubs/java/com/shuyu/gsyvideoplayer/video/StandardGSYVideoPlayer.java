// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: a FrameLayout
// playing the URL with android.widget.VideoView, with a back button (hidden until shown) at top left
// and a full-screen button at bottom right; a tap on the video pauses or resumes it.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private VideoView mVideoView;
    private ImageView mBackButton;
    private ImageView mFullscreenButton;
    private String mUrl;
    private String mTitle;
    private boolean mCacheWithPlay;
    private boolean mLooping;
    private boolean mIsTouchWiget = true;
    private boolean mPausedByUser;
    private VideoAllCallBack mVideoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(0xFF000000);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setVisibility(GONE);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        mVideoView.setOnPreparedListener(mp -> {
            mp.setLooping(mLooping);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        });
        mVideoView.setOnCompletionListener(mp -> {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        });
        mVideoView.setOnClickListener(v -> {
            if (!mIsTouchWiget) return;
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                mPausedByUser = true;
            } else {
                mVideoView.start();
                mPausedByUser = false;
            }
        });
    }

    /** Sets the video; cacheWithPlay is kept only (no cache here). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
        return true;
    }

    /** Starts playing the URL given to setUp. */
    public void startPlayLogic() {
        if (mUrl == null) return;
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
        mPausedByUser = false;
        GSYVideoManager.register(this);
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Whether taps on the video control playback. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void onVideoPause() {
        if (mVideoView.isPlaying()) mVideoView.pause();
    }

    /** Resumes unless the user paused it. */
    public void onVideoResume() {
        if (mUrl != null && !mPausedByUser && !mVideoView.isPlaying()) mVideoView.start();
    }

    /** Stops playback and frees the media player. */
    public void release() {
        mVideoView.stopPlayback();
    }
}
