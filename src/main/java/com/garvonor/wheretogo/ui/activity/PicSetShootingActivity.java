/*
 * Shows a picture with its country, province, city and shooting-place names, lets the user change
 * only the shooting place, and returns all codes and names to the caller. getData reads an
 * AddressByCoordinateBean from the Intent, fills the views, and asks the presenter for location
 * data at its coordinates. listLocPub then stores the country, province and city codes, plus the
 * list the region dialog offers at its first level. Picking an entry replaces the shooting place
 * name and code, and confirming packs every code and the four displayed names into a map result.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.SetShootingBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.RegionSelectShareDialog;
import com.garvonor.wheretogo.utils.ContantParmer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicSetShootingActivity extends BaseMVPActivity {

    private ImageView iv_icon;
    private TextView tv_country, tv_province, tv_city, tv_shooting;

    /**
     * These codes are filled by listLocPub and the dialog; any that is still null at confirm goes
     * into the result map as null.
     */
    private String dicCountryCode, dicProvinceCode, dicCityCode, shootingLocationCode;

    //省
    private List<RegionBean> provinceBeans;
    /**
     * The dialog is built with four levels, but the listener answers only the first level; every
     * deeper callback is empty or returns null.
     */
    private RegionSelectShareDialog regionSelectDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_set_shooting;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片拍摄地设置");

        iv_icon = findViewById(R.id.iv_icon);

        tv_country = findViewById(R.id.tv_country);
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_shooting = findViewById(R.id.tv_shooting);
        tv_shooting.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);

        regionSelectDialog = new RegionSelectShareDialog(this, RegionLevel.LEVEL_FOUR);
        regionSelectDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener() {
            @Override
            public List<RegionBean> setProvinceList() {
                // Returns whatever listLocPub last stored, so before the response arrives the
                // dialog receives null.
                return provinceBeans;
            }

            @Override
            public void setOnAreaSelected(RegionBean areaRegionBean) {

            }

            @Override
            public List<RegionBean> setOnCitySelected(int selectcity, RegionBean regionBean) {
                return null;
            }

            @Override
            public List<RegionBean> setOnZoneSelected(int selectzone, RegionBean regionBean) {
                return null;
            }

            // A first-level choice is taken as the shooting place: its name goes to tv_shooting,
            // its id to shootingLocationCode, and the dialog closes. Returning null supplies no
            // next-level list.
            @Override
            public List<RegionBean> setOnProvinceSelected(int selectProvinceID, RegionBean regionBean) {
                tv_shooting.setText(regionBean.getName());
                //把id存起来
                shootingLocationCode = regionBean.getId();
                regionSelectDialog.dismiss();

                return null;
            }

            @Override
            public void clear() {

            }

            @Override
            public void config(int type) {

            }
        });
    }

    @Override
    protected void getData() {
        AddressByCoordinateBean addressByCoordinateBean = (AddressByCoordinateBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Without the bean nothing is loaded or requested, and the views keep their layout
        // defaults.
        if (null != addressByCoordinateBean) {
            Map<String, Object> params = new HashMap<>();
            params.put("longitude", addressByCoordinateBean.getLon());
            params.put("latitude", addressByCoordinateBean.getLat());
            // The request sends only longitude and latitude; the names shown below come from the
            // Intent bean, not from this response.
            mPresenter.listLocPub(params);

            Glide.with(activity)
                    .load(addressByCoordinateBean.getPath())
                    .placeholder(R.mipmap.map1)
                    .into(iv_icon);

            tv_country.setText(addressByCoordinateBean.getCountryName());
            tv_province.setText(addressByCoordinateBean.getProvinceName());
            tv_city.setText(addressByCoordinateBean.getCityName());
            tv_shooting.setText(addressByCoordinateBean.getShootingName());
        }
    }

    @Override
    public void listLocPub(BaseModel<SetShootingBean> response) {
        SetShootingBean data = response.getData();
        if (null == data) {
            return;
        }

        SetShootingBean.AddressBean address = data.getAddress();

        // If address is missing, the three codes keep their previous values.
        if (null != address) {
            dicCountryCode = address.getCountryId();
            dicProvinceCode = address.getProvinceId();
            dicCityCode = address.getCityId();
        }


        provinceBeans = data.getAddressList();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shooting:
                regionSelectDialog.showDialog();
                break;
            case R.id.tv_config:
                // Names are read back from the TextViews, so the shooting name is either the
                // Intent value or the last dialog choice. The key "dicCityCodeName" holds the city
                // name.
                Map<String, String> params = new HashMap<>();

                params.put("dicCountryCode", dicCountryCode);
                params.put("dicProvinceCode", dicProvinceCode);
                params.put("dicCityCode", dicCityCode);
                params.put("shootingLocationCode", shootingLocationCode);

                params.put("dicCountryName", tv_country.getText().toString());
                params.put("dicProvinceName", tv_province.getText().toString());
                params.put("dicCityCodeName", tv_city.getText().toString());
                params.put("shootingLocationName", tv_shooting.getText().toString());

                // HashMap is Serializable, which lets the whole map travel as one extra under
                // ContantParmer.DATA.
                setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) params));
                finish();
                break;
        }
    }
}
