/*
 * Shows a stored track on an AMap map and lets the user attach it, with a title and a caption, to
 * a chapter. getData reads the track id from the launch Intent and requests its details.
 * getTraceDetailApp turns the returned points into LatLng values, and setListData draws them as a
 * line with start and end markers and fits the camera to them. The add button posts a form with
 * addType 2, the track id and the chapter id from ValueYJTools. After a successful save the screen
 * posts an event whose payload depends on the launch type, then returns RESULT_OK.
 */
package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 游记添加轨迹
 */
public class YJTrackMapActivity extends BaseMVPActivity {

    private TextureMapView mMapView;
    private AMap aMap;

    /**
     * Set in getData from the "trackId" extra and sent as trajectoryId when saving.
     */
    private String trackId;
    /**
     * Launch type from ContantParmer.TYPE, default 0; only the value 1 changes the event payload
     * sent after saving.
     */
    private int type;
    private EditText ed_title;
    private TextView ed_content;
    private RadioButton rb_center;

    /**
     * Starts this screen for a result with request code 1003; the caller sees RESULT_OK only after
     * a successful save.
     */
    public static void startActivity(Activity activity, String id,int type) {
        activity.startActivityForResult(new Intent(activity, YJTrackMapActivity.class)
                .putExtra(ContantParmer.TYPE, type).putExtra("trackId", id),1003);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_yjda_dian_map;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加轨迹");
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);

        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        rb_center = findViewById(R.id.rb_center);

        TextView tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(v -> add());

        RadioGroup radio_group = findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            // The two checks make the caption's alignment follow the chosen radio button, which
            // also decides explainStyle in add.
            if (checkedId == R.id.rb_center) {
                ed_content.setGravity(Gravity.CENTER);
            }
            if (checkedId == R.id.rb_left) {
                ed_content.setGravity(Gravity.LEFT);
            }
        });

        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Zoom 15 holds only until a track is drawn, when setListData replaces it by animating to
        // the track's bounds.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        UiSettings settings = aMap.getUiSettings();
        settings.setScaleControlsEnabled(true);
        settings.setZoomControlsEnabled(false);
        settings.setZoomPosition(1);
        aMap.showIndoorMap(false);
        aMap.setOnMapClickListener(latLng -> {

        });

        // Tapping the caption opens an editor seeded with the current text and aligned like the
        // caption; on confirm, the edited string replaces ed_content's text.
        findViewById(R.id.ed_content).setOnClickListener(v ->
                PopYJ.newInstance().showEditTextDialogs(activity,
                        ed_content.getText().toString(),
                        rb_center.isChecked()?Gravity.TOP | Gravity.CENTER_HORIZONTAL:Gravity.LEFT,
                        new OnSelectListenerImpl<String>() {
                            @Override
                            public void onConfig(String s) {
                                ed_content.setText(s);
                            }
                        }));
    }

    private void add() {
        String content = ed_content.getText().toString();
        String title = ed_title.getText().toString();

        // The loading indicator is cleared in addTravelNotesPic.
        showLoading(true);
        //addType 1 图文 2轨迹
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        //图文-明细
        map.put("explainText", content);
        //样式  1左 0中
        map.put("explainStyle", rb_center.isChecked() ? 0 : 1);
        //章节id
        map.put("chapterId",  ValueYJTools.getInstance().chapterIdEdit);
        //1图文 2纯图片
        map.put("type", 2);
        //1图文 2轨迹
        map.put("addType", 2);
        // trackId is non-empty here, because getData closes the screen when the extra is missing
        // or empty.
        map.put("trajectoryId", trackId);
        mPresenter.addTravelNotesPic(map);
    }

    @Override
    public void addTravelNotesPic(BaseModel model) {
        showLoading(false);
        ToastUtils.showShort(activity, model.getMessage());
        if (model.isSuccess()) {
            // Keeps the screen open for 1300 ms after the message toast appears.
            new Handler().postDelayed(() -> {
                //章节
                if (type == 1) {
                    EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK,0));
                } else {
                    //游记
                    EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK,2));
                }
                setResult(RESULT_OK,new Intent());
                finish();
            }, 1300);
        }
    }

    @Override
    protected void getData() {
        trackId = getIntent().getStringExtra("trackId");
        // A missing or empty id closes the screen, and the return keeps the detail request from
        // being sent.
        if (TextUtils.isEmpty(trackId)) {
            ToastUtils.showShort(activity, "id错误！");
            finish();
            return;
        }
        showLoading(true);
        mPresenter.getTraceDetailApp(trackId,false);
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            List<TrackBean> list = model.getData().getTraceList();
            List<LatLng> listLng = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                TrackBean trackBean = list.get(i);
                // Each point's latitude and longitude pass through ToolUtils.encrypt before
                // building a LatLng, keeping the order of the trace list.
                LatLng latLng = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
                listLng.add(latLng);
            }
            // setListData reads the first and last element, so an empty trace must stop here; with
            // one point, both markers share a position.
            if (!ToolUtils.isList(listLng)) {
                return;
            }
            setListData(listLng);
        }
    }

    /**
     * 设置画线数组
     * @param list 轨迹点
     */
    public void setListData(List<LatLng> list) {
        //轨迹线颜色
        int co_line = ToolUtils.showColor(activity, R.color.map_track);

        // Clearing first removes the line and markers from an earlier draw, so a second call does
        // not stack overlays.
        aMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        aMap.addPolyline(new PolylineOptions().addAll(list)
                .width(GlobalValue.trackWidth).zIndex(1.0f).color(co_line));

        //起点终点图标
        aMap.addMarker(new MarkerOptions().position(list.get(0)).icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi))));
        aMap.addMarker(new MarkerOptions().position(list.get(list.size() - 1)).icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong))));

        // Every point widens the bounds, so the final camera frames the whole track with
        // ContantParmer.LINE_BACK_GAUGE dp of padding, converted to pixels.
        for (LatLng latLng : list) {
            builder.include(latLng);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));//左右是边距
    }

    /**
     * The AMap map view must receive the host activity's lifecycle calls, so onResume, onPause and
     * onDestroy each forward to mMapView after calling super.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
