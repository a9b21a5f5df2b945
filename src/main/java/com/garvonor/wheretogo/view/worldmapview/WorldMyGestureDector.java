package com.garvonor.wheretogo.view.worldmapview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Pan and tap handling for WorldMapView. A drag moves the shared matrix, kept so that the map
 * cannot be pushed out of the view; a tap is turned back into unscaled map coordinates (undoing the
 * matrix, then the map view's fit scale) and handed to the tap listener.
 */
public class WorldMyGestureDector {
    private final WorldMapView mapView;
    /**
     * WorldMapView draws with this same matrix, so a change here shows on its next draw.
     */
    private final Matrix matrix;
    private final OnMapTapListener tapListener;
    private final GestureDetector gestureDetector;
    private int viewWidth;
    private int viewHeight;
    private int mapWidth;
    private int mapHeight;

    public interface OnMapTapListener {
        /**
         * x and y are in map coordinates, the space of the province regions.
         */
        void onTap(int x, int y);
    }

    public WorldMyGestureDector(Context context, WorldMapView mapView, Matrix matrix, OnMapTapListener tapListener) {
        this.mapView = mapView;
        this.matrix = matrix;
        this.tapListener = tapListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes GestureDetector go on to report scrolls and
                // taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the map with the finger.
                WorldMyGestureDector.this.matrix.postTranslate(-distanceX, -distanceY);
                // The clamp runs after every scroll step, so the matrix never holds a translation
                // that shows past the map's edges.
                keepInView();
                WorldMyGestureDector.this.mapView.invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float[] point = {e.getX(), e.getY()};
                Matrix inverse = new Matrix();
                // If the matrix cannot be inverted, the touch point is used as it stands.
                if (WorldMyGestureDector.this.matrix.invert(inverse)) {
                    inverse.mapPoints(point);
                }
                float scale = WorldMyGestureDector.this.mapView.getScale();
                // A scale of zero or less means the map view has no fit scale yet. The tap is
                // dropped rather than divided by it.
                if (scale > 0 && WorldMyGestureDector.this.tapListener != null) {
                    WorldMyGestureDector.this.tapListener.onTap((int) (point[0] / scale), (int) (point[1] / scale));
                }
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setViewWidthAndHeight(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public void setMapWidthAndHeight(int mapWidth, int mapHeight) {
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
    }

    /**
     * A map larger than the view may not leave a gap at an edge; a smaller one stays fully inside.
     */
    private void keepInView() {
        float scale = mapView.getScale();
        // Before the sizes are set, or while the scale is unknown, no clamping is done.
        if (viewWidth == 0 || viewHeight == 0 || scale <= 0) {
            return;
        }
        // The map is fitted first, then run through the matrix. A map 2000 wide whose left edge
        // sits at 50 in a view 1080 wide gets dx = -50.
        RectF rect = new RectF(0, 0, mapWidth * scale, mapHeight * scale);
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // A map at least as wide as the view must cover it. A narrower one must lie fully inside
        // it.
        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
        } else {
            if (rect.left < 0) {
                dx = -rect.left;
            } else if (rect.right > viewWidth) {
                dx = viewWidth - rect.right;
            }
        }
        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
        } else {
            if (rect.top < 0) {
                dy = -rect.top;
            } else if (rect.bottom > viewHeight) {
                dy = viewHeight - rect.bottom;
            }
        }
        matrix.postTranslate(dx, dy);
    }
}
