/*
 * Edits one existing footprint, picked by the id passed in the intent. The map view is set up in
 * initView. getData checks the id and asks the presenter for the footprint. getTravelNotesPic then
 * fills the title, year and text, and marks the point on the map. add() sends the edited title,
 * text and alignment to updateTravelNotesPic. On success the screen posts
 * YJ_CHAPTER_UPDATE_EDIT_CHILD and closes after a short delay.
 */
package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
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
import com.amap.api.maps.model.MarkerOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class YJEditDaDianMapActivity extends BaseMVPActivity {
    private TextureMapView mMapView;
    private EditText ed_title;
    private TextView ed_content;
    private AMap aMap;
    /**
     * Read in getData and sent back in add(). An empty id closes the screen.
     */
    private String id;
    private RadioButton rb_center;
    private RadioButton rb_left;
    private TextView tv_year;

    /**
     * Started normally, not for a result, so the caller learns of a successful edit only through
     * the event bus.
     */
    public static void startActivity(Activity activity, String id) {
        activity.startActivity(new Intent(activity, YJEditDaDianMapActivity.class)
                .putExtra(ContantParmer.ID, id));
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("编辑足迹");
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);
        tv_year = findViewById(R.id.tv_year);
        RadioGroup radio_group = findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener((group, checkedId1) -> {
            if (checkedId1 == R.id.rb_center) ed_content.setGravity(Gravity.CENTER);
            if (checkedId1 == R.id.rb_left) ed_content.setGravity(Gravity.LEFT);
        });

        // The map view is created here, before any data arrives, so getTravelNotesPic can place
        // the marker directly on aMap.
        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        UiSettings ui = aMap.getUiSettings();
        ui.setScaleControlsEnabled(true);
        ui.setZoomControlsEnabled(false);
        ui.setZoomPosition(1);
        aMap.showIndoorMap(false);

        findViewById(R.id.tv_add).setOnClickListener(v -> add());

        // The popup editor gets top and horizontally centred gravity when the centre button is
        // checked, and left gravity otherwise. The text it confirms replaces the preview text.
        findViewById(R.id.ed_content).setOnClickListener(v -> {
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
        // Centre maps to 0, and left, or neither button checked, maps to 1. getTravelNotesPic
        // reads the value back the same way, with 0 meaning centre.
        int explain = rb_center.isChecked() ? 0 : 1;
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("title", title);
        map.put("explainText", content);
        map.put("explainStyle", explain);
        map.put("type", 1);
        mPresenter.updateTravelNotesPic(map);
    }

    @Override
    public void updateTravelNotesPic(BaseModel ignored) {
        showLoading(false);
        ToastUtils.showShort(activity, ignored.getMessage());
        if (ignored.isSuccess()) {
            new Handler().postDelayed(() -> {
                EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD, 1));
                finish();
            }, 1300);
        }
    }

    @Override
    protected void getData() {
        // Without an id there is nothing to load, so the screen closes before any request is sent.
        id = getIntent().getStringExtra(ContantParmer.ID);
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(activity, "id错误！");
            finish();
            return;
        }
        mPresenter.getTravelNotesPic(id);
    }

    @Override
    public void getTravelNotesPic(BaseModel<YJListBean> data) {
        // Only a successful reply fills the form. Any other reply just shows the server message.
        if (data.isSuccess()) {
            YJListBean bean = data.getData();
            ed_title.setText(bean.title);
            // An empty or null uploadYear is shown as "--".
            if (!TextUtils.isEmpty(bean.uploadYear)) {
                tv_year.setText(bean.uploadYear);
            } else {
                tv_year.setText("--");
            }
            ed_content.setText(bean.explainText);
            // An explainStyle of 0 gives centred text and checks rb_center, and any other value,
            // such as 1, gives left alignment and checks rb_left. Checking a button also fires the
            // group listener, which sets the same gravity again.
            ed_content.setGravity(bean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);
            if (bean.explainStyle == 0) {
                rb_center.setChecked(true);
            } else {
                rb_left.setChecked(true);
            }
            // The marker is anchored at its bottom centre on the stored point, and the camera
            // animates there. A tap anywhere on the map opens DaDianLookActivity with type 7 and
            // this point, whatever position was tapped.
            LatLng latLng = new LatLng(bean.latitude, bean.longitude);
            MarkerOptions options = new MarkerOptions();
            options.anchor(0.5f, 1f);
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweimap));
            aMap.addMarker(options);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            aMap.setOnMapClickListener(ignored -> activity.startActivity(new Intent(activity, DaDianLookActivity.class)
                    .putExtra(ContantParmer.TYPE, 7)
                    .putExtra(ContantParmer.DATA, new LatLngBean(latLng.latitude, latLng.longitude))));
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yjda_dian_map_edit;
    }

    @Override
    public void onResume() {
        // Forwards the lifecycle event to the TextureMapView, as AMap's map views require.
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
