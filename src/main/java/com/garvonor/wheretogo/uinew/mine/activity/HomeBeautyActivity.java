/*
 * Picks an area and opens its hometown screen. The entry points are a tap on the China map, the
 * area search dialog, the current province or city, the user's hometown, and the focused and hot
 * lists. Each one writes locId, and most also write locName, into the shared ValueInstitutionTools
 * instance, then calls startDetails. The organization-list response opens HometownShowActivity
 * when organizations exist and HometownShowEmptyActivity otherwise. The myHometown and
 * myHometownList callbacks answer several requests, so the type field, set just before each
 * request, tells them which one they are handling.
 */
package com.garvonor.wheretogo.uinew.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.pop.InstitutionDialog;
import com.garvonor.wheretogo.uinew.hometown.activity.HometownShowActivity;
import com.garvonor.wheretogo.uinew.hometown.activity.HometownShowEmptyActivity;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.bean.HometownBean;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.chinamapview.model.ChinaMapModel;
import com.garvonor.wheretogo.view.chinamapview.model.ProvinceModel;
import com.garvonor.wheretogo.view.chinamapview.view.ChinaMapView;

import java.util.ArrayList;
import java.util.List;

public class HomeBeautyActivity extends BaseMVPActivity {
    private InstitutionDialog areSearchDialog;//选择地区
    /**
     * Area list for the search dialog. It is loaded on the first open and reused while non-empty.
     */
    private List<AreList> areSearchList;

    private TextView tv_city, tv_provinces, tv_select_address, tv_msg;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("家乡美");

        tv_select_address = findViewById(R.id.tv_select_address);
        tv_provinces = findViewById(R.id.tv_provinces);
        tv_city = findViewById(R.id.tv_city);
        tv_msg = findViewById(R.id.tv_msg);

        ChinaMapView chinaMapView = findViewById(R.id.map);
        ChinaMapModel chinaMapModel = chinaMapView.getChinaMapModel();
        chinaMapModel.setShowName(true);
        List<ProvinceModel> list = chinaMapModel.getProvincesList();
        // Every province gets the same grey border and name colour, and notifyDataChanged then
        // redraws the map with them.
        for (ProvinceModel provinceModel : list) {
            provinceModel.setNormalBorderColor(activity.getResources().getColor(R.color.color999999));
            provinceModel.setNameColor(activity.getResources().getColor(R.color.color999999));
        }
        chinaMapView.notifyDataChanged();
        chinaMapView.setOnProvinceClickLisener(locName -> {
            // The tapped province name is turned into an id by ToolUtils.getLocId before the
            // details lookup.
            ValueInstitutionTools.getInstance().locId = ToolUtils.getLocId(locName);
            ValueInstitutionTools.getInstance().locName = locName;
            startDetails();
        });

        findViewById(R.id.tv_select_address).setOnClickListener(this);
        findViewById(R.id.tv_provinces).setOnClickListener(this);
        findViewById(R.id.tv_city).setOnClickListener(this);
        findViewById(R.id.tv_my_hometown).setOnClickListener(this);
        findViewById(R.id.tv_focus_hometown).setOnClickListener(this);
        findViewById(R.id.tv_hot_hometown).setOnClickListener(this);

        getMyLoc();
    }

    @Override
    protected void getData() {

    }

    private void startDetails() {
        // The locId and locName written before this call are what the opened screen reads. This
        // request only decides which of the two screens opens.
        mPresenter.shootingLocOrganizationListThree();
    }

    @Override
    public void shootingLocOrganizationListThree(BaseModel<List<ManageOrganizationBean>> model) {
        // A failed response opens nothing. A successful one with a non-empty list sets
        // HometownShowActivity.isRefresh and opens that screen, while an empty or null list opens
        // the empty screen.
        if (model.isSuccess()) {
            if (ToolUtils.isList(model.getData())) {
                HometownShowActivity.isRefresh = true;
                this.startActivity(new Intent(this.activity, HometownShowActivity.class));
            } else {
                this.startActivity(new Intent(this.activity, HometownShowEmptyActivity.class));
            }
        }
    }

    /**
     * Result of the current-location lookup. It stays null until a type 0 response carries data,
     * and the province and city taps depend on it.
     */
    private HometownBean myLocBean;

    private void getMyLoc() {
        // Type 0 marks the next myHometown response as the location answer, and no loading
        // indicator is shown for it.
        type = 0;
        mPresenter.myHometown(AliMapLocation.getLongitude(), AliMapLocation.getLatitude());
    }

    @Override
    public void myHometown(BaseModel<HometownBean> model) {
        /**
         * type 0:获取我的地址的 data是位置
         *      1:获取我的家乡     data是我的家乡
         */
        HometownBean data = model.getData();
        // A null result hides the loading indicator only for type 1, the case that showed it. For
        // type 0 the labels keep their old text and myLocBean stays null, so the next label tap
        // retries.
        if (data == null) {
            if (type == 1) {
                showLoading(false);
            }
            return;
        }
        if (type == 0) {
            myLocBean = data;
            // For type 0, data is only used here once it is known to be present.
            tv_city.setText(data.cityName);
            tv_provinces.setText(data.provinceName);
            tv_msg.setText("或");
        }
        // type is read when the response arrives, not when the request was sent, so the branch
        // follows whichever request was started last.
        if (type == 1) {
            showLoading(false);
            //onSuccess 我的家乡   data是我的家乡
            if (TextUtils.isEmpty(data.myHometown)) {
                PopUtils.newIntence().showMessageDialogs(activity, "您尚未设置您的家乡…", null);
                return;
            }
            ValueInstitutionTools.getInstance().name = data.hometownName;//设置的家乡名字
            ValueInstitutionTools.getInstance().locId = data.myHometown;//设置的家乡id
            startDetails();
        }
    }

    /**
     * 我关注的家乡
     * 热推的家乡
     */
    @Override
    public void myHometownList(BaseModel<List<HometownBean>> model) {
        showLoading(false);
        // Each bean becomes a name and id pair for the bottom dialog.
        List<CommonType> mapDate = new ArrayList<>();
        List<HometownBean> list = model.getData();
        // Every bean becomes a name and id pair for the bottom dialog. A null list adds nothing.
        if (list != null) {
            for (HometownBean bean : list) {
                mapDate.add(new CommonType(bean.name, bean.id));
            }
        }
        // The focused list shows a message when it is empty, while the hot list below opens its
        // dialog even when empty.
        if (type == 2) {
            if (!ToolUtils.isList(mapDate)) {
                PopUtils.newIntence().showMessageDialogs(activity, "尚无您关注的州地市…", null);
                return;
            }
            PopUtils.newIntence().showBottomDialog(activity, mapDate, "关注的", 0,
                    new OnSelectListenerImpl<CommonType>() {
                        @Override
                        public void onConfig(CommonType type) {
                            // The chosen entry's id and name become the area to open.
                            ValueInstitutionTools.getInstance().locId = type.getId();
                            ValueInstitutionTools.getInstance().locName = type.getName();
                            startDetails();
                        }
                    });
        }
        if (type == 3) {
            PopUtils.newIntence().showBottomDialog(activity, mapDate, "热推", 0,
                    new OnSelectListenerImpl<CommonType>() {
                        @Override
                        public void onConfig(CommonType type) {
                            ValueInstitutionTools.getInstance().locId = type.getId();
                            ValueInstitutionTools.getInstance().locName = type.getName();
                            startDetails();
                        }
                    });
        }
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.tv_home) {
            ((MainActivity) this.activity).goHome();
        }
        if (view.getId() == R.id.tv_select_address) {
            showAreSearchDialog();
        }

        if (view.getId() == R.id.tv_provinces) {
            // Without a location result yet, a tap on the province or city label repeats the
            // lookup instead of opening anything. Once the labels are filled, a later tap opens
            // the area.
            if (myLocBean == null) {
                getMyLoc();
                return;
            }
            // The province tap uses the province id and name from the location result, and the
            // city tap below uses the city ones.
            ValueInstitutionTools.getInstance().locId = myLocBean.provinceId;
            ValueInstitutionTools.getInstance().locName = myLocBean.provinceName;
            startDetails();
        }

        if (view.getId() == R.id.tv_city) {
            if (myLocBean == null) {
                getMyLoc();
                return;
            }
            ValueInstitutionTools.getInstance().locId = myLocBean.cityId;
            ValueInstitutionTools.getInstance().locName = myLocBean.cityName;
            startDetails();
        }
        if (view.getId() == R.id.tv_my_hometown) {
            // Each of these three buttons shows the loading indicator, sets type, then sends its
            // request. The matching callback hides the indicator.
            showLoading(true);
            type = 1;
            mPresenter.myHometown(1);
        }
        if (view.getId() == R.id.tv_focus_hometown) {
            showLoading(true);
            type = 2;
            mPresenter.myHometownList(2);//关注，热推的
        }
        if (view.getId() == R.id.tv_hot_hometown) {
            showLoading(true);
            type = 3;
            mPresenter.myHometownList(3);
        }
    }

    /*
     * type 0:获取我的地址的 data是位置
     * 1:获取我的家乡     data是我的家乡
     * 2:关注的地市      data是关注的地市
     * 3:热推的地市      data是热推的地市
     */
    private int type;

    private void showAreSearchDialog() {
        // The dialog is built once and kept. Its selection handler sets the label text, locId and
        // locName, then starts the details lookup.
        if (areSearchDialog == null) {
            areSearchDialog = new InstitutionDialog(activity, new OnSelectListenerImpl<Object>() {
                @Override
                public void onChoseData(String name, String locName, String locId) {
                    tv_select_address.setText(name);

                    ValueInstitutionTools.getInstance().locId = locId;
                    ValueInstitutionTools.getInstance().locName = locName;
                    startDetails();
                }
            });
        }

        // With a cached non-empty list the dialog opens at once. Otherwise the list is requested
        // and listCountryAndCity opens the dialog.
        if (ToolUtils.isList(areSearchList)) {
            areSearchDialog.show();
        } else {
            /**
             * 热门省/直辖市/省会/计划单列市搜索
             */
            mPresenter.listCountryAndCity();
        }
    }

    @Override
    public void listCountryAndCity(BaseModel<List<AreList>> model) {
        // The list is cached even when empty or null, but an empty cache fails the check in
        // showAreSearchDialog, so the next open requests it again.
        areSearchList = model.getData();
        areSearchDialog.setData(areSearchList);
        areSearchDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_beauty;
    }
}
