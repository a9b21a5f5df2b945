/*
 * Lets a shopkeeper pick one picture from a paged three-column grid and return its id to the
 * caller, filtered by photographer, shooting location and year. initView reads the shop from the
 * intent and requests the photographer list. When that list arrives non-empty, the first
 * photographer is chosen and the filter options for the shop are requested. On success searchPic
 * prepends an "all" entry to both filter lists and loads the first page, which footprintAllPic
 * hands to the base list. Location and year filters exclude each other, and every filter change
 * resets PAGE to 0 before reloading.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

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
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.ShopPicEditSelectsAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;

public class ShopPicSelectActivity extends BaseListActivity {
    /**
     * Must be present in the intent under DATA, since initView reads its location and shop ids
     * without a null check.
     */
    private ShopBean shopBean;
    private List<OrganizationPhotographerListBean> nameList;
    /**
     * Display names in the same order as nameList, so a popup position indexes both; it stays null
     * until a non-empty list arrives.
     */
    private String[] USER_NAME;
    private String photographerId;
    private String shopId;
    /**
     * Empty string means no location filter; it is null before the first choice and is passed on
     * as it stands.
     */
    private String shootLocId;
    /**
     * Empty string means no year filter; set together with shootLocId, because only one of the two
     * is active at a time.
     */
    private String year;
    private String locationId;
    /**
     * Filled by searchPic with an "all" entry at index 0; null until then, and passed as it stands
     * to the bottom dialogs.
     */
    private List<CommonType> yearList;
    private List<CommonType> shootLocList;
    private ShopPicEditSelectsAdapter adapter;
    private TextView tv_name, tv_are, tv_time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_shop_edit;
    }

    @Override
    protected void initView() {
        // No enter animation; finish() does the same on exit.
        overridePendingTransition(0, 0);
        findRefresh();
        shopBean = (ShopBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_name = findViewById(R.id.tv_name);
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);
        tv_name.setOnClickListener(this);
        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.btn_select).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        showLocationProgress(true, "加载中...");
        setHint("选择的特邀摄影师，尚无本院馆店家对应行政区划的图片…");
        locationId = shopBean.getLocationId();
        shopId = shopBean.getId();
        // Starts the loading chain: photographer list, then filter options, then the first page of
        // pictures.
        mPresenter.shopkeeperPhotographerList();
    }

    /**
     * Left empty because loading is driven by the presenter chain that initView starts.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter = new ShopPicEditSelectsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The tap only records the choice in the adapter; the select button later reads it
                // back through getSelectPicId.
                adapter.setChose(position);
            }

        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected void getList() {
        // Reloads with every current filter field and the current PAGE, so paging keeps the active
        // photographer, location and year.
        showLoading(true);
        mPresenter.shopSelectPicNew(photographerId, locationId, shopId, shootLocId, year, PAGE);
    }

    @Override
    public void shopkeeperPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> mode) {
        if (mode.isSuccess()) {
            nameList = mode.getData();
            // With a failed or empty result no photographer is chosen and nothing further is
            // requested.
            if (ToolUtils.isList(nameList)) {
                tv_name.setText(nameList.get(0).userName);
                photographerId = nameList.get(0).photographerId;
                // The filter options depend only on the shop, not on the chosen photographer, so
                // they are fetched once here.
                mPresenter.shopSearchPicNew(locationId, shopId);
                // The names are copied into an array because the attach-list popup below takes
                // one.
                USER_NAME = new String[nameList.size()];
                for (int i = 0; i < nameList.size(); i++) {
                    USER_NAME[i] = nameList.get(i).userName;
                }
            }
        }
    }

    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> baseModel) {
        if (baseModel.isSuccess()) {
            FootPrintSearchBean bean = baseModel.getData();
            shootLocList = bean.getShootLocList();
            CommonType allShootLoc = new CommonType();
            allShootLoc.setShootLocName("全部拍摄地");
            // An empty id lets "all locations" clear the location filter through the same code
            // path as a real location.
            allShootLoc.setShootLocId("");
            // The "all" entry goes in at index 0 so it is listed first in the picker.
            shootLocList.add(0, allShootLoc);
            yearList = bean.getYearList();
            CommonType allYear = new CommonType();
            // This entry gets only a label and no other value, so the year picker recognises it by
            // that label.
            allYear.setYear("全部年份");
            yearList.add(0, allYear);
            // The first page is loaded unfiltered, matching the "all" entries just added.
            mPresenter.shopSelectPicNew(photographerId, locationId, shopId, "", "", PAGE);
        } else {
            // On failure loading is hidden and the server message is shown; the filter lists stay
            // null.
            showLoading(false);
            ToastUtils.showLong(activity, baseModel.getMessage());
        }
    }


    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> baseModel) {
        showLoading(false);
        showListData(baseModel);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_select:
                // An empty id means no picture has been chosen, so the screen stays open.
                String id = adapter.getSelectPicId();
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showLong(activity, "请选择图片");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(ContantParmer.PIC_DATA, id));
                finish();
                break;
            case R.id.ll_are:
                PopUtils.newIntence().showBottomDialog(activity, shootLocList, "拍摄地", 1, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        // Any new filter restarts from page 0, so results are not appended to
                        // pages from the old filter.
                        PAGE = 0;
                        tv_are.setText(bean.getShootLocName());
                        shootLocId = bean.getShootLocId();
                        // Choosing a location clears the year, keeping the two filters exclusive.
                        tv_time.setText("--");
                        year = "";
                        showLocationProgress(true, "加载中...");
                        mPresenter.shopSelectPicNew(photographerId, locationId, shopId, shootLocId, year, PAGE);
                    }
                });
                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        PAGE = 0;
                        // "all years" is matched by its label; it clears the year and restores the
                        // placeholder text.
                        if (bean.getYear().equals("全部年份")) {
                            year = "";
                            tv_time.setText("年份...");
                        } else {
                            year = bean.getYear();
                            tv_time.setText(bean.getYear());
                        }
                        // Choosing a year clears the location, the reverse of the location picker.
                        shootLocId = "";
                        tv_are.setText("--");
                        showLocationProgress(true, "加载中...");
                        mPresenter.shopSelectPicNew(photographerId, locationId, shopId, shootLocId, year, PAGE);
                    }
                });
                break;
            case R.id.tv_name:
                // The popup needs the names array, so a tap before the list arrives does nothing.
                if (USER_NAME == null) {
                    break;
                }
                new XPopup.Builder(activity)
                        .hasShadowBg(false)
                        .atView(tv_name)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .popupPosition(PopupPosition.Bottom)
                        .isCenterHorizontal(true)
                        .asAttachList(USER_NAME, null, (position, text) -> {
                            // A new photographer resets both filters and the page, then reloads
                            // with only the photographer and shop.
                            tv_are.setText("拍摄地...");
                            tv_time.setText("年份...");
                            shootLocId = "";
                            year = "";
                            PAGE = 0;
                            // The popup position indexes nameList directly, because USER_NAME was
                            // built from it in the same order.
                            tv_name.setText(nameList.get(position).userName);
                            photographerId = nameList.get(position).photographerId;
                            showLocationProgress(true, "加载中...");
                            mPresenter.shopSelectPicNew(photographerId, locationId, shopId, shootLocId, year, PAGE);
                        }, 0, R.layout.item_xpop).show();
                break;
        }
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the exit also plays without animation, matching initView.
        overridePendingTransition(0, 0);
    }
}
