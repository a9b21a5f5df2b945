/*
 * Edits the administrative regions attached to one tour line, kept at three levels in three
 * two-column grids. The line's details are loaded on start; tapping an item in any grid marks it
 * for deletion, and a region picked from a dialog is marked for addition. The length of the marked
 * id (3, 5 or 7) picks the level, which sets the request's type and which comma-separated id
 * string is rebuilt and sent whole. A successful update clears both selections, reloads the grids
 * and sets RESULT_OK for the caller.
 */
package com.garvonor.wheretogo.ui.trip.city;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LineDetailsBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.pop.TripAddressDialog;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.trip.adapter.SubjectionEditAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 游览线路编辑
 */
public class SubjectionEditActivity extends BaseMVPActivity {

    /**
     * The line passed in the intent; its id loads the details and its organization id scopes the
     * region dialog.
     */
    private NearbyImageBean bean;

    private TextView tv_add_name, tv_del_name;
    private LineDetailsBean data;
    private SubjectionEditAdapter countryAdapter, provinceAdapter, cityAdapter;
    private TripAddressDialog areSearchDialog;
    /**
     * selectCityId comes from the region dialog and delCityId from a grid tap; an empty value
     * means nothing is selected, and both are reset after a successful update.
     */
    private String selectCityId, delCityId;

    @Override
    protected void initView() {
        bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        findTopBar();
        setTopTitle("游览线路自定义/编辑");
        TextView tv_lineName = findViewById(R.id.tv_lineName);
        tv_lineName.setText(bean.getLineName());

        RecyclerView mRecycle_one = findViewById(R.id.recycle_country);
        RecyclerView mRecycle_two = findViewById(R.id.recycle_province);
        RecyclerView mRecycle_three = findViewById(R.id.recycle_city);

        mRecycle_one.setLayoutManager(new GridLayoutManager(activity,2));
        mRecycle_two.setLayoutManager(new GridLayoutManager(activity,2));
        mRecycle_three.setLayoutManager(new GridLayoutManager(activity,2));
        // All three grids share one handler, so a tap in any of them replaces the previous
        // deletion target.
        countryAdapter = new SubjectionEditAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                RegionBean bean = countryAdapter.getChoseData(position);
                tv_del_name.setText(bean.getName());
                delCityId = bean.getId();
            }
        });
        provinceAdapter = new SubjectionEditAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                RegionBean bean = provinceAdapter.getChoseData(position);
                tv_del_name.setText(bean.getName());
                delCityId = bean.getId();
            }
        });
        cityAdapter = new SubjectionEditAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                RegionBean bean = cityAdapter.getChoseData(position);
                tv_del_name.setText(bean.getName());
                delCityId = bean.getId();
            }
        });
        mRecycle_one.setAdapter(countryAdapter);
        mRecycle_two.setAdapter(provinceAdapter);
        mRecycle_three.setAdapter(cityAdapter);

        tv_add_name = findViewById(R.id.tv_add_name);
        tv_del_name = findViewById(R.id.tv_del_name);
        tv_add_name.setOnClickListener(this);
        tv_del_name.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Called again after each successful update to refresh the grids.
        mPresenter.getShootingLocManageRecLineAddress(bean.getId());
    }

    @Override
    public void getShootingLocManageRecLineAddress(BaseModel<LineDetailsBean> data) {
        // Kept because add and delete read its id and its three comma-separated id strings.
        this.data = data.getData();
        countryAdapter.setData(this.data.getCountryList());
        provinceAdapter.setData(this.data.getProvinceList());
        cityAdapter.setData(this.data.getCityList());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subjection_line_edit;
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                addCity();
                break;
            case R.id.tv_del:
                // Confirmation comes first; whether a region is selected is only checked after the
                // user confirms.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        delCity();
                    }
                });
                break;
            case R.id.tv_add_name:
                selectCityId();
                break;
        }
    }

    private void delCity() {
        if (TextUtils.isEmpty(delCityId)){
            ToastUtils.showShort(activity,"请选择行政区");
            return;
        }
        showLoading(true);
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", data.getId());
        // The id length picks the level, for example "110" gives type 1 and the country string;
        // with any other length only id is sent.
        if (delCityId.length() == 3) {
            parms.put("type", 1);
            parms.put("locId", delStr(data.getCountryId()));
        } else if (delCityId.length() == 5) {
            parms.put("type", 2);
            parms.put("locId", delStr(data.getProvinceId()));
        } else if (delCityId.length() == 7) {
            parms.put("type", 3);
            parms.put("locId", delStr(data.getCityId()));
        }
        mPresenter.updateShootingLocManageRecLineAddress(parms);
    }

    /**
     * Splits the string on commas and keeps every entry not equal to delCityId; for example
     * "110,120,130" with "120" becomes "110,130", and removing the only entry gives an empty
     * string.
     */
    private String delStr(String locId) {
        String[] strings = locId.split(",");
        StringBuilder sb = new StringBuilder();
        for (String str:strings) {
            if (!str.equals(delCityId)){
                sb.append(str).append(",");
            }
        }
        String json = sb.toString();
        if (!TextUtils.isEmpty(json)){
            // Each kept entry was followed by a comma, so the last one is dropped.
            json = json.substring(0,json.length() - 1);
        }
        return json;
    }

    private void addCity() {
        if (TextUtils.isEmpty(selectCityId)) {
            ToastUtils.showShort(activity,"请选择行政区");
            return;
        }
        showLoading(true);
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", data.getId());
        if (selectCityId.length() == 3) {
            parms.put("type", 1);
            parms.put("locId", addStr(ToolUtils.getString(data.getCountryId())));
        } else if (selectCityId.length() == 5) {
            parms.put("type", 2);
            parms.put("locId", addStr(ToolUtils.getString(data.getProvinceId())));
        } else if (selectCityId.length() == 7) {
            parms.put("type", 3);
            parms.put("locId", addStr(ToolUtils.getString(data.getCityId())));
        }
        mPresenter.updateShootingLocManageRecLineAddress(parms);
    }

    private String addStr(String json) {
        // The check is a substring match over the whole string; for example "110,120" with "130"
        // becomes "110,120,130", while an id already contained is left unchanged.
        return json.contains(selectCityId) ? json : json + "," + selectCityId;
    }

    @Override
    public void updateShootingLocManageRecLineAddress(BaseModel data) {
        showLoading(false);
        // On failure the selections and labels are kept, so the user can retry after the message.
        if (data.isSuccess()) {
            tv_add_name.setText("");
            tv_del_name.setText("");
            delCityId = "";
            selectCityId = "";
            getData();
            // Marks the result as changed for the calling screen, while this screen stays open.
            setResult(RESULT_OK,new Intent());
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }


    /**
     * 选择区域
     */
    private void selectCityId() {
        // A new dialog is built on every tap; the picked name is shown and its region id becomes
        // the add target.
        areSearchDialog = new TripAddressDialog(activity, new OnSelectListenerImpl<Object>() {
            @Override
            public void onChoseData(String name, String other, String regionId) {
                tv_add_name.setText(name);
                selectCityId = regionId;
            }
        });
        mPresenter.selectOrganizationAddress(bean.getOrganizationId());
        areSearchDialog.show();
    }
}
