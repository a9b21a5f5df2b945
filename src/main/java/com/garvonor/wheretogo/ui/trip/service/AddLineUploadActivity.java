/*
 * A list screen for choosing one uploaded trace, previewing it on a map, and then attaching it to
 * a service or removing it from one. The intent's type extra decides which presenter query fills
 * the list and what the confirm button does. Type 1 is a paged search by id with sort order and
 * search text, and type 2 is the whole trace list of serviceId. The tapped row is cached in
 * linChoseData, which both the preview and confirm buttons read. Each request shows the loading
 * state, and its matching presenter callback hides it again, and a successful add or delete
 * returns RESULT_OK and finishes.
 */
package com.garvonor.wheretogo.ui.trip.service;

import android.app.Activity;
import android.content.Intent;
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
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.LookMapDialog;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.ui.trip.adapter.TripServiceTrackingAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *从上传轨迹添加*/
public class AddLineUploadActivity extends BaseListActivity {
     /*轨迹数据*/
    private NearbyImageBean linChoseData;
    /*适配器*/
    private TripServiceTrackingAdapter tripServiceTrackingAdapter;
    /**
     * Read from the intent in getData and passed only to the type 1 paged trace query.
     */
    private String id;
    /*类型*/
    private int type;
    /*服务id*/
    private String serviceId;
    /*地图弹窗*/
    private LookMapDialog mapDialog;
    /*轨迹排序*/
    private int orderBy;
    /*轨迹排序*/
    private TextView tv_sort;
    /*搜索*/
    private EditText ed_search;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // A row tap marks that position as chosen inside the adapter and caches its item, so the
        // preview and confirm buttons act on the last tapped row.
        return tripServiceTrackingAdapter = new TripServiceTrackingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                tripServiceTrackingAdapter.setChose(position);
                linChoseData = tripServiceTrackingAdapter.getChoseData(position);
            }
        });
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_line_upload;
    }


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("从上传轨迹添加");
        findRefresh();
        mapDialog = new LookMapDialog(activity);
        // Preview only requests the trace details, and the map dialog is opened later in
        // getTraceDetailApp when the response arrives.
        findViewById(R.id.tv_look).setOnClickListener(v -> {
            if (linChoseData == null) {
                ToastUtils.showShort(activity, "请选择轨迹");
                return;
            }
            showLoading(true);
            mPresenter.getTraceDetailApp(linChoseData.getTraceId(), false);
        });
        TextView tv_config = (TextView) findViewById(R.id.tv_config);

        //添加、删除 前为添加从上传轨迹添加，后为删除上传的轨迹
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        // Type 2 lists the service's own traces without search text or paging, so the search bar
        // is hidden and the confirm button becomes a delete.
        if (type == 2) {
            findViewById(R.id.lin_search).setVisibility(View.GONE);
            setTopTitle("删除轨迹");
            tv_config.setText("删除");
        }
        tv_config.setOnClickListener(v -> {
            if (linChoseData == null) {
                ToastUtils.showShort(activity, "请选择轨迹");
                return;
            }
            // Adding is sent at once, while deleting goes through a confirmation dialog first, and
            // both report back through their same-named callbacks below.
            switch (type) {
                case 1:
                    showLoading(true);
                    mPresenter.addShootingLocServiceTrace(serviceId, linChoseData.getTraceId());
                    break;
                case 2:
                    PopUtils.newIntence().showNormalDialog(activity, false, "确定删除?", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            showLoading(true);
                            mPresenter.deleteShootingLocServiceTrace(serviceId, linChoseData.getTraceId());
                        }
                    });
                    break;
            }


        });
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        // The label names the other order the next tap switches to: while it reads the by-name
        // text, a tap sets orderBy to 1 and flips the label to the by-time text, and otherwise
        // orderBy returns to 0.
        tv_sort.setOnClickListener(v -> {
            // Every reload triggered by sort, clear or search resets the base class page counter
            // to 0 so the query restarts from the first page.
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


        ed_search = (EditText) findViewById(R.id.ed_search);
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            PAGE = 0;
            getList();
        });
        // Only the key-down of Enter triggers a search, and returning false lets the EditText
        // still handle the key normally.
        ed_search.setOnKeyListener((view, i, key) -> {
            if (i == KeyEvent.KEYCODE_ENTER && key.getAction() == KeyEvent.ACTION_DOWN) {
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
        // Both ids come from the launching intent, and getList reads type, which initView has
        // already set from the same intent.
        id = getIntent().getStringExtra(ContantParmer.ID);
        serviceId = getIntent().getStringExtra(ContantParmer.SERVICE_ID);
        getList();
    }

    @Override
    protected void getList() {
        showLoading(true);
        // Type 1 sends id, page, sort order and the current search text, while type 2 sends only
        // serviceId and ignores paging, sorting and search.
        switch (type) {
            case 1:
                mPresenter.travelNavigationPhotographerTrace(id, PAGE, orderBy, ed_search.getText().toString());
                break;
            case 2:
                mPresenter.shootingLocServiceTraceService(serviceId);
                break;
        }
    }

    @Override
    public void travelNavigationPhotographerTrace(BaseModel<BasePageModel<NearbyImageBean>> data) {
        showLoading(false);
        // The paged result is handed to the base list logic, which fills the adapter for the
        // current PAGE.
        showListData(data);
    }

    @Override
    public void shootingLocServiceTraceService(BaseModel<List<NearbyImageBean>> data) {
        showLoading(false);
        // The unpaged type 2 result replaces the adapter data in one step, and a long toast tells
        // the user when it is empty.
        tripServiceTrackingAdapter.setData(data.getData());
        if (!ToolUtils.isList(data.getData())) {
            ToastUtils.showLong(activity, "无对应选项…");
        }
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            List<TrackBean> traceList = model.getData().getTraceList();
            List<LatLng> latLngs = new ArrayList<>();
            for (int i = 0; i < traceList.size(); i++) {
                TrackBean trackBean = traceList.get(i);
                // Each point's latitude and longitude go through ToolUtils.encrypt before becoming
                // an AMap LatLng, and points keep the order of traceList.
                LatLng mkPoi = new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude()));
                latLngs.add(mkPoi);
            }
            // With no points the dialog is not opened, and a failed response shows nothing beyond
            // hiding the loading state.
            if (!ToolUtils.isList(latLngs))
                return;
            mapDialog.show();
            mapDialog.setListData(latLngs);
        }
    }


    @Override
    public void addShootingLocServiceTrace(BaseModel data) {
        showLoading(false);
        if (data.isSuccess()) {
            // An empty intent with RESULT_OK only signals success to the launching screen, and no
            // data travels back.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else
            ToastUtils.showShort(activity, data.getMessage());
    }

    /* 删除 */
    @Override
    public void deleteShootingLocServiceTrace(BaseModel data) {
        showLoading(false);
        if (data.isSuccess()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else
            ToastUtils.showShort(activity, data.getMessage());
    }
}
