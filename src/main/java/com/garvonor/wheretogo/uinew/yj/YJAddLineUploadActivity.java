/*
 * Lists the user's uploaded tracks page by page, with search and a sort toggle, and lets one track
 * be chosen. "Look" fetches the chosen track's detail and draws its points as a line in a reusable
 * map dialog. "Confirm" opens YJTrackMapActivity with the track id. A matching result from that
 * flow closes this screen with success.
 */
package com.garvonor.wheretogo.uinew.yj;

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
import com.garvonor.wheretogo.ui.activity.LookMapDialog;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddMyLineAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class YJAddLineUploadActivity extends BaseListActivity {


    private EditText ed_search;
    private TextView tv_sort;
    /**
     * Built once in initView and reused on each look. Each detail reply gives it a new point list.
     */
    private LookMapDialog mapDialog;
    /**
     * Sent to the list query. The sort label toggles it between 0 and 1.
     */
    private int orderBy;

    private TravelAddMyLineAdapter tripServiceTrackingAdapter;
    /**
     * The track chosen by the last row tap. Both buttons show a toast and stop while it is null.
     */
    private NearbyImageBean linChoseData;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_line_upload_travel;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("从上传轨迹添加");
        findRefresh();

        mapDialog = new LookMapDialog(activity);

        findViewById(R.id.tv_look).setOnClickListener(v -> {
            if (linChoseData == null) {
                ToastUtils.showShort(activity, "请选择轨迹");
                return;
            }
            // The loading indicator is hidden in getTraceDetailApp whether the fetch succeeds or
            // not.
            showLoading(true);
            mPresenter.getTraceDetailApp(linChoseData.getTraceId(), false);
        });

        ((TextView) findViewById(R.id.tv_config)).setOnClickListener(v -> {
            if (linChoseData == null) {
                ToastUtils.showShort(activity, "请选择轨迹");
                return;
            }

            // The TYPE extra this screen received is forwarded, and it defaults to 0.
            YJTrackMapActivity.startActivity(activity, linChoseData.getTraceId(),
                    getIntent().getIntExtra(ContantParmer.TYPE, 0));
        });


        tv_sort = findViewById(R.id.tv_sort);
        tv_sort.setOnClickListener(v -> {
            // The page is reset so the re-sorted list starts from its first page.
            PAGE = 0;
            // The label shows the order the next tap will select. From "按名称排序", a tap sets orderBy
            // to 1 and relabels it "按时间排序".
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
        ImageView ic_close = findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, ic_close);

        ic_close.setOnClickListener(view -> {
            ed_search.setText("");
            PAGE = 0;
            getList();
        });

        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                PAGE = 0;
                getList();
            }
            // Returning false leaves the key event to the EditText as well.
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
        // The request carries the page, the sort order and the search text as typed.
        mPresenter.getPhotographerTraceNews(PAGE, orderBy, ed_search.getText().toString());
    }

    @Override
    public void getPhotographerTraceNews(BaseModel<BasePageModel<NearbyImageBean>> model) {
        showLoading(false);
        showListData(model);
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            TrackingDetailsNewBean trackingDetailsNewBean = model.getData();
            // The track's points arrive in this list in the order the dialog draws them.
            List<TrackBean> trackBeans = trackingDetailsNewBean.getTraceList();
            // 构建折线点坐标
            List<LatLng> points = new ArrayList<LatLng>();
            for (int i = 0; i < trackBeans.size(); i++) {
                TrackBean trackBean = trackBeans.get(i);
                // Each latitude and longitude passes through ToolUtils.encrypt before it becomes a
                // map point. Latitude comes first, as LatLng expects.
                points.add(new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude())));
            }
            // A track with no points opens no dialog, and nothing is shown to the user.
            if (!ToolUtils.isList(points)) {
                return;
            }
            mapDialog.show();
            mapDialog.setListData(points);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        tripServiceTrackingAdapter = new TravelAddMyLineAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The adapter marks the tapped row, and its data is kept for the buttons.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent data are ignored.
        if (data == null) {
            return;
        }
        // Request 1003 returning RESULT_OK closes this screen and passes RESULT_OK back to the
        // screen that opened it.
        if (resultCode == RESULT_OK && requestCode == 1003) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
