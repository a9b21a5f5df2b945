/*
 * Lets the user pick one photo of the current travel line from a three-column grid and returns
 * that photo's details to the caller. Startup makes two calls in sequence: the filter options
 * (shooting locations and years) are loaded first, and only when that succeeds is the first page
 * of pictures requested with both filters empty. Choosing a location or a year restarts paging and
 * clears the other filter, so at most one filter applies at a time. Tapping a picture fetches its
 * details, which go back as the activity result before the screen closes.
 */
package com.garvonor.wheretogo.ui.travel.sm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.garvonor.wheretogo.ui.travel.ValueTravelTools;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelLinePicEditSelectActivity extends BaseListActivity {
    /**
     * Line id read from ValueTravelTools.lineBean at startup; every picture request is scoped to
     * it.
     */
    private String locId;
    /**
     * Current filters. Each selection handler sets one of them and clears the other to an empty
     * string; both stay null until a filter is chosen.
     */
    private String shootLocId;
    private String year;
    /**
     * Dialog options for the two filters. searchPic puts a placeholder entry at the front of each
     * list.
     */
    private List<CommonType> shootLocList;
    private List<CommonType> yearList;
    private TextView tv_are;
    private TextView tv_time;
    private PicEditSelectAdapter adapter;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected void initView() {
        // Together with the override of finish, this opens and closes the screen without a
        // transition animation.
        overridePendingTransition(0, 0);
        findRefresh();
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });

        // The indicator stays up through both startup calls. It is hidden by the failure branch of
        // searchPic or by footprintAllPic.
        showLocationProgress(true, "加载中...");
        locId = ValueTravelTools.lineBean.getLocId();
        mPresenter.TravelSearchPic(locId);
    }

    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> data) {
        if (data.isSuccess()) {
            FootPrintSearchBean bean = data.getData();
            shootLocList = bean.getShootLocList();
            // Prepends an all-locations option with an empty id, the same empty value the initial
            // page request sends, so choosing it repeats the unfiltered request.
            CommonType commonType = new CommonType();
            commonType.setShootLocName("全部拍摄地");
            commonType.setShootLocId("");
            shootLocList.add(0, commonType);
            yearList = bean.getYearList();
            // The year placeholder has no id. The year handler recognises it by its label and
            // sends an empty year instead.
            CommonType commonType2 = new CommonType();
            commonType2.setYear("全部年份");
            yearList.add(0, commonType2);
            // Requests the first page with both filters empty; the result arrives in
            // footprintAllPic.
            mPresenter.TravelMyAllPic(locId, "", "", PAGE);
        } else {
            showLocationProgress(false, "加载中...");
            ToastUtils.showLong(activity, data.getMessage());
        }
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> data) {
        showLocationProgress(false, "加载中...");
        showListData(data);
    }


    @Override
    protected void getData() {

    }

    @Override
    protected void getList() {
        // Re-requests the current page with whichever filter is active. onActivityResult also
        // calls this after resetting the page.
        showLocationProgress(true, "加载中...");
        mPresenter.TravelMyAllPic(locId, shootLocId, year, PAGE);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        // Paging restarts from the first page because the filter changes the
                        // result set.
                        PAGE = 0;
                        tv_are.setText(bean.getShootLocName());
                        shootLocId = bean.getShootLocId();
                        // Clears the year filter so that only the chosen location applies.
                        tv_time.setText("--");
                        year = "";
                        showLocationProgress(true, "加载中...");
                        mPresenter.TravelMyAllPic(locId, shootLocId, year, PAGE);
                    }
                });
                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        PAGE = 0;
                        // Matches the placeholder added in searchPic. Picking it sends an empty
                        // year and shows the prompt text; picking a real year sends that year and
                        // shows it.
                        if (bean.getYear().equals("全部年份")) {
                            year = "";
                            tv_time.setText("年份...");
                        } else {
                            year = bean.getYear();
                            tv_time.setText(bean.getYear());
                        }
                        // Clears the location filter, mirroring what the location handler does to
                        // the year.
                        shootLocId = "";
                        tv_are.setText("--");
                        showLocationProgress(true, "加载中...");
                        mPresenter.TravelMyAllPic(locId, shootLocId, year, PAGE);
                    }
                });
                break;
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Stays shown until getPicInfoDetailThree hides it.
                showLoading(true);
                // The position is resolved through the adapter's own data, and only the picture id
                // is sent to fetch the details.
                MatchingImageBean bean =adapter.getChoseData(position);
                Map<String, Object> params = new HashMap<>();
                params.put("picId", bean.getPicId());
                mPresenter.getPicInfoDetailThree(params);
            }
        });
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> data) {
        // The details are returned only when the call succeeds; a failed call keeps this screen
        // open.
        showLoading(false);
        if (!data.isSuccess()) {
            ToastUtils.showLong(activity, data.getMessage());
            return;
        }
        PicDetailsBean bean = data.getData();
        // The full details bean goes back to the caller under ContantParmer.DATA.
        setResult(Activity.RESULT_OK,new Intent().putExtra(ContantParmer.DATA,bean));
        finish();
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data also closes this picker; any other result reloads the list from
        // the first page.
        if (data == null) {
            finish();
            return;
        }
        PAGE = 0;
        getList();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
