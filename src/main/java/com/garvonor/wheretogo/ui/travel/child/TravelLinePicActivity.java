/*
 * Shows one navigation-book picture for a route line and lets the user attach it to that line with
 * an edited story. getData requests the picture details by the picId from the intent. The response
 * fills the image, the address, the read-only coordinates and the story. Confirming sends the line
 * id, the picture id and the story text, then broadcasts TRAVEL_6 and closes the screen on
 * success.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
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
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.ui.activity.DaDianLookActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 路线图片说明（编辑）
 **/
public class TravelLinePicActivity extends BaseMVPActivity {
    /**
     * Intent payload; it supplies the picId to load and the lineId to attach to.
     */
    private NavigationBookDetails bean;
    /**
     * Stays null until the details request returns, and onClick ignores taps until then.
     */
    private PicDetailsBean detailsBean;

    private ImageView iv_icon;
    private TextView tv_address;
    private EditText ed_lon, ed_lat;
    private EditText ed_story;


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航图片添加");
        iv_icon = findViewById(R.id.iv_icon);
        tv_address = findViewById(R.id.tv_address);
        ed_lon = findViewById(R.id.ed_lon);
        ed_lat = findViewById(R.id.ed_lat);
        ed_story = findViewById(R.id.ed_story);
        // Coordinates are shown for reading only; config sends the story but not these fields.
        ToolUtils.setNoFocusable(ed_lon);
        ToolUtils.setNoFocusable(ed_lat);
        findViewById(R.id.tv_map_location).setOnClickListener(this);
        findViewById(R.id.iv_icon).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The extra is cast and used without a null check, so callers must pass the book details.
        bean = (NavigationBookDetails) getIntent().getSerializableExtra(ContantParmer.DATA);
        showLocationProgress(true, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("picId", bean.getPicId());
        mPresenter.getPicInfoDetailThree(map);
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> baseModel) {
        showLocationProgress(false, "");
        // The result is used without checking success, so a response with no data would fail on
        // the following lines.
        detailsBean = baseModel.getData();
        Glide.with(activity).load("http://cdn.example/imageUploadPath1" + detailsBean.getPicPath()).into(iv_icon);
        // The address is country-province-city, and the shooting location name is appended only
        // when it is not empty.
        if (TextUtils.isEmpty(detailsBean.getShootingLocationName())) {
            tv_address.setText(detailsBean.getCountryName() + "-" + detailsBean.getProvinceName() + "-"
                    + detailsBean.getCityName());
        } else {
            tv_address.setText(detailsBean.getCountryName() + "-" + detailsBean.getProvinceName() + "-"
                    + detailsBean.getCityName() + "-" + ToolUtils.getString(detailsBean.getShootingLocationName()));
        }
        ed_lon.setText(String.valueOf(detailsBean.getLongitude()));
        ed_lat.setText(String.valueOf(detailsBean.getLatitude()));
        ed_story.setText(detailsBean.getPicStory());
    }


    @Override
    public void onClick(View v) {
        // Map, preview and confirm all need the loaded details, so taps do nothing until they
        // arrive.
        if (detailsBean == null) return;
        switch (v.getId()) {
            case R.id.tv_map_location:
                // Opens the map viewer in mode 7 at the picture's point; LatLngBean receives the
                // latitude first, then the longitude.
                activity.startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.TYPE,
                        7).putExtra(ContantParmer.DATA, new LatLngBean(detailsBean.getLatitude(),
                        detailsBean.getLongitude())));
                break;
            case R.id.iv_icon:
                // Full-screen preview uses a different path prefix from the thumbnail loaded into
                // iv_icon.
                PhotoUtils.showPic(activity, 0, ToolUtils.getPicData("http://cdn.example/imageUploadPath0" + detailsBean.getPicPath()));
                break;
            case R.id.tv_config:
                config();
                break;
        }
    }

    private void config() {
        showLocationProgress(true, "上传添加…");
        Map<String, Object> map = new HashMap<>();
        // The line id comes from the intent's book details and the picture id from the loaded
        // details.
        map.put("id", bean.getLineId());
        map.put("picId", detailsBean.getPicId());
        map.put("type", 0);
        map.put("picStory", ed_story.getText().toString());
        mPresenter.addNavigationBookLinePic(map);
    }

    @Override
    public void addNavigationBookLinePic(BaseModel bean) {
        // Shows the server message in both cases, and finishes only on success, so after a failure
        // the user can retry.
        showLoading(false);
        ToastUtils.show(bean.getMessage());
        if (bean.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_6, ""));
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_service_add;
    }
}
