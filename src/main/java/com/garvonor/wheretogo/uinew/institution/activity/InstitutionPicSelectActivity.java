/*
 * Lets the user pick pictures from an institution's image pool, shown in a three-column grid, and
 * returns the chosen ids to the caller. Startup first requests the filter options. searchPic
 * stores the location and year lists, puts an "all" entry at the head of each, and then requests
 * the first unfiltered page, whose result arrives in footprintAllPic. Choosing a location or a
 * year in the bottom dialogs resets paging and clears the other filter before reloading. The
 * top-right action hands back the adapter's selected ids.
 */
package com.garvonor.wheretogo.uinew.institution.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PicEditMoreSelectAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.List;

public class InstitutionPicSelectActivity extends BaseListActivity {
    private TextView tv_time, tv_are;
    /**
     * Options shown in the bottom dialogs. They stay null until searchPic succeeds, and after that
     * index 0 holds the added "all" entry.
     */
    private List<CommonType> shootLocList;
    private List<CommonType> yearList;
    /**
     * Current filters passed to getList and the dialog reloads, where an empty string means no
     * filter. Each dialog choice clears the other field, so after any choice at most one of them
     * is non-empty.
     */
    private String shootLocId, year;
    private PicEditMoreSelectAdapter adapter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three pictures per row.
        return new GridLayoutManager(activity, 3);
    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new PicEditMoreSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Selection state lives in the adapter; clickRight later reads it back through
                // getPicIds.
                adapter.setChose(position);
            }
        });
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_institution_select_pic;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("选择图片");
        setRightTitle("确定选择");
        findRefresh();
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        showLocationProgress(true, "加载中...");
        setHint("暂无发起人、运维助理、以及特邀摄影师的图片…");
        // Loads only the filter options here; the first picture page is requested from searchPic
        // once they arrive.
        mPresenter.institutionSearchPic();
    }

    /**
     * 获取列表图片
     */
    @Override
    protected void getList() {
        showLoading(true);
        // Requests the page numbered by PAGE with whatever location and year are currently stored.
        mPresenter.institutionAllPic(shootLocId, year, PAGE);
    }

    /**
     * 获取拍摄地与年份筛选条件，然后加载全部图片
     */
    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> model) {
        if (model.isSuccess()) {
            FootPrintSearchBean model1 = model.getData();
            shootLocList = model1.getShootLocList();
            CommonType commonType = new CommonType();
            commonType.setShootLocName("全部拍摄地");
            commonType.setShootLocId("");
            // Putting the entry at index 0 makes "all locations" the first dialog choice, and its
            // empty id passes straight through as no location filter.
            shootLocList.add(0, commonType);
            yearList = model1.getYearList();
            CommonType commonType1 = new CommonType();
            commonType1.setYear("全部年份");
            // The "all years" entry carries only its display text, and the year dialog handler
            // recognises it by that text.
            yearList.add(0, commonType1);
            // The initial load uses literal empty strings, not the filter fields, which have not
            // been set yet.
            mPresenter.institutionAllPic("", "", PAGE);
        } else {
            showLoading(false);
            ToastUtils.showLong(activity, model.getMessage());
        }
    }

    @Override
    protected void clickRight() {
        super.clickRight();
        String picId = adapter.getPicIds();
        // An empty id string means nothing is selected, so the screen stays open and only a toast
        // appears.
        if (TextUtils.isEmpty(picId)) {
            ToastUtils.showShort(activity, "请选择图片");
            return;
        }
        // The caller receives every selected id as one string under ContantParmer.DATA together
        // with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, picId));
        finish();
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> model) {
        showLoading(false);
        // Loading is hidden before the page response goes to showListData, and this happens
        // whether or not the response succeeded.
        showListData(model);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地",
                        1, new OnSelectListenerImpl<CommonType>() {
                            @Override
                            public void onConfig(CommonType type) {
                                // Resetting PAGE first makes a new filter start from the first
                                // page instead of continuing the old paging.
                                PAGE = 0;
                                tv_are.setText(type.getShootLocName());
                                shootLocId = type.getShootLocId();
                                // Picking a location clears the year filter and its label. For
                                // example, after the year 2020 was chosen, picking location X
                                // requests (X, "", 0).
                                tv_time.setText("--");
                                year = "";
                                showLocationProgress(true, "加载中...");
                                mPresenter.institutionAllPic(shootLocId, year, PAGE);
                            }
                        });
                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份",
                        2, new OnSelectListenerImpl<CommonType>() {
                            @Override
                            public void onConfig(CommonType type) {
                                PAGE = 0;
                                // The sentinel is matched by text, so this literal must equal the
                                // one added in searchPic. Picking it sends year "", while any
                                // other entry sends its own year.
                                if (type.getYear().equals("全部年份")) {
                                    year = "";
                                    tv_time.setText("年份...");
                                } else {
                                    year = type.getYear();
                                    tv_time.setText(type.getYear());
                                }
                                // Picking a year clears the location filter, giving a request of
                                // ("", year, 0).
                                shootLocId = "";
                                tv_are.setText("--");
                                showLocationProgress(true, "加载中...");
                                mPresenter.institutionAllPic(shootLocId, year, PAGE);
                            }
                        });
                break;
        }
    }


}
