/*
 * Edits the location and story of one picture whose id arrives in the ID extra.
 * getPicInfoDetailThree fills the views and copies coordinates, region ids and region names into
 * fields, and these fields, not detailsBean, are what config sends through updatePicInfo. The
 * fields change in three ways: typing into the coordinate boxes, whose watchers re-parse the text;
 * the refresh button, which applies the next location broadcast once; and the shooting-place
 * editor, whose result map replaces the region names and ids. Saving only shows the server's
 * message and keeps the screen open.
 */
package com.garvonor.wheretogo.ui.trip.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.PicEditSetShootingActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.MyLinearLayout;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * describe:导航-图片编辑
 */

public class ServicePicEditActivity extends BaseMVPActivity  {
    private ImageView iv_icon;
    private TextView tv_address;
    private EditText ed_lon;
    private EditText ed_lat;
    private EditText ed_story;


    /**
     * 编辑
     */
    //图片路径
    private String picPath;
    /**
     * Null until the details arrive; onClick uses it as the gate for every button.
     */
    private PicDetailsBean detailsBean;
    //经纬度
    private double longitude,latitude;
    /**
     * Region and shooting-place ids sent by config; first taken from the details, later replaced
     * by the 1019 result.
     */
    private String dicCountryId, dicProvinceId, dicCityId, shootingLocationId;
    /**
     * Names used only to rebuild the address line and to seed the shooting-place editor.
     */
    private String countryName, provinceName, cityName, shootingName;
    private ScrollView scrollView;
    private MyLinearLayout myLinearLayout;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航图片编辑");

        scrollView = findViewById(R.id.scrollView);
        myLinearLayout = findViewById(R.id.MyLinearLayout);

        iv_icon = findViewById(R.id.iv_icon);
        tv_address = findViewById(R.id.tv_address);
        ed_lon = findViewById(R.id.ed_lon);
        ed_lat = findViewById(R.id.ed_lat);
        ed_story = findViewById(R.id.ed_story);

        myLinearLayout.setEditeText(ed_story);
        myLinearLayout.setParentScrollview(scrollView);

        findViewById(R.id.iv_icon).setOnClickListener(this);
        findViewById(R.id.tv_map_location).setOnClickListener(this);
        findViewById(R.id.tv_refresh).setOnClickListener(this);
        findViewById(R.id.tv_setShooting).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);

        // Watchers are installed before any data arrives, so every later setText on the coordinate
        // boxes also updates longitude and latitude.
        initEdit();
    }

    @Override
    protected void getData() {
        String picId = getIntent().getStringExtra(ContantParmer.ID);

        showLocationProgress(true, "加载中...");

        Map<String,Object> map = new HashMap<>();
        map.put("picId",picId);
        mPresenter.getPicInfoDetailThree(map);
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> baseModel) {
        showLocationProgress(false, "");
        detailsBean = baseModel.getData();
        if (detailsBean == null){
            return;
        }
        // Full address kept for the original-size view and for the shooting-place editor.
        picPath = "http://cdn.images.example/imageUploadPath1"+detailsBean.getPicPath();
        Glide.with(activity).load("http://cdn.images.example/imageUploadPath1"+detailsBean.getPicPath()).into(iv_icon);


        if (TextUtils.isEmpty(detailsBean.getShootingLocationName())){
            tv_address.setText(detailsBean.getCountryName() + "-" + detailsBean.getProvinceName() + "-" + detailsBean.getCityName());
        }else
        {
            tv_address.setText(detailsBean.getCountryName() + "-" + detailsBean.getProvinceName() + "-" + detailsBean.getCityName() + "-" + ToolUtils.getString(detailsBean.getShootingLocationName()));
        }
        // These setText calls fire the watchers, which parse the text back into longitude and
        // latitude; the assignments below then overwrite them with the exact values from the
        // details.
        ed_lon.setText(String.valueOf(detailsBean.getLongitude()));
        ed_lat.setText(String.valueOf(detailsBean.getLatitude()));
        ed_story.setText(detailsBean.getPicStory());

        //编辑
        longitude = detailsBean.getLongitude();
        latitude = detailsBean.getLatitude();
        dicCountryId = detailsBean.getCountryId();
        dicProvinceId = detailsBean.getProvinceId();
        dicCityId = detailsBean.getCityId();
        shootingLocationId = detailsBean.getShootingLocationId();

        countryName = detailsBean.getCountryName();
        provinceName = detailsBean.getProvinceName();
        cityName = detailsBean.getCityName();
        shootingName = detailsBean.getShootingLocationName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_service_edit;
    }

    @Override
    public void onClick(View v) {
        // Taps before the details load are dropped, which also keeps config and the editor from
        // reading a null detailsBean.
        if (detailsBean == null){
            return;
        }
        switch (v.getId()){
            case R.id.iv_icon://原图显示
                PhotoUtils.showPic(activity, 0,ToolUtils.getPicData(picPath));
                break;
            case R.id.tv_map_location://打卡查看
                // Uses the current fields, so a position typed or refreshed is what the map shows,
                // not the saved one.
                activity.startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.TYPE, 7).putExtra(ContantParmer.DATA, new LatLngBean(latitude, longitude)));
                break;
            case R.id.tv_refresh://刷新定位坐标
                // Arms onReceiverData: only a broadcast arriving while refresh is true is applied.
                refresh = true;
                AliMapLocation.getSingleton().startLocation();
                break;
            case R.id.tv_setShooting://编辑拍摄地
                // Passes the current, possibly changed, names and ids so the editor starts from
                // what is on screen.
                AddressByCoordinateBean bean = ToolUtils.getUpdatePicLocNew(String.valueOf(detailsBean.getPicId()), picPath, latitude, longitude, countryName, provinceName, cityName,
                        shootingName, dicCountryId, dicProvinceId, dicCityId,
                        shootingLocationId);
                activity.startActivityForResult(new Intent(activity, PicEditSetShootingActivity.class).putExtra(ContantParmer.DATA,
                        bean), 1019);
                break;
            case R.id.tv_config://确定
                config();
                break;
        }
    }


    private void config() {
        showLoading(true);

        Map<String,Object> map = new HashMap<>();
        // Only picId comes from detailsBean; every location value is the current field state, so
        // unsaved edits from typing, refresh or the editor are all included.
        map.put("picId",detailsBean.getPicId());
        map.put("dicCountryId",dicCountryId);
        map.put("dicProvinceId",dicProvinceId);
        map.put("dicCityId",dicCityId);
        map.put("shootingLocationId",shootingLocationId);
        map.put("picStory",ed_story.getText().toString());
        map.put("shootingLocLongitude",longitude);
        map.put("shootingLocLatitude",latitude);
        mPresenter.updatePicInfo(map);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null){
            return;
        }
        // Request code 1019 matches the shooting-place editor started from onClick; the result map
        // holds names and codes under the keys read below.
        if (requestCode == 1019){//修改拍摄地回调
            Map map = (Map) data.getSerializableExtra(ContantParmer.DATA);
            countryName = (String) map.get("dicCountryName");
            provinceName = (String) map.get("dicProvinceName");
            cityName = (String) map.get("dicCityCodeName");
            shootingName = (String) map.get("shootingLocationName");

            // Same dash-joined format as the loaded address, dropping the last part when the
            // shooting-place name is empty.
            if (TextUtils.isEmpty(shootingName)){
                tv_address.setText(countryName+"-"+provinceName+"-"+cityName);
            }else
            {
                tv_address.setText(countryName+"-"+provinceName+"-"+cityName+"-"+shootingName);
            }

            dicCountryId = (String) map.get("dicCountryCode");
            dicProvinceId = (String) map.get("dicProvinceCode");
            dicCityId = (String) map.get("dicCityCode");
            shootingLocationId = (String) map.get("shootingLocationCode");

        }
    }

    /**
     * The result only reaches the user as a toast; no result is set for the caller and the screen
     * stays open.
     */
    @Override
    public void updatePicInfo(BaseModel baseModel) {
        showLoading(false);
        ToastUtils.show(baseModel.getMessage());
    }

    /**
     * On success returns RESULT_OK with an empty Intent and closes; the server message is shown
     * either way.
     */
    @Override
    public void deletePic(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()){
            setResult(Activity.RESULT_OK,new Intent());
            finish();
        }
        ToastUtils.show(baseModel.getMessage());
    }


    private void initEdit() {
        ed_lon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Each change re-parses the whole text of the box, so longitude follows the box
                // keystroke by keystroke.
                longitude = ToolUtils.getDoubleValue(string);
            }
        });

        ed_lat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                latitude = ToolUtils.getDoubleValue(string);
            }
        });
    }

    /**
     * Set by the refresh button and cleared by the first location broadcast handled after it.
     */
    private boolean refresh;
    @Override
    protected void registerMyReceiver(String[] strings) {
        // The passed actions are ignored; the screen listens only for map_location.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null){
            return;
        }
        if (ToolUtils.getString(intent.getAction()).equals("map_location")){
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            // A broadcast with no bundle, or one arriving without a pending refresh, leaves the
            // coordinates untouched.
            if (bundle != null && refresh){
                // Refresh is true here, so this clears it, and stopping the location request makes
                // the fix a one-shot.
                refresh = !refresh;
                AliMapLocation.getSingleton().stopLocation();
                MapLocationBean data = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                // Setting the boxes fires the watchers; the assignments below then store the same
                // converted values directly.
                ed_lon.setText(String.valueOf(MapUtlis.getLocation(data.getLon())));
                ed_lat.setText(String.valueOf(MapUtlis.getLocation(data.getLat())));

                latitude = MapUtlis.getLocation(data.getLat());
                longitude = MapUtlis.getLocation(data.getLon());
                ToastUtils.show("已将当前位置坐标设为图片机位…");
            }
        }
    }
}
