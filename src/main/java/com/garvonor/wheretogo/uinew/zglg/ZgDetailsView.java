/*
 * Drives a travel-notes footprint screen inside a given root view. A horizontal chapter tab bar
 * picks a chapter, and that chapter's isFixed value decides which panels are shown: the China
 * province map, the AMap layer, the count rows, the lists or a fragment frame. In the "places
 * been" chapter, the mode number qg_type picks a sub-view, and qg_switch first hides everything
 * through hideView and then shows only that mode's panels. Each tab or mode change copies qg_type
 * into the chosen YJListBean and calls onSelectListener.onConfig, and the caller answers by
 * pushing data back through setChineMap, showCount, setAddressCount, setFootprintCardDate and
 * setYear. Drilling into a province runs asynchronous AMap district searches that draw boundary
 * polygons and fill the city grid.
 */
package com.garvonor.wheretogo.uinew.zglg;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.adaprer.CountriesListAdapter;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJTopTabAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.home.adapter.CityListAdapter;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.chinamapview.model.ChinaMapModel;
import com.garvonor.wheretogo.view.chinamapview.model.ProvinceModel;
import com.garvonor.wheretogo.view.chinamapview.view.ChinaMapView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：地图足迹
 */
public class ZgDetailsView implements View.OnClickListener {

    /**
     * Serves as the context for resources, toasts, XPopup dialogs and every DistrictSearch created
     * here.
     */
    private final Activity activity;
    private final AMap aMap;
    private final View view;
    private ChinaMapView chinaMapView;
    private RadioGroup rg_select;
    private RadioButton rb_two;
    /**
     * Values 4, 5 and 6 come from the rb_thr, rb_for and rb_five radio buttons. Value 3 is only
     * reached by drilling into a province through goMap. The current value is copied into
     * tabBean.qg_type before every onConfig call.
     */
    private int qg_type = 2; /// 1 手动 2国/省  3 国/省 下 的市
    private FrameLayout frame;
    private RecyclerView recycle_countries;
    private RecyclerView recycle_city;

    //底部
    private RelativeLayout screenshot_layout;

    private TextView tv_state_count;
    private TextView tv_province_count;
    private TextView tv_city_count;
    private TextView tv_public_count;

    private TextView tv_public_name;
    private LinearLayout lin_loc;
    private TextView tv_province;
    private RecyclerView recycle_tab;
    private YJTopTabAdapter tabAdapter;
    private LinearLayoutManager linearLayoutManager;
    private CountriesListAdapter countriesListAdapter;
    private CityListAdapter zgCityListAdapter;
    private YJListBean tabBean;
    private RelativeLayout map_layout;
    private LinearLayout lin_bottom;
    private LinearLayout lin_h_count;
    private LinearLayout hs_rg_select;
    private CheckBox check_showName;
    private TextView tv_year;

    private LinearLayout lin_v_count;
    private LinearLayout lin_year;

    private TextView btn_footprintNumber;
    private TextView btn_share;
    private TextView btn_add;
    /**
     * Only changes layout in selectTab: with 1, the year row gets a 40dp top margin on the
     * footprint chapter.
     */
    private int type; //1 个人主页 2其他人主页
    private LinearLayout tv_edit;


    private final OnTravelListenerImpl<Object> onSelectListener;
    /**
     * Assigned only while qg_type is 2 (in setChineMap). goMap checks clicked province names
     * against it, so it stays null until the first province-level result arrives.
     */
    private List<AreList> provinceDataList;
    /**
     * Assigned in city mode just before searchProvinces starts. The asynchronous province callback
     * reads it to mark which sub-districts were visited.
     */
    private List<AreList> cityDataList;
    /**
     * Collects every boundary point drawn so the camera can fit them. searchProvinces replaces it
     * with a new builder, and both search callbacks add to whichever builder is current. City
     * points that arrive before the province callback are therefore part of that camera fit.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * Options for the year picker. It stays null until selectYearDate or setYear fills it, and the
     * year click handler refuses to open the picker while it is null.
     */
    private String[] years;

    /**
     * Static, so it is shared by all instances. It is set true on init and on entering province
     * mode, and set false when the user picks a year from the list.
     */
    public static boolean switchYear;
    /**
     * Computed once at construction. selectYearDate adds it to the picker when the loaded names
     * lack it.
     */
    private final String defaultYear = String.valueOf(TimeUtil.getCurrentYear());
    private FootprintYearBean footprintYearBean;
    private NearbyImageBean footprintCarData;

    /**
     * Binds every view and listener at once, so the root view must contain all the ids used in
     * initView and the listener must be non-null.
     */
    public ZgDetailsView(Activity activity, View view, AMap aMap, int type, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.aMap = aMap;
        this.type = type;
        this.onSelectListener = onSelectListener;
        initView();
    }

    private void initView() {
        switchYear = true;
        screenshot_layout = (RelativeLayout) view.findViewById(R.id.screenshot_layout);
        map_layout = (RelativeLayout) view.findViewById(R.id.map_layout);
        lin_h_count = (LinearLayout) view.findViewById(R.id.lin_h_count);
        lin_v_count = (LinearLayout) view.findViewById(R.id.lin_v_count);
        //底部Tab
        recycle_tab = (RecyclerView) view.findViewById(R.id.recycle_tab);
        // Kept in a field because each tab change scrolls through it with
        // ToolUtils.smoothScrollBy.
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recycle_tab.setLayoutManager(linearLayoutManager);
        // A tab click scrolls the bar to that tab, takes its bean as the current chapter and
        // rebuilds the panels through selectTab.
        tabAdapter = new YJTopTabAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int chosePositon) {
                ToolUtils.smoothScrollBy(linearLayoutManager, recycle_tab, chosePositon);
                tabBean = tabAdapter.getChoseData(chosePositon);
                selectTab();
            }
        });
        recycle_tab.setAdapter(tabAdapter);
        frame = (FrameLayout) view.findViewById(R.id.frame);
        recycle_countries = view.findViewById(R.id.recycle_countries);
        recycle_countries.setLayoutManager(new LinearLayoutManager(activity));
        countriesListAdapter = new CountriesListAdapter(activity, new OnAdapterClickListenerImpl());
        recycle_countries.setAdapter(countriesListAdapter);
        recycle_city = view.findViewById(R.id.recycle_city);
        // Four columns, so the 16-item threshold in searchProvinces equals four full rows.
        recycle_city.setLayoutManager(new GridLayoutManager(activity, 4));
        zgCityListAdapter = new CityListAdapter(activity, new OnAdapterClickListenerImpl());
        recycle_city.setAdapter(zgCityListAdapter);
        //国省/省市 当前定位
        lin_loc = (LinearLayout) view.findViewById(R.id.lin_loc);
        tv_province = (TextView) view.findViewById(R.id.tv_province);
        // Prefills the location row with the located province, so tapping that row drills into the
        // user's current province.
        tv_province.setText(AliMapLocation.getSingleton().getProvince());
        //地图
        chinaMapView = view.findViewById(R.id.china_map);
        // Greys out every province border and name once at startup; notifyDataChanged makes the
        // map redraw with these colours.
        ChinaMapModel chinaMapModel = chinaMapView.getChinaMapModel();
        chinaMapModel.setShowName(true);
        List<ProvinceModel> provincesList = chinaMapModel.getProvincesList();
        for (ProvinceModel provinceModel : provincesList) {
            provinceModel.setNormalBorderColor(activity.getResources().getColor(R.color.color999999));
            provinceModel.setNameColor(activity.getResources().getColor(R.color.color999999));
        }
        chinaMapView.notifyDataChanged();
        // Tapping a province name on the China map drills into that province through goMap.
        chinaMapView.setOnProvinceClickLisener(provinceName -> {
            goMap(provinceName);
        });
        lin_loc.setOnClickListener(v -> {
            goMap(tv_province.getText().toString());
        });
        //国/省/市切换
        hs_rg_select = view.findViewById(R.id.hs_rg_select);
        rg_select = view.findViewById(R.id.rg_select);
        RadioButton rb_one = view.findViewById(R.id.rb_one);
        rb_two = view.findViewById(R.id.rb_two);
        // rb_two uses a click listener instead of the checked-change listener, so tapping it again
        // while already checked still fires. This is how city mode 3 returns to province mode 2.
        rb_two.setOnClickListener(v -> {
            qg_type = 2;
            qg_switch();
        });
        RadioButton rb_thr = view.findViewById(R.id.rb_thr);
        // Maps the other radio buttons to modes. Checking rb_two falls into the else branch and
        // returns, so qg_switch runs only once, through the click listener above.
        rg_select.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_one) {
                //手动转地图
                qg_type = 1;
            } else if (checkedId == R.id.rb_thr) {
                //标记卡片
                qg_type = 4;
            } else if (checkedId == R.id.rb_for) {
                //图片数
                qg_type = 5;
            } else if (checkedId == R.id.rb_five) {
                //拍摄地
                qg_type = 6;
            } else {
                return;
            }
            qg_switch();
        });
        //底部
        tv_state_count = (TextView) view.findViewById(R.id.tv_state_count);
        tv_province_count = (TextView) view.findViewById(R.id.tv_province_count);
        tv_city_count = (TextView) view.findViewById(R.id.tv_city_count);
        tv_public_count = (TextView) view.findViewById(R.id.tv_public_count);
        //右侧
        btn_footprintNumber = (TextView) view.findViewById(R.id.btn_footprintNumber);
        view.findViewById(R.id.tv_hint).setOnClickListener(this);
        btn_share = (TextView) view.findViewById(R.id.btn_share);
        btn_add = (TextView) view.findViewById(R.id.btn_add);

        tv_edit = (LinearLayout) view.findViewById(R.id.tv_edit);
        lin_year = (LinearLayout) view.findViewById(R.id.lin_year);
        lin_bottom = (LinearLayout) view.findViewById(R.id.lin_bottom);
        tv_public_name = (TextView) view.findViewById(R.id.tv_public_name);
        tv_year = (TextView) view.findViewById(R.id.tv_year);
        check_showName = (CheckBox) view.findViewById(R.id.check_showName);
        // Toggling place names does not redraw anything here. It asks the caller to reload the
        // current chapter through onConfig.
        check_showName.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectListener.onConfig(tabBean));

        tv_year.setOnClickListener(v -> {
            // Blocks the picker when there is no network or when no year list has been loaded yet.
            if (!NetworkUtils.isNetworkConnected(activity) || null == years) {
                ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
                return;
            }

            // Attaches a list popup below the year text, with a maximum height of 1200 pixels. The
            // popup is destroyed when dismissed.
            new XPopup.Builder(activity)
                    .maxHeight(1200)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .atView(tv_year)  // 依附于所点击的View
                    .popupPosition(PopupPosition.Bottom)  //手动指定弹窗的位置
                    .asAttachList(years, null,
                            (position, text) -> {
                                // Marks the year as user-chosen and clears the map overlays. It
                                // then stores the chosen text, which getYear will read, and asks
                                // the caller to reload the chapter.
                                switchYear = false;
                                aMap.clear(true);
                                tv_year.setText(text);
                                onSelectListener.onConfig(tabBean);
                            }, 0, R.layout.item_xpop)
                    .show();
        });
    }

    /**
     * Called while a province is being configured. It acts only when the country/province button
     * is checked and the view is drilled into a province (mode 3), and then returns to province
     * mode 2.
     */
    public void isProvinceMap() {  //省份配置时 判断
        if (rb_two.isChecked()) {  //国省
            if (qg_type == 3) {  //下钻省 到 自动转
                qg_type = 2;
                qg_switch();
            }
        }
    }

    /**
     * Uses the first loaded province whose name contains the clicked name; for example "广东"
     * matches "广东省". The full loaded name is stored in tabBean.provinceName and the mode switches
     * to 3. A null or empty list, or no match, only shows a toast. tabBean must already be set.
     */
    private void goMap(String name) {
        if (ToolUtils.isList(provinceDataList)) {
            boolean isList = false;
            for (AreList areList : provinceDataList) {
                if (areList.name.contains(name)) {
                    isList = true;
                    tabBean.provinceName = areList.name;
                    break;
                }
            }
            if (!isList) {
                ToastUtils.showShort(activity, "对应检索年份，您还没去过" + name);
                return;
            }
            qg_type = 3;
            qg_switch();

        } else {
            ToastUtils.showShort(activity, "对应检索年份，您还没去过" + name);
        }
    }


    /**
     * Does nothing when the edited chapter is already the current tab. Otherwise it selects the
     * index of the matching chapterId; if several match, the last one wins, and with no match it
     * selects tab 0. For example, chapters A, B, C with chapterIdEdit equal to C select tab 2.
     */
    public void showLoadTab() {
        if (ValueYJTools.getInstance().chapterIdEdit.equals(tabBean.chapterId)) return;
        List<YJListBean> data = tabAdapter.getData();
        int tab = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).chapterId.equals(ValueYJTools.getInstance().chapterIdEdit)) {
                tab = i;
            }
        }
        tabAdapter.setChose(tab);
        ToolUtils.smoothScrollBy(linearLayoutManager, recycle_tab, tab);
        tabBean = tabAdapter.getChoseData(tab);
        selectTab();
    }

    public CheckBox getCheck_showName() {
        return check_showName;
    }

    @Override
    public void onClick(View v) {
        // Only the hint text registers this class as its click listener, so any other id is
        // ignored.
        if (v.getId() == R.id.tv_hint) {
            PopUtils.newIntence().showMessageDialogs(activity, "1.章节名称与顺序的编辑：点击编辑按钮-选择“章节编辑”。\n" +
                    "2.注意“去过的地方”与“走过的路”属于固定章节，不允许编辑修改。\n" +
                    "3.可设置公开与否。注意不公开时，您分享朋友圈、识别二维码仍可浏览。\n" +
                    "4.该模块上传的图片，依据其设置的是否公开，同样设置图片的是否公开。\n" +
                    "5.去过的国家、省与地市，依据添加足迹的行政隶属统计。\n" +
                    "6.图片机位：仅显示与统计上传且设置机位坐标的图片。\n" +
                    "7.图片拍摄地：依据上传图片且设置的图片拍摄地。", null);
        }
    }

    /**
     * Publishes the bean through the ValueYJTools singleton and marks the first chapter as
     * selected and current. travelNotesChapter must be non-empty, because get(0) throws on an
     * empty list.
     */
    public void setLoadDetails(YJListBean map) {
        ValueYJTools.getInstance().YJBean = map;
        List<YJListBean> travelNotesChapter = map.travelNotesChapter;
        travelNotesChapter.get(0).select = true;
        tabAdapter.setData(travelNotesChapter);
        tabBean = travelNotesChapter.get(0);
        selectTab();
    }

    /**
     * Publishes the chapter id, resets all panels through hideView, then shows only the panels
     * that belong to this chapter type.
     */
    private void selectTab() {
        ValueYJTools.getInstance().chapterId = tabBean.chapterId;
        //点击选择的Tab
        hideView();
        switch (tabBean.isFixed) {
            case 1://去过哪儿
                screenshot_layout.setVisibility(View.VISIBLE);
                hs_rg_select.setVisibility(View.VISIBLE);
                lin_h_count.setVisibility(View.VISIBLE);
                chinaMapView.setVisibility(View.VISIBLE);
                lin_loc.setVisibility(View.VISIBLE);
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setText("添加足迹");
                // 个人主页
                if (type == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lin_year.getLayoutParams();
                    layoutParams.topMargin = ScreenUtil.dip2px(activity, 40);
                    lin_year.setLayoutParams(layoutParams);
                }
                break;
            case 2://走过的路
                map_layout.setVisibility(View.VISIBLE);
                lin_v_count.setVisibility(View.VISIBLE);
                screenshot_layout.setVisibility(View.VISIBLE);
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setText("添加轨迹");
                // The route chapter always sets a 10dp top margin, which also replaces a 40dp
                // margin left by the footprint chapter.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lin_year.getLayoutParams();
                layoutParams.topMargin = ScreenUtil.dip2px(activity, 10);
                lin_year.setLayoutParams(layoutParams);
                break;
            case 3://增加的章节
                screenshot_layout.setVisibility(View.GONE);
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setText("添加图文");
                break;
            // Any isFixed value other than 1, 2 or 3 shows the fragment frame and the edit button
            // instead of the map panels.
            default:
                screenshot_layout.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.VISIBLE);
                break;
        }
        // The current mode is copied even for chapters that show no map, so the caller always
        // receives the last mode.
        tabBean.qg_type = qg_type;
        onSelectListener.onConfig(tabBean);
    }

    /**
     * Restores the baseline state: it hides every mode-specific panel, restores the default texts
     * and re-enables the share button. Callers then show only what they need.
     */
    private void hideView() {
        //全局
        if (qg_type != 3) {
            tv_year.setText("" + TimeUtil.getCurrentYear());
        }
        tv_public_name.setText("足迹点");
        lin_bottom.setVisibility(View.VISIBLE);

        lin_h_count.setVisibility(View.GONE);
        hs_rg_select.setVisibility(View.GONE);
        map_layout.setVisibility(View.GONE);

        chinaMapView.setVisibility(View.GONE);
        lin_loc.setVisibility(View.GONE);

        recycle_countries.setVisibility(View.GONE);
        lin_v_count.setVisibility(View.GONE);

        frame.setVisibility(View.GONE);

        btn_add.setVisibility(View.GONE);
        tv_edit.setVisibility(View.GONE);

        check_showName.setVisibility(View.GONE);
        recycle_city.setVisibility(View.GONE);

        // Undoes the greyed-out, unclickable share button that manual mode 1 sets up.
        btn_share.setBackgroundResource(R.drawable.round_ff9d3b_7);
        btn_share.setTextColor(activity.getResources().getColor(R.color.white));
        btn_share.setClickable(true);

    }


    /**
     * Public way for the caller to force province mode 2 and trigger a reload.
     */
    public void showProvinceMap() {
        qg_type = 2;
        qg_switch();
    }

    private void qg_switch() {
        // Removes polygons left by an earlier drill-down before the new mode is drawn.
        aMap.clear();

        hideView();

        // Panels shared by every mode; some modes below hide parts of them again.
        hs_rg_select.setVisibility(View.VISIBLE);
        lin_h_count.setVisibility(View.VISIBLE);
        btn_add.setVisibility(View.VISIBLE);


        // Manual mode shows the country list and disables sharing.
        if (qg_type == 1) {  //手动转地图
            recycle_countries.setVisibility(View.VISIBLE);
            btn_share.setBackgroundResource(R.drawable.selector_btn7_hui);
            btn_share.setTextColor(activity.getResources().getColor(R.color.color999999));
            btn_share.setClickable(false);
        }
        // Province mode marks the year as not user-chosen and shows the China map with the
        // current-location row.
        if (qg_type == 2) {//国/省
            switchYear = true;
            lin_year.setVisibility(View.VISIBLE);
            chinaMapView.setVisibility(View.VISIBLE);
            lin_loc.setVisibility(View.VISIBLE);
        }

        // City mode hides the count row shown above and shows the AMap layer with the city grid.
        if (qg_type == 3) {//国/省下市
            map_layout.setVisibility(View.VISIBLE);
            lin_h_count.setVisibility(View.GONE);
            recycle_city.setVisibility(View.VISIBLE);
        }
        if (qg_type == 4) {  //标记卡片
            lin_year.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);
        }
        // Photo-count and shooting-place modes hide the bottom bar. selectYearDate then rebuilds
        // the year options from this mode's list in footprintYearBean.
        if (qg_type == 5) {//图片
            lin_year.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);

            lin_bottom.setVisibility(View.GONE);
            tv_public_name.setText("图片数");
            selectYearDate();
        }
        if (qg_type == 6) {//拍摄地
            lin_year.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);

            check_showName.setVisibility(View.VISIBLE);

            lin_bottom.setVisibility(View.GONE);
            tv_public_name.setText("拍摄地");
            selectYearDate();
        }

        // The caller answers this onConfig by loading data for the new mode, which usually arrives
        // in setChineMap.
        tabBean.qg_type = qg_type;
        onSelectListener.onConfig(tabBean);
    }

    /**
     * Reads the list according to the current qg_type, so the data must arrive before the mode
     * changes again. For modes 4 to 6 nothing is drawn here, and only the empty-list toast can
     * appear.
     */
    public void setChineMap(List<AreList> areLists) {
        //国 省 市
        if (qg_type == 1) {
            countriesListAdapter.setData(areLists);
        } else if (qg_type == 2) {
            //设置为初始颜色
            provinceDataList = areLists;
            int mapColor = activity.getResources().getColor(R.color.white);
            int nameColor = activity.getResources().getColor(R.color.color999999);
            List<ProvinceModel> provincesList = chinaMapView.getChinaMapModel().getProvincesList();
            for (ProvinceModel provinceModel : provincesList) {
                provinceModel.setColor(mapColor);
                provinceModel.setNameColor(nameColor);
            }

            if (ToolUtils.isList(areLists)) {
                //设置高亮颜色
                int color_go = activity.getResources().getColor(R.color.color_go_map);
                int white = activity.getResources().getColor(R.color.white);
                for (ProvinceModel provinceModel : provincesList) {
                    for (AreList areList : areLists) {
                        // A map province is highlighted when any visited area name contains its
                        // name. For example, "广东省" contains "广东". Provinces with an empty name are
                        // skipped.
                        if (!TextUtils.isEmpty(provinceModel.getName()) && areList.name.contains(provinceModel.getName())) {
                            provinceModel.setColor(color_go);
                            provinceModel.setNameColor(white);
                        }
                    }
                }
            }

            chinaMapView.notifyDataChanged();

        } else if (qg_type == 3) {
            //高亮去过的城市并显示省界
            cityDataList = areLists;
            for (AreList areList : areLists) {
                searchCity(areList.getName());
            }

            // For these four municipality names the search keyword is replaced with a fixed "城区"
            // keyword; any other province name is searched as it stands.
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

        }

        // Applies in every mode: a null or empty list shows the no-footprint toast.
        if (!ToolUtils.isList(areLists)) {
            ToastUtils.showShort(activity, "对应选择的年份，该省份尚没有足迹…");
        }

    }

    /**
     * Searches the district by keyword and, only on error code 1000 with a non-empty result, draws
     * the first item's boundary. Each boundary string is one ring of "lng,lat" pairs separated by
     * ";". For example, "116.3,39.9;116.4,39.9" becomes LatLng(39.9, 116.3) and LatLng(39.9,
     * 116.4). Each ring becomes a filled polygon with a stroke of 3. Other error codes are only
     * logged.
     */
    private void searchCity(String name) {
        Log.e("map===",name);
        DistrictSearch mDistrictSearch = null;
        try {
            mDistrictSearch = new DistrictSearch(activity);
            DistrictSearchQuery mDistrictSearchQuery = new DistrictSearchQuery();
            mDistrictSearchQuery.setKeywords(name);
            mDistrictSearchQuery.setShowBoundary(true);
            mDistrictSearch.setQuery(mDistrictSearchQuery);
            mDistrictSearch.setOnDistrictSearchListener(districtResult -> {
                if (districtResult.getAMapException().getErrorCode() == 1000) {
                    if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                    final DistrictItem item = districtResult.getDistrict().get(0);
                    String[] boundary = item.districtBoundary();
                    if (boundary.length == 0) {
                        return;
                    }

                    for (String s : boundary) {
                        List<LatLng> pointList = new ArrayList<LatLng>();
                        PolygonOptions polylineOptions = null;
                        String[] polylonStr = s.split(";");
                        for (String str : polylonStr) {
                            String[] latlonStr = str.split(",");
                            // Index 1 is the latitude and index 0 the longitude, because LatLng
                            // takes latitude first.
                            LatLng latLonPoint = new LatLng(Double.parseDouble(latlonStr[1]), Double.parseDouble(latlonStr[0]));
                            pointList.add(latLonPoint);
                            builder.include(latLonPoint);
                        }
                        polylineOptions = new PolygonOptions();
                        polylineOptions.addAll(pointList);
                        polylineOptions.strokeWidth(3);
                        polylineOptions.strokeColor(ToolUtils.showColor(activity, R.color.map_track1));
                        polylineOptions.fillColor(ToolUtils.showColor(activity, R.color.color_go_map));

                        aMap.addPolygon(polylineOptions);
                    }

                } else {
                    Log.e("map===","获取数据失败");
                }
            });
            //开始异步行政区划搜索
            mDistrictSearch.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts a new bounds builder so the camera fit covers this province instead of earlier
     * drill-downs.
     */
    private void searchProvinces(String name) {
        builder = new LatLngBounds.Builder();
        DistrictSearch mDistrictSearch = null;
        try {
            mDistrictSearch = new DistrictSearch(activity);
            DistrictSearchQuery mDistrictSearchQuery = new DistrictSearchQuery();
            mDistrictSearchQuery.setKeywords(name);
            mDistrictSearchQuery.setShowBoundary(true);
            mDistrictSearch.setQuery(mDistrictSearchQuery);
            mDistrictSearch.setOnDistrictSearchListener(districtResult -> {
                if (districtResult.getAMapException().getErrorCode() == 1000) {
                    if (districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) { return; }
                    final DistrictItem item = districtResult.getDistrict().get(0);
                    String[] boundary = item.districtBoundary();
                    List<DistrictItem> citySub = item.getSubDistrict();
                    // When the province has exactly one sub-district, that level is treated as a
                    // wrapper and its children are listed instead.
                    if (citySub.size() == 1) {
                        citySub = citySub.get(0).getSubDistrict();
                    }

                    // Builds one grid item per sub-district from its name and adcode. An item is
                    // marked selected when its name exactly equals a visited city name, unlike the
                    // substring matching used for provinces.
                    List<AreList> cityDatas = new ArrayList<>();
                    for (DistrictItem districtItem : citySub) {
                        AreList cityBean = new AreList();
                        cityBean.setName(districtItem.getName());
                        cityBean.setId(districtItem.getAdcode());
                        cityDatas.add(cityBean);
                    }
                    for (AreList areList1 : cityDatas) {
                        for (AreList areList2 : cityDataList) {
                            if (areList1.getName().equals(areList2.getName())) {
                                areList1.setSelect(true);
                            }
                        }
                    }
                    ToolUtils.citySort(cityDatas);
                    this.zgCityListAdapter.setData(cityDatas);
                    // Up to 16 cities (four rows of the four-column grid) wrap their content; more
                    // are capped at 90dp high and the grid scrolls.
                    if (cityDatas.size() <= 16) {
                        recycle_city.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        recycle_city.getLayoutParams().height = ScreenUtil.dip2px(activity, 90);
                    }

                    // Draws the province outline with a thick 10-wide stroke and a transparent
                    // fill, so the filled city polygons stay visible inside it.
                    if (boundary.length != 0) {
                        for (String s : boundary) {
                            List<LatLng> pointList = new ArrayList<LatLng>();
                            PolygonOptions polylineOptions = null;
                            String[] polylonStr = s.split(";");
                            for (String str : polylonStr) {
                                String[] latlonStr = str.split(",");
                                LatLng latLonPoint = new LatLng(Double.parseDouble(latlonStr[1]), Double.parseDouble(latlonStr[0]));
                                pointList.add(latLonPoint);
                                builder.include(latLonPoint);
                            }
                            polylineOptions = new PolygonOptions();
                            polylineOptions.addAll(pointList);
                            polylineOptions.strokeWidth(10);
                            polylineOptions.strokeColor(ToolUtils.showColor(activity, R.color.color_lv));
                            polylineOptions.fillColor(ToolUtils.showColor(activity, R.color.transparent));

                            aMap.addPolygon(polylineOptions);

                        }
                    }
                    // Fits the camera to every point collected so far, with 50dp padding.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 50)));


                } else {
                    Log.e("map===","获取数据失败");
                }
            });
            //开始异步行政区划搜索
            mDistrictSearch.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }


    }

    /**
     * Ignores null. Unlike showCount, it shows getSumCount in the public count and also on the
     * footprint button with a "个" suffix.
     */
    public void setAddressCount(NearbyImageBean carData) {
        if (carData == null) return;
        tv_state_count.setText(String.valueOf(carData.getCountryCount()));
        tv_province_count.setText(String.valueOf(carData.getProvinceCount()));
        tv_city_count.setText(String.valueOf(carData.getCityCount()));
        tv_public_count.setText(String.valueOf(carData.getSumCount()));
        btn_footprintNumber.setText(carData.getSumCount() + "个");
    }


    /**
     * true shows the fragment frame in place of the screenshot area. false restores the screenshot
     * area and the AMap layer.
     */
    public void showFragment(boolean show) {
        if (show) {
            screenshot_layout.setVisibility(View.GONE);
            frame.setVisibility(View.VISIBLE);
        } else {
            frame.setVisibility(View.GONE);
            screenshot_layout.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits the comma-separated values into bottom-dialog rows under the given title. An empty or
     * null string gives an empty dialog, and selections are ignored.
     */
    public void showCount(String title, String values) {
        List<CommonType> types = new ArrayList<>();
        if (!TextUtils.isEmpty(values)) {
            String[] split = values.split(",");
            for (String s : split) {
                types.add(new CommonType(s, ""));
            }
        }
        PopUtils.newIntence().showBottomDialog(activity, types, title, 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType s) {
            }
        });

    }

    /**
     * Keeps the data for the name lookups in showCount(String). Null is stored too, but the counts
     * on screen are left unchanged. The public count here uses getLocCount.
     */
    public void showCount(NearbyImageBean carData) {
        footprintCarData = carData;
        if (carData != null) {
            tv_state_count.setText(getValueString(carData.getCountryCount()));
            tv_province_count.setText(getValueString(carData.getProvinceCount()));
            tv_city_count.setText(getValueString(carData.getCityCount()));
            tv_public_count.setText(getValueString(carData.getLocCount()));
        }
    }

    private String getValueString(int key) {
        return String.valueOf(key);
    }

    /**
     * The key both picks which stored name list to show and serves as the dialog title. An unknown
     * key, or no stored data, gives an empty dialog.
     */
    public void showCount(String value) {

        List<CommonType> types = new ArrayList<>();
        if (null != footprintCarData) {
            String name = null;
            switch (value) {
                case "我的足迹-国家":
                    name = footprintCarData.getCountryName();
                    break;
                case "我的足迹-省":
                    name = footprintCarData.getProvinceName();
                    break;
                case "我的足迹-州地市":
                    name = footprintCarData.getCityName();
                    break;
                case "我的足迹-拍摄地":
                    name = footprintCarData.getLocName();
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(name)) {
                for (String s : name.split(",")) {
                    types.add(new CommonType(s, ""));
                }
            }
        }
        PopUtils.newIntence().showBottomDialog(activity, types, value, 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType s) {
            }
        });
    }

    public void setYears() {
        tv_year.setText("" + TimeUtil.getCurrentYear());
    }

    /**
     * Shows "全部", which getYear reports as an empty string, and reloads the current chapter.
     */
    public void setAllYears() {
        tv_year.setText("全部");
        onSelectListener.onConfig(tabBean);
    }

    public void setYears(String date) {
        tv_year.setText(date);
    }

    /**
     * Maps "全部" to an empty string and returns any other text unchanged.
     */
    public String getYear() {
        String time = tv_year.getText().toString();
        return time.equals("全部") ? "" : time;
    }

    /**
     * Stores the year data and rebuilds the picker options for the current mode.
     */
    public void setFootprintCardDate(FootprintYearBean yearBean) {
        footprintYearBean = yearBean;
        selectYearDate();
    }

    /**
     * Uses getFootprintDate1 in mode 5 and getFootprintDate2 in mode 6; any other mode leaves
     * years unchanged. The current year is inserted when the joined list text lacks it, and "全部"
     * always goes first. For example, names [2021, 2019] in 2024 give ["全部", "2024", "2021",
     * "2019"].
     */
    private void selectYearDate() {
        if (footprintYearBean == null) return;
        List<String> findNameList = new ArrayList<>();
        List<FootprintYearBean> list = null;
        if (qg_type == 5) {
            list = footprintYearBean.getFootprintDate1();
        } else if (qg_type == 6) {
            list = footprintYearBean.getFootprintDate2();
        }
        if (null == list) return;
        for (FootprintYearBean yearBean : list
        ) {
            findNameList.add(yearBean.getName());
        }
        if (!findNameList.toString().contains(defaultYear)) {
            findNameList.add(0, defaultYear);
        }
        findNameList.add(0, "全部");
        years = new String[findNameList.size()];
        for (int i = 0; i < findNameList.size(); i++) {
            years[i] = findNameList.get(i);
        }
    }


    /**
     * Copies the area names in their given order, without adding "全部" or the current year as
     * selectYearDate does.
     */
    public void setYear(List<AreList> findNameList) {
        List<String> findNameList_String = new ArrayList<>();
        for (AreList areList : findNameList) {
            findNameList_String.add(areList.name);
        }
        years = new String[findNameList_String.size()];
        for (int i = 0; i < findNameList_String.size(); i++) {
            years[i] = findNameList_String.get(i);
        }
    }
}
