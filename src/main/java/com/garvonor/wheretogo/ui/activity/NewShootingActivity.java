/*
 * Collects a name, an awareness level and a landform type for a new shooting location at the
 * address passed in, and submits them through the presenter. getData reads the address and asks
 * the presenter for both option lists. The two pickers do nothing until awarenessAndGeologyType
 * stores that response. The confirm button sends the chosen ids with the address's city id.
 * addShootingLoc then closes the screen with RESULT_OK on success, or shows the server message on
 * failure.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.AwarenessAndGeologyTypeBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewShootingActivity extends BaseMVPActivity {

    private TextView tv_address;
    private EditText ed_title;
    private TextView tv_geologyType;
    private TextView tv_awareness;
    /**
     * Address passed in by the caller. Its city id is sent on submit.
     */
    private AddressByCoordinateBean address;
    private AwarenessAndGeologyTypeBean data;

    /**
     * awarenessId stays null until the user picks one. geologyTypeId may already be set in
     * awarenessAndGeologyType before any pick, and a null value is sent as is.
     */
    private String awarenessId, geologyTypeId;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加新景区/拍摄地");

        tv_address = findViewById(R.id.tv_address);
        ed_title = findViewById(R.id.ed_title);
        tv_geologyType = findViewById(R.id.tv_geologyType);
        tv_awareness = findViewById(R.id.tv_awareness);

        tv_geologyType.setOnClickListener(this);
        tv_awareness.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Without an address the label keeps its layout text.
        address = (AddressByCoordinateBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (address != null) {
            tv_address.setText(address.getCountryName() + "-"+ address.getProvinceName() + "-" + address.getCityName());
        }
        mPresenter.awarenessAndGeologyType();
    }

    @Override
    public void awarenessAndGeologyType(BaseModel<AwarenessAndGeologyTypeBean> data) {
        this.data = data.getData();
        // Keeps the id of the last geology type whose name equals the literal "name". If none
        // match, geologyTypeId stays null until the user picks one.
        List<CommonType> geologyType = this.data.getGeologyType();
        for (CommonType commonType : geologyType) {
            if (commonType.getName().equals("name")) {
                geologyTypeId = commonType.getId();
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        // Picker taps are ignored until the option lists arrive. This check does not block the
        // confirm button.
        if (data == null && (v.getId() == R.id.tv_awareness || v.getId() == R.id.tv_geologyType)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_awareness:
                // data is null until awarenessAndGeologyType returns, so neither picker opens
                // before then.
                PopUtils.newIntence().showBottomDialog(activity, data.getAwareness(), "知名度", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType entity) {
                        tv_awareness.setText(entity.getName());
                        awarenessId = entity.getId();
                    }
                });
                break;
            case R.id.tv_geologyType:
                PopUtils.newIntence().showBottomDialog(activity, data.getGeologyType(), "地貌特点", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType entity) {
                        tv_geologyType.setText(entity.getName());
                        geologyTypeId = entity.getId();
                    }
                });
                break;
            case R.id.tv_config:
                // The progress shown here is closed in addShootingLoc, whatever the result.
                showLocationProgress(true,"加载中...");
                Map<String, Object> map = new HashMap<>();
                map.put("name", ed_title.getText().toString());
                map.put("cityCode", address.getCityId());
                map.put("awarenessId", awarenessId);
                map.put("geologyTypeId", geologyTypeId);
                mPresenter.addShootingLoc(map);
                break;
        }
    }

    @Override
    public void addShootingLoc(BaseModel data) {
        super.addShootingLoc(data);
        showLocationProgress(false,"");
        if (data.isSuccess()){
            // The empty result intent only tells the caller that the submit succeeded.
            setResult(RESULT_OK, new Intent());
            finish();
        }else {
            ToastUtils.show(data.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_new_shooting;
    }
}
