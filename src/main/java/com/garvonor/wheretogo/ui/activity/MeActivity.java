/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, phone binding
 * and password change. initView wires the views and asks the presenter for the user info, and
 * getUserInfo fills the form from the reply. Each user action goes to a presenter call, and its
 * result comes back through the matching overridden callback, which shows the server message. The
 * gender checkboxes keep the gender field in step through onCheckedChanged. Profile and avatar
 * saves send the "action_updata_user" broadcast on success.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.receiver.MyBroadcastReceiver;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.CountDownTimerUtils;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */
public class MeActivity extends BaseMVPActivity implements CompoundButton.OnCheckedChangeListener {

    private ImageView iv_icon;
    private TextView ed_phone, tv_time, tv_up, tv_keep;
    private EditText ed_name, ed_code;
    private LinearLayout lin_no_phone, lin_update_phone, lin_psw;
    private CheckBox cb_nan, cb_nv;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Set to 1 when cb_nan is checked and 2 when cb_nv is checked; save sends this value as
     * "gender".
     */
    private int gender = 1;
    private UserInfoBean userInfoBean;
    /**
     * Public and static, so it keeps the mobile number from the last successful getUserInfo after
     * this screen closes; it is set to an empty string when no number is bound.
     */
    public static String PHONE = "";

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("完善信息");

        iv_icon = findViewById(R.id.iv_icon);
        tv_up = findViewById(R.id.tv_up);
        ed_name = findViewById(R.id.ed_name);
        ed_phone = findViewById(R.id.ed_phone);
        cb_nan = findViewById(R.id.cb_nan);
        cb_nv = findViewById(R.id.cb_nv);
        tv_time = findViewById(R.id.tv_time);
        tv_keep = findViewById(R.id.tv_keep);
        lin_no_phone = findViewById(R.id.lin_no_phone);
        lin_update_phone = findViewById(R.id.lin_update_phone);
        lin_psw = findViewById(R.id.lin_psw);

        cb_nan.setOnCheckedChangeListener(this);
        cb_nv.setOnCheckedChangeListener(this);

        // The checked box of the pair is made unclickable so a tap cannot clear it; the two boxes
        // then behave like a radio group.
        cb_nan.setClickable(false);
        EditUtils.showEditNoEmoji(ed_name);
        EditUtils.setEditTextInhibitInputSpeChat(ed_name, 20);

        tv_up.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_keep.setOnClickListener(this);

        // The form fields are filled asynchronously in getUserInfo when this request returns.
        mPresenter.getUserInfo();

        //获取验证码倒计时
        TextView tvCode = findViewById(R.id.tv_code);
        ed_code = findViewById(R.id.ed_code);
        tvCode.setOnClickListener(v -> {
            // Only the length is checked, so any 11-character text passes and the digits are left
            // for the server to validate.
            if (ed_phone.getText().toString().length() == 11) {
                mPresenter.getAuthenticationCode(ed_phone.getText().toString(), 1);
            } else {
                ToastUtils.showLong(activity, "请输入正确的手机号");
            }
        });
        // Counts down 180000 ms (3 minutes) in 1000 ms ticks on the code button; it is started
        // only in getAuthenticationCode once the server reports the code was sent.
        countDownTimerUtils = new CountDownTimerUtils(tvCode, 180000, 1000);

        //绑定手机号
        findViewById(R.id.tv_bind_phone).setOnClickListener(v -> {
            String telPhone = ed_phone.getText().toString();
            String code = ed_code.getText().toString();
            if (TextUtils.isEmpty(telPhone) || TextUtils.isEmpty(code)) {
                ToastUtils.showLong(activity, "请输入验证码");
            } else {
                // The fixed "86" is passed as the third argument together with the typed number
                // and code.
                mPresenter.updateMobile(telPhone, code, "86");
            }
        });

        //修改手机号
        findViewById(R.id.tv_update_phone).setOnClickListener(v -> {
            // Request code 1 is what onActivityResult checks before it reloads the user info.
            startActivityForResult(new Intent(activity, BindPhoneActivity.class), 1);
        });
        //修改密码
        findViewById(R.id.btn_psw_config).setOnClickListener(v -> {
            // The password fields are looked up again on every click because they are not stored
            // as fields.
            EditText ed_psw = findViewById(R.id.ed_psw);
            EditText ed_psw2 = findViewById(R.id.ed_psw2);
            EditText ed_psw3 = findViewById(R.id.ed_psw3);

            String old = ed_psw.getText().toString();
            String newPsw = ed_psw2.getText().toString();
            String confirmPsw = ed_psw3.getText().toString();

            if (TextUtils.isEmpty(old)) {
                ToastUtils.showToast("请输入旧密码");
                return;
            }
            if (TextUtils.isEmpty(newPsw)) {
                ToastUtils.showToast("请输入新密码");
                return;
            }
            // The confirmation is compared only with the new password, and there is no length
            // rule, so matching one-character passwords reach the presenter.
            if (!newPsw.equals(confirmPsw)) {
                ToastUtils.showToast("输入的两次密码不一致");
                return;
            }

            mPresenter.updatePassword(old, newPsw);
        });
    }

    @Override
    public void updatePassword(BaseModel model) {
        // On success the screen closes, and the toast below is shown in both cases.
        if (model.isSuccess()) {
            finish();
        }
        ToastUtils.showToast(model.getMessage());
    }

    @Override
    public void getAuthenticationCode(BaseModel msg) {
        if (msg.isSuccess()) {
            countDownTimerUtils.start();
        }
        ToastUtils.showLong(activity, msg.getMessage());
    }

    @Override
    public void updateMobile(BaseModel msg) {
        ToastUtils.showLong(activity, msg.getMessage());
    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> m) {
        // The base class handles the reply before the form is filled here.
        super.getUserInfo(m);
        if (m.isSuccess()) {
            userInfoBean = m.getData();
            if (userInfoBean != null) {
                GlideUtils.loadImageCircle(activity, "http://cdn.example/imageUploadPath3" + userInfoBean.getAvatar(), iv_icon);

                if (TextUtils.isEmpty(userInfoBean.getUserName())) {

                }
                ed_name.setText(ToolUtils.getString(userInfoBean.getUserName()));
                gender = userInfoBean.getGender();
                // Any value other than 1 checks cb_nv: a server gender of 0 checks cb_nv, and if
                // it was unchecked the listener then sets gender to 2, so a later save sends 2.
                if (gender == 1) {
                    cb_nan.setChecked(true);
                } else {
                    cb_nv.setChecked(true);
                }
                tv_time.setText(ToolUtils.getString(userInfoBean.getBirthday()));
                String s = ToolUtils.getString(userInfoBean.getMobile());
                ed_phone.setText(s);
                // Exactly one of the two rows is visible: the bind row when no number is stored,
                // the change row otherwise.
                lin_no_phone.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
                lin_update_phone.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
                PHONE = s;

                // Once a number is bound the phone field cannot take focus, so it can only be
                // changed through BindPhoneActivity.
                if (!TextUtils.isEmpty(s)) {
                    ed_phone.setFocusable(false);
                    ed_phone.setFocusableInTouchMode(false);
                }
            }
        } else {
            ToastUtils.showLong(activity, m.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_up:
                // Index 1 opens the gallery and index 2 the camera; any other index does nothing.
                PopUtils.newIntence().showSelectPic(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onIndex(int index) {
                        switch (index) {
                            case 1:
                                openImage();
                                break;
                            case 2:
                                openCamera();
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_time:
                PopUtils.newIntence().showQianPickTime(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String date) {
                        // The picked date is reformatted to yyyy-MM-dd, and save sends that text
                        // as "birthday".
                        tv_time.setText(TimeUtil.getTime(date, "yyyy-MM-dd"));
                    }
                });
                break;
            case R.id.tv_keep:

                save();
                break;
        }
    }

    /**
     * Only the nickname is required, so the birthday is sent as whatever tv_time shows, including
     * an empty string.
     */
    private void save() {
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtils.showLong(activity, "昵称不能为空");
            return;
        }
        Map<String, Object> m = new HashMap<>();
        m.put("username", ed_name.getText().toString());//	T	string	昵称
        m.put("birthday", tv_time.getText().toString());//	S	string	生日
        m.put("gender", gender);
        mPresenter.updateUserInfoApp(m);
    }

    @Override
    public void updateUserInfoApp(BaseModel m) {
        super.updateUserInfoApp(m);
        ToastUtils.showLong(activity, m.getMessage());
        if (m.isSuccess()) {
            // Other listeners are told the user data changed before this screen closes.
            MyBroadcastReceiver.sendActionUpData(activity, "action_updata_user", new Bundle());
            finish();
        }
    }

    @Override
    public void updateAvatarApp(BaseModel m) {
        super.updateAvatarApp(m);
        ToastUtils.showLong(activity, m.getMessage());
        if (m.isSuccess()) {
            MyBroadcastReceiver.sendActionUpData(activity, "action_updata_user", new Bundle());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_nan:
                if (isChecked) {
                    cb_nan.setClickable(false);
                    gender = 1;
                    cb_nv.setChecked(false);
                    cb_nv.setClickable(true);
                }
                break;
            case R.id.cb_nv:
                if (isChecked) {
                    cb_nv.setClickable(false);
                    gender = 2;
                    cb_nan.setChecked(false);
                    cb_nan.setClickable(true);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, such as a cancelled one, does not trigger a reload.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            mPresenter.getUserInfo();
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> arrays) {
        // Only the first picked item is uploaded.
        uploadImage(arrays.get(0));
    }

    @Override
    protected void loadPics(LocalMedia path) {
        uploadImage(path);
    }

    /**
     * The local image is shown in the avatar view at once, before the upload reply arrives, so it
     * stays there even if the upload fails; the file goes to the presenter as Base64 text with
     * type "1".
     */
    private void uploadImage(LocalMedia media) {
        String path = media.getPath();
        GlideUtils.loadImageCircle(activity, ToolUtils.getString(path), iv_icon);
        Map<String, Object> m = new HashMap<>();
        m.put("imgFile", BitmapUtils.imageToBase64(path));//	Y	file	上传的文件
        m.put("type", "1");
        mPresenter.updateAvatarApp(m);
    }
}
