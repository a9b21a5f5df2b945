/*
 * Drives a footprint detail screen inside a supplied layout. It shows or hides panels according to
 * a chapter's isFixed value and the footprint mode held in qg_type, and after each change it hands
 * tabBean to onSelectListener.onConfig so the caller can reload. The caller then pushes results
 * back through setChineMap, showCount/setAddressCount and setYear/setFootprintCardDate;
 * setChineMap either colours the vector China or world map or starts AMap district searches that
 * draw boundary polygons and fill a city grid. The time range (startTime, stopTime and the text of
 * tv_year with its mirrors) is shared state that the caller reads through getYear, getStartTime
 * and getStopTime. Because setChineMap branches on qg_type, the matching mode must already be set
 * by qg_switch before its data arrives.
 */
package com.garvonor.wheretogo.uinew.zglg;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.FootprintYearBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.SaveTimeBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.ListNameAdapter;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.home.MineToCityActivity;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.adaprer.HomeCountriesListAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.home.adapter.CityListAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.chinamapview.model.ChinaMapModel;
import com.garvonor.wheretogo.view.chinamapview.model.ProvinceModel;
import com.garvonor.wheretogo.view.chinamapview.view.ChinaMapView;
import com.garvonor.wheretogo.view.worldmapview.WorldMapView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情，主页面
 */
public class HomeZgDetailsView implements View.OnClickListener {

    /**
     * Used for resources, dialogs, toasts, the district searches and starting activities; every
     * method depends on it.
     */
    private final Activity activity;
    private final View view;
    /**
     * Shared map. It is cleared on every mode switch and time change, and the search callbacks add
     * boundary polygons to it.
     */
    private final AMap aMap;
    /**
     * Receives tabBean through onConfig whenever the mode, time range or name checkbox changes,
     * and receives a country cell's id through searchType.
     */
    private final OnTravelListenerImpl<Object> onSelectListener;
    /**
     * Read only in selectTab case 1, where a value of 1 pushes lin_year down to a 40dp top margin.
     */
    private int type; //展示分享的话，默认样式/首页样式
    private RelativeLayout screenshot_layout, map_layout;
    private RelativeLayout rl_world;
    private LinearLayout lin_h_count;
    private ChinaMapView chinaMapView;
    private ChinaMapModel worldMapModel;
    private WorldMapView worldMapView;
    private HomeCountriesListAdapter countriesListAdapter;
    private RecyclerView recycle_countries;
    private RecyclerView recycle_city;
    private CityListAdapter zgCityListAdapter;
    private LinearLayout lin_loc;
    private LinearLayout hs_rg_select;
    private TextView tv_one, tv_two, tv_thr;
    //数据
    private TextView tv_state_count;
    private TextView tv_province_count;
    private TextView tv_city_count;
    private TextView tv_public_count;

    private TextView tv_year;
    private TextView tv_select_year, tv_select_year2, tv_year2, tv_year3;
    /**
     * Entries for the tv_year popup. It is null until setYear or selectYearDate fills it, and the
     * popup refuses to open while it is null.
     */
    private String[] years;
    /**
     * Footprint mode, starting at 2. In this class it is assigned only 1, 2, 3 and 4. Mode 3 is
     * entered only through goMap, and isProvinceMap returns from it to 2.
     */
    private int qg_type = 2;//足迹类型
    private TextView tv_year_name;
    private HorizontalScrollView lin_top;

    /**
     * Chapter bean sent with every onConfig call. setLoadDetails replaces it with the first
     * chapter, and this class writes its qg_type and provinceName.
     */
    private YJListBean tabBean = new YJListBean();
    /**
     * Collects every boundary point drawn so the camera can fit them all. searchProvinces and the
     * qg_type 7 branch replace it; searchCity and searchCity2 only add to whichever builder is
     * current.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * Height in dp given to the city grid once it holds more than 16 cells.
     */
    private final int cityHeight = 70;
    /**
     * City list from the latest mode 3 or mode 7 call to setChineMap. searchProvinces marks
     * sub-districts found in it, and searchCity2 compares its size with cityNum.
     */
    private List<AreList> cityDataList;
    /**
     * Visited provinces, stored only by the mode 2 branch of setChineMap. goMap checks taps
     * against this list, so a tap before any mode 2 data only shows a toast.
     */
    private List<AreList> provinceDataList;

    private TextView tv_hint_china, tv_hint;

    private LinearLayout lin_bottom;
    private TextView btn_add, btn_share;
    private LinearLayout tv_edit;
    private LinearLayout lin_year;
    private TextView tv_public_name;

    /**
     * Current year as text. selectYearDate inserts it into the year list when it is absent.
     */
    private final String defaultYear = String.valueOf(TimeUtil.getCurrentYear());;

    /**
     * Built on the first showList call and reused after that.
     */
    private Dialog moreDialog;
    private ListNameAdapter listNameAdapter;
    /**
     * Counts searchCity2 callbacks that returned a district; the mode 7 branch resets it to 0
     * before searching.
     */
    private int cityNum;
    private CheckBox check_showName;


    private TextView tv_province;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Set to false when tv_one or tv_two is tapped and NetworkUtils.is5G fails; the caller reads
     * and resets it.
     */
    private boolean showHint = true;
    /**
     * Allows the fallback to all years for empty current-year data only once per instance.
     */
    private boolean firstLoad = true;

    /**
     * Stores the collaborators and wires every view at once, so view must already contain every id
     * looked up in initView.
     */
    public HomeZgDetailsView(Activity activity, View view, AMap aMap, int type, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.aMap = aMap;
        this.type = type;
        this.onSelectListener = onSelectListener;
        initView();
    }

    private void initView() {
        screenshot_layout = view.findViewById(R.id.screenshot_layout);
        map_layout = view.findViewById(R.id.map_layout);
        lin_h_count = view.findViewById(R.id.lin_h_count);

        rl_world = view.findViewById(R.id.rl_world);
        worldMapView = view.findViewById(R.id.world_map);
        // The world map's model is kept here, and notifyDataChanged triggers its first draw.
        worldMapModel = worldMapView.getChinaMapModel();
        worldMapView.notifyDataChanged();

        recycle_countries = view.findViewById(R.id.recycle_countries);
        // Starts with four columns; setChineMap later replaces the layout manager to match the
        // number of countries.
        recycle_countries.setLayoutManager(new GridLayoutManager(activity, 4));
        countriesListAdapter = new HomeCountriesListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Tapping a country cell sends that item's id to the listener's searchType.
                String typeId = countriesListAdapter.getChoseData(position).getId();
                onSelectListener.searchType(typeId);
            }
        });
        recycle_countries.setAdapter(countriesListAdapter);


        recycle_city = view.findViewById(R.id.recycle_city);
        recycle_city.setLayoutManager(new GridLayoutManager(activity, 4));
        // The city grid gets a listener that overrides nothing here, so tapping its cells triggers
        // no code in this class.
        zgCityListAdapter = new CityListAdapter(activity, new OnAdapterClickListenerImpl());
        recycle_city.setAdapter(zgCityListAdapter);

        tv_hint_china = view.findViewById(R.id.tv_hint_china);
        lin_loc = view.findViewById(R.id.lin_loc);
        tv_province = view.findViewById(R.id.tv_province);
        // Filled from the location singleton. The lin_loc_ing button later passes this text to
        // goMap.
        tv_province.setText(AliMapLocation.getSingleton().getProvince());
        chinaMapView = view.findViewById(R.id.china_map);
        //设置画笔颜色
        ChinaMapModel chinaMapModel = chinaMapView.getChinaMapModel();
        chinaMapModel.setShowName(true);

        List<ProvinceModel> provinceModels = chinaMapModel.getProvincesList();
        // Before any data arrives, every province gets grey borders and grey names; the mode 2
        // branch of setChineMap only changes fills and name colours later.
        for (ProvinceModel provinceModel : provinceModels) {
            provinceModel.setNormalBorderColor(activity.getResources().getColor(R.color.color999999));
            provinceModel.setNameColor(activity.getResources().getColor(R.color.color999999));
        }
        chinaMapView.notifyDataChanged();
        // Tapping a province sends its name to goMap, which may switch to mode 3.
        chinaMapView.setOnProvinceClickLisener(this::goMap);

        view.findViewById(R.id.lin_loc_all).setOnClickListener(v -> {
            // Any saved seven-day view is restored first, so MineToCityActivity receives the
            // user's own range and label in the SaveTimeBean.
            standbyTime();
            SaveTimeBean saveTimeBean = new SaveTimeBean(startTime, stopTime, tv_year.getText().toString());
            activity.startActivity(new Intent(activity, MineToCityActivity.class)
                    .putExtra(ContantParmer.DATA, saveTimeBean));
        });

        view.findViewById(R.id.lin_loc_ing).setOnClickListener(v -> {
            goMap(tv_province.getText().toString());
        });
        lin_top = view.findViewById(R.id.lin_top);
        tv_year_name = view.findViewById(R.id.tv_year_name);
        hs_rg_select = view.findViewById(R.id.hs_rg_select);
        tv_one = view.findViewById(R.id.tv_one);
        tv_one.setOnClickListener(v -> {
            // tv_one (mode 1) and tv_two (mode 2) switch only when NetworkUtils.is5G passes.
            // Otherwise they show a toast and clear showHint.
            if (NetworkUtils.is5G(activity)) {
                standbyTime();
                qg_type = 1;
                qg_switch();
            } else {
                ToastUtils.show("无信号，当前功能不可用！");
                showHint = false;
            }
        });
        tv_two = view.findViewById(R.id.tv_two);
        tv_two.setOnClickListener(v -> {
            if (NetworkUtils.is5G(activity)) {
                standbyTime();
                qg_type = 2;
                qg_switch();
            } else {
                ToastUtils.show("无信号，当前功能不可用！");
                showHint = false;
            }
        });
        tv_thr = view.findViewById(R.id.tv_thr);
        tv_thr.setOnClickListener(v -> {
            // tv_thr switches to mode 4 with no network check and no standbyTime, so a seven-day
            // range set just before it stays in force.
            qg_type = 4;
            qg_switch();
        });

        tv_state_count = view.findViewById(R.id.tv_state_count);
        tv_province_count = view.findViewById(R.id.tv_province_count);
        tv_city_count = view.findViewById(R.id.tv_city_count);
        tv_public_count = view.findViewById(R.id.tv_public_count);
        tv_hint = view.findViewById(R.id.tv_hint);
        tv_hint_china.setOnClickListener(this);
        tv_hint.setOnClickListener(this);
        btn_share = view.findViewById(R.id.btn_share);
        btn_add = view.findViewById(R.id.btn_add);
        tv_edit = view.findViewById(R.id.tv_edit);
        lin_year = view.findViewById(R.id.lin_year);
        lin_bottom = view.findViewById(R.id.lin_bottom);
        tv_public_name = view.findViewById(R.id.tv_public_name);
        tv_year = view.findViewById(R.id.tv_year);
        tv_select_year = view.findViewById(R.id.tv_select_year);
        tv_select_year2 = view.findViewById(R.id.tv_select_year2);
        tv_year2 = view.findViewById(R.id.tv_year2);
        tv_year3 = view.findViewById(R.id.tv_year3);
        // tv_year is the source that getYear reads. tv_year2, tv_year3 and the two bottom texts
        // only mirror it, so every time change below writes all of them.
        tv_year.setText(TimeUtil.getCurrentYear() + "");
        setBotTextTime(TimeUtil.getCurrentYear() + "");
        tv_year2.setText(TimeUtil.getCurrentYear() + "");
        tv_year3.setText(TimeUtil.getCurrentYear() + "");

        check_showName = view.findViewById(R.id.check_showName);
        // Toggling the box only resends tabBean; the caller reads the box state through
        // getCheck_showName.
        check_showName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSelectListener.onConfig(tabBean);
        });

        tv_year.setOnClickListener(v -> {
            // The popup needs a network connection and a years array filled by setYear or
            // selectYearDate.
            if (NetworkUtils.isNetworkConnected(activity) && years != null) {
                new XPopup.Builder(activity)
                        .maxHeight(1200)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_year)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .popupPosition(PopupPosition.Bottom) //手动指定显示在Target的什么方向，优先级低于atView
                        .asAttachList(years, null,
                                (position, text) -> {
                                    // The range is cleared first, so picking a plain year entry
                                    // leaves startTime and stopTime empty. Only the "7 天" and "15
                                    // 天" entries fill them, from getEndTimes(-6) or
                                    // getEndTimes(-14) at 00:00:00 to today's date at 23:59:59.
                                    startTime = "";
                                    stopTime = "";
                                    if (text.equals("7 天")) {
                                        startTime = TimeUtil.getEndTimes(-6) + " 00:00:00";
                                        stopTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                                    }
                                    if (text.equals("15 天")) {
                                        startTime = TimeUtil.getEndTimes(-14) + " 00:00:00";
                                        stopTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                                    }
                                    // The range entry opens a date picker, and the labels and
                                    // onConfig are updated only in its callback. The return skips
                                    // the shared update below, although the range was already
                                    // cleared above.
                                    if (text.equals("时间区间")) {
                                        PopUtils.newIntence().showTimeScreen(activity, -6, "", new OnSelectListenerImpl() {
                                            @Override
                                            public void onChoseData(String position, String options2) {
                                                startTime = position + " 00:00:00";
                                                stopTime = options2 + " 23:59:59";
                                                aMap.clear(true);
                                                tv_year.setText(position + " 至 " + options2);
                                                setBotTextTime(position + " 至 " + options2);
                                                tv_year2.setText(position + " 至 " + options2);
                                                tv_year3.setText(position + " 至 " + options2);
                                                onSelectListener.onConfig(tabBean);
                                            }
                                        });
                                        return;
                                    }
                                    // For every other entry the map is cleared, the chosen text is
                                    // copied to all labels, and the caller reloads with the new
                                    // range.
                                    aMap.clear(true);
                                    tv_year.setText(text);
                                    setBotTextTime(text);
                                    tv_year2.setText(text);
                                    tv_year3.setText(text);
                                    onSelectListener.onConfig(tabBean);
                                }, 0, R.layout.item_xpop)
                        .show();
            } else {
                com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
            }
        });

    }

    /**
     * Does something only in mode 3, where it returns to mode 2 through qg_switch; in any other
     * mode the call is a no-op.
     */
    public void isProvinceMap() {
        if (qg_type == 3) {
            qg_type = 2;
            qg_switch();
        }
    }

    /**
     * @param provinceName 省的名字
     */
    private void goMap(String provinceName) {
        // Enters mode 3 only if some visited province's name contains provinceName. The first such
        // full name is stored in tabBean.provinceName, which the mode 3 branch of setChineMap uses
        // as its search keyword. For example, a tap on "江苏" matches an entry "江苏省". An empty list
        // or no match shows a toast instead.
        if (ToolUtils.isList(provinceDataList)) {
            boolean contains = false;
            for (AreList areList : provinceDataList) {
                if (areList.name.contains(provinceName)) {
                    contains = true;
                    tabBean.provinceName = areList.name;
                    break;
                }
            }
            if (contains) {
                qg_type = 3;
                qg_switch();
            } else {
                com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "对应检索年份，您还没去过" + provinceName);
            }
        } else {
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "对应检索年份，您还没去过" + provinceName);
        }
    }

    public CheckBox getCheck_showName() {
        return check_showName;
    }

    /**
     * Only tv_hint_china and tv_hint are registered with this listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_hint_china) {
            // The China hint simulates a tap on tv_two, so it passes the same network check and
            // switches to mode 2.
            tv_two.performClick();
        } else if (id == R.id.tv_hint) {
            PopUtils.newIntence().showMessageDialogs(activity, "1.本页面足迹按照州地市添加、每年可添加一次，并且不得重复添加；\n" +
                    "2.可“编辑”下架已添加的州地市足迹。", null);
        }
    }

    /**
     * Publishes the bean through ValueYJTools and takes its first chapter; an empty
     * travelNotesChapter list throws IndexOutOfBoundsException from get(0).
     */
    public void setLoadDetails(YJListBean yjListBean) {
        ValueYJTools.getInstance().YJBean = yjListBean;
        tabBean = yjListBean.travelNotesChapter.get(0);
        selectTab();
    }

    /**
     * Replaces tabBean the same way, but rebuilds the panels and calls onConfig only when select
     * is 0.
     */
    public void setLoadDetailsNew(YJListBean yjListBean, int select) {
        ValueYJTools.getInstance().YJBean = yjListBean;
        tabBean = yjListBean.travelNotesChapter.get(0);
        if (select == 0) {
            selectTab();
        }
    }

    /**
     * Applies a chapter's layout without calling qg_switch. hideView clears everything first, so
     * each case only turns panels on, and the method always ends by sending tabBean with the
     * current qg_type.
     */
    private void selectTab() {
        ValueYJTools.getInstance().chapterId = tabBean.chapterId;

        hideView();
        switch (tabBean.isFixed) {
            case 1:
                screenshot_layout.setVisibility(View.VISIBLE);
                hs_rg_select.setVisibility(View.VISIBLE);
                chinaMapView.setVisibility(View.VISIBLE);
                lin_loc.setVisibility(View.VISIBLE);
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setText("足迹添加");

                // Only case 1 with type 1 sets the 40dp margin; case 2 always sets 10dp, and other
                // cases keep whatever margin was last set.
                if (type == 1) {
                    RelativeLayout.LayoutParams yearParams = (RelativeLayout.LayoutParams) lin_year.getLayoutParams();
                    yearParams.topMargin = ScreenUtil.dip2px(activity, 40);
                    lin_year.setLayoutParams(yearParams);
                }

                break;
            case 2:
                screenshot_layout.setVisibility(View.VISIBLE);
                map_layout.setVisibility(View.VISIBLE);
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setText("添加轨迹");

                RelativeLayout.LayoutParams yearParams = (RelativeLayout.LayoutParams) lin_year.getLayoutParams();
                yearParams.topMargin = ScreenUtil.dip2px(activity, 10);
                lin_year.setLayoutParams(yearParams);
                break;
            case 3:
                screenshot_layout.setVisibility(View.GONE);
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setText("添加图文");
                break;
            default:
                screenshot_layout.setVisibility(View.GONE);
                tv_edit.setVisibility(View.VISIBLE);
                break;
        }

        tabBean.qg_type = qg_type;
        onSelectListener.onConfig(tabBean);
    }

    /**
     * Resets the layout to a baseline: mode panels gone, bottom bar shown, share button clickable
     * with its orange background. It leaves lin_year, lin_top, screenshot_layout and tv_hint_china
     * untouched, so callers must set those themselves.
     */
    private void hideView() {
        tv_public_name.setText("足迹点");
        lin_bottom.setVisibility(View.VISIBLE);
        lin_h_count.setVisibility(View.GONE);
        hs_rg_select.setVisibility(View.GONE);
        map_layout.setVisibility(View.GONE);
        chinaMapView.setVisibility(View.GONE);
        lin_loc.setVisibility(View.GONE);
        rl_world.setVisibility(View.GONE);
        btn_add.setVisibility(View.GONE);
        tv_edit.setVisibility(View.GONE);
        check_showName.setVisibility(View.GONE);
        recycle_city.setVisibility(View.GONE);
        tv_hint.setVisibility(View.GONE);
        btn_share.setBackgroundResource(R.drawable.round_ff9d3b_7);
        btn_share.setTextColor(activity.getResources().getColor(R.color.white));
        btn_share.setClickable(true);
    }


    /**
     * Undoes a seven-day view saved by set7DayStandby. It restores the label and range once and
     * clears day7, so a second call does nothing.
     */
    private void standbyTime() {
        if (day7) {
            day7 = false;
            tv_year.setText(yearStandby);
            setBotTextTime(yearStandby);
            stopTime = stopTimeStandby;
            startTime = startTimeStandby;
        }
    }

    /**
     * Clears the map, resets the layout and highlights the active tab (tv_two in both mode 2 and
     * mode 3). It then turns on the panels for qg_type and finally asks the caller to reload
     * through onConfig.
     */
    private void qg_switch() {
        aMap.clear();
        hideView();
        tv_one.setTextColor(activity.getResources().getColor(R.color.color_333333));
        tv_two.setTextColor(activity.getResources().getColor(R.color.color_333333));
        tv_thr.setTextColor(activity.getResources().getColor(R.color.color_333333));

        if (qg_type == 1) {
            tv_one.setTextColor(activity.getResources().getColor(R.color.read));
        }
        if (qg_type == 2 || qg_type == 3) {
            tv_two.setTextColor(activity.getResources().getColor(R.color.read));
        }
        if (qg_type == 4) {
            tv_thr.setTextColor(activity.getResources().getColor(R.color.read));
        }

        hs_rg_select.setVisibility(View.VISIBLE);
        btn_add.setVisibility(View.VISIBLE);
        // lin_top is shown by default, and mode 1 hides it again. Mode 1 also greys out the share
        // button and makes it unclickable.
        lin_top.setVisibility(View.VISIBLE);
        tv_year_name.setText("年份：");
        if (qg_type == 1) {
            rl_world.setVisibility(View.VISIBLE);
            btn_share.setBackgroundResource(R.drawable.selector_btn7_hui);
            btn_share.setTextColor(activity.getResources().getColor(R.color.color999999));
            btn_share.setClickable(false);
            lin_top.setVisibility(View.GONE);
        }

        // Modes 2 and 4 label the selector "时长：" because their years list also offers day ranges
        // (see setYear); other modes keep "年份：".
        if (qg_type == 2) {
            lin_year.setVisibility(View.VISIBLE);
            chinaMapView.setVisibility(View.VISIBLE);
            lin_loc.setVisibility(View.VISIBLE);
            tv_year_name.setText("时长：");
        }
        // Mode 3 shows the AMap layer and the city grid; setChineMap fills both with search
        // results.
        if (qg_type == 3) {
            map_layout.setVisibility(View.VISIBLE);
            lin_h_count.setVisibility(View.GONE);
            recycle_city.setVisibility(View.VISIBLE);
        }

        if (qg_type == 4) {
            lin_year.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.GONE);
            tv_year_name.setText("时长：");
        }
        // Modes 5 and 6 hide the bottom bar and rebuild years from footprintYearBean through
        // selectYearDate.
        if (qg_type == 5) {
            lin_year.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);
            lin_bottom.setVisibility(View.GONE);
            tv_public_name.setText("图片数");
            selectYearDate();
        }
        if (qg_type == 6) {
            lin_year.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);
            check_showName.setVisibility(View.VISIBLE);
            lin_bottom.setVisibility(View.GONE);
            tv_public_name.setText("拍摄地");
            selectYearDate();
        }
        if (qg_type == 7) {
            map_layout.setVisibility(View.VISIBLE);
            lin_h_count.setVisibility(View.GONE);
            recycle_city.setVisibility(View.VISIBLE);
        }
        tabBean.qg_type = qg_type;
        onSelectListener.onConfig(tabBean);
    }

    /**
     * Handles result data for the current mode. Mode 1 colours the world map, mode 2 colours the
     * China map, mode 3 draws a province and its visited cities, and mode 7 draws only the visited
     * cities. Any other mode ignores the data.
     */
    public void setChineMap(List<AreList> provinceDataList) {
        if (qg_type == 1) {
            // A copy is made so that removing China from the grid does not remove it from the list
            // used for colouring below.
            List<AreList> cityDataList = new ArrayList<>(provinceDataList);

            boolean isChina = false;
            AreList chinaBen = null;
            for (AreList nationBean : provinceDataList) {
                if (nationBean.name.equals("中国")) {
                    chinaBen = nationBean;
                }
            }

            // China is taken out of the country grid and replaced by a hint; tapping the hint
            // switches to mode 2 through onClick.
            if (chinaBen != null) {
                tv_hint_china.setVisibility(View.VISIBLE);
                cityDataList.remove(chinaBen);
            } else {
                tv_hint_china.setVisibility(View.GONE);
            }

            // Column count is the item count capped at 4, and at least 1 when the list is empty.
            // For example, 3 countries give 3 columns and 10 countries give 4.
            if (ToolUtils.isList(cityDataList)) {
                recycle_countries.setLayoutManager(new GridLayoutManager(activity, Math.min(cityDataList.size(), 4)));
            } else {
                recycle_countries.setLayoutManager(new GridLayoutManager(activity, 1));
            }

            // Up to 16 cells (four full rows) wrap their content; a longer list is held to a fixed
            // 70dp height.
            if (cityDataList.size() <= 16) {
                recycle_countries.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                recycle_countries.getLayoutParams().height = ScreenUtil.dip2px(activity, 70);
            }

            countriesListAdapter.setData(cityDataList);

            if (ToolUtils.isList(provinceDataList)) {
                int color = activity.getResources().getColor(R.color.color_go_map);
                int white = activity.getResources().getColor(R.color.white);

                // Each map shape is compared with every visited country through getNationName, and
                // matches are filled. Shapes are never reset here, so colours from an earlier call
                // remain.
                List<ProvinceModel> provinceModels = worldMapView.getChinaMapModel().getProvincesList();
                for (ProvinceModel provinceModel : provinceModels) {
                    for (AreList nationBean : provinceDataList) {
                        String name = nationBean.getName();
                        if (TextUtils.isEmpty(provinceModel.getName())) {
                            continue;
                        }
                        if (ToolUtils.getNationName(provinceModel.getName()).equals(name)) {
                            provinceModel.setColor(color);
                            provinceModel.setNameColor(white);
                            if (name.equals("中国")) {
                                isChina = true;
                            }
                        }
                    }
                }
                // When China matched, four additional shapes, found by fixed names, are filled in
                // the same colour.
                if (isChina) {
                    List<ProvinceModel> provinceModels2 = worldMapView.getChinaMapModel().getProvincesList();
                    for (ProvinceModel provinceModel : provinceModels2) {
                        if (!TextUtils.isEmpty(provinceModel.getName()) && ToolUtils.getNationName(provinceModel.getName()).equals("台湾省")) {
                            provinceModel.setColor(color);
                            provinceModel.setNameColor(white);
                        }
                        if (!TextUtils.isEmpty(provinceModel.getName()) && provinceModel.getName().equals("DiaoYuDao")) {
                            provinceModel.setColor(color);
                            provinceModel.setNormalBorderColor(color);
                        }
                        if (!TextUtils.isEmpty(provinceModel.getName()) && provinceModel.getName().equals("ChiWeiDao")) {
                            provinceModel.setColor(color);
                            provinceModel.setNormalBorderColor(color);
                        }
                        if (!TextUtils.isEmpty(provinceModel.getName()) && provinceModel.getName().equals("jiuduanxian")) {
                            provinceModel.setColor(color);
                            provinceModel.setNormalBorderColor(color);
                        }
                    }
                }
            }

            worldMapView.notifyDataChanged();
        } else if (qg_type == 2) {
            // Kept so that later province taps in goMap can be checked against this data.
            this.provinceDataList = provinceDataList;

            int color = activity.getResources().getColor(R.color.white);
            int color2 = activity.getResources().getColor(R.color.color999999);
            List<ProvinceModel> provinceModels = chinaMapView.getChinaMapModel().getProvincesList();
            // Every province is reset to a white fill and grey name first, so a change of year
            // removes the old highlights.
            for (ProvinceModel provinceModel : provinceModels) {
                provinceModel.setColor(color);
                provinceModel.setNameColor(color2);
            }

            if (ToolUtils.isList(provinceDataList)) {
                int color3 = activity.getResources().getColor(R.color.color_go_map);
                int white = activity.getResources().getColor(R.color.white);

                List<ProvinceModel> provinceModels2 = chinaMapView.getChinaMapModel().getProvincesList();
                for (ProvinceModel provinceModel : provinceModels2) {
                    for (AreList areList : provinceDataList) {
                        // A province matches when a visited name contains the shape's name, so a
                        // shape named "X" matches an entry "X省".
                        if (!TextUtils.isEmpty(provinceModel.getName()) && areList.name.contains(provinceModel.getName())) {
                            provinceModel.setColor(color3);
                            provinceModel.setNameColor(white);
                        }
                    }
                }
            }

            chinaMapView.notifyDataChanged();

            // When the list is empty and tv_year shows all years, an onboarding message appears.
            // On the first empty current-year load, the screen switches to all years once, and
            // setAllYears triggers a reload. Later empty results only show a toast, unless all
            // years is selected.
            if (!ToolUtils.isList(provinceDataList)) {
                //新用户无足迹
                if (getYear().isEmpty()) {
                    PopUtils.newIntence().showAppMsg(activity, "您“有点懒”，还没有打点足迹…", "首页，点击“+”打点足迹并保存，\n" +
                            "即可标识您去过的国家、省份、州地市；\n" +
                            "也可在此页面通过图片添加曾经的足迹…\n\n" +
                            "可选择年份或者全部年份，显示足迹、分享足迹！", 80);
                }
                if (getYear().equals(String.valueOf(TimeUtil.getCurrentYear())) && firstLoad) {
                    firstLoad = false;
                    setAllYears();
                } else {
                    if (!getYear().isEmpty()) {
                        com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "尚无您的国家-省地市足迹…");
                    }
                }
            }
        } else if (qg_type == 3) {
            // Each visited city gets its boundary drawn by searchCity, and searchProvinces draws
            // the province outline and fills the sub-district grid.
            cityDataList = provinceDataList;
            for (AreList areList : provinceDataList) {
                searchCity(areList.getName());
            }

            // When provinceName contains one of four city names, the keyword becomes that name
            // followed by 城区 instead of the province name itself.
            if (tabBean.provinceName.contains("北京")) {
                searchProvinces("北京城区");
            } else if (tabBean.provinceName.contains("天津")) {
                searchProvinces("天津城区");
            } else if (tabBean.provinceName.contains("上海")) {
                searchProvinces("上海城区");
            } else if (tabBean.provinceName.contains("重庆")) {
                searchProvinces("重庆城区");
            } else {
                searchProvinces(tabBean.provinceName);
            }

            if (!ToolUtils.isList(provinceDataList)) {
                com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "当前年份" + tabBean.provinceName + "无足迹…");
            }
        } else if (qg_type == 7) {
            // Resets the counter and bounds, fills the grid directly and zooms out to level 4.
            // Each city search then adds its shapes, and searchCity2 fits the camera once all of
            // them have answered.
            cityNum = 0;
            builder = new LatLngBounds.Builder();
            cityDataList = provinceDataList;
            zgCityListAdapter.setData(provinceDataList);

            if (cityDataList.size() <= 16) {
                recycle_city.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                recycle_city.getLayoutParams().height = ScreenUtil.dip2px(activity, cityHeight);
            }

            aMap.moveCamera(CameraUpdateFactory.zoomTo(4));

            for (AreList areList : provinceDataList) {
                searchCity2(areList.getName());
            }

            if (!ToolUtils.isList(provinceDataList)) {
                com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "尚无州地市足迹…");
            }
        }
    }

    /**
     * Starts an asynchronous district search for one name and draws its boundary as filled
     * polygons. It also counts results so that the last one fits the camera to every point
     * collected in builder.
     */
    private void searchCity2(String cityName) {
        Log.e("map===", cityName);
        try {
            // 实例化DistrictSearch
            DistrictSearch districtSearch = new DistrictSearch(activity);
            // 实例化DistrictSearchQuery
            DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
            // 传入关键字
            districtSearchQuery.setKeywords(cityName);
            // 设置查询行政区边界为true
            districtSearchQuery.setShowBoundary(true);
            // 设置districtSearch的查询参数
            districtSearch.setQuery(districtSearchQuery);
            // 设置districtSearch的对象监听
            districtSearch.setOnDistrictSearchListener(districtResult -> {

                        // Only results with error code 1000 are drawn; any other code is only
                        // logged.
                        if (districtResult.getAMapException().getErrorCode() == 1000) {
                            // A result with no district returns before cityNum is incremented, and
                            // then the camera fit at the end never happens.
                            if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                            cityNum++;
                            // 获取行政区边界坐标点
                            String[] boundary = districtResult.getDistrict().get(0).districtBoundary();
                            // 判断是否获取到从高德地图API返回的行政区坐标点并且成功绘制边界
                            if (boundary.length != 0) {
                                //将字符串转化为Latlng的形式,并处理字符串使它变为多个“，”分割的经纬度
                                for (String item : boundary) {
                                    // Each boundary string is one ring of "lon,lat" pairs
                                    // separated by ";". LatLng takes latitude first, so the
                                    // indexes are swapped. For example, "116.3,39.9;116.4,39.9"
                                    // gives LatLng(39.9,116.3) and LatLng(39.9,116.4).
                                    List<LatLng> latLngList = new ArrayList<>();
                                    String[] polygonStr = item.split(";");
                                    for (String s : polygonStr) {
                                        // 将字符串再次转化为字符串数组，再添加进Latlng
                                        String[] lonLat = s.split(",");
                                        LatLng latLng = new LatLng(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0]));
                                        latLngList.add(latLng);
                                        builder.include(latLng);
                                    }
                                    //根据latLngList绘制边界
                                    PolygonOptions polylineOptions = new PolygonOptions();
                                    polylineOptions.addAll(latLngList);
                                    polylineOptions.strokeWidth(3f);
                                    polylineOptions.fillColor(ToolUtils.showColor(activity, R.color.color_go_map));
                                    polylineOptions.strokeColor(ToolUtils.showColor(activity, R.color.map_track1));
                                    aMap.addPolygon(polylineOptions);

                                    // The fit runs when the number of answered searches equals the
                                    // list size. The check sits inside the ring loop, so a last
                                    // city with several rings animates once per ring.
                                    if (cityDataList.size() == cityNum) {
                                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 30)));
                                    }
                                }
                            }
                        } else {
                            Log.e("map===", "获取数据失败");
                        }
                    }
            );
            // 请求行政区边界数据(需要在异步线程中运行)
            districtSearch.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like searchCity2 but does no counting and moves no camera. Its points still go into
     * the shared builder, which the camera fit in searchProvinces uses.
     */
    private void searchCity(String cityName) {
        Log.e("map===", cityName);
        try {
            // 实例化DistrictSearch
            DistrictSearch districtSearch = new DistrictSearch(activity);
            // 实例化DistrictSearchQuery
            DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
            // 传入关键字
            districtSearchQuery.setKeywords(cityName);
            // 设置查询行政区边界为true
            districtSearchQuery.setShowBoundary(true);
            // 设置districtSearch的查询参数
            districtSearch.setQuery(districtSearchQuery);
            // 设置districtSearch的对象监听
            districtSearch.setOnDistrictSearchListener(districtResult -> {

                        // Only results with error code 1000 are drawn; any other code is only
                        // logged.
                        if (districtResult.getAMapException().getErrorCode() == 1000) {
                            if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                            // 获取行政区边界坐标点
                            String[] boundary = districtResult.getDistrict().get(0).districtBoundary();
                            // 判断是否获取到从高德地图API返回的行政区坐标点并且成功绘制边界
                            if (boundary.length != 0) {
                                //将字符串转化为Latlng的形式,并处理字符串使它变为多个“，”分割的经纬度
                                for (String item : boundary) {
                                    List<LatLng> latLngList = new ArrayList<>();
                                    String[] polygonStr = item.split(";");
                                    for (String s : polygonStr) {
                                        // 将字符串再次转化为字符串数组，再添加进Latlng
                                        String[] lonLat = s.split(",");
                                        LatLng latLng = new LatLng(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0]));
                                        latLngList.add(latLng);
                                        builder.include(latLng);
                                    }
                                    //根据latLngList绘制边界
                                    PolygonOptions polylineOptions = new PolygonOptions();
                                    polylineOptions.addAll(latLngList);
                                    polylineOptions.strokeWidth(3f);
                                    polylineOptions.fillColor(ToolUtils.showColor(activity, R.color.color_go_map));
                                    polylineOptions.strokeColor(ToolUtils.showColor(activity, R.color.map_track1));
                                    aMap.addPolygon(polylineOptions);
                                }
                            }
                        } else {
                            Log.e("map===", "获取数据失败");
                        }
                    }
            );
            // 请求行政区边界数据(需要在异步线程中运行)
            districtSearch.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a new builder, searches one province and, in the callback, fills the sub-district
     * grid, outlines the province with a thick unfilled border, then fits the camera to builder
     * with 50dp padding.
     */
    private void searchProvinces(String provinceName) {
        builder = new LatLngBounds.Builder();
        try {
            // 实例化DistrictSearch
            DistrictSearch districtSearch = new DistrictSearch(activity);
            // 实例化DistrictSearchQuery
            DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
            // 传入关键字
            districtSearchQuery.setKeywords(provinceName);
            // 设置查询行政区边界为true
            districtSearchQuery.setShowBoundary(true);
            // 设置districtSearch的查询参数
            districtSearch.setQuery(districtSearchQuery);
            // 设置districtSearch的对象监听
            districtSearch.setOnDistrictSearchListener(districtResult -> {

                        if (districtResult.getAMapException().getErrorCode() == 1000) {
                            if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                            // 获取行政区边界坐标点
                            DistrictItem district = districtResult.getDistrict().get(0);
                            String[] boundary = district.districtBoundary();

                            //获取址省/直辖市下行政区域-----------------------------------
                            List<DistrictItem> districtItems = district.getSubDistrict();
                            // When the province has exactly one child, that child's own children
                            // are listed instead; otherwise its direct children are used.
                            if (districtItems.size() == 1) {//省下多的是市
                                districtItems = districtItems.get(0).getSubDistrict();
                            }//多的是区
                            List<AreList> list = new ArrayList<>();
                            for (DistrictItem districtItem : districtItems) {
                                AreList item = new AreList();
                                item.setName(districtItem.getName());
                                item.setId(districtItem.getAdcode());
                                list.add(item);
                            }

                            // A sub-district is marked selected only when its name exactly equals
                            // a visited city name, unlike the substring match in goMap.
                            for (AreList areList : list) {
                                for (AreList nation : cityDataList) {
                                    if (areList.getName().equals(nation.getName())) {
                                        areList.setSelect(true);
                                    }
                                }
                            }
                            // Sorted by ToolUtils.citySort before display; the grid height follows
                            // the same 16-cell rule used elsewhere.
                            ToolUtils.citySort(list);
                            zgCityListAdapter.setData(list);
                            if (list.size() <= 16) {
                                recycle_city.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else {
                                recycle_city.getLayoutParams().height = ScreenUtil.dip2px(activity, cityHeight);
                            }

                            if (boundary.length != 0) {
                                //将字符串转化为Latlng的形式,并处理字符串使它变为多个“，”分割的经纬度
                                for (String item : boundary) {
                                    List<LatLng> latLngList = new ArrayList<>();
                                    String[] polygonStr = item.split(";");
                                    for (String s : polygonStr) {
                                        // 将字符串再次转化为字符串数组，再添加进Latlng
                                        String[] lonLat = s.split(",");
                                        LatLng latLng = new LatLng(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0]));
                                        latLngList.add(latLng);
                                        builder.include(latLng);
                                    }
                                    //根据latLngList绘制边界
                                    PolygonOptions polylineOptions = new PolygonOptions();
                                    polylineOptions.addAll(latLngList);
                                    polylineOptions.strokeWidth(10f);
                                    polylineOptions.strokeColor(ToolUtils.showColor(activity, R.color.color_lv));
                                    polylineOptions.fillColor(ToolUtils.showColor(activity, R.color.transparent));
                                    aMap.addPolygon(polylineOptions);
                                }

                            }
                            // The camera fits every point in builder at this moment, which also
                            // includes points from searchCity callbacks that arrived after the
                            // reset.
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 50)));
                        } else {
                            Log.e("map===", "获取数据失败");
                        }
                    }
            );
            // 请求行政区边界数据(需要在异步线程中运行)
            districtSearch.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    /**
     * 数据
     *
     * @param footprintCarData
     */
    public void setAddressCount(NearbyImageBean footprintCarData) {
        // A null bean is ignored. The fourth count here comes from getSumCount.
        if (footprintCarData == null) {
            return;
        }
        tv_state_count.setText(String.valueOf(footprintCarData.getCountryCount()));
        tv_province_count.setText(String.valueOf(footprintCarData.getProvinceCount()));
        tv_city_count.setText(String.valueOf(footprintCarData.getCityCount()));
        tv_public_count.setText(String.valueOf(footprintCarData.getSumCount()));
    }


    /**
     * Splits a comma-separated name list into dialog rows with empty second values; null or empty
     * names still open an empty dialog. Picking a row does nothing.
     */
    public void showCount(String title, String names) {
        List<CommonType> list = new ArrayList<>();
        if (!TextUtils.isEmpty(names)) {
            String[] strings = names.split(",");
            for (String string : strings) {
                list.add(new CommonType(string, ""));
            }
        }
        PopUtils.newIntence().showBottomDialog(activity, list, title, 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType type) {
            }
        });
    }

    /**
     * Saved by showCount(NearbyImageBean) so that showCount(String) can list names later.
     */
    private NearbyImageBean footprintCarData;

    /**
     * Stores the bean even when it is null, which empties later name lists, but changes the labels
     * only when it is present; the fourth count comes from getLocCount.
     */
    public void showCount(NearbyImageBean footprintCarData) {
        this.footprintCarData = footprintCarData;
        if (footprintCarData != null) {
            tv_state_count.setText(getValueString(footprintCarData.getCountryCount()));
            tv_province_count.setText(getValueString(footprintCarData.getProvinceCount()));
            tv_city_count.setText(getValueString(footprintCarData.getCityCount()));
            tv_public_count.setText(getValueString(footprintCarData.getLocCount()));
        }
    }

    private String getValueString(int value) {
        return String.valueOf(value);
    }

    public void showCount(String title) {
        List<CommonType> list = new ArrayList<>();
        String names;
        // The name list is chosen by exact title match. An unknown title or a missing bean still
        // opens the dialog with no rows.
        if (footprintCarData != null) {
            switch (title) {
                case "我的足迹-国家":
                    names = footprintCarData.getCountryName();
                    break;
                case "我的足迹-省":
                    names = footprintCarData.getProvinceName();
                    break;
                case "我的足迹-州地市":
                    names = footprintCarData.getCityName();
                    break;
                case "我的足迹-拍摄地":
                    names = footprintCarData.getLocName();
                    break;
                default:
                    names = null;
                    break;
            }
            if (!TextUtils.isEmpty(names)) {
                String[] strings = names.split(",");
                for (String string : strings) {
                    list.add(new CommonType(string, ""));
                }
            }
        }
        PopUtils.newIntence().showBottomDialog(activity, list, title, 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType type) {
            }
        });
    }


    /**
     * 年
     */
    private String startTime;
    /**
     * startTime and stopTime hold a date plus time of day and are read by the caller. They are
     * empty for a plain year choice, and startTime is null until something sets it. The three
     * standby fields and day7 hold the snapshot that set7DayStandby saves and standbyTime
     * restores.
     */
    private String stopTime;
    private String yearStandby;
    private String startTimeStandby;
    private String stopTimeStandby;
    private boolean day7 = false;

    /**
     * Resets the labels to the current year and clears the range without calling onConfig; the
     * caller decides when to reload.
     */
    public void setYears() {
        startTime = "";
        stopTime = "";
        tv_year.setText(TimeUtil.getCurrentYear() + "");
        setBotTextTime(TimeUtil.getCurrentYear() + "");
        tv_year2.setText(TimeUtil.getCurrentYear() + "");
        tv_year3.setText(TimeUtil.getCurrentYear() + "");
    }

    /**
     * Saves the current range and label and sets day7; this must run before set7Day so that
     * standbyTime can restore the user's choice.
     */
    public void set7DayStandby() {
        startTimeStandby = startTime;
        stopTimeStandby = stopTime;

        yearStandby = tv_year.getText().toString();
        day7 = true;
    }

    /**
     * Sets all labels and the range to the last seven days but does not notify the caller itself;
     * setSelectFootprint follows it with a tv_thr click, which reloads through qg_switch.
     */
    public void set7Day() {
        tv_year.setText("7 天");
        setBotTextTime("7 天");
        tv_year2.setText("7 天");
        tv_year3.setText("7 天");
        startTime = TimeUtil.getEndTimes(-6) + " 00:00:00";
        stopTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
    }

    /**
     * Applies a saved range and label, such as the SaveTimeBean handed to MineToCityActivity, and
     * asks the caller to reload.
     */
    public void setUpdateYears(SaveTimeBean saveTimeBean) {
        tv_year.setText(saveTimeBean.title);
        setBotTextTime(saveTimeBean.title);
        tv_year2.setText(saveTimeBean.title);
        tv_year3.setText(saveTimeBean.title);

        startTime = saveTimeBean.startTime;
        stopTime = saveTimeBean.stopTime;
        onSelectListener.onConfig(tabBean);
    }

    /**
     * Switches the label to all years and reloads; startTime and stopTime keep their previous
     * values.
     */
    public void setAllYears() {
        tv_year.setText("全部");
        setBotTextTime("全部");
        tv_year2.setText("全部");
        tv_year3.setText("全部");
        onSelectListener.onConfig(tabBean);
    }

    public String getYear() {
        // Returns the label through ToolUtils.getString, mapping the all-years label "全部" to an
        // empty string. A range label of the form start 至 end comes back as it stands.
        String string = ToolUtils.getString(tv_year.getText().toString());
        if (string.equals("全部")) {
            return "";
        }
        return string;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    private FootprintYearBean footprintYearBean;

    /**
     * Stores the bean and rebuilds years from it; this has an effect only in modes 5 and 6.
     */
    public void setFootprintCardDate(FootprintYearBean footprintYearBean) {
        this.footprintYearBean = footprintYearBean;
        selectYearDate();
    }

    /**
     * Builds years from footprintYearBean, using getFootprintDate1 in mode 5 and getFootprintDate2
     * in mode 6; any other mode, or a missing bean or list, leaves years unchanged.
     */
    private void selectYearDate() {
        if (footprintYearBean == null) {
            return;
        }
        List<String> filterList = new ArrayList<>();

        List<FootprintYearBean> yearBeans = null;
        if (this.qg_type == 5) {//图片数
            yearBeans = footprintYearBean.getFootprintDate1();
        } else if (this.qg_type == 6) {//拍摄地
            yearBeans = footprintYearBean.getFootprintDate2();
        }
        if (yearBeans == null) {
            return;
        }

        for (FootprintYearBean footprintYearBean : yearBeans) {
            filterList.add(footprintYearBean.getName());
        }


        // The presence test runs on the list's toString, so any name that contains the current
        // year's text counts as present. With names A and B and no current year Y, the result is
        // ["全部", Y, A, B].
        if (!filterList.toString().contains(defaultYear)) {
            filterList.add(0, defaultYear);
        }
        filterList.add(0, "全部");

        years = new String[filterList.size()];
        for (int i = 0; i < filterList.size(); i++) {
            years[i] = filterList.get(i);
        }
    }

    /**
     * Builds years from the area names; a null list gives an empty array, not null, so the popup
     * can still open with no entries.
     */
    public void setYear(List<AreList> areLists) {
        if (areLists == null) {
            areLists = new ArrayList<>();
        }
        List<String> years3 = new ArrayList<>();
        for (AreList areList : areLists) {
            years3.add(areList.name);
        }
        // Modes 4 and 2 each insert three entries at index 0, last first, so [A, B] becomes ["7
        // 天", "15 天", "时间区间", A, B]. The popup handler in initView matches these exact strings.
        if (qg_type == 4) {//新增足迹
            years3.add(0, "时间区间");
            years3.add(0, "15 天");
            years3.add(0, "7 天");
        }
        if (qg_type == 2) {//新增足迹
            years3.add(0, "时间区间");
            years3.add(0, "15 天");
            years3.add(0, "7 天");
        }

        years = new String[years3.size()];
        for (int i = 0; i < years3.size(); i++) {
            years[i] = years3.get(i);
        }
    }


    //7日 页面跳转
    public void setSelectFootprint() {
        // Outside mode 4, sets the seven-day range and simulates a tap on tv_thr, which switches
        // to mode 4 and reloads. Already in mode 4, it only posts an update event, plus a second
        // event when is5G fails, and shows a matching toast.
        if (qg_type != 4) {
            set7Day();
            tv_thr.performClick();
        } else {
            //基础设置，不查询
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD, 1));

            if (NetworkUtils.is5G(activity)) {
                com.garvonor.wheretogo.utils.ToastUtils.showLong(activity, "本地与已上传的打点足迹");
            } else {
                EventBusUtils.sendEvent(new Event<>(EventCode.FOOTPRINT_CHAPTER_UPDATE_CHILD_NO_NET, 1));
                com.garvonor.wheretogo.utils.ToastUtils.showLong(activity, "仅本地存储的打点足迹");
            }
        }
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    /**
     * The dialog and adapter are built once and reused, so later calls only swap the list. Both
     * the confirm and cancel buttons just dismiss the dialog.
     */
    public void showList(List<AreList> list) {
        if (moreDialog == null) {
            moreDialog = new Dialog(activity, R.style.dialog);

            View view = LayoutInflater.from(activity).inflate(R.layout.pop_list_shengfen, null);
            RecyclerView recycle = view.findViewById(R.id.recycle);
            recycle.setLayoutManager(new LinearLayoutManager(activity));
            listNameAdapter = new ListNameAdapter(activity, new OnAdapterClickListenerImpl());
            recycle.setAdapter(listNameAdapter);
            view.findViewById(R.id.tv_config).setOnClickListener(v -> {
                moreDialog.dismiss();
            });
            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                moreDialog.dismiss();
            });

            ToolUtils.setDialogBottomSetting(moreDialog, view, Gravity.BOTTOM);
        }
        listNameAdapter.setData(list);
        moreDialog.show();
    }

    public void selectForTab() {
        // The click is posted to the view's message queue, so it runs after the current work
        // finishes, with the same effect as tapping tv_thr.
        tv_thr.post(() -> tv_thr.performClick());
    }

    private void setBotTextTime(String time) {
        // Turns the two day-range labels and the all-years label into longer bottom texts; any
        // other label, such as a year or a date range, is copied unchanged.
        switch (time) {
            case "15 天":
                tv_select_year.setText("15 天内");
                tv_select_year2.setText("15 天内");
                break;
            case "7 天":
                tv_select_year.setText("7天内");
                tv_select_year2.setText("7天内");
                break;
            case "全部":
                tv_select_year.setText("全部年份");
                tv_select_year2.setText("全部年份");
                break;
            default:
                tv_select_year.setText(time);
                tv_select_year2.setText(time);
                break;
        }
    }
}
