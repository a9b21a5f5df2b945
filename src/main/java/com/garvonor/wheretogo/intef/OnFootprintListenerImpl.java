/*
 * Empty implementation of OnFootprintListener in which all four methods do nothing.
 */
package com.garvonor.wheretogo.intef;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 描述: 足迹Presenter绑定监听实现
 */
public class OnFootprintListenerImpl  implements OnFootprintListener {

    /**
     * A subclass overrides only the callbacks it needs, and any result it does not override is
     * dropped.
     */
    @Override
    public void onLatLngListener(List<List<LatLng>> latLngs) {

    }

    @Override
    public void onNoteListener(List<NoteBean> notes) {

    }

    @Override
    public void onPicListener(List<LocalMedia> pic) {

    }

    @Override
    public void onSaveLocationBean(List<SaveLocationBean> beans) {

    }
}
