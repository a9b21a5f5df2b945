/*
 * Single-method callback that hands its result over as one String path.
 */
package com.garvonor.wheretogo.intef;

public interface OnDownloadCallbackListener {
    void onResult(String path);
}
