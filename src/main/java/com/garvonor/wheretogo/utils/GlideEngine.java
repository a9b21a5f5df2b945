/*
 * Image loader handed to the PictureSelector library: it implements ImageEngine by passing each
 * request on to Glide. A single lazily created instance is shared. Each load first goes through
 * assertValidRequest, which drops requests for a finishing or destroyed Activity or a null
 * context. Pause and resume go straight to Glide.
 */
package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 描述: PictureSelector 的 Glide 图片引擎
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!assertValidRequest(context)) {
            return;
        }
        // override makes Glide size the image to maxWidth by maxHeight instead of measuring the
        // view.
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!assertValidRequest(context)) {
            return;
        }
        // Album covers are fixed at 180x180, centre-cropped and then given 8 dp rounded corners,
        // with the transforms applied in that order. RESULT stores the transformed bitmap in the
        // disk cache.
        Glide.with(context)
                .load(url)
                .override(180, 180)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new CenterCrop(context), new GlideCircleTransform(context, 8))
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * A finished or destroyed activity must not start Glide requests.
     */
    private static boolean assertValidRequest(Context context) {
        // An Activity is accepted only while it is alive; any other context is accepted when it is
        // non-null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
