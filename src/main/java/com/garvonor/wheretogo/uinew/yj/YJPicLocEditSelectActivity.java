/*
 * Lists the user's photos or videos for a destination in a three-column grid, with a destination
 * dialog and a year filter, and returns the chosen items. Start-up loads the year options with
 * type 3, then the searchPic callback requests the first page. footprintAllPic hands the single
 * flag to the adapter before the base class shows the data. Tapping an item previews it, while a
 * separate choose callback toggles selection. On confirm, exactly one chosen item triggers a
 * detail request that opens the map screen, and two or more are returned to the caller.
 */
package com.garvonor.wheretogo.uinew.yj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.FootPrintSearchBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.SetNumsAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.ui.image.ShowBIgPicOneActivity;
import com.garvonor.wheretogo.ui.pop.TripAddressDialog;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJPicEditSelectsAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: 地点
 */
public class YJPicLocEditSelectActivity extends BaseListActivity {

    private TextView tv_are;
    private TextView tv_time;
    /**
     * Starts from the shared ValueYJTools value and is replaced by the id picked in the
     * destination dialog.
     */
    private String locId;
    /**
     * Stays null until a year is picked. The all-years entry maps it to an empty string.
     */
    private String year;
    private List<CommonType> yearList;//拍摄年份
    private List<AreList> areSearchList;//目的地

    private YJPicEditSelectsAdapter adapter;
    private TripAddressDialog areSearchDialog;
    //    0 照片 1 视频
    private int picType;
    /**
     * Read from the "single" extra (default 0) and handed to the adapter on every page load. How
     * it affects selection is decided inside the adapter.
     */
    private int single;

    @Override
    protected void initView() {
        overridePendingTransition(0, 0);
        findRefresh();
        single = getIntent().getIntExtra("single", 0);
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
        // Type 3 requests the filter options for this screen. The list request waits for the
        // searchPic callback.
        mPresenter.TravelSearchPic(3, locId);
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
            // Changing the media type keeps the destination and year but restarts from page 0.
            PAGE = 0;
            getList();
        });
    }

    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> baseModel) {
        if (baseModel.isSuccess()) {
            FootPrintSearchBean data = baseModel.getData();
//            年份
            yearList = data.getYearList();
            // The local named year shadows the field, which is why the first-page request reads
            // this.year.
            CommonType year = new CommonType();
            year.setYear("全部年份");
            yearList.add(0, year);
            // The first page is requested with the locId set in initView, the same filters
            // as later pages.
            mPresenter.TravelMyAllPic(locId, "", this.year, picType, PAGE);
        } else {
            showLocationProgress(false, "加载中...");
            ToastUtils.showLong(activity, baseModel.getMessage());
        }
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> baseModel) {
        // Set before showListData on each response, so the adapter holds the flag before new rows
        // are shown.
        adapter.setSingle(single);
        showLocationProgress(false, "加载中...");
        showListData(baseModel);
    }


    @Override
    protected void getList() {
        showLocationProgress(true, "加载中...");
        // The second argument is always empty here, because this screen filters by locId and year
        // only.
        mPresenter.TravelMyAllPic(locId, "", year, picType, PAGE);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_are:
                showAreSearchDialog();
                break;
            case R.id.ll_time:
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType bean) {
                        PAGE = 0;
                        // The all-years entry is matched by its label and clears the filter, but
                        // that label is still shown in tv_time. The destination filter is left in
                        // place.
                        if (bean.getYear().equals("全部年份")) {
                            year = "";
                        } else year = bean.getYear();
                        tv_time.setText(bean.getYear());
                        getList();
                    }
                });
                break;
            case R.id.tv_config:
                List<MatchingImageBean> picIds = adapter.getPicIds();
                if (ToolUtils.isList(picIds)) {
                    // A single selection leads to the map screen through getPicInfoDetailThree
                    // instead of returning a result. The screen closes there only when the details
                    // arrive.
                    if (picIds.size() == 1) {
                        //跳转大地图
                        showLoading(true);
                        Map<String, Object> map = new HashMap<>();
                        map.put("picId", picIds.get(0).getPicId());
                        mPresenter.getPicInfoDetailThree(map);
                    } else {
                        setResult(Activity.RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) picIds));
                        finish();
                    }
                }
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
                // A plain tap only previews the image. Selection changes come through
                // onChoseListener.
                ShowBIgPicOneActivity.startMyPicActivity(activity, adapter.getChoseData(position).getPicPath());
            }

            @Override
            public void onChoseListener(int position) {
                adapter.setChose(position);
            }
        });
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit_no;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data closes this screen. Otherwise the list reloads from page 0.
        if (data == null)
            finish();
        else {
            PAGE = 0;
            getList();
        }
    }

    @Override
    public void finish() {
        // Suppresses the exit animation after every close, matching the zero transition in
        // initView.
        super.finish();
        overridePendingTransition(0, 0);
    }

    //   目的地弹框
    private void showAreSearchDialog() {
        // The dialog is created once and reused. Its listener switches locId, shows the picked
        // name and reloads from page 0.
        if (areSearchDialog == null)
            areSearchDialog = new TripAddressDialog(activity, new OnSelectListenerImpl<Object>() {
                @Override
                public void onChoseData(String groupName, String name, String id) {
                    tv_are.setText(name);
                    locId = id;
                    PAGE = 0;
                    getList();
                }
            });
        // Until areSearchList passes ToolUtils.isList, destinations are fetched and the dialog is
        // shown from the listCountryAndCity callback.
        if (ToolUtils.isList(areSearchList)) areSearchDialog.show();
        else mPresenter.listCountryAndCity();
    }

    @Override
    public void listCountryAndCity(BaseModel<List<AreList>> baseModel) {
        // Relies on showAreSearchDialog having built areSearchDialog before the request was sent.
        // The data is cached so later opens can skip the request.
        areSearchList = baseModel.getData();
        areSearchDialog.setData(areSearchList);
        areSearchDialog.show();
    }


    //通用弹框
    public void showBottomDialog(final Activity activity, List<CommonType> objects, String txt, int type, OnSelectListenerImpl iClick) {
        // Built only on the first call. Later calls reuse the dialog, so the list, title, type and
        // listener from that first call stay in effect.
        if (normalDialog == null) {
            normalDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_bottom_view, null);
            RecyclerView set_recycle = (RecyclerView) view.findViewById(R.id.set_recycle);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.findViewById(R.id.iv_back).setOnClickListener(v -> normalDialog.dismiss());
            tv_title.setText(txt);
            set_recycle.setLayoutManager(new LinearLayoutManager(activity));
            bottomAdapter = new SetNumsAdapter(activity, type, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The tapped item goes to the listener before the dialog closes. A null
                    // listener just closes it.
                    if (iClick != null) iClick.onConfig(bottomAdapter.getChoseData(position));
                    normalDialog.dismiss();
                }
            });
            bottomAdapter.setData(objects);
            set_recycle.setAdapter(bottomAdapter);
            normalDialog.setContentView(view);
            Window dialogWindow = normalDialog.getWindow();
            // The window is pinned to the bottom at full width, giving a bottom-sheet style with
            // the dialogAnim animation.
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        normalDialog.show();
    }

    private SetNumsAdapter bottomAdapter;
    private Dialog normalDialog;

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> baseModel) {
        // The loading indicator is hidden first so it also clears on failure. A failure only shows
        // the server message and keeps the screen open.
        showLoading(false);
        if (!baseModel.isSuccess()) {
            ToastUtils.showLong(activity, baseModel.getMessage());
            return;
        }
        PicDetailsBean picBean = baseModel.getData();
        if (picBean == null) {
            ToastUtils.showLong(activity, baseModel.getMessage());
            return;
        }
        // The date, passed through ToolUtils.getString, is read as yyyy-MM-dd and reformatted as
        // yyyy, so only the year goes to the map screen along with the full date.
        String year = TimeUtil.getZgYear(ToolUtils.getString(picBean.getPicDate()), "yyyy-MM-dd", "yyyy");
        // The TYPE extra this screen was started with (default 0) is forwarded unchanged, and this
        // screen closes right after launching the map.
        YJDaDianMapActivity.startActivity(activity, new LatLng(picBean.getLatitude(), picBean.getLongitude()), year, getIntent().getIntExtra(ContantParmer.TYPE, 0), picBean.getPicDate());
        finish();
    }
}
