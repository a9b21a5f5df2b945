/*
 * Callback contract that delivers four kinds of lists, each through its own method: point lists,
 * notes, picked media and saved locations.
 */
package com.garvonor.wheretogo.intef;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 描述: 足迹Presenter绑定监听
 */
public interface OnFootprintListener {
    /**
     * Each inner list is a separate sequence of LatLng points, so one call can carry several
     * lines.
     */
    void onLatLngListener(List<List<LatLng>> latLngs);
    void onNoteListener(List<NoteBean> notes);
    void onPicListener(List<LocalMedia> pic);
    void onSaveLocationBean(List<SaveLocationBean> beans);
}
