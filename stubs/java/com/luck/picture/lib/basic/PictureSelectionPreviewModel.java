// Stand-in for PictureSelector v3's com.luck.picture.lib.basic.PictureSelectionPreviewModel (the app uses a modified
// fork of PictureSelector that no registry serves). The preview screen is a renderer, so this keeps what it is given
// and starts nothing.
package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public final class PictureSelectionPreviewModel {

    private final PictureSelector selector;
    private ImageEngine imageEngine;
    private int currentPosition;
    private boolean isDisplayDelete;
    private ArrayList<LocalMedia> previewData = new ArrayList<>();

    PictureSelectionPreviewModel(PictureSelector selector) {
        this.selector = selector;
    }

    /**
     * how the preview loads its images
     */
    public PictureSelectionPreviewModel setImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    /**
     * preview the list, starting at currentPosition
     *
     * @param isDisplayDelete whether the preview offers to delete
     */
    public void startActivityPreview(int currentPosition, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
        this.currentPosition = currentPosition;
        this.isDisplayDelete = isDisplayDelete;
        if (list != null) {
            this.previewData = new ArrayList<>(list);
        }
    }
}
