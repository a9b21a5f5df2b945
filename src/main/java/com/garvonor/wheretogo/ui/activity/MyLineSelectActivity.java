/*
 * Lets the user pick one or more tracks from a paged, searchable list and return them to the
 * caller. The base list class holds PAGE and renders each page through showListData. getList sends
 * the current page and search text to the presenter. The adapter created in getAdapter keeps the
 * selection that the confirm button reads. getTraceDetailApp turns a track's points into map
 * coordinates and shows them in a map dialog.
 */
package com.garvonor.wheretogo.ui.activity;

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
import com.garvonor.wheretogo.ui.adapter.MyLineSelectAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyLineSelectActivity extends BaseListActivity {

    private EditText ed_search;
    private LookMapDialog mapDialog;
    /**
     * Set in getAdapter and read by the confirm button, so it must exist before tv_config is
     * tapped.
     */
    private MyLineSelectAdapter tripServiceTrackingAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_my_slect;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("挑选轨迹");
        findRefresh();
        mapDialog = new LookMapDialog(activity);
        findViewById(R.id.tv_finish).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_config)).setOnClickListener(v -> {
            List<NearbyImageBean> select = tripServiceTrackingAdapter.getSelect();
            // When ToolUtils.isList rejects the selection, the user gets a toast and the screen
            // stays open.
            if (!ToolUtils.isList(select)) {
                ToastUtils.show("请挑选至少一条轨迹");
                return;
            }
            // The cast needs the selection list to be Serializable at runtime; otherwise it throws
            // ClassCastException. The caller reads the list under ContantParmer.DATA.
            setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) select));
            finish();
        });

        ed_search = findViewById(R.id.ed_search);
        ImageView iv_close = findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            // Every new search resets PAGE to 0, so results start from the first page. Clearing
            // the box reloads the list without a filter.
            PAGE = 0;
            getList();
        });
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            // Only the ACTION_DOWN of Enter loads, so one key press gives one request. Returning
            // false leaves the key to the EditText's normal handling.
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
        // The loading indicator stays up until getPhotographerTraceNews answers. The second
        // argument is fixed at 0.
        mPresenter.getPhotographerTraceNews(PAGE, 0, ed_search.getText().toString());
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
            List<TrackBean> traceList = model.getData().getTraceList();
            List<LatLng> lstLatLng = new ArrayList<>();
            for (int i = 0; i < traceList.size(); i++) {
                TrackBean s = traceList.get(i);
                // Each point's latitude and longitude pass through ToolUtils.encrypt before they
                // become a LatLng, and input order is kept.
                lstLatLng.add(new LatLng(ToolUtils.encrypt(s.getLatitude()), ToolUtils.encrypt(s.getLongitude())));
            }
            // With no points no dialog opens. Otherwise the dialog is shown first and then given
            // the points.
            if (!ToolUtils.isList(lstLatLng)) return;
            mapDialog.show();
            mapDialog.setListData(lstLatLng);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        tripServiceTrackingAdapter = new MyLineSelectAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View view, int position) {
                // Item taps only change the adapter's selection. Nothing is returned until the
                // confirm button is tapped.
                tripServiceTrackingAdapter.setChose(position);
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
        // A null result Intent ends handling even when resultCode is RESULT_OK.
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 1003 is handled. Its success is passed on as an empty
                // RESULT_OK result and this screen closes too.
                case 1003:
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
            }
        }
    }
}
