/*
 * Builds the info window for AMap markers whose attached object is a LocalMedia. The window shows
 * the picture and a delete button, which is hidden when type is 2. Deleting asks for confirmation,
 * then removes the marker and the matching entry from the list given to setList. Tapping the
 * picture swaps one URL prefix for another and opens the picture viewer at the first item.
 */
package com.garvonor.wheretogo.ui.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {

    private List<LocalMedia> pictureBeanList = new ArrayList<>();
    private Activity activity;
    /**
     * When this is 2 the delete button is hidden, and any other value shows it.
     */
    private int type;

    public InfoWinAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker shown with this adapter must carry a LocalMedia as its object, or this cast
        // throws.
        LocalMedia pictureBean = (LocalMedia) marker.getObject();
        View view = LayoutInflater.from(activity).inflate(R.layout.map_marker_layout, null);

        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        ImageView ivDel = view.findViewById(R.id.iv_del);
        if (type == 2) {
            ivDel.setVisibility(View.GONE);
        } else {
            ivDel.setVisibility(View.VISIBLE);
        }

        GlideUtils.loadImage(activity, pictureBean.getPath(), ivIcon);
        // Nothing changes until the user confirms the dialog. onConfig then hides and removes the
        // marker.
        ivDel.setOnClickListener(v -> PopUtils.newIntence().showNormalDialog(activity, false, "删除后不可恢复，确认删除吗？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                marker.hideInfoWindow();
                marker.remove();
                // The same object is removed from the list passed to setList, but only when
                // ToolUtils.isList accepts that list.
                if (ToolUtils.isList(pictureBeanList))
                    pictureBeanList.remove(pictureBean);
            }
        }));
        ivIcon.setOnClickListener(v -> {
            String path = pictureBean.getPath();
            // A path with the first prefix has it replaced by the second before the viewer's
            // picture list is built. Any other path is passed on unchanged.
            if(path.contains("http://cdn.3ynp.net/imageUploadPath3"))
                path = pictureBean.getPath().replace("http://cdn.3ynp.net/imageUploadPath3", "http://cdn.3ynp.net/imageUploadPath0");
            List<LocalMedia> picData = ToolUtils.getPicData(path.contains("http://cdn.3ynp.net/imageUploadPath3") ? pictureBean.getPath().replace("http://cdn.3ynp.net/imageUploadPath3", "http://cdn.3ynp.net/imageUploadPath0") : path);
            PhotoUtils.showPic(activity, 0, picData);
        });
        return view;
    }

    public void setList(List<LocalMedia> list) {
        pictureBeanList = list;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves the whole window to getInfoWindow.
        return null;
    }


}
