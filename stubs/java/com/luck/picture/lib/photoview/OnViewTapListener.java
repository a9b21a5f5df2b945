// Stand-in for PictureSelector v3's com.luck.picture.lib.photoview.OnViewTapListener (the app uses a modified fork
// of PictureSelector that no registry serves): a single tap on a PhotoView.
package com.luck.picture.lib.photoview;

import android.view.View;

public interface OnViewTapListener {
    /**
     * @param view the PhotoView
     * @param x    where the tap was, in the view
     * @param y    where the tap was, in the view
     */
    void onViewTap(View view, float x, float y);
}
