/*
 * Draws the user's visited cities on a Huawei map. Once the map is ready, mapReady reads an
 * optional time range from the intent, creates the shared lists and calls getCityData, which sends
 * the filter to the presenter and adds three fixed labels. The presenter's reply arrives in
 * getTravelNotesAddressList, which starts one AMap district search per city name. Each
 * onDistrictSearched callback adds a centre label and boundary rings to the shared lists and
 * widens the bounds builder. The callback that brings cityNum up to the list size fits the camera,
 * hides the loader and draws the labels and polygons.
 */
package com.garvonor.wheretogo.uinew.home;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.bean.SaveTimeBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map screen that outlines every city in the returned list: each name goes to an async district
 * search, and the camera and overlays are drawn only once every search has come back.
 */
public class MineToCityActivity extends BaseMVPActivity implements DistrictSearch.OnDistrictSearchListener{

    /**
     * Shows the selected year, "全部" (all years), or the title of a time range passed in the
     * intent; when no range is set, its text decides the uploadYear filter.
     */
    private TextView tv_year;
    private HuaweiMap aMap;
    private MapControl mapControl;
    private List<Polygon> polygonOptionsList;
    private List<List<LatLng>> latLngList;
    private int colorType=0;//区域填充状态 0.未设置  1.不透明  2.半透明
    /**
     * Number of district search callbacks received for the current list, compared with
     * cityDataList.size() to detect the last one.
     */
    private int cityNum;
    private List<AreList> cityDataList;
    /**
     * Collects every boundary point of the current list so the final callback can fit the camera
     * around them; it is recreated for each presenter reply.
     */
    private LatLngBounds.Builder builder;
    /**
     * Latest camera zoom, written by the camera-change listener and read by the delayed check
     * after drawing.
     */
    private float zoom;
    /**
     * Centre and name of each found district, turned into label markers by loadName.
     */
    private List<LatLngBean> nameList;
    private List<Marker> nameMarkerList;
    /**
     * Cleared to skip the refresh on the next onResume; it is set back to true after each resume.
     */
    private boolean isRefresh=true;
    /**
     * Set together with stopTime from the intent; when non-empty, the pair replaces the year
     * filter.
     */
    private String startTime;
    private String stopTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_to_city;
    }

    @Override
    protected void initView() {
        tv_year=findViewById(R.id.tv_year);
        tv_year.setText(TimeUtil.getCurrentYear()+"");
        tv_year.setOnClickListener(this);
        findViewById(R.id.iv_finish).setOnClickListener(v -> finish());
        initMap();
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if(isRefresh){
            getList();
        }
        isRefresh=true;
    }

    private void getList(){

    }
    /**
     * Resets the shared lists and the fill state before each request, so an earlier query's
     * results don't mix into the new count or bounds. This needs mapReady to have run first, since
     * the lists and aMap are created there.
     */
    private void getCityData(){
        showLoading(true);
        polygonOptionsList.clear();
        latLngList.clear();
        nameList.clear();
        nameMarkerList.clear();
        colorType=0;
        Map<String, Object> map = new HashMap<>();
        map.put("type",3);
        // A set start time takes priority over the year, and for "全部" the uploadYear is sent
        // empty.
        if (!TextUtils.isEmpty(startTime)){
            map.put("startTime",startTime);
            map.put("stopTime", stopTime);
        }else {
            if (tv_year.getText().toString().equals("全部")) {
                map.put("uploadYear", "");
            } else {
                map.put("uploadYear", tv_year.getText().toString());
            }
        }
        mPresenter.getTravelNotesAddressList(map);
        // These fixed labels are added right after the request is sent and are not counted against
        // the district searches.
        addMarker("钓鱼岛（中国领土）",new LatLng(25.74,123.49));
        addMarker("赤尾岛（中国领土）",new LatLng(25.92,124.56));
        addMarker("南海群岛（中国领土）",new LatLng(12.9,114.24));
    }
    /**
     * Anchor (0.5, 0) puts the top centre of the label bitmap on the point, so the text hangs
     * below it. The layout is inflated without a parent and drawn to a bitmap because the marker
     * icon is an image.
     */
    private void addMarker(String name, LatLng latLng) {
        MarkerOptions options = new MarkerOptions();

        options.anchor(0.5F, 0.0F);

        options.position(latLng);

        View markerView = LayoutInflater.from(activity).inflate(R.layout.map_marke_city_name, null);
        TextView tv_city_name = markerView.findViewById(R.id.tv_city_name);

        tv_city_name.setText(name);
        options.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(markerView)));
        aMap.addMarker(options);

    }
    @Override
    public void getTravelNotesAddressList(BaseModel<List<AreList>> model) {
        // Reset before the searches start, because their callbacks increment cityNum against this
        // list's size.
        cityNum=0;
        builder = new LatLngBounds.Builder();
         cityDataList = model.getData();
        for (AreList data:cityDataList) {
            searchCity(data.getName());
        }
        // When ToolUtils.isList rejects the list, no search callback is expected to hide the
        // loader. It is hidden here, with a message that depends on whether all years were
        // selected.
        if(!ToolUtils.isList(cityDataList)){
            if(tv_year.getText().toString().equals("全部")){
                PopUtils.newIntence().showAppMsg(activity,"您“有点懒”，还没有打点足迹…","首页，点击“+”打点足迹并保存，\n即可标识您去过的国家、省份、州地市；\n也可在此页面通过图片添加曾经的足迹…\n\n可选择年份或者全部年份，显示足迹、分享足迹！",80);
            }else {
                ToastUtils.showShort(activity, "尚无州地市足迹…");
            }
            showLoading(false);
        }
    }
    /**
     * Each keyword gets its own DistrictSearch with boundary data requested. An AMapException is
     * only printed and produces no callback for that keyword.
     */
    private void searchCity(String keyword){
        try {
            DistrictSearch districtSearch=new DistrictSearch(activity);
            DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
            districtSearchQuery.setKeywords(keyword);
            districtSearchQuery.setShowBoundary(true);
            districtSearch.setQuery(districtSearchQuery);
            districtSearch.setOnDistrictSearchListener(MineToCityActivity.this);
            districtSearch.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // Code 1000 means success. A failed or empty search still counts toward cityNum, so the
        // final draw and the hiding of the loader run once every search has returned.
        cityNum++;
        if (districtResult.getAMapException().getErrorCode() == 1000 && districtResult.getDistrict() != null && !districtResult.getDistrict().isEmpty()) {
            //成功地获取了数据。
            //获取数据
            DistrictItem districtItem=districtResult.getDistrict().get(0);
            LatLonPoint latLonPointCen = districtItem.getCenter();

            nameList.add(new LatLngBean(latLonPointCen.getLatitude(),latLonPointCen.getLongitude(),districtItem.getName()));

            String[] boundaryData = districtItem.districtBoundary();
            //每个元素是一段以“经度,纬度;”分隔的边界
            if (boundaryData.length != 0) {
                for (int i = 0;i < boundaryData.length; i++) {
                    List<LatLng> list=new ArrayList<>();

                    // Example: the segment "116.4,39.9;116.5,39.8" splits into two points, and
                    // values[1] is the latitude, so the first point becomes LatLng(39.9, 116.4).
                    String[] temp = boundaryData[i].split(";");
                    for (String value : temp) {
                        String[] values = value.split(",");
                        LatLng boundaryArea = new LatLng(Double.parseDouble(values[1]),Double.parseDouble(values[0]));
                        list.add(boundaryArea);
                        builder.include(boundaryArea);
                    }

                    // Each segment becomes a separate polygon in loadMap, so a district with
                    // several outlines gets several shapes.
                    latLngList.add(list);

                }
            }
        }else {
            Log.e("map===","获取数据失败");
        }
        // The last callback fits the camera to every boundary point with 30dp
        // padding, then adds names and polygons. If the result is still zoom 5 or below after
        // 500 ms, the view resets to zoom 1 over the same centre used at start.
        if(cityDataList.size()==cityNum){
            // Skipped when no boundary point was collected, which leaves the camera where it was.
            if(!latLngList.isEmpty()){
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity,30)));
            }
            showLoading(false);
            loadName();
            loadMap();
            // The delay lets the bounds animation update zoom through the camera listener before
            // it is checked.
            new Handler().postDelayed(() -> {
                if(zoom<=5){
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(1));
                    aMap.animateCamera(CameraUpdateFactory.newLatLng( new LatLng(33.856753,105.919199)));
                }
            }, 500L);
        }
    }

    private void loadName(){

        // Each label uses the same top-centre anchor and inflated layout as addMarker.
        for (int i=0;i< nameList.size();i++){
            LatLngBean data= nameList.get(i);
            MarkerOptions options = new MarkerOptions();

            options.anchor(0.5F, 0.0F);

            options.position(new LatLng(data.getLat(),data.getLon()));

            View markerView = LayoutInflater.from(activity).inflate(R.layout.map_marke_city_name, null);
            TextView tv_city_name = markerView.findViewById(R.id.tv_city_name);

            tv_city_name.setText(data.getName());
            options.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(markerView)));
            aMap.addMarker(options);
        }

    }
    private void loadMap(){
        // Draws one filled, outlined polygon per stored boundary segment, with stroke width 3 and
        // both colours taken from resources.
        for (int i = 0; i< latLngList.size(); i++){
            PolygonOptions polygonOptions=new PolygonOptions();
            List<LatLng> list= latLngList.get(i);
            polygonOptions.addAll(list);
            polygonOptions.strokeWidth(3);
            polygonOptions.fillColor(ToolUtils.showColor(activity,R.color.color_go_map));
            polygonOptions.strokeColor(ToolUtils.showColor(activity,R.color.color_map_city3));
            aMap.addPolygon(polygonOptions);
        }
    }

    /**
     * The map is requested from a newly created fragment or from one that already exists.
     */
    private void initMap(){
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // On first creation no fragment is attached to R.id.map, so a new one is placed there;
        // either way the map arrives later through mapReady.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.map, mapFragment)
                    .commit();
        }
        mapFragment.getMapAsync(this::mapReady);
    }

    private void mapReady(HuaweiMap aMap){
        mapControl = new MapControl(activity);
        this.aMap = aMap;

        // The start view is zoom 3.5 over a fixed centre, and the 500 ms check reuses that same
        // centre when resetting.
        mapControl.moveChina(this.aMap);
        this.aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5F));
        this.aMap.animateCamera(CameraUpdateFactory.newLatLng( new LatLng(33.856753,105.919199)));
        this.aMap.setMaxZoomPreference(10);
        // The fill is alpha 150 above zoom 6 and alpha 255 at zoom 6 or below, repainted only when
        // the state flips. Example: colorType 0 at zoom 7 becomes 2; zooming back to 4 with
        // polygons in the list makes it 1 and repaints them opaque. With an empty
        // polygonOptionsList, the state stays put after its first change.
        this.aMap.setOnCameraChangeListener(cameraPosition -> {
            zoom = cameraPosition.zoom;
            if(zoom >6){//放大后区域半透明填充
                if(colorType==0||(colorType==1&&polygonOptionsList.size()>0)){
                    colorType=2;
                    for (Polygon polygon: polygonOptionsList) {
                        polygon.setFillColor(Color.argb(150, 47, 77, 153));
                    }

                }
            }else {//缩小后区域不透明填充
                if(colorType==0||(colorType==2&&polygonOptionsList.size()>0)){
                    colorType=1;
                    for (Polygon polygon: polygonOptionsList) {
                        polygon.setFillColor(Color.argb(255, 47, 77, 153));
                    }

                }
            }
        });

        // Read before getCityData, so the first request already uses the passed range and title.
        SaveTimeBean timeBean=(SaveTimeBean)getIntent().getSerializableExtra(ContantParmer.DATA);
        if(timeBean!=null){
            tv_year.setText(timeBean.title);
            startTime=timeBean.startTime;
            stopTime=timeBean.stopTime;

        }

        // getCityData clears these lists, so they must exist before the call below.
        polygonOptionsList=new ArrayList<>();
        latLngList=new ArrayList<>();
        nameList=new ArrayList<>();
        nameMarkerList=new ArrayList<>();
        getCityData();
    }
}
