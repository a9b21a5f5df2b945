// Stand-in for PictureSelector v3's com.luck.picture.lib.basic.PictureMediaScannerConnection (the app uses a
// modified fork of PictureSelector that no registry serves): asks the media scanner to add one file, so that a
// saved picture shows up in the phone's gallery.
package com.luck.picture.lib.basic;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

public class PictureMediaScannerConnection implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection mMs;
    private final String mPath;

    public PictureMediaScannerConnection(Context context, String path) {
        this.mPath = path;
        mMs = new MediaScannerConnection(context.getApplicationContext(), this);
        mMs.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        if (!TextUtils.isEmpty(mPath)) {
            mMs.scanFile(mPath, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mMs.disconnect();
    }
}
