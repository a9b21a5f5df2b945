/*
 * Voice callback pair: startVoice takes no arguments, and stopVoice receives an int position.
 */
package com.garvonor.wheretogo.intef;

/**
 * 描述: 语音监听
 */
public interface OnVoiceListener<T> {
    void startVoice();
    void stopVoice(int position);
}
