/*
 * Drives a home screen that shows a map, the user's counters and a row of shortcut tiles.
 * initViews wires every tile, builds the map and calls refreshData, which asks the presenter for
 * the user's pictures, platform pictures, footprints and counters according to network and session
 * state. Presenter callbacks keep each list in a field and hand it to HomeNew3View, so a tab
 * switch in onPos redraws from the kept list without a new request. Photos from the sector menu go
 * to HomePictureActivity with request code 1 or 2, and onActivityResult refreshes after a delay.
 * startTrackGo and endTrack pair up around one reusable MapNewDialog and the keep-screen-on window
 * flag.
 */
package com.garvonor.wheretogo.uinew.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.bean.VersionBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.intef.OnPicResultCallbackListener;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.HomeDaDianActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureMoreActivity;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.MapNewDialog;
import com.garvonor.wheretogo.ui.activity.MapNewDialogTools;
import com.garvonor.wheretogo.ui.activity.MineActivity;
import com.garvonor.wheretogo.ui.activity.MinePicEditSelectActivity;
import com.garvonor.wheretogo.ui.activity.MyTeamActivity;
import com.garvonor.wheretogo.ui.activity.RegisterActivity;
import com.garvonor.wheretogo.ui.activity.TrackTrackingActivity;
import com.garvonor.wheretogo.ui.activity.group.AAGroupActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.image.PicDialogActivity;
import com.garvonor.wheretogo.ui.image.PicDialogMoreActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareActivity;
import com.garvonor.wheretogo.utils.AppLog;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.PullDownView2;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.LatLng;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNew3Fragment extends BaseMVPFragment {

    /**
     * Bound to the main looper; only the pull-to-refresh finish is posted through it, and other
     * delays use fresh Handler instances.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private HomeNew3View view;
    /**
     * Set before the first version request is sent, so the server check runs at most once per
     * fragment instance, and only if the network test passed at that moment.
     */
    private boolean isUpdate = false;
    /**
     * Cleared when the camera, gallery or point-marking screen is opened and set again by
     * refreshData, so load() skips refreshing while one of those flows is pending.
     */
    private boolean isLoad = true;

    private SupportMapFragment mineMapFragment;
    private HuaweiMap huaweiMap;

    private MapControl mapControl;
    /**
     * Filled by the "map_location" broadcast and reset to null before a camera shot, so uploadPs
     * only uses a fix that arrived after the shot began.
     */
    private MapLocationBean locationBeans;
    /**
     * Null until getPhotographerSumInfo answers; every tile guard tests non-null first, so taps
     * before the counters arrive are not blocked by a zero count.
     */
    private NearbyImageBean minePicData;

    /**
     * Kept copies of the last non-empty results per tab (own pictures, footprints, platform
     * pictures) so onPos can redraw without a new request.
     */
    private List<NearbyImageBean> myPicSave = new ArrayList<>();
    private List<NearbyImageBean> myTrack = new ArrayList<>();
    private List<NearbyImageBean> ptPicSave = new ArrayList<>();

    //轨迹信息
    private TextView tv_track_status;
    private TextView tv_group_status;

    public static HomeNew3Fragment newInstance() {
        return new HomeNew3Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_home_3;
    }

    @Override
    public void initViews() {
        // Only registers the pull listener here; refreshData inside it uses view, which is
        // assigned below before any pull can happen.
        refresh();

        view = new HomeNew3View(activity, contView, mPresenter, new OnSelectListenerImpl<Object>() {
            @Override
            public void onIndex(int index) {
                sectorMenu(index);
            }

            @Override
            public void onPos(int pos) {
                // The listener is created before the field is assigned, so a call that arrives
                // while view is still null is ignored.
                if (view == null) {
                    return;
                }
                // Tab 1 draws own pictures, tab 2 footprints and tab 3 platform pictures, each
                // from the saved lists.
                if (pos == 1) {
                    view.showMyPic(huaweiMap, myPicSave);
                }
                if (pos == 2) {
                    if (huaweiMap != null) {
                        // Recenters on the same fixed coordinates and zoom level 10 that
                        // refreshData uses when offline or logged out.
                        huaweiMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(39.9, 116.41)));
                        huaweiMap.moveCamera(CameraUpdateFactory.zoomTo(10));
                    }
                    // A passing network check plus a non-empty session id is the logged-in test
                    // used throughout; otherwise footprints come from local storage via
                    // footprint80Day.
                    if (NetworkUtils.is5G(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
                        view.setBtnLocView(huaweiMap, myTrack);
                    } else {
                        view.setBtnLocViewLoc(huaweiMap, ToolUtils.footprint80Day());
                    }
                }
                if (pos == 3) {
                    view.showPtPic(huaweiMap, ptPicSave);
                }
            }
        });

        // An empty TRACK setting clears the stored track points before the badge check below, so
        // the badge only shows for points that survive.
        if (TextUtils.isEmpty(StorageUtil.getSetting(activity, ContantParmer.TRACK))) {
            DaoUtlis.deleteTrack();
        }
        tv_track_status = (TextView) findView(R.id.tv_track_status);
        if (ToolUtils.isList(DaoUtlis.queryTrack())) {
            tv_track_status.setVisibility(View.VISIBLE);
        }
        tv_track_status.setOnClickListener(this);

        tv_group_status = (TextView) findView(R.id.tv_group_status);
        // The group badge starts visible only when the stored "group_location" flag is true;
        // showGroupRecord changes it later.
        if (StorageUtil.getBooleanSetting(activity, "group_location")) {
            tv_group_status.setVisibility(View.VISIBLE);
        }
        tv_group_status.setOnClickListener(this);
        // Attaches the map; huaweiMap stays null until mapReadyMine runs, and drawing calls made
        // before that pass or skip a null map.
        loadMapBottom();

        findView(R.id.lin_user).setOnClickListener(this);
        findView(R.id.iv_user_icon).setOnClickListener(this);
        findView(R.id.tv_login).setOnClickListener(this);
        findView(R.id.tv_register).setOnClickListener(this);

        // Logged-in users get a server check that may show the "nothing uploaded yet" prompt;
        // everyone else sees the guest welcome text at once.
        if (NetworkUtils.is5G(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            mPresenter.existTraceNavigation();
        } else {
            PopUtils.newIntence().showAppMsg(activity, "三只眼APP欢迎您！\n\n即使不注册/不登录，仍可：\n①“平台图片”选项，\n浏览与欣赏美图、\n并可直接导航到拍摄位置\n②打点足迹与记录轨迹。\n\n注册登录后，\n可使用三只眼APP全部功能！");
        }


        // Each picture tile blocks only on a known zero count, then still needs limit() before
        // opening its screen.
        findView(R.id.lin_mine_pic_sum).setOnClickListener(v -> {
            if (minePicData != null && minePicData.picCount == 0) {
                ToastUtils.showToast("您尚未上传图片，不可切换…");
                return;
            }
            if (limit()) {
                MineListActivity.lookPage = false;
                MineListActivity.startMineListActivity(activity, ContantParmer.getUserId());
            }

        });
        findView(R.id.lin_sharePicCollectionCount).setOnClickListener(v -> {
            if (minePicData != null && minePicData.picCount == 0) {
                ToastUtils.showToast("您尚未上传图片，不可切换…");
                return;
            }
            if (limit()) {
                activity.startActivity(new Intent(activity, PicsShareActivity.class));
            }
        });
        findView(R.id.lin_pic_edit).setOnClickListener(v -> {
            if (minePicData != null && minePicData.picCount == 0) {
                ToastUtils.showToast("您尚未上传图片，不可切换…");
                return;
            }
            if (limit()) {
                activity.startActivity(new Intent(activity, MinePicEditSelectActivity.class));
            }
        });

        // No count guard here; the team list is fetched first and listTeamInfoActiveApp decides
        // whether to open the screen.
        findView(R.id.lin_teamInfoCount).setOnClickListener(v -> {
            if (limit()) {
                showLoading(true);
                mPresenter.listTeamInfoActiveApp();
            }
        });
        findView(R.id.lin_collectPisCount).setOnClickListener(v -> {
            if (minePicData != null && minePicData.collectPicCount == 0) {
                ToastUtils.showToast("您尚未收藏图片，不可切换…");
                return;
            }
            if (limit()) {
                ToolUtils.vibration(activity);
                activity.startActivity(new Intent(activity, CollectActivity.class));
            }
        });
        findView(R.id.lin_myPhotographerFocus).setOnClickListener(v -> {
            if (minePicData != null && minePicData.myPhotographerFocus == 0) {
                ToastUtils.showToast("尚无关注者，不可切换…");
                return;
            }
            if (limit()) {
                Attention2Activity.startActivity(activity);
            }
        });

        // The track tile depends on local track data only and does not call limit(), so it works
        // without login.
        findView(R.id.lin_guiji).setOnClickListener(v -> {
            if (!ToolUtils.isLocalityTrack()) {
                ToastUtils.showToast("您尚未有本地轨迹记录，不可切换…");
                return;
            }
            ToolUtils.vibration(activity);
            activity.startActivity(new Intent(activity, TravelActivity.class));
        });
        findView(R.id.lin_zuji).setOnClickListener(v -> {
            ToolUtils.vibration(activity);
            startActivity(new Intent(activity, TravelActivity.class).putExtra("page", 1));
        });
        findView(R.id.lin_track_edit).setOnClickListener(v -> {
            activity.startActivity(new Intent(activity, TrackTrackingActivity.class));
        });
        findView(R.id.lin_zuji_edit).setOnClickListener(v -> {
            activity.startActivity(new Intent(activity, NewLocNavigationActivity.class));
        });

        // limit() runs before the team-count check; with no group stored locally an empty id is
        // passed instead of a team id.
        findView(R.id.lin_AA).setOnClickListener(v -> {
            if (limit()) {
                if (minePicData != null && minePicData.teamInfoCount == 0) {
                    ToastUtils.showToast("您尚未参加团队，不可切换…");
                    return;
                }
                MyGroupBean bean = DaoUtlis.queryMyGroup();
                if (bean == null) {
                    activity.startActivity(new Intent(activity, AAGroupActivity.class).putExtra(ContantParmer.ID, ""));
                } else {
                    activity.startActivity(new Intent(activity, AAGroupActivity.class).putExtra(ContantParmer.ID, bean.getTeamId()));
                }
            }
        });
        findView(R.id.lin_team_loc).setOnClickListener(v -> {
            if (limit()) {
                if (minePicData != null && minePicData.teamInfoCount == 0) {
                    ToastUtils.showToast("您尚未参加团队，不可切换…");
                    return;
                }
                ((MainActivity) activity).showGroup(0);
            }
        });
        findView(R.id.lin_team_mine).setOnClickListener(v -> {
            if (limit()) {
                startActivity(new Intent(activity, MyTeamActivity.class).putExtra(ContantParmer.TYPE, 1));
            }
        });
        findView(R.id.lin_team_pic).setOnClickListener(v -> {
            if (limit()) {
                if (minePicData != null && minePicData.teamInfoCount == 0) {
                    ToastUtils.showToast("您尚未参加团队，不可切换…");
                    return;
                }
                MineJoinGroupListActivity.startActivity(activity);
            }
        });

        // Runs the version check 2000 ms after setup, on the thread that created this Handler.
        new Handler().postDelayed(() -> {
            appEdition();
        }, 2000);

        refreshData();
    }

    private void appEdition() {
        // Both a passing network check and a not-yet-sent flag are required; a failed check leaves
        // isUpdate false so a later call could retry.
        if (NetworkUtils.is5G(activity) && !isUpdate) {
            isUpdate = true;
            mPresenter.appEdition(SysUtil.getVersionName(activity));
        }
    }

    @Override
    public void existTraceNavigation(BaseModel<IDBean> collectBean) {
        // The prompt appears only when the server marks isThreeNo; a null data object shows
        // nothing. It is posted to the UI thread because it opens a popup.
        if (collectBean.getData() != null) {
            if (collectBean.getData().isThreeNo) {
                activity.runOnUiThread(() -> {
                    PopUtils.newIntence().showAppMsg(activity, "您还没有上传图片，没有打点足迹…\n让三只眼APP协助您记录美好、分享方便！", "点击“+”上传照片或打点足迹！\n查看附近或行政区划图片\n点击图片分享，微信朋友长按识别二维码，直接导航\n", 17);
                });
            }
        }
    }


    @Override
    public void appEdition(BaseModel<VersionBean> collectBean) {
        if (collectBean.isSuccess()) {
            VersionBean data = collectBean.getData();
            // Only whetherUpdate equal to 1 opens the update popup; any other value or a failed
            // response does nothing.
            if (data != null && data.getWhetherUpdate() == 1) {
                PopUtils.newIntence().showUpVes(activity, data);

            }
        }
    }

    /**
     * Three cases follow: online without a session requests platform pictures; online with a
     * session requests own pictures and footprints; any other state recenters the map, and because
     * online-without-session also fails the second test, that case both requests platform pictures
     * and recenters.
     */
    public void refreshData() {
        isLoad = true;
        view.refreshData();
        if (NetworkUtils.is5G(activity) && TextUtils.isEmpty(ContantParmer.getSessionId())) {
            ptPic();
        }

        if (NetworkUtils.is5G(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            myPic();
            getFootprintDate(false);
        } else {
            if (huaweiMap != null) {
                huaweiMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(39.9, 116.41)));
                huaweiMap.moveCamera(CameraUpdateFactory.zoomTo(10));
                // Offline or logged out, tab 2 still shows local footprints; the other tabs just
                // get an empty map.
                if (view.getType() == 2) {
                    view.setBtnLocViewLoc(huaweiMap, ToolUtils.footprint80Day());
                } else {
                    huaweiMap.clear();
                }
            }
        }

        // The counter request is sent in every state, logged in or not.
        mPresenter.getPhotographerSumInfo();
    }

    /**
     * 足迹
     */
    public void getFootprintDate(boolean istrack) {
        // Passing true switches the view to the track tab before the map is cleared and footprints
        // are requested; the answer arrives in photographerNavigationThree.
        if (istrack) {
            view.setTrack();
        }
        if (huaweiMap != null) {
            huaweiMap.clear();
        }
        mPresenter.photographerNavigationThree();
    }

    /**
     * 我的图片
     */
    public void myPic() {
        if (huaweiMap != null) {
            huaweiMap.clear();
        }
        // Own pictures from the last 90 days up to now; paramType 3 comes back on each item and is
        // how getPicInfoList tells this answer apart.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ContantParmer.getUserId());
        map.put("startTime", TimeUtil.getEndTime(-90));
        map.put("stopTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        map.put("paramType", 3);
        mPresenter.getPicInfoList(map);
    }

    @Override
    public void photographerNavigationThree(BaseModel<List<NearbyImageBean>> collectBean) {
        // Copied before drawing so that tab 2 can redraw the footprint list later. A null data
        // list is stored as an empty list.
        myTrack = collectBean.getData() == null ? new ArrayList<>() : new ArrayList<>(collectBean.getData());
        // Drawn with whatever huaweiMap holds when the answer arrives, which is null if the map is
        // not ready yet.
        view.setBtnLocView(huaweiMap, myTrack);
    }

    private void ptPic() {
        if (huaweiMap != null) {
            huaweiMap.clear();
        }
        // First page of 72 platform pictures, tagged with paramType 4 for routing in
        // getPicInfoList.
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("pageSize", 72);
        map.put("paramType", 4);
        mPresenter.getPicInfoList(map);
    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> bean) {
        // Own and platform picture requests share this callback, so the kind is read from the
        // first item's paramType.
        List<NearbyImageBean> data = bean.getData();
        // An empty or null result changes neither the saved list nor the map here; the map was
        // already cleared when the request was sent.
        if (ToolUtils.isList(data)) {
            int paramType = data.get(0).paramType;
            if (paramType == 3) {
                myPicSave = new ArrayList<>(bean.getData());
                view.showMyPic(huaweiMap, bean.getData());

            }
            if (paramType == 4) {
                ptPicSave = new ArrayList<>(bean.getData());
                view.showPtPic(huaweiMap, bean.getData());
            }
        }
    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> collectBean) {
        view.setUserInfo(collectBean);
    }

    @Override
    public void getPhotographerSumInfo(BaseModel<NearbyImageBean> collectBean) {
        // Stored even when null, which turns the tile count guards off again until a later answer.
        minePicData = collectBean.getData();
        view.setMinePicNum(minePicData);
    }


    @Override
    protected void onViewClick(View view) {
        // Every handled click vibrates first; the profile, login and register cases also need
        // isNet() before opening their screens.
        ToolUtils.vibration(activity);
        switch (view.getId()) {
            case R.id.iv_user_icon:
            case R.id.lin_user:
                if (isNet()) {
                    MineActivity.starActivity(activity);
                }
                break;
            case R.id.tv_group_status:
                ((MainActivity) activity).showGroup(0);
                break;
            case R.id.tv_login:
                if (isNet()) {
                    startActivity(new Intent(activity, Main2Activity.class));
                }
                break;
            case R.id.tv_register:
                if (isNet()) {
                    startActivity(new Intent(activity, RegisterActivity.class));
                }
                break;
            case R.id.tv_track_status:
                // The badge reopens the same track selector as sector menu item 4, with -1 as the
                // argument.
                MapNewDialogTools.getInstance().trackSelect(activity, -1);
                break;
        }
    }

    /**
     * 地图
     */
    private void loadMapBottom() {
        mapControl = new MapControl(activity);
        // The map fragment is reused if the child manager already holds it. getMapAsync is
        // called on whichever fragment is used.
        mineMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.huawei_map);
        if (mineMapFragment == null) {
            mineMapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.huawei_map, mineMapFragment).commit();
        }
        mineMapFragment.getMapAsync(this::mapReadyMine);
    }

    private void mapReadyMine(HuaweiMap huaweiMap) {
        // From here on huaweiMap is non-null, so the null checks elsewhere start drawing and
        // clearing.
        this.huaweiMap = huaweiMap;
        //初始化地图样式
        mapControl.setMapStyle(huaweiMap);
        //控制地图显示范围
        mapControl.moveChina(this.huaweiMap);
        //设置地图交互模式
        mapControl.setUiSettings(this.huaweiMap, false);
        // A map tap opens a screen chosen by the current tab: tab 1 needs limit(), tab 3 needs
        // isNet(), and tab 2 has no check.
        this.huaweiMap.setOnMapClickListener(latLng -> {
            ToolUtils.vibration(activity);
            int type = view.getType();
            if (type == 1 && limit()) {
                activity.startActivity(new Intent(activity, EatPlayActivity.class));
            }
            if (type == 2) {
                ToolUtils.vibration(activity);
                activity.startActivity(new Intent(activity, TravelActivity.class));
            }
            if (type == 3 && isNet()) {
                activity.startActivity(new Intent(activity, GoodWork2Activity.class));
            }

        });
    }

    /**
     * 广播
     */
    @Override
    protected void registerMyReceiver(String[] strings) {
        // The array passed in is ignored; these four actions are always registered.
        super.registerMyReceiver(new String[]{"action_updata_user", "LOGIN", "OUT_LOGIN", "map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = intent.getAction();
            // Login, logout and profile-update broadcasts all just redraw the user header.
            if (ToolUtils.getString(action).equals("LOGIN") || ToolUtils.getString(action).equals("action_updata_user") || ToolUtils.getString(action).equals("OUT_LOGIN")) {
                view.setUserInfoView();
            }
            if (ToolUtils.getString(action).equals("map_location")) {
                // The fix is read as a Serializable under the DATA key inside the "extra_bundle"
                // bundle; a missing bundle leaves the previous value.
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    locationBeans = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                }
            }
        }
    }

    public void showGroupRecord(boolean isShow) {
        // INVISIBLE rather than GONE keeps the badge's layout space when hidden.
        tv_group_status.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Both upload paths set this to 1, and onActivityResult only reacts when it is 1.
     */
    private int selectPicType;

    /**
     * Index 1 takes a camera shot, 2 picks up to 12 gallery images, 3 opens point marking and 4
     * the track selector; only 1 and 2 need network and login.
     */
    protected void sectorMenu(int index) {
        if (index == 1) {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl<>());
                return;
            }
            if (isLogin()) {
                // Dropping the old fix and starting a location request with argument 15 means the
                // shot is tagged with a position delivered afterwards through "map_location".
                locationBeans = null;
                AliMapLocation.getSingleton().startLocationTime(15);
                isLoad = false;
                PhotoUtils.openCamera(activity, new OnPicResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first captured item is used.
                        setPicDate(1, result.get(0));
                    }
                });
            }
        } else if (index == 2) {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl<>());
                return;
            }
            if (isLogin()) {
                isLoad = false;
                PhotoUtils.openImage(activity, 12, new OnPicResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        setPicDates(1, result);
                    }
                });
            }
        } else if (index == 3) {
            isLoad = false;
            HomeDaDianActivity.startActivity(activity);
        } else if (index == 4) {
            MapNewDialogTools.getInstance().trackSelect(activity, -1);
        }
    }

    //单个
    public void setPicDate(int type, LocalMedia localMedia) {
        selectPicType = type;
        // Without a fix yet, a progress dialog waits 2000 ms and then uploads with whatever has
        // arrived, which may still be nothing.
        if (locationBeans == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                uploadPs(localMedia);
            }, 2000);
        } else {
            uploadPs(localMedia);
        }
    }

    private void uploadPs(LocalMedia localMedia) {
        // With a fix, the address, coordinates, altitude and the fix's own timestamp are copied;
        // without one, the current time is used and SysUtil.noLoc is called.
        localMedia.setType(1);
        if (locationBeans != null) {
            localMedia.setAddress(ToolUtils.getString(locationBeans.getAddress()));
            localMedia.setLat(locationBeans.getLat());
            localMedia.setLon(locationBeans.getLon());
            localMedia.setAltitude(locationBeans.getAltitude());
            localMedia.setCreateTime(TimeUtil.stampToDate(locationBeans.getTimes()));
        } else {
            localMedia.setCreateTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            SysUtil.noLoc(activity);
        }
        localMedia.setOpen(true);
        // Request code 1 marks a single picture; onActivityResult uses it to choose the single
        // viewer.
        startActivityForResult(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) localMedia), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.i("upLoadFiles", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent ends here even when resultCode is RESULT_OK, since the viewers need
        // the returned items.
        if (data == null) {
            return;
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (selectPicType == 1) {
                showLocationProgress(true, "正在刷新图片...");
                // Waits GlobalValue.imageRefresh1 ms, reloads the home data, then opens the
                // returned picture in the single viewer.
                new Handler().postDelayed(() -> {
                    showLoading(false);
                    refreshData();
                    LocalMedia localMedia = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
                    if (localMedia != null) {
                        PicDialogActivity.startMyPicActivity(getActivity(), PicDialogActivity.toList3(localMedia), 0);
                    }
                }, GlobalValue.imageRefresh1);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (selectPicType == 1) {
                showLocationProgress(true, "正在刷新图片...");
                new Handler().postDelayed(() -> {
                    showLoading(false);
                    refreshData();
                    // Request code 2 returns a list; one item uses the single viewer and two or
                    // more use the multi viewer, after the GlobalValue.imageRefresh2 delay.
                    List<LocalMedia> localMedia = (List<LocalMedia>) data.getSerializableExtra(ContantParmer.DATA);
                    if (ToolUtils.isList(localMedia)) {
                        if (localMedia.size() == 1) {
                            PicDialogActivity.startMyPicActivity(getActivity(), PicDialogActivity.toList3(localMedia.get(0)), 0);
                        } else {
                            PicDialogMoreActivity.startMyPicActivity(getActivity(), PicDialogMoreActivity.toList3(localMedia));
                        }
                    }
                }, GlobalValue.imageRefresh2);
            }
        }
    }

    //多个
    public void setPicDates(int type, List<LocalMedia> mSelectList) {
        selectPicType = type;
        // Gallery images take position and time from the picture itself through
        // GpsUtil.getPicInfo, not from the broadcast fix the camera path uses.
        int maxSelectNum = mSelectList.size();
        if (maxSelectNum == 1) {
            LocalMedia localMedia = mSelectList.get(0);
            LocalMedia localMediaPic = GpsUtil.getPicInfo(activity, localMedia);
            localMedia.setLat(localMediaPic.getLat());
            localMedia.setLon(localMediaPic.getLon());
            localMedia.setAltitude(localMediaPic.getAltitude());
            localMedia.setCreateTime(localMediaPic.getCreateTime());
            localMedia.setOpen(true);
            startActivityForResult(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) localMedia), 1);

        } else {
            // For several images only the first is marked open and the whole list goes to the
            // multi editor under request code 2.
            mSelectList.get(0).setOpen(true);
            startActivityForResult(new Intent(activity, HomePictureMoreActivity.class).putExtra(ContantParmer.DATA, (Serializable) mSelectList), 2);
        }
    }

    //追踪
    private MapNewDialog mapDialog;

    public void startTrackGo(int id) {
        if (mapDialog == null) {
            // An unset "screen" setting counts as "1", so the screen is kept on by default while
            // tracking.
            if (ToolUtils.getString(StorageUtil.getSetting(activity, "screen"), "1").equals("1")) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // The callback shows the track badge, posting to the UI thread because it touches a
            // view.
            mapDialog = new MapNewDialog(activity, id, () -> {
                if (tv_track_status.getVisibility() != View.VISIBLE) {
                    activity.runOnUiThread(() -> tv_track_status.setVisibility(View.VISIBLE));
                }
            });
            mapDialog.show();
        } else {
            if (ToolUtils.getString(StorageUtil.getSetting(activity, "screen"), "1").equals("1")) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            mapDialog.show();
        }
    }

    public void endTrack() {
        // Location stops and stored points are deleted first, so the re-query below normally hides
        // the badge.
        AliMapLocation.getSingleton().stopLocation();
        DaoUtlis.deleteTrack();
        if (ToolUtils.isList(DaoUtlis.queryTrack())) {
            tv_track_status.setVisibility(View.VISIBLE);
        } else {
            tv_track_status.setVisibility(View.INVISIBLE);
        }

        if (mapDialog != null) {
            if (mapDialog.isShowing()) {
                mapDialog.dismiss();
            }
            mapDialog = null;
        }
        // The keep-screen-on flag is cleared under the same "screen" test that set it.
        if (ToolUtils.getString(StorageUtil.getSetting(activity, "screen"), "1").equals("1")) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void initData() {

    }

    public void onStatusChanged(int status) {
    }

    /**
     * 跳转轨迹
     */
    private boolean goToTrack;

    @Override
    public void onResume() {
        super.onResume();
        goToTrack = false;
        // The child map fragment is resumed and paused explicitly along with this fragment.
        if (mineMapFragment != null) {
            mineMapFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mineMapFragment != null) {
            mineMapFragment.onPause();
        }
    }

    public void track_save_end() {
        // Repeated save-end calls open TravelActivity only once per resume.
        if (!goToTrack) {
            goToTrack = true;
            activity.startActivity(new Intent(activity, TravelActivity.class));
        }
    }

    /**
     * 刷新加载
     */
    private void refresh() {
        TwinklingRefreshLayout refreshLayout = (TwinklingRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setHeaderView(new PullDownView2(activity));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The refresh still runs offline after the toast, and the spinner is stopped after
                // a fixed 1000 ms whatever the requests do.
                if (!NetworkUtils.is5G(activity)) {
                    ToastUtils.showToast("无手机信号或Wifi，当前功能不能使用。");
                }
                refreshData();
                handler.postDelayed(() -> refreshLayout.finishRefreshing(), 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {

            }
        });
        // Load-more is off, so only pull-down refresh is active.
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> collectBean) {
        // Closes the loading shown by the team tile; an empty team list shows a toast instead of
        // opening the list screen.
        showLoading(false);
        if (collectBean.isSuccess()) {
            if (!ToolUtils.isList(collectBean.getData())) {
                ToastUtils.showToast("您尚未组建或参加团队，不可切换…");
                return;
            }
            MineJoinGroupListActivity.startActivity(activity);
        } else {
            ToastUtils.showShort(activity, collectBean.getMessage());
        }
    }

    public void load() {
        // Skipped while a camera, gallery or point-marking flow has cleared isLoad.
        if (isLoad) {
            refreshData();
        }
    }
}
