/*
 * Plays the video whose path or URL arrives as a string extra, in a looping player that starts as
 * soon as the screen is set up. Fullscreen is toggled through OrientationUtils, and back first
 * tries the fullscreen button before closing. Playback pauses and resumes with the activity, and
 * all players are released on destroy.
 */
package com.garvonor.wheretogo.ui.activity;

import android.util.Log;
import android.view.View;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoActivity extends BaseMVPActivity {
    private StandardGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        // A missing extra gives null, which is logged as "null" and passed to setUp as is.
        String url=getIntent().getStringExtra(ContantParmer.DATA);
        Log.e("url",url+"");
        videoPlayer = findViewById(R.id.detail_player);
        videoPlayer.setUp(url, true, "");
        //显示返回按钮
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置全屏按键功能
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener( v -> {
            orientationUtils.resolveByClick();
        });
        videoPlayer.setIsTouchWiget(true);//是否可以滑动调整
        videoPlayer.getBackButton().setOnClickListener(v -> onBackPressed());
        videoPlayer.setLooping(true);
        videoPlayer.startPlayLogic();

    }

    @Override
    protected void getData() {

    }

    @Override
    public void onBackPressed() {
        // When getScreenType() returns 0, back becomes a fullscreen-button click and the activity
        // stays open. Any other value clears the player callbacks and closes.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }

        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player through the library's global manager; the orientation listener is
        // released only if initView created it.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) orientationUtils.releaseListener();
    }
}
