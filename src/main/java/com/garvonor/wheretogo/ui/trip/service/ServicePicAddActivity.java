/*
 * Adds an existing picture to a navigation service. getData reads the bean from DATA, which must
 * carry picId and serviceId, and requests the picture details. getPicInfoDetailThree then fills
 * the preview, address line, coordinates and story, and until that reply stores detailsBean,
 * onClick ignores every tap. Confirming sends the service id, picture id, type and the possibly
 * edited story through addNavigationPic. On success it returns an empty Intent with RESULT_OK,
 * which PicAllSelectActivity treats as a completed add.
 */
package com.garvonor.wheretogo.ui.trip.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.LatLngBean;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * describe:导航 添加图片
 */

public class ServicePicAddActivity extends BaseMVPActivity{
    private ImageView iv_icon;
    private TextView tv_address;
    private EditText ed_lon;
    private EditText ed_lat;
    private EditText ed_story;

    private ManageOrganizationBean bean;
    private PicDetailsBean detailsBean;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航图片添加");

        iv_icon = findViewById(R.id.iv_icon);
        tv_address = findViewById(R.id.tv_address);
        ed_lon = findViewById(R.id.ed_lon);
        ed_lat = findViewById(R.id.ed_lat);
        ed_story = findViewById(R.id.ed_story);

        // The coordinate fields only display values from the details; config never reads them, so
        // the story is the only user input sent.
        ToolUtils.setNoFocusable(ed_lon);
        ToolUtils.setNoFocusable(ed_lat);

        findViewById(R.id.tv_map_location).setOnClickListener(this);
        findViewById(R.id.iv_icon).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        bean = (ManageOrganizationBean) getIntent().getSerializableExtra(ContantParmer.DATA);


        // The progress shown here is cleared in getPicInfoDetailThree.
        showLocationProgress(true, "加载中...");

        Map<String,Object> map = new HashMap<>();
        map.put("picId",bean.getPicId());
        mPresenter.getPicInfoDetailThree(map);
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> baseModel) {
        showLocationProgress(false, "");
        // A response with null data leaves the screen unfilled.
        detailsBean = baseModel.getData();
        if (detailsBean == null){
            return;
        }
        Glide.with(activity).load("http://cdn.images.example/imageUploadPath1"+detailsBean.getPicPath()).into(iv_icon);

        if (TextUtils.isEmpty(detailsBean.getShootingLocationName())){
            // Address parts are joined with dashes: country A, province B and city C give A-B-C,
            // and a non-empty shooting location name D adds a fourth part, A-B-C-D.
            tv_address.setText(detailsBean.getCountryName() + "-" + detailsBean.getProvinceName() + "-" + detailsBean.getCityName());
        }else
        {
            tv_address.setText(detailsBean.getCountryName() + "-" + detailsBean.getProvinceName() + "-" + detailsBean.getCityName() + "-" + ToolUtils.getString(detailsBean.getShootingLocationName()));
        }

        ed_lon.setText(String.valueOf(detailsBean.getLongitude()));
        ed_lat.setText(String.valueOf(detailsBean.getLatitude()));
        ed_story.setText(detailsBean.getPicStory());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_service_add;
    }

    @Override
    public void onClick(View v) {
        if (detailsBean == null){
            return;
        }
        switch (v.getId()){
            case R.id.tv_map_location://打卡查看
                // LatLngBean takes latitude first, then longitude, both straight from the loaded
                // details.
                activity.startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.TYPE, 7).putExtra(ContantParmer.DATA, new LatLngBean(detailsBean.getLatitude(), detailsBean.getLongitude())));
                break;
            case R.id.tv_config://确定
                config();
                break;
            case R.id.iv_icon://原图显示
                // The full view builds its address from a different base prefix than the preview
                // loaded in getPicInfoDetailThree.
                PhotoUtils.showPic(activity, 0,ToolUtils.getPicData("http://cdn.images.example/imageUploadPath0" + detailsBean.getPicPath()));
                break;
        }
    }

    private void config() {
        showLocationProgress(true, "上传添加…");

        Map<String,Object> map = new HashMap<>();
        // serviceId comes from the bean passed in, while picId comes from the loaded details
        // rather than from that bean.
        map.put("serviceId",bean.getServiceId());
        map.put("picId",detailsBean.getPicId());
        map.put("type",0);
        map.put("picStory",ed_story.getText().toString());
        mPresenter.addNavigationPic(map);
    }

    @Override
    public void addNavigationPic(BaseModel baseModel) {
        showLoading(false);
        // The server message is shown on failure and on success; only success sets the result and
        // closes the screen.
        ToastUtils.show(baseModel.getMessage());
        if (baseModel.isSuccess()){
            setResult(Activity.RESULT_OK,new Intent());
            finish();
        }
    }

}
