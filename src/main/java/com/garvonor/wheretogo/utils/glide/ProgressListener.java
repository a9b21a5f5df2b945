/*
 * Callback that receives an integer progress value from whoever reports it.
 */
package com.garvonor.wheretogo.utils.glide;

public interface ProgressListener {
    void onProgress(int progress);
}
