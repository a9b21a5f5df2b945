// Stand-in for PictureSelector v3's com.luck.picture.lib.basic.PictureSelectionModel (the app uses a modified fork
// of PictureSelector that no registry serves): the gallery's options; forResult picks from the picker folder (see
// PictureSelector).
package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class PictureSelectionModel {

    private final PictureSelector selector;
    private final int chooseMode;
    private ImageEngine imageEngine;
    private int maxSelectNum = 9;
    private long selectMaxFileSize;
    private boolean isGif = true;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    /**
     * how the gallery loads its images
     */
    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    /**
     * at most this many files are returned
     */
    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * files larger than this (KB) cannot be chosen
     */
    public PictureSelectionModel setSelectMaxFileSize(long fileKbSize) {
        this.selectMaxFileSize = fileKbSize;
        return this;
    }

    /**
     * whether gif images can be chosen
     */
    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> call) {
        PictureSelector.deliver(PictureSelector.loadMedia(selector.getContext(), chooseMode, maxSelectNum,
                selectMaxFileSize, isGif, false), call);
    }
}
