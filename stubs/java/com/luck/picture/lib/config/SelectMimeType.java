// Stand-in for PictureSelector v3's com.luck.picture.lib.config.SelectMimeType (the app uses a modified fork of
// PictureSelector that no registry serves): the media kinds the picker can be opened for.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public final static int TYPE_ALL = 0;
    public final static int TYPE_IMAGE = 1;
    public final static int TYPE_VIDEO = 2;
    public final static int TYPE_AUDIO = 3;

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static int ofAudio() {
        return TYPE_AUDIO;
    }
}
