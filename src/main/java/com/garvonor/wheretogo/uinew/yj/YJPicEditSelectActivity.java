/*
 * Shows the user's photos or videos for one location in a three-column grid, lets them pick up to
 * a limit set by the caller, and returns the picks. Start-up first asks the presenter for the
 * filter options. Its searchPic callback then requests the first page, and footprintAllPic fills
 * the list through the base class. The shooting-place and year filters exclude each other:
 * choosing one clears the other, and every filter or type change restarts paging at page 0. The
 * confirm button hands the adapter's selected items back as a Serializable extra.
 */
package com.garvonor.wheretogo.uinew.yj;

import android.app.Activity;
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
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJPicEditSelectsAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: 图片筛选
 */
public class YJPicEditSelectActivity extends BaseListActivity {

    private TextView tv_are;
    private TextView tv_time;
    private String shootLocId;
    /**
     * Taken from the shared ValueYJTools instance at start-up and never changed here, so every
     * request is scoped to that location.
     */
    private String locId;
    private String year;
    private List<CommonType> shootLocList;//拍摄地
    private List<CommonType> yearList;//拍摄年份

    private YJPicEditSelectsAdapter adapter;
    /**
     * Selection cap read from the "num" extra. It defaults to 0, in which case the first tap
     * already hits the cap and nothing can be selected.
     */
    private int num;
    //    0 照片 1 视频
    private int picType;

    @Override
    protected void initView() {
        // Zero animation resources turn off the enter transition, and finish() does the same for
        // the exit.
        overridePendingTransition(0, 0);
        findRefresh();
        num = getIntent().getIntExtra("num", 0);
        tv_are = (TextView) findViewById(R.id.tv_are);
        tv_time = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        showLocationProgress(true, "加载中...");
        locId = ValueYJTools.getInstance().locId;
        // Type 0 asks for the filter options. The list itself is only requested once they arrive
        // in searchPic.
        mPresenter.TravelSearchPic(0, locId);
        RadioGroup radioGroup = findViewById(R.id.radioGroup_distance);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_pic:
                    picType = 0;
                    break;
                case R.id.radio_video:
                    picType = 1;
                    break;
            }
            // Switching between photo and video keeps the current place and year filters but
            // restarts from the first page.
            PAGE = 0;
            getList();
        });

    }

    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> baseModel) {
        if (baseModel.isSuccess()) {
            FootPrintSearchBean data = baseModel.getData();
//            拍摄地
            shootLocList = data.getShootLocList();
            // Index 0 of each option list is an added entry meaning no filter. Its empty id
            // becomes an empty shootLocId when chosen.
            CommonType commonType = new CommonType();
            commonType.setShootLocName("全部拍摄地");
            commonType.setShootLocId("");
            shootLocList.add(0, commonType);
//            年份
            yearList = data.getYearList();
            CommonType year = new CommonType();
            year.setYear("全部年份");
            yearList.add(0, year);
            // The first page is requested with empty place and year, whatever the fields hold at
            // that moment.
            mPresenter.YJMyAllPic(locId, "", "", picType, PAGE);
        } else {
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
        mPresenter.YJMyAllPic(locId, shootLocId, year, picType, PAGE);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        PAGE = 0;
                        tv_are.setText(bean.getShootLocName());
                        shootLocId = bean.getShootLocId();
                        // Picking a place resets the year filter to empty, so only one filter
                        // applies at a time.
                        tv_time.setText("--");
                        year = "";
                        showLocationProgress(true, "加载中...");
                        mPresenter.YJMyAllPic(locId, shootLocId, year, picType, PAGE);
                    }
                });
                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        PAGE = 0;
                        // The added first entry carries a label rather than a year, so it is
                        // recognised by its text and mapped to an empty year.
                        if (bean.getYear().equals("全部年份")) {
                            year = "";
                            tv_time.setText("年份...");
                        } else {
                            year = bean.getYear();
                            tv_time.setText(bean.getYear());
                        }
                        // Picking a year likewise clears the place filter.
                        shootLocId = "";
                        tv_are.setText("--");
                        showLocationProgress(true, "加载中...");
                        mPresenter.YJMyAllPic(locId, shootLocId, year, picType, PAGE);
                    }
                });
                break;
            case R.id.tv_config:
                // When ToolUtils.isList rejects the selection, no result is set and the caller
                // gets the default cancelled result. The screen closes either way.
                List<MatchingImageBean> picIds = adapter.getPicIds();
                if (ToolUtils.isList(picIds)) setResult(Activity.RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) picIds));
                finish();
                break;
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new YJPicEditSelectsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Deselecting is always allowed, but selecting another item is refused once the
                // selected count equals num.
                if (!adapter.getChoseData(position).isSelect()) {
                    if (adapter.getPicIds().size() == num) {
                        ToastUtils.showShort(activity, "最多可选3张图片");
                        return;
                    }
                }
                adapter.setChose(position);
            }
        });
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned result without data closes this screen too. Any data triggers a reload from
        // page 0.
        if (data == null)
            finish();
        else {
            PAGE = 0;
            getList();
        }
    }


    @Override
    public void finish() {
        // Runs after super.finish() so the exit animation is suppressed wherever the screen is
        // closed from.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
