/*
 * Shows the picture whose id arrives in the intent and shares it as a mini-program message in one
 * of three forms. getData requests the picture details; getNearPicNewThree stores them, loads the
 * image and enables the two location-based options only when the picture has a shooting-location
 * id. onClick stores the chosen form in type and moves the selection icon, and share() builds the
 * id, type code, title and message for shareAppImageMessage. The message is edited in a bottom
 * dialog that writes back into ed_message and can start the share directly.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.HashMap;
import java.util.Map;

public class ShareSingleImageActivity extends BaseMVPActivity {
    private PhotoView image;
    private String picId;
    /**
     * Stays null until the detail request answers, and share() does nothing while it is null.
     */
    private NearbyImageBean data;
    private ImageView iv_share, iv_share_all, iv_share_my;
    private TextView tv_share_all, tv_share_my, ed_message;
    private Dialog inputDialog;
    /**
     * Defaults to 1, so the plain picture share applies when no option is tapped.
     */
    private int type = 1;//1分享图片 2集合图片 3摄影师图集

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_single_image;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("单图分享");
        picId = getIntent().getStringExtra(ContantParmer.ID);
        image = findViewById(R.id.image);
        iv_share = findViewById(R.id.iv_share);
        iv_share_all = findViewById(R.id.iv_share_all);
        iv_share_my = findViewById(R.id.iv_share_my);
        tv_share_all = findViewById(R.id.tv_share_all);
        tv_share_my = findViewById(R.id.tv_share_my);
        ed_message = findViewById(R.id.ed_message);
        findViewById(R.id.lin_share).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.ed_message).setOnClickListener(v -> {
            showCommentDialog();
        });

    }

    @Override
    protected void getData() {
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("id", picId);
        mPresenter.getNearPicNewThree(map);
    }

    @Override
    public void getNearPicNewThree(BaseModel<NearbyImageBean> model) {
        showLoading(false);
        data = model.getData();
        if (data == null) {
            return;
        }
        Glide.with(activity).load(ToolUtils.videoPath1(data.getPicPath())).into(image);
        // Without a location the "all" and "my" rows get no click listener, so type can never
        // become 2 or 3 for this picture.
        if (TextUtils.isEmpty(data.getLocId())) {//没有拍摄地
            ToolUtils.setViewClickable(false, activity, tv_share_all);
            ToolUtils.setViewClickable(false, activity, tv_share_my);
        } else {
            findViewById(R.id.lin_share_all).setOnClickListener(this);
            findViewById(R.id.lin_share_my).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lin_share:
                type = 1;
                setChose(iv_share);
                break;
            case R.id.lin_share_all:
                type = 2;
                setChose(iv_share_all);
                break;
            case R.id.lin_share_my:
                type = 3;
                setChose(iv_share_my);
                break;
            case R.id.tv_share:
                share();
                break;
        }
    }

    /**
     * Resets all three icons to unselected and then marks the tapped one, so exactly one appears
     * chosen.
     */
    private void setChose(ImageView view) {
        iv_share.setImageResource(R.mipmap.xuan3);
        iv_share_all.setImageResource(R.mipmap.xuan3);
        iv_share_my.setImageResource(R.mipmap.xuan3);
        view.setImageResource(R.mipmap.xuan4);
    }

    private void share() {
        if (data == null) {
            return;
        }
        String str_msg = ed_message.getText().toString();
        if (type == 1) {
            String title = "";
            String str_key = "";
            // For the user's own picture the title says shared and the message is unchanged; for
            // someone else's the title says shot by the owner and the message gets the current
            // user's name in front, or becomes just that name plus "分享" when empty.
            if (data.getUserName().equals(Constant.getmUserBean().getUserName())) {
                title = data.getUserName() + "·分享";
            } else {
                title = data.getUserName() + "·拍摄";
                if (TextUtils.isEmpty(str_msg)) {
                    str_msg = Constant.getmUserBean().getUserName() + "分享";
                } else {
                    str_msg = Constant.getmUserBean().getUserName() + "分享：" + str_msg;
                }
            }
            shareAppImageMessage(picId, 7, "http://cdn.photoshare.example/imageUploadPath2" + data.getPicPath(), title, str_key, str_msg);
        } else if (type == 2) {
            // Shares the whole collection of the picture's shooting location by its location id,
            // using type code 8 like ShareBaseActivity's region share.
            String title = data.getShootLocName() + "·图集";
            String str_key = "";
            shareAppImageMessage(data.getLocId(), 8, "http://cdn.photoshare.example/imageUploadPath2" + data.getPicPath(), title, str_key, str_msg);
        } else if (type == 3) {
            // Share id joins the location id, level 3 and the photographer id with commas, the
            // same layout ShareBaseActivity builds for a personal shooting-place share.
            String shareId = data.getLocId() + ",3," + data.getPhotographerId();
            String title = data.getUserName() + "·分享";
            String str_key = data.getShootLocName() + "·图集";
            shareAppImageMessage(shareId, 8, "http://cdn.photoshare.example/imageUploadPath2" + data.getPicPath(), title, str_key, str_msg);
        }
    }

    public void showCommentDialog() {
        // The dialog is built once and reused, so its text is copied from ed_message only on the
        // first show; later shows keep the dialog's own text.
        if (inputDialog == null) {
            inputDialog = new Dialog(activity, R.style.inputDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pic_share_msg, null);
            EditText ed_content = view.findViewById(R.id.ed_content);
            ed_content.setText(ed_message.getText().toString());
            ToolUtils.showSoftInputFromWindow(activity, ed_content);
            view.findViewById(R.id.tv_config).setOnClickListener(v -> {
                ed_message.setText(ed_content.getText().toString());
                inputDialog.dismiss();
            });
            // Copies the text back before calling share(), because share() reads the message from
            // ed_message.
            view.findViewById(R.id.tv_share).setOnClickListener(v -> {
                ed_message.setText(ed_content.getText().toString());
                inputDialog.dismiss();
                share();
            });
            inputDialog.setCanceledOnTouchOutside(true);
            inputDialog.setContentView(view);
            Window window = inputDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Placed at the bottom at full width, where it sits above the soft keyboard.
            lp.gravity = Gravity.BOTTOM; // 紧贴底部
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        inputDialog.show();
    }
}
