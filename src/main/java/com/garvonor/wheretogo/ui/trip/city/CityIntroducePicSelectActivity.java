/*
 * Shows the photos of one city introduce in a three-column grid, lets the user filter them by
 * shooting location or by year, and returns the tapped photo's details to the caller. The
 * IntroduceDetailsBean from the intent supplies the loc id and organization id for every request.
 * initView first asks for the filter options, and searchPic stores them and then loads the first
 * unfiltered page. Later pages and filter changes reuse the shootLocId and year fields, and
 * choosing one filter clears the other. Tapping a photo requests its details, and
 * getPicInfoDetailThree sets RESULT_OK with them and closes the screen.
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

//城市模块
//获取足迹分类
//足迹所有的照片(带上搜索参数)
public class CityIntroducePicSelectActivity extends BaseListActivity {
    /**
     * tv_are shows the chosen shooting location and tv_time the chosen year; each is reset when
     * the other filter is picked.
     */
    private TextView tv_are, tv_time;
    private PicEditSelectAdapter adapter;
    private IntroduceDetailsBean introduceDetailsBean;
    /**
     * Options for the two bottom dialogs; they are filled only in searchPic, so they stay null
     * until that request succeeds.
     */
    private List<CommonType> shootLocList, yearList;
    /**
     * Current filters sent with each photo request; both start as null and are set to an empty
     * string when cleared.
     */
    private String shootLocId, year;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected void initView() {
        // Passing zero for both animations opens the screen without a transition, matching the
        // override of finish.
        overridePendingTransition(0, 0);
        findRefresh();
        // The activity needs a DATA extra holding an IntroduceDetailsBean, because every request
        // below dereferences it.
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        showLocationProgress(true,"加载中...");
        // Photos are not requested here; searchPic loads the first page only after the filter
        // options arrive.
        mPresenter.CitySearchPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getOrganizationId());
    }

    @Override
    protected void getList() {
        showLoading(true);
        mPresenter.CityMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getOrganizationId(), shootLocId, year, PAGE);
    }

    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> t) {
        if (t.isSuccess()) {
            FootPrintSearchBean data = t.getData();
            shootLocList = data.getShootLocList();
            CommonType commonType = new CommonType();
            commonType.setShootLocName("全部拍摄地");
            // The empty id makes the "all locations" choice send an empty filter in onViewClick.
            commonType.setShootLocId("");
            shootLocList.add(0, commonType);
            yearList = data.getYearList();
            CommonType commonType1 = new CommonType();
            // This entry has only a label and no year value, so the year dialog recognises it by
            // its text.
            commonType1.setYear("全部年份");
            yearList.add(0, commonType1);

            // Empty strings are passed instead of the fields, which are still null at this point.
            mPresenter.CityMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getOrganizationId(), "", "", PAGE);
        } else {
            showLoading(false);
            ToastUtils.showLong(activity, t.getMessage());
        }

    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> t) {
        // The whole response, success or not, goes to showListData in the base class.
        showLoading(false);
        showListData(t);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType data) {
                        // Restarting from page 0 stops the new filter from continuing the old page
                        // count.
                        PAGE = 0;
                        tv_are.setText(data.getShootLocName());
                        shootLocId = data.getShootLocId();
                        // The filters are exclusive: choosing a location blanks the year label and
                        // sends an empty year.
                        tv_time.setText("--");
                        year = "";
                        showLocationProgress(true,"加载中...");
                        mPresenter.CityMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getOrganizationId(), shootLocId, year, PAGE);
                    }
                });
                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType data) {
                        PAGE = 0;
                        // Matching the label maps the "all" entry to an empty year and resets the
                        // label; any other entry sends its own year and shows it.
                        if (data.getYear().equals("全部年份")) {
                            year = "";
                            tv_time.setText("年份...");
                        } else {
                            year = data.getYear();
                            tv_time.setText(data.getYear());
                        }
                        // Likewise, picking a year drops the location filter.
                        shootLocId = "";
                        tv_are.setText("--");
                        showLocationProgress(true,"加载中...");
                        mPresenter.CityMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getOrganizationId(), shootLocId, year, PAGE);
                    }
                });
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the screen also closes without an animation.
        overridePendingTransition(0, 0);

    }

    @Override
    protected void getData() {
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field because the click callback needs it to look up the tapped
        // item.
        return adapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int postion) {
                showLoading(true);
                // Only the picId of the tapped photo is sent; the reply arrives in
                // getPicInfoDetailThree.
                MatchingImageBean choseData = adapter.getChoseData(postion);
                Map<String, Object> map = new HashMap<>();
                map.put("picId", choseData.getPicId());
                mPresenter.getPicInfoDetailThree(map);
            }

        });
    }

    /**
     * Returns the detail bean as RESULT_OK and closes on success; otherwise shows the error
     * message and stays open.
     */
    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> t) {
        // The spinner is hidden before the success check so it disappears on both outcomes.
        showLoading(false);
        if (!t.isSuccess()) {
            ToastUtils.showLong(activity, t.getMessage());
            return;
        }
        PicDetailsBean picDetailsBean = t.getData();
        setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA,picDetailsBean ));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data, whatever the request or result code, marks this screen's result as
        // RESULT_OK with an empty intent; the screen stays open.
        if (data == null) {
            return;
        }
        setResult(RESULT_OK,new Intent());

    }
}
