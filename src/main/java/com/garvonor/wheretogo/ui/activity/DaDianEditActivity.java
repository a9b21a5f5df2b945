/*
 * Lets the user edit one uploaded footprint point passed in as a serialized extra. Location,
 * altitude and time are shown read-only, and only the name and description can change. The name is
 * changed through a dialog, and the description is typed directly. Saving sends the point's
 * original coordinates and date together with the edited text. On success it returns RESULT_OK to
 * the caller and closes. Other taps share the point with a message, or open the picture-matching
 * screen for it.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class DaDianEditActivity extends BaseMVPActivity {

    private TextView tv_location;
    private TextView tv_altitude;
    private TextView tv_time;
    private TextView tv_location_save;
    private TextView tv_location_del;
    private TextView ed_location_name;
    private EditText ed_location_explain;
    /**
     * Read from the starting intent in initView; getData and every click handler read it without a
     * null check.
     */
    private MyUplaodNavigationBean bean;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("上传的打点足迹编辑");

        bean = (MyUplaodNavigationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_altitude = (TextView) findViewById(R.id.tv_altitude);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_location_save = (TextView) findViewById(R.id.tv_location_save);
        tv_location_del = (TextView) findViewById(R.id.tv_location_del);
        ed_location_name = (TextView) findViewById(R.id.ed_location_name);
        ed_location_explain = (EditText) findViewById(R.id.ed_location_explain);

        tv_location_save.setOnClickListener(this);
        tv_location_del.setOnClickListener(this);
        // The name field opens a dialog on tap instead of taking typed text.
        ed_location_name.setOnClickListener(this);

        // These listeners are set again on the same views, along with the picture-matching button.
        findViewById(R.id.tv_location_save).setOnClickListener(this);
        findViewById(R.id.tv_location_del).setOnClickListener(this);
        findViewById(R.id.tv_matching_pictures).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.ed_location_name:
                // The dialog opens with the current name, and whatever it confirms replaces the
                // field text.
                PopUtils.newIntence().showNameDialog(activity, ed_location_name.getText().toString(), new OnSelectListenerImpl<String>(){
                    @Override
                    public void onConfig(String name) {
                        ed_location_name.setText(name);
                    }
                });
                break;
            case R.id.tv_location_del:
                // The dialog opens only when limit() returns true.
                if(limit()){
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String s) {
                            // The text from the dialog goes in as the share's last argument, and
                            // the title is built from the signed-in user's name.
                            shareAppMessage(bean.getId(), 13,Constant.getmUserBean().getUserName()+"分享足迹打点","",s);
                        }
                    });
                }
                break;
            case R.id.tv_location_save:
                save();
                break;
            case R.id.tv_matching_pictures:
                // Sends type 1 and the whole point to the matching screen.
                startActivity(new Intent(activity,MatchingActivity.class).putExtra(ContantParmer.TYPE,1).putExtra(ContantParmer.DATA,bean));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_da_dian_edit;
    }

    @Override
    protected void getData() {
        // The longitude comes first, joined to the latitude by a full-width comma.
        tv_location.setText(bean.getLongitude()+"，"+bean.getLatitude());
        tv_altitude.setText(String.valueOf(bean.getAltitude()));
        tv_time.setText(bean.getCollectionDate());

        ed_location_name.setText(bean.getCoordinateName());
        ed_location_explain.setText(bean.getCoordinateDesc());

    }

    private void save(){
        showLoading(true);
        Map<String,Object> param = new HashMap<>();
        // Coordinates, altitude and date are sent back unchanged from bean; only coordinateName
        // and coordinateDesc come from the edit views.
        param.put("id",bean.getId());
        param.put("longitude",bean.getLongitude());
        param.put("latitude",bean.getLatitude());
        param.put("altitude",bean.getAltitude());
        param.put("collectionDate",bean.getCollectionDate());
        param.put("coordinateName",ed_location_name.getText().toString());
        param.put("coordinateDesc",ed_location_explain.getText().toString());
        mPresenter.saveCoordinate(param);
    }

    @Override
    public void saveCoordinate(BaseModel<IDBean> data){
        showLoading(false);
        if(data.isSuccess()){
            // The caller gets an empty result intent; the saved values are not passed back.
            setResult(RESULT_OK,new Intent());
            finish();
        }
        // The server message is shown both on success and on failure, and a failed save leaves the
        // screen open for another try.
        ToastUtils.showShort(activity,data.getMessage());
    }
}
