/*
 * Shows a group's member photos both as a scrolling list in BaseModeView and as image markers on a
 * Huawei map, and offers three ways to share the page. getData clears the map, resets the bounds
 * builder and asks the presenter for the photo list and the group details. picAttributeList stores
 * picList and hands it to the list view and to showPicData. Because the map loads asynchronously,
 * showPicData returns while hMap is null and mapReady draws picList later, so data and map may
 * arrive in either order. Markers are added from Glide callbacks and tagged with a MarkerBean,
 * which the marker click handler reads to open the photo's page.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.GroupDetailsBean;
import com.garvonor.wheretogo.bean.MarkerBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.ShareHomeImageMoreNewActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.share.ShareTrackLookCodeNewActivity;
import com.garvonor.wheretogo.uicom.activity.MapShareImageNewActivity;
import com.garvonor.wheretogo.uinew.BaseModeView;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.PopCommUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组团期间团员图集
 */

public class GroupShoot1Activity extends BaseMVPActivity {

    /**
     * Read from the Intent extra under Constant.ID; used both as the photo-list request parameter
     * and as the details request argument.
     */
    private String groupId;
    private TextView tv_name;
    private MapView huaweiMapView;
    private MapControl mapControl;
    private HuaweiMap hMap;
    /**
     * Accumulates the coordinates of located photos for the camera move; getData replaces it on
     * each load so earlier bounds do not carry over.
     */
    private LatLngBounds.Builder hwBuilder;
    /**
     * Latest list from the presenter; the share checks, sharePic and the marker size choice all
     * read it.
     */
    private List<NearbyImageBean> picList;
    /**
     * Scrolling photo list; it also builds the parameter map for every share option.
     */
    private BaseModeView view;

    /**
     * 活动开始
     **/
    public static void startActivity(Context mContext, String id) {
        // Puts the group id under ContantParmer.ID.
        mContext.startActivity(new Intent(mContext, GroupShoot1Activity.class).putExtra(ContantParmer.ID, id));
    }

    @Override
    protected void initView() {
        findTopBar();
        groupId = getIntent().getStringExtra(Constant.ID);
        setTopTitle("组团期间团员图集");
        tv_name = findViewById(R.id.tv_name);
        view = new BaseModeView(activity, inflate);
        view.setScrollLayout(true);
        findViewById(R.id.tv_hints).setOnClickListener(this);

        initMap();
        findViewById(R.id.iv_mine_share).setOnClickListener(v -> {
            if (isNet()) {
                // Whole-page sharing needs at least 6 photos. Above 360 a confirmation dialog
                // appears first, e.g. 400 photos shows it and "continue" calls sharePic with the
                // full list; 6 to 360 photos share directly.
                if (picList == null || picList.size() < 6) {
                    com.hjq.toast.ToastUtils.show("无图片或图片不足6张，不得页面整体分享…");
                    return;
                }
                if (picList.size() > 360) {
                    PopCommUtils.showNormalDialog(activity, "提示", "页面图片" + picList.size() + "张，仅允许分享最多360张(以上传时间为准)。", "放弃分享", "继续分享", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            sharePic();
                        }
                    });
                } else {
                    sharePic();
                }
            }
        });
    }

    @Override
    protected void getData() {
        showLoading(true);
        // Clearing before a reload removes the previous markers, so a refresh does not stack
        // duplicates.
        if (hMap != null) {//地图要清空数据
            hMap.clear();
        }
        hwBuilder = new LatLngBounds.Builder();
        Map<String, Object> map = new HashMap<>();
        map.put("id", groupId);
        mPresenter.picAttributeList(map);
        mPresenter.listTeamInfoActiveDetails(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_shoot1;
    }

    @Override
    public void listTeamInfoActiveDetails(BaseModel<GroupDetailsBean> baseModel) {
        // The group name is set only on success; a failed response leaves tv_name unchanged.
        if (baseModel.isSuccess()) {
            GroupDetailsBean data = baseModel.getData();
            tv_name.setText(ToolUtils.getString(data.getGroupName()));
        }
    }

    @Override
    public void picAttributeList(BaseModel<List<NearbyImageBean>> baseModel) {
        picList = baseModel.getData();
        // Returns early when there are no photos, after hiding the loading indicator set by
        // getData.
        if (!ToolUtils.isList(picList)) {
            showLoading(false);
            com.garvonor.wheretogo.utils.ToastUtils.showToast("暂无图片！");
            return;
        }
        // mm counts photos with a nonzero latitude, and 3 is passed unchanged. showPicData also
        // needs a nonzero longitude, so a photo at latitude 30, longitude 0 counts here but gets
        // no marker.
        int mm = 0;
        for (NearbyImageBean bean : picList) {
            if (bean.getLatitude() != 0) {
                mm++;
            }
        }
        view.setScrollData(picList, mm, 3);
        showPicData(picList);


        showLoading(false);
    }

    @Override
    public void onClick(View v) {
        // Shows the fixed rules text in a message dialog; no other click id is handled here.
        if (v.getId() == R.id.tv_hints) {
            String ss = "1.组团团队成员，可在三只眼APP浏览欣赏团队相册、上传相册照片/视频；\n" +
                    "2.相册分享的小程序浏览、以及哪拍网APP的我的相册，仅限相册成员有权限浏览查看；\n" +
                    "3.组团队员上传相册照片/视频时，自动添加为相册成员（团长设置团队时，平台自动设置团队相册，且团长也自动成为相册创立者）；\n" +
                    "4.团队相册页面上传的图片与视频，自动设置为不公开，即仅限拍摄者在自己的相册、笔记等使用，而不公开展示；\n" +
                    "5.通过哪拍网APP-图片编辑，可将图片设置为公开浏览与展示。";

            PopUtils.newIntence().showMessageDialogs(activity, ss, null);
        }
    }

    //======================== map
    private void initMap() {
        mapControl = new MapControl(activity);
        huaweiMapView = (MapView) findViewById(R.id.huaweiMapView);
        Bundle mapViewBundle = null;
        // Restores the map view's own state from the "MapViewBundleKey" entry when the activity is
        // recreated.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        huaweiMapView.onCreate(mapViewBundle);
        // mapReady runs once the map is available; until then hMap stays null.
        huaweiMapView.getMapAsync(this::mapReady);
    }

    private void mapReady(HuaweiMap map) {
        this.hMap = map;
        mapControl.setMapStyle(hMap);
        // Every marker carries a MarkerBean tag set when it is added; returning true marks the
        // click as handled.
        hMap.setOnMarkerClickListener(marker -> {
            MarkerBean tag = (MarkerBean) marker.getTag();
            NearbyImageBean bean = tag.getNearbyImageBean();
            NewPicIdActivity.startMyPicActivity(activity, bean.getPicId());
            return true;
        });
        // Draws photos that arrived before the map was ready.
        if (ToolUtils.isList(picList)) {
            showPicData(picList);
        }
    }

    //动态List 地图标记
    public void showPicData(List<NearbyImageBean> beans) {
        // Does nothing until hMap is ready; mapReady draws the list then. A null entry stops the
        // loop but skips the camera move.
        if (hMap == null) return;
        int size = beans.size();
        // Counts only photos with both coordinates nonzero, so the camera moves only when the
        // bounds builder holds at least one point.
        int mark = 0;//真正定位为个数
        for (int a = 0; a < size; a++) {
            NearbyImageBean bean = beans.get(a);
            if (bean == null) {
                return;
            }
            // A zero latitude or longitude is treated as having no location, and such photos are
            // skipped.
            if (bean.getLatitude() != 0 && bean.getLongitude() != 0) {//不为默认位置
                mark++;
                LatLng hwLatLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                //展开得到map的边界
                hwBuilder.include(hwLatLng);
                View inflate;
                // 按图片数量选择标记大小
                if (picList.size() > 50) {
                    inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                } else if (picList.size() > 20) {
                    inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
                } else {
                    inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                }

                CustomRoundAngleImageView iv_icon = inflate.findViewById(R.id.iv_icon);
                // No image load starts while the activity is finishing, so those photos get no
                // marker.
                if (!activity.isFinishing()) {
                    Glide.with(activity).
                            load("http://cdn.photos.example/imageUploadPath3" + bean.getPicPath()).
                            error(R.mipmap.morentu).
                            into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                                        glideAnimation) {
                                    iv_icon.setImageDrawable(resource);
                                    // The marker is added once the image loads; a failed load
                                    // adds it with the error image below.
                                    Bitmap bitmap = ToolUtils.viewToBitmap(inflate);
                                    Marker marker = hMap.addMarker(new MarkerOptions()
                                            .position(hwLatLng)
                                            .draggable(false)
                                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                                    MarkerBean beanMk = new MarkerBean();
                                    beanMk.setNearbyImageBean(bean);
                                    marker.setTag(beanMk);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    iv_icon.setImageDrawable(errorDrawable);
                                    Marker marker = hMap.addMarker(new MarkerOptions()
                                            .position(hwLatLng)
                                            .draggable(false)
                                            .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate))));
                                    MarkerBean beanMk = new MarkerBean();
                                    beanMk.setNearbyImageBean(bean);
                                    marker.setTag(beanMk);
                                }
                            });
                }

            }
        }

        if (mark == 0) return;
        // 移动
        hMap.setMaxZoomPreference(18);
        hMap.animateCamera(CameraUpdateFactory.newLatLngBounds(hwBuilder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        huaweiMapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        huaweiMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        huaweiMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        huaweiMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        huaweiMapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        huaweiMapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its state into outState, and initMap reads it back on recreation.
        huaweiMapView.onSaveInstanceState(outState);
    }

    /**
     * Offers three share options labelled with the photo count. Each one first asks for a message
     * in a dialog, then builds the share map from that message, a sharer label with the current
     * user's name, and picList.
     */
    private void sharePic() {
        PopUtils.newIntence().showSharThr(activity, picList.size(), "页面\n截图分享", "图集\n三图分享",
                "纯二维码\n分享",
                new OnSelectListenerImpl<Integer>() {
                    @Override
                    public void onIndex(int index) {
                        // Page screenshot: 500 ms after the message is confirmed, the storage
                        // permission is requested; on success the map is snapshotted and the
                        // bitmap opens MapShareImageNewActivity.
                        if (index == 1) {//页面截图分享
                            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String msg) {
                                    new Handler().postDelayed(() -> {
                                        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                                            @Override
                                            public void success(int requestCode) {
                                                HuaweiMap.SnapshotReadyCallback callback = bitmap -> {
                                                    // A null snapshot opens nothing, and no message is
                                                    // shown.
                                                    if (null != bitmap) {
                                                        Map<String, Object> map = view.getShareDataMap(msg, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                                        //bitmap分享
                                                        MapShareImageNewActivity.startActivity(activity, bitmap, map);
                                                    }
                                                };
                                                hMap.snapshot(callback);
                                            }
                                        });
                                    }, 500);
                                }
                            });
                        } else if (index == 2) {
                            // Image sharing passes the whole picList along with the share map.
                            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String s) {
                                    Map<String, Object> map = view.getShareDataMap(s, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                    ShareHomeImageMoreNewActivity.startActivity(activity, picList, map);
                                }
                            });
                        } else if (index == 3) {//分享二维码
                            // QR-code sharing sends only the share map, without the photo list.
                            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String s) {
                                    Map<String, Object> map = view.getShareDataMap(s, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                    ShareTrackLookCodeNewActivity.startActivity(activity, map);
                                }
                            });
                        }
                    }
                });
    }
}
