/*
 * Lets the user pick one picture for a shop's location and returns that picture's full details to
 * the caller. It first asks the presenter for filter options; searchPic prepends "all" entries and
 * requests the first unfiltered page, and footprintAllPic passes each page to the list. Location
 * and year filters exclude each other: choosing one clears the other and resets PAGE before
 * querying again. Tapping a picture requests its details, and getPicInfoDetailThree returns them
 * as the activity result and closes the screen.
 */
package com.garvonor.wheretogo.ui.shopkeeper.introduce;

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

//选图
public class ShopIntroducePicSelectActivity extends BaseListActivity {

    private TextView tv_are, tv_time;
    private List<CommonType> shootLocList;//拍摄地
    private List<CommonType> yearList;//年份
    private String shootLocId;
    private String year;
    private PicEditSelectAdapter adapter;
    /**
     * Read from the intent in initView. Its location id and shop id scope every query, so the
     * extra must be present.
     */
    private IntroduceDetailsBean introduceDetailsBean;


    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit;
    }

    @Override
    protected void initView() {
        // Transitions are turned off here on entry and in finish on exit, so the picker opens and
        // closes without animation.
        overridePendingTransition(0, 0);
        findRefresh();
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        showLocationProgress(true, "加载中...");
        setHint("首推者、全权代表与运维助理，无本院馆店家对应行政区划的图片…");
        mPresenter.ShopSearchPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getShopId());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected void getList() {
        showLoading(true);
        mPresenter.ShopMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getShopId(), shootLocId, year, PAGE);
    }

    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> model) {
        // The filter lists exist only after this succeeds. The prepended location entry has id "",
        // so choosing it sends the same empty filter as the first query. The prepended year entry
        // has no year value and is recognised later by its label. On failure the loader is hidden,
        // the message toasted, and no pictures are requested.
        if (model.isSuccess()) {
            FootPrintSearchBean bean = model.getData();
            shootLocList = bean.getShootLocList();
            CommonType type = new CommonType();
            type.setShootLocName("全部拍摄地");
            type.setShootLocId("");
            shootLocList.add(0, type);
            yearList = bean.getYearList();
            CommonType types = new CommonType();
            types.setYear("全部年份");
            yearList.add(0, types);
            mPresenter.ShopMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getShopId(), "", "", PAGE);
        } else {
            showLoading(false);
            ToastUtils.showLong(activity, model.getMessage());
        }
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> model) {
        showLoading(false);
        showListData(model);
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> model) {
        showLoading(false);
        if (!model.isSuccess()) {
            ToastUtils.showLong(activity, model.getMessage());
            return;
        }
        //选中图片图数据
        PicDetailsBean picDetailsBean = model.getData();
        setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, picDetailsBean));
        finish();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                showLoading(true);
                MatchingImageBean imagebean = adapter.getChoseData(position);
                Map<String, Object> map = new HashMap<>();
                //获取图片对象数据，
                map.put("picId", imagebean.getPicId());
                mPresenter.getPicInfoDetailThree(map);
            }
        });
        return adapter;
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_are://选择地点
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType type) {
                        // Picking a location restarts at page 0 and clears the year. For example,
                        // choosing a location after a year was set queries that location across
                        // all years.
                        PAGE = 0;
                        tv_are.setText(type.getShootLocName());
                        shootLocId = type.getShootLocId();
                        tv_time.setText("--");
                        year = "";
                        showLocationProgress(true, "加载中...");
                        mPresenter.ShopMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getShopId(), shootLocId, year, PAGE);
                    }
                });
                break;
            case R.id.ll_time://选择时间
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType type) {
                        PAGE = 0;
                        // The prepended entry is matched by its label and mapped to an empty year;
                        // any other entry sends its own year string. The location is then cleared,
                        // so a chosen year is queried across all locations.
                        if (type.getYear().equals("全部年份")) {
                            year = "";
                            tv_time.setText("年份...");
                        } else {
                            year = type.getYear();
                            tv_time.setText(type.getYear());
                        }
                        //地点重置
                        shootLocId = "";
                        tv_are.setText("--");
                        showLocationProgress(true, "加载中...");
                        mPresenter.ShopMyAllPic(introduceDetailsBean.getLocId(), introduceDetailsBean.getShopId(), shootLocId, year, PAGE);
                    }
                });
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (result == null) return;//不接受数据
        setResult(RESULT_OK, new Intent());
    }
}
