/*
 * Takes a recorded video passed in as a LocalMedia extra and uploads it through the presenter. The
 * user can add a description, a type label, custom labels, a visibility choice and a map position.
 * getData requests two label lists whose replies fill picLabelList and picLabelCustom, which the
 * label pickers read. The map centre is kept in moveLatitude/moveLongitude: it starts at the
 * media's coordinates, follows every camera move, and save reads it at upload time. On a
 * successful upload the media, updated with the returned picture path and id, goes back with
 * RESULT_OK after a one-second delay.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传视频
 */
public class UploadVideoActivity extends BaseMVPActivity {


    /**
     * ed_explain only displays the description; the text is typed in the bottom dialog from
     * showCommentDialog and copied back on confirm.
     */
    private TextView ed_explain, tv_picType, tv_custom_picType;
    private Dialog inputDialog;
    private RadioButton rb_open, rb_noOpen;
    private ImageView iv_icon, iv_icon_map;
    private LinearLayout cardView;
    private HuaweiMap aMap;
    private LocalMedia localMedia;
    /**
     * picLabelCustom feeds the multi-select custom picker and picLabelList the single type picker;
     * both stay null until the presenter replies.
     */
    private List<PicTypesBean> picLabelCustom, picLabelList;
    private List<LocalMedia> picList;
    /**
     * Start as the media's coordinates and are overwritten on each camera change once the map is
     * ready. A zero value is treated as no location: latitude in loadPic, longitude in save.
     */
    private double moveLongitude, moveLatitude;
    /**
     * picLabel holds comma-separated custom label ids and picTypeId a single type id; an empty
     * string means none chosen, and save then leaves the key out.
     */
    private String picLabel, picTypeId;
    private RelativeLayout lin_icon;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_picture_video;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("拍摄视频");
        // Without the media extra, the rest of setup is skipped, so no views, listeners or map are
        // prepared.
        localMedia = (LocalMedia) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (localMedia == null) return;
        moveLatitude = localMedia.getLat();
        moveLongitude = localMedia.getLon();
        iv_icon = findViewById(R.id.iv_icon);
        lin_icon = findViewById(R.id.lin_icon);
        cardView = findViewById(R.id.cardView);
        ed_explain = findViewById(R.id.ed_explain);
        tv_picType = findViewById(R.id.tv_picType);
        tv_custom_picType = findViewById(R.id.tv_custom_picType);
        ((RadioGroup) findViewById(R.id.rg_select)).setOnCheckedChangeListener((group, checkedId) -> {
            rb_open.setTextColor(getResources().getColor(R.color.color_333333));
            rb_noOpen.setTextColor(getResources().getColor(R.color.color_333333));
            if (checkedId == R.id.rb_open) {
                rb_open.setTextColor(getResources().getColor(R.color.read));
            }
            if (checkedId == R.id.rb_noOpen) {
                rb_noOpen.setTextColor(getResources().getColor(R.color.read));
            }
        });
        rb_open = findViewById(R.id.rb_open);
        rb_noOpen = findViewById(R.id.rb_noOpen);
        iv_icon_map = findViewById(R.id.iv_icon_map);
        picList = new ArrayList<>();
        picList.add(localMedia);
        loadPic();
        ed_explain.setOnClickListener(this);
        tv_picType.setOnClickListener(this);
        tv_custom_picType.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.tv_pic_label_more).setOnClickListener(this);
        initMap();

    }


    private void loadPic() {
        // A non-zero latitude selects the card with the map; otherwise the plain thumbnail
        // container is shown. Either way Glide loads the video path as the preview, and tapping it
        // opens VideoActivity.
        if (moveLatitude != 0) {
            cardView.setVisibility(View.VISIBLE);
            iv_icon_map.setOnClickListener(this);
            Glide.with(activity).load(localMedia.getPath()).into(iv_icon_map);
        } else {
            lin_icon.setVisibility(View.VISIBLE);
            iv_icon.setOnClickListener(this);
            Glide.with(activity).load(localMedia.getPath()).into(iv_icon);
        }
        Log.e("path---", localMedia.getPath());
    }

    @Override
    protected void getData() {
        mPresenter.picTypeList();
        mPresenter.listPicLabel();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ed_explain:
                showCommentDialog();
                break;
            case R.id.iv_icon:
            case R.id.iv_icon_map:
                startActivity(new Intent(activity, VideoActivity.class).putExtra(ContantParmer.DATA, localMedia.getPath()));
                break;
            case R.id.tv_config:
                save();
                break;
            case R.id.tv_custom_picType:
            case R.id.tv_pic_label_more:
                // Taps are ignored until listPicLabel has stored the custom list.
                if (picLabelCustom == null) break;
                PopUtils.newIntence().showPicTypeMoreList(activity, picLabelCustom, picLabel, new OnSelectListenerImpl<List<PicTypesBean>>() {
                    @Override
                    public void onConfig(List<PicTypesBean> bean) {
                        if (ToolUtils.isList(bean)) {
                            StringBuilder id = new StringBuilder();
                            StringBuilder name = new StringBuilder();
                            // Each id and name gets a trailing comma, and only the names drop the
                            // last character. For example, ids 3 and 7 with names A and B give
                            // picLabel "3,7," and the text "A,B".
                            for (PicTypesBean picTypesBean : bean) {
                                id.append(picTypesBean.getId()).append(",");
                                name.append(picTypesBean.getName()).append(",");
                            }
                            picLabel = id.toString();
                            tv_custom_picType.setText(name.substring(0, name.toString().length() - 1));
                        } else {
                            tv_custom_picType.setText("自定义图片标签…");
                            picLabel = "";
                        }
                    }
                });
                break;
            case R.id.tv_picType:
                // The type list is passed as it stands together with the current picTypeId;
                // choosing nothing resets the hint and clears picTypeId.
                PopUtils.newIntence().showPicTypeList(activity, picLabelList, picTypeId, new OnSelectListenerImpl<PicTypesBean>() {
                    @Override
                    public void onConfig(PicTypesBean bean) {
                        if (bean != null) {
                            tv_picType.setText(bean.getName());
                            picTypeId = bean.getId();
                        } else {
                            tv_picType.setText("选择图片标签…");
                            picTypeId = "";
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> baseModel) {
        picLabelList = baseModel.getData();
    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> baseModel) {
        picLabelCustom = baseModel.getData();
        // The whole stored value is compared with each id, so only a single stored id sets the
        // text. A comma-separated value sets no text but still becomes picLabel.
        if (!TextUtils.isEmpty(localMedia.getPicLabel())) {
            picLabel = localMedia.getPicLabel();
            for (PicTypesBean bean : picLabelCustom) {
                if (bean.getId().equals(picLabel)) {
                    tv_custom_picType.setText(bean.getName());
                }
            }
        }
    }

    private void save() {
        // Uploading needs both a network connection and a non-empty session id; otherwise only a
        // toast is shown.
        ToolUtils.vibration(activity);
        if (NetworkUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            showLocationProgress(true, "视频上传中...");
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            // This value is replaced by the radio choice put under the same key further down,
            // since a map keeps only the last value per key.
            map.put("isOpen", 1);//是否是公开的; 0否,1是
            // Coordinates are sent only when longitude is non-zero, and they are the last map
            // centre, which moves whenever the user drags the map.
            if (moveLongitude != 0) {
                map.put("longitude", moveLongitude);
                map.put("latitude", moveLatitude);
            }
            map.put("picStory", ed_explain.getText().toString());
            map.put("altitude", localMedia.getAltitude());//海拔高度
            map.put("phoneBrand", Build.BRAND);
            map.put("phoneBrandType", Build.MODEL);
            map.put("shootingTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));//拍摄时间
            if (!TextUtils.isEmpty(picTypeId))
                map.put("picTypeId", picTypeId);
            if (!TextUtils.isEmpty(picLabel))
                map.put("picLabel", picLabel);//自定义图片标签ID
            map.put("isOpen", rb_open.isChecked() ? 1 : 0);
            // The description is also stored on the media so it travels back in the result intent.
            localMedia.setPicStory(ed_explain.getText().toString());
            File file = new File(localMedia.getPath());
            // Carries the file path, name, byte length and the form fields; File.length() gives 0
            // for a missing file.
            UploadInfo info = new UploadInfo();
            info.setFilePath(file.getPath());
            info.setFileName(file.getName());
            info.setTotal(file.length());
            info.setMap(map);
            mPresenter.upLoadFiles(info);
        } else {
            ToastUtils.showToast("无手机信号或未登录，当前功能不可以");
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> baseModel) {
        // Hides the progress opened in save before anything else, whatever the result.
        showLocationProgress(false, "");
        ToastUtils.showLong(activity, baseModel.getMessage());
        // A refused upload has no data, so the screen stays open with the server message.
        if (!baseModel.isSuccess()) return;
        // The screen stays open for 1000 ms with the toast showing before the result is set and
        // the activity finishes.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent();
            // getData() is used without a null check, so a success response needs a body.
            localMedia.setPicPath(baseModel.getData().getPicPath());
            localMedia.setPicId(baseModel.getData().getPicId());
            // LocalMedia was read with getSerializableExtra, so it goes back the same way under
            // ContantParmer.DATA.
            intent.putExtra(ContantParmer.DATA, (Serializable) localMedia);
            setResult(RESULT_OK, intent);
            finish();
        }, 1000);
    }


    @Override
    public void onReStatus(String msg, int code) {
        super.onReStatus(msg, code);
        // Only code 456 gets this dialog. Its confirm finishes without setting a result, so the
        // caller receives Android's default RESULT_CANCELED.
        if (code == 456) {
            PopUtils.newIntence().showNormalDialog(activity, true, "连接超时，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }

    public void showCommentDialog() {
        // The dialog is built once and reused, so ed_content is filled from ed_explain and the
        // keyboard requested only on the first open. Later opens show whatever ed_content last
        // held, including text typed and then dismissed without confirm.
        if (inputDialog == null) {
            inputDialog = new Dialog(activity, R.style.inputDialog);
            View commentView = LayoutInflater.from(activity).inflate(R.layout.dialog_pic_content, null);
            EditText ed_content = commentView.findViewById(R.id.ed_content);
            ed_content.setText(ed_explain.getText().toString());
            ToolUtils.showSoftInputFromWindow(activity, ed_content);
            commentView.findViewById(R.id.tv_config).setOnClickListener(v -> {
                ed_explain.setText(ed_content.getText().toString());
                inputDialog.dismiss();
            });
            inputDialog.setCanceledOnTouchOutside(true);
            inputDialog.setContentView(commentView);
            Window dialogWindow = inputDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window sits at the bottom and stretches to the full screen width.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            dialogWindow.setAttributes(lp);
        }
        inputDialog.show();
    }

    private void initMap() {

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // A map is created only when no fragment exists yet; the callback is requested on the new
        // or the restored fragment.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        mapFragment.getMapAsync(this::mapReady);
    }

    private void mapReady(HuaweiMap huaweiMap) {
        // Zoom 16 is applied, then the camera is centred on the media's coordinates. From then on,
        // each camera move rewrites the coordinates that save sends.
        aMap = huaweiMap;
        MapControl mapControl = new MapControl(activity);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        mapControl.setMapStyle(aMap);
        mapControl.setLocation(aMap, moveLatitude, moveLongitude);
        mapControl.setLocation(aMap, moveLatitude, moveLongitude);
        aMap.setOnCameraChangeListener(cameraPosition -> {
            moveLatitude = cameraPosition.target.latitude;
            moveLongitude = cameraPosition.target.longitude;
        });
    }
}
