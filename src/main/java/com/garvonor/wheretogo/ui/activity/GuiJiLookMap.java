/*
 * Draws picture markers and shooting-location markers on a HuaweiMap and builds the parameter map
 * for sharing a track view. setMap must be called before either show method, because both call
 * aMap.addMarker. Each marker's tag is its bean, with the type set to MAKER_TYPE_IMAGE or
 * MAKER_TYPE_SHOOTING so the two kinds can be told apart. Paired lists track the beans and the
 * markers so each kind can be cleared separately.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.share.ShareTrackLookCodeActivity;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看轨迹地图帮助类
 */
public class GuiJiLookMap {

    private final Activity activity;
    private final OnTravelListenerImpl<Object> onSelectListener;
    private HuaweiMap aMap;

    public GuiJiLookMap(Activity activity, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.onSelectListener = onSelectListener;
        initView();
    }

    public void setMap(HuaweiMap aMap) {
        this.aMap = aMap;
    }

    //region 1.------------图片处理-----------------------------------------/////////////////////////////////////////////////////////////////////////

    //贴图对应点位 marker
    private List<Marker> picMarkerList = new ArrayList<>();
    //点击事件 查看图片 id
    private List<NearbyImageBean> picList = new ArrayList<>();
    /**
     * Holds the markers added by showShootingLocData. clearShootingMarker removes them from the
     * map.
     */
    private List<Marker> shootingMarkerList = new ArrayList<>();
    private List<NearbyImageBean> shootList = new ArrayList<>();
    /**
     * setPicWith removes these markers from the map and empties the list whenever it receives a
     * non-empty list.
     */
    private List<Marker> memoryPic = new ArrayList<>();

    public List<NearbyImageBean> getPicList() {
        return picList;
    }

    public void clearPicList() {
        picList.clear();
    }

    /**
     * 设置点击查看的图片
     *
     * @param data
     * @param stringBuilder
     */
    public void setPicWith(List<NearbyImageBean> data, StringBuilder stringBuilder) {
        // A copy is taken, so later changes to the caller's list do not reach picList. picList is
        // replaced even when the new list turns out to be empty.
        List<NearbyImageBean> values = new ArrayList<>(data);
        picList = values;
        if (ToolUtils.isList(values)) {
            //清空 用户标记
            for (Marker marker : memoryPic) {
                marker.remove();
            }
            memoryPic.clear();
            clearPicMarker();
            // Old picture markers are removed first. Then each new picture's id is appended to
            // stringBuilder as its marker is queued.
            showPicData(values, stringBuilder);
        } else {
            ToastUtils.showShort(activity, "对应选择，尚无图片…");
        }
    }

    public void setPicList(List<NearbyImageBean> picList) {
        this.picList = picList;
    }

    /**
     * 显示贴图展示点
     */
    public void showPicData(List<NearbyImageBean> list, StringBuilder stringBuilder) {
        for (NearbyImageBean itemX : list) {
            // The id is appended right away, before the image loads. Example: ids 7 and 9 give
            // "7,9,", with the trailing comma kept.
            stringBuilder.append(itemX.getPicId()).append(",");
            LatLng latLng = new LatLng(itemX.getLatitude(), itemX.getLongitude());
            View view;
            // The marker layout depends on how many pictures there are. More than 50 uses the _2_1
            // layout, 21 to 50 uses _5_4 (so 30 pictures get _5_4), and 20 or fewer use the
            // default.
            if (list.size() > 50) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (list.size() > 20) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }

            CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
            // Markers are added only when Glide calls back. This means picMarkerList can still
            // grow after this method returns, and a clearPicMarker made before then misses the
            // later markers.
            Glide.with(activity)
                    .load("http://cdn.example/imageUploadPath3" + itemX.getPicPath())
                    .error(R.mipmap.morentu)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_icon.setImageDrawable(resource);
                            Marker marker = aMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .draggable(false)
                                    .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
                            itemX.setType(MAKER_TYPE_IMAGE);
                            marker.setTag(itemX);
                            picMarkerList.add(marker);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // On failure the error drawable is drawn instead and a marker is still
                            // added, so every picture ends up with a marker either way.
                            iv_icon.setImageDrawable(errorDrawable);
                            Marker marker = aMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .draggable(false)
                                    .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
                            itemX.setType(MAKER_TYPE_IMAGE);
                            marker.setTag(itemX);
                            picMarkerList.add(marker);
                        }
                    });
        }
    }

    public List<NearbyImageBean> getShootList() {
        return shootList;
    }

    public void clearShootList() {
        shootList.clear();
    }

    public void showShootingLocData(List<NearbyImageBean> list, boolean isShowMarkerTitle) {
        // The caller's list is stored without copying. An empty list only triggers the toast, and
        // the loop then adds nothing.
        this.shootList = list;
        if (!ToolUtils.isList(list)) {
            ToastUtils.showShort(activity, "对应地图范围，尚无有您图片的景区/拍摄地…");
        }

        // Only the tracking list is emptied here. Taking earlier markers off the map is
        // clearShootingMarker's job.
        shootingMarkerList.clear();
        for (NearbyImageBean itemX : list) {
            MarkerOptions helloWorld = new MarkerOptions();
            helloWorld.position(new LatLng(itemX.getLatitude(), itemX.getLongitude()));

            View view;
            // This uses the same size thresholds as showPicData: over 50, 21 to 50, and 20 or
            // fewer, each with its own layout.
            if (list.size() > 50) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian5, null);
            } else if (list.size() > 20) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian6, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian, null);
            }

            TextView tv_name = view.findViewById(R.id.tv_name);
            // When titles are off, the label is hidden and emptied so the drawn bitmap carries no
            // name.
            if (isShowMarkerTitle) {
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(itemX.getName());
            } else {
                tv_name.setVisibility(View.GONE);
                tv_name.setText("");
            }
            // The inflated view is turned into a bitmap, so the marker is a fixed image of the
            // view as it looks at this moment.
            helloWorld.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)));
            Marker marker = aMap.addMarker(helloWorld);
            itemX.setType(MAKER_TYPE_SHOOTING);
            marker.setTag(itemX);
            shootingMarkerList.add(marker);
        }
    }

    public void clearShootingMarker() {
        for (Marker marker : shootingMarkerList) {
            marker.remove();
        }
        shootingMarkerList.clear();
    }

    public void clearPicMarker() {
        for (Marker marker : picMarkerList) {
            marker.remove();
        }
        picMarkerList.clear();
    }

    /**
     * @param activity
     * @param map      对应参数
     * @param url      分享web url
     */

    public void share(Activity activity, Map<String, Object> map, String url) {
        // The share title is the current user's name followed by "分享轨迹". The map, title and url
        // are stored in the GlobalValue singleton before the share screen is started.
        String name = Constant.getmUserBean().getUserName() + "分享轨迹";
        GlobalValue.getInstance().setShareTrackLookValueMessage(map, name, url);
        activity.startActivity(new Intent(activity, ShareTrackLookCodeActivity.class));
    }

    public Map<String, Object> getShareMap(Object id, String startTime, String stopTime, boolean isOverlayDisplay,
                                           boolean isShowPic, int isOpenPic, int isTraceTimePic, int
                                                   showPicType, List<NearbyImageBean> picList, boolean isShowLoc,
                                           boolean isShowLoc2, double latitude, double longitude, double latitude1,
                                           double longitude1, String picTypeId, String picLabel, int distance, String
                                                   showPicId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", 14);    //8 分享轨迹（不支持转发） 14分享地图轨迹查看
        map.put("startTime", startTime);    //开始时间
        map.put("stopTime", stopTime);   //结束时间
        // Each boolean is sent as 1 for true and 0 for false.
        map.put("isOverlayDisplay", isOverlayDisplay ? 1 : 0); //显示重叠标记 0 不显示 1 显示
        map.put("isShowPic", isShowPic ? 1 : 0); //显示已上传图片 0 不显示 1 显示
        map.put("isOpenPic", isOpenPic); //1 显示拍摄地点 2 显示贴图地点
        // This flag is inverted: an argument of 0 sends 1, and any other value sends 0.
        map.put("isTraceTimePic", isTraceTimePic == 0 ? 1 : 0); //1 不显示轨迹时间 0 显示
        map.put("showPicType", showPicType); //1 自定义贴图点位 0 为地图对应无效时间线转化点位

        // This branch puts showPicId from the selected pictures; only other types take the
        // showPicId argument below.
        if (showPicType == 1) {
            // This picList is the argument, not the field, and each id is followed by a comma.
            StringBuilder stringBuilder = new StringBuilder();
            for (NearbyImageBean itemX : picList) {
                stringBuilder.append(itemX.getPicId()).append(",");
            }
            map.put("showPicId", stringBuilder.toString()); //贴图选择
        }
        //1 显示指定位置 0 不显示 2 全部显示
        if (isShowLoc && isShowLoc2) {
            map.put("isShowLoc", 2);
        }
        if (isShowLoc && !isShowLoc2) {
            map.put("isShowLoc", 1);
        }

        if (!isShowLoc && !isShowLoc2) {
            map.put("isShowLoc", 0);
        }

        //指定位置经纬度
        map.put("latitude", latitude); //指定纬度
        map.put("longitude", longitude); //指定经度

        map.put("latitude1", latitude1); //指定纬度
        map.put("longitude1", longitude1); //指定经度

        // The picture type and label are left out of the map entirely when they are empty or null.
        if (!TextUtils.isEmpty(picTypeId)) {
            map.put("picTypeId", picTypeId); //图片类型ID
        }

        if (!TextUtils.isEmpty(picLabel)) {
            map.put("picLabel", picLabel); //标签类型
        }

        map.put("distance", distance); //距离
        if (showPicType != 1) {
            map.put("showPicId", showPicId); //显示标记图片
        }
        return map;
    }

    private void initView() {

    }

    /**
     * These distinct values are written into each marker bean's type to mark it as a picture or a
     * shooting location.
     */
    public static final int MAKER_TYPE_IMAGE = 0b0110_1111;
    public static final int MAKER_TYPE_SHOOTING = 0b0111_0000;

    //endregion

}
