/*
 * The Huawei counterpart of the AMap picture adapter. It reads the LocalMedia from the marker tag
 * instead of the marker object. It shows a picture window with no delete button, or
 * map_marker_layout2 when the tag is null. Tapping the picture previews it, or opens track editing
 * for the saved location with the media's id.
 */
package com.garvonor.wheretogo.ui.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Marker;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class InfoWinPicHuaWeiAdapter implements HuaweiMap.InfoWindowAdapter {
    private final Activity activity;

    public InfoWinPicHuaWeiAdapter(Activity context){
        this.activity=context;

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A null tag is allowed here and selects the plain layout below, unlike InfoWinHWAdapter,
        // which requires a tag.
        LocalMedia bean= (LocalMedia) marker.getTag();
        if (bean!=null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marker_layout, null);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            ImageView iv_del = view.findViewById(R.id.iv_del);
            iv_del.setVisibility(View.GONE);
            GlideUtils.loadImage(activity, bean.getPath(), iv_icon);

            iv_icon.setOnClickListener(v -> {
                long id=bean.getId();
                // An id of 0 means no saved record, so the picture is shown from its path alone.
                if (id==0) {
                    PhotoUtils.showPic(activity, 0, ToolUtils.getPicData(bean.getPath()));
                }else {
                    // queryId must return at least one row for a nonzero id, or get(0) throws when
                    // the picture is tapped.
                    List<SaveLocationBean> saveLocationBeans= DaoUtlis.queryId(id);
                    SaveLocationBean locationBean=saveLocationBeans.get(0);
                    PhotoUtils.startPicTrackEditing(activity,locationBean,bean.getIndex());
                }
            });

            return view;
        }else {
            // Markers without media still get a custom window rather than the map's default one.
            return LayoutInflater.from(activity).inflate(R.layout.map_marker_layout2, null);
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow never returns null, so the default-frame content is never needed.
        return null;
    }


}
