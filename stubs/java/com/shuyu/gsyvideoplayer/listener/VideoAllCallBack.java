// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: playback
// callbacks of a player.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);
}
