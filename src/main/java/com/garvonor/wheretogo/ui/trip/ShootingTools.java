/*
 * Builds the trip screen's filter header and passes each user choice to an OnSelectListener. The
 * header holds a row of top-level tabs, a city/area search bar, five area-category buttons, a
 * nearby-range radio group, attention/hot sub-tabs, and scenic-area and organization service
 * strips. The constructor finds and wires all views through initView, and onClick then sends each
 * tap to a tab switch, a popup picker or a listener call. selectTabView and
 * selectAttentionAndHotTabView color the chosen tab red and work out which rows are visible, while
 * the public setters let the host feed in type lists, names and follow state and toggle rows. The
 * current tab, sub-tab, area type and search-type id are static fields, so every instance shares
 * them and other classes can read them.
 */
package com.garvonor.wheretogo.ui.trip;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.TripSearchTypeAllBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.trip.adapter.OrganizationTopServiceAdapter;
import com.garvonor.wheretogo.ui.trip.adapter.ShootingTopServiceAdapter;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click handler for the header; every click listener registered in initView
 * points back to this instance.
 */
public class ShootingTools implements View.OnClickListener {
    private final Activity activity;
    /**
     * Receives the outcomes of the header: tab changes, filters, follow toggles and requests to
     * open lists, dialogs or bottom-bar actions.
     */
    private final OnSelectListener<Object> onSelectListener;
    private final View view;
    private LinearLayout rl_nearby, lin_attention_hot, lin_search_city, lin_search_shooting, lin_area_type, lin_tab,
            lin_city_organization_top, lin_city_organization_bot, lin_filtrate, lin_shooting_service_top, lin_shooting_service_bot;
    private TextView tab_areaSearch, tab_redBase, tab_nearby_search, tab_attention, tab_hotPush, tab_move, tab_back;
    private TextView tv_searchCityName, tv_addAttentionCity, tv_searchShootingName, tv_organization_name, tv_organization_edit;
    private TextView view_line_one;
    private ImageView tv_data_edit;
    private TextView tv_addAttentionShooting, tv_all;
    //景区旅游服务
    private ShootingTopServiceAdapter topServiceAdapter;
    //机构
    private OrganizationTopServiceAdapter topOrganizationAdapter;
    // 附近-探索分类类型
    private RadioButton rb_nearby_one;
    //热门-关注
    private TextView tv_attention_hot_shooting, tv_hot_list, tv_attention_hot_line, tv_attention_hot_city;
    /**
     * Names shown in the attention/hot dropdown; index i matches hotAndAttentionData.get(i)
     * because setSearchAttentionAndHot builds both from the same list.
     */
    private String[] SEARCH_HOT_ATTENTION_TYPE;
    private List<NearbyImageBean> hotAndAttentionData;
    // 选择地区类型搜索
    private String[] IMAGE_SELECT, SHOOTING_SELECT, NOTE_SELECT, SHOP_SELECT;
    /**
     * Each list is kept beside its name array from the same setter, so a popup choice can be
     * mapped back to a PicTypesBean id.
     */
    private List<PicTypesBean> noteSelectList, shopSelectList, imageSelectList, shootingSelectList;
    private ImageView iv_image, iv_shooting, iv_note, iv_book, iv_hotel;
    private TextView tv_image, tv_shooting, tv_note, tv_hotel;
    /**
     * Last chosen type id per category; switching back to a category reuses it in areaFiltrate,
     * and setDefaultAreaType clears all four to "".
     */
    private String typeImageId, typeShootingId, typeNoteId, typeShopId;
    //当前一级tab选择
    public static int tabIndex = ShootingTools.TAB_NEARBY;
    //以前tab选择记录
    public static int topIndex = ShootingTools.TAB_NEARBY;
    //搜索具体的选择
    public static int selectIndex = ShootingTools.SELECT_SHOOTING, AREA_SELECT_TYPE = ShootingTools.SHOOTING_SELECT_TYPE;
    /**
     * Top-level tab ids 101–109 and sub-tab ids 111–113 use separate ranges, so tabIndex and
     * selectIndex values never match each other by accident. The static fields above can name
     * these constants before their declaration because they go through the class name and are
     * compile-time constants.
     */
    public static final int TAB_NEARBY = 101;//区域搜索
    public static final int TAB_RED_BASE = 102;//红色基地
    public static final int TAB_ATTENTION = 103;//关注
    public static final int TAB_HOT_PUSH = 104;//热播
    public static final int TAB_MOVE = 105;// 更多
    public static final int TAB_MUSEUM = 106;// 博物馆列表
    public static final int TAB_LINE = 107;// 线路列表
    public static final int TAB_CLASSIFY = 108;// 分类
    public static final int TAB_NEARBY_SEARCH = 109;// 附近搜索
    public static final int SELECT_CITY = 111;//关注和热门选择城市
    public static final int SELECT_LINE = 112;//关注和热门选择线路
    public static final int SELECT_SHOOTING = 113;//关注和热门选择拍摄内容
    /**
     * Text written into tv_searchCityName whenever selectTabView lays out the red-base or museum
     * tab.
     */
    public static final String TAB_RED_BASE_VALUE = "中国 - 北京市";//初始化红色基地值

    /**
     * Area category ids held in AREA_SELECT_TYPE and passed as the first argument of areaFiltrate.
     */
    public static final int IMAGE_SELECT_TYPE = 401;//图片
    public static final int SHOOTING_SELECT_TYPE = 402;//景区
    public static final int NOTE_SELECT_TYPE = 403;//笔记
    public static final int BOOK_SELECT_TYPE = 404;//线路图
    public static final int SHOP_SELECT_TYPE = 405;//住宿
    /**
     * Id of the type picked in the tv_all popup; "" means no type, and defaultSearchType restores
     * that on every tab and sub-tab change.
     */
    public static String SEARCH_TYPE_ID;
    /**
     * Names shown in the tv_all popup, built by setSearchType in the same order as
     * shootingPicType.
     */
    private String[] SEARCH_TYPE;

    /**
     * Codes passed to scenicAreaService and organizationBot so the listener knows which bottom-bar
     * button was tapped.
     */
    public static final int SERVICE_NOTICE = 200;//景区旅游服务通知
    public static final int SERVICE_EDIT = 201;//景区旅游服务编辑
    public static final int ORGANIZATION_INTRODUCE = 301;
    public static final int ORGANIZATION_SHOOTING = 302;
    public static final int ORGANIZATION_LINE = 303;
    public static final int ORGANIZATION_EDIT = 304;
    private List<NearbyImageBean> shootingPicType;


    /**
     * Views are looked up at once, so the given view must already contain every id used in
     * initView. initData must be called separately to select the first tab.
     */
    public ShootingTools(Activity activity, View view, OnSelectListener<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    /**
     * Looks up every header view and registers this object as click handler. It also builds the
     * two horizontal strips: tapping an item scrolls to it with ToolUtils.smoothScrollBy and then
     * passes its bean to the listener.
     */
    public void initView() {
        lin_tab = view.findViewById(R.id.lin_tab);
        tab_areaSearch = view.findViewById(R.id.tab_areaSearch);
        tab_redBase = view.findViewById(R.id.tab_redBase);
        tab_nearby_search = view.findViewById(R.id.tab_nearby_search);
        tab_attention = view.findViewById(R.id.tab_attention);
        tab_hotPush = view.findViewById(R.id.tab_hotPush);
        tab_move = view.findViewById(R.id.tab_move);
        tab_back = view.findViewById(R.id.tab_back);
        tab_areaSearch.setOnClickListener(this);
        tab_redBase.setOnClickListener(this);
        tab_nearby_search.setOnClickListener(this);
        tab_attention.setOnClickListener(this);
        tab_hotPush.setOnClickListener(this);
        tab_move.setOnClickListener(this);
        tab_back.setOnClickListener(this);

        lin_search_city = view.findViewById(R.id.lin_search_city);
        lin_area_type = view.findViewById(R.id.lin_area_type);
        lin_filtrate = view.findViewById(R.id.lin_filtrate);

        tv_searchCityName = view.findViewById(R.id.tv_searchCityName);
        tv_addAttentionCity = view.findViewById(R.id.tv_addAttentionCity);

        view_line_one = view.findViewById(R.id.view_line_one);
        tv_searchCityName.setOnClickListener(this);
        tv_addAttentionCity.setOnClickListener(this);
        view.findViewById(R.id.tv_list).setOnClickListener(this);
        view.findViewById(R.id.tv_filtrate).setOnClickListener(this);

        tv_organization_name = view.findViewById(R.id.tv_organization_name);
        lin_city_organization_top = view.findViewById(R.id.lin_city_organization_top);
        lin_city_organization_bot = view.findViewById(R.id.lin_city_organization_bot);
        tv_organization_name.setOnClickListener(this);
        RecyclerView city_organization_recycle = view.findViewById(R.id.city_organization_recycle);
        LinearLayoutManager linearManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        city_organization_recycle.setLayoutManager(linearManager);
        // Tapping an organization item passes the whole NearbyImageBean to showOrganizationList,
        // unlike the no-argument call made for tv_organization_name.
        topOrganizationAdapter = new OrganizationTopServiceAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                ToolUtils.smoothScrollBy(linearManager, city_organization_recycle, pos);
                NearbyImageBean choseData = topOrganizationAdapter.getChoseData(pos);
                onSelectListener.showOrganizationList(choseData);
            }
        });
        city_organization_recycle.setAdapter(topOrganizationAdapter);


        tv_image = view.findViewById(R.id.tv_image);
        tv_shooting = view.findViewById(R.id.tv_shooting);
        tv_note = view.findViewById(R.id.tv_note);
        tv_hotel = view.findViewById(R.id.tv_hotel);
        iv_image = view.findViewById(R.id.iv_image);
        iv_shooting = view.findViewById(R.id.iv_shooting);
        iv_note = view.findViewById(R.id.iv_note);
        iv_book = view.findViewById(R.id.iv_book);
        iv_hotel = view.findViewById(R.id.iv_hotel);
        view.findViewById(R.id.lin_image).setOnClickListener(this);
        view.findViewById(R.id.lin_shooting).setOnClickListener(this);
        view.findViewById(R.id.lin_note).setOnClickListener(this);
        view.findViewById(R.id.lin_book).setOnClickListener(this);
        view.findViewById(R.id.lin_hotel).setOnClickListener(this);

        rl_nearby = view.findViewById(R.id.rl_nearby);
        rb_nearby_one = view.findViewById(R.id.rb_nearby_one);
        RadioGroup group = view.findViewById(R.id.group_nearby_type);
        TextView tv_nearby_list = view.findViewById(R.id.tv_nearby_list);
        tv_nearby_list.setOnClickListener(this);
        // Each radio button maps to a fixed value for nearbyType: 10, 30 or 100; other ids do
        // nothing. The group only calls this on a change of checked button, which selectTabView
        // allows for.
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_nearby_one:
                    onSelectListener.nearbyType(10);
                    break;
                case R.id.rb_nearby_two:
                    onSelectListener.nearbyType(30);
                    break;
                case R.id.rb_nearby_thr:
                    onSelectListener.nearbyType(100);
                    break;
            }
        });

        lin_attention_hot = view.findViewById(R.id.lin_attention_hot);
        tv_attention_hot_shooting = view.findViewById(R.id.tv_attention_hot_shooting);
        tv_attention_hot_line = view.findViewById(R.id.tv_attention_hot_line);
        tv_attention_hot_city = view.findViewById(R.id.tv_attention_hot_city);
        tv_hot_list = view.findViewById(R.id.tv_hot_list);
        tv_attention_hot_shooting.setOnClickListener(this);
        tv_attention_hot_line.setOnClickListener(this);
        tv_attention_hot_city.setOnClickListener(this);
        tv_hot_list.setOnClickListener(this);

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
        RecyclerView shooting_service_recycle = view.findViewById(R.id.shooting_service_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        shooting_service_recycle.setLayoutManager(linearLayoutManager);
        // Tapping a service item passes only the bean's id to scenicAreaRecommend.
        topServiceAdapter = new ShootingTopServiceAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                ToolUtils.smoothScrollBy(linearLayoutManager, shooting_service_recycle, pos);
                NearbyImageBean data = topServiceAdapter.getChoseData(pos);
                onSelectListener.scenicAreaRecommend(data.getId());
            }
        });
        shooting_service_recycle.setAdapter(topServiceAdapter);

        lin_shooting_service_bot = view.findViewById(R.id.lin_shooting_service_bot);
        view.findViewById(R.id.tv_notification).setOnClickListener(this);
        view.findViewById(R.id.tv_navigation_pic).setOnClickListener(this);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
        view.findViewById(R.id.tv_introduce).setOnClickListener(this);
        tv_data_edit = view.findViewById(R.id.tv_data_edit);
        tv_data_edit.setOnClickListener(this);
        view.findViewById(R.id.tv_organization_introduced).setOnClickListener(this);
        view.findViewById(R.id.tv_organization_shooting_list).setOnClickListener(this);
        view.findViewById(R.id.tv_organization_line).setOnClickListener(this);
        tv_organization_edit = view.findViewById(R.id.tv_organization_edit);
        tv_organization_edit.setOnClickListener(this);
    }

    /**
     * Starts the header on the area-search tab, which also reports TAB_NEARBY to the listener
     * through onOneTabPos.
     */
    public void initData() {
        selectTabView(tab_areaSearch, TAB_NEARBY);
    }

    /**
     * Marks the scenic-area category as chosen, which through setChose sets AREA_SELECT_TYPE to
     * SHOOTING_SELECT_TYPE. It then forgets the type id remembered for every category and restores
     * each category label to its default text.
     */
    public void setDefaultAreaType() {
        setChose(iv_shooting);
        typeImageId = "";
        typeShootingId = "";
        typeNoteId = "";
        typeShopId = "";
        tv_shooting.setText("景区");
        tv_image.setText("图片");
        tv_note.setText("笔记");
        tv_hotel.setText("馆\u0387店");
    }

    @Override
    public void onClick(View v) {
        // Handles a tap by view id; ids not listed here do nothing.
        switch (v.getId()) {
            //一级页面tab--------------------------------------------------------------
            case R.id.tab_areaSearch://点击区域搜索
                selectTabView(tab_areaSearch, TAB_NEARBY);
                break;
            case R.id.tab_redBase://点击红色基地
                selectTabView(tab_redBase, TAB_RED_BASE);
                break;
            case R.id.tab_nearby_search:
                selectTabView(tab_nearby_search, TAB_NEARBY_SEARCH);
                break;
            case R.id.tab_attention://点击关注
                selectTabView(tab_attention, TAB_ATTENTION);
                // Switching to attention or hot also resets the sub-tab to shooting content, so
                // the second-level row starts in a known state and onTwoTabPos follows
                // onOneTabPos.
                selectAttentionAndHotTabView(tv_attention_hot_shooting, SELECT_SHOOTING);
                break;
            case R.id.tab_hotPush://点击热播
                selectTabView(tab_hotPush, TAB_HOT_PUSH);
                selectAttentionAndHotTabView(tv_attention_hot_shooting, SELECT_SHOOTING);
                break;
            case R.id.tab_move:
                selectTabView(tab_move, TAB_MOVE);
                break;
            case R.id.tab_back:
                // Only the tab row returns; the city, area and attention rows hidden by
                // hidePrimarySecondary stay hidden until a tab is selected again.
                lin_tab.setVisibility(View.VISIBLE);
                tab_back.setVisibility(View.GONE);
                break;
            // 搜索景区名称或添加关注--------------------------------------------------------------
            case R.id.tv_searchCityName:
                clickSearchCityName();
                break;
            case R.id.tv_addAttentionCity:
                // The follow type sent is 2 when a route is viewed under attention or hot and 9
                // otherwise; existFocus accepts both codes for this same button. The boolean is
                // true only while the button text equals "+关注".
                if ((tabIndex == TAB_HOT_PUSH || tabIndex == TAB_ATTENTION) && selectIndex == SELECT_LINE) {
                    onSelectListener.attention(tv_addAttentionCity.getText().equals("+关注"), 2);
                } else
                    onSelectListener.attention(tv_addAttentionCity.getText().equals("+关注"), 9);
                break;
            case R.id.tv_list:
                onSelectListener.showListActivity();
                break;
            case R.id.tv_filtrate:
                onSelectListener.showFiltrate();
                break;
            // 关注--------------------------------------------------------------
            case R.id.tv_attention_hot_shooting:
                selectAttentionAndHotTabView(tv_attention_hot_shooting, SELECT_SHOOTING);
                break;
            case R.id.tv_attention_hot_line:
                selectAttentionAndHotTabView(tv_attention_hot_line, SELECT_LINE);
                break;
            case R.id.tv_attention_hot_city:
                selectAttentionAndHotTabView(tv_attention_hot_city, SELECT_CITY);
                break;
            case R.id.tv_hot_list:
                onSelectListener.showShootingList();
                break;
            case R.id.tv_organization_name://机构选择
                onSelectListener.showOrganizationList();
                break;
            // 选择地区搜索--------------------------------------------------------------
            case R.id.lin_image:
                // Image, scenic-area, note and shop taps go through two-step helpers that first
                // select the category and open its picker on a second tap; see showImageType.
                showImageType();
                break;
            case R.id.lin_shooting:
                showShootingType();
                break;
            case R.id.lin_note:
                showNoteType();
                break;
            case R.id.lin_book:
                // The route-map category has no popup and no remembered id: each tap selects it
                // and filters with an empty id. setChose does not set AREA_SELECT_TYPE for this
                // icon, so it is set here.
                setChose(iv_book);
                AREA_SELECT_TYPE = BOOK_SELECT_TYPE;
                onSelectListener.areaFiltrate(BOOK_SELECT_TYPE, "");
                break;
            case R.id.tv_nearby_list:
                onSelectListener.showListActivity();
                break;
            case R.id.lin_hotel:
                showShopType();
                break;
            // 拍摄内容------------------------------------------------------------
            case R.id.tv_addAttentionShooting://拍摄内容添加关注
                // Type 1 is the code existFocus uses for this button, so the listener's reply
                // updates the same label.
                onSelectListener.attention(tv_addAttentionShooting.getText().equals("+关注"), 1);
                break;
            case R.id.tv_searchShootingName:
                onSelectListener.showShootingList();
                break;
            case R.id.tv_picList:
                onSelectListener.showShootingPicList();
                break;
            case R.id.tv_shooting_navigation:
                onSelectListener.shootingNavigation();
                break;
            // 检索类型
            case R.id.tv_all:
                showAllSearchType();
                break;
            // 拍摄内容左右推
            case R.id.tv_notification://server 通知
                onSelectListener.scenicAreaService(SERVICE_NOTICE);
                break;
            case R.id.tv_navigation_pic://图片导航列表
                onSelectListener.showPicNavigationList();
                break;
            case R.id.tv_share://server 分享
                onSelectListener.share();
                break;
            case R.id.tv_introduce://server 介绍
                onSelectListener.showIntroduce();
                break;
            case R.id.tv_data_edit://server 编辑
                onSelectListener.scenicAreaService(SERVICE_EDIT);
                break;
            case R.id.tv_organization_introduced://（机构）介绍
                onSelectListener.organizationBot(ORGANIZATION_INTRODUCE);
                break;
            case R.id.tv_organization_shooting_list://（机构）景点列表
                onSelectListener.organizationBot(ORGANIZATION_SHOOTING);
                break;
            case R.id.tv_organization_line://（机构）线路
                onSelectListener.organizationBot(ORGANIZATION_LINE);
                break;
            case R.id.tv_organization_edit://（机构）编辑
                onSelectListener.organizationBot(ORGANIZATION_EDIT);
                break;

        }
    }

    /**
     * Saves the old tab in topIndex before storing the new one, then sets up every row for the new
     * tab. For example, tapping red base shows lin_search_city, hides lin_area_type, hides the
     * follow button and writes TAB_RED_BASE_VALUE into the city field. It ends with
     * defaultSearchType and then onOneTabPos, so the listener is told of the tab after the type
     * filter is cleared.
     */
    private void selectTabView(TextView view, int index) {
        topIndex = tabIndex;
        tabIndex = index;

        int RED = ToolUtils.showColor(activity, R.color.read);
        int color = ToolUtils.showColor(activity, R.color.color_333333);

        // The view argument decides the highlight and index decides the layout; setMoreMuseumTab
        // relies on this to highlight tab_move while laying out TAB_MUSEUM.
        tab_areaSearch.setTextColor(view == tab_areaSearch ? RED : color);
        tab_redBase.setTextColor(view == tab_redBase ? RED : color);
        tab_nearby_search.setTextColor(view == tab_nearby_search ? RED : color);
        tab_attention.setTextColor(view == tab_attention ? RED : color);
        tab_hotPush.setTextColor(view == tab_hotPush ? RED : color);
        tab_move.setTextColor(view == tab_move ? RED : color);

        lin_tab.setVisibility(View.VISIBLE);
        lin_search_city.setVisibility((tabIndex == TAB_NEARBY || tabIndex == TAB_RED_BASE
                || tabIndex == TAB_MUSEUM) ? View.VISIBLE : View.GONE);
        lin_area_type.setVisibility(tabIndex == TAB_NEARBY ? View.VISIBLE : View.GONE);
        lin_city_organization_top.setVisibility(View.GONE);
        lin_city_organization_bot.setVisibility(View.GONE);
        // Resets the area category to scenic area on each tab change, which also puts
        // AREA_SELECT_TYPE back to SHOOTING_SELECT_TYPE.
        setChose(iv_shooting);

        rl_nearby.setVisibility(tabIndex == TAB_NEARBY_SEARCH ? View.VISIBLE : View.GONE);
        // If the first radio button is already checked, setChecked(true) would not trigger the
        // group listener, so nearbyType(10) is called directly. Otherwise checking it triggers the
        // listener, which makes the same call, so either way 10 is reported once.
        if (tabIndex == TAB_NEARBY_SEARCH) {
            if (!rb_nearby_one.isChecked()) {
                rb_nearby_one.setChecked(true);
            } else {
                onSelectListener.nearbyType(10);
            }
        }
        lin_attention_hot.setVisibility((tabIndex == TAB_ATTENTION
                || tabIndex == TAB_HOT_PUSH) ? View.VISIBLE : View.GONE);
        lin_search_shooting.setVisibility(View.GONE);
        lin_shooting_service_bot.setVisibility(View.GONE);
        lin_shooting_service_top.setVisibility(View.GONE);
        tv_searchCityName.setClickable(true);
        if (TAB_RED_BASE == tabIndex || TAB_MUSEUM == tabIndex) {
            showAttentionState(false);
            tv_searchCityName.setText(TAB_RED_BASE_VALUE);
        }
        defaultSearchType();
        onSelectListener.onOneTabPos(tabIndex);
    }

    /**
     * Stores the sub-tab in selectIndex and resets the label of each dropdown that is not
     * selected, so only the active one keeps a picked name. tv_hot_list shows only for shooting
     * content. For example, choosing SELECT_CITY resets tv_attention_hot_line to "拍摄线路↓" and
     * leaves the city label as last picked.
     */
    private void selectAttentionAndHotTabView(TextView view, int index) {
        selectIndex = index;
        if (selectIndex == SELECT_SHOOTING) {
            tv_attention_hot_line.setText("拍摄线路↓");
            tv_attention_hot_city.setText("州地市↓");
        }
        tv_hot_list.setVisibility(selectIndex == SELECT_SHOOTING ? View.VISIBLE : View.GONE);

        if (selectIndex == SELECT_CITY) {
            tv_attention_hot_line.setText("拍摄线路↓");
        }
        if (selectIndex == SELECT_LINE) {
            tv_attention_hot_city.setText("州地市↓");
        }
        int RED = ToolUtils.showColor(activity, R.color.read);
        int color = ToolUtils.showColor(activity, R.color.color_333333);
        tv_attention_hot_shooting.setTextColor(view == tv_attention_hot_shooting ? RED : color);
        tv_attention_hot_line.setTextColor(view == tv_attention_hot_line ? RED : color);
        tv_attention_hot_city.setTextColor(view == tv_attention_hot_city ? RED : color);

        // Hides the search and service rows; setAttentionOrHotType is the method that shows
        // lin_search_city again for the city and line sub-tabs.
        lin_search_city.setVisibility(View.GONE);
        lin_search_shooting.setVisibility(View.GONE);
        lin_shooting_service_bot.setVisibility(View.GONE);
        lin_shooting_service_top.setVisibility(View.GONE);
        defaultSearchType();
        onSelectListener.onTwoTabPos(selectIndex);
    }

    /**
     * 搜索地区
     */
    private void clickSearchCityName() {
        // Under attention and hot, the city field re-sends the current sub-tab instead of opening
        // an area dialog. Under "more", the action depends on MoreDialog.tabIndex, and a value
        // other than museum, line or classify does nothing.
        if (tabIndex == TAB_ATTENTION) {
            //关注
            onSelectListener.onTwoTabPos(selectIndex);
        } else if (tabIndex == TAB_HOT_PUSH) {
            //热门
            onSelectListener.onTwoTabPos(selectIndex);
        } else if (tabIndex == TAB_MOVE) {
            if (MoreDialog.tabIndex == TAB_MUSEUM) {
                onSelectListener.showAreDialog();
            } else if (MoreDialog.tabIndex == TAB_LINE) {
                onSelectListener.onOneTabPos(TAB_LINE);
            } else if (MoreDialog.tabIndex == TAB_CLASSIFY) {
                onSelectListener.showTypeList();
            }
        } else {
            onSelectListener.showAreDialog();
        }
    }

    /**
     * Shows the organization row only when ToolUtils.isList accepts the list, and labels it with
     * the first entry's name and a full-width colon; no other entries are read here.
     */
    public void setCityOrganization(List<ManageOrganizationBean> list) {
        lin_city_organization_top.setVisibility(ToolUtils.isList(list) ? View.VISIBLE : View.GONE);
        if (ToolUtils.isList(list)) {
            tv_organization_name.setText(list.get(0).getName() + "：");
        }
    }

    public void setCityServiceBot(boolean isServer) {
        lin_city_organization_bot.setVisibility(isServer ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same label format as setCityOrganization: the name followed by a full-width colon.
     */
    public void setOrganizationName(String name) {
        tv_organization_name.setText(name + "：");
    }

    /**
     * 设置机构的列表
     */
    public void setOrganizationData(List<NearbyImageBean> list) {
        topOrganizationAdapter.setData(list);
    }

    /**
     * Toggles the edit button and the organization bottom bar together, so hiding the edit button
     * also hides the bar.
     */
    public void showDataEditOrganization(boolean show) {
        tv_organization_edit.setVisibility(show ? View.VISIBLE : View.GONE);
        setCityServiceBot(show);
    }

    /**
     * Passes null to the adapter's setData to clear the organization strip; the adapter is only
     * touched when it exists.
     */
    public void clearOrganizationData() {
        if (topOrganizationAdapter != null) {
            topOrganizationAdapter.setData(null);
        }
    }

    /**
     * 设置景区名
     */
    public void setShootingPattern(String name) {
        // Switches the header into single scenic-area mode: shows the area name row and hides city
        // search, area categories, nearby range and both organization rows. The tab row and
        // lin_attention_hot keep their current visibility.
        tv_searchShootingName.setText(name);
        lin_search_city.setVisibility(View.GONE);
        lin_area_type.setVisibility(View.GONE);
        rl_nearby.setVisibility(View.GONE);
        lin_search_shooting.setVisibility(View.VISIBLE);
        lin_city_organization_top.setVisibility(View.GONE);
        lin_city_organization_bot.setVisibility(View.GONE);
    }

    //------------------------旅游服务------------------------
    public void setShootingServiceTop(boolean isServer) {
        lin_shooting_service_top.setVisibility(isServer ? View.VISIBLE : View.GONE);
    }

    public void setShootingServiceBot(boolean isServer) {
        lin_shooting_service_bot.setVisibility(isServer ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置景区旅游服务的列表
     */
    public void setShootingServiceData(List<NearbyImageBean> list) {
        topServiceAdapter.setData(list);
    }

    /**
     * Shows or hides the edit button and the scenic-area bottom bar together.
     */
    public void showDataEdit(boolean show) {
        tv_data_edit.setVisibility(show ? View.VISIBLE : View.GONE);
        setShootingServiceBot(show);
    }

    /**
     * Collapses the header to just the back button; tapping tab_back brings back lin_tab only.
     */
    public void hidePrimarySecondary() {
        lin_tab.setVisibility(View.GONE);
        lin_search_city.setVisibility(View.GONE);
        lin_area_type.setVisibility(View.GONE);
        lin_search_shooting.setVisibility(View.GONE);
        lin_attention_hot.setVisibility(View.GONE);
        tab_back.setVisibility(View.VISIBLE);
    }


    /**
     * 显示关注状态
     *
     * @param show 是否显示
     */
    public void showAttentionState(boolean show) {
        tv_addAttentionCity.setVisibility(show ? View.VISIBLE : View.GONE);
        view_line_one.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * 是否已关注
     */
    public void existFocus(IdBean bean) {
        // Type codes match those sent with attention: 1 for the scenic-area button, 9 and 2 for
        // the city/route button. An id above zero sets "已关注"; zero or below sets "+关注", which
        // onClick reads back to choose the boolean it sends. Other types change nothing.
        int type = bean.getType();
        if (type == 1) {
            if (bean.getId() > 0) {
                tv_addAttentionShooting.setText("已关注");
            } else {
                tv_addAttentionShooting.setText("+关注");
            }
        } else if (type == 9 || type == 2) {
            if (bean.getId() > 0) {
                tv_addAttentionCity.setText("已关注");
            } else {
                tv_addAttentionCity.setText("+关注");
            }
        }
    }

    public void setSearchName(String name) {
        tv_searchCityName.setText(name);
    }


    /**
     * 景区分类参数
     */
    public void setSearchType(List<NearbyImageBean> typeList) {
        // Expects a non-null list. SEARCH_TYPE and shootingPicType share indexes, so a popup
        // position maps straight to an id. An empty list gives a zero-length array, which
        // showAllSearchType treats as nothing to show.
        shootingPicType = typeList;
        SEARCH_TYPE = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            SEARCH_TYPE[i] = typeList.get(i).getName();
        }
    }

    /**
     * 重置类型
     */
    public void defaultSearchType() {
        // Called on every tab and sub-tab change, so a picked search type does not carry over to
        // another tab.
        tv_all.setText("全部 ↓");
        SEARCH_TYPE_ID = "";
    }

    /**
     * 展示检索类型
     */
    private void showAllSearchType() {
        // The picked position indexes shootingPicType, so the label and SEARCH_TYPE_ID come from
        // the same entry. With no names, a short toast is shown instead of a popup.
        if (SEARCH_TYPE != null && SEARCH_TYPE.length > 0) {
            new XPopup.Builder(activity).hasShadowBg(false).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .atView(tv_all).popupPosition(PopupPosition.Bottom)
                    .asAttachList(SEARCH_TYPE, null, (position, text) -> {
                        tv_all.setText(text + " ↓");
                        SEARCH_TYPE_ID = shootingPicType.get(position).getId();
                        onSelectListener.searchType(SEARCH_TYPE_ID);
                    }, 0, R.layout.item_xpop).show();
        } else {
            ToastUtils.showShort(activity, "当前暂无检索项");
        }

    }

    /**
     * 设置热门和关注的检索项并展示
     */
    public void setSearchAttentionAndHot(List<NearbyImageBean> list) {
        // A list that ToolUtils.isList rejects keeps the earlier names and beans. The popup that
        // follows then shows those entries, or does not open if none were ever set.
        if (ToolUtils.isList(list)) {
            SEARCH_HOT_ATTENTION_TYPE = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                SEARCH_HOT_ATTENTION_TYPE[i] = list.get(i).getName();
            }
            hotAndAttentionData = list;
        }
        showAttentionAndHotSearchType();
    }

    /**
     * 展示关注和热门的类型
     */
    private void showAttentionAndHotSearchType() {
        // No popup opens until setSearchAttentionAndHot has received an accepted list at least
        // once.
        if (SEARCH_HOT_ATTENTION_TYPE == null) return;
        //选择模式SELECT_LINE或者SELECT_CITY
        TextView view = selectIndex == SELECT_LINE ? tv_attention_hot_line : tv_attention_hot_city;//关注/热门
        new XPopup.Builder(activity).hasShadowBg(false)
                .atView(view).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).popupPosition(PopupPosition.Bottom)
                .isCenterHorizontal(true).asAttachList(SEARCH_HOT_ATTENTION_TYPE, null, (position, text) -> {
                    if (selectIndex == SELECT_LINE) {
                        tv_attention_hot_line.setText(text + "↓");
                        onSelectListener.showHotAttentionLine(hotAndAttentionData.get(position));
                    } else {
                        tv_attention_hot_city.setText(text + "↓");
                        onSelectListener.showHotAttentionCity(hotAndAttentionData.get(position));
                    }
                }, 0, R.layout.item_xpop).show();
    }


    /**
     * Fills the image, scenic-area and note pickers from one bean. A category whose list
     * ToolUtils.isList rejects keeps its earlier names and beans.
     */
    public void setAreaSearchType(TripSearchTypeAllBean typeAllBean) {
        List<PicTypesBean> picType = typeAllBean.getPicType();
        if (ToolUtils.isList(picType)) {
            IMAGE_SELECT = new String[picType.size()];
            for (int i = 0; i < picType.size(); i++) {
                IMAGE_SELECT[i] = picType.get(i).getName();
            }
            imageSelectList = picType;
        }

        List<PicTypesBean> locType = typeAllBean.getLocType();
        if (ToolUtils.isList(locType)) {
            SHOOTING_SELECT = new String[locType.size()];
            for (int i = 0; i < locType.size(); i++) {
                SHOOTING_SELECT[i] = locType.get(i).getName();
            }
            shootingSelectList = locType;
        }

        List<PicTypesBean> noteType = typeAllBean.getNoteType();
        if (ToolUtils.isList(noteType)) {
            NOTE_SELECT = new String[noteType.size()];
            for (int i = 0; i < noteType.size(); i++) {
                NOTE_SELECT[i] = noteType.get(i).getName();
            }
            noteSelectList = noteType;
        }
    }

    /**
     * Puts a "全部" entry with id "" at index 0 so the shop picker can clear its filter; a null list
     * becomes a new list holding only that entry. The entry is inserted into the list object
     * passed in.
     */
    public void setShopTypeData(List<PicTypesBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(0, new PicTypesBean("全部", ""));
        SHOP_SELECT = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            SHOP_SELECT[i] = list.get(i).getName();
        }
        shopSelectList = list;
    }

    /**
     * Gives every category icon R.mipmap.xuan1 and then the given icon R.mipmap.xuan2, so one icon
     * stands out. Only the scenic-area icon also updates AREA_SELECT_TYPE; callers choosing
     * another category set it themselves right after.
     */
    private void setChose(ImageView iv) {
        iv_image.setImageResource(R.mipmap.xuan1);
        iv_shooting.setImageResource(R.mipmap.xuan1);
        iv_note.setImageResource(R.mipmap.xuan1);
        iv_book.setImageResource(R.mipmap.xuan1);
        iv_hotel.setImageResource(R.mipmap.xuan1);
        iv.setImageResource(R.mipmap.xuan2);
        if (iv == iv_shooting) {
            AREA_SELECT_TYPE = SHOOTING_SELECT_TYPE;
        }
    }

    /**
     * The first tap on the image category selects it and filters with the id from its last pick
     * ("" at first). A tap while it is already selected opens the picker. The scenic-area, note
     * and shop categories below follow the same two steps.
     */
    private void showImageType() {
        if (AREA_SELECT_TYPE == IMAGE_SELECT_TYPE) {
            new XPopup.Builder(activity).hasShadowBg(false)
                    .atView(tv_image).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).popupPosition(PopupPosition.Bottom)
                    .isCenterHorizontal(true).asAttachList(IMAGE_SELECT, null, (position, text) -> {
                        // Maps the picked text back to an id by name, taking the first bean with
                        // that name. If none matches, no filter is sent but the label still
                        // changes.
                        for (PicTypesBean id : imageSelectList) {
                            if (id.getName().equals(text)) {
                                typeImageId = id.getId();
                                onSelectListener.areaFiltrate(IMAGE_SELECT_TYPE, id.getId());
                                break;
                            }
                        }
                        // "全部" is shown as the category's default label instead of the literal
                        // text.
                        text = text.equals("全部") ? "图片" : text;
                        tv_image.setText(text);
                    }, 0, R.layout.item_xpop).show();
        } else {
            setChose(iv_image);
            AREA_SELECT_TYPE = IMAGE_SELECT_TYPE;
            onSelectListener.areaFiltrate(IMAGE_SELECT_TYPE, typeImageId);
        }
    }

    /**
     * Same flow as showImageType for the scenic-area list. selectTabView leaves this category
     * selected, so the first tap on it after a tab change opens the picker at once.
     */
    private void showShootingType() {
        if (AREA_SELECT_TYPE == SHOOTING_SELECT_TYPE) {
            new XPopup.Builder(activity)
                    .hasShadowBg(false).atView(tv_shooting).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .popupPosition(PopupPosition.Bottom)
                    .isCenterHorizontal(true).asAttachList(SHOOTING_SELECT, null, (position, text) -> {
                        for (PicTypesBean id : shootingSelectList) {
                            if (id.getName().equals(text)) {
                                typeShootingId = id.getId();
                                onSelectListener.areaFiltrate(SHOOTING_SELECT_TYPE, id.getId());
                                break;
                            }
                        }
                        text = text.equals("全部") ? "景区" : text;
                        tv_shooting.setText(text);
                    }, 0, R.layout.item_xpop).show();
        } else {
            setChose(iv_shooting);
            AREA_SELECT_TYPE = SHOOTING_SELECT_TYPE;
            onSelectListener.areaFiltrate(SHOOTING_SELECT_TYPE, typeShootingId);
        }
    }

    /**
     * Same flow as showImageType for the note list.
     */
    private void showNoteType() {
        if (AREA_SELECT_TYPE == NOTE_SELECT_TYPE) {
            new XPopup.Builder(activity)
                    .hasShadowBg(false).atView(tv_note).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .popupPosition(PopupPosition.Bottom)
                    .isCenterHorizontal(true).asAttachList(NOTE_SELECT, null, (position, text) -> {
                        for (PicTypesBean id : noteSelectList) {
                            if (id.getName().equals(text)) {
                                typeNoteId = id.getId();
                                onSelectListener.areaFiltrate(NOTE_SELECT_TYPE, id.getId());
                                break;
                            }
                        }
                        text = text.equals("全部") ? "笔记" : text;
                        tv_note.setText(text);
                    }, 0, R.layout.item_xpop).show();
        } else {
            setChose(iv_note);
            AREA_SELECT_TYPE = NOTE_SELECT_TYPE;
            onSelectListener.areaFiltrate(NOTE_SELECT_TYPE, typeNoteId);
        }
    }

    /**
     * Same flow as showImageType for the shop list, whose "全部" entry from setShopTypeData sends
     * areaFiltrate with id "".
     */
    private void showShopType() {
        if (AREA_SELECT_TYPE == SHOP_SELECT_TYPE) {
            new XPopup.Builder(activity).hasShadowBg(false)
                    .atView(tv_hotel).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).popupPosition(PopupPosition.Bottom)
                    .isCenterHorizontal(true).asAttachList(SHOP_SELECT, null, (position, text) -> {
                        for (PicTypesBean id : shopSelectList) {
                            if (id.getName().equals(text)) {
                                typeShopId = id.getId();
                                onSelectListener.areaFiltrate(SHOP_SELECT_TYPE, id.getId());
                                break;
                            }
                        }

                        text = text.equals("全部") ? "馆\u0387店" : text;
                        tv_hotel.setText(text);
                    }, 0, R.layout.item_xpop).show();

        } else {
            setChose(iv_hotel);
            AREA_SELECT_TYPE = SHOP_SELECT_TYPE;
            onSelectListener.areaFiltrate(SHOP_SELECT_TYPE, typeShopId);
        }
    }

    /**
     * 关注和热门选择城市或线路时显示地区搜索
     */
    public void setAttentionOrHotType(int type) {
        // The city and line sub-tabs both show the search row; other values leave its visibility
        // unchanged.
        if (type == SELECT_CITY) {
            lin_search_city.setVisibility(View.VISIBLE);
        } else if (type == SELECT_LINE) {
            lin_search_city.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights the "more" tab while laying out TAB_MUSEUM, so the city search row shows
     * TAB_RED_BASE_VALUE with the follow button hidden. topIndex keeps the tab that was active
     * before.
     */
    public void setMoreMuseumTab() {
        selectTabView(tab_move, TAB_MUSEUM);
    }

    /**
     * Only shows the search row; tabIndex and the tab highlight stay unchanged.
     */
    public void setMoreLineTab() {
        lin_search_city.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the search row without the follow button and its divider.
     */
    public void setClassify() {
        lin_search_city.setVisibility(View.VISIBLE);
        showAttentionState(false);
    }
}
