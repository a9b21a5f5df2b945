// Stand-in for PictureSelector v3's com.luck.picture.lib.basic.PictureSelectionCameraModel (the app uses a modified
// fork of PictureSelector that no registry serves): taking one picture or video. The camera is a device, so the
// newest matching file of the picker folder (see PictureSelector) is the shot.
package com.luck.picture.lib.basic;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class PictureSelectionCameraModel {

    private final PictureSelector selector;
    private final int chooseMode;
    private int recordVideoMaxSecond;
    private int recordVideoMinSecond;

    PictureSelectionCameraModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    /**
     * the longest video that can be recorded (seconds)
     */
    public PictureSelectionCameraModel setRecordVideoMaxSecond(int second) {
        this.recordVideoMaxSecond = second;
        return this;
    }

    /**
     * the shortest video that can be recorded (seconds)
     */
    public PictureSelectionCameraModel setRecordVideoMinSecond(int second) {
        this.recordVideoMinSecond = second;
        return this;
    }

    /**
     * This ignores the recording limits set above, unlike PictureSelector, which passes them to
     * the camera it opens.
     */
    public void forResult(OnResultCallbackListener<LocalMedia> call) {
        PictureSelector.deliver(PictureSelector.loadMedia(selector.getContext(), chooseMode, 1, 0, true, true), call);
    }
}
