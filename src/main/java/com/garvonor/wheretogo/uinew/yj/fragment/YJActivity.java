/*
 * Shows a travel-note screen that switches between a map layer and an embedded graphic fragment.
 * initView builds the detail view and the map, reads the "type" extra, then asks the presenter for
 * a note list. Picking a chapter in YJDetailsView chains getTravelNotesChapter into
 * listTravelNotesPic, which sorts items into pictures, footprints and lines, draws them through
 * YJMap and feeds YJGraphicFragment. State is shared through the ValueYJTools singleton (note id,
 * chapterId, chapterBean, graphic flag) and through the toLast, addType and isUploadTrack flags.
 * EventBus handlers set those flags before each reload.
 */
package com.garvonor.wheretogo.uinew.yj.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.CommentListActivity;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.map.OnLocatonListener;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.yj.PopYJ;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.YJAddCustomActivity;
import com.garvonor.wheretogo.uinew.yj.YJChapterActivity;
import com.garvonor.wheretogo.uinew.yj.YJDetailsView;
import com.garvonor.wheretogo.uinew.yj.YJEditActivity;
import com.garvonor.wheretogo.uinew.yj.YJMap;
import com.garvonor.wheretogo.uinew.yj.YJPicListActivity;
import com.garvonor.wheretogo.uinew.yj.YJSearchActivity;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBaseBean;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenShotHelper;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class YJActivity extends BaseMVPActivity {

    /**
     * Pending user action from YJDetailsView: 1 follow author, 2 collect note, 3 like; focus()
     * reads it to decide which toggle to flip.
     */
    private int selectType;
    private LinearLayout lin_bottom,lin_top;
    private RelativeLayout screenshot_layout;
    private LinearLayout lin_chart;
    private FrameLayout frame;
    /**
     * Passed unchanged to every graphicFragment.loadData call; onIndex resets both to 0,
     * handleEvents sets toLast to -1 or 1 and addType from event data.
     */
    private int toLast = 0,addType = 0;
    /**
     * Selected state at click time; it picks focus mode 2 when true and 1 when false, and the
     * result callbacks apply its inverse to the view.
     */
    private boolean status;
    private YJDetailsView view;
    private YJMap mapTools;
    private TextureMapView mMapView;
    /**
     * True when the last picture load had footprints or lines; shareYj then includes lin_chart in
     * the screenshot.
     */
    private boolean showChart = false;
    private MapControl mapControl;
    private boolean isStatic = true;  // 是否处于静止（不跟随定位）状态
    private List<YJListBean> baseData,showPicList;
    /**
     * ADD_CHAPTER is the request code for YJChapterActivity checked in onActivityResult; the
     * search screen uses the literal 1002 instead.
     */
    private static final int ADD_YJ = 100,ADD_CHAPTER = 101;
    private AMap aMap;
    private TextView tv_state,tv_type_name,btn_model_map,btn_model_pic,btn_picNumber,btn_footprintNumber,btn_time,btn_distance;
    private YJListBean detailsBean;
    private YJGraphicFragment graphicFragment;
    /**
     * Copied from the "type" extra: 0 loads the user's own list via travelNotesShow, any other
     * value loads by province using ValueYJTools.locId.
     */
    private int toType;
    /**
     * isHave is false when the server reports type 1 and then blocks btn_edit in own-list mode;
     * isLast is passed once to setLoadDetails and then cleared; isUploadTrack picks loadLine
     * (true) or loadSaveLine (false) and is set back to true after each drawn load.
     */
    private boolean isHave,isLast,isUploadTrack = true;


    /**
     * The type extra becomes toType in initView, so it selects which list getList requests.
     */
    public static void startYJActivity(Activity activity,int type){
        Intent intent = new Intent(activity, YJActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void getData() {

    }

    /**
     * Markers and the saved track are cleared before requesting, so overlays of the previous list
     * do not stay on the map; the null check lets it run before mapTools exists.
     */
    private void getList() {
        if(mapTools!=null){
            mapTools.clearMap();
            mapTools.clearTrackSave();
        }

        if(toType==0){
            mPresenter.travelNotesShow();
        }else {
            mPresenter.travelNotesListByProvince(ValueYJTools.getInstance().locId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_y_j;
    }

    @Override
    public void initView() {

        // loadView and initMap must run before getList, because the list callbacks use view and
        // the picture callback uses mapTools.
        loadView();
        initMap();
        toType = getIntent().getIntExtra("type",0);
        graphicFragment = YJGraphicFragment.newInstance();
        tv_type_name = findViewById(R.id.tv_type_name);
        screenshot_layout = findViewById(R.id.screenshot_layout);
        lin_chart = findViewById(R.id.lin_chart);
        frame = findViewById(R.id.frame);
        btn_model_map = findViewById(R.id.btn_model_map);
        btn_model_pic = findViewById(R.id.btn_model_pic);
        lin_bottom = findViewById(R.id.lin_bottom);
        lin_top = findViewById(R.id.lin_top);
        // The map button starts selected, but the showFragment(true) call at the end of initView
        // flips the selection to btn_model_pic.
        btn_model_map.setSelected(true);
        btn_model_map.setOnClickListener(this);
        btn_model_pic.setOnClickListener(this);
        findViewById(R.id.lin_like_count).setOnClickListener(this);
        findViewById(R.id.btn_pictures).setOnClickListener(this);
        findViewById(R.id.btn_comment).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.tv_home).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        getList();
        // Runs last because it needs graphicFragment and the lin_bottom, frame and
        // screenshot_layout references found above.
        showFragment(true);
    }

    //显示地图图层
    public void showMap(boolean b) {
        // Public entry to showFragment: true shows the graphic fragment, false shows the map
        // layer.
        showFragment(b);
    }

    //是否显示底部导航、顶部布局
    public void showView(boolean b) {
        // Toggles both bars together; showFragment changes only lin_bottom.
        if(b){
            lin_bottom.setVisibility(View.VISIBLE);
            lin_top.setVisibility(View.VISIBLE);
        }else{
            lin_bottom.setVisibility(View.GONE);
            lin_top.setVisibility(View.GONE);
        }
    }

    // 加载游记相关view
    private void loadView() {
        // The listener wires the detail view to the presenter: selectUserAlternately sends follow,
        // collect or like, onConfig reloads details, and onIndex loads the selected chapter.
        view = new YJDetailsView(activity, inflate, new OnTravelListenerImpl<Object>() {
            @Override
            public void selectUserAlternately(int type, boolean selected) {
                // Loading is turned off again in focus or travelNotesAddNavigationBookThumbsUp
                // when the matching response arrives.
                showLoading(true);
                status = selected;
                selectType = type;
                switch (type){
                    case 1:
                        // Follows the author by photographerId with category 0; for example a
                        // currently selected button (status true) sends mode 2, an unselected one
                        // sends 1.
                        mPresenter.focus(ValueYJTools.getInstance().photographerId,0,status?  2:1);
                        break;
                    case 2:
                        // Collects the note itself by note id with category 14, using the same 2/1
                        // mode rule as case 1.
                        mPresenter.focus(ValueYJTools.getInstance().id,14,status?  2:1);
                        break;
                    case 3:
                        mPresenter.travelNotesAddNavigationBookThumbsUp(ValueYJTools.getInstance().id);
                        break;
                }

            }

            @Override
            public void onConfig() {
                mPresenter.getTravelNotesShow();
            }

            @Override
            public void onIndex(int index) {
                // Both flags go back to 0 so the fragment loads the newly chosen chapter without
                // offset or add mode from an earlier event.
                toLast = 0;
                addType = 0;
                // With no chapterId the map, counters and fragment are emptied; otherwise the
                // saved track is dropped and the chapter request starts the chapter-then-pictures
                // chain.
                if(TextUtils.isEmpty( ValueYJTools.getInstance().chapterId)){
                    emptyView();
                    graphicFragment.loadData(null,toLast,addType);
                }else {
                    mapTools.clearTrackSave();
                    mPresenter.getTravelNotesChapter(ValueYJTools.getInstance().chapterId);
                }

            }
        });

        btn_time =  findViewById(R.id.btn_time);
        btn_distance =  findViewById(R.id.btn_distance);
        btn_footprintNumber = findViewById(R.id.btn_footprintNumber);
        btn_picNumber = findViewById(R.id.btn_picNumber);

    }


    @Override
    public void travelNotesShow(BaseModel<YJListBaseBean> model) {
        if(model.isSuccess()){
            YJListBaseBean data = model.getData();
            // Type 1 from the server marks that no own note exists; the same rule is used in
            // travelNotesListByProvince.
            isHave = data.type != 1;

            // The special popup appears only for type 1 and only while the "yj_special" setting is
            // still empty.
            if(data.type == 1 && TextUtils.isEmpty(StorageUtil.getSetting(activity,"yj_special"))){
                PopYJ.newInstance().specialPop(activity);
            }
            view.setList(data.travelNotesList);

        }else {
            ToastUtils.showShort(activity,model.getMessage());
        }

    }

    @Override
    public void travelNotesListByProvince(BaseModel<YJListBaseBean> model) {
        if(model.isSuccess()){
            // The header shows the province name first and is overwritten with a fixed label below
            // when the server answers with type 1.
            tv_type_name.setText(ValueYJTools.getInstance().locName + " \u0387 ");
            YJListBaseBean data = model.getData();
            isHave = data.type != 1;

            if(data.type == 1){
                tv_type_name.setText("达人游记" + " \u0387 ");
                // For type 1 a dialog is shown and the list is applied 2000 ms later through a
                // Handler, so the dialog appears before the list fills.
                PopYJ.newInstance().showHandlerDialogs(activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setList(data.travelNotesList);
                    }
                },2000);
            }else {
                view.setList(data.travelNotesList);
            }

        }else {
            ToastUtils.showShort(activity,model.getMessage());
        }
    }

    @Override
    public void getTravelNotesShow(BaseModel<YJListBean> model) {
        if(model.isSuccess()){
            // Stored both here and in the singleton; shareYj and the share button depend on
            // detailsBean being non-null.
            detailsBean = model.getData();
            ValueYJTools.getInstance().YJBean = detailsBean;
            view.setLoadDetails(detailsBean,isLast);
            // isLast is consumed by exactly one details load; onActivityResult sets it for the
            // ADD_CHAPTER result.
            isLast = false;
        }
    }

    @Override
    public void getTravelNotesChapter(BaseModel<YJListBean> model) {
        // On success a null body clears the cached chapter name and bean; on failure the previous
        // values stay.
        if(model.isSuccess()){
            YJListBean data = model.getData();
            if(data!= null){
                ValueYJTools.getInstance().chapterName = data.title;
                ValueYJTools.getInstance().chapterBean = model.getData();
            }else {
                ValueYJTools.getInstance().chapterName = "";
                ValueYJTools.getInstance().chapterBean = null;
            }
        }

        // Requested whether or not the chapter call succeeded, so pictures for the current
        // chapterId are always refreshed.
        mPresenter.listTravelNotesPic("","",ValueYJTools.getInstance().chapterId);

    }

    @Override
    public void listTravelNotesPic(BaseModel<List<YJListBean>> model) {
        // The map is cleared before the success check, so a failed response leaves it empty.
        mapTools.clearMap();
        if(model.isSuccess()){

            baseData = model.getData();
            List<YJListBean> picList = new ArrayList<>();
            List<YJListBean> footprintList= new ArrayList<>();
            List<YJListBean> lineList= new ArrayList<>();
            showPicList = new ArrayList<>();

            // Items are sorted by type: 0 pictures, 1 footprints, 2 lines; other types stay only
            // in baseData. For example types [0,0,2] give two picture groups, one line, and
            // showPicList holds every picture of both groups.
            for (YJListBean item : baseData) {
                if(item.type==0){
                    picList.add(item);
                    if(ToolUtils.isList(item.picList)){
                        showPicList.addAll(item.picList);
                    }
                }
                if(item.type==1){
                    footprintList.add(item);
                }
                if(item.type==2){
                    lineList.add(item);
                }
            }

            // With no lines the fragment is loaded here; when lines exist it is not, and the
            // showShootingList callback passed to YJMap in initMap is the path that loads it with
            // baseData.
            if(graphicFragment!= null && !ToolUtils.isList(lineList)){
                graphicFragment.loadData(baseData,toLast,addType);
            }
            // The chart row is shown if there is at least one line or footprint, pictures alone
            // keep it hidden.
            if(ToolUtils.isList(lineList) || ToolUtils.isList(footprintList)){
                lin_chart.setVisibility(View.VISIBLE);
                showChart = true;
            }else {
                lin_chart.setVisibility(View.GONE);
                showChart = false;
            }
            // With nothing to draw the screen is emptied, which also sets baseData back to null;
            // returning here skips the isUploadTrack reset, so a false value carries to the next
            // load.
            if(!ToolUtils.isList(picList) && !ToolUtils.isList(footprintList) && !ToolUtils.isList(lineList)){
                ToastUtils.showShort(activity,"尚无图片、足迹、轨迹…");
                emptyView();
                return;}

            // Each draw call also writes its count into the given button.
            mapTools.showPicData(picList,btn_picNumber);
            mapTools.showFootprintData(footprintList,btn_footprintNumber);
            // A false value comes only from the YJ_CHAPTER_UPDATE_CHILD and
            // YJ_CHAPTER_UPDATE_EDIT_CHILD events.
            if(isUploadTrack){
                mapTools.loadLine(lineList,btn_time,btn_distance);
            }else {
                mapTools.loadSaveLine(lineList);
            }
            isUploadTrack = true;

        }
    }

    // 数据为空处理
    private void emptyView() {
        // Zero placeholders for distance, time, footprint and picture counts; baseData becomes
        // null so later fragment loads and showShootingList pass null.
        btn_distance.setText("0.0");
        btn_time.setText("00:00");
        btn_footprintNumber.setText("0个");
        btn_picNumber.setText("0组");
        baseData = null;
        if(mapTools!=null){
            mapTools.clearMap();
            mapTools.clearTrackSave();
        }

        if(graphicFragment!= null){
            graphicFragment.loadData(null,toLast,addType);
        }
    }

    // 用户关注、收藏
    @Override
    public void focus(BaseModel model) {
        // Case 2 flips the collect button and case 1 the follow button to the inverse of the
        // click-time status; likes (type 3) are answered in the callback below.
        showLoading(false);
        if(model.isSuccess()){
            switch (selectType){
                case 2:
                    view.selectCollect(!status);
                    break;
                case 1:
                    view.selectAttention(!status);
                    break;
            }
        }else {
            ToastUtils.showShort(activity,model.getMessage());
        }
    }

    // 点赞
    @Override
    public void travelNotesAddNavigationBookThumbsUp(BaseModel model) {
        showLoading(false);
        if(model.isSuccess()){
            // Like state is set to the inverse of the click-time status only on success.
            view.selectLike(!status);
        }else {
            ToastUtils.showShort(activity,model.getMessage());
        }
    }


    @Override
    public void onClick(View view) {
        // Every click goes to both dispatchers; their id sets do not overlap, so each click is
        // handled at most once.
        clickView(view);  // 相关view点击
        clickMapView(view);
    }

    /**
     * The parameter named view shadows the YJDetailsView field of the same name inside this
     * method.
     */
    private void clickView(View view) {
        switch (view.getId()){
            case R.id.tv_home:   // 返回
                // While the graphic fragment is showing, back closes the screen; from the map
                // layer it returns to the fragment and stops location following if it was on.
                if(ValueYJTools.getInstance().graphic){
                    finish();
                }else {
                    showFragment(true);
                    if(!isStatic){stay();}
                }

                break;
            case R.id.btn_edit:  // 写游记
                // Writing is blocked only in own-list mode when the server reported no note of
                // this user.
                if(!isHave && toType == 0){ToastUtils.showShort(activity,"还没有您撰写的游记……");return;}
                startActivity(new Intent(activity, YJEditActivity.class));
                break;
            case R.id.lin_like_count:  // 点赞
                showLoading(true);
                // Requests the list of users who liked the note; the result opens a popup in
                // travelNotesNavigationBookThumbsUp.
                mPresenter.travelNotesNavigationBookThumbsUp(ValueYJTools.getInstance().id);
                break;
            case R.id.btn_share:
                // Sharing needs the loaded details, because both share paths read detailsBean.id,
                // userName and title.
                if(detailsBean == null){ return;}
                shareYj();
                break;
            case R.id.btn_comment:
                // Opens comments only after the login check, with the note id and type 4.
                if(isLogin())
                    startActivity(new Intent(activity, CommentListActivity.class).
                            putExtra(ContantParmer.ID,ValueYJTools.getInstance().id).
                            putExtra(ContantParmer.TYPE,4));
                break;
            case R.id.btn_pictures:
                // showPicList is built in listTravelNotesPic, so it holds the pictures of the last
                // loaded chapter.
                if(!ToolUtils.isList(showPicList)){ToastUtils.showShort(activity,"当前章节暂无图片");return;}
                HomeNearbyImageBean bean = new HomeNearbyImageBean();
                bean.setYjPicList(showPicList);
                startActivity(new Intent(activity, YJPicListActivity.class).putExtra(ContantParmer.DATA,bean));
                break;
            case R.id.btn_search:
                // The result arrives in onActivityResult under request code 1002.
                startActivityForResult(new Intent(activity,YJSearchActivity.class),1002);
                break;
            case R.id.btn_model_map:
                // The map button selects the map layer, which hides the fragment and shows
                // screenshot_layout.
                showFragment(false);
                break;
            case R.id.btn_model_pic:
                showFragment(true);
                break;
            case R.id.tv_edit:  // 编辑
                // The note's author opens the chapter editor for a result; any other user opens
                // YJAddCustomActivity without one.
                if(ValueYJTools.getInstance().photographerId.equals(ContantParmer.getUserId())){
                    startActivityForResult(new Intent(activity, YJChapterActivity.class),ADD_CHAPTER);
                }else {
                    startActivity(new Intent(activity, YJAddCustomActivity.class));
                }
                break;
        }
    }

    // 点赞列表
    @Override
    public void travelNotesNavigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> model) {
        showLoading(false);
        // Shows the returned users in a like-list popup with a listener that overrides nothing.
        PopUtils.newIntence().showLikeList(activity, "点赞列表", model.getData(), new OnSelectListenerImpl<>());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored and resultCode is not checked, so only a returned
        // Intent triggers a reload.
        if(data == null){ return;}
        if(requestCode == ADD_CHAPTER){ // 写入章节
            // isLast makes the next details load pass true to setLoadDetails once.
            isLast = true;
            mPresenter.getTravelNotesShow();
        }

        if(requestCode==1002){   // 搜索游记跳转
            // After a search the header label and all chapter data are cleared before the details
            // are reloaded.
            tv_type_name.setText("");
            emptyView();
            mPresenter.getTravelNotesShow();
        }
    }

    /**
     * 加载地图
     */
    private void initMap() {
        // These map controls route their clicks through onClick to clickMapView.
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_addMap).setOnClickListener(this);
        findViewById(R.id.iv_subtractMap).setOnClickListener(this);
        tv_state = findViewById(R.id.tv_state);
        ImageView imageView = findViewById(R.id.iv_location);
        tv_state.setOnClickListener(this);
        imageView.setOnClickListener(this);

        mMapView =  findViewById(R.id.mMap);
        // The TextureMapView needs the activity lifecycle forwarded; onResume, onPause and
        // onDestroy below forward the rest.
        mMapView.onCreate(savedInstanceState);// 创建地图
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        // The map is set up with level 9; the location callback is empty, only camera changes are
        // handled.
        mapControl.init(aMap,9, new OnLocatonListener() {
            @Override
            public void onListener(MapLocationBean bean) {

            }

            @Override
            public void onCameraChange(CameraPosition camera) {
                // Keeps the maximum zoom level at 25 on each camera change, and while following
                // resets the location style to 0.
                if(aMap.getMaxZoomLevel() != 25){
                    aMap.setMaxZoomLevel(25f);
                }

                if(!isStatic){
                    mapControl.setMyLocationStyle(0);
                }

            }
        });
        // Centers on the last known position held by AliMapLocation.
        mapControl.setLocation(AliMapLocation.getLatitude(),AliMapLocation.getLongitude());

        // showShootingList reloads the fragment with the current baseData, toLast and addType
        // whenever YJMap calls it.
        mapTools = new YJMap(activity, aMap, new OnTravelListenerImpl<Object>() {
            @Override
            public void showShootingList() {
                if(graphicFragment!= null){
                    graphicFragment.loadData(baseData,toLast,addType);
                }
            }

        });

    }
    private void clickMapView(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                MapUtlis.getSelectMap(activity,mapControl);
                break;
            case R.id.iv_addMap:
                // Zooming in or out reapplies location style 0 while following, the same rule as
                // onCameraChange.
                mapControl.mapPlus();
                if(!isStatic){
                    mapControl.setMyLocationStyle(0);
                }

                break;
            case R.id.iv_subtractMap:
                mapControl.mapSubtract();
                if(!isStatic){
                    mapControl.setMyLocationStyle(0);
                }
                break;
            case R.id.iv_location:   // 定位
                // A latitude of 0 is taken as no fix yet, so a toast is shown instead of moving
                // the map.
                if(AliMapLocation.getLatitude() != 0){
                    mapControl.setLocation(AliMapLocation.getLatitude(),AliMapLocation.getLongitude());
                }else {
                    ToastUtils.showLong(activity,"正在获取定位...");
                }

                // Location style 1 is applied 1000 ms later whether or not a fix existed.
                new Handler().postDelayed(() -> mapControl.setMyLocationStyle(1),1000);
                break;
            case R.id.tv_state:    // 切换走着/呆着
                // isStatic decides the direction: a still map starts following, a following map
                // stops.
                if(isStatic){
                    walk();
                }else {
                    stay();
                }
                break;
        }
    }

    // 布局跟随方式
    private void walk() {
        // Following turns on the advanced home location, the trip-service flag and AliMapLocation
        // updates; stay undoes each step.
        tv_state.setText("呆着");
        isStatic = false;
        mapControl.startHomeLocationAdvance();
        ContantParmer.isTripService = true;
        AliMapLocation.getSingleton().startLocation();
    }

    // 布局不跟随方式
    public void stay() {
        // Also called from the back button on the map layer, so leaving the map stops following.
        tv_state.setText("走着");
        isStatic = true;
        mapControl.stopMyLocation();
        ContantParmer.isTripService = false;
        AliMapLocation.getSingleton().stopLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        addType = 0;
        int code = event.getCode();

        if(code ==EventCode.C){
            // The event data is used as the map type to select.
            mapControl.setSelectMapType(event.getData());
        }

        if(code ==EventCode.YJ_ADD){
            getList();
        }
        if(code ==EventCode.YJ_UPDATE){
            getList();
        }
        if(code ==EventCode.YJ_CHAPTER_UPDATE){  // 刷新页面
            mPresenter.getTravelNotesShow();
        }

        if(code ==EventCode.YJ_CHAPTER_UPDATE_CHILD){  // 刷新图片、点（图）
            // Child updates use the event data as addType, toLast -1 and the saved-line path, then
            // reload the chapter's pictures.
            addType = event.getData();
            isUploadTrack = false;
            toLast  = -1;
            mPresenter.listTravelNotesPic("","",ValueYJTools.getInstance().chapterId);

        }

        if(code ==EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD){  // 刷新照片
            // Edit updates keep addType at 0 from the reset above and use toLast 1 with the
            // saved-line path.
            toLast  = 1;
            isUploadTrack = false;
            mPresenter.listTravelNotesPic("","",ValueYJTools.getInstance().chapterId);

        }

        if(code ==EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK){ // 刷新照片
            // Track updates leave isUploadTrack unchanged, so lines are drawn again with loadLine
            // and time and distance are recomputed.
            addType = event.getData();
            toLast  = -1;
            mPresenter.listTravelNotesPic("","",ValueYJTools.getInstance().chapterId);
        }

        if(code ==EventCode.YJ_CHAPTER_UPDATE_CHILD_MAP){ // 刷新图表
            // Redraws the fragment from cached baseData without a server call.
            graphicFragment.loadData(baseData,toLast,addType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsBean(Event<YJListBean> event) {
        // Code 518 patches the cached chapterBean in place and redraws the chart only when the
        // event belongs to the chapter currently shown; the event is ignored while chapterBean is
        // null, which getTravelNotesChapter sets when the server returns no data.
        if(event.getCode() ==EventCode.YJ_CHAPTER_UPDATE_CONTENT){
            YJListBean dataBean = event.getData();
            if(ValueYJTools.getInstance().chapterBean != null && dataBean.chapterId.equals(ValueYJTools.getInstance().chapterBean.chapterId)){
                ValueYJTools.getInstance().chapterBean.explainStyle = dataBean.explainStyle;
                ValueYJTools.getInstance().chapterBean.chapterExplain = dataBean.chapterExplain;
                graphicFragment.loadData(baseData,toLast,addType);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Following stays on across pause and resume: location is restarted here only when
        // isStatic is false, without touching the flag.
        if(!isStatic){
            mapControl.startHomeLocationAdvance();
            ContantParmer.isTripService = true;
            AliMapLocation.getSingleton().startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

        // Mirrors onResume: location stops while paused but isStatic keeps its value so onResume
        // restarts it.
        if(!isStatic){
            mapControl.stopMyLocation();
            ContantParmer.isTripService = false;
            AliMapLocation.getSingleton().stopLocation();
        }

    }

    /**
     *  销毁地图
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view after the base class teardown.
        mMapView.onDestroy();
    }

    private void showFragment(boolean isShow) {
        // The graphic flag in the singleton tells the back button whether the fragment is showing.
        ValueYJTools.getInstance().graphic = isShow;
        if(isShow){
            lin_bottom.setVisibility(View.VISIBLE);
            btn_model_pic.setSelected(true);
            btn_model_map.setSelected(false);
            screenshot_layout.setVisibility(View.GONE);
            frame.setVisibility(View.VISIBLE);
            // The fragment is refreshed from cached baseData each time it is shown.
            graphicFragment.loadData(baseData,toLast,addType);
        }else {
            lin_bottom.setVisibility(View.GONE);
            btn_model_pic.setSelected(false);
            btn_model_map.setSelected(true);
            frame.setVisibility(View.GONE);
            screenshot_layout.setVisibility(View.VISIBLE);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isShow) {
            // The fragment is added once, on first show, and afterwards only shown or hidden, so
            // the same instance is reused across toggles.
            if (!graphicFragment.isAdded()) { // 判断fragment是否绑定
                transaction.add(R.id.frame, graphicFragment);
            }
            transaction.show(graphicFragment);
        } else {
            transaction.hide(graphicFragment);
        }

        transaction.commit();
    }

    private void shareYj() {
        // Option 1 shares a map screenshot, option 2 shares without an image; both use type 16 and
        // a text built from author name and title.
        PopUtils.newIntence().showShareMyPic(activity, "汇总效果地图分享", "单独二维码分享", new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int index) {
                if (index == 1) {
                    // Switching to the map layer first makes screenshot_layout visible, and the
                    // 500 ms delay runs before permission and capture.
                    showMap(false);
                    new Handler().postDelayed(() -> PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1,
                            new PermissionUtils.IPermission() {
                        @Override
                        public void success(int requestCode) {

                            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                                @Override
                                public void onMapScreenShot(Bitmap mapBitmap) {
                                    Bitmap screenShot = null;
                                    // The chart row is added to the image only when the last load
                                    // had footprints or lines.
                                    if (showChart) {
                                        screenShot =  ScreenShotHelper.getMapAndViewScreenShot(mapBitmap, screenshot_layout, mMapView, lin_chart);
                                    } else {
                                        screenShot =  ScreenShotHelper.getMapAndViewScreenShot(mapBitmap, screenshot_layout, mMapView);
                                    }

                                    // Copied into a final local because the anonymous listener
                                    // below can only capture effectively final variables.
                                    Bitmap finalScreenShot = screenShot;
                                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                        @Override
                                        public void onConfig(String data) {
                                            shareMapImageMessage(detailsBean.id, 16, finalScreenShot, "游记·成长·历程分享", detailsBean.userName + "·" + detailsBean.title, data);
                                        }
                                    });

                                }

                                // Only the single-argument screenshot callback is used; this
                                // overload does nothing.
                                @Override
                                public void onMapScreenShot(Bitmap mapBitmap, int i) {
                                }
                            });
                        }
                    }), 500);
                } else if (index == 2) {
                    // Option 2 goes straight to the message dialog with no screenshot or
                    // permission request.
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String data) {
                            shareAppMessage(detailsBean.id, 16, "游记·成长·历程分享", detailsBean.userName + "·" + detailsBean.title, data);
                        }
                    });
                }
            }
        });
    }

}
