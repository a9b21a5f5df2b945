/*
 * Glide bitmap transformation that cuts a bitmap to a centred circle or draws it with rounded
 * corners, chosen by the radius fixed at construction. Both paths take a target bitmap from
 * Glide's pool when one of the right size is there, otherwise they create one. They then paint the
 * source through a BitmapShader with antialiasing, so the curved edge is smooth. getId puts the
 * radius into the cache key so circle and rounded results are stored apart.
 */
package com.garvonor.wheretogo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 描述: Glide 圆形/圆角图片
 * With only a context the picture is cut to a circle (avatars); with a radius (dp) it gets
 * rounded corners.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * 圆角半径 (px); 0 means a circle
     */
    private final float radius;

    public GlideCircleTransform(Context context) {
        super(context);
        this.radius = 0;
    }

    /**
     * @param dp corner radius in dp
     */
    public GlideCircleTransform(Context context, int dp) {
        super(context);
        // Converts dp to pixels with the screen density. For example, 8 dp at density 3.0 gives 24
        // px.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        return radius > 0 ? roundCrop(pool, toTransform) : circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The square side is the shorter edge and the offsets centre it. A 400x300 bitmap gives
        // size 300, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The centre and the radius are both half the side, so the circle touches all four edges
        // of the square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius rounded to whole pixels is part of the id, so the circle (0) and each corner
        // size get separate cache entries.
        return getClass().getName() + Math.round(radius);
    }
}
