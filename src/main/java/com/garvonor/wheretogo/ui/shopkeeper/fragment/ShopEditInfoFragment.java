/*
 * Loads a shop into an edit form and lets the user change its shop type, from an inline grid or a
 * larger grid in a bottom dialog, and its location, through ShopLocationSettingActivity followed
 * by a reverse lookup of the region. The form's state is kept in fields shared by these paths:
 * shopkeeperTypeId, the coordinates and locationId. save then sends them to the presenter. The
 * showMore flag routes each type-list response to the grid that asked for it. setInfoData needs
 * the views found in initViews, so a shop handed in earlier is only stored and is shown once
 * initViews runs.
 */
package com.garvonor.wheretogo.ui.shopkeeper.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.LookMapDialog;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.shopkeeper.ShopLocationSettingActivity;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeAdapter;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeMoreAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop information tab of ShopEditsActivity: the same form as ShopAddActivity, filled from
 * the shop, saved with updateShopInfo, or the shop deleted. A save sends event 5009, on which the
 * activity reloads the shop and hands it back through setData.
 */
public class ShopEditInfoFragment extends BaseMVPFragment {

    /**
     * onActivityResult does not compare this code; it reads any result that carries a
     * MapLocationBean under ContantParmer.DATA.
     */
    private static final int DATA_LOCATION = 101;

    private ShopBean shopBean;
    private Dialog moreDialog;
    private EditText ed_type;
    private EditText ed_title, ed_address, ed_shopContacts, ed_contactsMobile;
    private TextView tv_locName, tv_location;
    private double longitude, latitude;
    /**
     * Starts at 0 and is set only by a location result, because setInfoData does not fill it; save
     * sends whichever value it holds.
     */
    private int altitude;
    /**
     * Region id sent on save: taken from the shop, then replaced by the reverse lookup after a
     * location change.
     */
    private String locationId;
    private TextView tv_type_more, tv_type_msg;
    private TravelAddTypeAdapter typeAdapter;
    private TravelAddTypeMoreAdapter moreAdapter;
    private LookMapDialog mapDialog;
    private boolean showMore;
    /**
     * The single chosen type, from the shop or from either grid; save refuses an empty one.
     */
    private String shopkeeperTypeId;

    public static ShopEditInfoFragment newInstance(Bundle bundle) {
        ShopEditInfoFragment fragment = new ShopEditInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_edit_info;
    }

    @Override
    public void initViews() {
        // setData may already have stored a newer shop, and that shop is kept instead of the
        // argument.
        if (shopBean == null) {
            shopBean = (ShopBean) getArguments().getSerializable(ContantParmer.DATA);
        }
        ed_title = findView(R.id.ed_title);
        tv_locName = findView(R.id.tv_locName);
        tv_location = findView(R.id.tv_location);
        tv_type_more = findView(R.id.tv_type_more);
        tv_type_more.setOnClickListener(this);
        tv_type_msg = findView(R.id.tv_type_msg);
        ed_address = findView(R.id.ed_address);
        ed_shopContacts = findView(R.id.ed_shopContacts);
        ed_contactsMobile = findView(R.id.ed_contactsMobile);

        RecyclerView recycle_type = findView(R.id.recycle_type);
        recycle_type.setLayoutManager(new GridLayoutManager(activity, 3));
        recycle_type.setAdapter(typeAdapter = new TravelAddTypeAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View view, int position) {
                // Selections in the two grids are mutually exclusive, so shopkeeperTypeId always
                // reflects a single pick.
                if (moreAdapter != null) {
                    moreAdapter.setChose(-1);
                }
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.white));
                typeAdapter.setChose(position);
                shopkeeperTypeId = typeAdapter.getChoseData(position).getId();
                tv_type_msg.setText(typeAdapter.getChoseData(position).getName());
            }
        }));

        findView(R.id.btn_save).setOnClickListener(this);
        findView(R.id.btn_del).setOnClickListener(this);
        findView(R.id.btn_loc_setting).setOnClickListener(this);
        findView(R.id.btn_map_look).setOnClickListener(this);
        // Runs after every view is found, since it writes to them. If the type list has not
        // arrived yet, listShopkeeperType marks the shop's type later.
        setInfoData();
        // Requested here rather than in initData, which runs only for pages shown through
        // setUserVisibleHint, not for the show/hide tabs of ShopEditsActivity.
        showMore = false;
        // Cleared first so that this response fills the inline grid.
        mPresenter.listShopkeeperType("3");
    }

    @Override
    public void initData() {
    }

    /**
     * Called by ShopEditsActivity with the shop reloaded after event 5009.
     */
    public void setData(ShopBean shopBean) {
        // Before initViews this only stores the shop, because setInfoData returns while ed_title
        // is still null.
        this.shopBean = shopBean;
        setInfoData();
    }

    private void setInfoData() {
        // ed_title being null means initViews has not run yet.
        if (shopBean == null || ed_title == null) {
            return;
        }
        ed_title.setText(shopBean.getShopName());
        ed_address.setText(shopBean.getAddress());
        ed_shopContacts.setText(shopBean.getShopContacts());
        ed_contactsMobile.setText(shopBean.getContactsMobile());
        tv_locName.setText(shopBean.getLocName());
        longitude = shopBean.getLongitude();
        latitude = shopBean.getLatitude();
        // Longitude comes first, joined by a full-width comma, e.g. "116.4，39.9". onActivityResult
        // uses the same order.
        tv_location.setText(longitude + "，" + latitude);
        locationId = shopBean.getLocationId();
        shopkeeperTypeId = shopBean.getShopkeeperTypeId();
        tv_type_msg.setText(shopBean.getShopkeeperTypeName());
        // Marks the shop's type in the inline grid when the list is already there.
        if (ToolUtils.isList(typeAdapter.getData()) && !TextUtils.isEmpty(shopkeeperTypeId)) {
            typeAdapter.setChoseId(shopkeeperTypeId);
        }
    }

    @Override
    public void listShopkeeperType(BaseModel<List<PicTypesBean>> baseModel) {
        // The same callback serves two lists: showMore decides whether the result fills the inline
        // grid ("3") or the dialog grid ("2").
        if (!showMore) {
            // setData replaces the whole list, so the shop's type is marked again afterwards.
            typeAdapter.setData(baseModel.getData());
            if (ToolUtils.isList(baseModel.getData()) && !TextUtils.isEmpty(shopkeeperTypeId)) {
                typeAdapter.setChoseId(shopkeeperTypeId);
            }
        } else {
            // The first "2" response builds the dialog. Later ones, after a type is added, only
            // refresh its adapter.
            if (moreAdapter == null) {
                showMoreList(baseModel.getData());
            } else {
                moreAdapter.setData(baseModel.getData());
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save: // 保存
                save();
                break;
            case R.id.btn_del: // 删除
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除店家院馆？删除后无法恢复！", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        // The shop id comes from shopBean, so a delete needs a shop to have been
                        // loaded.
                        mPresenter.deleteShopInfo(shopBean.getId());
                    }
                });
                break;
            case R.id.btn_loc_setting: // 定位设置
                // The current coordinates are passed so the settings screen opens at the shop's
                // position.
                MapLocationBean mapLocationBean = new MapLocationBean();
                mapLocationBean.setLat(latitude);
                mapLocationBean.setLon(longitude);
                mapLocationBean.setAltitude(altitude);
                startActivityForResult(new Intent(activity, ShopLocationSettingActivity.class).putExtra(ContantParmer.DATA, mapLocationBean),
                        DATA_LOCATION);
                break;
            case R.id.btn_map_look:
                // Either coordinate being exactly 0 counts as not located; save applies the same
                // rule.
                if (latitude == 0 || longitude == 0) {
                    ToastUtils.showShort(activity, "先定位后再查看");
                } else {
                    if (mapDialog == null) {
                        mapDialog = new LookMapDialog(activity);
                    }
                    mapDialog.show();
                    mapDialog.setLatLngData(new LatLng(latitude, longitude));
                }
                break;
            case R.id.tv_type_more: // 店家隶属分类
                // The first tap fetches the list and the callback builds the dialog. Later taps
                // reopen that dialog without fetching again.
                if (moreDialog == null) {
                    showMore = true;
                    mPresenter.listShopkeeperType("2");
                } else {
                    moreDialog.show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data comes back when the settings screen is left without a result. The result code is
        // not checked.
        if (data == null) return;
        MapLocationBean mapLocationBean = (MapLocationBean) data.getSerializableExtra(ContantParmer.DATA);
        if (mapLocationBean != null) {
            // The coordinates update at once, while locationId and the place name wait for
            // getAddressByCoordinate.
            tv_location.setText(mapLocationBean.getLon() + "，" + mapLocationBean.getLat());
            longitude = mapLocationBean.getLon();
            latitude = mapLocationBean.getLat();
            altitude = mapLocationBean.getAltitude();
            //获取坐标对应地址
            Map<String, Object> parmer = new HashMap<>();
            parmer.put("longitude", longitude);
            parmer.put("latitude", latitude);
            mPresenter.getAddressByCoordinate(parmer);
        }
    }

    @Override
    public void getAddressByCoordinate(BaseModel<AddressByCoordinateBean> baseModel) {
        AddressByCoordinateBean address = baseModel.getData();
        if (address == null) return;
        // The most specific non-empty id wins: country, then province, then city.
        if (!TextUtils.isEmpty(address.getCountryId())) {
            locationId = address.getCountryId();
        }
        if (!TextUtils.isEmpty(address.getProvinceId())) {
            locationId = address.getProvinceId();
        }
        if (!TextUtils.isEmpty(address.getCityId())) {
            locationId = address.getCityId();
        }
        tv_locName.setText(address.getCountryName() + "-" + address.getProvinceName() + "-" + address.getCityName());
    }

    private void save() {
        String title = ed_title.getText().toString();
        String address = ed_address.getText().toString();
        String shopContacts = ed_shopContacts.getText().toString();
        String mobile = ed_contactsMobile.getText().toString();

        if (TextUtils.isEmpty(title)) {
            com.hjq.toast.ToastUtils.show("请输入标题");
            return;
        }
        // The title is checked first, so an empty title shows its own message even when the type
        // or location is missing too.
        if (TextUtils.isEmpty(shopkeeperTypeId) || latitude == 0 || longitude == 0) {
            com.hjq.toast.ToastUtils.show("请完善信息");
            return;
        }

        showLoading(true);
        Map<String, Object> parmer = new HashMap<>();
        parmer.put("id", shopBean.getId());
        parmer.put("shopName", title);
        parmer.put("longitude", longitude);
        parmer.put("latitude", latitude);
        parmer.put("locationId", locationId);
        parmer.put("address", address);
        parmer.put("shopContacts", shopContacts);
        // The area code is always sent as "86"; only the number comes from the form.
        parmer.put("contactsMobileArea", "86");
        parmer.put("contactsMobile", mobile);
        parmer.put("shopkeeperTypeId", shopkeeperTypeId);
        parmer.put("altitude", altitude);
        mPresenter.updateShopInfo(parmer);
    }

    @Override
    public void updateShopInfo(BaseModel baseModel) {
        showLoading(false);
        // The server message is shown whether the update succeeded or not.
        if (baseModel.isSuccess()) {
            // Event 5009 makes ShopEditsActivity reload the shop.
            EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_DATA, ""));
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    @Override
    public void deleteShopInfo(BaseModel baseModel) {
        showLoading(false);
        ToastUtils.showShort(activity, baseModel.getMessage());
        if (baseModel.isSuccess()) {
            // Event 313 reloads the shop lists; the result Intent makes MyShopFragment reload too.
            EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_DEL, ""));
            // RESULT_OK tells the opener that the shop is gone before this screen closes.
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }

    private void typeAdd() {
        // ed_type exists only once showMoreList has built the dialog, and this is reached only
        // from that dialog's add button.
        String trim = ed_type.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            com.hjq.toast.ToastUtils.show("输入分类名称");
            return;
        }
        // On the response, addShopkeeperType clears the input and reloads the "2" list.
        mPresenter.addShopkeeperType(trim);
    }

    @Override
    public void addShopkeeperType(BaseModel s) {
        ed_type.setText("");
        // moreAdapter already exists at this point, so the reloaded list goes through
        // moreAdapter.setData and no second dialog is built.
        showMore = true;
        mPresenter.listShopkeeperType("2");
    }

    public void showMoreList(List<PicTypesBean> list) {
        // Built once. This is where moreDialog, ed_type and moreAdapter get their values, so
        // typeAdd and the later tv_type_more taps depend on it.
        moreDialog = new Dialog(activity, R.style.dialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_more_type_list_new, null);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        ed_type = inflate.findViewById(R.id.ed_type);
        tv_name.setText("店家隶属分类");

        RecyclerView recycle = inflate.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        recycle.setAdapter(moreAdapter = new TravelAddTypeMoreAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // This pairs with the inline grid's handler, which clears this grid the same way,
                // so only one grid holds a pick.
                typeAdapter.setChose(-1);
                // The more button takes the read colour while its dialog holds the pick; the
                // inline handler sets it back to white.
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.read));
                moreAdapter.setChose(position);
                shopkeeperTypeId = moreAdapter.getChoseData(position).getId();
                tv_type_msg.setText(moreAdapter.getChoseData(position).getName());
            }
        }));
        moreAdapter.setData(list);

        inflate.findViewById(R.id.tv_type_add).setOnClickListener(v -> typeAdd());
        // Confirm and cancel both only dismiss the dialog, because the pick was already stored
        // when it was tapped.
        inflate.findViewById(R.id.tv_config).setOnClickListener(v -> moreDialog.dismiss());
        inflate.findViewById(R.id.iv_cancel).setOnClickListener(v -> moreDialog.dismiss());
        moreDialog.setContentView(inflate);

        Window window = moreDialog.getWindow();
        window.setWindowAnimations(R.style.mapDialogAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Anchored to the bottom and sized to fill the whole window.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        moreDialog.show();
    }
}
