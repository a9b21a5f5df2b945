/*
 * Shows the pictures of the area held in ValueInstitutionTools on an AMap map as image markers,
 * and each marker opens that picture's detail screen. getData sends three things to the presenter:
 * the area id, an area type taken from the id length, and the webSelectPic flag. showPicThreeApp
 * keeps the whole result in picList for the list screen and the positioned pictures in mapPicList,
 * then fits the camera and adds one marker per picture as its image loads. The two tabs set
 * webSelectPic and reload. loadGeneration ties each image callback to the response that started
 * it, so images from an earlier load are dropped.
 */
package com.garvonor.wheretogo.uinew.hometown.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.uicom.activity.PicThreeColumnsActivity;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.activity.AddInstitutionActivity;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HometownShowEmptyActivity extends BaseMVPActivity {
    private TextView tv_pic_all, tv_pic_recommended;
    private MapView mMapView;
    private AMap aMap;
    private MapControl mapLocationControl;
    /**
     * Every picture from the last response, including those without coordinates. It is handed to
     * the three-column list screen and is null until the first response.
     */
    private List<NearbyImageBean> picList;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("家乡美");

        setRightTitle("+推介机构");
        rightText.setBackgroundResource(R.drawable.shape_btn_read);

        TextView tv_address = findViewById(R.id.tv_address);
        // The area name is read from the shared ValueInstitutionTools instance, so locName must be
        // set before this screen opens.
        tv_address.setText(ValueInstitutionTools.getInstance().locName + "：");

        tv_pic_all = findViewById(R.id.tv_pic_all);
        tv_pic_recommended = findViewById(R.id.tv_pic_recommended);
        findViewById(R.id.tv_list).setOnClickListener(view -> {
            // The list opens from picList, not mapPicList, so pictures without coordinates still
            // appear in it. An empty or absent list shows a toast instead.
            if (!ToolUtils.isList(picList)) {
                ToastUtils.showShort(activity, "抱歉！对应区域尚没有图片…");
                return;
            }
            PicThreeColumnsActivity.startActivity(activity, picList);
        });

        initMap();
        // The recommended tab starts selected to match the initial webSelectPic of 1. setSelected
        // does not fire the click listener, so no extra request is sent here.
        tv_pic_recommended.setSelected(true);
    }

    @Override
    protected void clickRight() {
        // Opens the institution-adding screen with KEY_ADD as its request code.
        startActivityForResult(new Intent(activity, AddInstitutionActivity.class), KEY_ADD);
    }

    private static final int KEY_ADD = 100;

    /**
     * 1 while the recommended tab is selected and 0 for the all tab. It is sent with each request
     * and read again in showPicThreeApp to choose the fallback and the toast.
     */
    private int webSelectPic = 1;

    @Override
    protected void getData() {
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("id", ValueInstitutionTools.getInstance().locId);
        // The area type depends only on the id length: a five-character locId sends type 1, any
        // other length sends type 2.
        if (ValueInstitutionTools.getInstance().locId.length() == 5) {
            map.put("type", 1);
        } else {
            map.put("type", 2);
        }
        map.put("webSelectPic", webSelectPic);
        mPresenter.showPicThreeApp(map);
    }

    private boolean first = true;
    private List<NearbyImageBean> mapPicList = new ArrayList<>();

    @Override
    public void showPicThreeApp(BaseModel<List<NearbyImageBean>> model) {
        showLoading(false);
        mapPicList.clear();

        // picList takes the whole response, while mapPicList is rebuilt from it, leaving out any
        // item whose latitude or longitude is exactly 0.
        picList = model.getData();
        for (NearbyImageBean item : picList) {
            if (item.getLongitude() == 0 || item.getLatitude() == 0) {
                continue;
            }
            mapPicList.add(item);
        }

        // An empty map result shows a toast only in the all mode. In the recommended mode the next
        // branch falls back instead.
        if (webSelectPic == 0 && mapPicList.size() == 0) {
            ToastUtils.showShort(activity, "抱歉！对应区域尚没有免费机位的图片…");
        }
        if (!ToolUtils.isList(mapPicList) && webSelectPic == 1) {
            // Clicking the all tab switches the labels, sets webSelectPic to 0 and calls getData
            // again, while the rest of this method still runs for the empty result and clears the
            // map. Example: recommended returns 3 pictures all at 0,0, mapPicList is empty, and an
            // all request follows.
            tv_pic_all.performClick();
        }

        // Old markers are removed and a fresh builder is started, so points from the previous
        // response neither stay on the map nor widen the new bounds.
        aMap.clear();
        builder = new LatLngBounds.Builder();
        // Bumping the generation makes image callbacks still pending from the previous response
        // return without adding markers.
        loadGeneration++;
        for (NearbyImageBean item : mapPicList) {
            showPicData(item);
        }
        // This runs before any Glide callback has added a marker, so the camera fits the
        // coordinates already gathered in builder. It is skipped when mapPicList is empty, since
        // build() would have no points.
        if (!mapPicList.isEmpty()) {
            toBuilder();
        }

        // The listener reads the bean attached in showMarker and opens its picture by picId.
        aMap.setOnMarkerClickListener(marker -> {
            NearbyImageBean item = (NearbyImageBean) marker.getObject();
            NewPicIdActivity.startMyPicActivity(activity, item.getPicId());
            return false;
        });
    }

    private LatLngBounds.Builder builder;
    /**
     * Counts the responses handled so far. Each image request captures this value and compares it
     * when its image arrives.
     */
    private int loadGeneration;

    private void showPicData(NearbyImageBean item) {
        if (item.getLatitude() == 0 || item.getLongitude() == 0) {
            return;
        }

        // Both coordinates pass through ToolUtils.encrypt before they become the marker position
        // and a bounds point.
        LatLng latLng = new LatLng(ToolUtils.encrypt(item.getLatitude()), ToolUtils.encrypt(item.getLongitude()));
        builder.include(latLng);
        View otherView;
        // The layout depends on how many pictures the whole response places: above 50 uses
        // layout_2_1, 21 to 50 uses layout_5_4, fewer uses the default. Example: 30 positioned
        // pictures give every marker the 5_4 layout.
        if (mapPicList.size() > 50) {
            otherView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
        } else if (mapPicList.size() > 20) {
            otherView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
        } else {
            otherView = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
        }

        CustomRoundAngleImageView iv_icon = otherView.findViewById(R.id.iv_icon);
        String url = "http://cdn.example/imageUploadPath3" + item.getPicPath();
        // Example: a load started under generation 2 whose image arrives after a tab switch has
        // moved loadGeneration to 3 is discarded in showMarker.
        final int generation = loadGeneration;
        Glide.with(activity).load(url)
                .error(R.mipmap.morentu)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        showMarker(resource);
                    }

                    @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed load still adds a marker, drawn with the error image set above.
                        showMarker(errorDrawable);
                    }

                    private void showMarker(Drawable resource) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        iv_icon.setImageDrawable(resource);
                        // The marker is added only after the image or the error image arrives,
                        // because fromView snapshots the view at that moment.
                        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
                                .period(1)
                                .draggable(false)
                                .icon(BitmapDescriptorFactory.fromView(otherView)));
                        // The bean, with its type set to 1, is attached to the marker so the click
                        // listener can recover it.
                        item.setType(1);
                        marker.setObject(item);
                    }
                });
    }

    public void toBuilder() {
        // The 100dp padding is converted to pixels for the bounds update.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 100)));
    }

    private void initMap() {
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_addMap).setOnClickListener(this);
        findViewById(R.id.iv_subtractMap).setOnClickListener(this);

        mMapView = findViewById(R.id.map);
        // The MapView needs onCreate with the saved state before getMap is used. The overrides
        // below forward onResume, onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        mapLocationControl = new MapControl(activity);
        mapLocationControl.init(aMap, 9);
        // Starts fully zoomed out until the first response fits the camera to the pictures.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(1));

        // Each tab selects its own label, deselects the other, sets webSelectPic and reloads.
        // Tapping the tab that is already selected reloads as well.
        tv_pic_all.setOnClickListener(view -> {
            tv_pic_all.setSelected(true);
            tv_pic_recommended.setSelected(false);
            webSelectPic = 0;
            getData();
        });
        tv_pic_recommended.setOnClickListener(view -> {
            tv_pic_recommended.setSelected(true);
            tv_pic_all.setSelected(false);
            webSelectPic = 1;
            getData();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hometown_show_empty;
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Handles the three map buttons registered in initMap: the map chooser, and zoom in and
        // out through MapControl.
        switch (v.getId()) {
            case R.id.iv_setting:
                MapUtlis.getSelectMap(activity);
                break;
            case R.id.iv_addMap:
                mapLocationControl.mapPlus();
                break;
            case R.id.iv_subtractMap:
                mapLocationControl.mapSubtract();
                break;
        }
    }
}
