/*
 * Lets the user pick one footprint from their uploaded list and hand its coordinates back to the
 * caller. The list comes from the presenter's photographerNavigation call, paged by PAGE and
 * filtered by the search text and the orderBy flag. Every change of sort or search resets PAGE to
 * 0 before reloading. Tapping a row sets choseBean, which both the preview and confirm buttons
 * need, and confirm returns latitude, longitude and altitude as RESULT_OK extras.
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

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJAddFootprintAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.ToastUtils;

public class AddFootprintUploadActivity extends BaseListActivity {


    private TextView tv_sort;
    private EditText ed_search;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("从上传足迹同步");

        findRefresh();
        findViewById(R.id.tv_look).setOnClickListener(v -> {
            // choseBean stays null until a row is tapped, so neither button acts before a
            // selection.
            if (choseBean == null) {
                ToastUtils.showShort(activity, "请选择足迹");
                return;
            }
            // Preview opens DaDianLookActivity with TYPE 7 and the chosen point wrapped in a
            // LatLngBean.
            activity.startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.TYPE, 7).putExtra(ContantParmer.DATA,
                    new LatLngBean(choseBean.getLatitude(), choseBean.getLongitude())));
        });
        ((TextView) findViewById(R.id.tv_config)).setOnClickListener(v -> {
            if (choseBean == null) {
                ToastUtils.showShort(activity, "请选择足迹");
                return;
            }
            // The caller reads these under the keys "lat", "lon" and "alt".
            setResult(RESULT_OK,
                    new Intent().putExtra("lat", choseBean.getLatitude()).putExtra("lon", choseBean.getLongitude())
                            .putExtra("alt", choseBean.getAltitude()));
            finish();
        });


        tv_sort = (TextView) findViewById(R.id.tv_sort);
        // The label names the order the next tap switches to: while it reads 按名称排序, a tap sets
        // orderBy to 1 and changes the label to 按时间排序; the next tap sets 0 and switches it back.
        tv_sort.setOnClickListener(v -> {
            // Resetting PAGE makes the reload start at the first page under the new order.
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
        // Clearing the text also reloads, so the list goes back to the results without a filter.
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            PAGE = 0;
            getList();
        });

        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                PAGE = 0;
                getList();
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles Enter
            // itself; checking for ACTION_DOWN stops one press from reloading twice.
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            PAGE = 0;
            getList();
        });
    }

    /**
     * Only 0 or 1, set by tv_sort; it is 0 before any tap.
     */
    private int orderBy;

    @Override
    protected void getData() {
        getList();
    }

    @Override
    protected void getList() {
        showLoading(true);
        // Reads ed_search, so it must not run before initView has assigned that field.
        mPresenter.photographerNavigation(PAGE, orderBy, ed_search.getText().toString());
    }

    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> baseModel) {
        showLoading(false);
        showListData(baseModel);
    }

    @Override
    public void addNavigationBookLineTrace(BaseModel baseModel) {
        showLoading(false);
        ToastUtils.showShort(activity, baseModel.getMessage());

    }

    private YJAddFootprintAdapter tripServiceTrackingAdapter;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is stored in the field in the same expression, so the click callback, which
        // runs later, can reach it.
        return tripServiceTrackingAdapter = new YJAddFootprintAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                tripServiceTrackingAdapter.setChose(position);
                // The selection is kept both in the adapter, for highlighting, and in choseBean,
                // for the buttons; both are updated on each tap.
                choseBean = tripServiceTrackingAdapter.getChoseData(position);
            }
        });
    }

    private MyUplaodNavigationBean choseBean;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yj_add_footprint_upload;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends handling even when the result is OK.
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            // Only request 1003 is handled: it closes this screen with an empty OK result that
            // carries no coordinates.
            if (requestCode == 1003) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }


}
