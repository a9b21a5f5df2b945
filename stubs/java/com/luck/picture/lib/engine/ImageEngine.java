// Stand-in for PictureSelector v3's com.luck.picture.lib.engine.ImageEngine (the app uses a modified fork of
// PictureSelector that no registry serves): how the picker's screens load images; the app's utils.GlideEngine
// implements it with Glide.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * load an image (preview)
     */
    void loadImage(Context context, String url, ImageView imageView);

    /**
     * load an image scaled down to at most maxWidth x maxHeight (preview of a large image)
     */
    void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);

    /**
     * load the cover of an album folder
     */
    void loadAlbumCover(Context context, String url, ImageView imageView);

    /**
     * load a thumbnail in the picker grid
     */
    void loadGridImage(Context context, String url, ImageView imageView);

    /**
     * the grid is flung: stop loading
     */
    void pauseRequests(Context context);

    /**
     * the grid is still again: go on loading
     */
    void resumeRequests(Context context);
}
