/*
 * Draws a user's photos and shooting places as markers on a Huawei map, and runs the year filter,
 * sharing and atlas-creation controls around it. The host hands over the map through setHuaWeiMap,
 * then sends batches of photos to showPicMap and places to showShooting. Both add every located
 * point to shared bounds builders, and toBuilder later fits the camera to them. clear resets the
 * photo list, the counter and the bounds between reloads, because showPicMap only appends.
 * setFootprintCardDate fills the year choices, and the host reads the chosen label back through
 * getYear after its listener is notified.
 */
package com.garvonor.wheretogo.uinew.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.ShareHomeImageMoreNewActivity;
import com.garvonor.wheretogo.ui.share.ShareTrackLookCodeNewActivity;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uicom.activity.MapShareImageNewActivity;
import com.garvonor.wheretogo.uinew.BaseModeView;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.PopCommUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineMapView extends BaseModeView {
    /**
     * Null until setHuaWeiMap runs. clear checks for that, but the drawing, toggling and sharing
     * paths use it directly, so the map must be set before they are reached.
     */
    public HuaweiMap aMap;
    private final Activity activity;
    private final View view;
    private final OnTravelListenerImpl<Object> onSelectListener;
    private int topSubPos;
    private TextView tv_year;
    private CheckBox check_showName;
    private List<NearbyImageBean> picList;
    private List<NearbyImageBean> shootingList;
    /**
     * Bounds of every located photo and shooting place drawn since the last clear. builderChina
     * holds only the points isInChina accepts, and hasChinaPoint records whether it received any.
     */
    private LatLngBounds.Builder builder;
    private LatLngBounds.Builder builderChina;
    private boolean hasChinaPoint;
    /**
     * Count of photos with a non-zero latitude since the last clear. It gates the camera fit in
     * showPicMap and is passed to the share menu.
     */
    private int locPicNum;
    private String shareId;
    /**
     * Latest camera zoom, written by the camera listener set in setHuaWeiMap and read by the
     * delayed check in toBuilder.
     */
    private float zoom;
    /**
     * Year menu entries built by setFootprintCardDate. While this is null or empty, tapping the
     * year label only shows a toast.
     */
    private String[] shootingYears;

    public MineMapView(Activity activity, View view, int topSubPos, OnTravelListenerImpl<Object> onSelectListener) {
        super(activity, view);
        this.activity = activity;
        this.topSubPos = topSubPos;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    public void setHuaWeiMap(HuaweiMap aMap) {
        this.aMap = aMap;
        // Keeps zoom current on every camera move, so toBuilder can judge how far the first fit
        // zoomed out.
        this.aMap.setOnCameraChangeListener(cameraPosition -> {
            zoom = cameraPosition.zoom;
        });
    }

    private void initView() {

        picList = new ArrayList<>();
        shootingList = new ArrayList<>();
        builder = new LatLngBounds.Builder();
        builderChina = new LatLngBounds.Builder();

        tv_year = view.findViewById(R.id.tv_year);
        check_showName = view.findViewById(R.id.check_showName);
        // Toggling names wipes every marker on the map and redraws only the last shooting list.
        // Name visibility and anchor are fixed when each marker is built, so existing markers
        // cannot be updated in place.
        check_showName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            aMap.clear();
            showShooting(shootingList);
        });


        // A topSubPos of -1 is the only value that reveals the shooting-place section.
        if (topSubPos == -1) {
            view.findViewById(R.id.lin_shooting).setVisibility(View.VISIBLE);
        }

        tv_year.setText(String.valueOf(TimeUtil.getCurrentYear()));
        // The menu lists shootingYears. Picking one only updates the label and notifies the
        // listener, which can read the choice through getYear.
        tv_year.setOnClickListener(view1 -> {
            if (shootingYears != null && shootingYears.length > 0) {
                new XPopup.Builder(activity)
                        .maxHeight(1200)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_year)
                        .popupPosition(PopupPosition.Bottom)
                        .asAttachList(shootingYears,
                                null,
                                (position, text) -> {
                                    tv_year.setText(text);
                                    onSelectListener.onConfig();
                                }, 0, R.layout.item_xpop)
                        .show();
            } else {
                ToastUtils.showShort(activity, "当前暂无筛选...");
            }
        });
        // Page sharing needs the network check to pass and at least 6 photos. Above 360 photos the
        // dialog shows the count, and sharePic still runs with the full list once the user
        // confirms. For example, 400 photos shows 400 and waits for the confirm callback.
        view.findViewById(R.id.iv_share).setOnClickListener(v -> {
            if (!isNet()) {
                return;
            }
            if (picList.size() < 6) {
                ToastUtils.showToast("无图片或图片不足6张，不得页面整体分享…");
            } else if (picList.size() > 360) {
                PopCommUtils.showNormalDialog(activity, "提示",
                        "页面图片" + picList.size() + "张，仅允许分享最多360张(以上传时间为准)。", "放弃分享", "继续分享", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                sharePic();
                            }
                        });
            } else {
                sharePic();
            }
        });

        ((TextView) view.findViewById(R.id.tv_create_pic)).setOnClickListener(v -> {
            // An atlas needs at least 3 photos. The popup's first callback passes a name to the
            // listener's searchType. The second opens the atlas editor with the chosen photo and
            // the whole picList.
            if (picList.size() < 3) {
                ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
            } else {
                PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String name) {
                        onSelectListener.searchType(name);
                    }
                }, new OnSelectListenerImpl<NearbyImageBean>() {
                    @Override
                    public void onConfig(NearbyImageBean nearbyImageBean) {
                        PicsShareDetailsActivity.startActivityAddPic(activity, nearbyImageBean, getPicList());
                    }
                });
            }
        });

        // MineListActivity.lookPage is a static flag; while it is true, the create-atlas entry is
        // hidden.
        view.findViewById(R.id.lin_create).setVisibility(MineListActivity.lookPage ? View.GONE : View.VISIBLE);
    }

    public List<NearbyImageBean> getPicList() {
        return picList;
    }

    /**
     * Must run before a fresh set is loaded, because showPicMap appends to picList, and otherwise
     * the bounds builders and locPicNum only grow. shootingList is left untouched.
     */
    public void clear() {
        if (aMap != null) {
            aMap.clear();
        }
        builder = new LatLngBounds.Builder();
        builderChina = new LatLngBounds.Builder();
        hasChinaPoint = false;
        picList.clear();
        locPicNum = 0;
    }

    /**
     * Appends the batch to picList, then adds one marker per located photo. Entries with latitude
     * 0 stay in picList but get no marker, no bounds entry and no count. The marker layout depends
     * on the accumulated picList size, not the batch size: a batch of 10 after 45 earlier photos
     * makes 55, so all 10 use the 2_1 layout. A pos of 1 skips the camera fit.
     */
    public void showPicMap(List<NearbyImageBean> pictList, int pos) {
        picList.addAll(pictList);


        for (NearbyImageBean picBean : pictList) {
            if (picBean.getLatitude() == 0) {
                continue;
            }
            locPicNum++;
            LatLng latLng = new LatLng(picBean.getLatitude(), picBean.getLongitude());
            builder.include(latLng);
            if (isInChina(latLng.latitude, latLng.longitude)) {
                builderChina.include(latLng);
                hasChinaPoint = true;
            }
            View markerView;
            if (picList.size() > 50) {
                markerView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (picList.size() > 20) {
                markerView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                markerView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }
            // For a finishing activity no image is requested and no marker is drawn, yet the point
            // has already been added to the bounds and to locPicNum.
            if (!activity.isFinishing()) {
                CustomRoundAngleImageView iv_icon = markerView.findViewById(R.id.iv_icon);
                Glide.with(activity).load("http://cdn.photos.example/imageUploadPath3" + picBean.getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        addPicMarker(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        addPicMarker(errorDrawable);
                    }

                    private void addPicMarker(Drawable resource) {
                        // The marker is added only once the image has loaded or failed, so markers
                        // appear asynchronously and possibly after the camera has moved.
                        iv_icon.setImageDrawable(resource);
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .draggable(false)
                                .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(markerView))));
                        // Type 1 tags the marker's bean as a photo, while showShooting uses 2 for
                        // shooting places.
                        picBean.setType(1);
                        marker.setTag(picBean);
                    }
                });
            }
        }
        // Runs after the loop, so setScrollData receives the full accumulated picList and the
        // final locPicNum, usually before any image has finished loading.
        setShowName(false);
        setScrollData(picList, locPicNum, 4);

        // Requiring locPicNum above zero means the bounds builder holds at least one point when
        // toBuilder builds it.
        if (pos != 1 && locPicNum > 0) {
            toBuilder();
        }
    }

    /**
     * Draws one marker per located place and stores the list, so the name checkbox redraws this
     * one. Unlike a reload through clear, nothing is reset here, so places are added to whatever
     * the bounds builders already hold. With names shown, the anchor moves to 12% from the left
     * edge at the bottom of the bitmap.
     */
    public void showShooting(List<NearbyImageBean> destList) {
        setShooting(destList, "个拍摄地");
        boolean isCk = check_showName.isChecked();
        shootingList = destList;
        int locDestNum = 0;
        if (ToolUtils.isList(destList)) {
            for (NearbyImageBean dbean : destList) {
                if (dbean.getLatitude() == 0) {
                    continue;
                }
                locDestNum++;
                final View markView = LayoutInflater.from(activity).inflate(R.layout.map_marke_my_footprint_pic, null);
                TextView tvName = (TextView) markView.findViewById(R.id.tv_name);
                tvName.setVisibility(isCk ? View.VISIBLE : View.GONE);
                tvName.setText(dbean.getName());
                MarkerOptions mao = new MarkerOptions();
                if (isCk) {
                    mao.anchor(0.12f, 1f);
                }
                LatLng latLng = new LatLng(dbean.getLatitude(), dbean.getLongitude());
                builder.include(latLng);
                if (isInChina(latLng.latitude, latLng.longitude)) {
                    builderChina.include(latLng);
                    hasChinaPoint = true;
                }
                mao.position(latLng);
                mao.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(markView)));
                Marker marker = aMap.addMarker(mao);
                dbean.setType(2);
                marker.setTag(dbean);
            }
        } else {
            // With an empty filter result only the toast appears, and locDestNum stays 0, so the
            // camera is not moved.
            ToastUtils.showShort(activity, "当前筛选项无图片拍摄地...");
        }
        if (locDestNum > 0) {
            toBuilder();
        }
    }

    /**
     * 周围地图图标聚合居中显示
     */
    public void toBuilder() {
        // Waits 500 ms before fitting all collected points with 70 dp padding. After a further
        // 1000 ms, if the resulting zoom is 3.5 or less, it refits to the points inside China
        // only. That refit is skipped if no point fell inside China.
        new Handler().postDelayed(() -> {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
            new Handler().postDelayed(() -> {
                // zoom is the last value reported by the camera listener, so this reads the
                // post-fit zoom only if the first animation has finished within the 1000 ms.
                if (zoom <= 3.5 && hasChinaPoint) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builderChina.build(), ScreenUtil.dip2px(activity, 70)));
                }
            }, 1000);
        }, 500);
    }

    /**
     * 设置卡片日期
     */
    public void setFootprintCardDate(List<NearbyImageBean> list) {
        // Each bean's name becomes a year entry, and 全部 is always put first. Names 2023 and 2021
        // set the label to 2023 and the menu to 全部, 2023, 2021.
        tv_year.setText("全部");
        List<String> years = new ArrayList<>();
        for (NearbyImageBean bean : list) {
            years.add(bean.getName());
        }
        if (ToolUtils.isList(years)) {
            tv_year.setText(years.get(0));
        }
        years.add(0, "全部");
        shootingYears = new String[years.size()];
        for (int i = 0; i < years.size(); i++) {
            shootingYears[i] = years.get(i);
        }
    }

    /**
     * Returns the label text, except that the 全部 label comes back as an empty string.
     */
    public String getYear() {
        String year = ToolUtils.getString(tv_year.getText().toString());
        return year.equals("全部") ? "" : year;
    }

    public void setAllYears() {
        tv_year.setText("全部");
    }

    /**
     * Offers three share modes, each after a leave-word dialog whose text goes to getShareDataMap
     * along with the user's name and picList. Mode 1 waits 500 ms, requests the PERSSION_KEEP
     * permissions, then snapshots the map and opens the image share only if a bitmap arrived.
     * Modes 2 and 3 pass the data to the photo-set and code-only share screens.
     */
    private void sharePic() {
        PopUtils.newIntence().showSharThr(activity, locPicNum,
                "页面\n截图分享",
                "图集\n三图分享",
                "纯二维码\n分享",
                new OnSelectListenerImpl<Integer>() {
                    @Override
                    public void onIndex(int pos) {
                        if (pos == 1) {
                            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String word) {
                                    new Handler().postDelayed(() -> {
                                        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                                            @Override
                                            public void success(int requestCode) {
                                                HuaweiMap.SnapshotReadyCallback callback = bitmap -> {
                                                    if (bitmap != null) {
                                                        Map<String, Object> map = getShareDataMap(word, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                                        MapShareImageNewActivity.startActivity(activity, bitmap, map);
                                                    }
                                                };
                                                aMap.snapshot(callback);
                                            }
                                        });
                                    }, 500);
                                }
                            });
                        } else if (pos == 2) {
                            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String word) {
                                    Map<String, Object> map = getShareDataMap(word, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                    ShareHomeImageMoreNewActivity.startActivity(activity, picList, map);
                                }
                            });
                        } else if (pos == 3) {
                            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String word) {
                                    Map<String, Object> map = getShareDataMap(word, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                    ShareTrackLookCodeNewActivity.startActivity(activity, map);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Joins the id and title with a comma: userId 7 and title Trip give 7,Trip, which becomes the
     * id entry of getShareMap.
     */
    public void setShareId(int userId, String title) {
        this.shareId = userId + "," + title;
    }

    /**
     * Apart from shareId, the values are fixed or read from MineListActivity's static userId.
     * shareId is null until setShareId runs.
     */
    public Map<String, Object> getShareMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 24);
        map.put("id", shareId);
        map.put("photographerId", MineListActivity.userId);
        return map;
    }
}
