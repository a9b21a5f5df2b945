/*
 * Shows on an AMap map every footprint point for one year, along with counts by country, province
 * and city and a total. getData first sends any locally saved points not yet uploaded, one point
 * at a time: uploadingNavigation posts the coordinates, saveCoordinate receives the server id and
 * sends each picture through uploadNavigationPic, and uploadMemoryImgOne counts the replies before
 * calling getData for the next point. These steps share the saveLocationBean, picturesList and
 * counter fields, so only one point is in flight at a time. When no pending point remains, getList
 * issues the year-list, count and marker requests, and their presenter callbacks fill the UI. The
 * map view's lifecycle is forwarded from the activity callbacks.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.map.OnLocatonListener;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName FootprintViewsActivity
 * @Description 全部打点足迹
 */
@BaseActivity.BindEventBus
public class FootprintViewsActivity extends BaseMVPActivity {
    private TextView tv_year;
    private TextView tv_state_count;
    private TextView tv_province_count;
    private TextView tv_city_count;
    private TextView tv_public_count;
    /**
     * Filled by travelNotesPicYearList and null until that reply arrives; the year picker will not
     * open while it is null.
     */
    private String[] years;
    private MapView mMapView;
    private AMap aMap;
    private MapControl mapControl;
    /**
     * Recreated for each marker reply, so the camera bounds cover only the points from the latest
     * request plus the user's position.
     */
    private LatLngBounds.Builder builder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_footprint_views;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("您的全部打点足迹");
        initMap();

        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_state_count = (TextView) findViewById(R.id.tv_state_count);
        tv_province_count = (TextView) findViewById(R.id.tv_province_count);
        tv_city_count = (TextView) findViewById(R.id.tv_city_count);
        tv_public_count = (TextView) findViewById(R.id.tv_public_count);
        findViewById(R.id.lin_year).setOnClickListener(this);

        // The year shown here is also the filter: getList reads tv_year's text as the year
        // argument for the count and marker requests.
        tv_year.setText(String.valueOf(TimeUtil.getCurrentYear()));

        findViewById(R.id.tv_hint).setOnClickListener(view -> {
            PopUtils.newIntence().showMessageDialogs(activity, "1.本页面系本地存储且未上传的打点足迹，与已上传打点足迹汇总；\n2.可在首页“足迹编辑/机位导航”删除。",
                    null);
        });

    }


    /**
     * Ids of local points whose coordinate save failed while this activity is alive. The set lives
     * only in memory, so a new instance of the screen does not skip them.
     */
    private final Set<Long> failedIds = new HashSet<>();

    @Override
    protected void getData() {
        //判断本地保存还是否存在 未上传的数据
        List<SaveLocationBean> saveLocationBeans = DaoUtlis.queryNoUploaded(1);
        // Walks backwards so that remove(i) only shifts elements already visited; for example,
        // removing index 2 of 4 leaves indexes 0 and 1 untouched.
        for (int i = saveLocationBeans.size() - 1; i >= 0; i--) {
            if (failedIds.contains(saveLocationBeans.get(i).getId())) saveLocationBeans.remove(i);
        }
        // While an unuploaded local point exists, only the first one is uploaded. Each upload
        // result calls getData again, so the points go up one at a time until none remain, and
        // only then is the list fetched. A point that failed here stays pending (status 3) but is
        // skipped, so it is not sent again. isUploadFile is set true in this branch but never
        // cleared here.
        if (ToolUtils.isList(saveLocationBeans)) {
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "加载中…");
            // Only the first remaining point goes into the shared field; every later upload step
            // reads saveLocationBean rather than taking it as a parameter.
            saveLocationBean = saveLocationBeans.get(0);
            uploadingNavigation();
        } else {
            showLocationProgress(true, "加载中…");
            getList();
        }
    }

    private void getList() {
        // Three separate requests whose replies land in the three callbacks below; only the marker
        // reply hides the loading indicator.
        mPresenter.travelNotesPicYearList(1);
        mPresenter.getTravelNotesAddressCount(tv_year.getText().toString());
        mPresenter.getPhotographerNavigation(ContantParmer.getUserId(), tv_year.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_year:
                // The picker opens only when there is a connection and the year list has loaded;
                // if either is missing, the same no-network toast is shown.
                if (NetworkUtils.isNetworkConnected(activity) && years != null) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200)
                            .hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_year)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(years, null,
                                    (position, text) -> {
                                        // Choosing a year rewrites tv_year first, because getList
                                        // reads the year from that text.
                                        tv_year.setText(text);
                                        showLocationProgress(true, "加载中…");
                                        getList();
                                    }, 0, R.layout.item_xpop).show();
                } else {
                    ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void getPhotographerNavigation(BaseModel<List<NearbyImageBean>> result) {
        // This reply ends the loading indicator started in getData or by a year change, whether or
        // not it has points.
        showLocationProgress(false, "加载中…");
        // Clears the markers from the previous request so that switching years does not stack old
        // and new markers.
        aMap.clear(true);
        builder = new LatLngBounds.Builder();
        List<NearbyImageBean> list = result.getData();
        if (ToolUtils.isList(list)) {
            for (NearbyImageBean nearbyImageBean : list) {
                MarkerOptions markerOptions = new MarkerOptions();
                LatLng lng = new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
                builder.include(lng);//所有图标
                markerOptions.position(lng);
                markerOptions.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(activity).inflate(R.layout.map_marke_footprin_3_2t, null)));
                aMap.addMarker(markerOptions);
            }
            // The user's current position is added to the bounds so the camera frame covers both
            // the footprints and the user.
            builder.include(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()));//自己定位图标
            //显示最佳视图范围
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    ScreenUtil.dip2px(activity, 70)));
        } else {
            // With no points the map has already been cleared, so it stays empty and only the
            // toast explains why.
            ToastUtils.showShort(activity, "当前筛选项暂无足迹打点");
        }
    }

    @Override
    public void travelNotesPicYearList(BaseModel<List<AreList>> result) {
        List<AreList> list = result.getData();
        List<String> lists = new ArrayList<>();
        for (AreList areList : list) {
            lists.add(areList.name);
        }
        // asAttachList takes a String array, so the names are copied into one in the same order
        // the server returned them.
        years = new String[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            years[i] = lists.get(i);
        }
    }

    @Override
    public void getTravelNotesAddressCount(BaseModel<NearbyImageBean> result) {
        NearbyImageBean counts = result.getData();
        // A reply without data leaves the previous counts on screen unchanged.
        if (counts == null) return;
        tv_state_count.setText(String.valueOf(counts.getCountryCount()));//国
        tv_province_count.setText(String.valueOf(counts.getProvinceCount()));//省
        tv_city_count.setText(String.valueOf(counts.getCityCount()));//市
        tv_public_count.setText(String.valueOf(counts.getSumCount()));//足迹
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_addMap).setOnClickListener(this);
        findViewById(R.id.iv_subtractMap).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);

        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.mMap);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9, new OnLocatonListener() {
            @Override
            public void onListener(MapLocationBean mapLocationBean) {

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //地图状态改变中
                if (aMap.getMaxZoomLevel() != 25) {
                    aMap.setMaxZoomLevel(25f);
                }
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting://切图
                MapUtlis.getSelectMap(activity, mapControl);
                break;
            case R.id.iv_addMap://放大
                mapControl.mapPlus();
                break;
            case R.id.iv_subtractMap://缩小
                mapControl.mapSubtract();
                break;
            case R.id.iv_location://定位
                // A latitude of 0 is treated as "no fix yet": the camera does not move and a toast
                // is shown instead. In both cases the location style is set one second later.
                if (AliMapLocation.getLatitude() != 0) {
                    mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                } else {
                    ToastUtils.showLong(activity, "正在获取定位...");
                }
                new Handler().postDelayed(() -> {
                    mapControl.setMyLocationStyle(1);
                }, 1000);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event with code FOOTPRINT_CHAPTER_UPDATE_CHILD and data 1 is sent every time this
        // screen is destroyed, whatever the upload state.
        EventBusUtils.sendEvent(new Event<>(EventCode.FOOTPRINT_CHAPTER_UPDATE_CHILD, 1));
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        switch (event.getCode()) {
            // The event data is passed straight to MapControl as the map type to switch to.
            case EventCode.C: //地图切换
                mapControl.setSelectMapType(event.getData());
                break;
        }
    }

    private List<LocalMedia> picturesList;//上传的内容
    private SaveLocationBean saveLocationBean;

    private void uploadingNavigation() {
        Map<String, Object> map = new HashMap<>();
        // The server keys are filled from the current saveLocationBean; the reply arrives in
        // saveCoordinate.
        map.put("longitude", saveLocationBean.getLon());//lng
        map.put("latitude", saveLocationBean.getLat());//lat
        map.put("collectionDate", saveLocationBean.getCreateTime());
        map.put("coordinateName", saveLocationBean.getLocationName());
        map.put("coordinateDesc", saveLocationBean.getLocationExplain());
        map.put("altitude", saveLocationBean.getAltitude());
        map.put("collectionMode", saveLocationBean.getLocationType());
        mPresenter.saveCoordinate(map);
    }

    @Override
    public void saveCoordinate(BaseModel<IDBean> stringBaseModel) {
        if (stringBaseModel.isSuccess()) {
            // The server id is stored on the bean because each picture request sends it as
            // fieldStr to attach the image to this point.
            saveLocationBean.setServiceId(stringBaseModel.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                // Both counters are reset for this point. trackPicNum is incremented once per
                // request sent, so after the loop it equals the number of pictures; for 3 pictures
                // it is 3.
                trackPicIndex = 0;
                trackPicNum = 0;
                for (LocalMedia localMedia : picturesList) {
                    trackPicNum++;
                    uploadNavigationPic(localMedia);
                }
            } else {
                // A point without pictures is complete as soon as its coordinates are saved: it is
                // marked status 2, written back, and getData moves on to the next point.
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                getData();
            }
        } else {
            saveLocationBean.setUploadStatus(3);
            // Adding the id makes getData's filter skip this point, so the loop moves on instead
            // of resending it.
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            getData();
        }
    }

    private int trackPicIndex;
    private int trackPicNum;

    private void uploadNavigationPic(LocalMedia localMedia) {
        Map<String, Object> map = new HashMap<>();
        map.put("fieldStr", saveLocationBean.getServiceId());
        // The image file is read from its local path and sent as Base64; the path itself goes in
        // picStatus, and the reply echoes it so the reply can be matched to its picture.
        map.put("imgFileOne", BitmapUtils.imageToBase64(localMedia.getPath()));
        map.put("picStatus", localMedia.getPath());
        mPresenter.uploadMemoryImgOne(map);
    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> imageUploadBeanBaseModel) {
        // The counter advances on every reply, failed or not. With 3 pictures where the second
        // fails, the third reply still brings the count to 3 and completes the point, and the
        // failed picture simply has no picId.
        trackPicIndex += 1;
        if (imageUploadBeanBaseModel.isSuccess()) {
            ImageUploadBean imageUploadBean = imageUploadBeanBaseModel.getData();
            for (int j = 0; j < picturesList.size(); j++) {
                // Replies are matched by path, so every list entry with that path receives the
                // returned picId.
                if (picturesList.get(j).getPath().equals(imageUploadBean.getPicStatus())) {
                    picturesList.get(j).setPicId(imageUploadBean.getPicId());
                }
            }
        }
        if (trackPicIndex == trackPicNum) {
            saveLocationBean.setUploadStatus(2);
            // The bean, now holding the server id and any picture ids, is written back with status
            // 2 before getData looks for the next pending point.
            DaoUtlis.insertFile(saveLocationBean);
            getData();
        }
    }
}
