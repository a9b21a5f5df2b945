/*
 * Draws a province map read once, in the constructor, from an XML asset, with one path, one hit
 * region and default colours per province plus the union of their bounds. onMeasure can derive the
 * height from those bounds, and onSizeChanged turns them into mapScale and offsetX/offsetY. onDraw
 * applies that transform to paint the paths, and selectAt inverts it to hit-test a tap, so all
 * three must keep the same translate-then-scale order. A touch counts as a tap only if the finger
 * lifts within the touch slop of where it went down.
 */
package com.garvonor.wheretogo.view.chinamapview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.graphics.PathParser;

import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.chinamapview.model.ChinaMapModel;
import com.garvonor.wheretogo.view.chinamapview.model.ProvinceModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Province map of China, read from the "china.svg" asset in the same layout as world.svg (one path
 * per province under the first g element, its name in desc/name). The map is fitted into the view
 * and centred; a tap selects the province under the finger and reports its name.
 */
public class ChinaMapView extends View {
    private final ChinaMapModel chinaMapModel;
    private final Paint innerPaint;
    private final Paint outerPaint;
    private final Paint namePaint;
    private final int touchSlop;
    /**
     * Stays 1, with zero offsets, until onSizeChanged sees non-empty bounds.
     */
    private float mapScale = 1;
    /**
     * View position of map point (0, 0) after scaling; it includes the shift of the map's own left
     * and top edge.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Down point in view pixels, compared with the up point to tell a tap from a drag.
     */
    private float downX;
    private float downY;
    private onProvinceClickLisener onProvinceClickLisener;

    public interface onProvinceClickLisener {
        void onSelectProvince(String name);
    }

    public ChinaMapView(Context context) {
        this(context, null);
    }

    public ChinaMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChinaMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        chinaMapModel = loadProvinces(context);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.STROKE);
        namePaint = new Paint();
        namePaint.setAntiAlias(true);
        namePaint.setTextAlign(Paint.Align.CENTER);
        namePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ChinaMapModel getChinaMapModel() {
        return chinaMapModel;
    }

    /**
     * Redraws after the caller changed colours, names or the show-name flag in the model.
     */
    public void notifyDataChanged() {
        // Repaint only: the bounds do not change, so no new layout is needed.
        invalidate();
    }

    public void setOnProvinceClickLisener(onProvinceClickLisener onProvinceClickLisener) {
        this.onProvinceClickLisener = onProvinceClickLisener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        RectF total = chinaMapModel.mTotalRect;
        // Without a fixed height the view takes the map's aspect ratio, within the allowed size.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && total.width() > 0) {
            // E.g. a 1000 px wide view and a 1000 x 800 map want 800 px; under AT_MOST 600 the
            // next line caps it at 600, and under UNSPECIFIED it stays 800.
            int wanted = (int) (width * total.height() / total.width());
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        // The width is always the spec's size, whatever its mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF total = chinaMapModel.mTotalRect;
        // Empty bounds, from a failed or empty load, would divide by zero below, so the defaults
        // are kept.
        if (total.width() <= 0 || total.height() <= 0) {
            return;
        }
        // Fits the whole map and centres it; e.g. a 1000 x 800 map in a 500 x 500 view gets scale
        // 0.5 and a 50 px margin above and below.
        mapScale = Math.min(w / total.width(), h / total.height());
        // Subtracting total.left times the scale puts the map's own left edge at the margin: map
        // left 100, scale 0.5, view 500 wide and map 1000 wide gives 0 - 50 = -50, so map x 100
        // lands at view x 0.
        offsetX = (w - total.width() * mapScale) / 2 - total.left * mapScale;
        offsetY = (h - total.height() * mapScale) / 2 - total.top * mapScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<ProvinceModel> list = chinaMapModel.getProvincesList();
        if (list.isEmpty()) {
            return;
        }
        canvas.save();
        // Translating before scaling maps point p to offset + p * scale, which the name placement
        // repeats and selectAt inverts.
        canvas.translate(offsetX, offsetY);
        canvas.scale(mapScale, mapScale);
        // One screen pixel of border whatever the scale.
        outerPaint.setStrokeWidth(1 / mapScale);
        for (ProvinceModel province : list) {
            innerPaint.setColor(province.getColor());
            outerPaint.setColor(province.isSelect() ? province.getSelectBorderColor() : province.getNormalBorderColor());
            for (Path path : province.getListPath()) {
                // Fill then stroke, so each border sits on top of its own fill; provinces later in
                // the list paint over borders of earlier ones where they touch.
                canvas.drawPath(path, innerPaint);
                canvas.drawPath(path, outerPaint);
            }
        }
        canvas.restore();
        // Names are drawn after restore, in view coordinates, so the text size is not scaled with
        // the map.
        if (chinaMapModel.isShowName()) {
            RectF bounds = new RectF();
            for (ProvinceModel province : list) {
                if (province.getListPath().isEmpty() || province.getName() == null) {
                    continue;
                }
                // The label goes at the centre of the bounds of the first path only.
                province.getListPath().get(0).computeBounds(bounds, true);
                namePaint.setColor(province.getNameColor());
                float x = offsetX + bounds.centerX() * mapScale;
                // Ascent is negative, so this shift centres the glyphs on the point: ascent -20
                // and descent 5 move the baseline down 7.5 px.
                float y = offsetY + bounds.centerY() * mapScale - (namePaint.descent() + namePaint.ascent()) / 2;
                canvas.drawText(province.getName(), x, y, namePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every branch returns true, so after DOWN the view keeps receiving the rest of the
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A finger that moved further than the touch slop was scrolling, not tapping.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    // Runs click listeners and accessibility handling before the selection is
                    // updated.
                    performClick();
                    selectAt(event.getX(), event.getY());
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Maps the view point back to map coordinates, marks the province whose region holds it and
     * reports its name. A tap outside every province changes nothing.
     */
    private void selectAt(float viewX, float viewY) {
        // Inverse of the drawing transform: offsetX -50, scale 0.5 and view x 100 give map x 300;
        // the int cast suits the int coordinates of Region.
        int x = (int) ((viewX - offsetX) / mapScale);
        int y = (int) ((viewY - offsetY) / mapScale);
        for (ProvinceModel province : chinaMapModel.getProvincesList()) {
            for (Region region : province.getRegionList()) {
                if (region.contains(x, y)) {
                    // Clears every selection before marking the hit, so at most one province is
                    // selected.
                    for (ProvinceModel other : chinaMapModel.getProvincesList()) {
                        other.setSelect(false);
                    }
                    province.setSelect(true);
                    invalidate();
                    if (onProvinceClickLisener != null) {
                        onProvinceClickLisener.onSelectProvince(province.getName());
                    }
                    // The first hit in list order wins where regions overlap.
                    return;
                }
            }
        }
    }

    /**
     * Reads china.svg. Every path needs a desc/name child; the hit regions are built here in map
     * coordinates. On a read or parse error the model stays empty.
     */
    private static ChinaMapModel loadProvinces(Context context) {
        ChinaMapModel model = new ChinaMapModel();
        // Try-with-resources closes the asset stream on success and on error.
        try (InputStream inputStream = context.getResources().getAssets().open("china.svg")) {
            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = documentBuilder.parse(inputStream);
            // Only the first g element is searched; getElementsByTagName also finds paths nested
            // deeper inside it.
            Element element = (Element) doc.getDocumentElement().getElementsByTagName("g").item(0);
            NodeList nodeList = element.getElementsByTagName("path");
            List<ProvinceModel> list = new ArrayList<>();
            RectF total = null;
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element elementPath = (Element) nodeList.item(i);
                Element elementDesc = (Element) elementPath.getElementsByTagName("desc").item(0);
                Element elementName = (Element) elementDesc.getElementsByTagName("name").item(0);
                Path path = PathParser.createPathFromPathData(elementPath.getAttribute("d"));
                RectF rectF = new RectF();
                path.computeBounds(rectF, true);
                Region region = new Region();
                // The clip is the path's own bounds cut to ints, so the region is the path's
                // filled area in whole map units.
                region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                List<Path> listPath = new ArrayList<>();
                listPath.add(path);
                List<Region> regionList = new ArrayList<>();
                regionList.add(region);
                ProvinceModel provinceModel = new ProvinceModel();
                // Surrounding whitespace in the name text is trimmed.
                provinceModel.setName(ToolUtils.getString(elementName.getTextContent()).trim());
                provinceModel.setListPath(listPath);
                provinceModel.setRegionList(regionList);
                // Default colours; callers change them through getChinaMapModel and then call
                // notifyDataChanged.
                provinceModel.setColor(Color.WHITE);
                provinceModel.setNameColor(Color.BLACK);
                provinceModel.setNormalBorderColor(Color.GRAY);
                provinceModel.setSelectBorderColor(Color.BLACK);
                list.add(provinceModel);
                // The first path's bounds start the total and later ones are unioned into it.
                if (total == null) {
                    total = new RectF(rectF);
                } else {
                    total.union(rectF);
                }
            }
            // With no paths mTotalRect stays empty, and measuring and sizing then skip the aspect
            // and scale steps.
            if (total != null) {
                model.mTotalRect = total;
            }
            model.setProvincesList(list);
        } catch (IOException | ParserConfigurationException | SAXException e) {
            // Caught errors leave the model with an empty list and empty bounds, so the view draws
            // nothing.
            e.printStackTrace();
        }
        return model;
    }
}
