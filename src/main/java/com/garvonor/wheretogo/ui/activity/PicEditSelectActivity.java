/*
 * Shows the user's pictures or videos in a three-column grid, filtered by either shooting location
 * or shooting year. Loading happens in two steps: the filter options are fetched first, and only
 * when they succeed is the first page requested. Selecting a location clears the year filter, and
 * selecting a year clears the location filter, so at most one filter is active. The photo/video
 * toggle keeps the current filter. When opened with type 1, tapping an item returns its picture id
 * as the result and closes the screen.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.FootPrintSearchBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PicEditSelectAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.List;

/**
 * Description: 足迹/相片编辑 页面
 */
public class PicEditSelectActivity extends BaseListActivity {

    /**
     * type comes from the launching intent; picType is 0 for photos and 1 for videos, as set by
     * the radio group.
     */
    private int type, picType;
    private PicEditSelectAdapter adapter;
    //拍摄地
    private TextView tv_are;
    //拍摄年份
    private TextView tv_time;
    /**
     * Both start as null and stay so until a filter is chosen; an empty string means that filter
     * is not applied.
     */
    private String shootLocId, year;
    private List<CommonType> shootLocList,yearList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected void initView() {
        overridePendingTransition(0, 0);
        // If the extra is missing this defaults to 0, and item taps then do nothing.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        findRefresh();
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);
        RadioGroup radioGroup = findViewById(R.id.radioGroup_distance);
        // Changing between photo and video reloads the list with the current filters, starting
        // from the first page.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_pic:
                    picType = 0;
                    break;
                case R.id.radio_video:
                    picType = 1;
                    break;
            }
            // PAGE comes from the base list activity; resetting it to 0 makes the reload start
            // from the first page.
            PAGE = 0;
            getList();
        });

        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        showLocationProgress(true, "加载中...");
        // The first list load waits until the filter options arrive, so the progress shown here
        // stays up until footprintAllPic, or until the filter options request fails.
        mPresenter.footprintSearch();
    }

    @Override
    public void footprintSearch(BaseModel<FootPrintSearchBean> data) {
        super.footprintSearch(data);
        if (data.isSuccess()) {
            FootPrintSearchBean bean = data.getData();
            shootLocList = bean.getShootLocList();
            // A pseudo-entry with an empty id is put first, so picking "all locations" sends an
            // empty location filter.
            CommonType allLocationsItem = new CommonType();
            allLocationsItem.setShootLocName("全部拍摄地");
            allLocationsItem.setShootLocId("");
            // add(0, …) changes the list returned by the bean, so that list must be mutable.
            shootLocList.add(0,allLocationsItem);

            yearList = bean.getYearList();
            CommonType allYearsItem = new CommonType();
            allYearsItem.setYear("全部年份");
            // The year entry's label doubles as its value; onConfig recognises it by this exact
            // text and maps it to an empty year.
            yearList.add(0,allYearsItem);

            // The first page is requested with explicit empty filters because shootLocId and year
            // are still null here.
            mPresenter.myPicAllPic("","",picType,PAGE);
        } else {
            showLocationProgress(false, "加载中...");
            ToastUtils.showLong(activity, data.getMessage());
        }
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> data) {
        super.footprintAllPic(data);
        // Progress is hidden before the result is handed to the base class, so it disappears
        // whether or not the page loaded.
        showLocationProgress(false, "加载中...");
        showListData(data);
    }

    @Override
    protected void getList() {
        showLocationProgress(true, "加载中...");
        // Used for the photo/video toggle and after returning from another screen; it keeps
        // whichever filter is currently set.
        mPresenter.myPicAllPic(shootLocId,year,picType,PAGE);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1,
                        new OnSelectListenerImpl<CommonType>() {
                            @Override
                            public void onConfig(CommonType data) {
                                // Picking location X sets shootLocId to X's id, puts "--" in the
                                // year field and empties year, so only the location filter is
                                // sent.
                                PAGE = 0;
                                tv_are.setText(data.getShootLocName());
                                shootLocId = data.getShootLocId();
                                tv_time.setText("--");
                                year = "";
                                showLocationProgress(true, "加载中...");
                                mPresenter.myPicAllPic(shootLocId,year,picType,PAGE);
                            }
                        });
                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2,
                        new OnSelectListenerImpl<CommonType>() {
                            @Override
                            public void onConfig(CommonType data) {
                                PAGE = 0;
                                // For example, picking "2019" sets year to "2019" and clears
                                // shootLocId, while picking the "all years" entry sends an empty
                                // year and shows the placeholder text.
                                if (data.getYear().equals("全部年份")){
                                    year = "";
                                    tv_time.setText("年份...");
                                }else {
                                    year = data.getYear();
                                    tv_time.setText(data.getYear());
                                }
                                shootLocId = "";
                                tv_are.setText("--");
                                showLocationProgress(true, "加载中...");
                                mPresenter.myPicAllPic(shootLocId,year,picType,PAGE);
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
        // The adapter is kept in a field because the click handler reads the tapped item back from
        // it.
        return adapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int postion) {
                if (type == 1) {
                    String picId = adapter.getChoseData(postion).getPicId();
                    Intent intent = new Intent();
                    intent.putExtra(ContantParmer.DATA, picId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three columns per row.
        return new GridLayoutManager(activity, 3);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() to switch off the exit animation, matching the zero
        // transition set in initView.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen that sends no data closes this one too, whatever the request code;
        // otherwise the list reloads from page 0.
        if (data == null) {
            finish();
        } else {
            PAGE = 0;
            getList();
        }
    }

}
