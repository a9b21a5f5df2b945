package com.garvonor.wheretogo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述: 地图分享截图
 * A map is drawn by OpenGL, so View.draw() leaves it blank: the map's own snapshot is drawn at the
 * map view's place inside the screenshot layout, then the given views (title bar, info card, code
 * …) on top at their places.
 */
public class ScreenShotHelper {

    /**
     * @param mapBitmap the map's snapshot
     * @param container the layout the screenshot covers
     * @param mapView   the map view the snapshot belongs to
     * @param views     views drawn over the map, in order
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap mapBitmap, ViewGroup container, View mapView, View... views) {
        // createBitmap throws on a zero width or height, which is what the container reports
        // before layout. In that case the result is a 1x1 white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, container.getWidth()), Math.max(1, container.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (mapBitmap != null) {
            int[] offset = offsetIn(container, mapView);
            // The snapshot is scaled into the map view's current size, so a snapshot of another
            // size is stretched to fit.
            Rect dst = new Rect(offset[0], offset[1], offset[0] + mapView.getWidth(), offset[1] + mapView.getHeight());
            canvas.drawBitmap(mapBitmap, null, dst, null);
        }
        drawViews(canvas, container, views);
        return bitmap;
    }

    /**
     * Screenshot without a map: the given views drawn at their places inside the container.
     */
    public static Bitmap getViewScreenShot(ViewGroup container, View... views) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, container.getWidth()), Math.max(1, container.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawViews(canvas, container, views);
        return bitmap;
    }

    private static void drawViews(Canvas canvas, ViewGroup container, View... views) {
        for (View view : views) {
            // Null entries, hidden views and views not yet laid out are skipped, so callers may
            // pass optional views.
            if (view == null || view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) {
                continue;
            }
            int[] offset = offsetIn(container, view);
            // save and restore undo each translate, so every view is placed from the container's
            // origin.
            canvas.save();
            canvas.translate(offset[0], offset[1]);
            view.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The view's position relative to the container.
     */
    private static int[] offsetIn(ViewGroup container, View view) {
        int[] c = new int[2];
        int[] v = new int[2];
        container.getLocationInWindow(c);
        view.getLocationInWindow(v);
        // Both points are in window coordinates, so the difference holds however deeply the view
        // is nested. For example, a container at (0,100) and a view at (20,300) give (20,200).
        return new int[]{v[0] - c[0], v[1] - c[1]};
    }
}
