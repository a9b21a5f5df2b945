/*
 * Lets the user pick one of their photos, filtered by shooting location or year, and hands its
 * full details back to the calling screen as the activity result. Startup runs two requests in a
 * chain: initView asks the presenter for the filter options, footprintSearch fills the two option
 * lists and requests the first page of all photos, and footprintAllPic shows that page. The
 * location and year filters are exclusive, so choosing one clears the other before reloading.
 * Tapping a grid cell requests that photo's details, and getPicInfoDetailThree returns them with
 * RESULT_OK and closes the screen.
 */
package com.garvonor.wheretogo.ui.travel.child;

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

/**
 * 我的照片浏览列表
 */
public class TravelMyPicSelectLocActivity extends BaseListActivity {
    private PicEditSelectAdapter adapter;
    /**
     * Location options for the bottom dialog; after footprintSearch the list starts with an "all
     * locations" entry whose id is empty.
     */
    private List<CommonType> shootLocList;
    /**
     * Current location filter, sent as an empty string when no location is selected; it is cleared
     * whenever a year is chosen.
     */
    private String shootLocId;
    /**
     * Current year filter, sent as an empty string for all years; it is cleared whenever a
     * location is chosen.
     */
    private String year;
    private List<CommonType> yearList;
    private TextView tv_are, tv_time;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected void initView() {
        // Disables the enter animation, and the finish override disables the exit animation.
        overridePendingTransition(0, 0);
        findRefresh();
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        // The progress indicator stays up across both chained requests and is hidden in
        // footprintAllPic, or in footprintSearch on failure.
        showLocationProgress(true, "加载中...");
        mPresenter.footprintSearch();
    }

    @Override
    public void footprintSearch(BaseModel<FootPrintSearchBean> baseModel) {
        super.footprintSearch(baseModel);
        if (baseModel.isSuccess()) {
            FootPrintSearchBean bean = baseModel.getData();
            shootLocList = bean.getShootLocList();
            CommonType type = new CommonType();
            type.setShootLocName("全部拍摄地");
            type.setShootLocId("");
            // Inserted at index 0 so that the first dialog row means no location filter; its empty
            // id is the same value sent when no location is chosen.
            shootLocList.add(0, type);
            yearList = bean.getYearList();
            CommonType type2 = new CommonType();
            type2.setYear("全部年份");
            // This entry carries no year value, so the year dialog recognises it by comparing its
            // label text.
            yearList.add(0, type2);
            // Requests the first page with both filters empty, which means all photos; the
            // response arrives in footprintAllPic.
            mPresenter.TravelAllPic("", "", PAGE);
        } else {
            // No list request follows a failure, so the progress indicator must be hidden here.
            showLocationProgress(false, "加载中...");
            ToastUtils.showLong(activity, baseModel.getMessage());
        }
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> baseModel) {
        showLocationProgress(false, "加载中...");
        showListData(baseModel);
    }

    @Override
    protected void getList() {
        showLocationProgress(true, "加载中...");
        // Used for reloading and paging; it sends whatever filters are currently set, together
        // with the inherited PAGE value.
        mPresenter.TravelAllPic(shootLocId, year, PAGE);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1, new OnSelectListenerImpl<CommonType>() {

                    @Override
                    public void onConfig(CommonType data) {
                        // Resets the inherited page counter so that the filtered list is fetched
                        // from the first page.
                        PAGE = 0;
                        tv_are.setText(data.getShootLocName());
                        shootLocId = data.getShootLocId();

                        // Location and year are exclusive: if a year was picked earlier, choosing
                        // a location sends its id with an empty year, and the year label shows
                        // "--".
                        tv_time.setText("--");
                        year = "";
                        showLocationProgress(true, "加载中...");
                        mPresenter.TravelAllPic(shootLocId, year, PAGE);
                    }
                });

                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {

                    @Override
                    public void onConfig(CommonType data) {
                        PAGE = 0;
                        // The "all years" sentinel inserted in footprintSearch is matched by its
                        // label; selecting it sends an empty year and shows a placeholder label
                        // instead of the sentinel text.
                        if (data.getYear().equals("全部年份")) {
                            year = "";
                            tv_time.setText("年份...");
                        } else {
                            year = data.getYear();
                            tv_time.setText(data.getYear());
                        }
                        // Choosing a year clears any location filter.
                        shootLocId = "";
                        tv_are.setText("--");
                        showLocationProgress(true, "加载中...");
                        mPresenter.TravelAllPic(shootLocId, year, PAGE);
                    }
                });
                break;
        }
    }

    @Override
    protected void getData() {

    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {


            @Override
            public void onItemClickListener(View v, int position) {
                // The loading indicator is hidden in getPicInfoDetailThree on both success and
                // failure.
                showLoading(true);

                MatchingImageBean bean = adapter.getChoseData(position);
                String picId = bean.getPicId();
                Map<String, Object> parmer = new HashMap<>();

                parmer.put("picId", picId);
                // Only the picId is sent; the full details come back in getPicInfoDetailThree.
                mPresenter.getPicInfoDetailThree(parmer);

            }
        });
        return adapter;
    }

    /**
     * Returns the fetched details to the caller as RESULT_OK, then closes when the request
     * succeeds.
     */
    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> baseModel) {
        showLoading(false);
        if (!baseModel.isSuccess()) {
            ToastUtils.showLong(activity, baseModel.getMessage());
            return;
        }
        PicDetailsBean bean = baseModel.getData();

        Intent mIntent = new Intent();

        // The details bean travels in the result intent under ContantParmer.DATA, where the
        // calling screen reads it.
        mIntent.putExtra(ContantParmer.DATA, bean);

        setResult(RESULT_OK, mIntent);

        finish();
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Lays the photos out in a three-column grid.
        return new GridLayoutManager(activity, 3);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so that the closing transition has no animation, matching
        // initView.
        overridePendingTransition(0, 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit;
    }
}
