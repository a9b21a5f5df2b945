/*
 * Lets the user pick one existing picture and returns its details to the caller. initView requests
 * the filter options, and searchPic adds an all-locations and an all-years entry at the top of
 * each list before requesting the first unfiltered page. The location and year filters exclude
 * each other: choosing one clears the other and restarts from page 0. Tapping a grid item fetches
 * its details with getPicInfoDetailThree; on success the PicDetailsBean is set as RESULT_OK data
 * under ContantParmer.DATA and the screen closes.
 */
package com.garvonor.wheretogo.uinew.institution.activity;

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
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsPicSelectActivity extends BaseListActivity {

    @Override protected void setStatubarColor() { StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000) ; }

    @Override
    protected void initView() {
        // Both opening here and closing in finish pass 0,0, so the screen has no transition
        // animation.
        overridePendingTransition(0,0);
        findRefresh();

        locId      = ValueInstitutionTools.getInstance().locId;
        id         = ValueInstitutionTools.getInstance().id;
        tv_are      = findViewById(R.id.tv_are);
        tv_time      = findViewById(R.id.tv_time);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(v->{
            finish();
        });

        showLocationProgress(true, "加载中...");
        setHint("首推者、全权代表与运维助理，无本院馆店家对应行政区划的图片…");
        // The first page is requested only from searchPic, after the filter options have loaded.
        mPresenter.institutionSearchPic();
    }

    @Override
    protected void getList() {
        showLoading(true);
        mPresenter.institutionAllPic(shootLocId, year, PAGE);
    }

    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> data) {
        if (data.isSuccess()) {
            FootPrintSearchBean searchBean = data.getData();
            // The server lists are changed in place, with an entry added at index 0 of each. The
            // location entry has an empty id, the same value the first request sends, while the
            // year entry has only its display text set.
            shootLocList = searchBean.getShootLocList();
            CommonType add = new CommonType();
            add.setShootLocName("全部拍摄地");
            add.setShootLocId("");
            shootLocList.add(0,add);

            yearList = searchBean.getYearList();
            CommonType add1 = new CommonType();
            add1.setYear("全部年份");
            yearList.add(0,add1);
            mPresenter.institutionAllPic("", "", PAGE);//第一次默认全部
        }else{
            // On failure no page is requested.
            showLoading(false);
            ToastUtils.showLong(activity, data.getMessage());
        }
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> data) {
        showLoading(false);
        showListData(data);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1, new OnSelectListenerImpl<CommonType>(){
                    @Override public void onConfig(CommonType data) {
                        // PAGE is reset to 0 so that the new filter starts from the first page,
                        // and the year is cleared so that only the location filter applies.
                        PAGE = 0;
                        tv_are.setText(data.getShootLocName());
                        shootLocId = data.getShootLocId();
                        tv_time.setText("--");
                        year = "";
                        showLocationProgress(true, "加载中...");
                        mPresenter.institutionAllPic(shootLocId, year, PAGE);
                    }
                });
                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>(){
                    @Override public void onConfig(CommonType data) {
                        PAGE = 0;
                        // The added entry is recognised by its text and sent as an empty year.
                        if (data.getYear().equals("全部年份")) {
                            year = "";
                            tv_time.setText("年份...");
                        }else{
                            year = data.getYear();
                            tv_time.setText(data.getYear());
                        }
                        //清除数据
                        shootLocId = "";
                        tv_are.setText("--");
                        showLocationProgress(true, "加载中...");
                        mPresenter.institutionAllPic(shootLocId, year, PAGE);
                    }
                });
                break;

        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override    protected void getData() { }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The field is assigned here so that the click handler can read the tapped item.
        return adapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                showLoading(true);
                MatchingImageBean choseData = adapter.getChoseData(position);
                Map<String , Object> map = new HashMap<>();
                map.put("picId", choseData.getPicId());
                mPresenter.getPicInfoDetailThree(map);
            }
        });
    }
    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> data) {
        showLoading(false);
        // The result is set and the screen closed only when the request succeeded.
        if (!data.isSuccess()) {
            ToastUtils.showLong(activity, data.getMessage());
            return;
        }
        PicDetailsBean picBean = data.getData();
        // The caller reads the bean from ContantParmer.DATA; JsEditChapterActivity starts this
        // screen with request code 1215.
        setResult(RESULT_OK,new Intent().putExtra(ContantParmer.DATA, picBean));
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null) return;

        // Any child result that carries data marks this screen's result as OK with an empty
        // intent, and the screen stays open.
        setResult(RESULT_OK,new Intent());
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_pic_edit; }

    private String locId, id;
    /**
     * The year filter is empty after the all-years entry or a location is chosen.
     */
    private String year;
    /**
     * The location filter is empty after the all-locations entry or a year is chosen.
     */
    private String shootLocId;
    private PicEditSelectAdapter adapter;
    private TextView tv_are, tv_time;
    /**
     * Index 0 of each list holds the added "all" entry once searchPic succeeds.
     */
    private List<CommonType> shootLocList;
    private List<CommonType> yearList;
}
