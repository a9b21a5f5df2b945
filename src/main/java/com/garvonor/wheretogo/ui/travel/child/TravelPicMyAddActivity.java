/*
 * Adds a picture to a navigation line. The incoming NavigationBookDetails supplies the picture
 * path and starting coordinates, and a coordinate lookup fills the country, province and city
 * shown in tv_address. The user can change the coordinates in three ways: by typing them, by
 * taking a fresh location fix, or by picking a shooting place in PicEditSetShootingActivity. All
 * three write into the shared longitude, latitude and place fields. Confirming uploads the file
 * first; when that succeeds, the returned picId is linked to the line, TRAVEL_6 is broadcast and
 * the screen closes.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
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
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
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
public class TravelPicMyAddActivity extends BaseMVPActivity {

    private ScrollView scrollView;
    private MyLinearLayout myLinearLayout;

    private ImageView iv_icon;

    private EditText ed_lon;
    private EditText ed_lat;
    private TextView tv_address;

    private EditText ed_story;//编辑框

    /**
     * Path of the picture to add, copied from the incoming bean; the preview, the viewer and the
     * shooting-place editor use it.
     */
    private String picPath;

    //拍摄地字段
    private String countryName;
    private String provinceName;
    private String cityName;
    private String shootingName;//拍摄地
    /**
     * The ids come first from the coordinate lookup and are replaced by the codes returned from
     * PicEditSetShootingActivity. shootingName and shootingLocationId are set only by that editor
     * and stay null until it returns. All of them are sent as they are when the picture is linked
     * to the line.
     */
    private String dicCountryId;
    private String dicProvinceId;
    private String dicCityId;
    private String shootingLocationId;

    /**
     * Coordinates shared by the map button, the shooting-place editor and both upload steps. The
     * watchers from initEdit rewrite them on every edit of ed_lon and ed_lat.
     */
    private double longitude;
    private double latitude;

    //是否等待定位结果来刷新坐标
    private boolean refresh;

    /**
     * Picture details passed in by the caller. getData, the shooting-place click and both upload
     * steps read from it.
     */
    private NavigationBookDetails bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_travel_add;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航图片添加");
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        myLinearLayout = (MyLinearLayout) findViewById(R.id.MyLinearLayout);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);

        tv_address = (TextView) findViewById(R.id.tv_address);
        ed_lon = (EditText) findViewById(R.id.ed_lon);
        ed_lat = (EditText) findViewById(R.id.ed_lat);
        ed_story = (EditText) findViewById(R.id.ed_story);

        myLinearLayout.setEditeText(ed_story);
        myLinearLayout.setParentScrollview(scrollView);

        findViewById(R.id.iv_icon).setOnClickListener(this);
        findViewById(R.id.tv_map_location).setOnClickListener(this);
        findViewById(R.id.tv_refresh).setOnClickListener(this);
        findViewById(R.id.tv_setShooting).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);

        //编辑
        initEdit();
    }

    @Override
    protected void getData() {
        //图片信息
        bean = (NavigationBookDetails) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Without an incoming bean, nothing is shown and no address lookup runs.
        if (bean != null) {
            picPath = bean.getPicPath();
            Glide.with(activity).load(picPath).into(iv_icon);

            // If the initEdit watchers are already attached, setText also updates longitude and
            // latitude through them. The assignments below set the bean's values directly either
            // way.
            ed_lon.setText(String.valueOf(bean.getLongitude()));
            ed_lat.setText(String.valueOf(bean.getLatitude()));

            longitude = bean.getLongitude();
            latitude = bean.getLatitude();

            //获取地址
            Map<String, Object> map = new HashMap<>();
            // The answer to this lookup arrives in getAddressByCoordinate.
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            mPresenter.getAddressByCoordinate(map);
        }
    }

    @Override
    public void getAddressByCoordinate(BaseModel<AddressByCoordinateBean> bean) {
        AddressByCoordinateBean data = bean.getData();
        // A response without data leaves the previous names, ids and address text unchanged.
        if (data == null)
            return;

        dicCountryId = data.getCountryId();
        dicProvinceId = data.getProvinceId();
        dicCityId = data.getCityId();

        countryName = data.getCountryName();
        provinceName = data.getProvinceName();
        cityName = data.getCityName();
        // For example, names A, B and C show as "A-B-C". No shooting place is part of the text at
        // this stage.
        tv_address.setText(data.getCountryName() + "-" + data.getProvinceName() + "-" + data.getCityName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_icon://查看图片

                // Opens the picture viewer at position 0 with the list that ToolUtils builds from
                // picPath.
                PhotoUtils.showPic(activity, 0, ToolUtils.getPicData(picPath));
                break;
            case R.id.tv_map_location://更改地图定位

                // Passes type 7 and the current coordinates. LatLngBean takes latitude before
                // longitude.
                activity.startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.TYPE, 7).putExtra(ContantParmer.DATA, new LatLngBean(latitude, longitude)));
                break;
            case R.id.tv_refresh://以当前定位作为坐标
                // Marks that the next map_location broadcast should overwrite the coordinates;
                // while this flag is false, onReceiverData ignores location fixes.
                refresh = true;
                AliMapLocation.getSingleton().startLocation();
                break;
            case R.id.tv_setShooting://拍摄地设定
                // Packs the picture id, path, coordinates and current place names and ids, so the
                // editor opens with the present choice. Its answer comes back in onActivityResult
                // under request code 1019.
                AddressByCoordinateBean new_data = ToolUtils.getUpdatePicLocNew(String.valueOf(bean.getPicId()), picPath,
                        latitude, longitude, countryName, provinceName, cityName, shootingName, dicCountryId, dicProvinceId, dicCityId, shootingLocationId);
                activity.startActivityForResult(new Intent(activity, PicEditSetShootingActivity.class).putExtra(ContantParmer.DATA, new_data), 1019);
                break;
            case R.id.tv_config://上传添加
                config();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result intent with request code 1019 is applied, whatever the result code.
        if (data != null) {
            if (requestCode == 1019) {
                // The editor returns a String map. Its name keys replace what tv_address shows,
                // and its code keys replace the ids sent when the picture is linked.
                Map<String, String> map = (Map<String, String>) data.getSerializableExtra(ContantParmer.DATA);
                //修改拍摄地
                countryName = map.get("dicCountryName");
                provinceName = map.get("dicProvinceName");
                cityName = map.get("dicCityCodeName");
                shootingName = map.get("shootingLocationName");

                // With names A, B, C and no shooting place, the text is "A-B-C"; with shooting
                // place D, it is "A-B-C-D".
                if (TextUtils.isEmpty(shootingName)) {
                    tv_address.setText(countryName + "-" + provinceName + "-" + cityName);
                } else {
                    tv_address.setText(countryName + "-" + provinceName + "-" + cityName + "-" + shootingName);
                }

                dicCountryId = map.get("dicCountryCode");
                dicProvinceId = map.get("dicProvinceCode");
                dicCityId = map.get("dicCityCode");
                shootingLocationId = map.get("shootingLocationCode");
            }
        }
    }


    private void config() {
        // An exact zero in either coordinate stops the upload. For example, longitude 104.06 with
        // latitude 0 shows the toast and sends nothing.
        if (longitude == 0 || latitude == 0) {
            ToastUtils.show("图片无坐标信息，请重新挑选");
            return;
        }

        // The progress shown here is hidden in upLoadFiles when the upload fails, or in
        // addNavigationBookLinePic once linking answers.
        showLocationProgress(true, "上传添加…");
        //上传文件
        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("longitude", longitude);
        map.put("latitude", latitude);

        // The shooting time sent is the moment of upload, formatted as yyyy-MM-dd HH:mm:ss, not a
        // time read from the picture.
        map.put("shootingTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        map.put("isOpen", 5);
        map.put("altitude", bean.getAltitude());
        map.put("phoneBrand", Build.BRAND);
        map.put("phoneBrandType", Build.MODEL);
        map.put("picStory", ed_story.getText().toString());

        // The file is opened from the bean's path, which getData also copied into picPath; its
        // length becomes the upload total.
        File file = new File(bean.getPicPath());

        UploadInfo info = new UploadInfo();
        info.setFilePath(file.getPath());
        info.setFileName(file.getName());
        info.setTotal(file.length());
        info.setMap(map);

        // The result arrives in upLoadFiles, which starts the second request.
        mPresenter.upLoadFiles(info);
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> bean) {
        if (bean.isSuccess()) {
            // Second step: the picId assigned to the uploaded file is linked to the line of
            // this.bean, together with the place ids, story and coordinates. The parameter shadows
            // the field, hence this.bean.
            int picId = bean.getData().getPicId();

            Map<String, Object> map = new HashMap<>();
            map.put("id", this.bean.getLineId());
            map.put("picId", picId);
            map.put("type", 1);
            map.put("dicCountryId", dicCountryId);
            map.put("dicProvinceId", dicProvinceId);
            map.put("dicCityId", dicCityId);
            map.put("shootingLocationId", shootingLocationId);
            map.put("picStory", ed_story.getText().toString());
            map.put("shootingLocLongitude", longitude);
            map.put("shootingLocLatitude", latitude);

            mPresenter.addNavigationBookLinePic(map);
        } else {
            // A failed upload ends the chain here. Progress is hidden, the server message is
            // shown, and the screen stays open so the user can try again.
            showLoading(false);
            ToastUtils.show(bean.getMessage());
        }
    }

    @Override
    public void addNavigationBookLinePic(BaseModel bean) {
        // The server message is shown whether linking succeeded or not. Only success broadcasts
        // TRAVEL_6 and closes the screen.
        showLoading(false);
        ToastUtils.show(bean.getMessage());
        if (bean.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_6, ""));
            finish();
        }
    }

    /**
     * 编辑修改检测
     */
    private void initEdit() {
        // Each watcher parses its field again after every change, so typing moves the coordinate
        // used by config, the map button and the shooting-place editor.
        ed_lon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                longitude = ToolUtils.getDoubleValue(value);
            }
        });

        ed_lat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                latitude = ToolUtils.getDoubleValue(value);
            }
        });
    }

    @Override
    protected void registerMyReceiver(String[] textAction) {
        // The passed actions are ignored; this screen registers only for map_location broadcasts.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            if (ToolUtils.getString(intent.getAction()).equals("map_location")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle == null)
                    return;

                // Fixes that arrive without a pending tv_refresh tap are dropped. The first
                // accepted fix clears the flag and stops location, so one tap applies one fix.
                if (!refresh)
                    return;
                refresh = false;
                AliMapLocation.getSingleton().stopLocation();
                MapLocationBean locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);

                // setText runs the watchers as well. The assignments below then set both
                // coordinates from the same converted location values.
                ed_lon.setText(String.valueOf(MapUtlis.getLocation(locationBean.getLon())));
                ed_lat.setText(String.valueOf(MapUtlis.getLocation(locationBean.getLat())));

                latitude = MapUtlis.getLocation(locationBean.getLat());
                longitude = MapUtlis.getLocation(locationBean.getLon());
                ToastUtils.show("已将当前位置坐标设为图片机位…");
            }
        }
    }
}
