/*
 * Builds the AMap info window from the LocalMedia stored as the marker's object. It shows the
 * picture with the delete button hidden, or a second layout when the marker has no object. Tapping
 * the picture opens either a plain preview or the track editor for a saved location, depending on
 * the media's id.
 */
package com.garvonor.wheretogo.ui.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class InfoWinPicAdapter implements AMap.InfoWindowAdapter {

    private final Activity activity;

    public InfoWinPicAdapter(Activity activity) {
        this.activity=activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // getObject returns null for markers with no attached media. Those get map_marker_layout2
        // further down.
        LocalMedia bean = (LocalMedia) marker.getObject();
if (bean!=null) {
    View view = LayoutInflater.from(activity).inflate(R.layout.map_marker_layout, null);
    ImageView iv_icon = view.findViewById(R.id.iv_icon);
    ImageView iv_del = view.findViewById(R.id.iv_del);
        iv_del.setVisibility(View.GONE);
    GlideUtils.loadImage(activity, bean.getPath(), iv_icon);

    iv_icon.setOnClickListener(v -> {
        long id = bean.getId();
        // An id of 0 means the media is not tied to a saved record, so it is only previewed from
        // its path.
        if (id == 0) {
            PhotoUtils.showPic(activity, 0, ToolUtils.getPicData(bean.getPath()));
        } else {
            // The first query result is used, so a record with this id must exist; an empty result
            // makes get(0) throw.
            List<SaveLocationBean> saveLocationBeans = DaoUtlis.queryId(id);
            SaveLocationBean locationBean = saveLocationBeans.get(0);
            // getIndex picks which picture of the saved location the editor opens on.
            PhotoUtils.startPicTrackEditing(activity, locationBean, bean.getIndex());
        }
    });

    return view;
}else {
    return LayoutInflater.from(activity).inflate(R.layout.map_marker_layout2, null);
}
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


}
