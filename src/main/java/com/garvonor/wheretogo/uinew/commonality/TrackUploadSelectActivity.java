/*
 * Lists the user's uploaded tracks page by page with a search box and lets the user pick entries
 * to add to footprints. The launcher passes a select value, which reaches MyLineSelectAdapter
 * before the list loads, and a page value that decides whether confirming shows a dialog first.
 * Searching and clearing restart paging at PAGE 0 and call getList, whose presenter reply arrives
 * in getPhotographerTraceNews and goes to the base list handling. Confirming posts the picked
 * items through EventBusUtils under EventCode.HOME_FOOTPRINT_TRACK_ADD_FOOTPRINT and closes the
 * screen.
 */
package com.garvonor.wheretogo.uinew.commonality;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.LookMapDialog;
import com.garvonor.wheretogo.ui.adapter.MyLineSelectAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传轨迹的列表
 */
public class TrackUploadSelectActivity extends BaseListActivity {


    /**
     * The launcher does not use startActivityForResult; the picked tracks leave this screen
     * through the event posted on confirm.
     */
    public static void startActivity(Activity activity, int page, int select) {
        activity.startActivity(new Intent(activity, TrackUploadSelectActivity.class).putExtra("select", select).putExtra("page", page));
    }

    private EditText ed_search;
    private MyLineSelectAdapter tripServiceTrackingAdapter;
    private LookMapDialog mapDialog;
    /**
     * Mode value handed to the adapter through setSelect; it defaults to 1 when the extra is
     * missing.
     */
    private int select;
    /**
     * Selects the confirm behaviour: 1 asks in a dialog first and 2 sends at once. Any other
     * value, including the default 0, makes the confirm button do nothing after the empty check.
     */
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_my_slect_new;
    }

    @Override
    protected void initView() {
        select = getIntent().getIntExtra("select", 1);
        page = getIntent().getIntExtra("page", 0);
        findTopBar();
        setTopTitle("从上传轨迹中挑选");
        findRefresh();
        mapDialog = new LookMapDialog(activity);
        findViewById(R.id.tv_finish).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.tv_config).setOnClickListener(v -> {
            // This local list shadows the int field select. It holds the items the adapter reports
            // as picked, and it is the payload the event carries.
            List<NearbyImageBean> select = tripServiceTrackingAdapter.getSelect();
            // Shows a toast and stops when the adapter's selection fails ToolUtils.isList, so no
            // event is sent.
            if (!ToolUtils.isList(select)) {
                ToastUtils.show("请挑选一条轨迹");
                return;
            }
            if (page == 1) {
                PopUtils.newIntence().showMsgBtnTwoDialogs(activity, "确认将该条轨迹的省/地市添加至打点足迹？", "放弃返回", "确认添加", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        EventBusUtils.sendEvent(new Event<>(EventCode.HOME_FOOTPRINT_TRACK_ADD_FOOTPRINT, select));
                        TrackUploadSelectActivity.this.finish();
                    }
                });
            } else if (page == 2) {
                EventBusUtils.sendEvent(new Event<>(EventCode.HOME_FOOTPRINT_TRACK_ADD_FOOTPRINT, select));
                finish();
            }
        });

        ed_search = findViewById(R.id.ed_search);
        ImageView iv_close = findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        // Clearing the box also resets PAGE to 0, so the reload shows the first page with empty
        // search text.
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            PAGE = 0;
            getList();
        });
        // Reacts only to the ACTION_DOWN of Enter, so one key press starts one search instead of
        // two. Returning false leaves the key event to the EditText's own handling.
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                PAGE = 0;
                getList();
            }
            return false;
        });

        findViewById(R.id.tv_search).setOnClickListener(v -> {
            PAGE = 0;
            getList();
        });
    }

    @Override
    protected void getData() {
        getList();
    }

    @Override
    protected void getList() {
        showLoading(true);
        // Requests the page held in PAGE with the current search text, passing 4 to the presenter
        // unchanged; the reply comes back in getPhotographerTraceNews.
        mPresenter.getPhotographerTraceNews(PAGE, 4, ed_search.getText().toString());
    }

    @Override
    public void getPhotographerTraceNews(BaseModel<BasePageModel<NearbyImageBean>> baseModel) {
        // The loading indicator is hidden before showListData, which receives the whole response,
        // including its success state.
        showLoading(false);
        showListData(baseModel);
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> baseModel) {
        showLoading(false);
        // On a failed response only the loading indicator is hidden.
        if (baseModel.isSuccess()) {
            List<TrackBean> traceList = baseModel.getData().getTraceList();
            List<LatLng> list = new ArrayList<>();
            // Each point's latitude and longitude pass through ToolUtils.encrypt before becoming a
            // LatLng. An empty trace list yields no points, and the method returns without opening
            // the map dialog.
            for (int i = 0; i < traceList.size(); i++) {
                TrackBean trackBean = traceList.get(i);
                list.add(new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude())));
            }
            if (!ToolUtils.isList(list)) {
                return;
            }
            mapDialog.show();
            mapDialog.setListData(list);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // A tap only updates the adapter's choice via setChose; nothing leaves the screen until
        // the confirm button is pressed.
        tripServiceTrackingAdapter = new MyLineSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                tripServiceTrackingAdapter.setChose(position);
            }
        });
        // setSelect is applied while the adapter is being created, before any list data arrives.
        tripServiceTrackingAdapter.setSelect(select);
        return tripServiceTrackingAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 1003) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
