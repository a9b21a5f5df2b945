// Stand-in for PictureSelector v3's com.luck.picture.lib.interfaces.OnResultCallbackListener (the app uses a
// modified fork of PictureSelector that no registry serves): the picker's result, given on the main thread.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    /**
     * the selected media
     */
    void onResult(ArrayList<T> result);

    /**
     * nothing was selected
     */
    void onCancel();
}
