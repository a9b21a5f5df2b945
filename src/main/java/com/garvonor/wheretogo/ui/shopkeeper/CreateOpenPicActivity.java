/*
 * Creates an open album linked to the id passed in the launching Intent. The user types an album
 * name, looks up an assistant by registered name or phone number, and chooses whether the album is
 * public and whether it needs a password. The lookup and the save both go through mPresenter, and
 * their replies are handled by the existWebPhotographer and addMyOpenAlbumThree overrides. A save
 * is sent only after a lookup has succeeded, because that is the only place assistantId is set.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.SearchUserBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加公开相册
 */
public class CreateOpenPicActivity extends BaseMVPActivity {

    private EditText ed_albumName,ed_assistant_name,ed_psw;
    private RadioButton rb_open,rb_psw;
    /**
     * Stays null until existWebPhotographer gets a successful reply, and the save button refuses
     * to submit while it is empty.
     */
    private String assistantId;


    @Override
    protected void getData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_open_pic;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("创建公开相册");
        ed_albumName = findViewById(R.id.ed_albumName);
        ed_assistant_name = findViewById(R.id.ed_assistant_name);
        ed_psw = findViewById(R.id.ed_psw);
        rb_open = findViewById(R.id.rb_open);
        rb_psw = findViewById(R.id.rb_psw);
        RadioGroup rg_psw = findViewById(R.id.rg_psw);
        // The password row is visible only while rb_psw is checked; choosing rb_no_psw hides it.
        rg_psw.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_no_psw:
                    findViewById(R.id.lin_psw).setVisibility(View.GONE);
                    break;
                case R.id.rb_psw:
                    findViewById(R.id.lin_psw).setVisibility(View.VISIBLE);
                    break;
            }
        });
        findViewById(R.id.tv_assistant_replace).setOnClickListener(v -> {
            String acc = ed_assistant_name.getText().toString();
            if(TextUtils.isEmpty(acc)){
                ToastUtils.show("请输入注册用户名称或手机号");
                return;
            }
            // Empty input is rejected first, so no request goes out for a blank account.
            mPresenter.existWebPhotographer(acc);
        });

        //提交
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            String albunName = ed_albumName.getText().toString();
            if(TextUtils.isEmpty(albunName) || TextUtils.isEmpty(assistantId)){
                ToastUtils.show("请完善信息");
                return;
            }
            String psw = ed_psw.getText().toString();
            // A password is required only when rb_psw is checked. When it is not checked, whatever
            // is in ed_psw is still put into the request.
            if(rb_psw.isChecked() && TextUtils.isEmpty(psw)){
                ToastUtils.show("请完善信息");
                return;
            }
            showProgress();
            Map<String,Object> map = new HashMap<>();
            map.put("id", getIntent().getStringExtra(ContantParmer.ID));
            map.put("albumName",albunName);
            map.put("assistantId",assistantId);
            // Radio states are sent as integers: 1 for checked and 0 otherwise.
            map.put("isOpen",rb_open.isChecked() ? 1 : 0);
            map.put("isPassword",rb_psw.isChecked() ? 1 : 0);
            map.put("password",psw);
            mPresenter.addMyOpenAlbumThree(map);
        });
    }

    @Override
    public void existWebPhotographer(BaseModel<SearchUserBean> result) {
        if(result.isSuccess()){
            SearchUserBean data = result.getData();
            // Replaces the typed text with the user name from the reply and keeps the returned
            // user id for the save request.
            ed_assistant_name.setText(data.getUserName());
            assistantId = data.getUserId();
            com.garvonor.wheretogo.utils.ToastUtils.showLong(activity,"检索成功！");
        }else {
            com.garvonor.wheretogo.utils.ToastUtils.showShort(activity,result.getMessage());
        }
    }

    @Override
    public void addMyOpenAlbumThree(BaseModel result) {
        showProgress(false);

        if(result.isSuccess()){
            // On success the screen stays open until the dialog is confirmed. Only then is the
            // album name stored in GlobalValue and RESULT_OK returned to the caller.
            PopUtils.newIntence().showNormalDialog(activity,true,"公开相册已创建成功。编辑与管理请至：\n小程序“摄影师专属网站”-我的相册-公开相册", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    GlobalValue.getInstance().openAlbumName = ed_albumName.getText().toString();
                    setResult(RESULT_OK,new Intent());
                    finish();
                }
            });
        }else {
            com.garvonor.wheretogo.utils.ToastUtils.showLong(activity,result.getMessage());
        }
    }
}
