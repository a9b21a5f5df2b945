/*
 * Runs the map-and-tabs part of an institution page on an AMap map. Tab clicks recolour the tabs,
 * clear the map and switch the panels. They then report the chosen tab to an OnSelectListener,
 * which hands lists back through the show methods. Each show method turns beans or track details
 * into markers or polylines and widens a shared LatLngBounds builder, and the camera is then
 * animated to fit that builder. Every marker carries a MarkerBean type code that onMarkerClicks
 * reads to open the matching screen or dialog. initBuilder must run before any show method,
 * because the builder is created only there; it also bumps a generation counter that drops image
 * markers still loading from an earlier round.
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
import com.garvonor.wheretogo.ui.travel.adapter.TravelListAdapter;
import com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity;
import com.garvonor.wheretogo.ui.trip.MoreDialog;
import com.garvonor.wheretogo.ui.trip.ShootingTools;
import com.garvonor.wheretogo.ui.trip.TripFragment;
import com.garvonor.wheretogo.uicom.activity.PhotographerPicActivity;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.adapter.PhotographerAdapter;
import com.garvonor.wheretogo.uinew.institution.adapter.PicInstitutionTopTabAdapter;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.uinew.institution.bean.PicCollectionListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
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
 * 家乡美机构私人定制
 */
public class InstitutionsPrivateViewModel implements View.OnClickListener {
    /**
     * Type codes stored on each marker's MarkerBean and matched in onMarkerClicks to decide what a
     * tap opens. The same code is also written onto the NearbyImageBean itself by the shooting,
     * picture and note paths.
     */
    private static final int MAKER_TYPE_SHOOTING = 110;
    private static final int MAKER_TYPE_IMAGE = 111;
    private static final int MAKER_TYPE_NOTE = 112;
    private static final int MAKER_TYPE_SHOP = 113;
    private static final int MAKER_TYPE_BOOK = 115;

    /**
     * The single map every show method draws on. selectTabView clears it completely, so markers
     * and polylines from one tab never survive a tab change.
     */
    private final AMap aMap;
    private final View view;
    private TextView tv_all, tv_list, tv_lists;
    private LinearLayout lin_search_shooting, lin_city_organization_bot;
    private TextView tv_addAttentionShooting, tv_searchShootingName, btn_focus,btn_edit;
    private final Activity activity;
    private RecyclerView recycle_map;

    /**
     * Last list passed to showShootingLocData, stored even when empty. showBookData and
     * showShopData read its size when their type argument is not 1.
     */
    private List<NearbyImageBean> shootingList;
    /**
     * Markers created for pictures, appended only once their image callback fires. It stays null
     * until the first picture marker is added.
     */
    private List<Marker> picMarkerList;
    private List<NearbyImageBean> picList;
    private List<NearbyImageBean> shopList;
    private List<NearbyImageBean> noteList;
    private List<NearbyImageBean> bookList;
    /**
     * Track details drawn so far: linList is filled by showServiceLine and showLine, picLinList by
     * showPicLine, each only when the caller passes sh = true.
     */
    private List<TrackingDetailsNewBean> linList, picLinList;
    /**
     * Search-type beans whose names fill SEARCH_TYPE. The popup's chosen position indexes both
     * arrays, so they must come from the same setSearchType call.
     */
    private List<NearbyImageBean> shootingPicType;
    private TravelListAdapter groupAdapter;
    protected VoiceManager voiceManager;
    protected ImageView iv_voice_img;//语音播放
    protected TextView tv_isState;//语音播放状态
    /**
     * Receives every user action and tab change; this class only draws and never loads data
     * itself.
     */
    private final OnSelectListener<Object> onSelectListener;
    /**
     * Progress counters for track downloads started by showPicData: traceIndex counts replies
     * received and traceSum counts replies expected. The dialog closes when they become equal.
     */
    private int traceSum, traceIndex;
    /**
     * Null whenever no progress dialog is on screen; showTrackProgress uses that to decide between
     * creating a dialog and updating its text.
     */
    private LoadingDialog loadingDialog;

    /**
     * Static and mutable, so the last chosen tab is shared across instances. Its starting value
     * 201 is the same number as TAB_PIC.
     */
    public static int SELECT_TAB = 201;// 机构页面-选中的tab

    /**
     * SERVICE_EDIT and TAB_PIC share the value 201, so a bare int cannot tell these two apart.
     */
    public static final int SERVICE_NOTICE = 200;// 机构页面-服务声明
    public static final int SERVICE_EDIT = 201;// 机构页面-数据编辑

    public static final int TAB_PIC = 201;// 机构页面-图
    public static final int TAB_SHOOTING = 202;// 机构页面-摄影点
    public static final int TAB_PHOTOGRAPHER = 203;// 机构页面-影师
    public static final int TAB_BOOK = 204;// 机构页面-书籍
    public static final int TAB_SHOP = 205;// 机构页面-商铺
    public static final int TAB_PHOTOGRAPHY = 206;// 机构页面-摄影展

    private TextView tab_pic, tab_shooting, tab_photographer, tab_book, tab_shop, tab_photography;
    private RecyclerView recycle_top;
    private PicInstitutionTopTabAdapter tabPicAdapter;
    private PhotographerAdapter photographerAdapter;
    private LinearLayout lin_recycle_top;
    private LinearLayout lin_photography_group;
    /**
     * Collects every point drawn since the last initBuilder call, so each camera fit covers
     * everything placed for the current tab. It is null until initBuilder runs.
     */
    private LatLngBounds.Builder builder;
    /**
     * Incremented by initBuilder; a picture-load callback compares its captured copy against this
     * value to drop results from a finished round.
     */
    private int loadGeneration;

    /**
     * Views are bound and the map configured here, but no bounds builder is created. Callers must
     * go through selectTabView or initBuilder before any show method.
     */
    public InstitutionsPrivateViewModel(Activity activity, View view, AMap aMap, OnSelectListener<Object> onSelectListener) {
        this.activity = activity;
        this.onSelectListener = onSelectListener;
        this.aMap = aMap;
        this.view = view;
        this.voiceManager = VoiceManager.getInstance(activity);
        initView();
        initMap();
    }

    /**
     * Looks up every widget in the supplied root view and wires up click handling. Each tab is
     * given a lambda into selectTabView, and the other buttons route to onClick through this
     * object.
     */
    private void initView() {
        tab_pic = view.findViewById(R.id.tab_pic);
        tab_shooting = view.findViewById(R.id.tab_shooting);
        tab_photographer = view.findViewById(R.id.tab_photographer);
        tab_book = view.findViewById(R.id.tab_book);
        tab_shop = view.findViewById(R.id.tab_shop);
        tab_photography = view.findViewById(R.id.tab_photography);
        lin_photography_group = view.findViewById(R.id.lin_photography_group);
        tab_pic.setOnClickListener(v -> selectTabView(tab_pic, TAB_PIC));
        tab_shooting.setOnClickListener(v -> selectTabView(tab_shooting, TAB_SHOOTING));
        tab_photographer.setOnClickListener(v -> selectTabView(tab_photographer, TAB_PHOTOGRAPHER));
        tab_book.setOnClickListener(v -> selectTabView(tab_book, TAB_BOOK));
        tab_shop.setOnClickListener(v -> selectTabView(tab_shop, TAB_SHOP));
        tab_photography.setOnClickListener(v -> selectTabView(tab_photography, TAB_PHOTOGRAPHY));
        lin_city_organization_bot = view.findViewById(R.id.lin_city_organization_bot);
        lin_recycle_top = view.findViewById(R.id.lin_recycle_top);
        recycle_top = view.findViewById(R.id.recycle_top);
        // Kept in a local so the picture-tab callback below can scroll this horizontal list to the
        // tapped item.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recycle_top.setLayoutManager(linearLayoutManager);
        tabPicAdapter = new PicInstitutionTopTabAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // Scrolls the tapped chip into view, then reports TAB_PIC together with that
                // item's id as the second-level choice.
                ToolUtils.smoothScrollBy(linearLayoutManager, recycle_top, position);
                onSelectListener.onTwoTabPos(TAB_PIC, tabPicAdapter.getChoseData(position).id);
            }
        });
        recycle_map = view.findViewById(R.id.recycle_map);
        recycle_map.setLayoutManager(new GridLayoutManager(activity, 2));
        // Two-column grid shared by the photographer tab; selectTabView attaches this adapter only
        // when that tab is chosen.
        photographerAdapter = new PhotographerAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The tapped photographer's id, avatar and name are written into the
                // ValueInstitutionTools singleton before the activity starts. Only the activity
                // itself is passed to startActivity.
                OrganizationPhotographerListBean organizationPhotographerListBean = photographerAdapter.getChoseData(position);
                ValueInstitutionTools.getInstance().photographerId = organizationPhotographerListBean.photographer;
                ValueInstitutionTools.getInstance().avatar = organizationPhotographerListBean.avatar;
                ValueInstitutionTools.getInstance().userName = organizationPhotographerListBean.userName;
                PhotographerPicActivity.startActivity(activity);
            }
        });
        lin_search_shooting = view.findViewById(R.id.lin_search_shooting);
        tv_searchShootingName = view.findViewById(R.id.tv_searchShootingName);
        tv_searchShootingName.setOnClickListener(this);
        tv_addAttentionShooting = view.findViewById(R.id.tv_addAttentionShooting);
        tv_addAttentionShooting.setOnClickListener(this);
        view.findViewById(R.id.tv_shooting_navigation).setOnClickListener(this);
        tv_all = view.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        // Group list shown under the photography tab; its adapter is created and attached once
        // here and refilled by showGroup.
        RecyclerView recycle_group = view.findViewById(R.id.recycle_group);
        recycle_group.setLayoutManager(new LinearLayoutManager(activity));
        groupAdapter = new TravelListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // A tapped group opens nothing here; it only shows a fixed message dialog.
                PopUtils.newIntence().showMessageDialogs(activity, "请至“哪拍网APP-家乡美”浏览、报名…", null);
            }
        });
        recycle_group.setAdapter(groupAdapter);
        btn_focus = view.findViewById(R.id.btn_focus);
        btn_focus.setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.btn_myHometown).setOnClickListener(this);
        view.findViewById(R.id.btn_introduced).setOnClickListener(this);
        tv_list = view.findViewById(R.id.tv_list);
        tv_list.setOnClickListener(this);
        tv_lists = view.findViewById(R.id.tv_lists);
        tv_lists.setOnClickListener(this);
        btn_edit = view.findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_introduced://介绍
                onSelectListener.showIntroduce();
                break;
            case R.id.btn_share://分享
                onSelectListener.share();
                break;
            case R.id.btn_myHometown://设为我的家乡
                onSelectListener.setMyHometown();
                break;
            case R.id.tv_addAttentionShooting://add 摄影点 关注
                // The flag is true while the label still reads "+关注", so it tells the listener
                // which way to toggle. The trailing 1 and 9 are the same type codes that
                // existFocus switches on.
                onSelectListener.attention(tv_addAttentionShooting.getText().equals("+关注"), 1);
                break;
            case R.id.btn_focus://城市+机构关注
                onSelectListener.attention(btn_focus.getText().equals("+关注"), 9);
                break;
            case R.id.tv_searchShootingName://选择摄影点主题类型
                onSelectListener.showShootingList();
                break;
            case R.id.tv_shooting_navigation://add 摄影点 导航
                onSelectListener.shootingNavigation();
                break;
            case R.id.tv_all://add 摄影点 主题
                showAllSearchType();
                break;
            case R.id.btn_edit://家乡美-服务-数据编辑
                onSelectListener.edit();
                break;
            // Both list buttons fall through to one call, so the listener cannot tell from this
            // call which of the two was pressed.
            case R.id.tv_lists://展开家乡美list
            case R.id.tv_list://展开摄影点list
                onSelectListener.showTypeList();
                break;
            default:
                break;
        }
    }

    /**
     * The tapped tab's view is highlighted by reference identity and all six are recoloured each
     * time. A fresh builder is made, the map is cleared and every tab-specific panel is hidden
     * before only the chosen tab's panel is shown again. The tab is recorded last and then
     * reported. Example: tab == TAB_SHOOTING shows only tv_lists, leaving the top strip, grid and
     * group panel gone.
     */
    public void selectTabView(TextView tv, int tab) {
        int read = ToolUtils.showColor(activity, R.color.read);
        int colorBlack = ToolUtils.showColor(activity, R.color.color_333333);
        tab_pic.setTextColor(tv == tab_pic ? read : colorBlack);
        tab_shooting.setTextColor(tv == tab_shooting ? read : colorBlack);
        tab_photographer.setTextColor(tv == tab_photographer ? read : colorBlack);
        tab_book.setTextColor(tv == tab_book ? read : colorBlack);
        tab_shop.setTextColor(tv == tab_shop ? read : colorBlack);
        tab_photography.setTextColor(tv == tab_photography ? read : colorBlack);
        // Runs before aMap.clear so the generation bump makes any picture markers still loading
        // for the old tab discard themselves instead of landing on the cleared map.
        initBuilder();
        aMap.clear();
        hideShootingPattern();
        lin_recycle_top.setVisibility(View.GONE);
        recycle_map.setVisibility(View.GONE);
        tv_lists.setVisibility(View.GONE);
        lin_photography_group.setVisibility(View.GONE);
        if (tab == TAB_PIC) {
            lin_recycle_top.setVisibility(View.VISIBLE);
            recycle_top.setAdapter(tabPicAdapter);
        }
        if (tab == TAB_PHOTOGRAPHER) {
            recycle_map.setVisibility(View.VISIBLE);
            recycle_map.setAdapter(photographerAdapter);
        }
        if (tab == TAB_PHOTOGRAPHY) {
            lin_photography_group.setVisibility(View.VISIBLE);
        }
        // Shooting, book and shop are the only tabs whose expand button stays visible; the other
        // three tabs show their own panel instead.
        if (tab == TAB_SHOOTING || tab == TAB_BOOK || tab == TAB_SHOP) {
            tv_lists.setVisibility(View.VISIBLE);
        }
        // Written before the listener call, so code reached from onOneTabPos already sees the new
        // tab in SELECT_TAB.
        SELECT_TAB = tab;
        onSelectListener.onOneTabPos(tab);
    }

    /**
     * Shows or fully removes the data-edit button.
     */
    public void showDataEditOrganization(boolean sh) {
        btn_edit.setVisibility(sh ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or fully removes the institution follow button.
     */
    public void showFocus(boolean sh) {
        btn_focus.setVisibility(sh ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates one follow label from a server answer: type 9 drives btn_focus and type 1 drives the
     * shooting-spot label. A positive id means already followed, and zero or negative means not
     * followed. Any other type changes nothing.
     */
    public void existFocus(IdBean idBean) {
        switch (idBean.getType()) {
            case 9://机构或城市
                if (idBean.getId() > 0) {//已关注
                    btn_focus.setText("已关注");
                } else {
                    btn_focus.setText("+关注");
                }
                break;
            case 1://摄影点

                if (idBean.getId() > 0) {//已关注
                    tv_addAttentionShooting.setText("已关注");
                } else {
                    tv_addAttentionShooting.setText("+关注");
                }
                break;
        }
    }

    /**
     * Marks the first item selected before handing the list over, so the first chip starts
     * highlighted. An empty list selects nothing.
     */
    public void showPicList(List<PicCollectionListBean> picCollectionListBeanList) {
        if (ToolUtils.isList(picCollectionListBeanList)) {
            picCollectionListBeanList.get(0).setSelect(true);
        }
        tabPicAdapter.setData(picCollectionListBeanList);
    }

    /**
     * Names shown in the tv_all popup, rebuilt by setSearchType; null or empty makes the popup
     * show a toast instead.
     */
    private String[] SEARCH_TYPE;
    /**
     * Static and shared, holding the id of the last picked search type. defaultSearchType resets
     * it to an empty string.
     */
    public static String SEARCH_TYPE_ID;

    /**
     * Puts the label back to its "all" text and clears the stored id, without calling the
     * listener.
     */
    public void defaultSearchType() {
        tv_all.setText("全部 ↓");
        SEARCH_TYPE_ID = "";
    }

    /**
     * Opens an attached list under tv_all. Picking an entry updates the label and the static id,
     * then passes that id to searchType.
     */
    private void showAllSearchType() {
        if (SEARCH_TYPE == null || SEARCH_TYPE.length <= 0) {
            ToastUtils.showShort(activity, "当前暂无检索项");
            return;
        }
        new XPopup.Builder(activity)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)//弹出和消失的动画
                .atView(tv_all)
                .popupPosition(PopupPosition.Bottom)
                .asAttachList(SEARCH_TYPE, null,
                        (position, text) -> {
                            tv_all.setText(text + " ↓");
                            // The position is valid for shootingPicType only because setSearchType
                            // built SEARCH_TYPE from the same list in the same order.
                            SEARCH_TYPE_ID = shootingPicType.get(position).getId();
                            onSelectListener.searchType(SEARCH_TYPE_ID);
                        },
                        0, R.layout.item_xpop)
                .show();

    }

    /**
     * Switches the bottom area into single shooting-spot mode: the spot bar with the given name
     * replaces the institution bar.
     */
    public void setShootingPattern(String name) {
        tv_searchShootingName.setText(name);
        lin_search_shooting.setVisibility(View.VISIBLE);
        lin_city_organization_bot.setVisibility(View.GONE);
    }

    /**
     * The reverse of setShootingPattern; selectTabView calls it on every tab change.
     */
    public void hideShootingPattern() {
        lin_search_shooting.setVisibility(View.GONE);
        lin_city_organization_bot.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the list and copies each name into a new array of equal length. A null list throws
     * here, and an empty list leaves an empty array, which showAllSearchType treats as nothing to
     * search.
     */
    public void setSearchType(List<NearbyImageBean> nearbyImageList) {
        this.shootingPicType = nearbyImageList;
        SEARCH_TYPE = new String[nearbyImageList.size()];
        for (int i = 0; i < nearbyImageList.size(); i++) {
            SEARCH_TYPE[i] = nearbyImageList.get(i).getName();
        }
    }

    public void showPhotographerList(List<OrganizationPhotographerListBean> list) {
        photographerAdapter.setData(list);
    }

    public void showGroup(List<NearbyImageBean> nearbyImageBeans) {
        groupAdapter.setData(nearbyImageBeans);
    }

    /**
     * Returns the list from the last showNoteData call, which may be null or empty.
     */
    public List<NearbyImageBean> getNoteList() {
        return noteList;
    }

    /**
     * Returns the list from the last showBookData call.
     */
    public List<NearbyImageBean> getBookList() {
        return bookList;
    }

    /**
     * Starts at zoom 12 and caps zoom at 16; the show methods set the same cap again before each
     * camera fit.
     */
    private void initMap() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMaxZoomLevel(16);//缩放级别12-16
        InfoWinAdapter mInfoWinAdapter = new InfoWinAdapter(activity, 2);
        aMap.setInfoWindowAdapter(mInfoWinAdapter);
        // Returning false leaves the map's default marker handling in place after the custom
        // dispatch.
        aMap.setOnMarkerClickListener(marker -> {
            onMarkerClicks(marker);
            return false;
        });
    }

    /**
     * Reads the MarkerBean attached to the tapped marker and branches on its type code. Shooting
     * spots go back to the listener, pictures open the picture screen, notes open a dialog here,
     * and shops and books start their activities. Every marker added by this class sets such an
     * object.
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
            NearbyImageBean nearbyImageBean = markerBean.getNearbyImageBean();
            // The shop screen receives a new ShopBean carrying only the id copied from the tapped
            // item.
            ShopBean shopBean = new ShopBean();
            shopBean.setId(nearbyImageBean.getId());
            activity.startActivity(new Intent(activity, ShopActivity.class).putExtra(ContantParmer.DATA, shopBean));
        } else if (markerBean.getType() == MAKER_TYPE_BOOK) {
            NearbyImageBean nearbyImageBean = markerBean.getNearbyImageBean();
            activity.startActivity(new Intent(activity, TravelDetailsMainActivity.class).putExtra(ContantParmer.DATA, nearbyImageBean));
        }
    }


    /**
     * Must precede every drawing round: it replaces the bounds collected so far and invalidates
     * pending picture loads by bumping loadGeneration.
     */
    public void initBuilder() {
        this.builder = new LatLngBounds.Builder();
        loadGeneration++;
    }

    /**
     * Fits the camera to whatever the current builder holds, with padding converted from dp to
     * pixels.
     */
    public void toBuilder() {
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }

    /**
     * Empties each list that exists, in place, so callers holding the same list objects see them
     * emptied too. It does not touch the map.
     */
    public void clearList() {
        if (shootingList != null) {
            shootingList.clear();
        }
        if (picList != null) {
            picList.clear();
        }
        if (picMarkerList != null) {
            picMarkerList.clear();
        }
        if (picLinList != null) {
            picLinList.clear();
        }
        if (noteList != null) {
            noteList.clear();
        }
        if (linList != null) {
            linList.clear();
        }
        if (shopList != null) {
            shopList.clear();
        }
    }

    //--------------------------------------------------- 摄影点 -------------------------------------------------------

    public List<NearbyImageBean> getShootingList() {
        // Returns the list from the last showShootingLocData call.
        return shootingList;
    }

    /**
     * Stores the list, toasts and stops when it is empty, otherwise fits the camera to all spots
     * at once. Markers are built only after a 500 ms delay, and a connecting line is added when
     * the static tab state matches.
     */
    public void showShootingLocData(List<NearbyImageBean> nearbyImageList) {
        this.shootingList = nearbyImageList;
        if (!ToolUtils.isList(nearbyImageList)) {
            ToastUtils.showShort(activity, "该机构尚未推荐景区/拍摄地…");
            return;
        }
        for (NearbyImageBean nearbyImageBean : nearbyImageList) {
            builder.include(new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude()));// 把每一个经纬度添加进LatLngBounds里
        }
        // Zoom is capped again before fitting, so a bounds fit over close points still stops at
        // level 16.
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        // The delayed block reads TripFragment.zoom and ShootingTools.tabIndex when it runs, not
        // when it was posted, so the layouts picked reflect the state 500 ms later.
        new Handler().postDelayed(() -> {
            Log.e("zoom - ", "" + TripFragment.zoom);
            for (NearbyImageBean nearbyImageInfo : nearbyImageList) {
                nearbyImageInfo.setType(MAKER_TYPE_SHOOTING);
                // Chooses the layout by the total spot count. Example: 25 spots at zoom 5 give
                // map_marke_paishedian5 unless tabIndex is 102; 20 or fewer spots always give the
                // base layout.
                View markerView = getShootingView(1, nearbyImageList.size());
                TextView tv_name = markerView.findViewById(R.id.tv_name);
                tv_name.setText(nearbyImageInfo.getName());
                MarkerBean markerBean = new MarkerBean();
                markerBean.setType(MAKER_TYPE_SHOOTING);
                markerBean.setNearbyImageBean(nearbyImageInfo);
                // An anchor of 0.12 by 1 pins the marker's bottom edge near its left side to the
                // coordinate instead of its centre.
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.12f, 1)
                        .position(new LatLng(nearbyImageInfo.getLatitude(), nearbyImageInfo.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromView(markerView)))
                        .setObject(markerBean);
            }
            // The line is drawn only for these exact static tab combinations; otherwise the spots
            // appear as markers alone.
            if ((ShootingTools.tabIndex == 104 && ShootingTools.selectIndex == 112)
                    || (ShootingTools.tabIndex == 105 && MoreDialog.tabIndex == 107)) {
                List<LatLng> latLngList = new ArrayList<>();
                for (NearbyImageBean nearbyImageInfo : nearbyImageList) {
                    latLngList.add(new LatLng(nearbyImageInfo.getLatitude(), nearbyImageInfo.getLongitude()));
                }
                // Connects the spots in list order; zIndex -1 places the line beneath overlays
                // with a higher z value.
                aMap.addPolyline(new PolylineOptions()
                        .addAll(latLngList)
                        .width(GlobalValue.trackWidth)
                        .color(ToolUtils.showColor(activity, R.color.map_track))
                        .zIndex(-1));
            }
        }, 500);
    }

    /**
     * Inflates a marker layout by kind: type 1 for shooting spots, 2 for books and 3 for shops.
     * With more than 20 items, zoom 4 or below, exactly 5, or 6 and above each pick a different
     * layout; otherwise the kind's base layout is used. Any other type returns null.
     */
    private View getShootingView(int type, int shootingSize) {
        View markerView = null;
        // Only type 1 also branches on ShootingTools.tabIndex == 102, which switches it to a
        // second set of four layouts.
        if (type == 1) {
            markerView = ShootingTools.tabIndex == 102 ?
                    (shootingSize > 20 && TripFragment.zoom <= 4) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd4, null) :
                            (shootingSize > 20 && TripFragment.zoom == 5) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd5, null) :
                                    (shootingSize > 20 && TripFragment.zoom >= 6) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd6, null) :
                                            LayoutInflater.from(activity).inflate(R.layout.map_marke_hsjd, null) :
                    (shootingSize > 20 && TripFragment.zoom <= 4) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian4, null) :
                            (shootingSize > 20 && TripFragment.zoom == 5) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian5, null) :
                                    (shootingSize > 20 && TripFragment.zoom >= 6) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian6, null) :
                                            LayoutInflater.from(activity).inflate(R.layout.map_marke_paishedian, null);
        } else if (type == 2) {
            markerView = (shootingSize > 20 && TripFragment.zoom <= 4) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_lushu4, null) :
                    (shootingSize > 20 && TripFragment.zoom == 5) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_lushu5, null) :
                            (shootingSize > 20 && TripFragment.zoom >= 6) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_lushu6, null) :
                                    LayoutInflater.from(activity).inflate(R.layout.map_marke_travel, null);
        } else if (type == 3) {
            markerView = (shootingSize > 20 && TripFragment.zoom <= 4) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_dianjia4, null) :
                    (shootingSize > 20 && TripFragment.zoom == 5) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_dianjia5, null) :
                            (shootingSize > 20 && TripFragment.zoom >= 6) ? LayoutInflater.from(activity).inflate(R.layout.map_marke_dianjia6, null) :
                                    LayoutInflater.from(activity).inflate(R.layout.map_marke_shop, null);
        }
        return markerView;
    }

    /**
     * Same drawing as showLine except the line colour, which here is R.color.read. With sh true
     * the track is also remembered in linList; every track point widens the builder before the
     * camera fits.
     */
    public void showServiceLine(TrackingDetailsNewBean detailsNewBean, boolean sh) {
        if (linList == null) {
            linList = new ArrayList<>();
        }
        if (sh) {
            linList.add(detailsNewBean);
        }
        List<LatLng> latLngs = new ArrayList<>();
        List<TrackBean> locationRecords = detailsNewBean.getTraceList();
        LatLng latLng;
        for (TrackBean trackBean : locationRecords) {
            // Each stored coordinate is passed through ToolUtils.encrypt before it becomes a map
            // point, in every track method of this class.
            latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            latLngs.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions().addAll(latLngs)
                .width(GlobalValue.trackWidth)
                .color(ToolUtils.showColor(activity, R.color.read)));
        // The camera fit includes everything added to the builder since initBuilder, not just this
        // track.
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }

    /**
     * Draws one track in the map_track colour and records it in linList when sh is true. A null
     * trace list throws in the loop.
     */
    public void showLine(TrackingDetailsNewBean detailsNewBean, boolean sh) {
        if (linList == null) {
            linList = new ArrayList<>();
        }
        if (sh) {
            linList.add(detailsNewBean);
        }
        List<LatLng> latLngs = new ArrayList<>();
        List<TrackBean> locationRecords = detailsNewBean.getTraceList();
        LatLng latLng;
        for (TrackBean trackBean : locationRecords) {
            latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            latLngs.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions().addAll(latLngs)
                .width(GlobalValue.trackWidth)
                .color(ToolUtils.showColor(activity, R.color.map_track)));
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }

    //---------------------------------------------------   系列笔记 -------------------------------------------------------

    public void showNote(final NearbyImageBean noteServiceBean) {
        // A new dialog is built on every call. It shows the note's title, author, images, text and
        // audio row, hiding each part whose data is empty. Tapping a thumbnail opens the picture
        // or video screen for that item.
        Dialog addBottomDialog = new Dialog(activity, R.style.dialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.pop_note, null);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView tv_content = root.findViewById(R.id.tv_content);
        LinearLayout ll_play = root.findViewById(R.id.ll_play);
        LinearLayout lin_play = root.findViewById(R.id.lin_play);
        // These two fields are overwritten with the views of the newest note dialog, so they
        // always point at the most recently opened one.
        iv_voice_img = root.findViewById(R.id.voice_img);
        tv_isState = root.findViewById(R.id.isState);
        TextView time = (TextView) root.findViewById(R.id.time);
        TextView tv_userName = (TextView) root.findViewById(R.id.tv_userName);
        tv_title.setText(ToolUtils.getString(noteServiceBean.getNoteTitle()));//标题
        if (TextUtils.isEmpty(noteServiceBean.getNoteTitle())) {//标题
            tv_title.setVisibility(View.GONE);
        }
        tv_userName.setText("作者：" + ToolUtils.getString(noteServiceBean.getUserName()));//作者
        if (TextUtils.isEmpty(noteServiceBean.getUserName())) {//作者
            tv_userName.setVisibility(View.GONE);
        }
        RecyclerView recycle = root.findViewById(R.id.recycle);//图片
        if (ToolUtils.isList(noteServiceBean.getFootprintNoteInfos())) {
            // The span count equals the number of media items, so all thumbnails sit in a single
            // row; vertical scrolling is turned off.
            recycle.setLayoutManager(new GridLayoutManager(activity, noteServiceBean.getFootprintNoteInfos().size()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            PopImageNoteAdapter noteAdapter = new PopImageNoteAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int pos) {
                    List<LocalMedia> localMedia = noteServiceBean.getFootprintNoteInfos();
                    // A picType of 0 opens the picture screen, and any other value opens the video
                    // screen, both keyed by the item's picId as text.
                    int picType = localMedia.get(pos).getPicType();
                    LocalMedia media = localMedia.get(pos);
                    if (picType == 0) {
                        NewPicIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                    } else {
                        NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                    }
                }
            });
            noteAdapter.setData(noteServiceBean.getFootprintNoteInfos());
            recycle.setAdapter(noteAdapter);
        } else {
            recycle.setVisibility(View.GONE);
        }
        tv_content.setText(noteServiceBean.getTextNote());//文本
        if (TextUtils.isEmpty(noteServiceBean.getTextNote())) {//文本
            tv_content.setVisibility(View.GONE);
        }
        time.setText(ToolUtils.getString(" (" + noteServiceBean.getVoiceTime() + "s)"));//音频
        // A voice time of 0 hides the whole play row; any other value shows it with the seconds in
        // brackets.
        if (noteServiceBean.getVoiceTime() == 0) {//音频
            lin_play.setVisibility(View.GONE);
        } else {
            lin_play.setVisibility(View.VISIBLE);
        }
        ll_play.setOnClickListener(view -> {
            // Playback starts only when a voice path exists; the path is appended to a fixed
            // address prefix.
            if (!TextUtils.isEmpty(noteServiceBean.getVoicePath())) {//音频
                voiceManager.startPlay("http://cdn.photos.example/imageUploadPath" + noteServiceBean.getVoicePath());
            }
        });
        addBottomDialog.setContentView(root);
        Window window = addBottomDialog.getWindow();
        // The dialog is centred and given full width with height fitted to its content.
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        addBottomDialog.show();
    }

    //-------------------------------------------------     轨迹      ---------------------------------------------------------

    public void showTrackProgress(boolean sh, String progressStr) {
        // sh true creates the loading dialog once and later only changes its text. sh false
        // dismisses it and clears the field. Example: calls with "0/3", "1/3" and then false give
        // one dialog whose text changes once before it closes.
        if (sh) {
            if (loadingDialog == null) {
                // Tapping outside does not close the dialog; it is shown through a fragment
                // transaction tagged "tag".
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(progressStr);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, instead of throwing.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                // When the dialog reports a cancel, the field is cleared so the next progress call
                // creates a fresh dialog.
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(progressStr);
            }
        } else {
            // Calling with sh false when no dialog exists does nothing.
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Returns the list from the last showPicData call.
     */
    public List<NearbyImageBean> getPicList() {
        return picList;
    }

    /**
     * Stores the list, toasts when it is empty, then places one image marker per item that has
     * both coordinates. Each marker appears only after its image load completes. Trace ids of
     * items whose track price is "0" are collected and, when sh is true, each is fetched and drawn
     * through showPicLine.
     */
    public void showPicData(List<NearbyImageBean> nearbyList, boolean sh) {
        this.picList = nearbyList;
        if (!ToolUtils.isList(nearbyList)) {
            ToastUtils.showShort(activity, "对应检索选项没有相应信息…");
            return;
        }
        List<String> traceList = new ArrayList<>();
        boolean hasPoint = false;
        for (NearbyImageBean nearbyPicBean : nearbyList) {
            // A null element ends the whole call at once: the camera fit and the track fetching
            // below are both skipped.
            if (nearbyPicBean == null) {
                return;
            }
            // Items with a latitude or longitude of exactly 0 get no marker, add no bounds and are
            // not queued for tracks.
            if (nearbyPicBean.getLatitude() == 0 || nearbyPicBean.getLongitude() == 0) {//经度或纬度为0时跳过

            } else {
                nearbyPicBean.setType(MAKER_TYPE_IMAGE);
                LatLng latLng = new LatLng(nearbyPicBean.getLatitude(), nearbyPicBean.getLongitude());
                builder.include(latLng);
                hasPoint = true;
                View mIcon;
                // Marker size depends on the list length, including skipped items. Example: 60
                // items use layout 2_1, 30 use 5_4, and 20 or fewer use the base layout.
                if (picList.size() > 50) {
                    mIcon = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                } else if (picList.size() > 20) {
                    mIcon = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
                } else {
                    mIcon = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                }
                CustomRoundAngleImageView iv_icon = mIcon.findViewById(R.id.iv_icon);
                // Captures the round this load belongs to; the check in showMarker compares it
                // with the field when the image arrives.
                final int generation = loadGeneration;
                // Glide loads asynchronously, so the marker is added and recorded in picMarkerList
                // only after the image arrives. If the image fails, it is added with the error
                // placeholder.
                Glide.with(activity).load("http://cdn.photos.example/imageUploadPath3" + nearbyPicBean.getPicPath())
                        .error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {

                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        showMarker(glideDrawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        showMarker(errorDrawable);
                    }

                    private void showMarker(Drawable glideDrawable) {
                        // If initBuilder has run since this load began, the marker is not added
                        // and not recorded.
                        if (generation != loadGeneration) {
                            return;
                        }
                        iv_icon.setImageDrawable(glideDrawable);
                        final View imageView = mIcon;
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .draggable(false)
                                .icon(BitmapDescriptorFactory.fromView(imageView)));
                        MarkerBean markerBean = new MarkerBean();
                        markerBean.setType(MAKER_TYPE_IMAGE);
                        markerBean.setNearbyImageBean(nearbyPicBean);
                        marker.setObject(markerBean);
                        if (picMarkerList == null) {
                            picMarkerList = new ArrayList<>();
                        }
                        picMarkerList.add(marker);
                    }
                });
                // A missing track price counts as not "0", so the item queues no trace even when
                // it has a trace id.
                boolean isLine = ToolUtils.getString(nearbyPicBean.getTrackPrice()).equals("0");
                if (isLine && !TextUtils.isEmpty(nearbyPicBean.getTraceId())) {
                    traceList.add(nearbyPicBean.getTraceId());
                }
            }
        }
        aMap.setMaxZoomLevel(16);
        // The camera moves only if at least one item had usable coordinates; otherwise the builder
        // may hold nothing from this list.
        if (hasPoint) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        }
        // -------------------------------------------- 以下获取轨迹 -----------------------------------------
        if (!sh) {
            return;
        }
        if (!ToolUtils.isList(traceList)) {
            return;
        }
        // traceSum and traceIndex are fields, so a second call before the first batch finishes
        // carries the replies the earlier callbacks still count into traceSum.
        traceSum = traceSum - traceIndex + traceList.size();
        // The counter of received replies restarts at zero for the new batch, after traceSum has
        // absorbed the replies still outstanding from an earlier batch.
        traceIndex = 0;
        showTrackProgress(true, "读取轨迹：" + "0/" + traceSum);
        for (String traceId : traceList) {
            Map<String, Object> map = new HashMap<>();
            map.put("traceId", traceId);
            // One request per trace id, sent with the session id; replies can arrive in any order
            // and are counted rather than matched to ids.
            HttpUtil.getIntence().create()
                    .getTraceDetailApp(ContantParmer.getSessionId(),
                            map)
                    .enqueue(new Callback<BaseModel<TrackingDetailsNewBean>>() {
                        @Override
                        public void onResponse(Call<BaseModel<TrackingDetailsNewBean>> call,
                                               Response<BaseModel<TrackingDetailsNewBean>> response) {
                            // The dialog closes only when every reply has arrived, which means
                            // traceIndex reaches traceSum. A failed request counts too.
                            traceIndex++;
                            showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
                            // A reply with no body or no data still advances the counter but draws
                            // nothing.
                            if (response.body() != null && response.body().getData() != null) {
                                showPicLine(response.body().getData(), true);
                            }
                            if (traceIndex == traceSum) {
                                showTrackProgress(false, "");
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModel<TrackingDetailsNewBean>> call,
                                              Throwable t) {
                            traceIndex++;
                            ToastUtils.showShort(activity, "轨迹读取失败");
                            showTrackProgress(true, "读取轨迹：" + traceIndex + "/" + traceSum);
                            if (traceIndex == traceSum) {
                                showTrackProgress(false, "");
                            }
                        }
                    });
        }
    }

    /**
     * Draws a track fetched for pictures, recording it in picLinList when sh is true, then refits
     * the camera over the whole builder.
     */
    public void showPicLine(TrackingDetailsNewBean detailsNewBean, boolean sh) {
        if (picLinList == null) {
            picLinList = new ArrayList<>();
        }
        if (sh) {
            picLinList.add(detailsNewBean);
        }
        List<LatLng> latLngs = new ArrayList<>();
        List<TrackBean> locationRecords = detailsNewBean.getTraceList();
        LatLng latLng;
        for (TrackBean trackBean : locationRecords) {
            latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
            latLngs.add(latLng);
            builder.include(latLng);
        }
        aMap.addPolyline(new PolylineOptions().addAll(latLngs)
                .width(GlobalValue.trackWidth)
                .color(ToolUtils.showColor(activity, R.color.map_track)));
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }

    /**
     * Stores the list and, when it has items, adds one note marker per item using a fixed layout
     * and fits the camera. An empty or null list is stored and nothing is drawn.
     */
    public void showNoteData(List<NearbyImageBean> nearbyList) {
        this.noteList = nearbyList;
        if (!ToolUtils.isList(nearbyList)) {

        } else {
            for (NearbyImageBean nearbyImageInfo : nearbyList) {
                nearbyImageInfo.setType(MAKER_TYPE_NOTE);
                MarkerOptions markerOptions = new MarkerOptions();
                // An anchor of 0.5 by 1 puts the bottom centre of the note icon on the coordinate.
                markerOptions.anchor(0.5f, 1);
                LatLng latLng = new LatLng(nearbyImageInfo.getLatitude(), nearbyImageInfo.getLongitude());
                builder.include(latLng);
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(activity).inflate(R.layout.map_marke_biji, null)));
                Marker marker = aMap.addMarker(markerOptions);
                MarkerBean markerBean = new MarkerBean();
                markerBean.setType(MAKER_TYPE_NOTE);
                markerBean.setNearbyImageBean(nearbyImageInfo);
                marker.setObject(markerBean);
            }
            aMap.setMaxZoomLevel(16);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        }
    }


    /**
     * Stores the list, then after 500 ms adds a titled marker per book and fits the camera. type 1
     * sizes the markers by the book count; any other type sizes them by the shooting-spot count.
     */
    public void showBookData(List<NearbyImageBean> nearbyList, int type) {
        this.bookList = nearbyList;
        if (!ToolUtils.isList(nearbyList)) {
            return;
        }
        // The delayed block loops over the bookList field, so a newer list stored within the 500
        // ms is the one drawn.
        new Handler().postDelayed(() -> {
            for (NearbyImageBean nearbyImageInfo : bookList) {
                // Example: type 1 with 25 books at zoom 4 picks map_marke_lushu4; with 10 books it
                // falls back to map_marke_travel.
                int size = type == 1 ? bookList.size() : shootingList.size();
                View markerView = getShootingView(2, size);
                TextView tv_name = markerView.findViewById(R.id.tv_name);
                tv_name.setText(nearbyImageInfo.getTitle());
                MarkerBean markerBean = new MarkerBean();
                markerBean.setType(MAKER_TYPE_BOOK);
                markerBean.setNearbyImageBean(nearbyImageInfo);
                LatLng latLng = new LatLng(nearbyImageInfo.getLatitude(), nearbyImageInfo.getLongitude());
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.12f, 1)
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromView(markerView)))
                        .setObject(markerBean);
                builder.include(latLng);
            }
            aMap.setMaxZoomLevel(16);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        }, 500);
    }

    //-------------------------------------商铺-----------------------------------------

    public List<NearbyImageBean> getShopList() {
        return shopList;
    }

    /**
     * The parameter shadows the field of the same name. Markers are added at once with no delay,
     * each labelled with the shop name, and the camera then fits the whole builder.
     */
    public void showShopData(List<NearbyImageBean> shopList, int type) {
        this.shopList = shopList;
        if (!ToolUtils.isList(shopList)) {
            return;
        }
        for (NearbyImageBean nearbyImageInfo : shopList) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.12f, 1);
            LatLng latLng = new LatLng(nearbyImageInfo.getLatitude(), nearbyImageInfo.getLongitude());
            builder.include(latLng);
            markerOptions.position(latLng);
            // type 1 sizes the markers by the shop count; any other type uses the shooting-spot
            // list's count.
            int size = type == 1 ? shopList.size() : shootingList.size();
            View markerView = getShootingView(3, size);
            TextView tv_name = markerView.findViewById(R.id.tv_name);
            tv_name.setText(nearbyImageInfo.getName());
            markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
            Marker marker = aMap.addMarker(markerOptions);
            MarkerBean markerBean = new MarkerBean();
            markerBean.setType(MAKER_TYPE_SHOP);
            markerBean.setNearbyImageBean(nearbyImageInfo);
            marker.setObject(markerBean);
        }
        // The fit covers shops plus anything else included since the last initBuilder, such as
        // spots drawn in the same round.
        aMap.setMaxZoomLevel(16);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }

}
