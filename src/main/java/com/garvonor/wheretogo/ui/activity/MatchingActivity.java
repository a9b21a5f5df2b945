/*
 * Shows footprint pictures from the server in a three-column paged grid, filtered by either an
 * area or a year, and lets the user pick one to match against the item passed in. initView reads
 * the type and data extras and requests the year list. The reply to that request resets both
 * filters and loads the first page, whose reply fills the grid. A tapped picture opens
 * DianMatchingImgActivity, and this screen closes when that screen returns with data.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.FootPrintSearchBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.MatchingImgAdapter;
import com.garvonor.wheretogo.ui.base.BaseListNewActivity;
import com.garvonor.wheretogo.ui.pop.TripAddressDialog;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 匹配图片
 */
public class MatchingActivity extends BaseListNewActivity {

    private MatchingImgAdapter adapter;
    private TextView tv_are, tv_time;
    private TripAddressDialog areSearchDialog;
    private String locId, year;
    private List<CommonType> yearList;

    /**
     * 1 means the DATA extra is a MyUplaodNavigationBean and 2 a TrackingDetailsBean. It defaults
     * to 1 and is forwarded unchanged when a picture is opened.
     */
    private int type;
    private MyUplaodNavigationBean navigationBean;
    private TrackingDetailsBean trackingDetailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matching;
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        setTopTitle("匹配图片");
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);

        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        if (type == 1) {
            navigationBean = (MyUplaodNavigationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        } else if (type == 2) {
            trackingDetailsBean = (TrackingDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        }

        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        showLoading(true);
        mPresenter.footprintSearch();
    }

    @Override
    public void footprintSearch(BaseModel<FootPrintSearchBean> model) {
        super.footprintSearch(model);
        // yearList is set only here, before the year popup can use it. The 全部年份 entry put first
        // stands for no year filter, and the local type is that entry, not the field.
        if (model.isSuccess()) {
            yearList = model.getData().getYearList();
            CommonType type = new CommonType();
            type.setYear("全部年份");
            yearList.add(0, type);
            locId = "";
            year = "";
            getList();
        } else {
            showLoading(false);
            ToastUtils.showLong(activity, model.getMessage());
        }
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> model) {
        showListData(model);
        showLoading(false);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getList() {
        // The request sends the current area id and year as they stand. The empty value is what
        // the reset and the all-years choice send. The loading state set here is cleared in
        // footprintAllPic.
        showLoading(true);
        showLocationProgress(true,"正读取第 "+NEW_PAGE+" 组…");
        Map<String, Object> map = new HashMap<>();
        map.put("addressId", locId);
        map.put("year", year);
        map.put("page", NEW_PAGE);
        map.put("pageSize", pic_size);
        mPresenter.footprintAllPic(map);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.ll_are) {//搜索区域
            // The area dialog is built once and reused. Choosing an area resets to page 1 and
            // clears the year, so area and year never filter together.
            if (areSearchDialog == null) {
                areSearchDialog = new TripAddressDialog(activity, new OnSelectListenerImpl<Object>() {
                    @Override
                    public void onChoseData(String first, String second, String obj) {
                        tv_are.setText(second);
                        NEW_PAGE = 1;
                        locId = obj;
                        tv_time.setText("--");
                        year = "";
                        getList();
                    }
                });
            }
            areSearchDialog.show();
        } else if (id == R.id.ll_time) {//年份
            PopUtils.newIntence().showPopListWindow(activity, findViewById(R.id.ll_time), 2, yearList,
                    new OnSelectListenerImpl<CommonType>() {
                        @Override
                        public void onConfig(CommonType obj) {
                            NEW_PAGE = 1;
                            // Choosing a year likewise resets to page 1 and clears the area; the
                            // entry added in footprintSearch maps to an empty year.
                            if (obj.getYear().equals("全部年份")) {
                                year = "";
                                tv_time.setText("年份...");
                            } else {
                                year = obj.getYear();
                                tv_time.setText(obj.getYear());
                            }

                            locId = "";
                            tv_are.setText("--");
                            getList();
                        }
                    });
        }
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MatchingImgAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                MatchingImageBean innerModel = adapter.getChoseData(position);
                // Uses request code 1, and the bean sent matches the type read in initView.
                startActivityForResult(new Intent(activity, DianMatchingImgActivity.class)
                        .putExtra(ContantParmer.ID, innerModel.getPicId())
                        .putExtra(ContantParmer.DATA, type == 1 ? (Serializable) navigationBean : (Serializable) trackingDetailsBean)
                        .putExtra(ContantParmer.TYPE, type),1);
            }
        });

        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return that carries an Intent closes this screen, whatever the request or result
        // code. A return without data leaves it open.
        if (data==null){
            return;
        }
        finish();
    }
}
