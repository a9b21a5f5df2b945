/*
 * Shows the user's photos for one location, taken from the NavigationBookDetails passed under
 * DATA, in a three-column grid that can be filtered by shooting location or year. Startup chains a
 * filter-options request for that location into the first page of photos, as searchPic hands off
 * to footprintAllPic. With TYPE 0 a tap opens TravelLinePicActivity for the tapped photo; any
 * other TYPE fetches the photo's details and returns them with RESULT_OK. The location and year
 * filters are exclusive, each selection clearing the other and reloading from the first page, and
 * onActivityResult either closes the screen or reloads it.
 */
package com.garvonor.wheretogo.ui.travel.child;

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
import com.garvonor.wheretogo.bean.NavigationBookDetails;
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
 * 我的照片列表
 */
public class TravelPicEditSelectActivity extends BaseListActivity {
    private PicEditSelectAdapter adapter;
    private List<CommonType> shootLocList;
    private String shootLocId;
    private String year;
    private List<CommonType> yearList;
    private TextView tv_are, tv_time;
    /**
     * Required: initView and every list request read its getLocId, and in mode 0 its picId is
     * overwritten before it is forwarded.
     */
    private NavigationBookDetails bookDetails;
    /**
     * Mode taken from the TYPE extra, defaulting to 0 when the extra is absent.
     */
    private int type;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected void initView() {
        overridePendingTransition(0, 0);
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);// 0：打开线路照片界面  其他：选择图片并返回详情
        // The caller must supply this extra, because getLocId is called on it a few lines below.
        bookDetails = (NavigationBookDetails) getIntent().getSerializableExtra(ContantParmer.DATA);
        findRefresh();
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        showLocationProgress(true, "加载中...");
        // Filter options are limited to the book's location; the response arrives in searchPic.
        mPresenter.TravelSearchPic(bookDetails.getLocId());
    }

    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> baseModel) {
        if (baseModel.isSuccess()) {
            FootPrintSearchBean bean = baseModel.getData();
            shootLocList = bean.getShootLocList();
            CommonType type = new CommonType();
            type.setShootLocName("全部拍摄地");
            type.setShootLocId("");
            // A sentinel at index 0 with an empty id, so that the first dialog row means no
            // location filter.
            shootLocList.add(0, type);
            yearList = bean.getYearList();
            CommonType type2 = new CommonType();
            type2.setYear("全部年份");
            // Matched later by its label text in the year dialog, since it carries no year value.
            yearList.add(0, type2);
            // Requests the first page with empty location and year filters, scoped to the book's
            // location.
            mPresenter.TravelMyAllPic(bookDetails.getLocId(), "", "", PAGE);

        } else {
            // Hides the progress here because no list request follows a failure.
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
        // Paging and reloads reuse the current filters together with the book's location id.
        mPresenter.TravelMyAllPic(bookDetails.getLocId(), shootLocId, year, PAGE);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1, new OnSelectListenerImpl<CommonType>() {

                    @Override
                    public void onConfig(CommonType data) {
                        // Resets the inherited page counter so that the new filter starts from the
                        // first page.
                        PAGE = 0;
                        tv_are.setText(data.getShootLocName());
                        shootLocId = data.getShootLocId();

                        // Picking a location drops any year filter, so the request carries an
                        // empty year and the year label shows "--".
                        tv_time.setText("--");
                        year = "";
                        showLocationProgress(true, "加载中...");
                        mPresenter.TravelMyAllPic(bookDetails.getLocId(), shootLocId, year, PAGE);
                    }
                });

                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {

                    @Override
                    public void onConfig(CommonType data) {
                        PAGE = 0;
                        // Selecting the "all years" sentinel sends an empty year and shows a
                        // placeholder label; any other entry sends its year text.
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
                        mPresenter.TravelMyAllPic(bookDetails.getLocId(), shootLocId, year, PAGE);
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
                // In mode 0 the tapped picId is written into the shared bookDetails object before
                // it is passed on, so each later tap overwrites it.
                if (type == 0) {
                    bookDetails.setPicId(adapter.getChoseData(position).getPicId());
                    startActivity(new Intent(activity, TravelLinePicActivity.class).putExtra(ContantParmer.DATA, bookDetails));
                } else {
                    // Loading is cleared in getPicInfoDetailThree on both outcomes.
                    showLoading(true);

                    MatchingImageBean bean = adapter.getChoseData(position);
                    Map<String, Object> parmer = new HashMap<>();
                    parmer.put("picId", bean.getPicId());
                    mPresenter.getPicInfoDetailThree(parmer);
                }

            }
        });
        return adapter;
    }

    /**
     * Sends the details back as RESULT_OK and closes when the request succeeds.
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

        // The details travel back to the caller under ContantParmer.DATA.
        mIntent.putExtra(ContantParmer.DATA, bean);

        setResult(RESULT_OK, mIntent);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned result with no intent closes this screen as well; a result with an intent
        // reloads the list from the first page with the current filters.
        if(data==null){
            finish();
        }else {
            PAGE = 0;
            getList();
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Uses the same three-column grid as the location-picking screen.
        return new GridLayoutManager(activity, 3);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() to suppress the exit animation, matching the enter animation
        // disabled in initView.
        overridePendingTransition(0, 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit;
    }
}
