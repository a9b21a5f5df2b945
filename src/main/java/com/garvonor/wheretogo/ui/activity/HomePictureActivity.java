/*
 * Screen for describing and saving one photo, received through the intent as a LocalMedia along
 * with a type number that can preselect a category. initView builds the preview, the open choice,
 * the category grid and the map. getData asks the presenter for categories and the user's own
 * labels, which arrive in picTypeList and listPicLabel. Map camera moves keep overwriting
 * moveLatitude and moveLongitude, so saving uses the point the map shows at that moment. With a
 * network and a session, save() uploads and upLoadFiles returns the updated photo as the result;
 * otherwise, or on status 456, the photo is stored locally and the screen closes.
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
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PicTypeAdapter2;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.AppLog;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.MyLinearLayoutHomeMap;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.CameraPosition;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 拍照处理页面
public class HomePictureActivity extends BaseMVPActivity {
    private TextView ed_explain, tv_custom_picType;
    private RadioButton rb_open, rb_noOpen;
    /**
     * These start as the photo's own coordinates and are replaced on every map camera move; a
     * value of exactly 0 is treated as "no location" by loadPic and save().
     */
    private double moveLatitude, moveLongitude;
    private ImageView iv_icon, iv_icon_map;
    private LinearLayout cardView;
    private PicTypeAdapter2 picTypeAdapter;
    private List<LocalMedia> picList;
    /**
     * Only the values 1, 25, 28, 29 and 30 have an effect, in picTypeList, where the same number
     * is used as the id of the category to preselect.
     */
    private int type;
    private Dialog inputDialog;
    /**
     * picLabelCustom stays null until listPicLabel runs, and until then the label picker does
     * nothing when tapped.
     */
    private List<PicTypesBean> picLabelList, picLabelCustom;
    /**
     * Comma-separated ids of the chosen user labels, with a trailing comma when set from the
     * picker, or empty when none are chosen.
     */
    private String picLabel;
    private HuaweiMap aMap;
    private LocalMedia localMedia;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_picture;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("拍摄照片");
        // Without a LocalMedia extra the method returns here, before any view is looked up or any
        // listener is set.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        localMedia = (LocalMedia) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (localMedia == null) return;
        moveLatitude = localMedia.getLat();
        moveLongitude = localMedia.getLon();
        iv_icon = findViewById(R.id.iv_icon);
        cardView = findViewById(R.id.cardView);
        ed_explain = findViewById(R.id.ed_explain);
        tv_custom_picType = findViewById(R.id.tv_custom_picType);
        TextView tv_rephotograph = findViewById(R.id.tv_rephotograph);
        if (localMedia.isPhoto()) {
            // 表示相机拍摄
            tv_rephotograph.setVisibility(View.GONE);
        }
        RadioGroup rg_select = findViewById(R.id.rg_select);
        // The listener is registered before rb_open and rb_noOpen are assigned, but it only runs
        // on a change, and the first change is the setChecked call below, after both are assigned.
        rg_select.setOnCheckedChangeListener((group, checkedId) -> {
            rb_open.setTextColor(getResources().getColor(R.color.color_333333));
            rb_noOpen.setTextColor(getResources().getColor(R.color.color_333333));
            if (checkedId == R.id.rb_open)
                rb_open.setTextColor(getResources().getColor(R.color.read));
            if (checkedId == R.id.rb_noOpen)
                rb_noOpen.setTextColor(getResources().getColor(R.color.read));
        });
        rb_open = findViewById(R.id.rb_open);
        rb_noOpen = findViewById(R.id.rb_noOpen);
        // Checking one button fires the listener above, so the initial open state is also shown in
        // the highlight colour.
        if (localMedia.isOpen())
            rb_open.setChecked(true);
        else rb_noOpen.setChecked(true);

        RecyclerView recycle_picType = findViewById(R.id.recycle_picType);
        // Vertical scrolling is turned off so the grid lays out every row and the surrounding
        // NestedScrollView scrolls the whole page.
        recycle_picType.setLayoutManager(new GridLayoutManager(activity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle_picType.setAdapter(picTypeAdapter = new PicTypeAdapter2(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                picTypeAdapter.setChose(position);
            }
        }));
        iv_icon_map = findViewById(R.id.iv_icon_map);
        initMap();
        // The list holds just this one photo, because both the full-screen viewer and the local
        // save take a list.
        picList = new ArrayList<>();
        picList.add(localMedia);
        loadPic();
        ed_explain.setOnClickListener(this);
        tv_custom_picType.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.tv_pic_label_more).setOnClickListener(this);
        tv_rephotograph.setOnClickListener(this);
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        MyLinearLayoutHomeMap id_map_container = findViewById(R.id.id_map_container);
        id_map_container.setScrollView(scrollView);
        // The storage check runs half a second after setup; if it fails, both dialog buttons close
        // the screen, and the confirm button first opens the app's settings page.
        new Handler().postDelayed(() -> {
            if (!SysUtil.isSavePic(activity)) {
                PopUtils.newIntence().showMsgBtnTwoDialogs(activity, "存储权限已被拒绝，不能显示拍摄的照片。需在设置-应用-三只眼（或三只眼-个人中心-权限管理）的权限中开启“存储权限”", "不开启", "去开启", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // 跳转去应用信息设置页
                        SysUtil.goAppInfo(activity);
                        finish();
                    }

                    @Override
                    public void onCancle() {
                        finish();
                    }
                });
            }
        }, 500);
    }

    private void loadPic() {
        // Example: a latitude of 31.2 shows the photo in the map card through iv_icon_map, while a
        // latitude of 0 shows it in the plain iv_icon; either image opens the same viewer on tap.
        if (moveLatitude != 0) {
            cardView.setVisibility(View.VISIBLE);
            iv_icon_map.setOnClickListener(v -> PhotoUtils.showPic(activity, 0, picList));
            Glide.with(activity).load(localMedia.getPath()).placeholder(R.mipmap.map1).into(iv_icon_map);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setOnClickListener(v -> PhotoUtils.showPic(activity, 0, picList));
            Glide.with(activity).load(localMedia.getPath()).placeholder(R.mipmap.map1).into(iv_icon);
        }
        Log.e("path---", localMedia.getPath());
    }

    @Override
    protected void getData() {
        mPresenter.picTypeList();
        mPresenter.listPicLabel();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ed_explain:
                showCommentDialog();
                break;
            case R.id.tv_config:
                // Saving is refused with a toast for as long as the storage check fails, whichever
                // path save() would have taken.
                if (!SysUtil.isSavePic(activity)) {
                    ToastUtils.showToast("拍照上传，由于未开启“存储功能”，权限已被拒绝。需在设置-应用-三只眼的权限中开启“存储权限”…");
                    return;
                }
                save();
                break;
            case R.id.tv_custom_picType:
            case R.id.tv_pic_label_more:
                // Both the label text and the "more" link open the same multi-select list,
                // preselected from the current picLabel id string, once the user's labels have come.
                if (picLabelCustom == null) break;
                PopUtils.newIntence().showPicTypeMoreList(activity, picLabelCustom, picLabel, new OnSelectListenerImpl<List<PicTypesBean>>() {
                    @Override
                    public void onConfig(List<PicTypesBean> data) {
                        if (ToolUtils.isList(data)) {
                            // Example: choosing labels with ids 3 and 7, named A and B, gives
                            // picLabel "3,7," and the text "A,B"; only the name string has its
                            // last comma cut off.
                            StringBuilder picLabelId = new StringBuilder();
                            StringBuilder picLabelName = new StringBuilder();
                            for (PicTypesBean bean : data) {
                                picLabelId.append(bean.getId()).append(",");
                                picLabelName.append(bean.getName()).append(",");
                            }
                            picLabel = picLabelId.toString();
                            tv_custom_picType.setText(picLabelName.substring(0, picLabelName.toString().length() - 1));
                            tv_custom_picType.setTextColor(getResources().getColor(R.color.read));
                        } else {
                            tv_custom_picType.setText("自定义图片标签…");
                            tv_custom_picType.setTextColor(getResources().getColor(R.color.map_track));
                            picLabel = "";
                        }
                    }
                });
                break;
            case R.id.tv_rephotograph:
                openCamera();
                break;
        }
    }

    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> result) {
        // The list is handed to the adapter; for the five listed type values the type number is
        // passed as id text, for example type 28 passes "28".
        picLabelList = result.getData();
        picTypeAdapter.setData(picLabelList);
        if (type == 28) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 29) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 30) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 25) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 1) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> result) {
        picLabelCustom = result.getData();
        // A label stored with the photo is restored into picLabel. Its name is shown only when it
        // equals one label id exactly, so a multi-id string such as "3,7," keeps the hint text
        // while picLabel still holds the value.
        if (!TextUtils.isEmpty(localMedia.getPicLabel())) {
            picLabel = localMedia.getPicLabel();
            for (PicTypesBean bean : picLabelCustom) {
                if (bean.getId().equals(picLabel)) {
                    tv_custom_picType.setText(bean.getName());
                    tv_custom_picType.setTextColor(getResources().getColor(R.color.read));
                }
            }
        }
    }

    private void save() {
        ToolUtils.vibration(activity); // 设置震动
        // An upload needs both a connection and a non-empty session id; if either is missing, the
        // photo goes to local storage instead.
        if (NetworkUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            showLocationProgress(true, "上传中...");
            Map<String, Object> stepMap = new HashMap<>();
            stepMap.put("type", 0);
            stepMap.put("isOpen", rb_open.isChecked() ? 1 : 0);
            // Coordinates are added only when the longitude is non-zero, so a map centred on
            // longitude 0 uploads no position at all.
            if (moveLongitude != 0) {
                stepMap.put("longitude", moveLongitude);
                stepMap.put("latitude", moveLatitude);
            }
            stepMap.put("picStory", ed_explain.getText().toString());
            stepMap.put("altitude", localMedia.getAltitude());
            stepMap.put("phoneBrand", Build.BRAND);
            stepMap.put("phoneBrandType", Build.MODEL);
            stepMap.put("shootingTime", ToolUtils.getString(localMedia.getCreateTime()));
            stepMap.put("price", 0);
            if (!localMedia.isPhoto()) {
                // 表示图册上传
                stepMap.put("status", 0);
            } else {
                // 表示拍照片上传
                stepMap.put("status", 1);
            }
            // Category and labels are optional fields, added only when one has been chosen.
            if (picTypeAdapter.getSelect() != null)
                stepMap.put("picTypeId", picTypeAdapter.getSelect().getId());
            if (!TextUtils.isEmpty(picLabel))
                stepMap.put("picLabel", picLabel);
            localMedia.setPicStory(ed_explain.getText().toString());
            // The file's path, name and length are combined with the field map in an UploadInfo,
            // and the presenter's answer arrives in upLoadFiles.
            File file = new File(localMedia.getPath());
            UploadInfo upLoadInfo = new UploadInfo();
            upLoadInfo.setFilePath(file.getPath());
            upLoadInfo.setFileName(file.getName());
            upLoadInfo.setTotal(file.length());
            upLoadInfo.setMap(stepMap);
            mPresenter.upLoadFiles(upLoadInfo);
        } else {
            // The offline record is a SaveLocationBean of type 3 holding picList, whose single
            // LocalMedia is updated in place with the values from the form.
            SaveLocationBean bean = new SaveLocationBean();
            bean.setType(3);
            LocalMedia media = picList.get(0);
            // createTime is overwritten with its ToolUtils.getString form before storage, the same
            // conversion that the online path sends as shootingTime. The map position, open flag
            // and labels are stored as the online path sends them.
            media.setCreateTime(ToolUtils.getString(media.getCreateTime()));
            media.setPicStory(ed_explain.getText().toString());
            media.setPrice(0);
            media.setLat(moveLatitude);
            media.setLon(moveLongitude);
            media.setOpen(rb_open.isChecked());
            media.setPicLabel(picLabel);
            bean.setPicturesList(picList);
            DaoUtlis.insertFile(bean);
            // Confirming the dialog closes the screen without setting a result.
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> result) {
        // The progress view is hidden and the server message is shown whether the upload succeeded
        // or not.
        showLocationProgress(false, "");
        ToastUtils.showLong(activity, result.getMessage());
        // A refused upload has no data, so the screen stays open with the server message.
        if (!result.isSuccess()) return;
        // After a one-second delay the server's picture path and id are copied into localMedia,
        // which is returned to the caller as RESULT_OK data.
        new Handler().postDelayed(() -> {
            AppLog.i("upLoadFiles", "upLoadFiles");
            Intent intent = new Intent();
            localMedia.setPicPath(result.getData().getPicPath());
            localMedia.setPicId(result.getData().getPicId());
            intent.putExtra(ContantParmer.DATA, (Serializable) localMedia);
            setResult(RESULT_OK, intent);
            finish();
            AppLog.i("upLoadFiles finish", "upLoadFiles finish");
        }, 1000);
    }

    @Override
    public void onReStatus(String msg, int status) {
        super.onReStatus(msg, status);
        // Status 456 triggers the timeout dialog, which closes the screen. The picture is first
        // stored locally as a type 3 record, as in the offline branch of save().
        if (status == 456) {
            SaveLocationBean bean = new SaveLocationBean();
            bean.setType(3);
            LocalMedia media = picList.get(0);
            media.setCreateTime(ToolUtils.getString(media.getCreateTime()));
            media.setPicStory(ed_explain.getText().toString());
            media.setPrice(0);
            media.setLat(moveLatitude);
            media.setLon(moveLongitude);
            media.setOpen(rb_open.isChecked());
            media.setPicLabel(picLabel);
            bean.setPicturesList(picList);
            DaoUtlis.insertFile(bean);
            // As with the offline dialog, confirming closes the screen with no result set.
            PopUtils.newIntence().showNormalDialog(activity, true, "连接超时，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void loadPics(LocalMedia result) {
        // After a new shot only the path changes; loadPic then picks the view by the current
        // moveLatitude, which may already hold a value from a map move.
        localMedia.setPath(result.getPath());
        loadPic();
    }

    public void showCommentDialog() {
        // The dialog is built once and reused. Its text field is filled from ed_explain only on
        // that first build, so later openings show whatever the dialog held last.
        if (inputDialog == null) {
            inputDialog = new Dialog(activity, R.style.inputDialog);
            View root = LayoutInflater.from(activity).inflate(R.layout.dialog_pic_content, null);
            EditText ed_content = root.findViewById(R.id.ed_content);
            ed_content.setText(ed_explain.getText().toString());
            ToolUtils.showSoftInputFromWindow(activity, ed_content);
            // Only this button copies the text back; closing the dialog by touching outside it
            // leaves ed_explain unchanged.
            root.findViewById(R.id.tv_config).setOnClickListener(v -> {
                ed_explain.setText(ed_content.getText().toString());
                inputDialog.dismiss();
            });
            inputDialog.setCanceledOnTouchOutside(true); // 外部点击取消
            inputDialog.setContentView(root);
            Window dialogWindow = inputDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is placed at the bottom of the screen and stretched to the full width.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        inputDialog.show();
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map callback is registered on a newly created fragment and on one that already
        // exists, for example after recreation.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        // The map arrives asynchronously, so the coordinate fields keep the photo's values until
        // mapReady runs.
        mapFragment.getMapAsync(this::mapReady);
    }

    private void mapReady(HuaweiMap map) {
        aMap = map;
        MapControl mapControl = new MapControl(activity);
        // The zoom is set to level 16 before MapControl.setLocation is given the photo's
        // coordinates.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
        mapControl.setLocation(aMap, moveLatitude, moveLongitude);
        // Each camera move stores the new centre, so the point saved later is the map centre,
        // which can differ from where the photo was taken.
        aMap.setOnCameraChangeListener(new HuaweiMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                moveLatitude = cameraPosition.target.latitude;
                moveLongitude = cameraPosition.target.longitude;
            }
        });
    }
}
