/*
 * Drives the bottom panels and the map layer of a map screen for institutions and shooting spots.
 * Buttons and two horizontal service lists are wired to an OnSelectListener, which receives nearly
 * every user action. Shooting spots, photos, notes, shops, travel books and tracks are drawn onto
 * the given AMap. Each marker carries a MarkerBean whose type constant routes a tap to a detail
 * screen or callback. The draw methods share one LatLngBounds.Builder, which initBuilder must
 * create before any of them run; most of them add their points to it and then animate the camera
 * to fit every point gathered so far.
 */
package com.garvonor.wheretogo.uinew.hometown.viewmodel;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MarkerBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.PopImageNoteAdapter;
import com.garvonor.wheretogo.ui.map.InfoWinAdapter;
import com.garvonor.wheretogo.ui.shopkeeper.ShopActivity;
import com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity;
import com.garvonor.wheretogo.ui.trip.MoreDialog;
import com.garvonor.wheretogo.ui.trip.ShootingTools;
import com.garvonor.wheretogo.ui.trip.TripFragment;
import com.garvonor.wheretogo.ui.trip.adapter.OrganizationTopServiceAdapter;
import com.garvonor.wheretogo.ui.trip.adapter.ShootingTopServiceAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:机构公共类
 */
public class InstitutionsPublicViewModel implements View.OnClickListener {
    /**
     * Root view that every widget is looked up from; onClick's parameter of the same name shadows
     * it there.
     */
    private final View view;
    private final Activity activity;
    private final AMap aMap;
    /**
     * Receives the button, list and popup choices; the class itself only opens screens for marker
     * taps and note media.
     */
    private final OnSelectListener<Object> onSelectListener;

    //城市机构定制页面下部view
    private LinearLayout lin_city_organization_bot;
    private RecyclerView city_organization_recycle;
    /**
     * Adapter for the organization categories; a tap scrolls the list to that item and hands the
     * chosen bean to showOrganizationList.
     */
    private OrganizationTopServiceAdapter topOrganizationAdapter;
    private TextView tv_organization_edit;
    /**
     * 拍摄点展示
     */
    private LinearLayout lin_search_shooting;
    /**
     * The current text of tv_addAttentionShooting doubles as the follow state: onClick reads it,
     * and existFocus sets it.
     */
    private TextView tv_searchShootingName, tv_addAttentionShooting, tv_all;
    /**
     * 拍摄点分类检索
     */
    private List<NearbyImageBean> shootingPicType;

    /**
     * 拍摄点服务
     */
    private LinearLayout lin_shooting_service_top, lin_shooting_service_bot;
    private ShootingTopServiceAdapter topServiceAdapter;
    private ImageView tv_data_edit;
    /**
     * Request codes passed to scenicAreaService by the notice and data-edit buttons.
     */
    public static final int SERVICE_NOTICE = 200, SERVICE_EDIT = 201;

    /**
     * Request codes passed to organizationBot, one for each of the five organization buttons in
     * the city panel.
     */
    public static final int ORGANIZATION_INTRODUCE = 301, ORGANIZATION_SHOOTING = 302, ORGANIZATION_SHARE = 303,
            ORGANIZATION_LINE = 304, ORGANIZATION_EDIT = 305;

    /**
     * initView and initMap run at once, so the view must already hold every referenced id and aMap
     * must be ready; initMap also replaces any marker click listener and info window adapter
     * already set on that map.
     */
    public InstitutionsPublicViewModel(Activity activity, View view, AMap aMap, OnSelectListener<Object> onSelectListener) {
        this.activity = activity;
        this.onSelectListener = onSelectListener;
        this.aMap = aMap;
        this.view = view;
        // VoiceManager comes from getInstance; the play button in showNote uses it.
        this.voiceManager = VoiceManager.getInstance(activity);
        initView();
        initMap();
    }

    /**
     * Looks up the panels and binds every clickable child to this class's onClick; the two
     * horizontal lists get their own adapter callbacks instead.
     */
    private void initView() {
        lin_city_organization_bot = view.findViewById(R.id.lin_city_organization_bot);
        city_organization_recycle = view.findViewById(R.id.city_organization_recycle);
        final LinearLayoutManager linearManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        city_organization_recycle.setLayoutManager(linearManager);
        topOrganizationAdapter = new OrganizationTopServiceAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int type) {
                // The callback's int is the tapped adapter position: the list scrolls to it first,
                // then the same position fetches the bean from the adapter.
                ToolUtils.smoothScrollBy(linearManager, city_organization_recycle, type);
                NearbyImageBean nearbyImageBean = topOrganizationAdapter.getChoseData(type);
                onSelectListener.showOrganizationList(nearbyImageBean);
            }
        });
        city_organization_recycle.setAdapter(topOrganizationAdapter);
        view.findViewById(R.id.tv_organization_introduced).setOnClickListener(this);
        view.findViewById(R.id.tv_organization_shooting_list).setOnClickListener(this);
        view.findViewById(R.id.tv_organization_share).setOnClickListener(this);
        view.findViewById(R.id.tv_organization_line).setOnClickListener(this);
        tv_organization_edit = view.findViewById(R.id.tv_organization_edit);
        tv_organization_edit.setOnClickListener(this);

        /**
         * 拍摄点范围搜索
         */
        lin_search_shooting = view.findViewById(R.id.lin_search_shooting);
        tv_searchShootingName = view.findViewById(R.id.tv_searchShootingName);
        tv_searchShootingName.setOnClickListener(this);
        tv_addAttentionShooting = view.findViewById(R.id.tv_addAttentionShooting);
        tv_addAttentionShooting.setOnClickListener(this);
        view.findViewById(R.id.tv_picList).setOnClickListener(this);
        view.findViewById(R.id.tv_shooting_navigation).setOnClickListener(this);
        tv_all = view.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        lin_shooting_service_top = view.findViewById(R.id.lin_shooting_service_top);
        // Kept as a local rather than a field; the anonymous listener below captures it, so it
        // must stay effectively final.
        RecyclerView shooting_service_recycle = view.findViewById(R.id.shooting_service_recycle); //顶部服务
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        shooting_service_recycle.setLayoutManager(linearLayoutManager);
        topServiceAdapter = new ShootingTopServiceAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int type) {
                ToolUtils.smoothScrollBy(linearLayoutManager, shooting_service_recycle, type);
                NearbyImageBean nearbyImageBean = topServiceAdapter.getChoseData(type);
                // Only the bean's id goes to scenicAreaRecommend, whereas the organization list
                // hands over the whole bean.
                onSelectListener.scenicAreaRecommend(nearbyImageBean.getId());
            }
        });
        shooting_service_recycle.setAdapter(topServiceAdapter);

        lin_shooting_service_bot = view.findViewById(R.id.lin_shooting_service_bot);//底部服务
        view.findViewById(R.id.tv_notification).setOnClickListener(this);
        view.findViewById(R.id.tv_navigation_pic).setOnClickListener(this);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
        view.findViewById(R.id.tv_introduce).setOnClickListener(this);
        tv_data_edit = view.findViewById(R.id.tv_data_edit);
        tv_data_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_organization_introduced:
                onSelectListener.organizationBot(ORGANIZATION_INTRODUCE);
                break;
            case R.id.tv_organization_shooting_list:
                onSelectListener.organizationBot(ORGANIZATION_SHOOTING);
                break;
            case R.id.tv_organization_share:
                onSelectListener.organizationBot(ORGANIZATION_SHARE);
                break;
            case R.id.tv_organization_line:
                onSelectListener.organizationBot(ORGANIZATION_LINE);
                break;
            case R.id.tv_organization_edit:
                onSelectListener.organizationBot(ORGANIZATION_EDIT);
                break;
            case R.id.tv_searchShootingName:
                onSelectListener.showShootingList();
                break;
            case R.id.tv_picList:
                onSelectListener.showShootingPicList();
                break;
            case R.id.tv_addAttentionShooting:
                // The first argument is true when the label still shows the unfollowed text "+关注",
                // so the tap asks to follow; after existFocus sets "已关注" it becomes false. The 1
                // is the same type value that existFocus reacts to.
                onSelectListener.attention(tv_addAttentionShooting.getText().equals("+关注"), 1);
                break;
            case R.id.tv_shooting_navigation:
                onSelectListener.shootingNavigation();
                break;
            case R.id.tv_all:
                showAllSearchType();
                break;
            case R.id.tv_notification:
                onSelectListener.scenicAreaService(SERVICE_NOTICE);
                break;
            case R.id.tv_navigation_pic:
                onSelectListener.showPicNavigationList();
                break;
            case R.id.tv_share:
                onSelectListener.share();
                break;
            case R.id.tv_introduce:
                onSelectListener.showIntroduce();
                break;
            case R.id.tv_data_edit:
                onSelectListener.scenicAreaService(SERVICE_EDIT);
                break;
        }

    }

    /**
     * 显示或隐藏机构数据修改入口
     */
    public void showDataEditOrganization(boolean isShow) {
        tv_organization_edit.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置城市下的各项服务
     */
    public void setCityServiceBot(boolean isShow) {
        // The shooting search bar and both shooting service panels are hidden whatever isShow is,
        // so the city panel never shows alongside the shooting panels.
        lin_city_organization_bot.setVisibility(isShow ? View.VISIBLE : View.GONE);
        lin_search_shooting.setVisibility(View.GONE);
        setShootingServiceTop(false);
        setShootingServiceBot(false);
    }

    /**
     * 设置拍摄点范围检索
     */
    public void setShootingPattern(String searchType) {
        // Switches to the shooting-spot mode: the search bar shows the given label and the city
        // panel is hidden, while the service panels keep their current visibility.
        tv_searchShootingName.setText(searchType);
        lin_search_shooting.setVisibility(View.VISIBLE);
        lin_city_organization_bot.setVisibility(View.GONE);
    }

    public void setShootingServiceTop(boolean isShow) {
        lin_shooting_service_top.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setShootingServiceBot(boolean isShow) {
        lin_shooting_service_bot.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showDataEdit(boolean isShow) {
        tv_data_edit.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 默认检索项
     */
    public void defaultSearchType() {
        // Resets the filter button label and clears the static selected id that the popup in
        // showAllSearchType sets.
        tv_all.setText("全部 ↓");
        SEARCH_TYPE_ID = "";
    }

    public void setOrganizationData(List<NearbyImageBean> organizationData) {
        topOrganizationAdapter.setData(organizationData);
    }

    /**
     * Static, so the last chosen filter id is shared across instances and stays readable after
     * this object is gone.
     */
    public static String SEARCH_TYPE_ID;
    /**
     * Display names that run parallel to shootingPicType, index for index; null until
     * setSearchType is called.
     */
    private String[] SEARCH_TYPE;

    /**
     * 检索项
     */
    private void showAllSearchType() {
        // Before setSearchType runs, or after it gets an empty list, no popup opens and only a
        // toast is shown.
        if (SEARCH_TYPE != null && SEARCH_TYPE.length > 0) {
            new XPopup.Builder(activity)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .atView(tv_all)
                    .popupPosition(PopupPosition.Bottom)
                    .asAttachList(SEARCH_TYPE, null,
                            (position, text) -> {
                                tv_all.setText(text + " ↓");
                                // The popup position indexes shootingPicType directly. This works
                                // because setSearchType builds SEARCH_TYPE from the same list in
                                // the same order: with items A, B, C, picking position 1 stores
                                // B's id.
                                SEARCH_TYPE_ID = shootingPicType.get(position).getId();
                                onSelectListener.searchType(SEARCH_TYPE_ID);
                            }, 0, R.layout.item_xpop)
                    .show();
        } else {
            ToastUtils.showShort(activity, "当前暂无检索项");
        }
    }

    /**
     * 根据关注状态设置关注按钮文本
     */
    public void existFocus(IdBean beanData) {
        // Only type 1 updates the button: an id above 0 shows the followed label, and 0 or below
        // shows "+关注"; other types leave the text unchanged.
        if (beanData.getType() == 1) {
            if (beanData.getId() > 0)
                tv_addAttentionShooting.setText("已关注");
            else
                tv_addAttentionShooting.setText("+关注");
        }
    }

    public void setShootingServiceData(List<NearbyImageBean> shootingServiceData) {
        topServiceAdapter.setData(shootingServiceData);
    }

    /**
     * 更新检索项目
     */
    public void setSearchType(List<NearbyImageBean> shootingPicType) {
        this.shootingPicType = shootingPicType;
        // Callers must pass a non-null list; the array and the stored list are replaced together
        // so popup positions keep matching bean ids.
        SEARCH_TYPE = new String[shootingPicType.size()];
        for (int i = 0; i < shootingPicType.size(); i++)
            SEARCH_TYPE[i] = shootingPicType.get(i).getName();
    }

    /**
     * These per-layer lists are stored by reference, so clearList empties the caller's own list
     * objects; markers and polylines already drawn stay on the map.
     */
    private List<NearbyImageBean> noteList;
    private List<NearbyImageBean> shootingList, picList;
    private List<ShopBean> shopList;
    private List<TrackingDetailsNewBean> linList;
    /**
     * Filled asynchronously, one entry as each photo thumbnail finishes loading or fails, so its
     * order need not match picList.
     */
    private List<Marker> picMarkerList;
    private List<TrackingDetailsNewBean> picLinList;

    /**
     * Returns the list last passed to showNoteData as is; it is null before the first call.
     */
    public List<NearbyImageBean> getNoteList() {
        return noteList;
    }

    public List<NearbyImageBean> getBookList() {
        return bookList;
    }

    private List<NearbyImageBean> bookList;

    /**
     * Type tags written into both the bean and its MarkerBean; onMarkerClicks branches on the
     * MarkerBean copy.
     */
    private static final int MAKER_TYPE_SHOOTING = 110, MAKER_TYPE_IMAGE = 111, MAKER_TYPE_NOTE = 112,
            MAKER_TYPE_SHOP = 113, MAKER_TYPE_BOOK = 115;

    /**
     * Sets the starting zoom of 12 and the maximum of 16 that every draw method sets again before
     * moving the camera.
     */
    private void initMap() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12.0f));
        aMap.setMaxZoomLevel(16);
        InfoWinAdapter myInfoWindowAdapter = new InfoWinAdapter(activity, 2);
        aMap.setInfoWindowAdapter(myInfoWindowAdapter);
        aMap.setOnMarkerClickListener(marker -> {
            onMarkerClicks(marker);
            // Returning false leaves the event unconsumed, so the map's default marker handling
            // still runs after onMarkerClicks.
            return false;
        });
    }


    /**
     * Every marker drawn here gets a MarkerBean, and the cast assumes any marker added to this map
     * elsewhere carries one too; a type matching no branch does nothing.
     */
    private void onMarkerClicks(Marker marker) {
        MarkerBean markerBean = (MarkerBean) marker.getObject();
        if (markerBean.getType() == MAKER_TYPE_SHOOTING) {
            onSelectListener.shootingPattern(markerBean.getNearbyImageBean());
        } else if (markerBean.getType() == MAKER_TYPE_IMAGE) {
            NearbyImageBean nearbyImageBean = markerBean.getNearbyImageBean();
            NewPicIdActivity.startMyPicActivity(activity, nearbyImageBean.getPicId());
        } else if (markerBean.getType() == MAKER_TYPE_NOTE) {
            showNote(markerBean.getNearbyImageBean());
        } else if (markerBean.getType() == MAKER_TYPE_SHOP) {
            ShopBean shopBean = markerBean.getShopBean();
            // The shop bean's id is overwritten with the shopkeeper id before being sent to
            // ShopActivity; this changes the same object held in shopList.
            shopBean.setId(shopBean.getShopkeeperId());
            activity.startActivity(new Intent(activity, ShopActivity.class)
                    .putExtra(ContantParmer.DATA, shopBean));
        } else if (markerBean.getType() == MAKER_TYPE_BOOK) {
            NearbyImageBean nearbyImageBean = markerBean.getNearbyImageBean();
            activity.startActivity(new Intent(activity, TravelDetailsMainActivity.class)
                    .putExtra(ContantParmer.DATA, nearbyImageBean));
        }
    }

    /**
     * Shared bounds of every point drawn since the last initBuilder; null until initBuilder runs,
     * so every draw method needs it called first.
     */
    private LatLngBounds.Builder builder;
    /**
     * Bumped by initBuilder; photo thumbnail callbacks compare it with the value they captured so
     * they can drop results from an older load.
     */
    private int loadGeneration;

    /**
     * Starts a fresh bounds set and a new load generation. For example, if the generation goes
     * from 3 to 4, thumbnails requested under 3 that finish afterwards add no marker.
     */
    public void initBuilder() {
        builder = new LatLngBounds.Builder();
        loadGeneration++;
    }

    /**
     * Fits the camera to every point gathered so far, with the padding constant converted from dp
     * to pixels.
     */
    public void toBuilder() {
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)
        ));
    }

    /**
     * Empties each list that exists, in place, and leaves markers, polylines and the bounds
     * builder untouched.
     */
    public void clearList() {
        if (shootingList != null)
            shootingList.clear();
        if (picList != null)
            picList.clear();
        if (picMarkerList != null)
            picMarkerList.clear();
        if (picLinList != null)
            picLinList.clear();
        if (noteList != null)
            noteList.clear();
        if (linList != null)
            linList.clear();
        if (shopList != null)
            shopList.clear();
    }

    public List<NearbyImageBean> getShootingList() {
        return shootingList;
    }

    /**
     * The list is stored even when empty; in that case a toast is shown and the camera and markers
     * are left alone.
     */
    public void showShootingLocData(List<NearbyImageBean> shootingList) {
        this.shootingList = shootingList;
        if (!ToolUtils.isList(shootingList)) {
            ToastUtils.showShort(activity, "尚没有相应内容…");
            return;
        }
        for (NearbyImageBean nearbyImageBean : shootingList) {
            builder.include(new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude()));
        }
        aMap.setMaxZoomLevel(16);
        // Uses a fixed 50 dp padding here, whereas the other draw methods use LINE_BACK_GAUGE.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 50f)));

        // 等待镜头动画后再按缩放级别生成标记
        new Handler().postDelayed(() -> {
            Log.e("zoom - ", TripFragment.zoom + "");
            // Iterates the captured parameter list, so if clearList empties that same object
            // before the 500 ms delay runs, no spot markers are drawn.
            for (NearbyImageBean nearbyImageBean : shootingList) {
                nearbyImageBean.setType(MAKER_TYPE_SHOOTING);
                // The icon depends on list size and the zoom stored in TripFragment at the moment
                // the delayed task runs.
                View view = getShootingView(1, shootingList.size());
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(nearbyImageBean.getName());

                MarkerBean markerBean = new MarkerBean();
                markerBean.setType(MAKER_TYPE_SHOOTING);
                markerBean.setNearbyImageBean(nearbyImageBean);

                // The anchor puts the point 12% in from the icon's left edge, at its bottom.
                aMap.addMarker(new MarkerOptions().anchor(0.12f, 1)
                        .position(new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromView(view))
                ).setObject(markerBean);
            }
            // A polyline through the spots, in list order, is drawn only when the static tab
            // fields match one of these two combinations.
            if ((ShootingTools.tabIndex == 104 && ShootingTools.selectIndex == 112) ||
                    (ShootingTools.tabIndex == 105 && MoreDialog.tabIndex == 107)) {
                List<LatLng> trackLatLng = new ArrayList<>();
                for (NearbyImageBean nearbyImageBean : shootingList) {
                    trackLatLng.add(new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude()));
                }
                aMap.addPolyline(new PolylineOptions()
                        .addAll(trackLatLng)
                        .width(GlobalValue.trackWidth)//线段宽度
                        .color(ToolUtils.showColor(activity, R.color.map_track))//线段颜色
                        .zIndex(-1) //设置z轴，值越大越靠前
                );
            }
        }, 500);
    }

    /**
     * 获取系列图标
     */
    private View getShootingView(int type, int size) {
        // Picks the marker layout with nested conditions. Lists of 20 or fewer always get the base
        // layout; larger lists get the 4, 5 or 6 variant for zoom at or below 4, equal to 5, or at
        // or above 6. For example, size 25 at zoom 5 uses the …5 layout. For type 1, a tabIndex of
        // 102 switches to a second layout family.
        View view = null;
        if (type == 1) {//拍摄点
            view = ShootingTools.tabIndex == 102 ? (size > 20 && TripFragment.zoom <= 4) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd4, null) :
                    (size > 20 && TripFragment.zoom == 5) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd5, null) :
                            (size > 20 && TripFragment.zoom >= 6) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd6, null) : LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd, null) :
                    (size > 20 && TripFragment.zoom <= 4) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian4, null) :
                            (size > 20 && TripFragment.zoom == 5) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian5, null) :
                                    (size > 20 && TripFragment.zoom >= 6) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian6, null) : LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian, null);
        } else if (type == 2) {//摄记
            view = (size > 20 && TripFragment.zoom <= 4) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_lushu4, null) :
                    (size > 20 && TripFragment.zoom == 5) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_lushu5, null) :
                            (size > 20 && TripFragment.zoom >= 6) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_lushu6, null) : LayoutInflater.from(activity).inflate(R.layout.map_marke_travel, null);
        } else if (type == 3) {//店家
            view = (size > 20 && TripFragment.zoom <= 4) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_dianjia4, null) :
                    (size > 20 && TripFragment.zoom == 5) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_dianjia5, null) :
                            (size > 20 && TripFragment.zoom >= 6) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_dianjia6, null) : LayoutInflater.from(activity).inflate(R.layout.map_marke_shop, null);
        }
        // Any type other than 1, 2 or 3 returns null; callers call findViewById on the result at
        // once, so they only pass those three.
        return view;
    }


    /**
     * 显示服务路线
     */
    public void showServiceLine(TrackingDetailsNewBean trackingDetailsNewBean, boolean isAdd) {
        if (linList == null)
            linList = new ArrayList<>();
        if (isAdd)
            linList.add(trackingDetailsNewBean);

        List<LatLng> trackLatLng = new ArrayList<>();
        for (TrackBean trackBean : trackingDetailsNewBean.getTraceList()) {
            // Track points go through ToolUtils.encrypt before use, as in showLine and
            // showPicLine; marker coordinates elsewhere are used as given.
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            trackLatLng.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions()
                .addAll(trackLatLng)
                .width(GlobalValue.trackWidth)//线段宽度
                .color(ToolUtils.showColor(activity, R.color.read))//线段颜色
        );
        aMap.setMaxZoomLevel(16);
        // The bounds also include every earlier point since initBuilder, so the camera fits the
        // whole scene, not just this line.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));

    }

    /**
     * 显示线路
     */
    public void showLine(TrackingDetailsNewBean trackingDetailsNewBean, boolean isAdd) {
        if (linList == null)
            linList = new ArrayList<>();
        if (isAdd)
            linList.add(trackingDetailsNewBean);

        List<LatLng> trackLatLng = new ArrayList<>();
        for (TrackBean trackBean : trackingDetailsNewBean.getTraceList()) {
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            trackLatLng.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions()
                .addAll(trackLatLng)
                .width(GlobalValue.trackWidth)//线段宽度
                .color(ToolUtils.showColor(activity, R.color.map_track))//线段颜色
        );
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    /**
     * Draws one marker per shop and refits the camera. An empty list returns before any camera
     * move.
     */
    public void showShopData(List<ShopBean> shopList) {
        this.shopList = shopList;
        if (!ToolUtils.isList(shopList))
            return;
        for (ShopBean shopBean : shopList) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.12f, 1);
            LatLng latLng = new LatLng(shopBean.getLatitude(), shopBean.getLongitude());
            builder.include(latLng);
            markerOption.position(latLng);
            // The layout is chosen by the size of shootingList, not the shop list, so
            // showShootingLocData must already have stored a non-null list.
            View view = getShootingView(3, shootingList.size());

            TextView textView = view.findViewById(R.id.tv_name);
            textView.setText(shopBean.getShopName());
            markerOption.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = aMap.addMarker(markerOption);

            MarkerBean markerBean = new MarkerBean();
            markerBean.setType(MAKER_TYPE_SHOP);
            markerBean.setShopBean(shopBean);
            marker.setObject(markerBean);
        }
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    /**
     * 显示笔记内容
     */
    public void showNote(NearbyImageBean noteServiceBean) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_note, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        LinearLayout ll_play = view.findViewById(R.id.ll_play);
        LinearLayout lin_play = view.findViewById(R.id.lin_play);
        iv_voice_img = view.findViewById(R.id.voice_img);
        tv_isState = view.findViewById(R.id.isState);
        TextView time = view.findViewById(R.id.time);
        TextView tv_userName = view.findViewById(R.id.tv_userName);
        tv_title.setText(ToolUtils.getString(noteServiceBean.getNoteTitle()));
        if (TextUtils.isEmpty(noteServiceBean.getNoteTitle()))
            tv_title.setVisibility(View.GONE);
        tv_userName.setText("作者：" + ToolUtils.getString(noteServiceBean.getUserName()));
        if (TextUtils.isEmpty(noteServiceBean.getUserName()))
            tv_userName.setVisibility(View.GONE);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        if (ToolUtils.isList(noteServiceBean.getFootprintNoteInfos())) {
            // The span count equals the number of media items, so they all sit in one row, and
            // vertical scrolling is turned off.
            recycle.setLayoutManager(new GridLayoutManager(activity, noteServiceBean.getFootprintNoteInfos().size()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            PopImageNoteAdapter popImageNoteAdapter = new PopImageNoteAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int type) {
                    List<LocalMedia> footprintNoteInfos = noteServiceBean.getFootprintNoteInfos();
                    // The callback's int is the tapped item's index; picType 0 opens the picture
                    // screen, and any other value opens the video screen, both by the media's
                    // picId.
                    int picType = footprintNoteInfos.get(type).getPicType();
                    LocalMedia localMedia = footprintNoteInfos.get(type);
                    if (picType == 0)
                        NewPicIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                    else
                        NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(localMedia.getPicId()));
                }
            });
            popImageNoteAdapter.setData(noteServiceBean.getFootprintNoteInfos());
            recycle.setAdapter(popImageNoteAdapter);
        } else {
            recycle.setVisibility(View.GONE);
        }
        tv_content.setText(noteServiceBean.getTextNote());
        if (TextUtils.isEmpty(noteServiceBean.getTextNote()))
            tv_content.setVisibility(View.GONE);
        // With a voice time of 12 the label reads " (12s)"; a time of 0 hides the whole play row.
        time.setText(ToolUtils.getString(" (" + noteServiceBean.getVoiceTime() + "s)"));
        if (noteServiceBean.getVoiceTime() == 0) {
            lin_play.setVisibility(View.GONE);
        } else {
            lin_play.setVisibility(View.VISIBLE);
        }
        ll_play.setOnClickListener(v -> {
            // Plays only when a voice path exists, prefixing it with a fixed media base address.
            if (!TextUtils.isEmpty(noteServiceBean.getVoicePath()))
                voiceManager.startPlay("http://cdn.media.example/imageUploadPath" + noteServiceBean.getVoicePath());
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        // The window is centered, full width and as tall as its content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * At most one progress dialog is held; null means none is showing, or it was cancelled or
     * dismissed.
     */
    private LoadingDialog loadingDialog;

    /**
     * 显示轨迹加载进度，包括自定义加载文本
     */
    public void showTrackProgress(boolean isShow, String progressText) {
        // The first show creates the dialog and adds it through a fragment transaction that
        // tolerates state loss; later shows only change its text.
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(progressText);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                // When the user cancels, the field is cleared so that the next show creates a
                // fresh dialog.
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(progressText);
            }
        } else if (loadingDialog != null) {
            // Hiding when no dialog exists does nothing.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * 显示照片标记，并按需加载免费轨迹
     */
    public void showPicData(List<NearbyImageBean> picList, boolean isTrack) {
        // The list is stored even when empty, in which case a toast is shown and nothing is drawn
        // or requested.
        this.picList = picList;
        if (!ToolUtils.isList(picList)) {
            ToastUtils.showShort(activity, "对应检索选项没有相应信息…");
            return;
        }
        List<String> traceList = new ArrayList<>();

        for (NearbyImageBean bean : picList) {
            // A null element returns from the whole method: the camera does not move, no tracks
            // are requested, and thumbnails already requested for earlier elements still load.
            if (bean == null) return;
            bean.setType(MAKER_TYPE_IMAGE);
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            builder.include(latLng);

            View markerView;
            // The layout depends on the total count: above 50 uses 2_1, above 20 uses 5_4,
            // otherwise the base layout; for example, 30 photos use 5_4.
            if (this.picList.size() > 50)
                markerView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            else if (this.picList.size() > 20)
                markerView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            else
                markerView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            CustomRoundAngleImageView iv_icon = markerView.findViewById(R.id.iv_icon);
            // Captured per photo so the callback can tell whether initBuilder started a newer load
            // in the meantime.
            final int generation = loadGeneration;

            Glide.with(activity)
                    .load("http://cdn.media.example/imageUploadPath3" + bean.getPicPath())
                    .error(R.mipmap.morentu)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            showMarker(glideDrawable);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            showMarker(errorDrawable);
                        }

                        private void showMarker(Drawable glideDrawable) {
                            // A stale callback returns before touching the map or picMarkerList.
                            if (generation != loadGeneration)
                                return;
                            iv_icon.setImageDrawable(glideDrawable);

                            // A photo marker is added only once its thumbnail has loaded or
                            // failed (then with the error image), so markers appear asynchronously
                            // and in arbitrary order.
                            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).draggable(false)
                                    .icon(BitmapDescriptorFactory.fromView(markerView)));
                            MarkerBean markerBean = new MarkerBean();
                            markerBean.setType(MAKER_TYPE_IMAGE);
                            markerBean.setNearbyImageBean(bean);
                            marker.setObject(markerBean);

                            if (picMarkerList == null)
                                picMarkerList = new ArrayList<>();
                            picMarkerList.add(marker);
                        }
                    });

            // Only tracks whose price reads "0" and that have a trace id are queued for loading.
            if (ToolUtils.getString(bean.getTrackPrice()).equals("0") && !TextUtils.isEmpty(bean.getTraceId())) {
                traceList.add(bean.getTraceId());
            }
        }
        aMap.setMaxZoomLevel(16);
        // The camera fits the photos right away; tracks that arrive later refit it again through
        // showPicLine.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
        if (!isTrack)
            return;
        if (!ToolUtils.isList(traceList))
            return;
        // traceIndex and traceSum are shared fields, so starting a new batch carries the replies
        // any earlier, unfinished batch still counts into traceSum.
        traceSum = traceSum - traceIndex + traceList.size();
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：0/" + traceSum);
        for (String traceId : traceList) {
            Map<String, Object> params = new HashMap<>();
            params.put("traceId", traceId);
            // One request per trace id, all enqueued at once; replies can come back in any order.
            HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {
                @Override
                public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call, Response<BaseModel<TrackingDetailsNewBean>> response) {
                    // Each reply, a failed one too, advances the counter; one with data draws its
                    // track. The progress dialog closes when the count reaches traceSum.
                    ++traceIndex;
                    showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
                    if (response.body() != null && response.body().getData() != null)
                        showPicLine(response.body().getData(), true);
                    if (traceIndex == traceSum)
                        showTrackProgress(false, "");
                }

                @Override
                public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call, Throwable t) {
                    ++traceIndex;
                    // A network failure shows a toast and counts toward the total the same way as
                    // a reply.
                    ToastUtils.showShort(activity, "轨迹读取失败");
                    showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
                    if (traceIndex == traceSum)
                        showTrackProgress(false, "");
                }
            });
        }
    }

    /**
     * Progress counters shared by every showPicData batch; see the adjustment before each batch
     * starts.
     */
    private int traceIndex, traceSum;

    public void hidePrimarySecondary() {
    }

    /**
     * Used for the free tracks loaded by showPicData; records the track in picLinList when isAdd
     * is true, then draws it and refits the camera.
     */
    public void showPicLine(TrackingDetailsNewBean trackingDetailsNewBean, boolean isAdd) {
        if (picLinList == null)
            picLinList = new ArrayList<>();
        if (isAdd)
            picLinList.add(trackingDetailsNewBean);
        List<LatLng> trackLatLng = new ArrayList<>();
        for (TrackBean trackBean : trackingDetailsNewBean.getTraceList()) {
            LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            trackLatLng.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions()
                .addAll(trackLatLng)
                .width(GlobalValue.trackWidth)//线段宽度
                .color(ToolUtils.showColor(activity, R.color.map_track))//线段颜色
        );
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    /**
     * Note markers use one layout whatever their number, anchored at the icon's bottom center; an
     * empty list returns before the camera moves.
     */
    public void showNoteData(List<NearbyImageBean> noteList) {
        this.noteList = noteList;
        if (!ToolUtils.isList(noteList))
            return;

        for (NearbyImageBean nearbyImageBean : noteList) {
            nearbyImageBean.setType(MAKER_TYPE_NOTE);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 1);
            LatLng latLng = new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
            builder.include(latLng);
            markerOption.position(latLng);
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_biji, null);
            markerOption.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = aMap.addMarker(markerOption);

            MarkerBean markerBean = new MarkerBean();
            markerBean.setType(MAKER_TYPE_NOTE);
            markerBean.setNearbyImageBean(nearbyImageBean);
            marker.setObject(markerBean);
        }
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));

    }

    /**
     * The list is stored at once, but markers are added only after a 500 ms delay and then the
     * camera refits.
     */
    public void showBookData(List<NearbyImageBean> bookList) {
        this.bookList = bookList;
        if (!ToolUtils.isList(bookList))
            return;
        new Handler().postDelayed(() -> {
            // Reads the field when the delay fires, so a later showBookData before then decides
            // which books get drawn.
            for (NearbyImageBean bean : this.bookList) {
                // The layout is sized by shootingList, which must already have been stored as
                // non-null.
                View markerView = getShootingView(2, shootingList.size());
                TextView textView = markerView.findViewById(R.id.tv_name);
                textView.setText(bean.getTitle());

                MarkerBean markerBean = new MarkerBean();
                markerBean.setType(MAKER_TYPE_BOOK);
                markerBean.setNearbyImageBean(bean);

                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.12f, 1)
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromView(markerView)));
                marker.setObject(markerBean);
                builder.include(latLng);
            }
            aMap.setMaxZoomLevel(16);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
        }, 500);
    }

    /**
     * Views from the most recently opened note dialog, assigned in showNote.
     */
    protected ImageView iv_voice_img;
    /**
     * Shared instance from VoiceManager.getInstance, used by the note dialog's play button.
     */
    protected VoiceManager voiceManager;
    protected TextView tv_isState;

}
