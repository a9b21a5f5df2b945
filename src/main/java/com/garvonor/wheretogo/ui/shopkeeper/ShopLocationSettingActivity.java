/*
 * Sets a shop's coordinates from one of four sources: a fresh location fix, an already uploaded
 * dot coordinate, a picked local photo, or an already uploaded photo. Every source writes the same
 * latitude, longitude and altitude fields and shows them as "longitude，latitude" in tv_location.
 * Save returns them to the caller as a MapLocationBean with RESULT_OK. The fix is requested by a
 * button and arrives as a "map_location" broadcast in onReceiverData. Location updates stop once a
 * fix arrives and again in onDestroy.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.LookMapDialog;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.travel.child.TravelMyPicSelectLocActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ShopLocationSettingActivity extends BaseMVPActivity {
    private TextView tv_location;
    /**
     * The map button and save both treat a zero latitude or longitude as no location chosen yet.
     */
    private double latitude;
    private double longitude;
    private int altitude;
    private LookMapDialog mapDialog;
    private List<MyUplaodNavigationBean> myUploadLocList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_location_setting;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("店家定位设置与编辑");
        tv_location = findViewById(R.id.tv_location);
        // When editing an existing location, the passed MapLocationBean fills the fields and the
        // text, longitude first.
        MapLocationBean data = (MapLocationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (data != null) {
            tv_location.setText(data.getLon() + "，" + data.getLat());
            altitude = data.getAltitude();
            latitude = data.getLat();
            longitude = data.getLon();
        }

        findViewById(R.id.btn_map_look).setOnClickListener(this);
        findViewById(R.id.btn_dot_positioning).setOnClickListener(this);
        findViewById(R.id.btn_uploaded_dot_coordinates).setOnClickListener(this);
        findViewById(R.id.btn_photo_synchronization_positioning).setOnClickListener(this);
        findViewById(R.id.btn_uploaded_photo).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_map_look:
                if (latitude != 0 && longitude != 0) {
                    // One LookMapDialog is created on first use and reused. It is shown before the
                    // point is set.
                    if (mapDialog == null) {
                        mapDialog = new LookMapDialog(activity);
                    }
                    mapDialog.show();
                    mapDialog.setLatLngData(new LatLng(latitude, longitude));
                } else {
                    ToastUtils.showShort(activity, "先定位后再查看");
                }
                break;
            case R.id.btn_dot_positioning://打点定位
                // Only starts locating. The coordinates arrive later as a broadcast handled in
                // onReceiverData.
                AliMapLocation.getSingleton().startLocation();
                break;
            case R.id.btn_uploaded_dot_coordinates://获取已上传的打点坐标
                // The first tap loads page PAGE through the presenter, and photographerNavigation
                // caches the list and opens the picker. Later taps reuse the cache without
                // reloading.
                if (ToolUtils.isList(myUploadLocList)) {
                    showDialog();
                } else {
                    showLoading(true);
                    mPresenter.photographerNavigation(PAGE);
                }
                break;
            case R.id.btn_photo_synchronization_positioning://照片同步定位
                openImage(1);
                break;
            case R.id.btn_uploaded_photo://获取已上传的照片
                // Request code 1002 is matched in onActivityResult, which reads the chosen
                // PicDetailsBean.
                startActivityForResult(new Intent(activity, TravelMyPicSelectLocActivity.class), 1002);
                break;
            case R.id.btn_save://保存
                // Saving needs both latitude and longitude to be non-zero. Altitude is passed
                // along unchecked.
                if (latitude == 0 || longitude == 0) {
                    ToastUtils.showShort(activity, "请选择位置");
                } else {
                    MapLocationBean locationBean = new MapLocationBean();
                    locationBean.setLat(latitude);
                    locationBean.setLon(longitude);
                    locationBean.setAltitude(altitude);
                    Intent intent = new Intent();
                    intent.putExtra(ContantParmer.DATA, locationBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> pic) {
        // Takes coordinates from a picked photo. When travelPicIsLocation yields null, the current
        // location stays unchanged.
        LocalMedia localMedia = travelPicIsLocation(pic);
        if (localMedia != null) {
            longitude = localMedia.getLon();
            latitude = localMedia.getLat();
            altitude = localMedia.getAltitude();
            tv_location.setText(longitude + "，" + latitude);
            com.hjq.toast.ToastUtils.show("已将该图片坐标设为定位…");
        }
    }

    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> booleanBaseModel) {
        // On success with a non-null page, the list is cached and the picker opens. A null page
        // leaves the cache unset, so the next tap asks again. On failure the server message is
        // toasted.
        showLoading(false);
        if (booleanBaseModel.isSuccess()) {
            BasePageModel<MyUplaodNavigationBean> data = booleanBaseModel.getData();
            if (data != null) {
                myUploadLocList = data.getList();
                showDialog();
            }
        } else {
            ToastUtils.showShort(activity, booleanBaseModel.getMessage());
        }
    }

    private void showDialog() {
        PopUtils.newIntence().showSelectMyUploadLocDialog(activity, myUploadLocList, "已上传打点坐标定位", new OnSelectListenerImpl<MyUplaodNavigationBean>() {
            @Override
            public void onConfig(MyUplaodNavigationBean navigationBean) {
                // Choosing an entry copies its altitude, latitude and longitude, replacing any
                // earlier choice.
                altitude = navigationBean.getAltitude();
                latitude = navigationBean.getLatitude();
                longitude = navigationBean.getLongitude();
                tv_location.setText(longitude + "，" + latitude);
                com.hjq.toast.ToastUtils.show("已将打点坐标设为定位…");
            }
        });
    }

    @Override
    protected void registerMyReceiver(String[] intentFilters) {
        // The filters passed in are ignored. Only the "map_location" action is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null)
            return;
        // A location result carries a MapLocationBean under ContantParmer.DATA inside the
        // "extra_bundle" Bundle extra.
        if (ToolUtils.getString(intent.getAction()).equals("map_location")) {//定位结果
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                // Location updates stop at the first fix, so later fixes do not overwrite a
                // coordinate the user picked from another source.
                AliMapLocation.getSingleton().stopLocation();
                MapLocationBean locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                // Latitude and longitude pass through MapUtlis.getLocation before they are stored.
                // Altitude is stored as received.
                latitude = MapUtlis.getLocation(locationBean.getLat());
                longitude = MapUtlis.getLocation(locationBean.getLon());
                altitude = locationBean.getAltitude();
                tv_location.setText(longitude + "，" + latitude);
                com.hjq.toast.ToastUtils.show("已将当前位置坐标设为定位…");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1002) {//已上传照片坐标
            // An uploaded photo's coordinates come back as a PicDetailsBean under
            // ContantParmer.DATA. A null bean leaves the location unchanged.
            PicDetailsBean detailsBean = (PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA);
            if (detailsBean != null) {
                longitude = detailsBean.getLongitude();
                latitude = detailsBean.getLatitude();
                altitude = detailsBean.getAltitude();
                tv_location.setText(longitude + "，" + latitude);
                com.hjq.toast.ToastUtils.show("已将该图片坐标设为定位…");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any lookup started by the dot button that is still running before the activity is
        // torn down.
        AliMapLocation.getSingleton().stopLocation();
        super.onDestroy();
    }
}
