/*
 * Loads images into views with Glide as plain, circular or rounded-corner pictures, from a URL or
 * a resource id. The shaped variants centre-crop first and then apply GlideCircleTransform, so the
 * circle or corners follow the cropped area. URL loads cache every version on disk, while resource
 * loads keep Glide's default caching.
 */
package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 描述: 图片加载 (Glide 3)
 */
public class GlideUtils {

    /**
     * 普通图片
     */
    public static void loadImage(Activity activity, String url, ImageView imageView) {
        // Skips the load for a null, finishing or destroyed activity, since the picture would go
        // to a screen that is going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 圆形图片 (avatars)
     */
    public static void loadImageCircle(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * 圆形图片 from a drawable/mipmap resource (the default avatar)
     */
    public static void loadImageCircle(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * 圆角图片
     *
     * @param radius corner radius in dp
     */
    public static void loadImageRound(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(context), new GlideCircleTransform(context, radius))
                .into(imageView);
    }

    /**
     * 圆角图片 from a drawable/mipmap resource (the default picture)
     *
     * @param radius corner radius in dp
     */
    public static void loadImageRound(Context context, int resId, ImageView imageView, int radius) {
        Glide.with(context)
                .load(resId)
                .transform(new CenterCrop(context), new GlideCircleTransform(context, radius))
                .into(imageView);
    }
}
