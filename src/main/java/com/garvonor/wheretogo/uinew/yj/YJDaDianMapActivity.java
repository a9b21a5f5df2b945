/*
 * Adds a new footprint at coordinates passed in by the caller. The caller starts it for a result
 * with one of the startActivity overloads. getData reads the LatLng, closes the screen if it is
 * missing, and otherwise builds the map with a pin on that point. add() gathers the title and the
 * preview text into a request map for addTravelNotesPic. On success the screen posts chapter
 * update events, returns RESULT_OK and closes after a short delay.
 */
package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class YJDaDianMapActivity extends BaseMVPActivity {
    /**
     * Created in getData, not in initView, so it stays null when the screen closes early on
     * missing coordinates.
     */
    private MapView mMapView;
    private EditText ed_title;
    private TextView ed_content;
    private String year;
    private String picTime;
    private RadioButton rb_center;
    private LatLng latLng;
    /**
     * Selects the payload of the YJ_CHAPTER_UPDATE_CHILD event sent on success. It is 0 when the
     * extra is absent.
     */
    private int type;

    /**
     * All three overloads start this screen for a result with request code 1003. An extra that a
     * caller does not pass comes back as null from getStringExtra.
     */
    public static void startActivity(Activity activity, LatLng latLng, int type) {
        activity.startActivityForResult(new Intent(activity, YJDaDianMapActivity.class)
                .putExtra(ContantParmer.TYPE, type)
                .putExtra(ContantParmer.DATA, latLng), 1003);
    }

    public static void startActivity(Activity activity, LatLng latLng, String year, int type) {
        activity.startActivityForResult(new Intent(activity, YJDaDianMapActivity.class)
                .putExtra(ContantParmer.TYPE, type)
                .putExtra(ContantParmer.YEAR, year)
                .putExtra(ContantParmer.DATA, latLng), 1003);
    }

    /**
     * The picTime extra uses the literal key "picTime", not a ContantParmer constant, and initView
     * reads it back with the same literal.
     */
    public static void startActivity(Activity activity, LatLng latLng, String year, int type, String picTime) {
        activity.startActivityForResult(new Intent(activity, YJDaDianMapActivity.class)
                .putExtra(ContantParmer.TYPE, type)
                .putExtra(ContantParmer.YEAR, year)
                .putExtra(ContantParmer.DATA, latLng)
                .putExtra("picTime", picTime), 1003);
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加足迹");
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        year = ToolUtils.getString(getIntent().getStringExtra(ContantParmer.YEAR));
        picTime = ToolUtils.getString(getIntent().getStringExtra("picTime"));
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        rb_center = findViewById(R.id.rb_center);
        RadioGroup radio_group = findViewById(R.id.radio_group);
        // This only changes how the preview text is aligned.
        radio_group.setOnCheckedChangeListener((group, checkedId1) -> {
            if (checkedId1 == R.id.rb_center) ed_content.setGravity(Gravity.CENTER);
            if (checkedId1 == R.id.rb_left) ed_content.setGravity(Gravity.LEFT);
        });

        findViewById(R.id.tv_add).setOnClickListener(v -> add());

        findViewById(R.id.ed_content).setOnClickListener(v -> {
            // The popup editor gets top and horizontally centred gravity when the centre button is
            // checked, and left gravity otherwise. The text it confirms replaces the preview text.
            int gravity = rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT;
            PopYJ.newInstance().showEditTextDialogs(activity, ed_content.getText().toString(), gravity , new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String content) {
                    ed_content.setText(content);
                }
            });
        });
    }

    private void add() {
        String content = ed_content.getText().toString();
        String title = ed_title.getText().toString();
        int explain = 0;
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("explainText", content);
        map.put("explainStyle", explain);
        // The chapter id comes from the shared ValueYJTools instance, so chapterIdEdit must
        // already hold the target chapter when add runs.
        map.put("chapterId", ValueYJTools.getInstance().chapterIdEdit);
        // latLng is the point read in getData. The map marker shows the same point.
        map.put("longitude", latLng.longitude);
        map.put("latitude", latLng.latitude);
        map.put("type", 1);
        map.put("addType", 1);
        map.put("uploadYear", year);
        map.put("picTime", ToolUtils.getString(picTime));
        mPresenter.addTravelNotesPic(map);
    }

    @Override
    public void addTravelNotesPic(BaseModel ignored) {
        showLoading(false);
        ToastUtils.showShort(activity, ignored.getMessage());
        if (ignored.isSuccess()) {
            new Handler().postDelayed(() -> {
                EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_FINISH, 1));
                if (type == 0) {
                    EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD, 1));
                } else {
                    EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD, 0));
                }
                setResult(RESULT_OK, new Intent());
                finish();
            }, 1300);
        }else{
            if(ignored.getCode() == 21716){
                new Handler().postDelayed(() -> YJDaDianMapActivity.this.finish(), 2000);
            }
        }
    }

    @Override
    protected void getData() {
        // Coordinates arrive as a Parcelable LatLng. When they are missing the screen finishes
        // before any map view is created.
        latLng = getIntent().getParcelableExtra(ContantParmer.DATA);
        if (latLng == null) {
            ToastUtils.showShort(activity, "坐标错误！");
            finish();
            return;
        }
        mMapView = findViewById(R.id.map);
        // AMap's MapView must get onCreate before getMap is used. The lifecycle overrides below
        // then forward the later lifecycle events to it.
        mMapView.onCreate(savedInstanceState);

        AMap aMap = mMapView.getMap();
        // The map uses zoom level 15, shows the scale bar, hides the zoom buttons and turns indoor
        // maps off.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        UiSettings ui = aMap.getUiSettings();
        ui.setScaleControlsEnabled(true);
        ui.setZoomControlsEnabled(false);
        ui.setZoomPosition(1);
        aMap.showIndoorMap(false);
        MarkerOptions options = new MarkerOptions();
        // Anchor (0.5, 1) is the bottom centre of the icon, so the pin's tip sits on the point.
        options.anchor(0.5f, 1f);
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweimap));
        aMap.addMarker(options);
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        // A tap anywhere on the map opens DaDianLookActivity with type 7 and this activity's point
        // as a LatLngBean. The tapped position is ignored.
        aMap.setOnMapClickListener(ignored -> activity.startActivity(new Intent(activity, DaDianLookActivity.class)
                .putExtra(ContantParmer.TYPE, 7)
                .putExtra(ContantParmer.DATA, new LatLngBean(latLng.latitude, latLng.longitude))));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yjda_dian_map;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the map view, as AMap's MapView requires.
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
        // the map is never created when the activity closes early on missing coordinates
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
