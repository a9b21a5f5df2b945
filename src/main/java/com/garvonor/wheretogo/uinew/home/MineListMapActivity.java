/*
 * Map screen for one picture group chosen on MineListActivity, drawn through a MineMapView. The
 * group bean and a sub-position come from the intent. With -1 it runs in footprint mode:
 * picInfoLocDate first loads dates, then getDataMine fetches footprints for the selected year.
 * Otherwise getDataMine builds popup labels from the group's sumList, and getList sends a query
 * whose filter key depends on the group type. Replies go to the map view, and marker taps open a
 * picture viewer or a shooting-location screen. It reads the static user id and lookPage from
 * MineListActivity and reacts to event-bus codes for the map type and refresh.
 */
package com.garvonor.wheretogo.uinew.home;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.NearbyShootActivity;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.pics.activity.PicsShareDetailsActivity;
import com.garvonor.wheretogo.utils.ActivityControl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopCommUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class MineListMapActivity extends BaseMVPActivity {
    /**
     * Holds the current year, the loaded picture list and the markers. Both query paths clear it
     * and draw into it.
     */
    private MineMapView view;
    /**
     * Built once, on the first tap of the name, and reused afterwards.
     */
    private AttachPopupView namePop;
    private TextView tv_name,tv_show_pics_info;
    private LinearLayout lin_create,lin_tab_one;
    /**
     * Allows the empty-current-year fallback in getPicLocListFootprint; it is cleared once a reply
     * is drawn.
     */
    private boolean first=true;
    private NearbyImageBean topBean;
    /**
     * Popup labels, one per sub-entry of the group, in the same order as sumList, so a popup index
     * is also a sumList index.
     */
    private String[] typeList;
    /**
     * code is the filter value of the selected sub-entry, sent under a key chosen by the group
     * type. picTitle keeps the share description for addShare.
     */
    private String code,picTitle;
    /**
     * Footprint requests wait for this flag, which picInfoLocDate sets.
     */
    private boolean datesLoaded;
    private List<NearbyImageBean> sumList;
    private HuaweiMap aMap;
    private MapControl mapControl;
    private String introduce;
    /**
     * Stays as received; picking from the popup changes only code and the title, so footprint mode
     * never switches on or off.
     */
    private int topSubPos;

    /**
     * A topSubPos of -1 opens footprint mode; 0 or more preselects that sub-entry.
     */
    public static void startActivity(Context context, NearbyImageBean bean,int topSubPos){
        context.startActivity(new Intent(context, MineListMapActivity.class).putExtra(ContantParmer.DATA,bean).putExtra(ContantParmer.POS,topSubPos));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_list_map;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        findTopBar();
        if (MineListActivity.lookPage){
            setTopTitle("关注者图片");
        }else {
            setTopTitle("我的图片");
        }
        findViewById(R.id.tv_finish).setOnClickListener(v->ActivityControl.popAllActivityOne());

        findViewById(R.id.lin_user).setVisibility(MineListActivity.lookPage?View.VISIBLE:View.GONE);
        ImageView ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        TextView tvUserName = (TextView) findViewById(R.id.tv_user_name);
        GlideUtils.loadImageCircle(activity, "http://cdn.example/imageUploadPath3" + Attention2Activity.userIcon, ivPhoto);
        tvUserName.setText(Attention2Activity.userName);

        // Defaults to 0 when the extra is missing, which selects the first sub-entry.
        this.topSubPos=getIntent().getIntExtra(ContantParmer.POS,0);
        topBean= (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_name = (TextView) findViewById(R.id.tv_name);
        lin_tab_one = (LinearLayout) findViewById(R.id.lin_tab_one);
        lin_create = (LinearLayout) findViewById(R.id.lin_create);
        tv_show_pics_info = (TextView) findViewById(R.id.tv_show_pics_info);

        // sumList must be set before setBaseData, which indexes it.
        sumList=topBean.sumList;
        setBaseData(topSubPos);
        // onConfig reloads the current query. searchType keeps the description and creates a share
        // with it, whose reply opens the share details.
        view = new MineMapView(activity, inflate,topSubPos, new OnTravelListenerImpl<Object>() {
            @Override
            public void onConfig() {
                getDataMine();
            }

            @Override
            public void searchType(String des) {
                picTitle=des;
                showLoading(true);
                mPresenter.addShare(des,105);
            }
        });



        mMapView = findViewById(R.id.map);
        Bundle mapViewBundle = null;
        if (null != savedInstanceState) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        // Restores map state from the saved bundle when the activity is being recreated.
        mMapView.onCreate(mapViewBundle);
        // Everything that needs the map object waits for initMap.
        mMapView.getMapAsync(this::initMap);

    }

    /**
     * For -1 the name and tab bars are hidden; otherwise the sub-entry at that index supplies the
     * title and filter code, for example index 2 gives sumList.get(2).
     */
    private void setBaseData(int topSubPos){
        if (topSubPos==-1){
            lin_create.setVisibility(View.GONE);
            lin_tab_one.setVisibility(View.GONE);
        }else {
            NearbyImageBean bean=sumList.get(topSubPos);
            tv_name.setText(bean.getName());
            code=bean.code;
        }
    }


    private void initMap( HuaweiMap huaweiMap) {
        aMap=huaweiMap;
        mapControl = new MapControl(activity);
        mapControl.moveChina(aMap);
        mapControl.setMapStyle(aMap);
        // Zoom is capped at level 17.
        aMap.setMaxZoomPreference(17);
        view.setHuaWeiMap(aMap);
        tv_name.setOnClickListener(v->{
            if (namePop==null){
                namePop=new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_name)  // 依附于所点击的View
                        .popupPosition(PopupPosition.Bottom)
                        .asAttachList(typeList, null,
                                (pos, text) -> {
                                    // The chosen index points at the matching sumList entry, so
                                    // the title and code change, and then the data is reloaded.
                                    setBaseData(pos);
                                    getDataMine();
                                }, 0, R.layout.item_xpop);
            }
            namePop.show();

        });

        tv_show_pics_info.setOnClickListener(v -> {
            PopCommUtils.showIntroduceShowDialog(activity,TextUtils.isEmpty(introduce)?"图集暂无介绍…":introduce);
        });
        view.setScrollLayout(false);

        // In footprint mode the dates are requested first. The getDataMine call below does nothing
        // until they arrive.
        if (topSubPos==-1){
            mPresenter.picInfoLocDate(MineListActivity.userId);
        }


        aMap.setOnMarkerClickListener(marker -> {
            // Without a network the tap only shows a notice and is consumed.
            if (!NetworkUtils.isNetworkConnected(activity)){
                PopUtils.newIntence().showNormalDialog(activity,true,"无手机信号或Wifi\n当前功能不可用。",new OnSelectListenerImpl());
                return true;
            }
            NearbyImageBean bean= (NearbyImageBean) marker.getTag();
            // Type 1 markers open the viewer at the tapped picture's index in the current list,
            // matched by picId. If no id matches, the viewer starts at 0.
            if (bean.getType()==1){
                int position=0;
                for (int i = 0; i < view.getPicList().size(); i++) {
                    NearbyImageBean bean1 = view.getPicList().get(i);
                    if (bean.getPicId().equals(bean1.getPicId())){
                        position=i;
                        break;
                    }
                }
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(view.getPicList()),position);
                return true;
            }
            // Type 2 markers open the shooting-location screen for that spot, tagged with the page
            // owner's id.
            if (bean.getType()==2){
                NearbyImageBean bean2=new NearbyImageBean();
                bean2.setName(bean.getName());
                bean2.setId(bean.getId());
                bean2.setPhotographerId(MineListActivity.userId);
                activity.startActivity(new Intent(activity, NearbyShootActivity.class)
                        .putExtra(ContantParmer.DATA, bean2)
                        .putExtra("createPic", true));
            }
            // Every tap is reported as handled.
            return true;
        });
        getDataMine();
    }


    private void getDataMine() {
        if (topSubPos==-1){
            if (datesLoaded){
                view.clear();
                showLoading(true);
                Map<String,Object> map=new HashMap<>();
                map.put("photographerId",MineListActivity.userId);
                // The footprint year is the one currently selected in the map view.
                map.put("date",view.getYear());
                if (MineListActivity.lookPage){
                    // In lookPage mode only public pictures are requested.
                    map.put("isOpen",1);
                }
                mPresenter.getPicLocListFootprint(map);
            }

        }else {
            List<NearbyImageBean> sumList=topBean.sumList;
            // Labels are the name followed by the picture count in brackets, for example a
            // sub-entry with 12 pictures gets 12 after its name.
            typeList=new String[sumList.size()];
            for (int i = 0; i < sumList.size(); i++) {
                NearbyImageBean bean=sumList.get(i);
                typeList[i]=bean.getName()+"【"+bean.picCount+"】";
            }
            getList();
        }

    }

    private void getList() {
        view.clear();
        showLoading(true);
        Log.e("type", "" + topBean.getType());
        Map<String, Object> map = new HashMap<>();
        if (topBean.getType() == 1) {
            // Type 1 groups also outline the region named in the title on the map.
            view.searchProvinces(aMap, tv_name.getText().toString());
        }
        // Each group type sends code under its own key. Types 8 and 9 send fixed flags without
        // using code.
        if (topBean.getType() == 1 || topBean.getType() == 2 || topBean.getType() == 5) {
            map.put("locId", code);
        }
        if (topBean.getType() == 3) {
            map.put("shootingYear", code);
        }
        if (topBean.getType() == 4) {
            map.put("altitudeType", code);
        }
        if (topBean.getType() == 6) {
            map.put("picTypeId", code);
        }
        if (topBean.getType() == 7) {
            // Only the text before the first comma of code is sent, so "a,b" sends "a".
            map.put("picLabel", ToolUtils.getString(code).split(",")[0]);
        }
        if (topBean.getType() == 8) {
            map.put("noLoc", 1);
        }
        if (topBean.getType() == 9) {
            map.put("noShootingDate", 1);
        }
        // Share groups load the picture list and the share record by code, then show the info
        // button. They return before the user id and isOpen filters are added.
        if (topBean.getType() == 10) {//分享
            mPresenter.sharePicLists(code);
            mPresenter.getShare(code);
            tv_show_pics_info.setVisibility(View.VISIBLE);
            return;
        }
        if (MineListActivity.lookPage){
            map.put("isOpen",1);
        }
        map.put("userId",MineListActivity.userId);
        // The map view is told the group type and code before the reply arrives.
        view.setShareId(topBean.getType(), code);
        mPresenter.getPicInfoList(map, true);
    }

    @Override
    public void getShare(BaseModel<NearbyImageBean> data) {
        super.getShare(data);
        // Stored for the info button, which falls back to a placeholder when this is empty.
        introduce=data.getData().introduce;
    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> listPic = data.getData();
        // Both the filtered list and the share list are drawn the same way, keyed by the group
        // type.
        view.showPicMap(listPic, topBean.getType());
        showLoading(false);
    }

    @Override
    public void sharePicLists(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> listPic = data.getData();
        view.showPicMap(listPic, topBean.getType());
        showLoading(false);
    }

    @Override
    public void picInfoLocDate(BaseModel<List<NearbyImageBean>> data) {
        // The dates go to the map view before the flag is set; getDataMine is then retried, so the
        // first footprint request runs now.
        view.setFootprintCardDate(data.getData());
        datesLoaded=true;
        getDataMine();
    }


    @Override
    public void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> data) {
        showLoading(false);
        // On the first reply, if the current year has no footprints, the view switches to all
        // years and requests again instead of drawing an empty map.
        if (first && view.getYear().equals(TimeUtil.getCurrentYear()+"")&&!ToolUtils.isList(data.getData())){
            view.setAllYears();
            getDataMine();
            return;
        }
        first=false;
        List<NearbyImageBean> list=data.getData();
        // Each footprint is tagged with the page owner's id before drawing.
        for (NearbyImageBean bean : list) {
            bean.setPhotographerId(MineListActivity.userId);
        }
        view.showShooting(list);
    }

    @Override
    public void addShare(BaseModel<IDBean> data) {
        showLoading(false);
        // On success the share details open with the new id, the entered description and the
        // currently loaded pictures.
        if (data.isSuccess()){
            NearbyImageBean bean=new NearbyImageBean();
            bean.shareMsg=picTitle;
            bean.setId(String.valueOf(data.getData().getId()));
            PicsShareDetailsActivity.startActivity(activity,bean,view.getPicList());
        }
    }

    /**
     * Runs on the main thread; the activity receives events through the BindEventBus annotation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> eventData) {
        int code = eventData.getCode();
        // 切换地图类型
        if (code == EventCode.C) {
            mapControl.setSelectMapType(eventData.getData());
        }
        // 刷新图片列表
        if (code == EventCode.HOME_PIC_CHILD){
            // A refresh event repeats the current query, in either footprint or group mode.
            getDataMine();
        }
    }
}
