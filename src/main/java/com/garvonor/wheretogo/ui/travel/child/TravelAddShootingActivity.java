/*
 * Lets the user pick one track from a list and either attach it to a service (type 1) or take it
 * off one (type 2), and preview the chosen track on a map. The TYPE extra decides which list
 * getList loads, what the confirm button does and how the screen is titled. Item clicks store the
 * chosen track in linChoseData, and both the preview and confirm buttons need it. Presenter
 * results come back through the overridden callbacks. A successful add or remove posts a TRAVEL_7
 * event and then closes the screen.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddMyLineAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加拍摄
 */
public class TravelAddShootingActivity extends BaseListActivity {
    private EditText ed_search;
    private TextView tv_sort;
    /**
     * Sort order sent with the type 1 list request. It starts at 0; a click while the sort label
     * reads 按名称排序 sets 1 and swaps the label to 按时间排序, and the next click sets 0 again.
     */
    private int orderBy;//排序

    /**
     * Mode from the TYPE extra, default 0. In mode 1 the list is paged, searchable and sortable;
     * in mode 2 it lists the service's tracks. In mode 0 neither getList nor the confirm button
     * does anything.
     */
    private int type;
    private LookMapDialog mapDialog;
    private String serviceId;
    /**
     * Track picked by the last item click. It stays null until a row is tapped, and while it is
     * null both the preview and confirm buttons only show a toast.
     */
    private NearbyImageBean linChoseData;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加景区/拍摄地");
        findRefresh();
        mapDialog = new LookMapDialog(activity);
        // Preview fetches the chosen track's details; the points come back in getTraceDetailApp,
        // which opens mapDialog.
        findViewById(R.id.tv_look).setOnClickListener(v -> {
            if (linChoseData == null) {
                ToastUtils.showShort(activity, "请选择轨迹");
                return;
            }
            showLoading(true);
            mPresenter.getTraceDetailApp(linChoseData.getTraceId(), false);
        });
        TextView tv_config = findViewById(R.id.tv_config);
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        // Mode 2 hides the search row because its list request takes only serviceId, with no page,
        // order or keyword.
        if (type == 2) {
            findViewById(R.id.lin_search).setVisibility(View.GONE);
            setTopTitle("下架轨迹");
            tv_config.setText("  下架  ");
        }
        tv_config.setOnClickListener(view -> {
            if (linChoseData == null) {
                ToastUtils.showShort(activity, "请选择轨迹");
                return;
            }
            if (type == 1) {
                showLoading(true);
                mPresenter.addNavigationBookLineTrace(serviceId, linChoseData.getTraceId());
            } else if (type == 2) {
                // Removing asks for confirmation first, while adding in mode 1 is sent straight
                // away.
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要下架轨迹吗?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        mPresenter.deleteNavigationBookLineTrace(serviceId, linChoseData.getTraceId());
                    }
                });
            }
        });

        tv_sort = findViewById(R.id.tv_sort);
        tv_sort.setOnClickListener(v -> {
            // Resetting PAGE to 0 makes the reload start from the first page under the new order.
            PAGE = 0;
            if (tv_sort.getText().toString().equals("按名称排序")) {
                orderBy = 1;
                tv_sort.setText("按时间排序");
            } else {
                orderBy = 0;
                tv_sort.setText("按名称排序");
            }
            getList();
        });
        ed_search = findViewById(R.id.ed_search);
        ImageView iv_close = findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        // Clearing the keyword reloads from page 0 with an empty search.
        iv_close.setOnClickListener(view -> {
            ed_search.setText("");
            PAGE = 0;
            getList();
        });
        ed_search.setOnKeyListener((view, i, keyEvent) -> {
            // Acting only on ACTION_DOWN loads once per Enter press, not again on key up.
            // Returning false leaves the key event unconsumed.
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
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
        // serviceId is read here rather than in initView. The mode 2 list, add and delete requests
        // all send it.
        serviceId = getIntent().getStringExtra(ContantParmer.SERVICE_ID);
        getList();
    }

    @Override
    protected void getList() {
        showLoading(true);
        if (type == 1) {
            // The keyword is read from the field at call time, so every reload, including a sort
            // change, uses the current search text.
            mPresenter.getPhotographerTraceNews(PAGE, orderBy, ed_search.getText().toString());
        } else if (type == 2) {
            mPresenter.listNavigationBookLineTrace(serviceId);
        }
    }

    @Override
    public void getPhotographerTraceNews(BaseModel<BasePageModel<NearbyImageBean>> bean) {
        showLoading(false);
        showListData(bean);
    }

    /**
     * Mode 2 result. The whole list replaces the adapter data even when empty, so old rows
     * disappear, and then a toast says there are no options.
     */
    @Override
    public void listNavigationBookLineTrace(BaseModel<List<NearbyImageBean>> model) {
        showLoading(false);
        tripServiceTrackingAdapter.setData(model.getData());
        if (!ToolUtils.isList(model.getData()))
            ToastUtils.showLong(activity, "无对应选项…");
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            List<TrackBean> trackBeans = model.getData().getTraceList();
            List<LatLng> listData = new ArrayList<>();
            // Each track point's latitude and longitude pass through ToolUtils.encrypt before
            // becoming a LatLng for the map.
            for (int i = 0; i < trackBeans.size(); i++) {
                TrackBean bean = trackBeans.get(i);
                LatLng latLng = new LatLng(ToolUtils.encrypt(bean.getLatitude()), ToolUtils.encrypt(bean.getLongitude()));
                listData.add(latLng);
            }
            // When there are no points, the map dialog is not opened at all.
            if (!ToolUtils.isList(listData)) {
                return;
            }
            mapDialog.show();
            mapDialog.setListData(listData);
        }
    }

    /**
     * The server message is toasted whether the add succeeded or not; on success TRAVEL_7 is
     * posted before finish.
     */
    @Override
    public void addNavigationBookLineTrace(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_7, ""));
            finish();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    /**
     * Unlike the add result, this shows the message only on failure.
     */
    @Override
    public void deleteNavigationBookLineTrace(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_7, ""));
            finish();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    private TravelAddMyLineAdapter tripServiceTrackingAdapter;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field because the click handler and listNavigationBookLineTrace
        // both reach it through that field.
        tripServiceTrackingAdapter = new TravelAddMyLineAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // setChose marks the tapped row, and getChoseData returns its item as the current
                // choice.
                tripServiceTrackingAdapter.setChose(position);
                linChoseData = tripServiceTrackingAdapter.getChoseData(position);
            }
        });
        return tripServiceTrackingAdapter;
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_line_upload_travel;
    }


}
