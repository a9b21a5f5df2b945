/*
 * Runs the travel screen's tab bar and its header rows, and reports user actions to one
 * OnTravelListenerImpl supplied by the host. Tab clicks go through selectTabView, which records
 * the new and previous tab in static fields, restyles and resets the headers, then calls
 * onTabIndex; header label clicks are passed on as onViewClick flags. Two dialogs are built on
 * first use and kept: a four-level region picker and a bottom list for picking a photographer.
 * Each step callback of the region picker stores one level's name and id and returns the next
 * level's children. The host later shows or hides the paging rows through tabCollectOptions and
 * tabMineOptions.
 */
package com.garvonor.wheretogo.ui.travel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.TravelAreaDialog;
import com.garvonor.wheretogo.ui.travel.child.BottomListDialog;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

public class TravelView implements View.OnClickListener {

    private final Activity activity;
    private final View view;
    private final OnTravelListenerImpl<Object> onSelectListener;

    /**
     * Tab ids passed to onTabIndex and stored in tabIndex; the host compares against these
     * constants.
     */
    public static final int TAB_AREA_SEARCH = 101;//区域查询
    public static final int TAB_INTELLIGENT = 102;//智能导航
    public static final int TAB_ATTENTION = 103; //关注导航
    public static final int TAB_COLLECT = 104; //收藏的路痕
    public static final int TAB_MINE = 105; //我的路痕

    /**
     * Flags passed to onViewClick when a header label is tapped; the host opens the same dialog
     * for the intelligent and attention flags.
     */
    public static final int ON_CLICK_TV_SEARCH_AREA_NAME = 151; //搜索区域 点击
    public static final int ON_CLICK_TV_INTELLIGENT_NAME = 152; //智能导航 点击
    public static final int ON_CLICK_TV_ATTENTION_NAME = 153; //关注导航 点击

    /**
     * Shown, together with id 10101, whenever an area choice yields an empty name or id.
     */
    public static final String TAB_AREA_SEARCH_VALUE = "中国 - 北京市"; //搜索区域默认value值
    /**
     * Static, so the current tab is shared by every TravelView and read by the host as
     * travelViewTools.tabIndex; building a new TravelView does not reset it.
     */
    public static int tabIndex = TAB_AREA_SEARCH; //当前目录
    /**
     * Holds the tab that was current before the last selectTabView call.
     */
    public static int topIndex = TAB_AREA_SEARCH; //上次目录

    private TextView tab_areaSearch;  //搜索区域
    private TextView tab_intelligent; //智能导航
    private TextView tab_attention; //关注导航
    private TextView tab_collect; //收藏的路痕
    private TextView tab_mine; //我的路痕
    private TextView iv_list_map;

    private RelativeLayout lin_search_area; //搜索区域布局
    private TextView tv_search_area_name; //区域名称
    private RelativeLayout lin_intelligent; //智能导航布局
    private TextView tv_intelligent_name; //智能导航名称
    private RelativeLayout lin_attention; //关注导航布局
    private TextView tv_attention_name; //关注导航名称
    private LinearLayout lin_collect; //收藏路痕
    private TextView tv_collect_top; //上一页
    private TextView tv_collect_next; //下一页
    private LinearLayout lin_mine; //我的路痕
    private TextView tv_mine_top; //上一页
    private TextView tv_mine_next; //下一页

    private BottomListDialog bottomListDialog; //底部关注
    private TravelAreaDialog areaDialog; //四级联动地区
    private List<RegionBean> countryList; //国家
    /**
     * Name and id of each of the four picked levels, filled by the region dialog callbacks and
     * joined with " - " for the area label.
     */
    private String country, province, city, shooting, countryId, provinceId, cityId, shootingId; //国家 省 市 区
    /**
     * Children of the latest country, province and city picks; each step indexes into the list
     * that the previous step stored.
     */
    private List<RegionBean> provinceList, cityList, shootingList; //省 市 区 级联

    public TravelView(Activity activity, View view, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        // Views are looked up at once, so the passed view must already contain every id that
        // initView uses.
        initView();
    }


    private void initView() {
        tab_areaSearch = view.findViewById(R.id.tab_areaSearch);
        tab_intelligent = view.findViewById(R.id.tab_intelligent);
        tab_attention = view.findViewById(R.id.tab_attention);
        tab_collect = view.findViewById(R.id.tab_collect);
        tab_mine = view.findViewById(R.id.tab_mine);
        tab_areaSearch.setOnClickListener(this);
        tab_intelligent.setOnClickListener(this);
        tab_attention.setOnClickListener(this);
        tab_collect.setOnClickListener(this);
        tab_mine.setOnClickListener(this);
        iv_list_map = view.findViewById(R.id.iv_list_map);
        iv_list_map.setOnClickListener(this);

        //搜索区域
        lin_search_area = view.findViewById(R.id.lin_search_area);
        tv_search_area_name = view.findViewById(R.id.tv_search_area_name);
        tv_search_area_name.setOnClickListener(this);

        //智能导航
        lin_intelligent = view.findViewById(R.id.lin_intelligent);
        tv_intelligent_name = view.findViewById(R.id.tv_intelligent_name);
        tv_intelligent_name.setOnClickListener(this);

        //关注导航
        lin_attention = view.findViewById(R.id.lin_attention);
        tv_attention_name = view.findViewById(R.id.tv_attention_name);
        tv_attention_name.setOnClickListener(this);

        //收藏导航
        lin_collect = view.findViewById(R.id.lin_collect);
        tv_collect_top = view.findViewById(R.id.tv_collect_top);
        tv_collect_next = view.findViewById(R.id.tv_collect_next);
        tv_collect_top.setOnClickListener(this);
        tv_collect_next.setOnClickListener(this);

        //我的导航
        lin_mine = view.findViewById(R.id.lin_mine);
        tv_mine_top = view.findViewById(R.id.tv_mine_top);
        tv_mine_next = view.findViewById(R.id.tv_mine_next);
        tv_mine_top.setOnClickListener(this);
        tv_mine_next.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Tab ids go through selectTabView; the header labels and iv_list_map go straight to the
        // host listener.
        switch (v.getId()) {
            //搜索区域
            case R.id.tab_areaSearch:
                selectTabView(tab_areaSearch, TAB_AREA_SEARCH);
                break;
            //智能导航
            case R.id.tab_intelligent:
                selectTabView(tab_intelligent, TAB_INTELLIGENT);
                break;
            //关注导航
            case R.id.tab_attention:
                selectTabView(tab_attention, TAB_ATTENTION);
                break;
            //收藏路痕
            case R.id.tab_collect:
                selectTabView(tab_collect, TAB_COLLECT);
                break;
            //我的路痕
            case R.id.tab_mine:
                selectTabView(tab_mine, TAB_MINE);
                break;
            //区域名称点击
            case R.id.tv_search_area_name:
                onSelectListener.onViewClick(ON_CLICK_TV_SEARCH_AREA_NAME);
                break;
            //智能导航
            case R.id.tv_intelligent_name:
                onSelectListener.onViewClick(ON_CLICK_TV_INTELLIGENT_NAME);
                break;
            //关注导航
            case R.id.tv_attention_name:
                onSelectListener.onViewClick(ON_CLICK_TV_ATTENTION_NAME);
                break;
            case R.id.iv_list_map:
                onSelectListener.shootingPicList();
                break;

        }
    }

    //选中目录
    private void selectTabView(TextView tabView, int tabIndex) {
        // The outgoing tab is saved before it is overwritten. The parameter shadows the static
        // field, so the next line assigns the static tabIndex. Both are set before onTabIndex
        // runs, so the host reads the new tab.
        topIndex = TravelView.tabIndex;
        this.tabIndex = tabIndex;
        //设置文字颜色
        int chooseColor = ToolUtils.showColor(activity, R.color.read);
        int textColor = ToolUtils.showColor(activity, R.color.color_333333);
        // Only the tab matching tabView gets the highlight color; every other tab gets the normal
        // color.
        tab_areaSearch.setTextColor(tabView == tab_areaSearch ? chooseColor : textColor);//搜索区域
        tab_intelligent.setTextColor(tabView == tab_intelligent ? chooseColor : textColor);//智能导航
        tab_attention.setTextColor(tabView == tab_attention ? chooseColor : textColor);//关注导航
        tab_collect.setTextColor(tabView == tab_collect ? chooseColor : textColor);//收藏路痕
        tab_mine.setTextColor(tabView == tab_mine ? chooseColor : textColor);//我的路痕

        //目录布局
        lin_search_area.setVisibility(tabView == tab_areaSearch ? View.VISIBLE : View.GONE);//搜索区域布局
        lin_intelligent.setVisibility(tabView == tab_intelligent ? View.VISIBLE : View.GONE);//智能导航布局
        lin_attention.setVisibility(tabView == tab_attention ? View.VISIBLE : View.GONE);//关注导航布局
        // The pager rows are hidden on every tab change; the host shows them from the list
        // response.
        lin_collect.setVisibility(View.GONE);//收藏路痕布局
        lin_mine.setVisibility(View.GONE);//我的路痕布局

        //恢复默认状态
        tv_intelligent_name.setText("下拉选择达人");//智能导航
        tv_attention_name.setText("下拉选择我关注的");//关注导航

        iv_list_map.setVisibility(View.GONE);
        // The list button shows only on the collect and mine tabs.
        if (this.tabIndex == TAB_COLLECT || this.tabIndex == TAB_MINE) {
            iv_list_map.setVisibility(View.VISIBLE);
        }

        //回调
        onSelectListener.onTabIndex(tabIndex);
    }


    //收藏的路痕是否有更多
    public void tabCollectOptions(boolean isTogether) {
        // Visible only when the host passes true, which it does for a full page of results.
        lin_collect.setVisibility(isTogether ? View.VISIBLE : View.GONE);//收藏导航布局
    }

    //我的路痕是否有更多
    public void tabMineOptions(boolean isTogether) {
        lin_mine.setVisibility(isTogether ? View.VISIBLE : View.GONE);//我的导航布局
    }


    //设置省市区
    public void setAreaData(List<RegionBean> data) {
        // Stores the tree and opens the dialog; the listener reads countryList when it is called,
        // so a dialog that already exists also sees the new data.
        countryList = data;
        showAreaDialog();
    }

    //显示区域
    public void showAreaDialog() {
        // The dialog and its listener are created once and reused, so picked names and ids carry
        // over between openings.
        if (areaDialog == null) {
            areaDialog = new TravelAreaDialog(activity, RegionLevel.LEVEL_FOUR);
            // As the user drills down, each Selected callback receives the picked item of the
            // level above and its index, records that item's name and id, and returns its
            // children.
            areaDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener() {
                @Override
                public List<RegionBean> setProvinceList() {
                    return countryList;
                }

                @Override
                public List<RegionBean> setOnProvinceSelected(int pos, RegionBean regionBean) {
                    // runOnUiThread runs the assignment at once when already on the UI thread and
                    // queues it otherwise, while the child list below is computed and returned
                    // straight away.
                    activity.runOnUiThread(() -> {
                        country = regionBean.getName();
                        countryId = regionBean.getId();
                    });
                    // pos must be a position within the list returned by setProvinceList.
                    provinceList = countryList.get(pos).getDicPubs();
                    return provinceList;
                }

                @Override
                public List<RegionBean> setOnCitySelected(int pos, RegionBean regionBean) {
                    activity.runOnUiThread(() -> {
                        province = regionBean.getName();
                        provinceId = regionBean.getId();
                    });
                    // Needs provinceList from setOnProvinceSelected, so the levels must be picked
                    // in order.
                    cityList = provinceList.get(pos).getDicPubs();
                    return cityList;
                }

                @Override
                public List<RegionBean> setOnZoneSelected(int pos, RegionBean regionBean) {
                    activity.runOnUiThread(() -> {
                        city = regionBean.getName();
                        cityId = regionBean.getId();
                    });
                    // Needs cityList from setOnCitySelected in the same way.
                    shootingList = cityList.get(pos).getDicPubs();
                    return shootingList;
                }

                @Override
                public void setOnAreaSelected(RegionBean regionBean) {
                    activity.runOnUiThread(() -> {
                        shooting = regionBean.getName();
                        shootingId = regionBean.getId();
                        // Builds the full four-part label, e.g. names A, B, C, D give "A - B - C -
                        // D", and reports it with the district id.
                        String area = country + " - " + province + " - " + city + " - " + shooting;
                        tv_search_area_name.setText(area);
                        onSelectListener.onSelectArea(area, shootingId);
                    });
                }

                @Override
                public void config(int position) {
                    // position tells how deep the chosen area is, 0 for country up to 3 for
                    // district; any other value leaves both strings empty, so the default below is
                    // used.
                    String areaId = "";
                    String areaName = "";
                    switch (position) {
                        case 0:
                            areaId = countryId;
                            areaName = country;
                            break;
                        case 1:
                            areaId = provinceId;
                            // Example: position 1 with country "A" and province "B" yields "A - B"
                            // and provinceId.
                            areaName = country + " - " + province;
                            break;
                        case 2:
                            areaId = cityId;
                            areaName = country + " - " + province + " - " + city;
                            break;
                        case 3:
                            areaId = shootingId;
                            areaName = country + " - " + province + " - " + city + " - " + shooting;
                            break;
                    }

                    // TextUtils.isEmpty counts null as empty. For positions 1 to 3 the joined name
                    // is never empty, even with null parts, so there only a missing id leads to
                    // the default; for position 0 an empty country name does too.
                    if (TextUtils.isEmpty(areaName) || TextUtils.isEmpty(areaId)) {
                        tv_search_area_name.setText(TAB_AREA_SEARCH_VALUE);
                        onSelectListener.onSelectArea(TAB_AREA_SEARCH_VALUE, "10101");
                        return;
                    }

                    tv_search_area_name.setText(areaName);
                    onSelectListener.onSelectArea(areaName, areaId);
                }

                @Override
                public void clear() {
                    // Only the country level is reset; province, city and district names and ids
                    // keep their earlier values until the dialog sets them again.
                    country = "";
                    countryId = "";
                }
            });
        }
        areaDialog.showDialog();
    }


    //选中导航书
    public void showBottomDialog(List<NearbyImageBean> photographerList, OnTravelListenerImpl<NearbyImageBean> onSelectListenerImpl) {
        // Built on the first call only, so the onSelectListenerImpl passed then receives every
        // later pick; later calls only supply new data to setData.
        if (bottomListDialog == null) {
            bottomListDialog = new BottomListDialog(activity, new OnSelectListenerImpl<NearbyImageBean>() {
                @Override
                public void onConfig(NearbyImageBean bean) {
                    // Both labels are set; only the row of the current tab is visible, and
                    // selectTabView resets both on the next tab change.
                    tv_intelligent_name.setText(bean.getName() + "·导航书");//智能导航
                    tv_attention_name.setText(bean.getName() + "·导航书");//关注导航

                    onSelectListenerImpl.onConfig(bean);
                }
            });
        }
        bottomListDialog.show();
        // The list is handed over after show on every call, so the dialog gets the host's current
        // photographerList, which may still be null.
        bottomListDialog.setData(photographerList);
    }


}
