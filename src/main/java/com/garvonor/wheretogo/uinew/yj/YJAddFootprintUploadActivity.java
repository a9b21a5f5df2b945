/*
 * Lists the user's uploaded footprints page by page, with search and a sort toggle, and lets one
 * row be chosen. From the chosen row, "look" opens a map view of its point, and "confirm" opens
 * YJDaDianMapActivity to continue adding it to a note. A matching result from that flow closes
 * this screen and passes success back to the screen that opened it.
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
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJAddFootprintAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

public class YJAddFootprintUploadActivity extends BaseListActivity {

    private EditText ed_search;
    private TextView tv_sort;
    /**
     * Sent to the list query. A tap on the sort label switches it between 0 and 1.
     */
    private int orderBy;

    private YJAddFootprintAdapter tripServiceTrackingAdapter;
    /**
     * Set by tapping a row, and null until then. Both action buttons refuse to act while it is
     * null.
     */
    private MyUplaodNavigationBean choseBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_yj_add_footprint_upload;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("从上传足迹添加");
        findRefresh();

        findViewById(R.id.tv_look).setOnClickListener(v->{
            if(choseBean==null){
                ToastUtils.showShort(activity,"请选择足迹");
                return;
            }
            // Type 7 and the point's latitude and longitude are passed to the viewer.
            activity.startActivity(new Intent(activity, DaDianLookActivity.class)
                    .putExtra(ContantParmer.TYPE,7)
                    .putExtra(ContantParmer.DATA,new LatLngBean(choseBean.getLatitude(),choseBean.getLongitude())));
        });

        ((TextView)findViewById(R.id.tv_config)).setOnClickListener(v->{
            if(choseBean==null){
                ToastUtils.showShort(activity,"请选择足迹");
                return;
            }
            // The collection date is reformatted from "yyyy-MM-dd HH:mm:ss" to its four-digit year
            // only.
            String zgYear = TimeUtil.getZgYear(choseBean.getCollectionDate(),"yyyy-MM-dd HH:mm:ss","yyyy");

            // The TYPE extra this screen received is forwarded unchanged, and it defaults to 0
            // when absent.
            YJDaDianMapActivity.startActivity(activity, new LatLng(choseBean.getLatitude(),choseBean.getLongitude()),zgYear,
                    getIntent().getIntExtra(ContantParmer.TYPE,0));
        });

        tv_sort = findViewById(R.id.tv_sort);
        tv_sort.setOnClickListener(v -> {
            // The page is reset to 0 so the new ordering starts from the first page.
            PAGE = 0;
            // The label names the order the next tap will select. When it reads "按名称排序", the tap
            // sets orderBy to 1 and relabels it "按时间排序".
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
            // Returning false lets the EditText still handle the key after the search is started.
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
        // The query uses the current page, the sort order and the raw search text. An empty box
        // sends an empty string.
        mPresenter.photographerNavigation(PAGE, orderBy, ed_search.getText().toString());
    }

    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> model) {
        showLoading(false);
        showListData(model);

    }

    @Override
    public void addNavigationBookLineTrace(BaseModel model) {
        showLoading(false);
        ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        tripServiceTrackingAdapter = new YJAddFootprintAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The adapter marks the tapped row, and the row's data is kept for the action
                // buttons.
                tripServiceTrackingAdapter.setChose(position);
                choseBean = tripServiceTrackingAdapter.getChoseData(position);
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
        // A result with no Intent data is ignored, even when it is RESULT_OK.
        if (data == null) {
            return;
        }
        // A RESULT_OK for request 1003 closes this screen and reports RESULT_OK to the screen that
        // opened it.
        if (resultCode == RESULT_OK && requestCode == 1003) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
