/*
 * Builds the Huawei map info window for a marker whose tag is a LocalMedia. The window shows the
 * picture and, unless type is 2, a delete button. Confirming the delete removes the marker and
 * takes the media out of the list given through setList. Tapping the picture opens a full preview
 * through PhotoUtils.
 */
package com.garvonor.wheretogo.ui.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Marker;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class InfoWinHWAdapter implements HuaweiMap.InfoWindowAdapter {

    private Activity activity;
    private int type;
    /**
     * Starts empty and is replaced by setList. The caller's list object is kept, so deletes here
     * change the caller's list.
     */
    private List<LocalMedia> pictureBeanList=new ArrayList<>();

    public InfoWinHWAdapter(Activity activity,int type){
        this.activity=activity;
        this.type=type;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // There is no null check, unlike the picture adapters: bean.getPath() below throws if a
        // marker using this adapter has no LocalMedia tag.
        LocalMedia bean= (LocalMedia) marker.getTag();
        View view= LayoutInflater.from(activity).inflate(R.layout.map_marker_layout,null);
        ImageView iv_icon=view.findViewById(R.id.iv_icon);
        ImageView iv_del=view.findViewById(R.id.iv_del);
        // Only type 2 hides the delete button; every other value shows it.
        if (type==2){
            iv_del.setVisibility(View.GONE);
        }else {
            iv_del.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadImage(activity,bean.getPath(),iv_icon);
       iv_del.setOnClickListener(v -> {
                    PopUtils.newIntence().showNormalDialog(activity,false,
                            "删除后不可恢复，确认删除吗？",new OnSelectListenerImpl(){
                                @Override
                                public void onConfig() {
                                    // The window is hidden before the marker goes, so no window
                                    // stays open for a marker that no longer exists.
                                    marker.hideInfoWindow();
                                    marker.remove();
                              // The removal is guarded by ToolUtils.isList. It uses equals on the
                              // LocalMedia taken from the tag, so the list must hold that entry
                              // for it to be dropped.
                              if (ToolUtils.isList(pictureBeanList))
                              pictureBeanList.remove(bean);
                                }
                            });
                });

        iv_icon.setOnClickListener(v -> {
            String path=bean.getPath();
            // One CDN upload-path prefix is swapped for another before the preview data is built.
            // Paths without that prefix are used unchanged.
            if (path.contains("http://cdn.photos.example/imageUploadPath3")){
                path=bean.getPath().replace("http://cdn.photos.example/imageUploadPath3","http://cdn.photos.example/imageUploadPath0");
            }
           List<LocalMedia> data=ToolUtils.getPicData(path.contains("http://cdn.photos.example/imageUploadPath3")?bean.getPath().replace("http://cdn.photos.example/imageUploadPath3","http://cdn.photos.example/imageUploadPath0"):path);
         PhotoUtils.showPic(activity,0,data);
        });

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns a view, so the map never needs content for a default frame.
        return null;
    }

    public void setList(List<LocalMedia> pictureBeanList) {
        this.pictureBeanList = pictureBeanList;
    }
}
