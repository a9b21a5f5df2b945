// Stand-in for PictureSelector v3's com.luck.picture.lib.interfaces.OnCallbackListener (the app uses a modified
// fork of PictureSelector that no registry serves): a one-value callback.
package com.luck.picture.lib.interfaces;

public interface OnCallbackListener<T> {
    void onCall(T data);
}
