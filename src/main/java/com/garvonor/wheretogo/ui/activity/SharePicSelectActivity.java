/*
 * Lets the user pick their own pictures, filtered by shooting place or by year, and hands the
 * picks back to the calling screen. initView shows a progress indicator and asks the presenter for
 * the filter options. footprintSearch puts an "all" entry at the front of each option list and
 * then requests the first page with empty filters. Each page arrives in footprintAllPic, which
 * hides the progress and passes the page to the base list. Picking a place clears the year filter
 * and picking a year clears the place, so only one filter applies; the confirm button returns the
 * adapter's selection with RESULT_OK.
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
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PicEditSelectsAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.io.Serializable;
import java.util.List;

public class SharePicSelectActivity extends BaseListActivity {

    /**
     * Filters sent to myPicAllPic; an empty string means no filter on that field. Both stay null
     * until a dialog pick sets them.
     */
    private String shootLocId;
    private String year;

    private PicEditSelectsAdapter adapter;
    private TextView tv_are, tv_time;
    /**
     * Option lists for the two bottom dialogs, filled by footprintSearch. They stay null if that
     * request fails.
     */
    private List<CommonType> shootLocList;
    private List<CommonType> yearList;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }


    @Override
    protected void initView() {
        // Turns off the entry animation; finish turns off the exit animation the same way.
        overridePendingTransition(0, 0);
        findRefresh();
        tv_are = (TextView) findViewById(R.id.tv_are);
        tv_time = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        String data = "加载中...";
        showLocationProgress(true, data);
        // The reply arrives in footprintSearch, which also starts the first picture load.
        mPresenter.footprintSearch();
    }

    @Override
    public void footprintSearch(BaseModel<FootPrintSearchBean> bean) {
        super.footprintSearch(bean);
        if (bean.isSuccess()) {
            FootPrintSearchBean data = bean.getData();
            //拍摄地集合
            shootLocList = data.getShootLocList();
            // This entry has an empty id, so picking it sends no place filter. It goes in at index
            // 0 so it is listed first.
            CommonType shootLocName = new CommonType();
            shootLocName.setShootLocName("全部拍摄地");
            shootLocName.setShootLocId("");
            shootLocList.add(0, shootLocName);

            //拍摄年份集合
            yearList = data.getYearList();
            // This entry carries only the label and no year. The year dialog's onConfig checks for
            // this exact text to clear the year filter.
            CommonType commonType = new CommonType();
            commonType.setYear("全部年份");
            yearList.add(0, commonType);
            //首次加载数据
            mPresenter.myPicAllPic("", "", 0, PAGE);
        } else {
            // On failure the progress is hidden and the option lists stay null.
            showLocationProgress(false, "加载中...");
            ToastUtils.showLong(activity, bean.getMessage());
        }
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> bean) {
        super.footprintAllPic(bean);
        showLocationProgress(false, "加载中...");
        showListData(bean);
    }

    @Override
    protected void getData() {

    }


    /**
     * Reloads with the current filters at offset 0. onActivityResult calls this after resetting
     * PAGE.
     */
    @Override
    protected void getList() {
        showLocationProgress(true, "加载中...");
        mPresenter.myPicAllPic(shootLocId, year, 0, PAGE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit_share;
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_are:
                //选择拍摄地
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        // Resets PAGE so the new filter starts again from the first page.
                        PAGE = 0;
                        tv_are.setText(commonType.getShootLocName());
                        shootLocId = commonType.getShootLocId();
                        // Picking a place drops any year filter, so the two filters never combine.
                        tv_time.setText("--");
                        year = "";
                        showLocationProgress(true, "加载中...");
                        mPresenter.myPicAllPic(shootLocId, year, 0, PAGE);
                    }
                });
                break;
            case R.id.ll_time:
                //选择拍摄年份
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        PAGE = 0;
                        // The "全部年份" entry sets year to "" and shows the "年份..." hint. Any other
                        // entry sends its own year text and shows it.
                        if (commonType.getYear().equals("全部年份")) {
                            year = "";
                            tv_time.setText("年份...");
                        } else {
                            year = commonType.getYear();
                            tv_time.setText(commonType.getYear());
                        }
                        // Picking a year drops the place filter, just as the place dialog drops
                        // the year.
                        shootLocId = "";
                        tv_are.setText("--");
                        showLocationProgress(true, "加载中...");
                        mPresenter.myPicAllPic(shootLocId, year, 0, PAGE);
                    }
                });
                break;
            case R.id.tv_config:
                List<MatchingImageBean> select = adapter.getSelect();
                // If the selection is null or empty, a toast asks the user to pick a picture and
                // the screen stays open.
                if (!ToolUtils.isList(select)) {
                    ToastUtils.showLong(activity, "请选择图片");
                    return;
                }
                // The caller reads the selected list under ContantParmer.PIC_DATA. The list is
                // cast to Serializable so it can go in the Intent.
                setResult(RESULT_OK, new Intent().putExtra(ContantParmer.PIC_DATA, (Serializable) select));
                finish();
                break;
        }
    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new PicEditSelectsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // Taps go to adapter.setChose with the tapped position. The adapter keeps the
                // selection that the confirm button later reads with getSelect.
                adapter.setChose(pos);
            }
        });
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data closes this screen. Any other result reloads the list from the
        // first page.
        if (data == null) {
            finish();
        } else {
            PAGE = 0;
            getList();
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Shows the pictures in a three-column grid.
        return new GridLayoutManager(activity, 3);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
