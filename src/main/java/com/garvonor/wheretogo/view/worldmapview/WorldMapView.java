/*
 * Draws the world map as a custom View and supports pinch-zoom, drag and tap. The constructor
 * loads the map model once. The first onDraw captures the view size, sets a fit-to-width scale
 * from the model's total bounds, draws every path and builds one Region per path for hit testing.
 * Later draws apply the shared Matrix, which both the scale detector and WorldMyGestureDector
 * change, and then redraw at the fit scale. A tap inside a region marks that province selected;
 * the next draw reports its name to the listener and clears the mark.
 */
package com.garvonor.wheretogo.view.worldmapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvonor.wheretogo.view.chinamapview.gesture.MyScaleGestureDetector;
import com.garvonor.wheretogo.view.chinamapview.model.ChinaMapModel;
import com.garvonor.wheretogo.view.chinamapview.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class WorldMapView extends View {
    private final ChinaMapModel chinaMapModel;
    private Paint innerPaint;
    private Paint outerPaint;
    /**
     * True until the first onDraw has captured the view size and built the hit-test regions;
     * setFirst(true) forces that pass again.
     */
    private boolean isFirst;
    private int viewWidth;
    private int viewHeight;
    private int mapWidth;//真实地图的宽度
    private int mapHeight;
    //地图缩放比率(作为对外属性，获取Change后的值)
    private float map_scale;
    private WorldMyGestureDector myGestureDector;
    private final Matrix myMatrix;
    /**
     * Reused buffer so getMatrixScale allocates nothing per call.
     */
    private float[] matrixValues = new float[9];
    private onProvinceClickLisener onProvinceClickLisener;
    /**
     * Index of the province found flagged during drawMap, or -1 when none; it goes back to -1 once
     * the listener has been told.
     */
    private int selectPosition = -1;
    private MyScaleGestureDetector scaleGestureDetector;
    /**
     * Bounds for the matrix's own zoom factor, applied on top of map_scale.
     */
    private int scaleMax = 3;
    private int scaleMin = 1;

    public interface onProvinceClickLisener {
        void onSelectProvince(String name);
    }

    public void notifyDataChanged() {
        invalidate();
    }

    public WorldMapView(Context context) {
        this(context, null);
    }

    public WorldMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.chinaMapModel = new WorldMapSvgUtil(context).getProvinces();
        isFirst = true;
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStrokeWidth(1.0f);
        outerPaint.setStyle(Paint.Style.STROKE);
        myMatrix = new Matrix();
        scaleGestureDetector = new MyScaleGestureDetector(context, new MyScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(MyScaleGestureDetector detector) {
                float oldScale = getMatrixScale();
                float scaleFactor = detector.getScaleFactor();
                // Clamps the scale so that scaleFactor * oldScale stays in [scaleMin, scaleMax].
                // oldScale is the matrix scale, so the clamp bounds the zoom on top of the
                // fit-width factor.
                if ((scaleFactor * oldScale) < scaleMin) {
                    scaleFactor = scaleMin / oldScale;
                }
                if ((scaleFactor * oldScale) > scaleMax) {
                    scaleFactor = scaleMax / oldScale;
                }
                // Scaling about the gesture focus keeps the point under the fingers fixed on
                // screen.
                myMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(MyScaleGestureDetector detector) {
                // Stops a scrolling parent from taking the touch stream once a pinch starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public void onScaleEnd(MyScaleGestureDetector detector) {

            }
        });
        // The callback tests x and y, as WorldMyGestureDector passes them, directly against
        // regions that were built in unscaled map units.
        myGestureDector = new WorldMyGestureDector(context, this, myMatrix, (x, y) -> {
                    provinces:
                    for (ProvinceModel province : chinaMapModel.getProvincesList()) {
                        for (Region region : province.getRegionList()) {
                            if (region.contains(x, y)) {
                                //重新绘制被点击到的省份，被点击到的省份设置为true
                                if (selectPosition != -1) {
                                    chinaMapModel.getProvincesList().get(selectPosition).setSelect(false);
                                }
                                province.setSelect(true);
                                invalidate();
                                // The labeled break leaves both loops at the first matching
                                // region, so where regions overlap, the province earlier in the
                                // list wins.
                                break provinces;
                            }
                        }
                    }
                }
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (chinaMapModel == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The view takes the full sizes offered by both specs, whatever their mode.
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // viewWidth is set by the first onDraw, so the scale computed here follows the width
            // last captured there.
            map_scale = viewWidth / chinaMapModel.mTotalRect.width();
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chinaMapModel == null) {
            return;
        }
        // First pass: for example, a 1080 px wide view and a map 1000 units wide give a scale of
        // 1.08, which is used for drawing and for converting touch events.
        if (isFirst) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            myGestureDector.setViewWidthAndHeight(viewWidth, viewHeight);
            float scale = viewWidth / chinaMapModel.mTotalRect.width();
            map_scale = scale;
            scalePoints(canvas, scale);
            isFirst = false;
        } else {
            // The matrix is concatenated first, so gesture zoom and pan wrap the fit scale that
            // drawMap applies inside it.
            canvas.concat(myMatrix);
            drawMap(canvas, map_scale);
        }
    }

    /**
     * Reports whether the event lands on any province. The touch point is moved by the mapped view
     * origin, then divided by the fit scale times the matrix zoom, to get map coordinates.
     */
    public boolean consumeEvent(MotionEvent event) {
        // Example: with map_scale 1.08, matrix zoom 2 and mapped left -200, touch x 400 becomes
        // 600 / 2.16 ≈ 277.8 map units, cut to 277 for Region.contains.
        RectF rectF = getMatrixRectF();
        //将点击事件做逆运算
        float eventX = event.getX() - rectF.left;
        float eventY = event.getY() - rectF.top;
        //求出Matrix未进行缩放是的坐标
        float totalScale = getScale() * getMatrixScale();
        PointF mapPointF = new PointF((eventX / totalScale), (eventY / totalScale));
        boolean isSelect = false;
        for (ProvinceModel province : chinaMapModel.getProvincesList()) {
            for (Region region : province.getRegionList()) {
                if (region.contains((int) mapPointF.x, (int) mapPointF.y)) {
                    isSelect = true;
                    break;
                }
            }
        }
        return isSelect;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, while drag and tap handling runs only when no pinch
        // is in progress; returning true keeps the whole gesture stream coming here.
        scaleGestureDetector.onTouchEvent(event);
        if (!scaleGestureDetector.isInProgress()) {
            myGestureDector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Called only from the first-pass branch of onDraw. It hands the map size to the gesture
     * detector and gives each province fresh path and region lists, so the tap callback and
     * consumeEvent have regions to test.
     */
    private void scalePoints(Canvas canvas, float scale) {

        if (chinaMapModel.getProvincesList().size() > 0) {
            mapWidth = (int) chinaMapModel.mTotalRect.width();
            mapHeight = (int) chinaMapModel.mTotalRect.height();
            myGestureDector.setMapWidthAndHeight(mapWidth, mapHeight);
            canvas.save();
            // Because the canvas is scaled while paths stay in map units, the regions built from
            // them are in map units too, not screen pixels.
            canvas.scale(scale, scale);
            for (ProvinceModel province : chinaMapModel.getProvincesList()) {
                innerPaint.setColor(province.getColor());
                List<Region> tmpRegionList = new ArrayList<>();
                List<Path> tmpListPath = new ArrayList<>();
                innerPaint.setColor(province.getColor());
                outerPaint.setColor(province.getNormalBorderColor());
                for (Path path : province.getListPath()) {
                    Path tmpPath = resetPath(path, scale, tmpRegionList);
                    tmpListPath.add(tmpPath);
                    canvas.drawPath(tmpPath, innerPaint);
                    canvas.drawPath(tmpPath, outerPaint);
                }
                province.setListPath(tmpListPath);
                province.setRegionList(tmpRegionList);
            }
            canvas.restore();
        }
    }

    /**
     * Draws each province with its fill and normal border color. The selected flag set by the tap
     * callback is read only here, so the listener fires during the draw that follows a tap.
     */
    private void drawMap(Canvas canvas, float scale) {
        if (chinaMapModel.getProvincesList().size() > 0) {
            canvas.save();
            canvas.scale(scale, scale);
            outerPaint.setStrokeWidth(1.0f);
            for (int i = 0; i < chinaMapModel.getProvincesList().size(); i++) {
                ProvinceModel province = chinaMapModel.getProvincesList().get(i);
                if (province.isSelect()) {
                    // If more than one province were flagged, the last index wins.
                    selectPosition = i;
                }
                innerPaint.setColor(province.getColor());
                outerPaint.setColor(province.getNormalBorderColor());
                for (Path path : province.getListPath()) {
                    canvas.drawPath(path, innerPaint);
                    canvas.drawPath(path, outerPaint);
                }
            }
            //通知被点击的省份，然后将其重置为false
            if (selectPosition != -1) {
                if (null != onProvinceClickLisener) {
                    onProvinceClickLisener.onSelectProvince(chinaMapModel.getProvincesList().get(selectPosition).getName());
                }
                // Clearing both the flag and the index after reporting makes each tap report once,
                // not on every later redraw.
                chinaMapModel.getProvincesList().get(selectPosition).setSelect(false);
                selectPosition = -1;
            }
            canvas.restore();
        }
    }

    /**
     * Returns the same path. Its real work is appending a Region clipped to the path's bounds cast
     * to int, which is what the hit tests query.
     */
    private Path resetPath(Path path, float scale, List<Region> list) {
        RectF f = new RectF();
        Region region = new Region();
        path.computeBounds(f, true);
        region.setPath(path, new Region((int) f.left, (int) f.top, (int) f.right, (int) f.bottom));
        list.add(region);
        return path;
    }

    /**
     * Only the fit-to-width factor; the matrix zoom is separate, see getMatrixScale.
     */
    public float getScale() {
        return map_scale;
    }

    private RectF getMatrixRectF() {
        RectF rectF = new RectF();
        rectF.set(0, 0, viewWidth, viewHeight);
        myMatrix.mapRect(rectF);
        return rectF;
    }

    private float getMatrixScale() {
        myMatrix.getValues(matrixValues);
        // Only the X scale is read; onScale scales X and Y by the same factor.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Sends the next draw through the first-pass branch, which recomputes the size, scale and
     * regions.
     */
    public void setFirst(boolean first) {
        isFirst = first;
        invalidate();
    }

    public void setOnProvinceClickLisener(WorldMapView.onProvinceClickLisener onProvinceClickLisener) {
        this.onProvinceClickLisener = onProvinceClickLisener;
    }

    public ChinaMapModel getChinaMapModel() {
        return chinaMapModel;
    }
}
