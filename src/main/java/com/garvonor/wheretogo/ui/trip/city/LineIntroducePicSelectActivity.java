/*
 * Lets the user pick one picture for a line introduction from a paged three-column grid, filtered
 * by shooting location or by year. initView requests the filter options through LineSearchPic.
 * searchPic puts an "all" entry at the front of each returned list and then loads the first
 * unfiltered page, while getList loads pages with the current filters. Tapping a tile fetches that
 * picture's details and returns them to the caller with RESULT_OK before finishing. shootLocId and
 * year are the shared filter state: choosing one filter clears the other and resets PAGE to 0.
 */
package com.garvonor.wheretogo.ui.trip.city;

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
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PicEditSelectAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineIntroducePicSelectActivity extends BaseListActivity {

    private TextView tv_are, tv_time;

    private PicEditSelectAdapter adapter;

    private IntroduceDetailsBean introduceDetailsBean;
    /**
     * Current filters sent to LineMyAllPic; an empty string means no filter, and the dialogs set
     * only one of them at a time.
     */
    private String shootLocId, year;
    /**
     * Options for the two bottom dialogs, filled only by a successful searchPic, each with its
     * "all" entry at index 0.
     */
    private List<CommonType> shootLocList, yearList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true,R.color.white10000000);
    }

    @Override
    protected void initView() {
        // Turns off the opening animation; finish does the same for closing.
        overridePendingTransition(0,0);
        findRefresh();
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);

        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        showLocationProgress(true, "加载中...");
        // Filter options load first, and the first picture page is requested only from searchPic
        // once they arrive.
        mPresenter.LineSearchPic(introduceDetailsBean.getLocId(),introduceDetailsBean.getOrganizationId());
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getList() {
        showLoading(true);
        // Uses the current PAGE together with whatever shootLocId and year were last chosen.
        mPresenter.LineMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getOrganizationId(), shootLocId, year,PAGE);
    }

    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> result) {
        if (result.isSuccess()) {
            FootPrintSearchBean bean = result.getData();
            shootLocList = bean.getShootLocList();

            CommonType shootLocType = new CommonType();
            shootLocType.setShootLocName("全部拍摄地");
            // The all-locations entry has an empty id, so choosing it sends an empty shootLocId,
            // meaning no location filter.
            shootLocType.setShootLocId("");
            shootLocList.add(0, shootLocType);
            yearList = bean.getYearList();

            CommonType typeYear = new CommonType();
            typeYear.setYear("全部年份");
            // The all-years entry gets only a label and no separate value; onViewClick recognises
            // it by that label and sends an empty year.
            yearList.add(0, typeYear);

            // First page is fetched with both filters as empty strings.
            mPresenter.LineMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getOrganizationId(), "", "",PAGE);
        } else {
            // On failure no picture page is requested, so the indicator is hidden here and the
            // server message is shown.
            showLoading(false);
            ToastUtils.showLong(activity, result.getMessage());
        }
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> result) {
        showLoading(false);
        showListData(result);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        // Picking a location starts again from page 0 and clears the year, so the
                        // filters never combine; e.g. choosing a location after a year sends that
                        // location with year "".
                        PAGE = 0;
                        tv_are.setText(bean.getShootLocName());
                        shootLocId = bean.getShootLocId();
                        tv_time.setText("--");
                        year = "";
                        showLocationProgress(true, "加载中...");
                        mPresenter.LineMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getOrganizationId(),
                                shootLocId, year,PAGE);
                    }
                });
                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        PAGE = 0;
                        // The label comparison picks out the entry inserted at index 0 of
                        // yearList; it maps to an empty year while the text shows a placeholder.
                        if (bean.getYear().equals("全部年份")) {
                            year = "";
                            tv_time.setText("年份...");
                        } else {
                            year = bean.getYear();
                            tv_time.setText(bean.getYear());
                        }
                        // Mirrors the location handler: a year choice clears the location filter
                        // and resets its label.
                        shootLocId = "";
                        tv_are.setText("--");
                        showLocationProgress(true, "加载中...");
                        mPresenter.LineMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getOrganizationId(),
                                shootLocId, year,PAGE);
                    }
                });
                break;
            default:
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // A tile tap does not return the tile itself: its picId is sent to the presenter,
                // and getPicInfoDetailThree returns the full details to the caller.
                LineIntroducePicSelectActivity.this.showLoading(true);
                MatchingImageBean bean = adapter.getChoseData(position);
                Map<String, Object> params = new HashMap<>();
                params.put("picId", bean.getPicId());
                mPresenter.getPicInfoDetailThree(params);
            }
        });
    }


    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> result) {
        showLoading(false);
        if (!result.isSuccess()) {
            ToastUtils.showLong(activity, result.getMessage());
            return;
        }
        PicDetailsBean bean = result.getData();
        // The caller receives the PicDetailsBean under ContantParmer.DATA with RESULT_OK, and then
        // this screen closes.
        setResult(RESULT_OK, new Intent()
                .putExtra(ContantParmer.DATA, bean)
        );
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned result with data sets RESULT_OK with an empty intent without finishing; null
        // data leaves the current result unchanged.
        if (data == null) {
            return;
        }
        setResult(RESULT_OK, new Intent()
        );
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

}
