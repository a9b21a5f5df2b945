/*
 * Shows the user's collected pictures as image markers on a map, with popups to filter by province
 * or year. initViews sets up the map, and mapReady installs marker clicks and makes the first
 * request through mPresenter. Each result arrives in collectPicList, which clears the map and
 * builds the province and year choices from the first result only. It then hands the list to
 * showPicData, which places markers, fits the camera and pushes the list to the hosting
 * CollectActivity. Picking a province resets the year and picking a year clears the province, so
 * each request filters by one of them.
 */
package com.garvonor.wheretogo.ui.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.uinew.home.CollectActivity;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MarkerOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class FootprintBuyMapFragment extends BaseMVPFragment {
    /**
     * Null until mapReady runs; collectPicList and showPicData use it directly, which holds
     * because the first request is only made from mapReady.
     */
    private HuaweiMap aMap;
    private TextView tv_city;
    private TextView tv_year;
    /**
     * Latest result list; a marker click searches it for the clicked picture's index.
     */
    private List<NearbyImageBean> picList;
    private MapControl mapControl;
    /**
     * Both flags start true and are cleared after the first result, so the province and year
     * choices come only from that first response and are not narrowed by later filtered ones.
     */
    private boolean refreshProvince = true;
    private boolean refreshYear = true;
    /**
     * The popup position indexes both provinces and provinceIdList, with "全部" and an empty id at
     * index 0.
     */
    private String[] provinces;
    private String[] one_year;
    private String locId;
    private List<String> provinceIdList;

    public static FootprintBuyMapFragment newInstance(Bundle bundle) {
        FootprintBuyMapFragment fragment = new FootprintBuyMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        tv_city = (TextView) findView(R.id.tv_city);
        tv_year = (TextView) findView(R.id.tv_year);
        tv_city.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        initMap();
    }

    private void getData() {
        // The year filter is read from tv_year's current text, so the selection handlers set that
        // text before calling here.
        mPresenter.collectPicList(locId, tv_year.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // Stays null until the first result has been received.
                if (provinces == null) {
                    ToastUtils.showToast("暂无年份选择");
                    return;
                }
                new XPopup.Builder(activity).hasShadowBg(false)
                        .atView(tv_city)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .popupPosition(PopupPosition.Bottom)
                        .isCenterHorizontal(true)
                        .asAttachList(provinces, null, (position, text) -> {
                            tv_city.setText(provinces[position]);
                            // Choosing a province resets the year text to "全部", so the request
                            // filters by province only.
                            locId = provinceIdList.get(position);
                            tv_year.setText("全部");
                            getData();
                        }, 0, R.layout.item_xpop)
                        .show();
                break;
            case R.id.tv_year:
                if (one_year == null) {
                    ToastUtils.showToast("暂无年份选择");
                    return;
                }
                new XPopup.Builder(activity).hasShadowBg(false)
                        .atView(tv_year)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .popupPosition(PopupPosition.Bottom)
                        .isCenterHorizontal(true)
                        .asAttachList(one_year, null, (position, text) -> {
                            // Choosing a year clears locId to an empty string, so the request
                            // filters by year only.
                            tv_city.setText("全部");
                            locId = "";
                            tv_year.setText(String.valueOf(text));
                            getData();
                        }, 0, R.layout.item_xpop)
                        .show();
                break;
        }
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mMap);
        // The map fragment is only created when none exists yet; the callback is registered on
        // the new or the restored fragment.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.mMap, mapFragment).commit();
        }
        // mapReady is called once the map is available.
        mapFragment.getMapAsync(this::mapReady);
    }

    private void mapReady(HuaweiMap aMap) {
        mapControl = new MapControl(activity);
        this.aMap = aMap;
        // Caps zoom at 18, which also limits how close the bounds fit in showPicData zooms for
        // nearby markers.
        this.aMap.setMaxZoomPreference(18);
        mapControl.setMapStyle(aMap);
        mapControl.moveChina(aMap);
        aMap.setOnMarkerClickListener(marker -> {
            // Without a network the click only shows a dialog; returning true consumes it so the
            // default marker behaviour does not run.
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用。", new OnSelectListenerImpl());
                return true;
            }
            // The tag is the NearbyImageBean attached when the marker was added in showPicData.
            NearbyImageBean item = (NearbyImageBean) marker.getTag();
            List<NearbyImageBean> list = new ArrayList<>();
            int position = 0;
            // Passes only id and path for every picture, plus the index of the clicked one, so the
            // viewer opens at that picture; position stays 0 if nothing matches.
            for (int i = 0; i < picList.size(); i++) {
                NearbyImageBean bean = picList.get(i);
                NearbyImageBean picture = new NearbyImageBean();
                picture.setPicId(bean.getPicId());
                picture.setPicPath(bean.getPicPath());
                list.add(picture);
                if (item.getPicId().equals(bean.getPicId())) {
                    position = i;
                }
            }
            HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(list), position);
            return true;
        });
        // The request is made once aMap has been assigned.
        getData();
    }

    @Override
    public void collectPicList(BaseModel<List<NearbyImageBean>> model) {
        // Clearing first removes the markers of the previous filter before the new ones load.
        aMap.clear();
        this.picList = model.getData();
        if (!ToolUtils.isList(model.getData())) {
            ToastUtils.showToast("暂无收藏...");
            // An empty result zooms out to 3.5, since showPicData will find no bounds to fit.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
        }
        if (refreshProvince) {
            List<String> province = new ArrayList<>();
            provinceIdList = new ArrayList<>();
            // Only pictures with a province name count; e.g. names [A, B, A] with ids [1, 2, 1]
            // become ["全部", A, B] and ["", 1, 2].
            for (NearbyImageBean bean : model.getData()) {
                if (!TextUtils.isEmpty(bean.getProvinceName())) {
                    province.add(bean.getProvinceName());
                    provinceIdList.add(bean.getProvinceId());
                }
            }
            // distinct keeps the first occurrence of each value and the original order.
            province = province.stream().distinct().collect(Collectors.toList());
            provinceIdList = provinceIdList.stream().distinct().collect(Collectors.toList());
            province.add(0, "全部");
            provinceIdList.add(0, "");
            provinces = new String[province.size()];
            for (int i = 0; i < province.size(); i++) {
                provinces[i] = province.get(i);
            }
            refreshProvince = false;
        }
        if (refreshYear) {
            Set<String> one_year = new HashSet<>();
            for (NearbyImageBean bean : model.getData()) {
                // Pictures without a date or with latitude 0 are left out, the same pictures
                // showPicData gives no marker.
                if (!TextUtils.isEmpty(bean.picDate) && bean.getLatitude() != 0) {
                    // Each yyyy-MM-dd date is reduced to its year and the set removes duplicates,
                    // so 2021-03-01 and 2021-09-12 both give 2021.
                    one_year.add(TimeUtil.getTimes(bean.picDate, "yyyy-MM-dd", "yyyy"));
                }
            }
            List<String> yearList = new ArrayList<>(one_year);
            ToolUtils.timeSortStr(yearList, false);
            // "全部" is inserted after sorting so it stays at index 0.
            yearList.add(0, "全部");
            this.one_year = new String[yearList.size()];
            for (int i = 0; i < yearList.size(); i++) {
                this.one_year[i] = yearList.get(i);
            }
            refreshYear = false;
        }
        showPicData(model.getData());
    }

    public void showPicData(List<NearbyImageBean> buyImageList) {
        // A null list is treated as empty so the bottom list is still refreshed.
        if (buyImageList == null) {
            buyImageList = new ArrayList<>();
        }
        // Stored in GlobalValue.buyImageList and passed from there to
        // CollectActivity.setScrollData.
        GlobalValue.buyImageList = buyImageList;
        LatLngBounds.Builder latlngBuilder = new LatLngBounds.Builder();
        boolean hasLocation = false;
        for (NearbyImageBean bean : buyImageList) {
            // Latitude 0 means a picture without a location: it stays in the list for the bottom
            // view but gets no marker and does not affect the bounds.
            if (bean.getLatitude() == 0) {
                continue;
            }
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            latlngBuilder.include(latLng);
            hasLocation = true;
            View inflate;
            // The layout depends on the size of the whole list, pictures without a location
            // included: above 50 uses map_home_marker_layout_2_1, 21 to 50 uses
            // map_home_marker_layout_5_4, and up to 20 uses map_home_marker_layout, so 30 pictures
            // give 5_4.
            if (buyImageList.size() > 50) {
                inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (buyImageList.size() > 20) {
                inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }
            CustomRoundAngleImageView iv_icon = (CustomRoundAngleImageView) inflate.findViewById(R.id.iv_icon);
            // Captured so the callback can render the inflated layout, with its image set, into
            // the marker bitmap.
            final View view = inflate;
            // Each marker is added once its image has loaded or failed (then with the error
            // image), so markers appear one by one after the camera move.
            Glide.with(activity).load("http://images.example/imageUploadPath3" + bean.getPicPath()).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_icon.setImageDrawable(resource);
                    aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .draggable(false)
                            .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)))).setTag(bean);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    iv_icon.setImageDrawable(errorDrawable);
                    aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .draggable(false)
                            .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)))).setTag(bean);
                }
            });
        }
        // The camera is only moved to the bounds when at least one picture has a location.
        if (hasLocation) {
            // A padding of 70 dp, converted to pixels, keeps the markers away from the map edges.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBuilder.build(), ScreenUtil.dip2px(activity, 70)));
        }
        //刷新底部
        ((CollectActivity) activity).setScrollData(GlobalValue.buyImageList);
    }

    /**
     * 切换地图类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        // Event code C carries a map type as its data, which is passed on to mapControl.
        switch (event.getCode()) {
            case EventCode.C:
                mapControl.setSelectMapType(event.getData());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy_loc_map;
    }

    @Override
    public void initData() {

    }

}
