/*
 * Drives a footprint screen that can show a world map, a province map, a province's cities drawn
 * on a HuaweiMap, or a list, with a period picker and visit counters. The constructor binds every
 * view at once. Each mode switch or period change stamps the current mode into tabBean and hands
 * it to onSelectListener.onConfig, and the host answers by calling back with data such as
 * setChineMap, setYear, showCount and setFootprintCardDate. The mode (qg_type), the period (the
 * tv_year text plus startTime/stopTime) and tabBean are shared by every path, and the host reads
 * them back through getYear, getStartTime and getStopTime. setMap must supply the HuaweiMap before
 * any mode switch or period pick, because those paths call aMap.clear() directly.
 */
package com.garvonor.wheretogo.uinew.zglg;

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
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.chinamapview.model.ChinaMapModel;
import com.garvonor.wheretogo.view.chinamapview.model.ProvinceModel;
import com.garvonor.wheretogo.view.chinamapview.view.ChinaMapView;
import com.garvonor.wheretogo.view.worldmapview.WorldMapView;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.PolygonOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the two hint views that initView registers with `this`;
 * every other control gets its own lambda.
 */
public class HomeZgDetailsView2 implements View.OnClickListener {
    private final View view;
    /**
     * Null until setMap is called; qg_switch, the period popup and all district-search callbacks
     * draw on or clear it.
     */
    private HuaweiMap aMap;
    //模式：1.地图模式 2.省份模式 3.城市模式（点击省份后进入的模式）4.列表模式 5.图片模式 6.拍摄地模式 7.城市列表
    private int qg_type = 2;
    private RelativeLayout screenshot_layout;//全监听布局
    private LinearLayout tv_edit;//编辑（我的足迹用到）
    private LinearLayout lin_h_count;
    private HomeCountriesListAdapter countriesListAdapter;
    private TextView tv_state_count;
    private TextView tv_province_count;
    private TextView tv_city_count;
    private TextView tv_public_count;
    private TextView tv_year, tv_year2, tv_year3;
    private TextView tv_select_year;
    private TextView tv_select_year2;
    /**
     * The chapter object passed to every onConfig call; it carries qg_type, and goMap writes
     * provinceName into it. setLoadDetailsNew replaces it with the first chapter of the loaded
     * bean.
     */
    private YJListBean tabBean = new YJListBean();
    private TextView btn_share, btn_add;//添加或者分享
    private final Activity activity;
    private LinearLayoutManager linearLayoutManager;
    private TextView tv_year_name;
    private RelativeLayout map_layout;//地图的布局
    private ChinaMapView chinaMapView;//省份地图
    private WorldMapView worldMapView;//世界地图
    private ChinaMapModel worldMapModel;
    private RecyclerView recycle_countries;//世界国家列表
    private RecyclerView recycle_city;//城市列表
    private final OnTravelListenerImpl<Object> onSelectListener;
    private CityListAdapter zgCityListAdapter;//城市adapter
    private TextView tv_hint_china;//china提示
    private RelativeLayout rl_world;
    private LinearLayout lin_loc;//当前定位的省份
    private TextView tv_province;//当前定位的省份（底部）
    private HorizontalScrollView lin_top;//切换模式的布局
    private CheckBox check_showName;//图片的布局显示
    /**
     * Entries for the tv_year popup, rebuilt by setYear (modes 2 and 4) or selectYearDate (modes 5
     * and 6); while it is null, tapping tv_year only shows the no-network toast.
     */
    private String[] years;
    /**
     * Current year as text, captured once at construction; selectYearDate guarantees this entry is
     * in the year list.
     */
    private final String defaultYear = String.valueOf(TimeUtil.getCurrentYear());
    private TextView tv_hint;//文字提示
    /**
     * Cleared when a map or province switch is refused for lack of signal; the host reads it
     * through isShowHint and can reset it with setShowHint.
     */
    private boolean showHint = true;//是否显示提示，当无信号时，不显示提示
    /**
     * Stored only when setChineMap runs in province mode; goMap searches it to decide whether a
     * tapped province was visited in the chosen period.
     */
    private List<AreList> provinceDataList;//更新省份数据
    /**
     * Lets setChineMap fall back from the current year to all years only once, on the first empty
     * province result.
     */
    private boolean firstLoad = true;//首次加载
    private Dialog moreDialog;//弹窗
    private ListNameAdapter listNameAdapter;
    private TextView tv_one, tv_two, tv_thr;//切换模式的按钮
    /**
     * Cached by showCount(NearbyImageBean) so that showCount(String) can later list the names
     * behind each counter.
     */
    private NearbyImageBean footprintCarData;
    /**
     * Year lists for the picture and shooting-place modes, consumed by selectYearDate.
     */
    private FootprintYearBean footprintYearBean;
    private LinearLayout lin_year;//年份
    private LinearLayout lin_bottom;
    private TextView tv_public_name;

    /**
     * Runs initView immediately, so the passed view must already contain every id looked up there.
     */
    public HomeZgDetailsView2(Activity activity, View view, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    public void setMap(HuaweiMap aMap) {
        this.aMap = aMap;
    }

    /**
     * Looks up all views, sets up both map views and both grids, and installs the listeners; apart
     * from the located-province label, no footprint data is loaded here.
     */
    private void initView() {
        screenshot_layout = view.findViewById(R.id.screenshot_layout);
        map_layout = view.findViewById(R.id.map_layout);
        lin_h_count = view.findViewById(R.id.lin_h_count);
        rl_world = view.findViewById(R.id.rl_world);
        worldMapView = view.findViewById(R.id.world_map);
        worldMapModel = worldMapView.getChinaMapModel();
        // Redraws the world map once with its default model before any footprint colors are
        // applied.
        worldMapView.notifyDataChanged();
        recycle_countries = view.findViewById(R.id.recycle_countries);
        // Starts at four columns; setChineMap replaces this layout manager to match the number of
        // countries.
        recycle_countries.setLayoutManager(new GridLayoutManager(activity, 4));
        countriesListAdapter = new HomeCountriesListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A tapped country is resolved to its AreList by position, and only its id is
                // passed on, through searchType rather than onConfig.
                AreList chosedData = countriesListAdapter.getChoseData(position);
                String id = chosedData.getId();
                onSelectListener.searchType(id);
            }
        });
        recycle_countries.setAdapter(countriesListAdapter);

        recycle_city = view.findViewById(R.id.recycle_city);
        recycle_city.setLayoutManager(new GridLayoutManager(activity, 4));
        zgCityListAdapter = new CityListAdapter(activity, new OnAdapterClickListenerImpl());
        recycle_city.setAdapter(zgCityListAdapter);

        tv_hint_china = view.findViewById(R.id.tv_hint_china);

        lin_loc = view.findViewById(R.id.lin_loc);//我当前定位的省份
        tv_province = view.findViewById(R.id.tv_province);//底部显示当前的定位省份
        // Shows the province from the location singleton as it is at construction; the header
        // button below reuses this text.
        tv_province.setText(AliMapLocation.getSingleton().getProvince());
        chinaMapView = view.findViewById(R.id.china_map);//省份地图
        ChinaMapModel chinaMapModel = chinaMapView.getChinaMapModel();
        // Province names are drawn, and every border and name starts grey until setChineMap colors
        // visited provinces.
        chinaMapModel.setShowName(true);
        List<ProvinceModel> provincesList = chinaMapModel.getProvincesList();
        for (ProvinceModel provinceModel : provincesList) {
            provinceModel.setNormalBorderColor(activity.getResources().getColor(R.color.color999999));
            provinceModel.setNameColor(activity.getResources().getColor(R.color.color999999));
        }
        chinaMapView.notifyDataChanged();
        // Tapping a province shape passes its name to goMap, the same path the located-province
        // button uses.
        chinaMapView.setOnProvinceClickLisener(this::goMap);
        //定位的全国足迹,底部
        view.findViewById(R.id.lin_loc_all).setOnClickListener(v -> {
            // Restores the range saved before a temporary 7-day view so that the launched activity
            // receives the user's own period, packed with the tv_year label into a SaveTimeBean.
            standbyTime();
            SaveTimeBean timeBean = new SaveTimeBean(startTime, stopTime, tv_year.getText().toString());
            activity.startActivity(new Intent(activity, MineToCityActivity.class).putExtra(ContantParmer.DATA, timeBean));
        });
        //到指定省份去，头部按钮
        LinearLayout lin_loc_ing = view.findViewById(R.id.lin_loc_ing);
        // Jumps to the city view of the located province; the button is shown only when
        // SysUtil.isLoc reports true.
        lin_loc_ing.setOnClickListener(v -> goMap(tv_province.getText().toString()));
        lin_loc_ing.setVisibility(SysUtil.isLoc(activity) ? View.VISIBLE : View.GONE);

        lin_top = view.findViewById(R.id.lin_top);//切换显示模式的布局
        tv_year_name = view.findViewById(R.id.tv_year_name);//年份或者时长的提示
        tv_one = view.findViewById(R.id.tv_one);//地图模式
        tv_one.setOnClickListener(v -> {
            // The world map switch runs only when NetworkUtils.is5G is true; otherwise the user
            // gets a toast and showHint is cleared. The province tab below follows the same rule.
            if (NetworkUtils.is5G(activity)) {
                standbyTime();
                qg_type = 1;
                qg_switch();
            } else {
                ToastUtils.show("无信号，当前功能不可用！");
                showHint = false;
            }
        });
        tv_two = view.findViewById(R.id.tv_two);//省份地图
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
        tv_thr = view.findViewById(R.id.tv_thr);//列表模式
        // List mode is selected without any network check, unlike the two map tabs.
        tv_thr.setOnClickListener(v -> {
            qg_type = 4;
            qg_switch();
        });
        tv_state_count = view.findViewById(R.id.tv_state_count);//国家、省份、城市以及足迹点的计数
        tv_province_count = view.findViewById(R.id.tv_province_count);
        tv_city_count = view.findViewById(R.id.tv_city_count);
        tv_public_count = view.findViewById(R.id.tv_public_count);
        //提示文字
        tv_hint = view.findViewById(R.id.tv_hint);
        // Both hint labels go to onClick: tv_hint opens the rules dialog, and tv_hint_china
        // re-clicks the province tab.
        tv_hint.setOnClickListener(this);
        tv_hint_china.setOnClickListener(this);

        btn_share = view.findViewById(R.id.btn_share);//底部分享
        btn_add = view.findViewById(R.id.btn_add);//底部添加
        tv_edit = view.findViewById(R.id.tv_edit);//编辑（我的足迹）
        lin_year = view.findViewById(R.id.lin_year);//年份选择
        lin_bottom = view.findViewById(R.id.lin_bottom);//底部计数
        tv_public_name = view.findViewById(R.id.tv_public_name);//底部计数的名称
        tv_year = view.findViewById(R.id.tv_year);//地图模式，年份选择的布局
        tv_select_year = view.findViewById(R.id.tv_select_year);//底部显示当前年份（地图模式）
        tv_select_year2 = view.findViewById(R.id.tv_select_year2);//底部显示当前年份（省份地图）
        tv_year2 = view.findViewById(R.id.tv_year2);//省份地图，年份选择的布局
        tv_year3 = view.findViewById(R.id.tv_year3);//省份地图，年份选择的布局
        // All three period labels and both bottom labels start at the current year. startTime and
        // stopTime stay null until a period is picked or setYears runs.
        tv_year.setText("" + TimeUtil.getCurrentYear());
        setBotTextTime("" + TimeUtil.getCurrentYear());
        tv_year2.setText("" + TimeUtil.getCurrentYear());
        tv_year3.setText("" + TimeUtil.getCurrentYear());
        //图片模式，全部显示 选择框
        check_showName = view.findViewById(R.id.check_showName);
        // Any change of the show-all box re-requests data with the unchanged tabBean; the checked
        // state itself is read by the host through getCheck_showName.
        check_showName.setOnCheckedChangeListener((buttonView, isChecked) ->
                onSelectListener.onConfig(tabBean));
        //年份或者时长选择
        tv_year.setOnClickListener(view -> {
            // The picker opens only with a connection and a built years array; the chosen text is
            // copied into tv_year, which getYear later reads as the year filter.
            if (NetworkUtils.isNetworkConnected(activity) && years != null) {
                new XPopup.Builder(activity)
                        .maxHeight(1200)//POP 弹窗APP最大高度
                        .hasShadowBg(false)//不显示阴影背景
                        .isDestroyOnDismiss(true)//消失时销毁弹窗
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_year)  // 依附于所点击的View
                        .popupPosition(PopupPosition.Bottom)//手动指定弹窗的位置
                        .asAttachList(
                                years
                                , null,
                                (position, text) -> {
                                    // Clearing both times first means a plain year or "全部" choice
                                    // carries an empty range, and only the period options below
                                    // fill them.
                                    startTime = "";
                                    stopTime = "";
                                    // The 7-day window runs from the start of the date
                                    // TimeUtil.getEndTimes(-6) returns to the end of today; the
                                    // 15-day option uses an offset of -14 in the same way.
                                    if (text.equals("7 天")) {
                                        startTime = TimeUtil.getEndTimes(-6) + " 00:00:00";
                                        stopTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                                    }
                                    if (text.equals("15 天")) {
                                        startTime = TimeUtil.getEndTimes(-14) + " 00:00:00";
                                        stopTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                                    }
                                    if (text.equals("时间区间")) {
                                        // The range picker works asynchronously: nothing is
                                        // cleared or requested until onChoseData returns the start
                                        // and end dates, and until then both times remain empty.
                                        PopUtils.newIntence().showTimeScreen(activity, -6, "", new OnSelectListenerImpl<String>() {

                                            @Override
                                            public void onChoseData(String s, String e) {
                                                // Each picked day is widened to whole days: the
                                                // start date gets 00:00:00 and the end date
                                                // 23:59:59. The label becomes "start 至 end" in all
                                                // period views.
                                                startTime = s + " 00:00:00";
                                                stopTime = e + " 23:59:59";
                                                // Old overlays are cleared before the new request so
                                                // that shapes from the previous period don't stay on
                                                // the map.
                                                aMap.clear();
                                                tv_year.setText(s + " 至 " + e);
                                                setBotTextTime(s + " 至 " + e);
                                                tv_year2.setText(s + " 至 " + e);
                                                tv_year3.setText(s + " 至 " + e);
                                                onSelectListener.onConfig(tabBean);
                                            }
                                        });
                                    } else {
                                        // For a year, "全部", "7 天" or "15 天", the option text
                                        // itself becomes the label, and the new data is requested
                                        // at once.
                                        aMap.clear();
                                        tv_year.setText(text);
                                        setBotTextTime(text);
                                        tv_year2.setText(text);
                                        tv_year3.setText(text);
                                        onSelectListener.onConfig(tabBean);
                                    }
                                },
                                0, R.layout.item_xpop)
                        .show();
            } else {
                com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
            }
        });
    }

    /**
     * Lets the host step back from city mode to the province map; in any other mode it does
     * nothing.
     */
    public void isProvinceMap() {
        if (qg_type == 3) {
            qg_type = 2;
            qg_switch();
        }
    }

    /**
     * Accepts a province only if some entry of provinceDataList contains the given name as a
     * substring; the first match's full name goes into tabBean.provinceName before switching to
     * city mode. An empty or null list, or no match, only shows the "not visited" toast.
     */
    private void goMap(String name) {
        if (ToolUtils.isList(provinceDataList)) {
            boolean isThere = false;
            for (AreList y : provinceDataList) {
                if (y.name.contains(name)) {
                    tabBean.provinceName = y.name;
                    isThere = true;
                    break;
                }
            }
            if (!isThere) {
                com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "对应检索年份，您还没去过" + name);
                return;
            }
            // City mode is entered through qg_switch, whose onConfig makes the host deliver that
            // province's cities to setChineMap.
            qg_type = 3;
            qg_switch();
        } else {
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "对应检索年份，您还没去过" + name);
        }
    }

    public CheckBox getCheck_showName() {
        return check_showName;
    }

    @Override
    public void onClick(View v) {
        // Only the two hint views are registered here, so other ids fall through without action.
        switch (v.getId()) {
            case R.id.tv_hint_china://地图切换
                // Re-clicking the province tab reuses its network check and mode switch instead of
                // repeating them.
                tv_two.performClick();
                break;
            case R.id.tv_hint:
                PopUtils.newIntence().showMessageDialogs(activity, "1.本页面足迹按照州地市添加、每年可添加一次，并且不得重复添加；\n2.可“编辑”下架已添加的州地市足迹。", null);
                break;
        }
    }

    /**
     * Publishes the loaded bean and the first chapter's id through the ValueYJTools singleton and
     * adopts that first chapter as tabBean; an empty chapter list makes get(0) throw. Type 0 shows
     * the province map directly, and Type 1 opens list mode.
     */
    public void setLoadDetailsNew(YJListBean t, int Type) {
        ValueYJTools.getInstance().YJBean = t;
        tabBean = t.travelNotesChapter.get(0);
        ValueYJTools.getInstance().chapterId = tabBean.chapterId;
        if (Type == 0) {
            // Type 0 bypasses qg_switch: it resets the views by hand, shows the province map with
            // the add button, and requests data for whatever qg_type currently holds.
            hideView();
            screenshot_layout.setVisibility(View.VISIBLE);
            chinaMapView.setVisibility(View.VISIBLE);
            lin_loc.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.VISIBLE);
            btn_add.setText("足迹添加");
            tabBean.qg_type = qg_type;
            onSelectListener.onConfig(tabBean);
        }
        if (Type == 1) {
            // The click is posted so that list mode runs on a later main-thread pass instead of
            // inside this call.
            tv_thr.post(() -> tv_thr.performClick());
        }
    }

    /**
     * Resets the screen to a baseline that each mode builds on: only the bottom counter row,
     * titled "足迹点", stays visible, and the share button is re-enabled with its active style. Mode
     * 1 later disables it again.
     */
    private void hideView() {
        tv_public_name.setText("足迹点");
        lin_bottom.setVisibility(View.VISIBLE);
        lin_h_count.setVisibility(View.GONE);
        map_layout.setVisibility(View.GONE);
        chinaMapView.setVisibility(View.GONE);
        lin_loc.setVisibility(View.GONE);
        rl_world.setVisibility(View.GONE);
        btn_add.setVisibility(View.GONE);
        tv_edit.setVisibility(View.GONE);
        check_showName.setVisibility(View.GONE);//图片模式选择“全部显示”
        recycle_city.setVisibility(View.GONE);
        tv_hint.setVisibility(View.GONE);
        btn_share.setBackgroundResource(R.drawable.round_ff9d3b_7);
        btn_share.setTextColor(activity.getResources().getColor(R.color.white));
        btn_share.setClickable(true);
    }

    //恢复标记7天前的时间
    private void standbyTime() {
        // Acts only after set7DayStandby has armed day7, and disarms it so that the snapshot is
        // restored at most once per arming.
        if (day7) {
            day7 = false;
            tv_year.setText(yearStandby);
            setBotTextTime(yearStandby);
            stopTime = stopTimeStandby;
            startTime = startTimeStandby;
        }
    }

    private int cityNum;
    private List<AreList> cityDataList;

    /**
     * Clears the map, resets views, highlights the tab for the current mode, reveals that mode's
     * views, and then requests data. The data arrives later through setChineMap, which branches on
     * the same qg_type.
     */
    private void qg_switch() {
        aMap.clear();
        hideView();
        // All three tabs are reset to the normal color before one is highlighted; city mode 3
        // highlights the province tab, and modes 5 to 7 highlight none.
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
        // The add button and mode bar are visible by default; mode 1 hides the bar and list mode 4
        // hides the add button.
        btn_add.setVisibility(View.VISIBLE);
        lin_top.setVisibility(View.VISIBLE);
        tv_year_name.setText("年份：");
        if (qg_type == 1) {
            rl_world.setVisibility(View.VISIBLE);

            btn_share.setBackgroundResource(R.drawable.selector_btn7_hui);
            btn_share.setTextColor(activity.getResources().getColor(R.color.color999999));
            btn_share.setClickable(false);
            lin_top.setVisibility(View.GONE);
        }
        if (qg_type == 2) {//省份地图
            lin_year.setVisibility(View.VISIBLE);
            chinaMapView.setVisibility(View.VISIBLE);
            lin_loc.setVisibility(View.VISIBLE);
            tv_year_name.setText("时长：");
        }
        if (qg_type == 3) {
            map_layout.setVisibility(View.VISIBLE);
            lin_h_count.setVisibility(View.GONE);
            recycle_city.setVisibility(View.VISIBLE);
        }
        if (qg_type == 4) {//列表模式（无限制）
            lin_year.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.GONE);
            tv_year_name.setText("时长：");
        }
        if (qg_type == 5) {//图片模式
            lin_year.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);
            lin_bottom.setVisibility(View.GONE);
            tv_public_name.setText("图片数");
            //年
            selectYearDate();
        }
        if (qg_type == 6) {//拍摄地
            lin_year.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);
            check_showName.setVisibility(View.VISIBLE);//图片模式选择“全部显示”
            lin_bottom.setVisibility(View.GONE);
            tv_public_name.setText("拍摄地");
            //年
            selectYearDate();
        }
        if (qg_type == 7) {//城市列表
            map_layout.setVisibility(View.VISIBLE);
            lin_h_count.setVisibility(View.GONE);
            recycle_city.setVisibility(View.VISIBLE);
        }
        // The mode is stamped into tabBean before onConfig so that the host fetches data for the
        // new mode.
        tabBean.qg_type = qg_type;
        onSelectListener.onConfig(tabBean);
    }

    /**
     * Routes data by the current mode: 1 colors the world map and fills the country grid, 2 colors
     * provinces, 3 draws a province with its cities, and 7 draws cities only. Other modes ignore
     * the call.
     */
    public void setChineMap(List<AreList> dataList) {
        if (qg_type == 1) {
            // Works on a copy so that removing China from the grid list leaves dataList intact for
            // coloring the world map below.
            List<AreList> data = new ArrayList<>(dataList);
            //截取中国
            AreList guo = null;
            // The last entry named "中国" is taken out of the grid, and the China hint shows only
            // when one was found.
            for (AreList y : dataList) {
                if (y.name.equals("中国")) {
                    guo = y;
                }
            }
            if (guo != null) {
                tv_hint_china.setVisibility(View.VISIBLE);
                data.remove(guo);
            } else {
                tv_hint_china.setVisibility(View.GONE);
            }
            // Uses one column per country, up to four. For example, two countries give two
            // columns, five give four, and an empty list gives one.
            if (ToolUtils.isList(data))
                recycle_countries.setLayoutManager(new GridLayoutManager(activity, Math.min(data.size(), 4)));
            else
                recycle_countries.setLayoutManager(new GridLayoutManager(activity, 1));

            // At four columns, 16 items fill four rows, so up to 16 the grid wraps its content;
            // beyond that it is fixed at 70dp and scrolls.
            if (data.size() <= 16)
                recycle_countries.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                recycle_countries.getLayoutParams().height = ScreenUtil.dip2px(activity, 70);
            countriesListAdapter.setData(data);
            //变色
            if (ToolUtils.isList(dataList)) {
                int colorMap = activity.getResources().getColor(R.color.color_go_map);
                int colorMaps = activity.getResources().getColor(R.color.white);
                List<ProvinceModel> provincesList = worldMapView.getChinaMapModel().getProvincesList();
                boolean QiTaQuYu = false;
                // Every world shape is checked against every visited country: a shape whose
                // getNationName equals a country name gets the visited fill and a white label. A
                // match on "中国" arms the extra pass below.
                for (ProvinceModel provinceModel : provincesList) {
                    for (AreList y : dataList) {
                        String name = y.getName();
                        if (!TextUtils.isEmpty(provinceModel.getName())) {
                            if (ToolUtils.getNationName(provinceModel.getName()).equals(name)) {
                                provinceModel.setColor(colorMap);
                                provinceModel.setNameColor(colorMaps);
                                if (name.equals("中国")) {
                                    QiTaQuYu = true;
                                }
                            }
                        }
                    }
                }
                // When China is visited, the shapes DiaoYuDao, ChiWeiDao and jiuduanxian and the
                // one whose nation name is "台湾省" are also filled; the three named ones get their
                // border in the fill color.
                if (QiTaQuYu) {
                    for (ProvinceModel provinceModel : provincesList) {
                        if (!TextUtils.isEmpty(provinceModel.getName())) {
                            if (ToolUtils.getNationName(provinceModel.getName()).equals("台湾省")) {
                                provinceModel.setColor(colorMap);
                                provinceModel.setNameColor(colorMaps);
                            }
                        }
                        if (!TextUtils.isEmpty(provinceModel.getName())) {
                            if (provinceModel.getName().equals("DiaoYuDao")) {//钓鱼岛
                                provinceModel.setColor(colorMap);
                                provinceModel.setNormalBorderColor(colorMap);
                            }
                        }
                        if (!TextUtils.isEmpty(provinceModel.getName())) {
                            if (provinceModel.getName().equals("ChiWeiDao")) {//赤尾岛
                                provinceModel.setColor(colorMap);
                                provinceModel.setNormalBorderColor(colorMap);
                            }
                        }
                        if (!TextUtils.isEmpty(provinceModel.getName())) {
                            if (provinceModel.getName().equals("jiuduanxian")) {//九段线
                                provinceModel.setColor(colorMap);
                                provinceModel.setNormalBorderColor(colorMap);
                            }
                        }
                    }
                }
            }
            //刷新
            worldMapView.notifyDataChanged();
        }
        //省份地图
        else if (qg_type == 2) {
            // Kept for goMap, so that only provinces present in this period's data can be opened.
            provinceDataList = dataList;
            //变色
            int colorMap1 = activity.getResources().getColor(R.color.white);
            int colorMap2 = activity.getResources().getColor(R.color.color999999);
            List<ProvinceModel> provincesList = chinaMapView.getChinaMapModel().getProvincesList();
            // Every province is reset to a white fill and grey name first, so provinces visited
            // only in an earlier period lose their color.
            for (ProvinceModel provinceModel : provincesList) {
                provinceModel.setColor(colorMap1);
                provinceModel.setNameColor(colorMap2);
            }
            //变色
            if (ToolUtils.isList(dataList)) {
                int colorMap3 = activity.getResources().getColor(R.color.color_go_map);
                int colorMaps3 = activity.getResources().getColor(R.color.white);
                provincesList = chinaMapView.getChinaMapModel().getProvincesList();
                // A province is highlighted when a data name contains its shape name as a
                // substring, matching the substring test in goMap.
                for (ProvinceModel provinceModel : provincesList) {
                    for (AreList areList : dataList) {
                        if (!TextUtils.isEmpty(provinceModel.getName()))
                            if (areList.name.contains(provinceModel.getName())) {
                                provinceModel.setColor(colorMap3);
                                provinceModel.setNameColor(colorMaps3);
                            }
                    }
                }
            }
            chinaMapView.notifyDataChanged();
            // Handles an empty result. With "全部" selected, getYear returns "" and a guidance
            // dialog opens. On the first empty result for the current year, the view switches once
            // to all years, which requests again. Otherwise a toast appears, except in "全部".
            if (!ToolUtils.isList(dataList)) {
                //省份
                if (getYear().isEmpty())
                    PopUtils.newIntence().showAppMsg(activity, "您“有点懒”，还没有打点足迹…",
                            "首页，点击“+”打点足迹并保存，\n即可标识您去过的国家、省份、州地市；\n也可在此页面通过图片添加曾经的足迹…\n\n可选择年份或者全部年份，显示足迹、分享足迹！", 80);
                //首次加载当前年份无足迹时，切换为全部年份
                if (getYear().equals(String.valueOf(TimeUtil.getCurrentYear())) && firstLoad) {
                    firstLoad = false;
                    setAllYears();
                } else {
                    if (!getYear().isEmpty())
                        com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "尚无您的国家-省地市足迹…");
                }
            }
        }
        //城市模式数据
        else if (qg_type == 3) {
            // Each visited city is searched and filled separately, then the province outline is
            // searched to build the city grid and move the camera; all results arrive
            // asynchronously in any order.
            cityDataList = dataList;
            for (AreList areList : dataList) {
                searchCity(areList.getName());
            }
            // The four municipality names are mapped to a "…城区" keyword for the outline search;
            // any other province is searched by its stored full name.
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
            if (!ToolUtils.isList(dataList))
                com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "当前年份" + tabBean.provinceName + "无足迹…");
        }
        //城市列表的从省份回显数据
        else if (qg_type == 7) {
            // cityNum counts successful responses from this batch, so it is reset before the
            // searches start; the camera first zooms to level 4 and is then fitted when the count
            // reaches the list size.
            cityNum = 0;
            cityDataList = dataList;
            zgCityListAdapter.setData(dataList);
            // Applies the same 16-item rule as the country grid: wrap up to four full rows,
            // otherwise fixed at 70dp.
            if (cityDataList.size() <= 16)
                recycle_city.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                recycle_city.getLayoutParams().height = ScreenUtil.dip2px(activity, 70);
            //全国范围
            aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
            for (AreList y : dataList)
                searchCity2(y.getName());
            if (!ToolUtils.isList(dataList))
                com.garvonor.wheretogo.utils.ToastUtils.showShort(activity, "尚无州地市足迹…");
        }
    }

    /**
     * 城市列表的从省份回显数据
     */
    private void searchCity2(String name) {
        // Finds one city's boundary, fills it on the map, and counts the response toward cityNum
        // so that the batch started in mode 7 can fit the camera when the last city arrives.
        Log.e("map===", name);
        try {
            DistrictSearch search = new DistrictSearch(activity);
            DistrictSearchQuery query = new DistrictSearchQuery();
            query.setKeywords(name);
            query.setShowBoundary(true);
            search.setQuery(query);
            search.setOnDistrictSearchListener(districtResult -> {
                // Only error code 1000 is drawn; any other code just logs "获取数据失败". An empty
                // district list returns before cityNum is incremented, so that city never counts
                // toward the total.
                if (districtResult.getAMapException().getErrorCode() == 1000) {
                    if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // Counted once per response, before the polylines are parsed, so a district
                    // with several outline pieces still counts as one city.
                    cityNum++;
                    DistrictItem districtItem = districtResult.getDistrict().get(0);
                    String[] polylines = districtItem.districtBoundary();//该行政区的边界数据由经纬度点串组成(以分号分开)
                    if (polylines.length != 0) {
                        for (String polyline : polylines) {
                            List<LatLng> dataList = new ArrayList<>();//需要把他转成对象
                            // Each boundary string holds points separated by ";" and each point is
                            // "longitude,latitude"; index 1 becomes the LatLng latitude and index
                            // 0 the longitude.
                            String[] strmap = polyline.split(";");
                            //解析经纬度，并且转换为地图上的点
                            for (String value : strmap) {
                                String[] strzhong = value.split(",");
                                //汇成点的集合
                                LatLng latLng = new LatLng(Double.parseDouble(strzhong[1]), Double.parseDouble(strzhong[0]));
                                dataList.add(latLng);
                                // The bounds builder is local to this response, so it only ever
                                // holds this city's points.
                                builder.include(latLng);
                            }
                            PolygonOptions polygonOptions = new PolygonOptions();
                            polygonOptions.addAll(dataList);
                            polygonOptions.strokeWidth(3);
                            polygonOptions.fillColor(ToolUtils.showColor(activity, R.color.color_go_map));
                            polygonOptions.strokeColor(ToolUtils.showColor(activity, R.color.map_track1));
                            aMap.addPolygon(polygonOptions);
                            // Checked inside the polyline loop: once this response completes the
                            // count, the camera animates after each of its pieces, with 40dp
                            // padding around the bounds collected so far.
                            if (cityDataList.size() == cityNum) {
                                //缩放到边界范围
                                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 40)));
                            }
                        }
                    }
                } else {
                    Log.e("map===", "获取数据失败");
                }
            });
            // Returns at once; the listener above runs when the result arrives, after setChineMap
            // has returned.
            search.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same boundary parsing and fill as searchCity2 but with no counter and no camera move; in
     * city mode the camera is set by searchProvinces instead.
     */
    private void searchCity(String name) {
        Log.e("map===", name);
        try {
            DistrictSearch search = new DistrictSearch(activity);
            DistrictSearchQuery query = new DistrictSearchQuery();
            query.setKeywords(name);
            query.setShowBoundary(true);
            search.setQuery(query);
            search.setOnDistrictSearchListener(districtResult -> {
                if (districtResult.getAMapException().getErrorCode() == 1000) {
                    if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    DistrictItem districtItem = districtResult.getDistrict().get(0);
                    String[] polylines = districtItem.districtBoundary();//该行政区的边界数据由经纬度点串组成(以分号分开)
                    if (polylines.length != 0) {
                        for (String polyline : polylines) {
                            List<LatLng> dataList = new ArrayList<>();//需要把他转成对象
                            String[] strmap = polyline.split(";");
                            //解析经纬度，并且转换为地图上的点
                            for (String value : strmap) {
                                String[] strzhong = value.split(",");
                                //汇成点的集合
                                LatLng latLng = new LatLng(Double.parseDouble(strzhong[1]), Double.parseDouble(strzhong[0]));
                                dataList.add(latLng);
                                builder.include(latLng);
                            }
                            PolygonOptions polygonOptions = new PolygonOptions();
                            polygonOptions.addAll(dataList);
                            polygonOptions.strokeWidth(3);
                            polygonOptions.fillColor(ToolUtils.showColor(activity, R.color.color_go_map));
                            polygonOptions.strokeColor(ToolUtils.showColor(activity, R.color.map_track1));
                            aMap.addPolygon(polygonOptions);
                        }
                    }
                } else {
                    Log.e("map===", "获取数据失败");
                }
            });
            search.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a province outline, fills the city grid with its subdivisions, and fits the camera.
     * The builder is created outside the callback, so it collects every point of the outline
     * before the final animate.
     */
    private void searchProvinces(String name) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try {
            DistrictSearch search = new DistrictSearch(activity);
            DistrictSearchQuery query = new DistrictSearchQuery();
            query.setKeywords(name);
            query.setShowBoundary(true);
            search.setQuery(query);
            search.setOnDistrictSearchListener(districtResult -> {
                if (districtResult.getAMapException().getErrorCode() == 1000) {
                    if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                    List<DistrictItem> children = districtResult.getDistrict();
                    DistrictItem districtItem = children.get(0);
                    String[] polylines = districtItem.districtBoundary();//该行政区的边界数据由经纬度点串组成(以分号分开)
                    // If the province has exactly one subdivision, the grid lists that
                    // subdivision's own children instead, so a wrapper level is skipped.
                    List<DistrictItem> list = districtItem.getSubDistrict();
                    if (list.size() == 1) {//只有一个下级区划时，取其下级
                        list = list.get(0).getSubDistrict();
                    }
                    List<AreList> dataList = new ArrayList<>();
                    for (DistrictItem item : list) {
                        AreList val = new AreList();
                        val.setName(item.getName());
                        val.setId(item.getAdcode());
                        dataList.add(val);
                    }
                    // Subdivisions whose names exactly equal a visited city name in cityDataList
                    // are marked selected; this comparison uses equals, unlike the substring tests
                    // for provinces.
                    for (AreList areList : dataList) {
                        for (AreList yune : cityDataList) {
                            if (areList.getName().equals(yune.getName()))
                                areList.setSelect(true);
                        }
                    }
                    //设置数据
                    ToolUtils.citySort(dataList);
                    zgCityListAdapter.setData(dataList);
                    // Applies the same 16-item height rule as the other grids.
                    if (dataList.size() <= 16)
                        recycle_city.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    else
                        recycle_city.getLayoutParams().height = ScreenUtil.dip2px(activity, 70);
                    if (polylines.length != 0) {
                        for (String polyline : polylines) {
                            List<LatLng> dataList1 = new ArrayList<>();//需要把他转成对象
                            String[] strmap = polyline.split(";");
                            //解析经纬度，并且转换为地图上的点
                            for (String value : strmap) {
                                String[] strzhong = value.split(",");
                                //汇成点的集合
                                LatLng latLng = new LatLng(Double.parseDouble(strzhong[1]), Double.parseDouble(strzhong[0]));
                                dataList1.add(latLng);
                                builder.include(latLng);
                            }
                            PolygonOptions polygonOptions = new PolygonOptions();
                            polygonOptions.addAll(dataList1);
                            // The province outline is a thick line of width 10 with a transparent
                            // fill, so the filled city shapes drawn by searchCity stay visible
                            // inside it.
                            polygonOptions.strokeWidth(10);
                            polygonOptions.strokeColor(ToolUtils.showColor(activity, R.color.color_lv));
                            polygonOptions.fillColor(ToolUtils.showColor(activity, R.color.transparent));
                            aMap.addPolygon(polygonOptions);
                        }
                    }
                    //缩放到边界范围
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
                } else {
                    Log.e("map===", "获取数据失败");
                }
            });
            search.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the four counters with country, province, city and total counts; a null bean leaves
     * them unchanged. Unlike showCount(NearbyImageBean), it does not cache the bean and uses
     * getSumCount for the last counter.
     */
    public void setAddressCount(NearbyImageBean footprintCarData) {
        if (footprintCarData == null) return;
        tv_state_count.setText(String.valueOf(footprintCarData.getCountryCount()));
        tv_province_count.setText(String.valueOf(footprintCarData.getProvinceCount()));
        tv_city_count.setText(String.valueOf(footprintCarData.getCityCount()));
        tv_public_count.setText(String.valueOf(footprintCarData.getSumCount()));
    }

    /**
     * Splits a comma-separated name list into rows of a bottom dialog; empty or null data opens
     * the dialog with no rows, and a row selection does nothing.
     */
    public void showCount(String title, String data) {
        List<CommonType> dataList = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            String[] strValuet = data.split(",");
            for (String value : strValuet)
                dataList.add(new CommonType(value, ""));
        }
        PopUtils.newIntence().showBottomDialog(activity, dataList, title, 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType item) {

            }
        });
    }

    /**
     * Caches the bean for showCount(String) and uses getLocCount for the last counter; with null,
     * the cache is cleared but the counters keep their old text.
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

    private String getValueString(int val) {
        return String.valueOf(val);
    }

    /**
     * The title picks which cached comma-separated name list to show. An unknown title or no
     * cached bean gives an empty dialog; for example, "a,b" gives two rows.
     */
    public void showCount(String title) {
        List<CommonType> dataList = new ArrayList<>();
        if (footprintCarData != null) {
            String data = null;
            switch (title) {
                case "我的足迹-国家":
                    data = footprintCarData.getCountryName();
                    break;
                case "我的足迹-省":
                    data = footprintCarData.getProvinceName();
                    break;
                case "我的足迹-州地市":
                    data = footprintCarData.getCityName();
                    break;
                case "我的足迹-拍摄地":
                    data = footprintCarData.getLocName();
                    break;
            }
            if (!TextUtils.isEmpty(data)) {
                String[] strValuet = data.split(",");
                for (String value : strValuet)
                    dataList.add(new CommonType(value, ""));
            }
        }
        PopUtils.newIntence().showBottomDialog(activity, dataList, title, 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType item) {

            }
        });
    }

    /**
     * 初始为当前年份
     */
    public void setYears() {
        // Resets the range to empty and every label to the current year without requesting data,
        // so the caller decides when to reload.
        startTime = "";
        stopTime = "";
        tv_year.setText("" + TimeUtil.getCurrentYear());
        setBotTextTime("" + TimeUtil.getCurrentYear());
        tv_year2.setText("" + TimeUtil.getCurrentYear());
        tv_year3.setText("" + TimeUtil.getCurrentYear());
    }

    /**
     * null before any choice, "" when a whole year or "全部" is chosen, and otherwise a date
     * followed by 00:00:00 or 23:59:59.
     */
    private String startTime, stopTime;

    /**
     * Snapshot taken by set7DayStandby and put back by standbyTime when the user switches to map
     * or province mode or opens the full footprint screen.
     */
    private String startTimeStandby, stopTimeStandby, yearStandby;
    private boolean day7 = false;
    private final int cityHeight = 70;

    //标记7天内
    public void set7DayStandby() {
        // Saves the current range and label and arms day7; call it before set7Day so that the
        // user's own period can be restored later.
        startTimeStandby = startTime;
        stopTimeStandby = stopTime;
        yearStandby = tv_year.getText().toString();
        day7 = true;
    }

    /**
     * 设置为7天内
     */
    public void set7Day() {
        // Only sets the labels and the 7-day range; it neither arms day7 nor calls onConfig, so
        // the host must reload itself.
        tv_year.setText("7 天");
        setBotTextTime("7 天");
        tv_year2.setText("7 天");
        tv_year3.setText("7 天");
        startTime = TimeUtil.getEndTimes(-6) + " 00:00:00";
        stopTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
    }

    /**
     * 设置年份
     */
    public void setUpdateYears(SaveTimeBean timeBean) {
        // Applies a period returned from another screen, with its title, start and end, and
        // immediately requests data for it.
        tv_year.setText(timeBean.title);
        setBotTextTime(timeBean.title);
        tv_year2.setText(timeBean.title);
        tv_year3.setText(timeBean.title);
        startTime = timeBean.startTime;
        stopTime = timeBean.stopTime;
        onSelectListener.onConfig(tabBean);
    }

    /**
     * 设置全部年
     */
    public void setAllYears() {
        // Only the labels change to "全部"; startTime and stopTime keep their current values.
        tv_year.setText("全部");
        setBotTextTime("全部");
        tv_year2.setText("全部");
        tv_year3.setText("全部");
        onSelectListener.onConfig(tabBean);
    }

    /**
     * Maps the label "全部" to "" so that callers get an empty year filter for all years; any other
     * label, including "7 天" or a date range, is returned as shown.
     */
    public String getYear() {
        String text = ToolUtils.getString(tv_year.getText().toString());
        return text.equals("全部") ? "" : text;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setFootprintCardDate(FootprintYearBean footprintCardDate) {
        this.footprintYearBean = footprintCardDate;
        selectYearDate();
    }

    /**
     * 切换模式的年份数据
     */
    private void selectYearDate() {
        // Rebuilds the picker from the year list for mode 5 or 6; in any other mode qData stays
        // null and years is left as it was. For example, names "A" and "B" without the current
        // year give "全部", the current year, "A", "B".
        if (footprintYearBean == null) return;
        List<String> qSource = new ArrayList<>();
        List<FootprintYearBean> qData = null;
        if (qg_type == 5)
            qData = footprintYearBean.getFootprintDate1();
        else if (qg_type == 6)
            qData = footprintYearBean.getFootprintDate2();
        if (qData == null) return;
        for (FootprintYearBean y : qData)
            qSource.add(y.getName());
        // The current year is detected by a substring test on the list's toString form, and it is
        // inserted only when that test fails.
        if (!qSource.toString().contains(defaultYear))
            qSource.add(0, defaultYear);
        qSource.add(0, "全部");
        //init
        years = new String[qSource.size()];
        for (int j = 0; j < qSource.size(); j++) {
            years[j] = qSource.get(j);
        }
    }

    /**
     * 切换模式的年份数据
     */
    public void setYear(List<AreList> list) {
        // Rebuilds the picker from the given names, treating null as an empty list. In modes 2 and
        // 4 the options "7 天", "15 天" and "时间区间" come first; for example, names "X" and "Y" give
        // those three, then "X", "Y".
        if (list == null) list = new ArrayList<>();
        List<String> qSource = new ArrayList<>();
        for (AreList y : list)
            qSource.add(y.name);
        if (qg_type == 4 || qg_type == 2) {
            qSource.add(0, "时间区间");
            qSource.add(0, "15 天");
            qSource.add(0, "7 天");
        }
        //init
        years = new String[qSource.size()];
        for (int j = 0; j < qSource.size(); j++) {
            years[j] = qSource.get(j);
        }
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    /**
     * The dialog and its adapter are built on first use and reused afterwards; each call only
     * swaps the data, and both buttons just dismiss it.
     */
    public void showList(List<AreList> data) {
        if (moreDialog == null) {
            moreDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_list_shengfen, null);
            RecyclerView recycle = view.findViewById(R.id.recycle);//省份
            recycle.setLayoutManager(new LinearLayoutManager(activity));
            listNameAdapter = new ListNameAdapter(activity, new OnAdapterClickListenerImpl());
            recycle.setAdapter(listNameAdapter);
            //操作
            view.findViewById(R.id.tv_config).setOnClickListener(v -> moreDialog.dismiss());
            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> moreDialog.dismiss());
            ToolUtils.setDialogBottomSetting(moreDialog, view, Gravity.BOTTOM);
        }
        listNameAdapter.setData(data);
        moreDialog.show();
    }

    /**
     * Converts the period label for the two bottom labels: "15 天" becomes "15 天内", "7 天" becomes
     * "7天内", "全部" becomes "全部年份", and any year or range text is shown unchanged.
     */
    private void setBotTextTime(String yearStr) {
        //底部显示的时间
        switch (yearStr) {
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
                tv_select_year.setText(yearStr);
                tv_select_year2.setText(yearStr);
                break;
        }
    }
}
