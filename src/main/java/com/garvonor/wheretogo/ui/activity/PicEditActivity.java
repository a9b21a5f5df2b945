/*
 * Shows one stored picture or video and lets the user edit its metadata: type tag, custom labels,
 * story, visibility, date, region and shooting coordinates. getData requests the type list and the
 * custom label list. Only the type-list callback reads the picture id from the intent and requests
 * the details, whose callback fills the views and copies the bean's values into the activity
 * fields. Those fields, not the views, are the working state: text watchers, popup callbacks,
 * activity results, location broadcasts and setLocValue all write them, and getMap reads them to
 * build the update request. A save from the confirm button finishes with result type 1, and a
 * successful delete finishes with type 2.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.ShareImageActivity;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.uinew.yj.PopYJ;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片显示 编辑
 */
@BaseActivity.BindEventBus
public class PicEditActivity extends BaseMVPActivity {

    private ImageView iv_icon,iv_video;
    private TextView tv_address;
    private TextView tv_picType,tv_custom_picType;
    private TextView ed_lon;
    private TextView ed_lat;
    private TextView ed_story;
    private RadioButton rb_open;
    private RadioButton rb_noOpen;
    private TextView tv_altitude;
    private TextView tv_pic_time,tv_upload_time;

    /**
     * Null until the detail request returns, and onClick ignores every click while it is null, so
     * the buttons do nothing during loading.
     */
    private PicDetailsBean detailsBean;
    private String picId;
    /**
     * picLabelList feeds the single-choice type popup; picLabelCustom feeds the multi-select
     * custom label popup and is reloaded when the customization-labels event arrives.
     */
    private List<PicTypesBean> picLabelList,picLabelCustom;
    /**
     * Edited values sent by getMap; picLabel holds the selected custom label ids, each followed by
     * a comma, for example "3,7,".
     */
    private String shootingLocationId,dicCountryId,dicProvinceId,dicCityId,picTypeId,picLabel,picPath;
    /**
     * picType 0 is handled as an image; any other value is handled as a video when loading the
     * preview and when opening it.
     */
    private int altitude,picType;
    /**
     * Working coordinates; 0 is treated as "not set", both for display and for the map-button
     * check.
     */
    private double longitude,latitude;
    private String countryName, provinceName, cityName,shootingName,picDate;
    /**
     * Set only by the confirm button in onClick, so a save started from the position dialog alone
     * does not close the screen on success.
     */
    private boolean isBack = false;


    private String page;

    /**
     * Inputs of the position dialog; they stay null until showSetPicLoc first builds it, which is
     * why setLocValue checks ed_lon_pop before using them.
     */
    private EditText ed_lon_pop;
    private EditText ed_lat_pop;
    private EditText ed_alt_pop;
    /**
     * Built once and then reused, so the dialog inputs and their watchers keep their contents
     * between openings.
     */
    private Dialog normalDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit2;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片编辑设置");

        // Falls back to "pic" when the intent carries no page extra.
        page = ToolUtils.getString(getIntent().getStringExtra(ContantParmer.PAGE),"pic");


        iv_icon = findViewById(R.id.iv_icon);
        iv_video = findViewById(R.id.iv_video);
        tv_address = findViewById(R.id.tv_address);
        tv_picType = findViewById(R.id.tv_picType);
        tv_custom_picType = findViewById(R.id.tv_custom_picType);
        ed_lon = findViewById(R.id.ed_lon);
        ed_lat = findViewById(R.id.ed_lat);
        ed_story = findViewById(R.id.ed_story);
        rb_open = findViewById(R.id.rb_open);
        rb_noOpen = findViewById(R.id.rb_noOpen);
        tv_altitude = findViewById(R.id.tv_altitude);
        tv_pic_time = findViewById(R.id.tv_pic_time);
        tv_upload_time = findViewById(R.id.tv_upload_time);

        // The story field opens a popup editor instead of taking typing directly; the confirmed
        // text replaces the field and is read by getMap at save time.
        ed_story.setOnClickListener(v -> {
            PopYJ.newInstance().showEditText200Dialogs(activity, ed_story.getText().toString(), 3, new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String data) {
                    ed_story.setText(data);
                }
            });
        });

        // Each of these views is handled by the switch in onClick.
        tv_picType.setOnClickListener(this);
        tv_custom_picType.setOnClickListener(this);
        tv_pic_time.setOnClickListener(this);
        findViewById(R.id.iv_icon).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_map_location).setOnClickListener(this);
        findViewById(R.id.tv_set_loc).setOnClickListener(this);
        findViewById(R.id.tv_setShooting).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_download).setOnClickListener(this);
        findViewById(R.id.tv_pic_label_more).setOnClickListener(this);

        // The main coordinate watchers are attached here, so any text set on ed_lon or ed_lat, by
        // typing or by code, updates the working longitude and latitude.
        initEdit();
    }

    @Override
    protected void getData() {
        // The progress indicator stays up until getPicInfoDetailThree hides it.
        showLocationProgress(true,"加载中...");

        // Details are requested only after the type list arrives, so picLabelList is already set
        // before the type popup can be opened.
        mPresenter.picTypeList();

        mPresenter.listPicLabel();
    }

    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> model) {
        picLabelList = model.getData();

        // The id is kept in a field so that returning from the coordinate screen (request 1002)
        // can reload the details.
        picId = getIntent().getStringExtra(ContantParmer.ID);
        getPicDetails(picId);
    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> model) {
        // Until this returns, taps on the custom label views stop at the null check in onClick.
        picLabelCustom = model.getData();
    }

    /**
     * Sends the id as a single "picId" entry; the response arrives in getPicInfoDetailThree.
     */
    private void getPicDetails(String picId){
        Map<String,Object> map = new HashMap<>();
        map.put("picId",picId);
        mPresenter.getPicInfoDetailThree(map);
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> model) {
        showLocationProgress(false,"");
        detailsBean = model.getData();
        // picPath is the stored relative path with a server prefix; it feeds the image viewer, the
        // shooting-location screen and the video check used by download.
        picPath = "http://cdn.photo-site.example/imageUploadPath1"+detailsBean.getPicPath();
        picType = detailsBean.getPicType();
        // Images load their preview with a different prefix than picPath; videos get their preview
        // path from ToolUtils.videoPath and show the play overlay.
        if (picType == 0){
            Glide.with(activity).load("http://cdn.photo-site.example/imageUploadPath2"+detailsBean.getPicPath()).into(iv_icon);
            iv_video.setVisibility(View.GONE);
        }else {
            Glide.with(activity).load(ToolUtils.videoPath(detailsBean.getPicPath())).into(iv_icon);
            iv_video.setVisibility(View.VISIBLE);
        }
        // The address reads country-province-city, with the shooting location appended only when
        // present, so "A-B-C" becomes "A-B-C-D" when a location D exists.
        if(TextUtils.isEmpty(detailsBean.getShootingLocationName())){
            tv_address.setText(detailsBean.getCountryName()+"-"+detailsBean.getProvinceName()+"-"+detailsBean.getCityName());
        }else {
            tv_address.setText(detailsBean.getCountryName()+"-"+detailsBean.getProvinceName()+"-"+detailsBean.getCityName()+"-"+ToolUtils.getString(detailsBean.getShootingLocationName()));
        }
        if (detailsBean.getLongitude() == 0){
            ed_lon.setText("");
        }else {
            ed_lon.setText(String.valueOf(detailsBean.getLongitude()));
        }
        if (detailsBean.getLatitude() == 0){
            ed_lat.setText("");
        }else {
            ed_lat.setText(String.valueOf(detailsBean.getLatitude()));
        }
        ed_story.setText(detailsBean.getPicStory());
        // An isOpen of 0 checks the private button; any other value checks the public one.
        if(detailsBean.getIsOpen() == 0){
            rb_noOpen.setChecked(true);
        }else {
            rb_open.setChecked(true);
        }
        tv_altitude.setText(detailsBean.getAltitude() == 0 ? "--" : String.valueOf(detailsBean.getAltitude()));

        if (!TextUtils.isEmpty(detailsBean.picDate)){
            //带时分秒的日期只显示年月日
            if (detailsBean.picDate.contains(":")){
                tv_pic_time.setText(TimeUtil.getTime(detailsBean.picDate,"yyyy-MM-dd"));
            }else {
                tv_pic_time.setText(detailsBean.picDate);
            }
        }
        // The upload time is always shown as year-month-day.
        tv_upload_time.setText(TimeUtil.getTime(detailsBean.uploadTime,"yyyy-MM-dd"));


        // Copies the loaded values into the working fields. Later edits change only these fields,
        // while detailsBean keeps the loaded values that showSetPicLoc uses for its first fill.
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
        altitude = detailsBean.getAltitude();
        picDate = ToolUtils.getString(detailsBean.picDate);

        picTypeId = detailsBean.getPicTypeId();
        picLabel = detailsBean.getPicLabel();
        // Placeholder text is shown when the picture has no type or no custom labels.
        tv_picType.setText(TextUtils.isEmpty(detailsBean.getPicTypeName()) ? "选择图片标签…" : detailsBean.getPicTypeName());
        tv_custom_picType.setText(TextUtils.isEmpty(detailsBean.getPicLabelName()) ? "自定义图片标签…" : detailsBean.getPicLabelName());
    }

    @Override
    public void onClick(View view) {
        // Every button depends on detailsBean, so clicks before the details load are dropped.
        if (null == detailsBean) return;
        switch (view.getId()){
            case R.id.iv_icon:
                // Images open the viewer on picPath; videos open VideoActivity with the path under
                // another prefix.
                if (picType == 0) {
                    PhotoUtils.showPic(activity,picPath);
                }else {
                    Intent intent1 = new Intent(activity, VideoActivity.class);
                    intent1.putExtra(ContantParmer.DATA, "http://cdn.photo-site.example/imageUploadPath"+detailsBean.getPicPath());
                    startActivity(intent1);
                }
                break;
            case R.id.tv_picType://图片标签
                // The popup preselects the current picTypeId; a null choice resets the text to the
                // placeholder and clears the id to "".
                PopUtils.newIntence().showPicTypeList(activity, picLabelList, picTypeId, new OnSelectListenerImpl<PicTypesBean>() {
                    @Override
                    public void onConfig(PicTypesBean data) {
                       if (data != null){
                           tv_picType.setText(data.getName());
                           picTypeId = data.getId();
                       }else {
                           tv_picType.setText("选择图片标签…");
                           picTypeId = "";
                       }
                    }
                });
                break;
            case R.id.tv_setShooting://设置拍摄地
                // Passes the current working location values, not the ones in detailsBean, to the
                // shooting-location screen; its answer returns as request 1019.
                AddressByCoordinateBean coordinateBean = ToolUtils.getUpdatePicLocNew(String.valueOf(detailsBean.getPicId()),picPath,latitude,longitude, countryName, provinceName,cityName,shootingName,dicCountryId,dicProvinceId,dicCityId,shootingLocationId);
                Intent i = new Intent(activity, PicEditSetShootingActivity.class);
                i.putExtra(ContantParmer.DATA,coordinateBean);
                activity.startActivityForResult(i,1019);
                break;
            case R.id.tv_config:
                // isBack is set before config so that a successful update finishes the screen. It
                // stays true afterwards, so any later successful update also finishes it.
                isBack = true;
                config();
                break;
            case R.id.tv_del:
                // Asks for confirmation first; the delete result is handled in deletePic.
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要删除图片?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        Map<String,Object> map = new HashMap<>();
                        map.put("picId",detailsBean.getPicId());
                        mPresenter.deletePic(map);
                    }
                });
                break;
            case R.id.tv_map_location:
                // If either coordinate is zero, the coordinate screen does not open. Otherwise the
                // current edit map is stored in GlobalValue for that screen, and its return (1002)
                // reloads the details from the server.
                if (latitude == 0 || longitude == 0){
                    ToastUtils.show("无效位置坐标…");
                    return;
                }
                GlobalValue.getInstance().saveMap = getMap();
                Intent intent = new Intent(activity, SelectCoordinatesActivity.class);
                intent.putExtra(ContantParmer.TYPE,1);
                intent.putExtra(ContantParmer.DATA,new LatLngBean(latitude,longitude));
                startActivityForResult(intent,1002);
                break;
            case R.id.tv_set_loc:
                showSetPicLoc(activity);
                break;
            case R.id.tv_share:
                // A webDown value of 1 blocks sharing with a message.
                if (detailsBean.getWebDown() == 1){
                    ToastUtils.show("抱歉！该照片已被平台限制或被举报，不能展示，也不能分享！");
                    return;
                }
                // The share target is identified by the picture id together with the value 7,
                // passed as-is.
                GlobalValue.getInstance().setShareValue(String.valueOf(detailsBean.getPicId()), 7);
                startActivity(new Intent(activity, ShareImageActivity.class));
                break;
            case R.id.tv_download:
                // The loading indicator is hidden by the download callback. The URL prefix depends
                // on whether picPath is a video, and the coordinates are passed along with the
                // file.
                showLoading(true);
                if (ToolUtils.isVideo(picPath)){
                    PhotoUtils.downloadFileUtils(activity,"http://cdn.photo-site.example/imageUploadPath"+detailsBean.getPicPath(), s -> {showLoading(false);},latitude,longitude);
                }else {
                    PhotoUtils.downloadFileUtils(activity,"http://cdn.photo-site.example/imageUploadPath0"+detailsBean.getPicPath(), s -> {showLoading(false);},latitude,longitude);
                }
                break;
            case R.id.tv_custom_picType:
            case R.id.tv_pic_label_more:
                // Both the label text and the "more" button open the same multi-select, which does
                // nothing until the custom labels have loaded.
                if (picLabelCustom == null) break;
                PopUtils.newIntence().showPicTypeMoreList(activity, picLabelCustom, picLabel, new OnSelectListenerImpl<List<PicTypesBean>>() {
                    @Override
                    public void onConfig(List<PicTypesBean> data) {
                        // For a non-empty choice, ids are joined with a trailing comma and names
                        // with the last comma removed. For example, labels (1,"a") and (2,"b")
                        // give picLabel "1,2," and the text "a,b".
                        if (ToolUtils.isList(data)){
                            StringBuilder ids = new StringBuilder();
                            StringBuilder names = new StringBuilder();
                            for (PicTypesBean t:data){
                                ids.append(t.getId()).append(",");
                                names.append(t.getName()).append(",");
                            }
                            picLabel = ids.toString();
                            tv_custom_picType.setText(names.substring(0,names.toString().length()-1));
                        }else {
                            tv_custom_picType.setText("自定义图片标签…");
                            picLabel = "";
                        }
                    }
                });
                break;
            case R.id.tv_pic_time:
                //  这里默认显示天的日期
                    PopUtils.newIntence().showPicDate(activity, picDate, new OnSelectListenerImpl() {
                        @Override
                        public void onTimeSelect(String date) {
                            tv_pic_time.setText(TimeUtil.getTime(date,"yyyy-MM-dd"));
                            picDate = date;
                        }
                    });
                break;
        }
    }


    /**
     * Only the ranges are checked, so (0,0) passes. The result arrives in updatePicInfoThree.
     */
    private void config(){
        if (isValidLatLong(latitude,longitude)){
            mPresenter.updatePicInfoThree(getMap());
        }else {
            ToastUtils.show("请输入有效的经纬度坐标！");
        }
    }

    /**
     * Built from the working fields plus the current story text and radio state; it also serves as
     * the snapshot handed to the coordinate screen.
     */
    private Map<String,Object> getMap(){
        Map<String,Object> map = new HashMap<>();
        map.put("picId",detailsBean.getPicId());
        map.put("picTypeId",picTypeId);
        map.put("picLabel",picLabel);
        map.put("dicCountryId",dicCountryId);
        map.put("dicProvinceId",dicProvinceId);
        map.put("dicCityId",dicCityId);
        map.put("shootingLocationId",shootingLocationId);
        map.put("picStory",ed_story.getText().toString());
        map.put("isOpen",rb_open.isChecked() ? 1 : 0);
        map.put("shootingLocLongitude",longitude);
        map.put("shootingLocLatitude",latitude);
        map.put("shootingLocAltitude",altitude);
        map.put("picDate",picDate);//图片日期
        return map;
    }

    @Override
    public void updatePicInfoThree(BaseModel model) {
        // If the update fails, or succeeds without isBack, the current location is re-applied to
        // the views through setLocValue and the server message is shown.
        if (model.isSuccess() && isBack){
            Intent i = new Intent();
            i.putExtra(ContantParmer.TYPE,1);
            setResult(RESULT_OK,i);
            finish();
        }else {
            setLocValue(latitude,longitude,altitude);
            ToastUtils.show(model.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, because every branch reads from data.
        if (null == data)return;
        if (requestCode == 1002){
            getPicDetails(picId);
        }else if (requestCode == 1019){
            // The shooting screen returns a serializable map. Its names rebuild the address line,
            // and its codes replace the region ids that getMap sends.
            Map<String, String> map = (Map<String, String>) data.getSerializableExtra(ContantParmer.DATA);

            countryName = map.get("dicCountryName");
            provinceName = map.get("dicProvinceName");
            cityName = map.get("dicCityCodeName");
            shootingName = map.get("shootingLocationName");
            if(TextUtils.isEmpty(shootingName)){
                tv_address.setText(countryName+"-"+provinceName+"-"+cityName);
            }else {
                tv_address.setText(countryName+"-"+provinceName+"-"+cityName+"-"+shootingName);
            }
            // 选择的地区id
            dicCountryId = map.get("dicCountryCode");
            dicProvinceId = map.get("dicProvinceCode");
            dicCityId = map.get("dicCityCode");
            shootingLocationId = map.get("shootingLocationCode");
        }else if (requestCode == 98){//上传记录设为现在经纬度
            // Request 98 comes from the upload-record picker and 99 from the time-record screen.
            // Both send lat, lon and alt extras, each defaulting to 0, which setLocValue shows as
            // empty.
            setLocValue(data.getDoubleExtra("lat",0),data.getDoubleExtra("lon",0),data.getIntExtra("alt",0));
            ToastUtils.show("已同步上传图片设为图片机位…");
        }else if (requestCode == 99){//时光设为现在经纬度
            setLocValue(data.getDoubleExtra("lat",0),data.getDoubleExtra("lon",0),data.getIntExtra("alt",0));
            ToastUtils.show("已同步上传坐标设为图片机位…");
        }
    }

    @Override
    public void deletePic(BaseModel model) {
        // After a successful delete, the result type 2 tells the caller the picture was removed
        // rather than edited.
        showLoading(false);
        if (model.isSuccess()){
            Intent i = new Intent();
            i.putExtra(ContantParmer.TYPE,2);
            setResult(RESULT_OK,i);
            finish();
        }else {
            ToastUtils.show(model.getMessage());
        }
    }


    private void initEdit() {
        ed_lon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // The whole text is parsed again on every change, so the working longitude always
                // matches the field.
                longitude = ToolUtils.getDoubleValue(s);
            }
        });


        ed_lat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                latitude = ToolUtils.getDoubleValue(s);
            }
        });
    }

    @Override
    protected void registerMyReceiver(String[] values) {
        // Registers only the "map_location" action, whatever values are passed in.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    /**
     * True only between tapping "current position" and the first location broadcast that carries a
     * bundle, so other broadcasts do not overwrite the coordinates.
     */
    private boolean refresh;
    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (null == intent) return;
        if (ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle b = intent.getBundleExtra("extra_bundle");
            // The first fix turns off loading and stops location updates, then applies the
            // latitude, longitude and altitude from the broadcast bean.
            if (b != null && refresh) {
                showLoading(false);
                refresh = false;
                AliMapLocation.getSingleton().stopLocation();
                MapLocationBean bean = (MapLocationBean) b.getSerializable(ContantParmer.DATA);
                setLocValue(bean.getLat(),bean.getLon(),bean.getAltitude());
                ToastUtils.show("已将当前位置坐标设为图片机位…");
            }
        }
    }


    //设置图片机位
    public void showSetPicLoc(Activity activity) {
        // The dialog is built only on its first opening.
        if (normalDialog == null) {
            normalDialog = new Dialog(activity, R.style.dialog);
            View mViewClear = LayoutInflater.from(activity).inflate(R.layout.pop_set_pic_loc, null);
            ToolUtils.setDialogBottomSetting(normalDialog, mViewClear, Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
            ed_lon_pop = mViewClear.findViewById(R.id.ed_lon_pop);
            ed_lat_pop = mViewClear.findViewById(R.id.ed_lat_pop);
            ed_alt_pop = mViewClear.findViewById(R.id.ed_alt_pop);
            // The first fill comes from detailsBean, not the working fields; later openings keep
            // whatever the inputs already hold.
            if (detailsBean.getLongitude() == 0){
                ed_lon_pop.setText("");
            }else {
                ed_lon_pop.setText(String.valueOf(detailsBean.getLongitude()));
            }
            if (detailsBean.getLatitude() == 0){
                ed_lat_pop.setText("");
            }else {
                ed_lat_pop.setText(String.valueOf(detailsBean.getLatitude()));
            }
            if (detailsBean.getAltitude() == 0){
                ed_alt_pop.setText("");
            }else {
                ed_alt_pop.setText(String.valueOf(detailsBean.getAltitude()));
            }

            // openImage(1) picks an album photo, and its result arrives in loadPicList.
            mViewClear.findViewById(R.id.iv_pic).setOnClickListener(view -> openImage(1));
            mViewClear.findViewById(R.id.iv_upload).setOnClickListener(view -> startActivityForResult(new Intent(this.activity, PicLocEditSelectActivity.class),98));//上传记录
            mViewClear.findViewById(R.id.iv_loc).setOnClickListener(view -> startActivityForResult(new Intent(this.activity, AddFootprintUploadActivity.class),99));//时光记录
            mViewClear.findViewById(R.id.iv_current).setOnClickListener(view -> {
                showLoading(true);
                refresh = true;
                // refresh is set before starting location so that onReceiverData accepts the
                // coming fix; 10 is passed as-is.
                AliMapLocation.getSingleton().startLocationTime(10);
            });

            mViewClear.findViewById(R.id.iv_close).setOnClickListener(view -> normalDialog.dismiss());

            mViewClear.findViewById(R.id.tv_config).setOnClickListener(view -> {
                // Accepts the coordinates when both are set or both are zero. For example, (30.5,
                // 0) is rejected with the "one value without the other" message, while (0,0)
                // passes the range check and is saved.
                if (latitude != 0 && longitude != 0 || latitude == 0 && longitude == 0) {
                    if (isValidLatLong(latitude,longitude)){
                        normalDialog.dismiss();
                        config();
                    }else {
                        ToastUtils.show("请输入有效的经纬度坐标！");
                    }
                }else {
                    ToastUtils.show("经纬度不允许一个有数值、另一个为空");
                }
            });

            // These watchers write the same working fields as the main ones, so both the page and
            // the dialog edit a single shared location.
            ed_lon_pop.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String s = editable.toString();
                    longitude = ToolUtils.getDoubleValue(s);
                }
            });


            ed_lat_pop.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String s = editable.toString();
                    latitude = ToolUtils.getDoubleValue(s);
                }
            });

            ed_alt_pop.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String s = editable.toString();
                    // Altitude is parsed as an int, so it is kept as a whole number.
                    altitude = ToolUtils.getIntValue(s);
                }
            });


        } else {
            // On reopening, fields whose value reads as 0 are cleared so they show as
            // empty instead of a zero.
            if (ToolUtils.getDoubleValue(ed_lon_pop.getText().toString()) == 0) {
                ed_lon_pop.setText("");
            }
            if (ToolUtils.getDoubleValue(ed_lat_pop.getText().toString()) == 0) {
                ed_lat_pop.setText("");
            }
        }
        normalDialog.show();
    }


    @Override
    protected void loadPicList(ArrayList<LocalMedia> result) {
        // Only the first picked item is used; a zero latitude or longitude means the photo has no
        // position, so nothing changes.
        LocalMedia localMedia = result.get(0);
        if (localMedia.getLat() == 0 || localMedia.getLon() == 0){
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity,"选择的图片无位置信息，未同步。");
        }else {
            setLocValue(localMedia.getLat(),localMedia.getLon(),localMedia.getAltitude());
            ToastUtils.show("已将相册照片坐标设为图片机位…");
        }
    }

    private void setLocValue(double lat,double lon,int altitude){
        ed_lon.setText(lon == 0 ? "" : String.valueOf(MapUtlis.getLocation(lon)));
        ed_lat.setText(lat == 0 ? "" : String.valueOf(MapUtlis.getLocation(lat)));
        tv_altitude.setText(altitude == 0 ? "--" : String.valueOf(altitude));

        // 机位弹窗未打开过时输入框尚未创建
        if (ed_lon_pop != null) {
            ed_lon_pop.setText(String.valueOf(MapUtlis.getLocation(lon)));
            ed_lat_pop.setText(String.valueOf(MapUtlis.getLocation(lat)));
            ed_alt_pop.setText(altitude == 0 ? "" : String.valueOf(altitude));
        }

        // Assigned after the setText calls, so the final field values are these, whatever the
        // watchers parsed from the text.
        latitude = MapUtlis.getLocation(lat);
        longitude = MapUtlis.getLocation(lon);
        this.altitude = altitude;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        // A customization-labels event reloads the custom label list, so the multi-select shows
        // the current labels.
        if (event.getCode() == EventCode.CUSTOMIZATION_LABELS) {
            mPresenter.listPicLabel();
        }
    }

    /**
     * Inclusive bounds: latitude from -90 to 90 and longitude from -180 to 180. For example, (91,
     * 0) gives false and (0, 0) gives true.
     */
    public boolean isValidLatLong(double latitude, double longitude) {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }


}
