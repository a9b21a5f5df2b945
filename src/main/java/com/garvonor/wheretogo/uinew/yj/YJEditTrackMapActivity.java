/*
 * Shows a form for editing one travel-note entry (title, explanation text and its alignment) above
 * a map that draws the entry's linked trajectory. getData reads the note id from the Intent and
 * asks the presenter for the note. getTravelNotesPic fills the form and then requests the
 * trajectory, and getTraceDetailApp turns that into a polyline through setListData. Saving goes
 * through add to the presenter's update call, and updateTravelNotesPic reports the result and
 * closes the screen. The map view's lifecycle callbacks are forwarded from the activity's own.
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
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YJEditTrackMapActivity extends BaseMVPActivity {
    private TextureMapView mMapView;
    private AMap aMap;
    /**
     * Note id taken from the launching Intent; getData sets it before any request, and add sends
     * it back as the "id" of the update.
     */
    private String id;
    private TextView ed_content;
    private EditText ed_title;
    private TextView tv_year;
    /**
     * Launch helper; the id goes under ContantParmer.ID, which is the key getData reads, so
     * callers must pass a non-empty id or the screen closes at once.
     */
    public static void startActivity(Activity activity, String id) {
        activity.startActivity(new Intent(activity, YJEditTrackMapActivity.class).putExtra(ContantParmer.ID, id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yjda_dian_map_edit;
    }
    private LatLng latLng;
    private RadioButton rb_center, rb_left;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("编辑轨迹");
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);
        tv_year = findViewById(R.id.tv_year);
        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_center) {
                ed_content.setGravity(Gravity.CENTER);
            }
            if (checkedId == R.id.rb_left) {
                ed_content.setGravity(Gravity.LEFT);
            }
        });
        mMapView = (TextureMapView) findViewById(R.id.map);
        // The map view must receive onCreate before getMap is called, and it later gets onResume,
        // onPause and onDestroy from the matching activity callbacks below.
        mMapView.onCreate(savedInstanceState);

        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomPosition(1);
        aMap.showIndoorMap(false);
        findViewById(R.id.tv_add).setOnClickListener(view -> add());
        findViewById(R.id.ed_content).setOnClickListener(view -> {
            // Opens a popup editor seeded with the current text, passing 49 when centred and
            // Gravity.LEFT otherwise; the confirmed text replaces the preview, which add then
            // reads.
            PopYJ.newInstance().showEditTextDialogs(activity, ed_content.getText().toString(), rb_center.isChecked() ? 49 : Gravity.LEFT, new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String data) {
                    ed_content.setText(data);
                }
            });
        });
    }


    /**
     * Builds the update request from the current form: explainStyle is 0 when centred and 1
     * otherwise, the same mapping getTravelNotesPic uses when loading, and type is fixed at 2.
     */
    private void add() {
        String content = ed_content.getText().toString();
        String title = ed_title.getText().toString();
        // The loading indicator stays up until the presenter answers through updateTravelNotesPic.
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("title", title);
        map.put("explainText", content);
        map.put("explainStyle", rb_center.isChecked() ? 0 : 1);
        map.put("type", 2);

        mPresenter.updateTravelNotesPic(map);

    }

    /**
     * The server message is toasted whether or not the update worked; only a success closes the
     * screen.
     */
    @Override
    public void updateTravelNotesPic(BaseModel baseModel) {
        showLoading(false);
        ToastUtils.showShort(activity, baseModel.getMessage());
        if (baseModel.isSuccess()) {
            // Waits 1300 ms, then broadcasts YJ_CHAPTER_UPDATE_EDIT_CHILD with value 1 and
            // finishes; a failure leaves the form open for another try.
            new Handler().postDelayed(() -> {
                EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD, 1));
                finish();
            }, 1300);
        }
    }

    /**
     * Reads the note id first; an empty or missing id shows a toast and finishes without asking
     * the presenter for anything.
     */
    @Override
    protected void getData() {
        id = getIntent().getStringExtra(ContantParmer.ID);
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(activity, "id错误！");
            finish();
            return;
        }
        mPresenter.getTravelNotesPic(id);
    }

    /**
     * On success fills the form, then chains the trajectory request; on failure only the message
     * is shown and the map stays empty.
     */
    @Override
    public void getTravelNotesPic(BaseModel<YJListBean> baseModel) {
        if (baseModel.isSuccess()) {
            YJListBean info = baseModel.getData();
            ed_title.setText(info.title);
            if (!TextUtils.isEmpty(info.uploadYear)) {
                tv_year.setText(info.uploadYear);
            } else {
                // A missing year shows "--" rather than leaving the previous text.
                tv_year.setText("--");
            }

            ed_content.setText(info.explainText);
            // Any explainStyle other than 0 is treated as left-aligned, both for the preview and
            // for the checked radio button.
            ed_content.setGravity(info.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);
            if (info.explainStyle == 0) {
                rb_center.setChecked(true);
            } else {
                rb_left.setChecked(true);
            }
            // This local id is the trajectory id and shadows the note id field, so the map click
            // below opens the trajectory rather than the note.
            String id = info.trajectoryId;
            mPresenter.getTraceDetailApp(id, false);
            // Tapping anywhere on the map opens GuiJiLookActivity for this trajectory with TYPE 4.
            aMap.setOnMapClickListener(lng -> {
                Intent intent = new Intent(activity, GuiJiLookActivity.class);
                intent.putExtra(ContantParmer.ID, id);
                intent.putExtra(ContantParmer.TYPE, 4);
                activity.startActivity(intent);
            });
        } else {
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    /**
     * Converts each TrackBean into a LatLng through ToolUtils.encrypt on latitude and longitude,
     * keeping the point order so the line is drawn in sequence.
     */
    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            TrackingDetailsNewBean baseData = baseModel.getData();
            List<TrackBean> list = baseData.getTraceList();
            List<LatLng> lineList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                TrackBean bean = list.get(i);
                LatLng latLng = new LatLng(ToolUtils.encrypt(bean.getLatitude()), ToolUtils.encrypt(bean.getLongitude()));
                lineList.add(latLng);
            }
            // An empty point list returns before drawing, which keeps setListData from indexing
            // into an empty list.
            if (!ToolUtils.isList(lineList)) return;
            setListData(lineList);

        }
    }

    /**
     * Expects a non-empty list: the first point gets the start marker and the last the end marker,
     * so a one-point list puts both markers on the same spot.
     */
    public void setListData(List<LatLng> list) {
        // Clearing first means a repeated call replaces the drawn line instead of stacking a
        // second copy.
        aMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        aMap.addPolyline(new PolylineOptions().
                addAll(list).width(GlobalValue.trackWidth).zIndex(1).color(ToolUtils.showColor(activity, R.color.map_track)));
        aMap.addMarker(new MarkerOptions().position(list.get(0)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi))));
        aMap.addMarker(new MarkerOptions().position(list.get(list.size() - 1)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong))));

        for (LatLng latLng : list) {
            builder.include(latLng);
        }
        // The camera is fitted to the bounds of every point, with a padding of LINE_BACK_GAUGE
        // converted from dp to pixels.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }


    /**
     * Forwards resume to the map view, which otherwise stops rendering after the activity returns.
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


    /**
     * Destroys the map view after the activity so its resources are released with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
