/*
 * A bottom-sheet dialog that gathers one photo-contest entry and submits it. The host feeds it
 * data through public setters: setMap supplies the photo and coordinates, setGameDetails supplies
 * picture types, and setAddress or setPicShooting supplies the location. These setters touch views
 * and the adapter created in onCreate, so they only work after the dialog has been shown.
 * Confirming runs three chained requests: a phone-judge check, a multipart upload of the photo,
 * then the contribution carrying the returned picId. One shared loading dialog stays up across the
 * chain and is hidden on every exit path.
 */
package com.garvonor.wheretogo.ui.pop;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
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
import com.garvonor.wheretogo.bean.GameDetailsBean;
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
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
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

public class Game2Dialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final OnSelectListener<Object> clickListener;
    private LoadingDialog loadingDialog;
    private GamePicTypeDialog2Adapter picTypeAdapter;
    private EditText ed_price, ed_title;
    private ImageView iv_icon;
    private TextView tv_address, tv_location, tv_picMatchName;
    /**
     * Location names and ids come from setAddress or setPicShooting, and picPath and picMatchId
     * come from setMap; all are read later when building the requests. price mirrors the price
     * field, but contribute reads the EditText directly.
     */
    private String countryName, provinceName, cityName, shootingName, price, picPath, countryId, provinceId, cityId, shootingId, picMatchId;
    private double longitude, latitude;
    /**
     * type stays 0 unless setPicShooting receives a non-empty country name, which sets it to 1; it
     * is sent as "type" in the contribution. altitude comes from the picked media and is only sent
     * with the upload.
     */
    private int altitude, type;

    public Game2Dialog(Activity context, OnSelectListener<Object> clickListener) {
        super(context, R.style.addressDialog);
        this.activity = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game2);
        Window window = getWindow();
        // Bottom gravity with MATCH_PARENT width lets the dialog slide up as a full-width sheet
        // using the dialogAnim animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView();
    }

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
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        // The panel is fixed at 90% of the screen height, so a 2000 px screen gives an 1800 px
        // panel.
        layoutParams.height = (int) (screenHeight * 0.9);
        ll_pop_lay.setLayoutParams(layoutParams);
        RecyclerView recyclePicType = findViewById(R.id.recyclePicType);
        recyclePicType.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Tapping a type marks that position as chosen; config later reads it back through
        // getSelect.
        picTypeAdapter = new GamePicTypeDialog2Adapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                picTypeAdapter.setChose(position);
            }
        });
        recyclePicType.setAdapter(picTypeAdapter);
        // initEdit looks up the two EditTexts again; the lookup returns the same views assigned
        // just above.
        initEdit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_config:
                config();
                break;
            case R.id.tv_map_location:
                // Opens the map screen in mode 7 at the current coordinates. No result is
                // requested, so nothing returns to this dialog.
                Intent intent = new Intent(activity, DaDianLookActivity.class);
                intent.putExtra(ContantParmer.TYPE, 7);
                intent.putExtra(ContantParmer.DATA, new LatLngBean(latitude, longitude));
                activity.startActivity(intent);
                break;
            case R.id.tv_setShooting:
                AddressByCoordinateBean bean = new AddressByCoordinateBean();
                bean.setLat(latitude);
                bean.setLon(longitude);
                bean.setCountryName(countryName);
                bean.setProvinceName(provinceName);
                bean.setCityName(cityName);
                bean.setShootingName(shootingName);
                bean.setPath(picPath);
                Intent intent1 = new Intent(activity, PicSetShootingActivity.class).putExtra(ContantParmer.DATA, bean);
                // The result with request code 1018 goes to the activity's onActivityResult, not
                // to this dialog. setPicShooting is the method here that accepts a
                // shooting-location map.
                activity.startActivityForResult(intent1, 1018);
                break;
        }
    }

    private void config() {
        // The picture type is the only field checked before anything is sent. Title, price and
        // location go out as they are.
        if (picTypeAdapter.getSelect() == null) {
            ToastUtils.show("请选择图片类型");
            return;
        }
        // From here the loading dialog stays visible through the judge, upload and contribute
        // steps. Each failure branch hides it, and contribute hides it at the end.
        showLoading(true, "验证中...");
        Map<String, Object> map = new HashMap<>();
        map.put("picMatchId", picMatchId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("phoneBrand", Build.BRAND);
        map.put("phoneBrandType", Build.MODEL);
        map.put("shootingTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        // The judge request sends the match id, coordinates, device brand and model, and the
        // current time. Only a successful result moves on to uploadPic.
        HttpUtil.getIntence().create().communityPicMatchPhoneJudge(ContantParmer.getSessionId(),map).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                // A null body comes back for a non-2xx response or one that could not be parsed,
                // so the HTTP status message is shown instead.
                if (baseModel == null) {
                    showLoading(false, "");
                    ToastUtils.show(response.message());
                    return;
                }
                if (baseModel.isSuccess()) {
                    //验证成功上传图片
                    uploadPic();
                } else {
                    showLoading(false, "");
                    ToastUtils.show(baseModel.getMessage());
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
     * 上传图片
     */
    private void uploadPic() {
        // The "(1/1)" counter is fixed because exactly one file is uploaded.
        showLoading(true, "上传图片(" + 1 + "/" + 1 + ")...");
        Map<String, Object> uploadInfoMap = new HashMap<>();
        uploadInfoMap.put("type", 0);
        uploadInfoMap.put("isOpen", 1);
        uploadInfoMap.put("longitude", longitude);
        uploadInfoMap.put("latitude", latitude);
        uploadInfoMap.put("altitude", altitude);
        uploadInfoMap.put("phoneBrand", Build.BRAND);
        uploadInfoMap.put("phoneBrandType", Build.MODEL);
        // shootingTime is the time of the upload, not the time the photo was taken.
        uploadInfoMap.put("shootingTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        // picPath must already have been set by setMap, because new File(null) throws a
        // NullPointerException.
        File file = new File(picPath);
        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setFilePath(file.getPath());
        uploadInfo.setFileName(file.getName());
        uploadInfo.setTotal(file.length());
        uploadInfo.setMap(uploadInfoMap);

        //创建 RequestBody，用于封装构建RequestBody
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(file, uploadInfo);
        bodyBuilder.addFormDataPart("file", file.getName(), uploadFileRequestBody);
        // The form body is built only to extract its parts. The metadata map travels as a separate
        // argument to uploadFiles.
        List<MultipartBody.Part> parts = bodyBuilder.build().parts();
        HttpUtil.getIntence().create().uploadFiles(ContantParmer.getSessionId(),uploadInfo.getMap(), parts).enqueue(new Callback<BaseModel<UploadInfo>>() {
            @Override
            public void onResponse(Call<BaseModel<UploadInfo>> call, Response<BaseModel<UploadInfo>> response) {
                BaseModel<UploadInfo> baseModel = response.body();
                // A missing body or missing data ends the chain quietly. The loading dialog is
                // hidden but no toast is shown, and the same holds for onFailure below.
                if (baseModel == null || baseModel.getData() == null) {
                    showLoading(false, "");
                    return;
                }
                UploadInfo uploadInfo = baseModel.getData();
                // The server-assigned picId is what links the uploaded file to the contribution.
                int picId = uploadInfo.getPicId();
                contribute(picId);
            }

            @Override
            public void onFailure(Call<BaseModel<UploadInfo>> call, Throwable t) {
                showLoading(false, "");
            }
        });
    }

    /**
     * 上传成功之后投稿
     */
    private void contribute(int picId) {
        // The loading dialog from config still exists at this point, so this call only changes its
        // hint text.
        showLoading(true, "正在投稿...");
        Map<String, Object> map = new HashMap<>();
        map.put("picMatchId", picMatchId);
        // getSelect was non-null when config ran, and stays non-null unless the adapter's
        // selection changed in the meantime.
        map.put("picTypeId", picTypeAdapter.getSelect().getId());
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("picId", picId);
        map.put("picTitle", ed_title.getText().toString());
        // The price is sent as raw text; the watcher in initEdit keeps it to a number from 0 to
        // 500 with no leading zeros.
        map.put("price", ed_price.getText().toString());
        map.put("dicCountryId", countryId);
        map.put("dicProvinceId", provinceId);
        map.put("dicCityId", cityId);
        // shootingId is set only by setPicShooting. After setAddress alone it is sent as null.
        map.put("shootingLocationId", shootingId);
        map.put("type", type);
        HttpUtil.getIntence().create().addPhoneMatchContribution(ContantParmer.getSessionId(),map).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // The loading dialog is hidden first, whatever the outcome.
                showLoading(false, "");
                BaseModel model = response.body();
                if (model == null) {
                    ToastUtils.show(response.message());
                    return;
                }
                if (model.isSuccess()) {
                    ToastUtils.show(model.getMessage());
                    // The dialog closes only on success. On failure it stays open so the user can
                    // retry.
                    dismiss();
                } else {
                    ToastUtils.show(model.getMessage());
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
     * Expects the keys localMedia (a LocalMedia), longitude and latitude (Double), and
     * picMatchName and picMatchId (String). A missing coordinate throws a NullPointerException
     * when unboxed, and a value of the wrong type throws a ClassCastException.
     */
    public void setMap(Map<String, Object> map) {
        LocalMedia media = (LocalMedia) map.get("localMedia");
        picPath = media.getPath();
        altitude = media.getAltitude();
        Glide.with(activity).load(media.getPath()).placeholder(R.mipmap.map1).into(iv_icon);
        longitude = MapUtlis.getLocation((Double) map.get("longitude"));
        latitude = MapUtlis.getLocation((Double) map.get("latitude"));
        // Shows the two processed coordinates separated by two spaces.
        tv_location.setText(String.format("%s  %s", longitude, latitude));

        String picMatchName = (String) map.get("picMatchName");
        picMatchId = (String) map.get("picMatchId");
        tv_picMatchName.setText(picMatchName);
    }

    public void setGameDetails(GameDetailsBean bean) {
        // Replaces the adapter's picture types with the ones from the contest details.
        picTypeAdapter.setData(bean.getPicTypes());
    }
//获得地址
    public void setAddress(AddressByCoordinateBean bean) {
        // Sets only country, province and city. shootingName, shootingId and type are left
        // untouched, so the label has three parts joined by "-".
        countryId = bean.getCountryId();
        provinceId = bean.getProvinceId();
        cityId = bean.getCityId();

        countryName = bean.getCountryName();
        provinceName = bean.getProvinceName();
        cityName = bean.getCityName();
        tv_address.setText(bean.getCountryName() + "-" + bean.getProvinceName() + "-" + bean.getCityName());
    }

    //设置拍摄地点回调
    public void setPicShooting(Map<String, Object> map) {
        // Reads names and codes under the dic* and shootingLocation* keys, and builds a four-part
        // label that includes the shooting location name.
        countryName = (String) map.get("dicCountryName");
        provinceName = (String) map.get("dicProvinceName");
        cityName = (String) map.get("dicCityCodeName");
        shootingName = (String) map.get("shootingLocationName");
        tv_address.setText(countryName + "-" + provinceName + "-" + cityName + "-" + shootingName);

        countryId = (String) map.get("dicCountryCode");
        provinceId = (String) map.get("dicProvinceCode");
        cityId = (String) map.get("dicCityCode");
        shootingId = (String) map.get("shootingLocationCode");

        // type becomes 1 whenever a country name is present. Nothing in this class sets it back to
        // 0.
        if (!TextUtils.isEmpty(countryName)) {
            type = 1;
        }
    }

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
                // setText inside this callback re-enters the watcher. Some traces: clearing the
                // field gives "0". "05" becomes "5". "007" becomes "7", with the cursor after the
                // first digit. "00" trims to "", which re-enters the empty branch and becomes "0"
                // before the outer setSelection(1) runs, so the index is valid. "600" resets to
                // "0" with a toast.
                price = s.toString();
                if (TextUtils.isEmpty(price)) {
                    ed_price.setText("0");
                    ed_price.setSelection(1);
                    return;
                }
                if (price.length() > 1 && price.startsWith("0")) {
                    // 只去掉开头的 0
                    String trimmed = price.replaceFirst("^0+", "");
                    ed_price.setText(trimmed);
                    ed_price.setSelection(1);
                    return;
                }
                int value = ToolUtils.getIntValue(price);
                // 500 is the inclusive upper limit, as the toast text states.
                if (value > 500) {
                    ed_price.setText("0");
                    ed_price.setSelection(1);
                    ToastUtils.show("0~500允许使用");
                }
            }
        });
    }

    /**
     * Keeps at most one loading dialog. The first show creates and attaches it with the hint,
     * later shows only update the hint, and a hide dismisses it and clears the field. The onCancle
     * callback also clears the field, so the next show builds a fresh instance.
     */
    public void showLoading(boolean isShow, String text) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
                loadingDialog.setOnTouchOutside(true);
                loadingDialog.setHintMsg(text);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                // commitAllowingStateLoss avoids an IllegalStateException if the activity has
                // already saved its state while a request was running.
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(text);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }
}
