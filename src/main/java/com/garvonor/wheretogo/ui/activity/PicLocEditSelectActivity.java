/*
 * Lets the user pick one picture that has coordinates from a paged three-column grid, and returns
 * its coordinates to the caller. Two filters are offered: an area id from TripAddressDialog and a
 * shooting year from a bottom list. Choosing either one clears the other and reloads from page 1
 * through getList, whose response drops pictures without coordinates before it fills the adapter.
 * On confirm, the first picture from adapter.getPicIds() is sent to the presenter for details, and
 * getPicInfoDetailThree puts latitude, longitude and altitude into the result before finishing.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.PicEditSelectsOneAdapter;
import com.garvonor.wheretogo.ui.base.BaseListNewActivity;
import com.garvonor.wheretogo.ui.image.ShowBIgPicOneActivity;
import com.garvonor.wheretogo.ui.pop.TripAddressDialog;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicLocEditSelectActivity extends BaseListNewActivity {

    /**
     * Area filter sent as "locId". It is set only by the area dialog and becomes an empty string
     * once a year is chosen.
     */
    private String locId;
    private TextView tv_are, tv_time;
    private PicEditSelectsOneAdapter adapter;
    /**
     * Year filter sent as "shootingYear"; an empty string means no year restriction.
     */
    private String year;
    /**
     * Options for the year dialog, filled by searchYearList with the all-years entry at index 0.
     */
    private List<CommonType> yearList;
    /**
     * Created on the first area click and then reused, so later clicks show the same dialog.
     */
    private TripAddressDialog areSearchDialog;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit_no;
    }

    @Override
    protected void initView() {
        //取消动画
        overridePendingTransition(0, 0);
        findRefresh();

        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        showLocationProgress(true, "加载中...");

        // Starts the first picture load and, separately, the year list request; the two responses
        // can arrive in either order.
        onrefresh();
        getYear();


    }


    /**
     * The year list is requested for the current locId, and the answer comes back through
     * searchYearList.
     */
    private void getYear() {
        mPresenter.searchYearList(locId);
    }

    //年份
    @Override
    public void searchYearList(BaseModel<List<CommonType>> yearList) {
        this.yearList = yearList.getData();

        // The sentinel entry goes first in the list; onConfig recognizes it by its text and maps
        // it to an empty year.
        CommonType commonType = new CommonType();
        commonType.setYear("全部年份");
        this.yearList.add(0, commonType);

    }

    @Override
    protected void getData() {
    }

    @Override
    protected void getList() {
        // NEW_PAGE and pic_size come from the base list class; the progress text shows which page
        // is being read.
        showLocationProgress(true, "正读取第 " + NEW_PAGE + " 组…");

        Map<String, Object> params = new HashMap<>();
        params.put("locId", locId);
        // year and locId may be null or empty here, and both are sent as they are.
        params.put("shootingYear", year);
        params.put("page", NEW_PAGE);
        params.put("pageSize", pic_size);
        params.put("userId", ContantParmer.getUserId());
        mPresenter.getPicInfoList2(params);

    }

    @Override
    public void getPicInfoList2(BaseModel<List<MatchingImageBean>> response) {
        showLocationProgress(false, "加载中...");
        if (response.isSuccess()) {

            //数据去除没有经纬度信息的数据
            List<MatchingImageBean> data = new ArrayList<>();

            // A picture is kept only if both coordinates are non-zero. Example: latitude 31.2 with
            // longitude 0 is dropped.
            for (MatchingImageBean bean : response.getData()) {
                if (bean.getLatitude() != 0d && bean.getLongitude() != 0d) {
                    data.add(bean);
                }
            }

            // Page 1 replaces the grid contents, while any later page is appended.
            if (1 == NEW_PAGE) {
                adapter.setData(data);
            } else {
                adapter.setMoreData(data);
            }

            // The empty view follows the filtered page, and setGone acts only on page 1, so a
            // later page with no located pictures keeps the rows already loaded.
            setGone(!ToolUtils.isList(data));
        } else {
            // On failure the empty view is shown and the server message is displayed as a toast.
            setGone(true);
            ToastUtils.showShort(activity, response.getMessage());
        }


    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Tapping a cell opens a full-size preview of that picture's path; the choose callback
        // only marks the cell in the adapter, which holds the selection.
        adapter = new PicEditSelectsOneAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                MatchingImageBean catalogBean = adapter.getChoseData(position);
                String pic = catalogBean.getPicPath();
                ShowBIgPicOneActivity.startMyPicActivity(activity, pic);

            }

            @Override
            public void onChoseListener(int position) {
                adapter.setChose(position);
            }
        });
        return adapter;
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_are:

                if (areSearchDialog == null) {
                    areSearchDialog = new TripAddressDialog(activity, new OnSelectListenerImpl<Object>() {
                        @Override
                        public void onChoseData(String provinceName, String cityName, String disId) {
                            // Resetting to page 1 makes the result replace the grid instead of
                            // being appended.
                            NEW_PAGE = 1;

                            tv_are.setText(cityName);
                            locId = disId;

                            // Choosing an area clears the year, so a request never carries both
                            // filters.
                            tv_time.setText("--");
                            year = "";

                            getList();

                        }
                    });
                }

                areSearchDialog.show();

                break;
            case R.id.ll_time:

                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType data) {
                        NEW_PAGE = 1;

                        // The all-years entry sends an empty year, and any other entry sends its
                        // year text. In both cases the area is cleared below, which keeps the two
                        // filters exclusive.
                        if (data.getYear().equals("全部年份")) {
                            year = "";
                            tv_time.setText("年份...");
                        } else {
                            year = data.getYear();
                            tv_time.setText(data.getYear());
                        }


                        locId = "";
                        tv_are.setText("--");

                        getList();
                    }
                });

                break;
            case R.id.tv_config:
                //点击确定
                List<MatchingImageBean> matchingImageBeans = adapter.getPicIds();

                // With nothing selected the click does nothing; with several selected, only the
                // first from getPicIds is used.
                if (ToolUtils.isList(matchingImageBeans)) {
                    MatchingImageBean picIds = matchingImageBeans.get(0);
                    showLoading(true);

                    Map<String, Object> params = new HashMap<>();
                    params.put("picId", picIds.getPicId());
                    mPresenter.getPicInfoDetailThree(params);
                }
                break;
        }
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> response) {
        showLoading(false);
        PicDetailsBean data = response.getData();
        // A failed response and a success without data both end here: the screen stays open and
        // the server message is shown.
        if (!response.isSuccess() || data == null) {
            ToastUtils.showShort(activity, response.getMessage());
            return;
        }
        // The caller reads back the keys lat, lon and alt; RESULT_OK is set only on this path.
        setResult(RESULT_OK, new Intent()
                .putExtra("lat", data.getLatitude())
                .putExtra("lon", data.getLongitude())
                .putExtra("alt", data.getAltitude())
        );

        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If a returning activity gives no result Intent, this screen closes as well; if it gives
        // one, the grid reloads from page 1.
        if (data == null) {
            finish();
            return;
        }

        NEW_PAGE = 1;
        getList();
    }

    @Override
    public void finish() {
        super.finish();
        //取消动画
        overridePendingTransition(0, 0);
    }


}
