/*
 * A bottom-sheet dialog that submits one locally picked photo as an entry to a picture match.
 * setMap reads the photo and match data from gameMap, fills the views and asks the server to turn
 * the coordinates into country, province and city ids. Confirming runs three async requests in a
 * chain: a phone and location check, then a multipart upload of the file, then the contribution
 * post that uses the returned picture id. Each request starts only after the previous one
 * succeeds. A single loading dialog is shared across the chain; its message changes at each step,
 * and it is hidden on any failure or at the end.
 */
package com.garvonor.wheretogo.ui.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.activity.PicSetShootingActivity;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.pop.adapter.GamePicTypeDialog2Adapter;
import com.garvonor.wheretogo.ui.upload.UploadFileRequestBody;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be shown with a gameMap that holds "localMedia", "picMatchName", "picMatchId" and
 * "picList", because setMap reads all four while the view is built.
 */
public class Game4Dialog extends Dialog implements View.OnClickListener {
    private ImageView iv_icon;
    private TextView tv_location, tv_picMatchName, tv_address;
    private GamePicTypeDialog2Adapter picTypeAdapter;
    private EditText ed_price, ed_title;
    /**
     * Holds the last text seen by the price watcher; contribute reads the EditText itself, not
     * this field.
     */
    private String price;
    private final Activity activity;
    private String picMatchId;
    private LoadingDialog loadingDialog;
    private Map<String, Object> gameMap;
    /**
     * Converted from the media's raw lon and lat by MapUtlis.getLocation, then sent unchanged in
     * the check, upload, contribution and address requests.
     */
    private double longitude, latitude;
    private String picPath;
    private String createTime;
    private int altitude;
    /**
     * Gets onConfig only after the contribution request succeeds, just after the dialog is
     * dismissed.
     */
    private final OnSelectListener<Object> clickListener;

    public Game4Dialog(Activity context, Map<String, Object> gameMap, final OnSelectListener<Object> clickListener) {
        super(context, R.style.addressDialog);
        this.activity = context;
        this.clickListener = clickListener;
        this.gameMap = gameMap;
    }

    /**
     * Filled either by the address lookup in setMap or by setPicShooting; shootingId and
     * shootingName are set only by setPicShooting, so they stay null unless a shooting spot was
     * chosen.
     */
    private String countryId, provinceId, cityId, shootingId;
    private String countryName, provinceName, cityName, shootingName;
    /**
     * Starts at 0 and is set only to 1, never back to 0, so once a spot with a country name has
     * been applied it stays 1 for this dialog.
     */
    private int type;//0 用户没有选择拍摄地，1用户已选择拍摄地


    /**
     * setContentView must come before initView, since every findViewById there depends on the
     * inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game2);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView();
    }

    /**
     * The adapter has to exist before setMap runs, because setMap passes the type list to it.
     * initEdit and setMap are therefore called last.
     */
    private void initView() {
        iv_icon = findViewById(R.id.iv_icon);
        tv_address = findViewById(R.id.tv_address);
        tv_location = findViewById(R.id.tv_location);
        ed_price = findViewById(R.id.ed_price);
        ed_title = findViewById(R.id.ed_title);
        tv_picMatchName = findViewById(R.id.tv_picMatchName);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_map_location).setOnClickListener(this);
        findViewById(R.id.tv_setShooting).setOnClickListener(this);

        iv_icon.setOnClickListener(this);
        LinearLayout ll_pop_lay = findViewById(R.id.ll_pop_lay);
        ViewGroup.LayoutParams layoutParams = ll_pop_lay.getLayoutParams();
        // The sheet takes 90% of the screen height; on a 2000 px tall screen, for example, the
        // height is set to 1800 px.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.9);
        ll_pop_lay.setLayoutParams(layoutParams);
        RecyclerView recyclePicType = findViewById(R.id.recyclePicType);
        recyclePicType.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclePicType.setAdapter(picTypeAdapter = new GamePicTypeDialog2Adapter(activity,new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // A click only marks the chosen type; config later reads it back through getSelect
                // and refuses to go on while it is null.
                picTypeAdapter.setChose(position);
            }
        }));

        initEdit();
        setMap();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_config:
                config();
                break;
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.iv_icon:
                // Previews the same local file that uploadPic will send.
                PhotoUtils.showPic(activity, 0, ToolUtils.getPicData(picPath));
                break;
            case R.id.tv_map_location://地图上看位置
                activity.startActivity(new Intent(activity, DaDianLookActivity.class)
                        .putExtra(ContantParmer.TYPE, 7).putExtra(ContantParmer.DATA, new LatLngBean(latitude, longitude)));
                break;
            case R.id.tv_setShooting://设置拍摄点
                AddressByCoordinateBean addressBean = new AddressByCoordinateBean();
                addressBean.setLat(latitude);
                addressBean.setLon(longitude);
                addressBean.setCountryName(countryName);
                addressBean.setProvinceName(provinceName);
                addressBean.setCityName(cityName);
                addressBean.setShootingName(shootingName);
                addressBean.setPath(picPath);
                // The result for request code 1018 is delivered to the host activity, not to this
                // dialog; setPicShooting is the entry point for applying it here.
                activity.startActivityForResult(new Intent(activity, PicSetShootingActivity.class).putExtra(ContantParmer.DATA, addressBean), 1018);
                break;
        }
    }

    /**
     * Step one of the submit chain. The loading dialog stays visible on success because uploadPic
     * only changes its message, so the user sees one continuous progress view.
     */
    private void config() {
        if (picTypeAdapter.getSelect() == null) {
            ToastUtils.show("请选择图片类型");
            return;
        }
        showLoading(true, "验证中...");
        Map<String, Object> map = new HashMap<>();
        map.put("picMatchId", picMatchId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("altitude", altitude);
        map.put("phoneBrand", android.os.Build.BRAND);
        map.put("phoneBrandType", android.os.Build.MODEL);
        map.put("shootingTime", createTime);
        HttpUtil.getIntence().create().communityPicMatchPhoneJudge(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel body = response.body();
                if (body != null && body.isSuccess()) {
                    uploadPic();
                } else {
                    showLoading(false, "");
                    // A null body means an HTTP-level failure, so the response's status message is
                    // shown instead of a server message.
                    ToastUtils.show(body != null ? body.getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                showLoading(false, "");
                ToastUtils.show(t.getMessage());
            }
        });
    }

    /**
     * Step two. This metadata map differs from the check's map: it has no picMatchId and adds type
     * 0 and isOpen 1. It is carried inside UploadInfo so the same map is sent as the request's
     * fields.
     */
    private void uploadPic() {

        showLoading(true, "上传图片(1/1)...");
        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("isOpen", 1);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("altitude", altitude);
        map.put("phoneBrand", android.os.Build.BRAND);
        map.put("phoneBrandType", android.os.Build.MODEL);
        map.put("shootingTime", createTime);
        File file = new File(picPath);


        UploadInfo info = new UploadInfo();
        info.setFilePath(file.getPath());
        info.setFileName(file.getName());
        info.setTotal(file.length());
        info.setMap(map);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // UploadFileRequestBody is built from both the file and the info that holds its name and
        // total length.
        UploadFileRequestBody requestBody = new UploadFileRequestBody(file, info);
        builder.addFormDataPart("file", file.getName(), requestBody);
        // Only the parts are taken from the built body, since the upload call receives them as a
        // list next to the field map.
        List<MultipartBody.Part> parts = builder.build().parts();

        HttpUtil.getIntence().create().uploadFiles(ContantParmer.getSessionId(), info.getMap(), parts).enqueue(new Callback<BaseModel<UploadInfo>>() {
            @Override
            public void onResponse(Call<BaseModel<UploadInfo>> call, Response<BaseModel<UploadInfo>> response) {
                BaseModel<UploadInfo> body = response.body();
                // A success without data is treated as a failure, because the next step cannot run
                // without the picId.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    showLoading(false, "");
                    ToastUtils.show(body != null ? body.getMessage() : response.message());
                    return;
                }
                UploadInfo uploadInfo = body.getData();
                int picId = uploadInfo.getPicId();
                contribute(picId);
            }

            @Override
            public void onFailure(Call<BaseModel<UploadInfo>> call, Throwable t) {
                // Only hides the loading dialog; unlike the other steps, no message is shown here.
                showLoading(false, "");

            }
        });
    }

    /**
     * Step three. The picture type comes from the adapter selection that config checked. The title
     * and price are read as raw text from the fields, so an untouched title is sent as an empty
     * string. Location ids can still be null if the address lookup failed and no shooting spot was
     * set.
     */
    private void contribute(int picId) {
        showLoading(true, "正在投稿...");
        Map<String, Object> map = new HashMap<>();
        map.put("picMatchId", picMatchId);
        map.put("picTypeId", picTypeAdapter.getSelect().getId());
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("picId", picId);
        map.put("picTitle", ed_title.getText().toString());
        map.put("price", ed_price.getText().toString());
        map.put("dicCountryId", countryId);
        map.put("dicProvinceId", provinceId);
        map.put("dicCityId", cityId);
        map.put("shootingLocationId", shootingId);
        map.put("type", type);

        HttpUtil.getIntence().create().addPhoneMatchContribution(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // The loading dialog is hidden before the body is checked, so every outcome of the
                // final step clears it.
                showLoading(false, "");
                BaseModel body = response.body();
                if (body == null) {
                    ToastUtils.show(response.message());
                    return;
                }
                if (body.isSuccess()) {
                    ToastUtils.show(body.getMessage());
                    // Dismissing first and then calling onConfig lets the caller react after the
                    // sheet is already closed.
                    dismiss();
                    clickListener.onConfig();
                } else {
                    ToastUtils.show(body.getMessage());
                }
            }


            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                showLoading(false, "");
                ToastUtils.show(t.getMessage());
            }
        });
    }


    /**
     * Reads the photo and match data out of gameMap, then starts a reverse address lookup. When
     * the lookup answer arrives, it writes the country, province and city fields whatever
     * setPicShooting may already have set, and leaves shootingName, shootingId and type untouched.
     */
    public void setMap() {
        LocalMedia localMedia = (LocalMedia) gameMap.get("localMedia");

        picPath = localMedia.getPath();
        createTime = localMedia.getCreateTime();
        altitude = localMedia.getAltitude();

        Glide.with(activity).load(localMedia.getPath()).placeholder(R.mipmap.map1).into(iv_icon);
        longitude = MapUtlis.getLocation(localMedia.getLon());
        latitude = MapUtlis.getLocation(localMedia.getLat());
        // Shows longitude first and then latitude, separated by two spaces, after the conversion.
        tv_location.setText(longitude + "  " + latitude);

        String picMatchName = (String) gameMap.get("picMatchName");
        picMatchId = (String) gameMap.get("picMatchId");
        tv_picMatchName.setText(picMatchName);

        List picList = (List) gameMap.get("picList");
        picTypeAdapter.setData(picList);


        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        HttpUtil.getIntence().create().getAddressByCoordinate(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<AddressByCoordinateBean>>() {
            @Override
            public void onResponse(Call<BaseModel<AddressByCoordinateBean>> call, Response<BaseModel<AddressByCoordinateBean>> response) {
                // On a failed or unsuccessful lookup the ids stay null and the address view keeps
                // its layout text; onFailure does nothing.
                if (response.body() != null && response.body().isSuccess()) {
                    AddressByCoordinateBean data = response.body().getData();

                    countryId = data.getCountryId();
                    provinceId = data.getProvinceId();
                    cityId = data.getCityId();

                    countryName = data.getCountryName();
                    provinceName = data.getProvinceName();
                    cityName = data.getCityName();

                    tv_address.setText(data.getCountryName() + "-" + data.getProvinceName() + "-" + data.getCityName());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<AddressByCoordinateBean>> call, Throwable t) {
            }
        });

    }

    /**
     * Applies a shooting spot chosen on the spot-setting screen, using keys that differ from the
     * lookup bean ("dicCityCodeName", "dicCityCode" and others). Any missing name appears as
     * "null" in the four-part address, because of string concatenation.
     */
    public void setPicShooting(Map<String, Object> tag) {

        countryName = (String) tag.get("dicCountryName");
        provinceName = (String) tag.get("dicProvinceName");
        cityName = (String) tag.get("dicCityCodeName");
        shootingName = (String) tag.get("shootingLocationName");
        tv_address.setText(countryName + "-" + provinceName + "-" + cityName + "-" + shootingName);

        countryId = (String) tag.get("dicCountryCode");
        provinceId = (String) tag.get("dicProvinceCode");
        cityId = (String) tag.get("dicCityCode");
        shootingId = (String) tag.get("shootingLocationCode");

        // type becomes 1 only when a country name came back, so a result without a country keeps
        // the contribution at type 0.
        if (!TextUtils.isEmpty(countryName)) {
            type = 1;
        }
    }

    /**
     * Normalizes the price field while the user types. Each setText inside afterTextChanged fires
     * this watcher again with the new text, which then passes the checks and ends the recursion.
     */
    private void initEdit() {
        ed_price = findViewById(R.id.ed_price);
        ed_title = findViewById(R.id.ed_title);
        ed_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                price = s.toString();

                // An empty field becomes "0" with the cursor after it, so the price is never sent
                // empty.
                if (TextUtils.isEmpty(price)) {
                    ed_price.setText("0");
                    ed_price.setSelection(1);
                    return;
                }
                // Leading zeros are stripped: "007" becomes "7", and "0123" becomes "123" with the
                // cursor placed after the first digit. "00" trims to "", which re-enters the
                // watcher and is turned into "0" by the empty case.
                if (price.length() > 1 && price.startsWith("0")) {
                    String trimmed = price.replaceFirst("^0+", "");
                    ed_price.setText(trimmed);
                    ed_price.setSelection(1);
                    return;
                }
                // Values above 500 are reset to "0" with a hint. For example, "501" is cleared,
                // while "500" is kept.
                if (ToolUtils.getIntValue(price) > 500) {
                    ed_price.setText("0");
                    ed_price.setSelection(1);
                    ToastUtils.show("0~500允许使用");
                    return;
                }

            }
        });
    }

    /**
     * Keeps at most one loading dialog through the loadingDialog reference. The first show call
     * creates it and adds it through the activity's fragment manager. Later show calls only change
     * its message, and a hide call dismisses it and clears the reference.
     */
    public void showLoading(boolean isLoading, String msg) {
        if (isLoading) {
            if (loadingDialog == null) {
                // Touches outside can cancel this dialog; the onCancle callback clears the
                // reference so the next show call builds a new one.
                loadingDialog = new LoadingDialog().setOnTouchOutside(true);
                loadingDialog.setHintMsg(msg);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                // The transaction is committed allowing state loss, so showing the loader while
                // the activity is saving state does not throw.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(msg);
            }
        } else {
            if (loadingDialog != null) {
                // The reference is cleared after dismissing, so the next step of the chain creates
                // a fresh dialog instead of updating one that has already been dismissed.
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }
}
