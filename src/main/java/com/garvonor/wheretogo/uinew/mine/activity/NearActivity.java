/*
 * Shows a map of pictures, notes, navigation books or shops around the device's position, and lets
 * the user add photos and notes at that spot. Positions arrive as "map_location" broadcasts in
 * onReceiverData, which stores them in locationBean. The first one zooms and centers the map and
 * calls getData, which picks getPicData or getShopData from selectType and sends the request to
 * the presenter. The presenter callbacks clear or redraw markers through HomeMapTools and hide the
 * progress view. Tab and popup handlers only change shared fields (selectType, selectType_child,
 * distance, webSelectPic, status, shopkeeperTypeId) and call getData again, so each request reads
 * them at call time.
 */
package com.garvonor.wheretogo.uinew.mine.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.HomeListActivity;
import com.garvonor.wheretogo.ui.activity.HomePictureActivity;
import com.garvonor.wheretogo.ui.activity.NearbyShootActivity;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NoteAddActivity;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.fragment.HomeMapTools;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.shopkeeper.ShopActivity;
import com.garvonor.wheretogo.ui.shopkeeper.ShopAddActivity;
import com.garvonor.wheretogo.ui.shopkeeper.ShopListActivity;
import com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.btn.ButtonData;
import com.garvonor.wheretogo.view.btn.ButtonEventListener;
import com.garvonor.wheretogo.view.btn.SectorMenuButton;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class NearActivity extends BaseMVPActivity implements AMap.OnMarkerClickListener {

    /**
     * AMap map views need the activity lifecycle forwarded to them, which initView, onResume,
     * onPause, onSaveInstanceState and onDestroy all do.
     */
    private TextureMapView mMapView;
    private AMap aMap;
    private MapControl mapControl;

    /**
     * Latest position from the "map_location" broadcast. It is null until the first one arrives,
     * and the photo button sets it to null again. Every request method returns early while it is
     * null.
     */
    private MapLocationBean locationBean;
    private MapLocationBean locationBeanTimes;

    /**
     * Last near-picture response. The list button refuses to open until it is non-null, and
     * listNavigationBook stores its travel list on it.
     */
    private HomeNearbyImageBean data;
    private HomeMapTools mapTools;

    /**
     * True until the first non-null position arrives; only that first one zooms, centers and loads
     * data.
     */
    private boolean isFirst = true;

    private SectorMenuButton sectorMenuButton;
    /**
     * getData sends getPicData for 1 and getShopData for 2. Only the hotel tab sets 2, and
     * setChose resets it to 1.
     */
    private int selectType = 1;  //1图片  2 院馆
    private int selectType_child = 1;//1：全部；2：摄影；3：笔记；4：出行；5：酒店

    private Dialog gpsDialog;

    /**
     * isNetShow becomes true once getData sees NetworkUtils.is5G return false, and nothing here
     * resets it; from then on the handler's no-location dialog stays hidden. isShowLogNet blocks
     * repeat no-signal dialogs until message 5 clears it.
     */
    private boolean isNetShow = false;
    private boolean isShowLogNet = false;

    private LinearLayout lin_shop;

    private boolean isVisible = true;

    /**
     * Message 1 (posted 10 s after setup) warns when no position has arrived while the screen is
     * visible. Message 2 hides the progress view 10 s after a request, in case no response came.
     * Message 5 re-enables the no-signal dialog. Other codes change nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (locationBean == null && isVisible) {
                    if (!isNetShow && ContantParmer.isLocation) {
                        PopUtils.newIntence().showNormalDialog(activity, true, "无法定位，待可以定位时再点击“刷新定位”", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {

                            }
                        });
                    }
                }
            }
            if (msg.what == 2) {
                showLocationProgress(false, "");
            }
            if (msg.what == 5) {
                isShowLogNet = false;
            }
        }
    };

    //检测GPS是否打开
    private boolean isHaveGps = true;
    //是否静止
    private boolean isStatic = true;
    //是否已经更新过
    private boolean isUpdate = false;
    /**
     * Set when the camera or note button opens another screen. getPicData skips one load while it
     * is set, and onPause clears it.
     */
    private boolean isAddNote = false;

    /**
     * Image filter labels; the chosen position i in this array becomes webSelectPic i.
     */
    private final String IMAGE_SELECT[] = {"全部图片", "平台推荐", "我的图片"};
    /**
     * Labels for the distance popup. The list position, not the label text, picks the value stored
     * in distance.
     */
    private final String DISTANCE_SELECT[] = {"3km", "15km", "30km", "90km", "150km"};
    private String[] SHOP_SELECT;
    private List<PicTypesBean> shopSelectList;
    /**
     * Radius value sent as the "distance" parameter and passed to HomeMapTools.moveMap; ranging
     * compares whole kilometres moved against twice this value. It starts at 5, the value of the
     * second popup entry.
     */
    private int distance = 5;
    private String shopkeeperTypeId;
    private int webSelectPic;
    /**
     * Sent with picture requests. setChose sets it to 0, and the note tab then sets it to 1.
     */
    private int status = 1;
    /**
     * Lets listNearPicApp make its initial tab and filter choice only once.
     */
    private boolean firstLoad = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_near;
    }

    @Override
    protected void initView() {
        // Starts location updates from the AliMapLocation singleton before the map exists; the
        // results come back as "map_location" broadcasts handled in onReceiverData.
        AliMapLocation.getSingleton().startLocationTime(15);

        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 5);
        // Starts fully zoomed out; the first position zooms to 13.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(1));
        aMap.setOnMarkerClickListener(this);
        mapTools = new HomeMapTools(activity, aMap, new OnSelectListenerImpl<>());

        lin_shop = findViewById(R.id.lin_shop);
        findViewById(R.id.iv_location).setOnClickListener(this);
        findViewById(R.id.iv_goState).setOnClickListener(this);
        findViewById(R.id.iv_jia).setOnClickListener(this);
        findViewById(R.id.iv_jian).setOnClickListener(this);
        findViewById(R.id.iv_hint).setOnClickListener(this);
        findViewById(R.id.tv_refresh).setOnClickListener(this);
        findViewById(R.id.tv_list).setOnClickListener(this);
        findViewById(R.id.tv_home).setOnClickListener(this);
        newFunction();
        //语音
        voiceListeners();

        //底部按钮
        sectorMenuButton = findViewById(R.id.bottom_sector_menu);
        // Four icons for the sector menu; the listener below acts on indexes 1 to 3 only.
        List<ButtonData> buttonDatas = new ArrayList<>();
        int[] drawable = {R.mipmap.home_add, R.mipmap.btn_paizhao, R.mipmap.btn_xiangcezhaopian, R.mipmap.btn_biji};
        for (int i : drawable) {
            ButtonData button = ButtonData.buildIconButton(activity, i, 0);
            buttonDatas.add(button);
        }
        sectorMenuButton.setButtonDatas(buttonDatas);
        sectorMenuButton.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                if (index == 1) {
                    //拍照
                    locationBean = null;
                    isAddNote = true;
                    openCamera();
                } else if (index == 2) {
                    //相册
                    openImage();
                } else if (index == 3) {
                    //笔记
                    isAddNote = true;
                    // Request code 2 makes onActivityResult draw the returned note as a marker.
                    startActivityForResult(new Intent(activity, NoteAddActivity.class), 2);
                }
            }

            @Override
            public void onExpand() {

            }

            @Override
            public void onCollapse() {

            }
        });
    }

    @Override
    protected void getData() {
        // When NetworkUtils.is5G returns false, the home dialog is shown at most once per ten
        // minutes: isShowLogNet is raised here, and message 5 lowers it after 600000 ms.
        if (!NetworkUtils.is5G(activity)) {
            isNetShow = true;
            if (!isShowLogNet) {
                isShowLogNet = true;
                handler.sendEmptyMessageDelayed(5, 600000);
                PopUtils.newIntence().showHomeNormalDialogs(activity);
            }
        }
        // Shop types are requested on every call; the answer fills the hotel popup in
        // listShopkeeperType.
        mPresenter.listShopkeeperType("3");
        if (selectType == 1) {
            getPicData();
        } else if (selectType == 2) {
            getShopData();
        }
    }

    @Override
    public void listShopkeeperType(BaseModel<List<PicTypesBean>> listBaseModel) {
        // Copies the server list and puts a "全部" entry with an empty id first, so choosing it
        // sends an empty shopkeeperTypeId. For example, server types [A, B] give SHOP_SELECT
        // ["全部", A, B], in the same order as shopSelectList. SHOP_SELECT stays null until this
        // callback runs.
        List<PicTypesBean> select = new ArrayList<>(listBaseModel.getData());
        select.add(0, new PicTypesBean("全部", ""));
        SHOP_SELECT = new String[select.size()];
        for (int i = 0; i < select.size(); i++) {
            SHOP_SELECT[i] = select.get(i).getName();
        }
        shopSelectList = select;
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hint:
                String content = "1.地图图片：仅显示设置为公开、且免费机位坐标的图片；选项“我的图片”时显示您的免费与收费机位坐标的图片（但不显示分类为导航图片与相册图片的图片）；\n" +
                        "2.笔记：仅显示公开分享的笔记；\n" +
                        "3.呆着：显示当前位置、对应附近距离的图片、笔记等；\n" +
                        "4.走着：对应附近距离的图片、笔记，且随位置移动；\n" +
                        "5.“+”：可拍照上传（自动设置为原创与公开）、手机相册照片上传（自动设置为公开）、+笔记，以及当前位置打点坐标。";
                PopUtils.newIntence().showMessageDialogs(activity, content, null);
                break;
            case R.id.iv_location:
                // Recenters only once a position exists; otherwise a toast says the position is
                // still being fetched.
                if (locationBean != null) {
                    mapControl.setLocation(locationBean.getLat(), locationBean.getLon());
                } else {
                    ToastUtils.showLong(activity, "正在获取定位...");
                }
                break;
            case R.id.iv_goState:
                MapUtlis.getSelectMap(activity, mapControl);
                break;
            case R.id.iv_jia:
                mapControl.mapPlus();
                break;
            case R.id.iv_jian:
                mapControl.mapSubtract();
                break;
            default:
                break;
        }
    }


    @Override
    protected void registerMyReceiver(String[] fAddActions) {
        // The actions passed in are ignored and these four are registered instead; onReceiverData
        // handles only "map_location".
        super.registerMyReceiver(new String[]{"map_location", "action_updata_user", "LOGIN", "OUT_LOGIN"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) {
            return;
        }
        if (ToolUtils.getString(intent.getAction()).equals("map_location")) {

            // The position is read from the "extra_bundle" extra under ContantParmer.DATA; a
            // missing bundle leaves the previous state untouched.
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                //本次时间
                locationBeanTimes = locationBean;

                // A received position means location works, so an open GPS prompt is closed.
                if (gpsDialog != null && gpsDialog.isShowing()) {
                    gpsDialog.dismiss();
                }

                isHaveGps = true;

                if (locationBean != null) {
                    //缩放地图
                    if (isFirst) {
                        // First position only: switch to static home location, zoom to 13, center
                        // the map half a second later and load data. Later positions only run
                        // ranging.
                        mapControl.startHomeLocationStatic();

                        isFirst = false;
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
                        // The runnable reads locationBean when it runs, so it centers on the
                        // newest position at that moment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mapControl.setLocation(locationBean.getLat(), locationBean.getLon());
                            }
                        }, 500);
                        getData();
                    }
                    ranging();
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * C sets the map type from the event's integer data. D marks isUpload and reloads. Shop add or
     * delete reloads only while shops are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        int code = event.getCode();
        if (code == EventCode.C) {
            //选择地图
            mapControl.setSelectMapType(event.getData());
        }
        if (code == EventCode.D) {
            isUpload = true;
            getData();
        }
        if (code == EventCode.D) {
            isUpload = true;
            getData();
        }
        if (code == EventCode.SHOP_ADD || code == EventCode.SHOP_DEL) {
            if (selectType == 2) {
                getData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Acts only when the screen is visible, not in static mode and not leaving for the camera
        // or note screen. isAddNote is then cleared on every pause, so it covers only one
        // departure.
        if (isVisible && !isStatic && !isAddNote) {
            radio_all.setChecked(true);
        }
        isAddNote = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed messages, including the ten-minute one, so none runs after the map
        // view is destroyed.
        handler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
    }

    private ImageView iv_image, iv_shooting, iv_note, iv_book, iv_hotel;
    private TextView tv_cumulativeTime, tv_noGPSTime, tv_distance, tv_image, tv_hotel;
    private int cumulativeTime, noGPSTime;

    private RadioButton radio_all;

    private void newFunction() {

        tv_cumulativeTime = findViewById(R.id.tv_cumulativeTime);
        tv_noGPSTime = findViewById(R.id.tv_noGPSTime);
        tv_distance = findViewById(R.id.tv_distance);
        findViewById(R.id.iv_addShop).setOnClickListener(this);

        // Posts the no-location warning check for 10 s from now.
        handler.sendEmptyMessageDelayed(1, 10000);
        handler.sendEmptyMessageDelayed(3, 5000);

        findViewById(R.id.lin_image).setOnClickListener(v -> {
            // A second tap on the already selected image tab opens the filter popup, whose choice
            // also becomes the tab label. A first tap only switches to that tab.
            if (selectType_child == 1) {
                new XPopup.Builder(activity)
                        .hasShadowBg(false)
                        .atView(tv_image)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .popupPosition(PopupPosition.Bottom)
                        .isCenterHorizontal(true)
                        .asAttachList(IMAGE_SELECT, null, (position, text) -> {
                            tv_image.setText(text);
                            switch (position) {
                                case 2:
                                    webSelectPic = 2;
                                    break;
                                case 1:
                                    webSelectPic = 1;
                                    break;
                                case 0:
                                    webSelectPic = 0;
                                    break;
                                default:
                                    break;
                            }
                            getData();
                        }, 0, R.layout.item_xpop)
                        .show();
            } else {
                setChose(iv_image);
                selectType_child = 1;
                // The map is moved for the current radius before reloading.
                mapTools.moveMap(distance);
                getData();
            }
        });
        findViewById(R.id.lin_shooting).setOnClickListener(v -> {
            setChose(iv_shooting);
            selectType_child = 2;
            mapTools.moveMap(distance);
            getData();
        });
        findViewById(R.id.lin_note).setOnClickListener(v -> {
            setChose(iv_note);
            // Must follow setChose, which sets status to 0; only the note tab requests with status
            // 1.
            status = 1;
            selectType_child = 3;
            mapTools.moveMap(distance);
            getData();
        });
        findViewById(R.id.lin_book).setOnClickListener(v -> {
            setChose(iv_book);
            selectType_child = 4;
            mapTools.moveMap(distance);
            getData();
        });
        findViewById(R.id.lin_hotel).setOnClickListener(v -> {
            // A second tap on the hotel tab opens the shop-type popup. The first tap switches to
            // shop mode: it hides the sector menu, shows the shop bar and sets selectType to 2
            // after setChose has reset it to 1.
            if (selectType_child == 5) {
                new XPopup.Builder(activity)
                        .hasShadowBg(false)
                        .atView(tv_hotel)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .popupPosition(PopupPosition.Bottom)
                        .isCenterHorizontal(true)
                        .asAttachList(SHOP_SELECT, null, (position, text) -> {
                            // Matches the chosen text back to its entry by name to get its id, so
                            // "全部" maps to the empty id. If two types share a name, the first one
                            // wins.
                            for (PicTypesBean data : shopSelectList) {
                                if (data.getName().equals(text)) {
                                    shopkeeperTypeId = data.getId();
                                    getData();
                                    break;
                                }
                            }
                            if (text.equals("全部")) {
                            }

                        }, 0, R.layout.item_xpop)
                        .show();
            } else {
                setChose(iv_hotel);
                selectType_child = 5;
                sectorMenuButton.setVisibility(View.GONE);
                lin_shop.setVisibility(View.VISIBLE);
                selectType = 2;
                mapTools.moveMap(distance);
                getData();
            }
        });

        tv_image = findViewById(R.id.tv_image);
        tv_hotel = findViewById(R.id.tv_hotel);
        iv_image = findViewById(R.id.iv_image);
        iv_shooting = findViewById(R.id.iv_shooting);
        iv_note = findViewById(R.id.iv_note);
        iv_book = findViewById(R.id.iv_book);
        iv_hotel = findViewById(R.id.iv_hotel);

        findViewById(R.id.lin_distance).setOnClickListener(v -> new XPopup.Builder(activity)
                .hasShadowBg(false)
                .atView(tv_distance)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .popupPosition(PopupPosition.Bottom)
                .isCenterHorizontal(true)
                .asAttachList(DISTANCE_SELECT, null, (position, text) -> {
                    tv_distance.setText(text);
                    // Positions 0 to 4 store 1, 5, 10, 30 or 50; for example, picking the second
                    // entry stores 5.
                    switch (position) {
                        case 0:
                            distance = 1;
                            break;
                        case 1:
                            distance = 5;
                            break;
                        case 2:
                            distance = 10;
                            break;
                        case 3:
                            distance = 30;
                            break;
                        case 4:
                            distance = 50;
                            break;
                        default:
                            break;
                    }
                    mapTools.moveMap(distance);
                    getData();
                }, 0, R.layout.item_xpop)
                .show());
    }


    /**
     * Shared by every tab: marks the given icon selected, sets status to 0, shows the sector menu,
     * hides the shop bar and returns to picture mode. Callers change selectType_child and any
     * other mode fields after calling it.
     */
    private void setChose(ImageView mImageView) {
        iv_image.setImageResource(R.mipmap.xuan1);
        iv_shooting.setImageResource(R.mipmap.xuan1);
        iv_note.setImageResource(R.mipmap.xuan1);
        iv_book.setImageResource(R.mipmap.xuan1);
        iv_hotel.setImageResource(R.mipmap.xuan1);
        mImageView.setImageResource(R.mipmap.xuan2);

        status = 0;

        sectorMenuButton.setVisibility(View.VISIBLE);
        lin_shop.setVisibility(View.GONE);
        selectType = 1;
    }

    /**
     * Position of the last picture or shop request, from which ranging measures. Both are 0 until
     * the first request.
     */
    private double recordLon, recordLat;

    /**
     * Set by event D; no code in this class sets it back to false.
     */
    private boolean isUpload;

    /**
     * 图像
     */
    public void getPicData() {

        // Consumes the flag: this call is skipped and the next one goes through.
        if (isAddNote) {
            isAddNote = false;
            return;
        }

        if (locationBean == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", locationBean.getLon());
        params.put("latitude", locationBean.getLat());
        params.put("distance", distance);
        params.put("webSelectPic", webSelectPic);
        params.put("status", status);

        recordLon = locationBean.getLon();
        recordLat = locationBean.getLat();
        if (!isUpload) {
            int NetworkType = NetworkUtils.getAPNType(activity);
            // Requests go out only for APN types 1, 4 or 5 from NetworkUtils. Other types show the
            // no-signal dialog at most once per ten minutes.
            if (NetworkType == 1 || NetworkType == 4 || NetworkType == 5) {
                showLocationProgress(true, "加载中...");
                // Child 4 asks for navigation books instead, answered in listNavigationBook; all
                // other children are answered in listNearPicApp.
                if (selectType_child == 4) {
                    mPresenter.listNavigationBook_home(locationBean.getLat(), locationBean.getLon(), distance);
                } else {
                    mPresenter.listNearPicApp(params);
                }
                // Hides the progress view after 10 s even if no response comes.
                handler.sendEmptyMessageDelayed(2, 10000);
            } else {
                if (!isShowLogNet) {
                    isShowLogNet = true;
                    handler.sendEmptyMessageDelayed(5, 600000);
                    PopUtils.newIntence().showHandlerDialogs(activity, "没有信号！无法读取\n附近拍摄地与免费机位图片");
                }
            }
        } else {
            // With isUpload set, the request is sent without a network check, progress view or
            // timeout, and it is a picture request even when child is 4.
            mPresenter.listNearPicApp(params);
        }
    }

    /**
     * 院馆
     */
    public void getShopData() {

        if (locationBean == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", locationBean.getLon());
        params.put("latitude", locationBean.getLat());
        params.put("distance", distance);
        // Null until a type is picked in the hotel popup; "全部" sends the empty id.
        params.put("shopkeeperTypeId", shopkeeperTypeId);

        recordLon = locationBean.getLon();
        recordLat = locationBean.getLat();
        int NetworkType = NetworkUtils.getAPNType(activity);
        if (NetworkType == 1 || NetworkType == 4 || NetworkType == 5) {
            showLocationProgress(true, "加载中...");
            mPresenter.listShopInfo(params);
            handler.sendEmptyMessageDelayed(2, 10000);
        } else {
            if (!isShowLogNet) {
                isShowLogNet = true;
                handler.sendEmptyMessageDelayed(5, 600000);
                PopUtils.newIntence().showHandlerDialogs(activity, "没有信号！无法读取\n附近院馆");
            }
        }
    }

    private List<ShopBean> shopList;

    @Override
    public void listShopInfo(BaseModel<List<ShopBean>> listBaseModel) {
        showLocationProgress(false, "");
        // Kept so the list button can hand the shops to ShopListActivity.
        shopList = listBaseModel.getData();
        mapTools.showShopLocData(listBaseModel);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_addShop:
                startActivity(new Intent(activity, ShopAddActivity.class));
                break;
            case R.id.tv_refresh:
                refreshLocation();
                break;
            case R.id.tv_list:
                // The list needs a connection. In picture mode it also needs a loaded response,
                // and the current child type is passed along.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n列表功能不可用。", new OnSelectListenerImpl<>());
                    return;
                }
                if (selectType == 1) {
                    if (data != null) {
                        startActivity(new Intent(activity, HomeListActivity.class).putExtra(ContantParmer.DATA, data)
                                .putExtra(ContantParmer.TYPE, selectType_child));
                    } else {
                        com.hjq.toast.ToastUtils.show("正在读取数据...");
                    }
                } else if (selectType == 2) {
                    //院馆
                    startActivity(new Intent(activity, ShopListActivity.class).putExtra(ContantParmer.DATA, (Serializable) shopList));
                }
                break;
            case R.id.tv_home:
                finish();
                break;
            default:
                break;
        }
    }

    private void refreshLocation() {
        // Location restarts only in static mode; data reloads either way.
        if (isStatic) {
            AliMapLocation.getSingleton().startLocationTime(10);
            mapControl.startHomeLocationStatic();
        }
        getData();
    }

    /**
     * 当定位不到时提示GPS是否已经打开
     */
    public void showGPSNormalDialogs() {
        // Built once and reused; later calls just show it again if it is hidden. The confirm
        // button restarts location with 10 and closes it, touching outside does not close it, and
        // onReceiverData closes it on the next position.
        if (gpsDialog == null) {
            gpsDialog = new Dialog(activity, R.style.dialog);
            final View normalDialog = LayoutInflater.from(activity).inflate(
                    R.layout.mess_home_views_gps, null);
            TextView dia_can = normalDialog.findViewById(R.id.dia_can);
            TextView dia_con = normalDialog.findViewById(R.id.dia_con);
            dia_can.setOnClickListener(v -> gpsDialog.dismiss());//取消
            dia_con.setOnClickListener(v -> {
                AliMapLocation.getSingleton().startLocationTime(10);
                gpsDialog.dismiss();
            });//确定
            gpsDialog.setCanceledOnTouchOutside(false);
            gpsDialog.setContentView(normalDialog);
        }
        if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    @Override
    public void listNearPicApp(BaseModel<HomeNearbyImageBean> listBaseModel) {
        // Clears markers but keeps the own-location overlay before anything new is drawn.
        aMap.clear(true);
        showLocationProgress(false, "");
        data = listBaseModel.getData();
        // Runs only for the first non-null response. If ToolUtils.isList rejects the near-picture
        // list, the shooting tab is clicked. If there are more than 50 pictures and any has
        // webSelectPic 1, the filter switches to "平台推荐" and reloads without drawing. For example,
        // 60 pictures with one recommended trigger a reload, while 60 with none are drawn as they
        // are.
        if (data != null && firstLoad) {
            firstLoad = false;
            if (!ToolUtils.isList(data.getNearPic())) {
                findViewById(R.id.lin_shooting).performClick();
            } else {
                if (data.getNearPic().size() > 50) {
                    boolean isPlatform = false;
                    for (NearbyImageBean nearbyImageBean : data.getNearPic()) {
                        if (nearbyImageBean.getWebSelectPic() == 1) {
                            isPlatform = true;
                            break;
                        }
                    }
                    if (isPlatform) {
                        webSelectPic = 1;
                        tv_image.setText("平台推荐");
                        getData();
                        return;
                    }
                }
            }
        }
        // Checks the app version once per activity, after the first picture response.
        if (!isUpdate) {
            isUpdate = true;
            mPresenter.appEdition(SysUtil.getVersionName(activity));
        }
        // Draws with the current child type, so markers follow the active tab.
        mapTools.setPicData(data, selectType_child, true);
    }

    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> listBaseModel) {
        aMap.clear(true);
        showLocationProgress(false, "");
        NavigationBookBean navigationBook = listBaseModel.getData();
        if (navigationBook == null) {
            return;
        }
        // The travel list is stored on the last picture result, and only if one has been loaded.
        // A null response body clears the markers and keeps the old list.
        if (data != null) {
            data.setTravelList(navigationBook.getNavigationBooks());
        }
        mapTools.showTravelData(navigationBook.getNavigationBooks());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // In picture mode, the marker object is cast to NearbyImageBean without a check, and its
        // type picks the screen: 1 picture page, 2 shooting place, 5 note dialog, 6 travel
        // details; 3 and 4 open nothing. Shop mode opens a shop only when the object is a
        // ShopBean.
        if (selectType == 1) {
            NearbyImageBean imageBean = (NearbyImageBean) marker.getObject();
            if (imageBean.getType() == 1) {
                NewPicIdActivity.startMyPicActivity(activity, imageBean.getPicId());
            } else if (imageBean.getType() == 2) {
                startActivity(new Intent(activity, NearbyShootActivity.class).putExtra(ContantParmer.DATA, imageBean));
            } else if (imageBean.getType() == 3) {
            } else if (imageBean.getType() == 4) {
                NearbyImageBean nearbyImageBeans = (NearbyImageBean) marker.getObject();
            } else if (imageBean.getType() == 5) {
                NoteBean noteBean = imageBean.getNoteBean();
                showNote(noteBean);
            } else if (imageBean.getType() == 6) {
                NearbyImageBean imageBeans = (NearbyImageBean) marker.getObject();
                startActivity(new Intent(activity, TravelDetailsMainActivity.class).putExtra(ContantParmer.DATA, imageBeans));
            }
        } else if (selectType == 2 && marker.getObject() instanceof ShopBean) {
            ShopBean imageBean = (ShopBean) marker.getObject();
            if (imageBean != null) {
                startActivity(new Intent(activity, ShopActivity.class).putExtra(ContantParmer.DATA, imageBean));
            }
        }
        // Returning true tells AMap the click is handled, so its default marker behavior does not
        // run.
        return true;
    }

    /**
     * 测距离
     */
    private void ranging() {
        // Only outside static mode. The distance from the last request point is truncated to whole
        // kilometres and reloads at twice the radius. With distance 5, moving 9.9 km gives 9 and
        // nothing happens, while 10.2 km gives 10, which clears the markers and reloads; the
        // reload then moves recordLat and recordLon to the new position.
        if (!isStatic && locationBean != null) {
            int distances = (int) (AMapUtils.calculateLineDistance(new LatLng(locationBean.getLat(), locationBean.getLon()), new LatLng(recordLat, recordLon)) / 1000);
            if (distances >= distance * 2) {
                aMap.clear(true);
                getData();
            }
        }
    }

    @Override
    protected void loadPics(LocalMedia localMedia) {
        // Without a position, waits 2 s once; if still none, the photo is dropped with a toast,
        // otherwise it is uploaded.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                } else {
                    upload(localMedia);
                }
            }, 2000);
        } else {
            upload(localMedia);
        }
    }

    private void upload(LocalMedia localMedia) {
        if (locationBean == null) {
            return;
        }
        // Stamps the photo with type 1 and with the current position, altitude, address and a time
        // built from the position's timestamp. Request code 1 makes onActivityResult add it as a
        // marker.
        localMedia.setType(1);
        localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));
        localMedia.setLat(locationBean.getLat());
        localMedia.setLon(locationBean.getLon());
        localMedia.setAltitude(locationBean.getAltitude());
        localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        startActivityForResult(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) localMedia), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored.
        if (data != null) {
            if (requestCode == 1) {
                // Request 1 expects the LocalMedia back under ContantParmer.DATA.
                LocalMedia localMedia = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
                View marker_layout = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                ImageView iv_icon = marker_layout.findViewById(R.id.iv_icon);
                // The marker is added only after Glide delivers the thumbnail (or the error image),
                // so the view is rendered with the image in place. Type 3 marks a locally uploaded
                // photo.
                Glide.with(activity)
                        .load(localMedia.getPath())
                        .error(R.mipmap.morentouxiang)
                        .placeholder(R.mipmap.morentouxiang)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                addPicMarker(resource);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                addPicMarker(errorDrawable);
                            }

                            private void addPicMarker(Drawable resource) {
                                iv_icon.setImageDrawable(resource);
                                Marker marker = aMap.addMarker(new MarkerOptions().
                                        position(new LatLng(localMedia.getLat(), localMedia.getLon())).period(1)
                                        .draggable(false)
                                        .icon(BitmapDescriptorFactory.fromView(marker_layout)));
                                NearbyImageBean imageBean = new NearbyImageBean();
                                // The marker records the signed-in user's name when one exists.
                                UserInfoBean userInfoBean = Constant.getmUserBean();
                                if (userInfoBean != null) {
                                    imageBean.setUserName(userInfoBean.getUserName());
                                }
                                imageBean.setNote(true);
                                imageBean.setLatitude(localMedia.getLat());
                                imageBean.setLongitude(localMedia.getLon());
                                imageBean.setPicPath(localMedia.getPath());
                                imageBean.setPicStory(localMedia.getPicStory());
                                imageBean.setType(3);
                                marker.setObject(imageBean);
                            }
                        });
            } else if (requestCode == 2) {
                //笔记
                NearbyImageBean imageBean = new NearbyImageBean();
                // A null note adds nothing. The marker is anchored at bottom center, so its tip
                // sits on the note's coordinates, and type 5 lets onMarkerClick open it with
                // showNote.
                NoteBean noteBean = (NoteBean) data.getSerializableExtra(ContantParmer.DATA);
                if (noteBean != null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.anchor(0.5f, 1f); // 设置锚点
                    markerOptions.position(new LatLng(noteBean.getLat(), noteBean.getLon())); // 设置位置
                    markerOptions.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(activity).inflate(R.layout.map_marke_biji, null)));
                    Marker marker = aMap.addMarker(markerOptions); // 添加marker
                    imageBean.setType(5);
                    imageBean.setNoteBean(noteBean);
                    marker.setObject(imageBean);
                }
            }
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        uploadHomePic(list);
    }

    private int picIndex, picSum;

    public void uploadHomePic(ArrayList<LocalMedia> list) {
        // Each file gets its own upload request. Position, altitude and creation time come from
        // GpsUtil.getPicInfo for that file, the phone brand and model from Build, and isOpen is 1.
        // An empty creation time is sent as null. picIndex and picSum drive the progress text.
        picSum = list.size();
        picIndex = 1;
        showLocationProgress(true, "正上传" + picIndex + "/" + picSum + "张…");
        for (LocalMedia s : list) {
            LocalMedia localMedia1 = GpsUtil.getPicInfo(activity, s);
            //图片位置
            Map<String, Object> params = new HashMap<>();
            params.put("type", 0);
            params.put("isOpen", 1);//默认为公开
            params.put("longitude", localMedia1.getLon());
            params.put("latitude", localMedia1.getLat());
            params.put("altitude", localMedia1.getAltitude());
            params.put("phoneBrand", Build.BRAND);
            params.put("phoneBrandType", Build.MODEL);
            String shootingTime = TextUtils.isEmpty(localMedia1.getCreateTime()) ? null : localMedia1.getCreateTime();
            params.put("shootingTime", shootingTime);
            File mFile = new File(s.getPath());
            UploadInfo info = new UploadInfo();
            info.setLocalityId(s.getId());
            info.setFilePath(mFile.getPath());
            info.setFileName(mFile.getName());
            info.setTotal(mFile.length());
            info.setMap(params);
            mPresenter.upLoadFiles(info);
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> listBaseModel) {
        showLoading(false);
        // Each response advances the counter, and the one arriving when picIndex equals picSum
        // shows success. With 3 files the text shows 1/3, then 2/3 after the first response and
        // 3/3 after the second, and the third shows the toast. Responses are counted, not matched
        // to files.
        if (picSum == picIndex) {
            ToastUtils.showShort(activity, "上传成功");
        } else {
            picIndex++;
            showLocationProgress(true, "正上传" + picIndex + "/" + picSum + "张…");
        }
    }


}
