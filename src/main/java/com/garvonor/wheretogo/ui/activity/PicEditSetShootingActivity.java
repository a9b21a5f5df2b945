/*
 * Edits where one picture belongs: its country, province, city and shooting location. The picture
 * and its current values arrive as an AddressByCoordinateBean. A four-level region dialog stages
 * each choice in the saveName/saveId fields. Those values become the displayed texts and committed
 * codes only when an area is picked or the dialog's config callback fires. listLocPubs loads the
 * region tree and finds the shooting locations under the current city. Confirming sends the codes
 * to the server, and on success returns a map of codes and names to the caller. Creating a new
 * shooting location opens another screen, and its result triggers a reload of the region tree.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.pop.four.OnRegionDataSetListener2;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.pop.four.RegionLevel;
import com.garvonor.wheretogo.ui.pop.four.TravelAreaDialog;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 图片归属编辑页面
 */
public class PicEditSetShootingActivity extends BaseMVPActivity {

    private TextView tv_country,tv_province,tv_city,tv_shooting;
    private ImageView iv_icon;
    private AddressByCoordinateBean data;
    private TravelAreaDialog regionSelectDialog;
    private List<RegionBean> provinceBeans, cityList, districtList, shootingList;
    /**
     * Staged values from the region dialog, numbered 1 to 4 for country, province, city and
     * shooting location. Each selection clears every deeper level, so a new parent is never
     * combined with an older child.
     */
    private String saveName1, saveId1, saveName2, saveId2, saveName3, saveId3, saveName4, saveId4;
    /**
     * Committed codes: they are sent when confirming and returned to the caller, and they are
     * changed only by the dialog commit, the clear button or the shooting picker.
     */
    private String dicCityCode, shootingLocationCode, dicProvinceCode,dicCountryCode;
    /**
     * shootingLists is the option list for the shooting-location picker; it is rebuilt from the
     * region tree or from a chosen city.
     */
    private List<CommonType> shootingListAll,shootingLists;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit_shooting;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片隶属设置");
        iv_icon = findViewById(R.id.iv_icon);
        tv_country = findViewById(R.id.tv_country);
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_shooting = findViewById(R.id.tv_shooting);
        tv_country.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_shooting.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.tv_new).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);

        // LEVEL_FOUR lets the dialog go down to the fourth level, below the city.
        regionSelectDialog = new TravelAreaDialog(PicEditSetShootingActivity.this, RegionLevel.LEVEL_FOUR);
        regionSelectDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener2() {
            @Override
            public void setOnProvinceSelected(RegionBean regionBean) {
                runOnUiThread(() -> {
                    // Picking a country resets the province, city and shooting levels to empty
                    // strings.
                    saveName1 = regionBean.getName();
                    saveId1 = regionBean.getId();
                    saveName2 = "";
                    saveId2 = "";
                    saveName3 = "";
                    saveId3 = "";
                    saveName4 = "";
                    saveId4 = "";
                });
            }

            @Override
            public void setOnCitySelected(RegionBean regionBean) {
                runOnUiThread(() -> {
                    saveName2 = regionBean.getName();
                    saveId2 = regionBean.getId();
                    saveName3 = "";
                    saveId3 = "";
                    saveName4 = "";
                    saveId4 = "";
                });
            }

            @Override
            public void setOnZoneSelected(RegionBean regionBean) {
                runOnUiThread(() -> {
                    // The zone callback carries the third level, the city. Its children, from
                    // getDicPubs, are the shooting locations.
                    saveName3 = regionBean.getName();
                    saveId3 = regionBean.getId();
                    saveName4 = "";
                    saveId4 = "";
                    // The picker's choices are rebuilt on the UI thread as well.
                    shootingList = regionBean.getDicPubs();
                    shootingLists = new ArrayList<>();
                    // If the city has no children, shootingLists stays empty and the picker opens
                    // with nothing to choose.
                    if (ToolUtils.isList(shootingList)){
                        for (RegionBean shooting : shootingList) {
                            shootingLists.add(new CommonType(shooting.getName(),shooting.getId()));
                        }
                    }
                });
            }

            @Override
            public void setOnAreaSelected(RegionBean regionBean) {
                runOnUiThread(() -> {
                    // Picking the fourth level completes the path, so all four staged levels are
                    // shown and copied into the committed codes at once.
                    saveName4 = regionBean.getName();
                    saveId4 = regionBean.getId();
                    tv_country.setText(saveName1);
                    tv_province.setText(saveName2);
                    tv_city.setText(saveName3);
                    tv_shooting.setText(saveName4);
                    dicCountryCode = saveId1;
                    dicProvinceCode = saveId2;
                    dicCityCode = saveId3;
                    shootingLocationCode = saveId4;
                });
            }

            @Override
            public void config(int level) {
                // Commits whatever is staged. For example, after picking only a country and a
                // province, the city and shooting fields become empty strings, because the
                // province callback cleared them.
                tv_country.setText(saveName1);
                tv_province.setText(saveName2);
                tv_city.setText(saveName3);
                tv_shooting.setText(saveName4);
                dicCountryCode = saveId1;
                dicProvinceCode = saveId2;
                dicCityCode = saveId3;
                shootingLocationCode = saveId4;
            }

            @Override
            public void clear() {

            }
        });
    }

    @Override
    protected void getData() {
        // The bean supplies the image path, the four current names and their ids. Confirming and
        // creating a new location both read it later.
        data = (AddressByCoordinateBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (data != null) {
            Glide.with(activity).load(data.getPath()).placeholder(R.mipmap.map1).into(iv_icon);
            tv_country.setText(data.getCountryName());
            tv_province.setText(data.getProvinceName());
            tv_city.setText(data.getCityName());
            tv_shooting.setText(data.getShootingName());

            dicCountryCode = data.getCountryId();
            dicProvinceCode = data.getProvinceId();
            dicCityCode = data.getCityId();
            shootingLocationCode = data.getShootingId();
            // The location list is requested only when the picture has no city id yet.
            if (TextUtils.isEmpty(dicCityCode)) {
                mPresenter.listLoc();
            }
        }
        // The region tree is always requested. Its response hides the progress indicator and fills
        // provinceBeans, which the shooting picker needs.
        mPresenter.listLocPubs();
    }

    @Override
    public void listLoc(BaseModel<List<CommonType>> data) {
        shootingListAll = data.getData();
    }

    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> data) {
        showLocationProgress(false, "加载中...");
        // This local variable hides the cityList field; it holds the children of the matched city,
        // which are the shooting locations.
        List<RegionBean> cityList = null;
        provinceBeans = data.getData();
        // The tree is walked by id, matching country, then province, then city. With codes A/B/C,
        // the result is the children of city C under province B under country A. If any level
        // fails to match, cityList stays null.
        for (RegionBean country : provinceBeans) {
            if (country.getId().equals(dicCountryCode)){
                for (RegionBean province : country.getDicPubs()) {
                    if (province.getId().equals(dicProvinceCode)){
                        for (RegionBean city : province.getDicPubs()) {
                            if (city.getId().equals(dicCityCode)){
                                cityList = city.getDicPubs();
                            }
                        }
                    }
                }
            }
        }
        //地区
        if (ToolUtils.isList(cityList) && regionSelectDialog!=null){
            regionSelectDialog.setData(cityList);
        }
        //拍摄地
        shootingLists = new ArrayList<>();
        if (ToolUtils.isList(cityList)){
            for (RegionBean shooting : cityList) {
                shootingLists.add(new CommonType(shooting.getName(),shooting.getId()));
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_country:
            case R.id.tv_province:
            case R.id.tv_city:
                //国省市区
                regionSelectDialog.showDialog();
                break;
            case R.id.tv_clear:
                // Clearing empties only the displayed texts and committed codes; the staged
                // saveName/saveId values are left as they were.
                tv_country.setText("");
                tv_province.setText("");
                tv_city.setText("");
                tv_shooting.setText("");
                dicCountryCode = "";
                dicProvinceCode = "";
                dicCityCode = "";
                shootingLocationCode = "";
                break;
            case R.id.tv_config:
                // Only the country is required; the province, city and shooting codes may be empty
                // when sent.
                if (TextUtils.isEmpty(dicCountryCode)) {
                    ToastUtils.show("请选择图片隶属地区");
                    return;
                }
                showProgress(true);
                Map<String, Object> params = new HashMap<>();
                // The request puts the codes under keys that end in "Name".
                params.put("picId", data.getPicId());
                params.put("shootingLocationName", shootingLocationCode);
                params.put("dicCountryName", dicCountryCode);
                params.put("dicProvinceName", dicProvinceCode);
                params.put("dicCityName", dicCityCode);
                mPresenter.updatePicLocNew(params);
                break;
            case R.id.tv_new:
                // A new shooting location needs a city, so the city name and id are copied into
                // the bean before it is passed on with request code 1002.
                if (TextUtils.isEmpty(dicCityCode)) {
                    ToastUtils.show("请选择省市区");
                    return;
                }
                data.setCountryName(tv_country.getText().toString());
                data.setProvinceName(tv_province.getText().toString());
                data.setCityName(tv_city.getText().toString());
                data.setCityId(dicCityCode);
                startActivityForResult(new Intent(activity, NewShootingActivity.class).putExtra(ContantParmer.DATA, data), 1002);
                break;
            case R.id.tv_shooting:
                // This checks the displayed city text, not dicCityCode, and it also waits until
                // the region tree has loaded.
                if (TextUtils.isEmpty(tv_city.getText().toString())) {
                    ToastUtils.show("请先设置行政区划…");
                    return;
                }
                if (provinceBeans == null) {
                    ToastUtils.show("数据加载中...");
                    return;
                }
                PopUtils.newIntence().showBottomDialog(activity, shootingLists, "拍摄地", 0,
                        new OnSelectListenerImpl<CommonType>() {
                            @Override
                            public void onConfig(CommonType data) {
                                // Picking a shooting place changes only that level; the region
                                // codes stay as they are.
                                tv_shooting.setText(data.getName());
                                shootingLocationCode = data.getId();
                            }

                        });
                break;
        }
    }

    @Override
    public void updatePicLocNew(BaseModel<List<NearbyImageBean>> data) {
        showProgress(false);
        ToastUtils.show(data.getMessage());
        if (data.isSuccess()) {
            // The result holds both the codes and the displayed names; the city name goes under
            // "dicCityCodeName".
            Map<String, Object> map = new HashMap<>();
            map.put("dicCountryCode", dicCountryCode);
            map.put("dicProvinceCode", dicProvinceCode);
            map.put("dicCityCode", dicCityCode);
            map.put("shootingLocationCode", shootingLocationCode);

            map.put("dicCountryName", tv_country.getText().toString());
            map.put("dicProvinceName", tv_province.getText().toString());
            map.put("dicCityCodeName", tv_city.getText().toString());
            map.put("shootingLocationName", tv_shooting.getText().toString());
            Intent intent = new Intent();
            // HashMap is Serializable, which is why the map can be put into the intent as one
            // extra.
            intent.putExtra(ContantParmer.DATA, (Serializable) map);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data, whatever its request code, reloads the tree so a newly
        // created shooting location shows up in shootingLists. The progress shown here is hidden
        // in listLocPubs.
        if (data == null) {
            return;
        }
        showLocationProgress(true, "加载中...");
        mPresenter.listLocPubs();
    }
}
