/*
 * Both voice callbacks are empty, so a subclass overrides only what it needs.
 */
package com.garvonor.wheretogo.intef;

/**
 * 描述: 语音监听
 */
public class OnVoiceListenerImpl<T> implements OnVoiceListener<T> {

    @Override
    public void startVoice() {

    }

    @Override
    public void stopVoice(int position) {

    }


}
