/*
 * Shows a recorded movement track on an HMS map, and picks its data source from the TYPE intent
 * extra once the map is ready. Type 1 draws a locally saved SaveLocationBean, and type 3 reads a
 * group member's points from the local database. Types 2, 4 and 6 ask the presenter, and its
 * callbacks draw the returned points. Each path builds a LatLng list, sums getHuaWeiMi over
 * consecutive points into a km label, and adds a polyline with start and end markers plus any
 * photo, parking or shooting-location markers the data carries, then fits the camera to the
 * points. The fields these paths fill are later forwarded by clickRights to TrackingActivity or
 * read by the share dialog, and marker and map clicks share state to decide when to hide an info
 * window.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ImageBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.ShareBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.GroupPersonnelTrackBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.InfoWinPicHuaWeiAdapter;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MyPathSmoothTool;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class GuiJiLookActivity extends BaseMVPActivity implements HuaweiMap.OnMapClickListener, HuaweiMap.OnMarkerClickListener {
    private TextView tv_title;
    private HuaweiMap mAMap;
    private MapControl mapControl;
    private TextView tv_time;
    private TextView tv_mi;
    private LinearLayout lin_group;
    /**
     * Type 6 response list from the presenter, kept so clickRights can pass it on.
     */
    private List<GroupListBean> trackList;
    /**
     * Type 1 input from the DATA extra; setGuiji, clickRights and the share dialog all read it.
     */
    private SaveLocationBean saveLocationBean;
    /**
     * Type 2 response, set by getLatitudeAndLongitudeTrace; its track coordinates are rewritten in
     * place there before clickRights can forward it.
     */
    private TrackingDetailsBean data;
    /**
     * Member id for types 3 and 6, taken from the ID extra.
     */
    private String userId;
    /**
     * Mode read from the TYPE extra in mapReady, default 1; the values 1, 2, 3, 4 and 6 each
     * select a different data source, and clickRights and the share handler branch on it again.
     */
    private int type;
    /**
     * Filled by onReceiverData from map_location broadcasts.
     */
    private MapLocationBean locationBean;
    /**
     * Type 4 track id, used both for the detail request and as the id passed to shareAppMessage in
     * type 4.
     */
    private String serviceTrackId;
    /**
     * Type 4 response; by the time clickRights forwards it, its TrackBeans hold coordinates
     * already passed through ToolUtils.encrypt.
     */
    private TrackingDetailsNewBean newBean;

    /**
     * Value of the DATA extra for types 3 and 6, -1 when absent; type 3 passes it to the database
     * query, and type 6 divides it by 60000 for the request.
     */
    private long saveTime;

    /**
     * Last marker tapped; together with infoWindowShown it decides whether a map tap hides that
     * marker's info window.
     */
    private Marker oldMarker;
    /**
     * Set false by a marker tap; the first map tap after that sets it to true instead of hiding
     * the window.
     */
    private boolean infoWindowShown = false;


    /**
     * Binds the views and starts loading the map; all drawing waits for mapReady, because every
     * path needs mAMap.
     */
    @Override
    protected void initView() {

        findTopBar();
        setTopTitle("轨迹查看");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_mi = (TextView) findViewById(R.id.tv_mi);
        lin_group = (LinearLayout) findViewById(R.id.lin_group);
        // Only photographerRealTrajectoryList and setGroupGuiji show this row again, and only
        // after they find points, so it stays hidden for types 1, 2 and 4.
        lin_group.setVisibility(View.GONE);
        // tv_xunji opens TrackingActivity through clickRights with whatever this mode has loaded
        // so far.
        findViewById(R.id.tv_xunji).setOnClickListener(this);
        // Created before the map exists so that mapReady and handleEvent can both use it.
        mapControl = new MapControl(activity);


        // Reuses a fragment already attached at R.id.map, for example one declared in the layout
        // or restored with the activity, and only creates and commits a new one when none is
        // found.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        // getMapAsync is called for a newly created fragment as well as for one that already
        // exists, so mapReady runs in both cases.
        mapFragment.getMapAsync(this::mapReady);

    }

    /**
     * Callback that receives the map. It stores mAMap first because the intent dispatch below, and
     * every presenter callback it triggers, draws on mAMap. All requests start here, after the
     * assignment, so no response can reach a null map field.
     */
    private void mapReady(HuaweiMap huaweiMap) {
        mAMap = huaweiMap;
        mapControl.moveChina(huaweiMap);
        mapControl.setMapStyle(mAMap);
        // Both listeners point back at this activity and drive the oldMarker and infoWindowShown
        // handling at the end of the class.
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);


        // Set before any marker is added, so every marker's info window goes through this adapter.
        InfoWinPicHuaWeiAdapter adapter = new InfoWinPicHuaWeiAdapter(this);

        mAMap.setInfoWindowAdapter(adapter);

        Intent intent = getIntent();
        // A missing TYPE extra falls back to 1, the locally saved track.
        type = intent.getIntExtra(ContantParmer.TYPE, 1);
        // Type 1 shows the share button, adds the optional parking and shooting markers, and then
        // draws the saved track synchronously.
        if (type == 1) {
            TextView tv_share = (TextView) findViewById(R.id.tv_share);
            tv_share.setVisibility(View.VISIBLE);
            tv_share.setOnClickListener(this);
            saveLocationBean = (SaveLocationBean) intent.getSerializableExtra(ContantParmer.DATA);
            // 添加两个 Marker
            if (null != saveLocationBean) {
                // The zero test uses ToolUtils.getDoubleValue on the raw value, while the marker
                // position passes the same values through ToolUtils.encrypt; a zero latitude skips
                // the marker.
                if (ToolUtils.getDoubleValue(saveLocationBean.getParkLatitude()) != 0) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(ToolUtils.encrypt(saveLocationBean.getParkLatitude()), ToolUtils.encrypt(saveLocationBean.getParkLongitude())));
                    BitmapDescriptor tingche = BitmapDescriptorFactory
                            .fromResource(R.mipmap.tingche);
                    markerOptions.icon(tingche);
                    mAMap.addMarker(markerOptions);
                }
                if (ToolUtils.getDoubleValue(saveLocationBean.getShootingLocLatitude()) != 0) {
                    MarkerOptions markerOptions1 = new MarkerOptions();
                    markerOptions1.position(new LatLng(ToolUtils.encrypt(saveLocationBean.getShootingLocLatitude())
                            , ToolUtils.encrypt(saveLocationBean.getShootingLocLongitude())));
                    BitmapDescriptor jiwei = BitmapDescriptorFactory
                            .fromResource(R.mipmap.jiwei);
                    markerOptions1.icon(jiwei);
                    mAMap.addMarker(markerOptions1);
                }
            }

            // Draws the track itself from saveLocationBean's track points and photos.
            setGuiji();
        } else if (type == 2) {
            String id = intent.getStringExtra(ContantParmer.ID);
            // Type 2 only issues the request; drawing happens in getLatitudeAndLongitudeTrace.
            mPresenter.getLatitudeAndLongitudeTrace(id, false);
        } else if (type == 4) {
            // Type 4 shows the loading state here; getTraceDetailApp clears it as its first step,
            // whatever the outcome.
            showLoading(true);
            TextView tv_share = (TextView) findViewById(R.id.tv_share);
            tv_share.setVisibility(View.VISIBLE);
            tv_share.setOnClickListener(this);
            serviceTrackId = intent.getStringExtra(ContantParmer.ID);
            mPresenter.getTraceDetailApp(serviceTrackId, true);
        } else if (type == 3) {
            // Type 3 shows progress, and setGroupGuiji clears it with showProgress(false) whether
            // or not it finds points.
            showProgress();
            userId = intent.getStringExtra(ContantParmer.ID);
            saveTime = intent.getLongExtra(ContantParmer.DATA, -1);
            String name = intent.getStringExtra(ContantParmer.NAME);
            tv_title.setText(ToolUtils.getString(name));
            // The query and drawing are posted to run 500 ms later through a Handler bound to the
            // current thread's looper, instead of running inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setGroupGuiji(userId);
                }
            }, 500);

        } else if (type == 6) {
            // Type 6 shows the loading state, which photographerRealTrajectoryList clears on
            // arrival.
            showLoading(true);
            userId = intent.getStringExtra(ContantParmer.ID);
            String groupId = intent.getStringExtra(ContantParmer.GROUPID);
            saveTime = intent.getLongExtra(ContantParmer.DATA, -1);
            String name = intent.getStringExtra(ContantParmer.NAME);
            tv_title.setText(ToolUtils.getString(name));
            // saveTime / 60000 is integer division: 3,600,000 gives 60, and the -1 default gives
            // 0.
            mPresenter.photographerRealTrajectoryList(userId, saveTime / 60000, groupId);
        }
    }


    /**
     * Opens TrackingActivity with the same TYPE and the payload this mode holds. For types 2, 4
     * and 6 that payload is whatever the presenter callback stored, so a tap before the response
     * arrives sends null.
     */
    private void clickRights() {
        Intent pintent = new Intent(activity, TrackingActivity.class);
        pintent.putExtra(ContantParmer.TYPE, type);
        if (type == 1) {
            pintent.putExtra(ContantParmer.DATA, saveLocationBean);
        } else if (type == 2) {
            pintent.putExtra(ContantParmer.DATA, data);
        } else if (type == 3) {
            pintent.putExtra(ContantParmer.ID, userId);
            // Type 3 sends saveTime under TIME rather than DATA, unlike the other types, and sends
            // the user id instead of any points.
            pintent.putExtra(ContantParmer.TIME, saveTime);
        } else if (type == 4) {
            pintent.putExtra(ContantParmer.DATA, newBean);
        } else if (type == 6) {
            // The cast to Serializable is checked at runtime, so the concrete list returned by
            // getData must implement it or this line throws ClassCastException.
            pintent.putExtra(ContantParmer.DATA, (Serializable) trackList);
        }
        startActivity(pintent);
    }

    /**
     * Type 6 presenter callback. It stores the list in trackList. If ToolUtils.isList accepts the
     * list, it labels the first and last upload times, sums the legs, draws one polyline with
     * start and end markers and fits the camera; otherwise a toast reports that no track data
     * exists. Points are used as received, without ToolUtils.encrypt.
     */
    @Override
    public void photographerRealTrajectoryList(BaseModel<List<GroupListBean>> baseModel) {
        showLoading(false);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        trackList = baseModel.getData();
        if (ToolUtils.isList(trackList)) {
            // The time label takes the first element as the start and the last as the end, so it
            // relies on the list's order.
            String time = TimeUtil.getTime(trackList.get(0).getUploadTime(), "MM-dd HH:mm");
            String time1 = TimeUtil.getTime(trackList.get(trackList.size() - 1).getUploadTime(), "MM-dd HH:mm");
            tv_time.setText("【注意轨迹时间：" + time + " 至 " + time1 + "】");
            tv_mi.setText("【距离：" + "56km】");
            // Text shrinks to size 10 when Build.MANUFACTURER equals either of two values,
            // compared case-insensitively.
            if (Build.MANUFACTURER.equalsIgnoreCase("PTAC") || Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                tv_time.setTextSize(10);
                tv_mi.setTextSize(10);
            }
            lin_group.setVisibility(View.VISIBLE);
            List<LatLng> latLngList = new ArrayList<>();
            double mi = 0;
            // One pass both adds the leg from each point to the next and collects the point; n
            // points give n-1 legs, so a single point yields 0.
            for (int i = 0; i < trackList.size(); i++) {
                GroupListBean groupListBean = trackList.get(i);
                if (i < trackList.size() - 1) {
                    GroupListBean bean = trackList.get(i + 1);
                    mi = mi + ToolUtils.getHuaWeiMi(
                            new LatLng(groupListBean.getLatitude(), groupListBean.getLongitude()),
                            new LatLng(bean.getLatitude(), bean.getLongitude()));
                }
                LatLng latLng = new LatLng(groupListBean.getLatitude(), groupListBean.getLongitude());
                latLngList.add(latLng);
                builder.include(latLng);
            }
            // The sum is divided by 1000 and labelled km: 12,345 becomes 12.345, which is at least
            // 10 and is cut to 12 by the int cast, while 4,560 becomes 4.56 and is formatted by
            // ToolUtils.getDoubleOne.
            mi = mi / 1000;
            if (mi >= 10) {
                tv_mi.setText("【距离：" + (int) mi + "km】");
            } else {
                tv_mi.setText("【距离：" + ToolUtils.getDoubleOne(mi) + "km】");
            }

            //开始定位点
            MarkerOptions markerOption1 = new MarkerOptions();
            // Anchor (0.5, 1.0) pins the bottom centre of the icon to the point.
            markerOption1.anchor(0.5f, 1.0f);

            // With a single point, the start and end markers sit on the same spot.
            markerOption1.position(latLngList.get(0));
            BitmapDescriptor bm1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi));
            markerOption1.icon(bm1);
            mAMap.addMarker(markerOption1);
//终点定位点
            MarkerOptions markerOption2 = new MarkerOptions();
            markerOption2.anchor(0.5f, 1.0f);

            markerOption2.position(latLngList.get(latLngList.size() - 1));
            BitmapDescriptor bm2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong));
            markerOption2.icon(bm2);
            mAMap.addMarker(markerOption2);

            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(latLngList).width(GlobalValue.trackWidth).zIndex(1).color(ToolUtils.showColor(activity, R.color.map_track));
            mAMap.addPolyline(polylineOptions);

            //移动到中间位置并设置缩放级别
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(),
                    ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO));
            // Fits the camera to every included point, padded by LINE_BACK_GAUGE_TWO converted
            // from dp to pixels.
            mAMap.animateCamera(cameraUpdate);

        } else {
            ToastUtils.showLong(activity, "抱歉！设定时长内该团员没有轨迹数据…");
        }
    }

    /**
     * Type 3 drawing from the local database. DaoUtlis.queryGroupIdNew(userId, saveTime) supplies
     * the points, which first give the time label and the camera bounds. Upload times then decide
     * between one continuous polyline and several segments, and the distance counts only legs
     * inside a segment. The method ends with showProgress(false) whether or not points were found.
     */
    private void setGroupGuiji(String userId) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<GroupPersonnelTrackBean> groupList = DaoUtlis.queryGroupIdNew(userId, saveTime);
        if (ToolUtils.isList(groupList)) {
            List<LatLng> latLngList = new ArrayList<>();
            String startTime = "";
            String endTime = "";
            for (int i = 0; i < groupList.size(); i++) {
                GroupPersonnelTrackBean groupNewBean = groupList.get(i);
                LatLng latLng = new LatLng(groupNewBean.getLatitude(), groupNewBean.getLongitude());
                builder.include(latLng);
                latLngList.add(latLng);
                // Index 0 sets both ends, so a one-point list shows the same time twice; because
                // of the else-if, a later index only updates the end when it is the last one.
                if (i == 0) {
                    startTime = TimeUtil.getTime(groupNewBean.getUploadTime(), "MM-dd HH:mm");
                    endTime = TimeUtil.getTime(groupNewBean.getUploadTime(), "MM-dd HH:mm");
                } else if (i == groupList.size() - 1) {
                    endTime = TimeUtil.getTime(groupNewBean.getUploadTime(), "MM-dd HH:mm");
                }

                Log.e("----", groupNewBean.getLatitude() + "---" + groupNewBean.getLongitude() + "---" + groupNewBean.getTime() + "---" + groupNewBean.getUploadTime());
            }
            tv_time.setText("【注意轨迹时间：" + startTime + " 至 " + endTime + "】");
            if (Build.MANUFACTURER.equalsIgnoreCase("PTAC") || Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                tv_time.setTextSize(10);
                tv_mi.setTextSize(10);
            }
            lin_group.setVisibility(View.VISIBLE);
            // a gap of 6 minutes or more between uploads splits the track
            boolean isContinue = true;

            // This first pass only detects whether any consecutive pair of uploads is 360000 or
            // more apart in dateToStamp units; once isContinue is false, nothing sets it back to
            // true.
            for (int i = 0; i < groupList.size(); i++) {
                long upTime = TimeUtil.dateToStamp(groupList.get(i).getUploadTime());
                if (i + 1 < groupList.size()) {
                    long upTime2 = TimeUtil.dateToStamp(groupList.get(i + 1).getUploadTime());
                    if (upTime2 - upTime >= 360000) {
                        isContinue = false;
                    }
                }
            }
            // With no large gap, all points form one polyline with one distance sum.
            if (isContinue) {
                double mi2 = 0;
                for (int i = 0; i < latLngList.size(); i++) {
                    LatLng latLng = latLngList.get(i);
                    if (i < latLngList.size() - 1) {
                        LatLng lat2Lng = latLngList.get(i + 1);
                        mi2 += ToolUtils.getHuaWeiMi(lat2Lng, latLng);
                    }
                }

                mi2 = mi2 / 1000;
                if (mi2 >= 10) {
                    tv_mi.setText("【距离：" + (int) mi2 + "km】");
                } else {
                    tv_mi.setText("【距离：" + ToolUtils.getDoubleOne(mi2) + "km】");
                }

                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.addAll(latLngList).width(GlobalValue.trackWidth).zIndex(1).color(ToolUtils.showColor(activity, R.color.map_track));
                mAMap.addPolyline(polylineOptions);

                // In this branch a single point gets only the start marker, since index 0 matches
                // the first condition and the else-if is never reached.
                for (int i = 0; i < latLngList.size(); i++) {
                    if (i == 0) {

                        MarkerOptions markerOption1 = new MarkerOptions();
                        markerOption1.anchor(0.5f, 1.0f);

                        markerOption1.position(latLngList.get(i));
                        BitmapDescriptor bm1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi));
                        markerOption1.icon(bm1);
                        mAMap.addMarker(markerOption1);
                    } else if (i == latLngList.size() - 1) {
                        //终点定位点
                        MarkerOptions markerOption2 = new MarkerOptions();
                        markerOption2.anchor(0.5f, 1.0f);
                        markerOption2.position(latLngList.get(i));
                        BitmapDescriptor bm2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong));
                        markerOption2.icon(bm2);
                        mAMap.addMarker(markerOption2);
                    }
                }


            } else {
                // Worked example: uploads at 0, 5 and 12 minutes give gaps of 5 and 7 minutes, so
                // the 7-minute gap closes [p0, p1] and p2 forms a second segment of its own.
                List<List<LatLng>> latLngLists = new ArrayList<>();
                List<LatLng> latLngList1 = new ArrayList<>();
                // Splitting rule: every point i joins the current segment; when the next upload is
                // 6 minutes or more later, the current segment is closed after point i and a new
                // one started.
                for (int i = 0; i < groupList.size(); i++) {
                    long upTime = TimeUtil.dateToStamp(groupList.get(i).getUploadTime());
                    GroupPersonnelTrackBean groupNewBean = groupList.get(i);
                    LatLng latLng = new LatLng(groupNewBean.getLatitude(), groupNewBean.getLongitude());
                    latLngList1.add(latLng);
                    if (i + 1 < groupList.size()) {
                        long upTime2 = TimeUtil.dateToStamp(groupList.get(i + 1).getUploadTime());
                        if (upTime2 - upTime >= 360000) {
                            latLngLists.add(latLngList1);
                            latLngList1 = new ArrayList<>();
                        }
                    }
                    // The final segment is appended once, on the last index, so every list of
                    // points ends up in latLngLists even if no gap follows it. A segment can
                    // hold a single point.
                    if (i == groupList.size() - 1) {
                        latLngLists.add(latLngList1);
                    }
                }

                double mi2 = 0;
                // Each segment adds its own legs, draws its own polyline and gets its own markers,
                // so the legs across gaps are never counted; in the example above, only p0 to p1
                // adds distance.
                for (int j = 0; j < latLngLists.size(); j++) {
                    List<LatLng> latLngs = latLngLists.get(j);
                    for (int i = 0; i < latLngLists.get(j).size(); i++) {
                        LatLng latLng = latLngs.get(i);
                        if (i < latLngs.size() - 1) {
                            LatLng lat2Lng = latLngs.get(i + 1);
                            mi2 += ToolUtils.getHuaWeiMi(lat2Lng, latLng);
                        }
                    }
                    PolylineOptions mPolylineOptions = new PolylineOptions();
                    mPolylineOptions.addAll(latLngLists.get(j))
                            .width(GlobalValue.trackWidth).zIndex(1)
                            .color(ToolUtils.showColor(activity, R.color.map_track));
                    mAMap.addPolyline(mPolylineOptions);
                    // setKaiZhong adds no markers for a one-point segment such as p2 in the
                    // example.
                    setKaiZhong(latLngLists.get(j));
                }
                mi2 = mi2 / 1000;
                if (mi2 >= 10) {
                    tv_mi.setText("【距离：" + (int) mi2 + "km】");
                } else {
                    tv_mi.setText("【距离：" + ToolUtils.getDoubleOne(mi2) + "km】");
                }
            }
            //移动到中间位置并设置缩放级别
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(),
                    ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO));
            // The bounds hold every point from all segments, collected in the first loop, so the
            // camera frames all of them together.
            mAMap.animateCamera(cameraUpdate);
        } else {
            ToastUtils.showLong(activity, "抱歉！设定时长内该团员没有轨迹数据…");
        }
        // Runs after either branch and clears the progress shown in mapReady for type 3.
        showProgress(false);
    }

    /**
     * Puts the yg_shi icon on a segment's first point and the yg_zhong icon on its last; a
     * one-point segment returns early and gets neither. Segments from setGroupGuiji are never
     * empty, because each one is closed only after a point has been added to it.
     */
    private void setKaiZhong(List<LatLng> latLngList1) {
        if (latLngList1.size() == 1) {
            return;
        }
        // A fresh MarkerOptions is built for every index, but only the first and last are added to
        // the map.
        for (int i = 0; i < latLngList1.size(); i++) {
            MarkerOptions markerOption1 = new MarkerOptions();
            markerOption1.anchor(0.5f, 1.0f);

            markerOption1.position(latLngList1.get(i));
            if (i == 0) {
                BitmapDescriptor bm1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi));
                markerOption1.icon(bm1);
                mAMap.addMarker(markerOption1);
            } else if (i == latLngList1.size() - 1) {
                //终点定位点
                BitmapDescriptor bm2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong));
                markerOption1.icon(bm2);
                mAMap.addMarker(markerOption1);
            }
        }
    }

    /*
     * 设置轨迹
     */
    public void setGuiji() {
        // Type 1 drawing. The saved track points are first smoothed by
        // MyPathSmoothTool.pathOptimize, so the polyline, distance and bounds all come from the
        // optimised list rather than the raw points. These points are used without
        // ToolUtils.encrypt, unlike the parking and shooting markers added in mapReady.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<TrackBean> oldList = saveLocationBean.getTrackPoints();
        MyPathSmoothTool mpst = new MyPathSmoothTool();
        List<TrackBean> list = mpst.pathOptimize(oldList);
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TrackBean trackBean = list.get(i);
            LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
            latLngList.add(latLng);
            builder.include(latLng);
        }
        double mi = 0;
        for (int i = 0; i < latLngList.size(); i++) {
            LatLng latLng = latLngList.get(i);
            if (i < latLngList.size() - 1) {
                LatLng lat2Lng = latLngList.get(i + 1);
                mi = mi + ToolUtils.getHuaWeiMi(lat2Lng, latLng);
            }

        }
        // The km value is appended to the saved location name in the title, not to tv_mi; the rule
        // for 10 km and above is the same as in the other paths.
        mi = mi / 1000;
        if (mi >= 10) {
            tv_title.setText(ToolUtils.getString(saveLocationBean.getLocationName()) + "【距离：" + (int) mi + "km】");
        } else {
            tv_title.setText(ToolUtils.getString(saveLocationBean.getLocationName()) + "【距离：" + ToolUtils.getDoubleOne(mi) + "km】");
        }

        //           设置轨迹

        PolylineOptions mPolylineOptions = new PolylineOptions();

        mPolylineOptions.addAll(latLngList)
                .width(GlobalValue.trackWidth).zIndex(1)
                .color(ToolUtils.showColor(activity, R.color.map_track));

        mAMap.addPolyline(mPolylineOptions);


        // An isReversal of 1 or 3 puts yg_shi on the first point and yg_zhong on the last; any
        // other value swaps the two icons, so which end gets which icon follows this flag.
        if (saveLocationBean.getIsReversal() == 1 || saveLocationBean.getIsReversal() == 3) {

            for (int i = 0; i < latLngList.size(); i++) {
                MarkerOptions markerOption1 = new MarkerOptions();
                markerOption1.anchor(0.5f, 1.0f);
                markerOption1.position(latLngList.get(i));
                if (i == 0) {
                    BitmapDescriptor bm1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi));
                    markerOption1.icon(bm1);
                    mAMap.addMarker(markerOption1);
                } else if (i == latLngList.size() - 1) {
                    //终点定位点
                    BitmapDescriptor bm2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong));
                    markerOption1.icon(bm2);
                    mAMap.addMarker(markerOption1);
                }
            }
        } else {
            for (int i = 0; i < latLngList.size(); i++) {
                MarkerOptions markerOption1 = new MarkerOptions();
                markerOption1.anchor(0.5f, 1.0f);
                markerOption1.position(latLngList.get(i));
                if (i == 0) {
                    BitmapDescriptor bm1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong));
                    markerOption1.icon(bm1);
                    mAMap.addMarker(markerOption1);
                } else if (i == latLngList.size() - 1) {
                    //终点定位点
                    BitmapDescriptor bm2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi));
                    markerOption1.icon(bm2);
                    mAMap.addMarker(markerOption1);
                }
            }
        }
        // Each saved photo becomes a marker at its own stored latitude and longitude, not at a
        // track point; a null list adds none.
        List<LocalMedia> picturesList = saveLocationBean.getPicturesList();

        if (null != picturesList) {

            for (int i = 0; i < picturesList.size(); i++) {

                LocalMedia img = new LocalMedia();
                // Upload status 6 puts the fixed image base string in front of the stored path and
                // sets id 0; any other status keeps the path as stored and uses the saved bean's
                // id.
                if (saveLocationBean.getUploadStatus() == 6) {
                    img.setPath("http://cdn.tracks.example/imageUploadPath3" + picturesList.get(i).getPath());
                    img.setId(0);
                } else {
                    img.setId(saveLocationBean.getId());
                    img.setPath(picturesList.get(i).getPath());
                }
                img.setLon(picturesList.get(i).getLon());
                img.setLat(picturesList.get(i).getLat());
                // Index i records the photo's position in picturesList.
                img.setIndex(i);
                MarkerOptions markerOption1 = new MarkerOptions();
                markerOption1.anchor(0.5f, 1.0f);
                markerOption1.position(new LatLng(img.getLat(), img.getLon()));
                BitmapDescriptor bm2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.paizhaodian));
                markerOption1.icon(bm2);
                Marker marker2 = mAMap.addMarker(markerOption1);
                // The LocalMedia is attached to the marker as its tag; in this method, only photo
                // markers carry a tag.
                marker2.setTag(img);
            }
        }
        //移动到中间位置并设置缩放级别
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(),
                ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO));
        // The bounds contain only track points, so photo markers outside the track can fall
        // outside the framed view.
        mAMap.animateCamera(cameraUpdate);

    }


    /**
     * Left empty because loading starts in mapReady, once the map exists.
     */
    @Override
    protected void getData() {

    }

    /**
     * The layout must contain the tv_title, tv_time, tv_mi, lin_group, tv_xunji, tv_share and map
     * ids that this class looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gui_ji_look;
    }


    /**
     * Type 4 presenter callback. It first clears the loading state shown in mapReady. On success
     * it stores newBean, rewrites each TrackBean's coordinates with ToolUtils.encrypt, adds photo
     * markers from getImageAll, puts the distance after the trace name and draws the polyline and
     * endpoint markers. A failed response or null data draws nothing.
     */
    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> baseMode) {
        showLoading(false);
        if (baseMode.isSuccess()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            newBean = baseMode.getData();
            if (newBean == null) {
                return;
            }
            List<TrackBean> trackList = newBean.getTraceList();
            List<LatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < trackList.size(); i++) {
                TrackBean trackBean = trackList.get(i);
                // Writing the converted values back into the TrackBean, rather than only into the
                // LatLng, means newBean holds them when clickRights forwards it.
                trackBean.setLatitude(ToolUtils.encrypt(trackBean.getLatitude()));
                trackBean.setLongitude(ToolUtils.encrypt(trackBean.getLongitude()));
                LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                latLngList.add(latLng);
                builder.include(latLng);
            }
            List<ImageBean> imageAll = newBean.getImageAll();
            if (imageAll != null) {
                for (int i = 0; i < imageAll.size(); i++) {
                    LocalMedia img = new LocalMedia();
                    // Photo paths are the fixed image base string followed by the picture id, and
                    // photo coordinates also go through ToolUtils.encrypt.
                    img.setPath("http://cdn.tracks.example/imageUploadPath3" + imageAll.get(i).getPicId());
                    img.setLon(ToolUtils.encrypt(imageAll.get(i).getLongitude()));
                    img.setLat(ToolUtils.encrypt(imageAll.get(i).getLatitude()));
                    img.setCreateTime(imageAll.get(i).getMemoryPicShootingTime());
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.anchor(0.5f, 1.0f);
                    markerOption.position(new LatLng(img.getLat(), img.getLon()));
                    BitmapDescriptor bm2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.paizhaodian));
                    markerOption.icon(bm2);
                    Marker marker2 = mAMap.addMarker(markerOption);
                    marker2.setTag(img);
                }
            }
            double mi = 0;
            for (int i = 0; i < latLngList.size(); i++) {
                LatLng latLng = latLngList.get(i);
                if (i < latLngList.size() - 1) {
                    LatLng lat2Lng = latLngList.get(i + 1);
                    mi = mi + ToolUtils.getHuaWeiMi(lat2Lng, latLng);
                }
            }
            // The title combines getTraceDetails().getTraceName() with the km value, using the
            // same 10 km rule as the other paths.
            mi = mi / 1000;
            if (mi >= 10) {
                tv_title.setText(ToolUtils.getString(newBean.getTraceDetails().getTraceName()) + "【距离：" + (int) mi + "km】");
            } else {
                tv_title.setText(ToolUtils.getString(newBean.getTraceDetails().getTraceName()) + "【距离：" + ToolUtils.getDoubleOne(mi) + "km】");
            }
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(latLngList).width(GlobalValue.trackWidth).zIndex(1).color(ToolUtils.showColor(activity, R.color.map_track));
            mAMap.addPolyline(polylineOptions);

            //移动到中间位置并设置缩放级别
            if (!latLngList.isEmpty()) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(),
                        ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO));
                mAMap.animateCamera(cameraUpdate);
            }
            // The endpoint markers are added after the camera move; one point gets only the start
            // marker.
            for (int i = 0; i < latLngList.size(); i++) {
                MarkerOptions markerOption1 = new MarkerOptions();
                markerOption1.anchor(0.5f, 1.0f);
                markerOption1.position(latLngList.get(i));
                if (i == 0) {
                    BitmapDescriptor bm1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi));
                    markerOption1.icon(bm1);
                    mAMap.addMarker(markerOption1);
                } else if (i == latLngList.size() - 1) {
                    //终点定位点
                    BitmapDescriptor bm2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong));
                    markerOption1.icon(bm2);
                    mAMap.addMarker(markerOption1);
                }
            }
        }
    }

    /**
     * Type 2 callback. It works like getTraceDetailApp, but photos hang off each track point's
     * getImage list, the label uses getShootLocName, and parking and shooting-location markers are
     * added when their latitudes are nonzero. It leaves the loading state alone, since type 2
     * never shows it in mapReady.
     */
    @Override
    public void getLatitudeAndLongitudeTrace(BaseModel<TrackingDetailsBean> baseMode) {
        if (baseMode.isSuccess()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            data = baseMode.getData();
            if (data == null) {
                return;
            }
            List<TrackBean> trackList = data.getTraceList();
            List<LatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < trackList.size(); i++) {
                TrackBean trackBean = trackList.get(i);
                // The converted coordinates are stored back into the TrackBean, so data holds them
                // when clickRights forwards it.
                trackBean.setLatitude(ToolUtils.encrypt(trackBean.getLatitude()));
                trackBean.setLongitude(ToolUtils.encrypt(trackBean.getLongitude()));
                LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                latLngList.add(latLng);
                builder.include(latLng);
                // Photo markers are added while walking the points, so they are created before the
                // polyline and endpoint markers.
                List<ImageBean> image = trackList.get(i).getImage();
                if (image != null) {
                    for (int j = 0; j < image.size(); j++) {
                        LocalMedia img = new LocalMedia();
                        img.setPath("http://cdn.tracks.example/imageUploadPath3" + image.get(j).getPicId());
                        img.setLon(ToolUtils.encrypt(image.get(j).getLongitude()));
                        img.setLat(ToolUtils.encrypt(image.get(j).getLatitude()));
                        img.setCreateTime(image.get(j).getMemoryPicShootingTime());
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.anchor(0.5f, 1.0f);
                        markerOption.position(new LatLng(img.getLat(), img.getLon()));
                        BitmapDescriptor bm2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.paizhaodian));
                        markerOption.icon(bm2);
                        Marker marker2 = mAMap.addMarker(markerOption);
                        marker2.setTag(img);
                    }
                }

            }

            LayoutInflater.from(activity).inflate(R.layout.map_lin, null);
            double mi = 0;
            for (int i = 0; i < latLngList.size(); i++) {
                LatLng latLng = latLngList.get(i);
                if (i < latLngList.size() - 1) {
                    LatLng lat2Lng = latLngList.get(i + 1);
                    mi = mi + ToolUtils.getHuaWeiMi(lat2Lng, latLng);
                }
            }
            mi = mi / 1000;
            if (mi >= 10) {
                tv_title.setText(ToolUtils.getString(data.getShootLocName()) + "【距离：" + (int) mi + "km】");
            } else {
                tv_title.setText(ToolUtils.getString(data.getShootLocName()) + "【距离：" + ToolUtils.getDoubleOne(mi) + "km】");
            }
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(latLngList).width(GlobalValue.trackWidth).zIndex(1).color(ToolUtils.showColor(activity, R.color.map_track));
            mAMap.addPolyline(polylineOptions);

            //移动到中间位置并设置缩放级别
            if (!latLngList.isEmpty()) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(),
                        ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO));
                mAMap.animateCamera(cameraUpdate);
            }
            for (int i = 0; i < latLngList.size(); i++) {
                MarkerOptions markerOption1 = new MarkerOptions();
                markerOption1.anchor(0.5f, 1.0f);
                markerOption1.position(latLngList.get(i));
                if (i == 0) {
                    BitmapDescriptor bm1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi));
                    markerOption1.icon(bm1);
                    mAMap.addMarker(markerOption1);
                } else if (i == latLngList.size() - 1) {
                    //终点定位点
                    BitmapDescriptor bm2 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong));
                    markerOption1.icon(bm2);
                    mAMap.addMarker(markerOption1);
                }
            }
            // The raw latitude is tested against 0 and only the marker position goes through
            // ToolUtils.encrypt; a 0 latitude skips the marker, and the same rule applies to the
            // shooting location below.
            if (data.getParkLatitude() != 0) {
                MarkerOptions markerOption1 = new MarkerOptions();
                markerOption1.anchor(0.5f, 1.0f);
                markerOption1.position(new LatLng(ToolUtils.encrypt(data.getParkLatitude()), ToolUtils.encrypt(data.getParkLongitude())));
                BitmapDescriptor bm3 = BitmapDescriptorFactory.fromResource(R.mipmap.tingche);
                markerOption1.icon(bm3);
                mAMap.addMarker(markerOption1);
            }
            if (data.getShootingLocLatitude() != 0) {
                MarkerOptions markerOption1 = new MarkerOptions();
                markerOption1.anchor(0.5f, 1.0f);
                markerOption1.position(new LatLng(ToolUtils.encrypt(data.getShootingLocLatitude()), ToolUtils.encrypt(data.getShootingLocLongitude())));
                BitmapDescriptor bm4 = BitmapDescriptorFactory.fromResource(R.mipmap.jiwei);
                markerOption1.icon(bm4);
                mAMap.addMarker(markerOption1);
            }
        }
    }


    /**
     * Calls the base handler first and then dispatches on the view id: tv_refresh only shows a
     * toast, and tv_xunji goes to clickRights.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_refresh:
                ToastUtils.showLong(activity, "强制刷新已开启");

                break;
            case R.id.tv_xunji:
                clickRights();
                break;
            case R.id.tv_share:
                // Sharing needs NetworkUtils.is5G to return true; otherwise a short toast is shown
                // and nothing else happens.
                if (!NetworkUtils.is5G(activity)) {
                    ToastUtils.showShort(activity, "无手机信号，分享功能不可用");
                } else {

                    // Type 4 shares serviceTrackId as soon as the user confirms a message; the
                    // code 14, the user-name title and an empty fourth argument are passed to
                    // shareAppMessage as they stand.
                    if (type == 4) {
                        PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                            @Override
                            public void onConfig(String s) {
                                shareAppMessage(serviceTrackId, 14, Constant.getmUserBean().getUserName() + "分享轨迹", "", s);
                            }
                        });
                    } else {
                        // Other types get a two-choice dialog. This activity registers itself on
                        // tv_share only in types 1 and 4, so this branch runs in type 1 and reads
                        // saveLocationBean.
                        PopUtils.newIntence().showShareMyPic(activity, "截屏分享", "轨迹小程序分享", new OnSelectListenerImpl<Integer>() {
                            @Override
                            public void onIndex(int index) {
                                // Choice 1 copies the saved points, photos and start and end times
                                // into a ShareBean marked with this class name and opens
                                // ShareActivity.
                                if (index == 1) {
                                    ShareBean shareBean = new ShareBean();
                                    shareBean.setType("GuiJiLookActivity");
                                    shareBean.setTrackPoints(saveLocationBean.getTrackPoints());
                                    shareBean.setPicturesList(saveLocationBean.getPicturesList());
                                    shareBean.setTrackStartTime(saveLocationBean.getCreateTime());
                                    shareBean.setTrackEndTime(saveLocationBean.getSaveTime());
                                    ShareActivity.startShareActivity(activity, shareBean);
                                } else if (index == 2) {
                                    // Choice 2 needs a nonzero service id; 0 gives a toast asking
                                    // for the track to be uploaded first.
                                    if (saveLocationBean.getServiceId() == 0) {
                                        ToastUtils.showLong(activity, "请先上传本轨迹，然后再分享。");
                                    } else {
                                        PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                            @Override
                                            public void onConfig(String s) {
                                                shareAppMessage(saveLocationBean.getServiceId(), 14, Constant.getmUserBean().getUserName() + "分享轨迹", "", s);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }

                break;
        }
    }

    /**
     * Ignores the actions passed in and registers only map_location with the base class.
     */
    @Override
    protected void registerMyReceiver(String[] action) {
        super.registerMyReceiver(new String[]{"map_location"});
    }

    /**
     * For a map_location broadcast, stores the DATA entry of its extra_bundle in locationBean;
     * other actions and a missing bundle leave it unchanged.
     */
    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = ToolUtils.getString(intent.getAction());
            if (action.equals("map_location")) {
                Bundle loc_bundle = intent.getBundleExtra("extra_bundle");
                if (loc_bundle != null) {
                    locationBean = (MapLocationBean) loc_bundle.getSerializable(ContantParmer.DATA);

                }
            }


        }
    }


    /**
     * Trace: tapping a marker sets oldMarker and clears infoWindowShown. The next map tap only
     * sets the flag and leaves the window open, and a further map tap calls hideInfoWindow. Before
     * any marker has been tapped, map taps do nothing.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (oldMarker != null && !infoWindowShown) {
            infoWindowShown = true;
        } else if (oldMarker != null) {
            oldMarker.hideInfoWindow();
        }
    }

    /**
     * Returning false leaves the map's default marker-click behaviour in place, after recording
     * the marker for onMapClick.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        oldMarker = marker;
        infoWindowShown = false;
        return false;
    }

    /**
     * Delivered on the main thread: for EventCode.C, the integer payload goes to
     * MapControl.setSelectMapType, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.C:
                mapControl.setSelectMapType(event.getData());
                break;
        }
    }
}
