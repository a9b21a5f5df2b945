/*
 * Shows a picture passed in through the intent together with its coordinates, then uploads it and
 * registers it as a navigation picture. On arrival the coordinates are reverse-geocoded into
 * country, province and city. The user can then edit the coordinates, replace them with a fresh
 * location fix, or pick a shooting place in a result screen. Confirming sends two requests in a
 * chain: the file upload comes first, and its returned picture id feeds the add request. The
 * coordinate and place fields are shared by all these paths, and whichever path ran last supplies
 * the values that get sent.
 */
package com.garvonor.wheretogo.ui.trip.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.PicEditSetShootingActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.MyLinearLayout;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 导航图片添加
 */
public class ServicePicMyAddActivity extends BaseMVPActivity {

    private ScrollView scrollView;
    private MyLinearLayout myLinearLayout;
    /**
     * Sole coordinate source for every request and the map preview; set from the intent, from each
     * keystroke in the two edit boxes, and from a requested location fix.
     */
    private double latitude, longitude;
    private ImageView iv_icon;
    private TextView tv_address;
    private EditText ed_lon, ed_lat, ed_story;

    private ManageOrganizationBean bean;
    // 拍摄地信息
    private String countryName;
    private String provinceName;
    private String cityName;
    private String shootingName;
    /**
     * The three region ids can come from the reverse lookup or from the picker result, but
     * shootingLocationId is assigned only from the picker result.
     */
    private String dicCountryId, dicProvinceId, dicCityId, shootingLocationId;

    /**
     * Set only by the refresh button, so location broadcasts are ignored unless the user asked for
     * one; cleared on the first accepted fix.
     */
    private boolean refresh;//刷新获取定位
    private String picPath;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_service_edit;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航图片添加");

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

        initEdit();
    }

    /**
     * 接受数据
     */
    @Override
    protected void getData() {
        bean = (ManageOrganizationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (bean != null) {
            picPath = bean.getPicPath();
            Glide.with(activity).load(picPath).into(iv_icon);
            // Each setText fires the text watchers, which parse the text into the fields; the
            // direct assignments below then overwrite those parsed values with the exact ones.
            ed_lon.setText(String.valueOf(bean.getLon()));
            ed_lat.setText(String.valueOf(bean.getLat()));
            longitude = bean.getLon();
            latitude = bean.getLat();
            Map<String, Object> map = new HashMap<>();
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            // The reply arrives in getAddressByCoordinate, which fills the region ids and the
            // address label.
            mPresenter.getAddressByCoordinate(map);
        }
    }

    @Override
    public void getAddressByCoordinate(BaseModel<AddressByCoordinateBean> model) {
        // This local variable shadows the intent bean field; only the geocode reply is read here.
        AddressByCoordinateBean bean = model.getData();
        if (bean == null) return;
        dicCountryId = bean.getCountryId();
        dicProvinceId = bean.getProvinceId();
        dicCityId = bean.getCityId();
        countryName = bean.getCountryName();
        provinceName = bean.getProvinceName();
        cityName = bean.getCityName();
        // For example, a reply with country A, province B and city C shows as "A-B-C", with no
        // shooting place part.
        tv_address.setText(bean.getCountryName() + "-" + bean.getProvinceName() + "-" + bean.getCityName());
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon://照片查看
                PhotoUtils.showPic(activity, 0, ToolUtils.getPicData(picPath));
                break;
            case R.id.tv_map_location://地图查看点位坐标
                // Sends the current field values, which may already have been changed by typing or
                // a location fix.
                activity.startActivity(new Intent(activity, DaDianLookActivity.class)
                        .putExtra(ContantParmer.TYPE, 7)
                        .putExtra(ContantParmer.DATA, new LatLngBean(latitude, longitude)));
                break;
            case R.id.tv_refresh://刷新定位坐标
                refresh = true;
                AliMapLocation.getSingleton().startLocation();
                break;
            case R.id.tv_setShooting://设置拍摄地
                // The picture id comes from the intent bean, so without one the picker is never
                // opened.
                if (bean == null) break;
                AddressByCoordinateBean addressByCoordinateBean =
                        ToolUtils.getUpdatePicLocNew(String.valueOf(bean.getPicId()), picPath, latitude, longitude,
                                countryName, provinceName, cityName, shootingName,
                                dicCountryId, dicProvinceId, dicCityId, shootingLocationId);
                // Request code 1019 is matched in onActivityResult.
                activity.startActivityForResult(new Intent(activity, PicEditSetShootingActivity.class)
                        .putExtra(ContantParmer.DATA, addressByCoordinateBean), 1019);
                break;
            case R.id.tv_config://确定
                config();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves the current place and label unchanged.
        if (data == null) return;
        if (requestCode == 1019) {
            // The picker returns a String map; its keys are read below and mapped to the local
            // name and id fields.
            Map<String, String> results = (Map<String, String>) data.getSerializableExtra(ContantParmer.DATA);
            countryName = results.get("dicCountryName");
            provinceName = results.get("dicProvinceName");
            cityName = results.get("dicCityCodeName");
            shootingName = results.get("shootingLocationName");
            // The shooting place name is appended as a fourth part only when it is non-empty.
            if (TextUtils.isEmpty(shootingName))
                tv_address.setText(countryName + "-" + provinceName + "-" + cityName);
            else
                tv_address.setText(countryName + "-" + provinceName + "-" + cityName + "-" + shootingName);
            dicCountryId = results.get("dicCountryCode");
            dicProvinceId = results.get("dicProvinceCode");
            dicCityId = results.get("dicCityCode");
            shootingLocationId = results.get("shootingLocationCode");
        }
    }

    /**
     * 确定上传添加(先上传图片再添加)
     */
    private void config() {
        // shootingLocationId is set only by a picker result, and the picker opens only when the
        // bean exists, so passing this check also means bean is non-null below.
        if (TextUtils.isEmpty(shootingLocationId)) {
            ToastUtils.show("请设置拍摄地");
            return;
        }
        showLocationProgress(true, "上传添加…");
        //收集参数
        Map<String, Object> parmars = new HashMap<>();
        parmars.put("type", 0);
        parmars.put("longitude", longitude);
        parmars.put("latitude", latitude);
        // The shooting time is the moment of confirming, formatted like "2000-01-31 13:05:09", not
        // a time read from the picture.
        parmars.put("shootingTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        parmars.put("isOpen", 5);
        parmars.put("altitude", bean.getAltitude());
        parmars.put("phoneBrand", Build.BRAND);//手机品牌
        parmars.put("phoneBrandType", Build.MODEL);//手机型号
        parmars.put("picStory", ed_story.getText().toString());

        // The file comes from the intent's picture path. File.length gives 0 for a missing file,
        // so the total becomes 0 in that case.
        File file = new File(bean.getPicPath());
        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setFilePath(file.getPath());
        uploadInfo.setFileName(file.getName());
        uploadInfo.setTotal(file.length());
        uploadInfo.setMap(parmars);

        // The reply arrives in upLoadFiles, which starts the second request.
        mPresenter.upLoadFiles(uploadInfo);
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> model) {
        if (model.isSuccess()) {
            // The server's new picture id links the uploaded file to this navigation picture.
            int picId = model.getData().getPicId();
            Map<String, Object> parmars = new HashMap<>();
            parmars.put("serviceId", bean.getServiceId());
            parmars.put("picId", picId);
            parmars.put("type", 1);
            parmars.put("dicCountryId", dicCountryId);
            parmars.put("dicProvinceId", dicProvinceId);
            parmars.put("dicCityId", dicCityId);
            parmars.put("shootingLocationId", shootingLocationId);
            parmars.put("picStory", ed_story.getText().toString());
            // The shooting place coordinates reuse the same values sent with the upload, so both
            // requests agree.
            parmars.put("shootingLocLongitude", longitude);
            parmars.put("shootingLocLatitude", latitude);
            mPresenter.addNavigationPic(parmars);
        } else {
            // On upload failure the chain stops here and addNavigationPic is never called.
            showLoading(false);
            ToastUtils.show(model.getMessage());
        }
    }

    @Override
    public void addNavigationPic(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // RESULT_OK tells the opening screen that a picture was added; the toast below still
            // shows after finish.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.show(model.getMessage());
    }

    /**
     * Parses every edit as it happens, so typed coordinates reach the fields without a separate
     * read on confirm.
     */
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

    @Override
    protected void registerMyReceiver(String[] actionName) {
        // The passed names are ignored; this screen always listens only for the location
        // broadcast.
        String[] receiverName = {"map_location"};
        super.registerMyReceiver(receiverName);
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) return;
        String action = ToolUtils.getString(intent.getAction());
        if (action.equals("map_location")) {//定位信息广播
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            // Only the first fix after a refresh tap is applied; location is then stopped until
            // the next tap.
            if (bundle != null && refresh) {
                refresh = false;
                AliMapLocation.getSingleton().stopLocation();
                MapLocationBean location = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                // The same MapUtlis.getLocation conversion feeds both the text and the fields; the
                // watchers fire on setText, and the assignments below fix the final values.
                ed_lon.setText(String.valueOf(MapUtlis.getLocation(location.getLon())));
                ed_lat.setText(String.valueOf(MapUtlis.getLocation(location.getLat())));
                latitude = MapUtlis.getLocation(location.getLat());
                longitude = MapUtlis.getLocation(location.getLon());
                ToastUtils.show("已将当前位置坐标设为图片机位…");
            }
        }
    }
}
