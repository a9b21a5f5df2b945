/*
 * Lets the user create a shop record from several inputs: a title, an address, a contact name and
 * a mobile number, a category and a coordinate. The category comes from an inline grid or from a
 * bottom dialog listing more categories, and the coordinate is picked on a separate location
 * screen. Category lists are requested through the presenter with "3" for the inline grid and "2"
 * for the dialog, and the shared showMore flag decides where each listShopkeeperType response
 * goes. A returned coordinate triggers a region lookup, and the most specific region id found
 * becomes locationId. add validates the inputs and calls addShopInfo; on success the activity
 * posts a SHOP_ADD event, sets RESULT_OK and finishes.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Dialog;
import android.content.Intent;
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
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.LookMapDialog;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeAdapter;
import com.garvonor.wheretogo.ui.travel.adapter.TravelAddTypeMoreAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopAddActivity extends BaseMVPActivity {

    /**
     * Request code for the location screen; onActivityResult does not compare it, so any returning
     * intent that carries a MapLocationBean under ContantParmer.DATA is applied.
     */
    private static final int DATA_LOCATION = 101;

    /**
     * Read from the launching intent, defaulting to 0; any nonzero value makes a successful add
     * also open ShopEditsActivity for the new shop.
     */
    private int type;
    /**
     * Created on the first dialog-list response; whether it exists decides if tapping tv_type_more
     * fetches the list or only shows the dialog again.
     */
    private Dialog moreDialog;
    /**
     * Belongs to the dialog layout, so it stays null until showMoreList has run; typeAdd is
     * reachable only from that dialog.
     */
    private EditText ed_type;
    private EditText ed_title, ed_address, ed_shopContacts, ed_contactsMobile;
    private TextView tv_locName, tv_location;
    /**
     * Both start at 0, and a 0 in either one is treated as not yet located by the map preview and
     * by add.
     */
    private double longitude, latitude;
    private int altitude;
    /**
     * Stays null until a region lookup returns a non-empty id, and is sent as it is with add.
     */
    private String locationId;
    private TextView tv_type_more, tv_type_msg;
    private TravelAddTypeAdapter typeAdapter;
    private TravelAddTypeMoreAdapter moreAdapter;
    private LookMapDialog mapDialog;
    /**
     * True routes the next category response to the dialog adapter, false routes it to the inline
     * grid.
     */
    private boolean showMore;
    /**
     * Id of the selected category from either adapter; selecting in one adapter clears the other's
     * selection, so only one shows as chosen.
     */
    private String shopkeeperTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_add;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("院馆店家添加");
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);

        ed_title = findViewById(R.id.ed_title);
        tv_locName = findViewById(R.id.tv_locName);
        tv_location = findViewById(R.id.tv_location);
        tv_type_more = findViewById(R.id.tv_type_more);
        tv_type_more.setOnClickListener(this);
        tv_type_msg = findViewById(R.id.tv_type_msg);
        ed_address = findViewById(R.id.ed_address);
        ed_shopContacts = findViewById(R.id.ed_shopContacts);
        ed_contactsMobile = findViewById(R.id.ed_contactsMobile);

        RecyclerView recycle_type = findViewById(R.id.recycle_type);
        recycle_type.setLayoutManager(new GridLayoutManager(activity, 3));
        recycle_type.setAdapter(typeAdapter = new TravelAddTypeAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View view, int position) {
                // moreAdapter is null until the dialog has been built, so the dialog selection is
                // cleared only if it exists.
                if (moreAdapter != null) {
                    moreAdapter.setChose(-1);
                }
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.white));
                typeAdapter.setChose(position);
                shopkeeperTypeId = typeAdapter.getChoseData(position).getId();
                tv_type_msg.setText(typeAdapter.getChoseData(position).getName());
            }
        }));

        findViewById(R.id.btn_hint).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_loc_setting).setOnClickListener(this);
        findViewById(R.id.btn_map_look).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Reset before requesting so this response fills the inline grid rather than the dialog.
        showMore = false;
        mPresenter.listShopkeeperType("3");
    }

    @Override
    public void listShopkeeperType(BaseModel<List<PicTypesBean>> baseModel) {
        if (!showMore) {
            typeAdapter.setData(baseModel.getData());
        } else {
            // The first dialog-list response builds the dialog; later responses, such as the
            // reload after adding a type, refresh the existing adapter, so the dialog is built
            // only once.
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
            case R.id.btn_hint: // 提示信息
                PopUtils.newIntence().showMessageDialogs(activity, "1.店家院馆名称限制州地市内不得重名。\n" +
                        "2.店家院馆可以是文博院馆、艺术中心，可以是摄影工作室，即可以是服务于摄影与旅游的各类店家。店家院馆可自定义分类；\n" +
                        "3.未设置行政区划时无法在行政区域检索，未定位时地图无法显示。注意行政区划对应定位自动解析，不允许输入设置；\n" +
                        "4.设立者即为该店家院馆的首推者。", null);
                break;
            case R.id.btn_add: // 新建
                add();
                break;
            case R.id.btn_loc_setting: // 定位设置
                // Passes the current coordinates so the location screen can start from them;
                // before any location is set all three are 0.
                MapLocationBean mapLocationBean = new MapLocationBean();
                mapLocationBean.setLat(latitude);
                mapLocationBean.setLon(longitude);
                mapLocationBean.setAltitude(altitude);
                startActivityForResult(new Intent(activity, ShopLocationSettingActivity.class).putExtra(ContantParmer.DATA, mapLocationBean),
                        DATA_LOCATION);
                break;
            case R.id.btn_map_look:
                // A 0 in either coordinate counts as no location, so the preview is refused.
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
                // On the first tap, showMore is set and the list is fetched, and the response then
                // builds and shows the dialog; later taps only show it again.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned intent, for example when the location screen finishes without setting a
        // result, the fields keep their old values.
        if (data == null) return;
        MapLocationBean mapLocationBean = (MapLocationBean) data.getSerializableExtra(ContantParmer.DATA);
        if (mapLocationBean != null) {
            // The label shows longitude first and then latitude, joined by a full-width comma.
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
        // Each later non-empty id overwrites the earlier one, so city beats province and province
        // beats country. For example, country "A", province "" and city "C" give "C". If all three
        // are empty, locationId keeps its previous value.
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

    private void add() {
        // 标题
        String title = ed_title.getText().toString();
        // 地址
        String address = ed_address.getText().toString();
        // 联系人
        String shopContacts = ed_shopContacts.getText().toString();
        // 手机
        String mobile = ed_contactsMobile.getText().toString();

        // The title is the only text field that is required; address, contact and mobile may be
        // sent as empty strings.
        if (TextUtils.isEmpty(title)) {
            com.hjq.toast.ToastUtils.show("请输入标题");
            return;
        }

        // A category must be chosen and both coordinates must be nonzero before anything is sent.
        if (TextUtils.isEmpty(shopkeeperTypeId) || latitude == 0 || longitude == 0) {
            com.hjq.toast.ToastUtils.show("请完善信息");
            return;
        }

        // Paired with showLoading(false) at the start of addShopInfo, which runs on both success
        // and failure.
        showLoading(true);
        Map<String, Object> parmer = new HashMap<>();

        parmer.put("shopName", title);
        parmer.put("longitude", longitude);
        parmer.put("latitude", latitude);
        parmer.put("locationId", locationId);
        parmer.put("address", address);
        parmer.put("shopContacts", shopContacts);
        // The area code is always sent as "86"; there is no input field for it.
        parmer.put("contactsMobileArea", "86");
        parmer.put("contactsMobile", mobile);
        parmer.put("shopkeeperTypeId", shopkeeperTypeId);
        parmer.put("altitude", altitude);


        mPresenter.addShopInfo(parmer);
    }

    @Override
    public void addShopInfo(BaseModel<IDBean> s) {
        showLoading(false);
        if (s.isSuccess()) {
            // The new id is converted to a string for the extra; the edit screen starts before
            // this activity finishes.
            if (type != 0) {
                IDBean data = s.getData();
                startActivity(new Intent(activity, ShopEditsActivity.class).putExtra(ContantParmer.ID, String.valueOf(data.getId())));
            }
            // Notifies EventBus listeners that a shop was added; the payload is an empty string.
            EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_ADD, ""));
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            ToastUtils.showShort(activity, s.getMessage());
        }
    }

    /**
     * Sends the dialog's input text to the presenter, which reports back through
     * addShopkeeperType; an empty input only shows a toast.
     */
    private void typeAdd() {
        String trim = ed_type.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            com.hjq.toast.ToastUtils.show("输入分类名称");
            return;
        }
        mPresenter.addShopkeeperType(trim);
    }

    @Override
    public void addShopkeeperType(BaseModel s) {
        // Clears the input and reloads the dialog list; because moreAdapter already exists, the
        // response refreshes it in place instead of building a second dialog.
        ed_type.setText("");
        showMore = true;
        mPresenter.listShopkeeperType("2");
    }

    /**
     * Builds the bottom dialog once from the first dialog-list response and keeps it in moreDialog
     * for reuse.
     */
    public void showMoreList(List<PicTypesBean> list) {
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
                // Mirrors the grid click: it clears the grid selection and recolours tv_type_more
                // with R.color.read to show that the choice came from the dialog.
                typeAdapter.setChose(-1);
                tv_type_more.setTextColor(ToolUtils.showColor(activity, R.color.read));
                moreAdapter.setChose(position);
                shopkeeperTypeId = moreAdapter.getChoseData(position).getId();
                tv_type_msg.setText(moreAdapter.getChoseData(position).getName());
            }
        }));
        // The adapter gets this first list directly; later lists reach it through
        // listShopkeeperType.
        moreAdapter.setData(list);

        inflate.findViewById(R.id.tv_type_add).setOnClickListener(v -> {
            typeAdd();
        });
        // Confirm and cancel both only dismiss the dialog; the selection was already stored when
        // the item was clicked, so cancelling does not undo it.
        inflate.findViewById(R.id.tv_config).setOnClickListener(v -> {
            moreDialog.dismiss();
        });
        inflate.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            moreDialog.dismiss();
        });
        moreDialog.setContentView(inflate);

        // The window fills the screen, anchored at the bottom and using the mapDialogAnim
        // animation; these attributes are applied after setContentView and before show.
        Window window = moreDialog.getWindow();
        window.setWindowAnimations(R.style.mapDialogAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        moreDialog.show();
    }
}
