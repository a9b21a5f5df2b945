package com.garvonor.wheretogo.ui.huodong;

import android.app.Activity;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.garvonor.wheretogo.intef.OnSelectListener;

/**
 * Map helper of the activity (event) page, in the manner of ui.trip.MapTools: it keeps the page's
 * activity, content view, map and callback. The page has no activity data yet ("敬请期待"), so the
 * only work is the initial camera zoom; the page's own camera listener keeps the maximum zoom.
 */
public class ActMapTools {

    private final Activity activity;
    private final View view;
    private final AMap aMap;
    private final OnSelectListener<Object> onSelectListener;

    public ActMapTools(Activity activity, View view, AMap aMap, OnSelectListener<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.aMap = aMap;
        this.onSelectListener = onSelectListener;
        // Runs from the constructor, so aMap must be non-null here.
        initView();
    }

    public void initView() {
        // moveCamera jumps without animation; 12 is the page's starting zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12f));
    }
}
