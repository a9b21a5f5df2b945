/*
 * Lets the user apply one set of choices (caption, public or private, category and custom labels)
 * to a batch of picked pictures, then either uploads them one at a time or stores them locally.
 * initView reads the batch from the intent and shows up to three thumbnails; getData asks the
 * presenter for the category and label lists, whose callbacks fill the grid and restore the first
 * picture's stored label. Pressing confirm calls save(): online, upload() sends the head of
 * uploadList and each successful upLoadFiles callback removes it and sends the next, until the
 * server results are returned to the caller. Offline, or when onReStatus reports status 456, the
 * pictures are written to the local database as one record instead.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.adapter.PicTypeAdapter2;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePictureMoreActivity extends BaseMVPActivity {

    private ImageView iv_icon1;
    private ImageView iv_icon2;
    private ImageView iv_icon3;
    private TextView tv_num;
    /**
     * Batch from the intent; its first item supplies the initial open state and label, and it is
     * also the list saved when offline.
     */
    private List<LocalMedia> picList;
    private TextView ed_explain;
    private PicTypeAdapter2 picTypeAdapter;
    private TextView tv_custom_picType;
    private Dialog inputDialog;
    private int type;
    private List<PicTypesBean> picLabelList;
    private List<PicTypesBean> picLabelCustom;
    /**
     * Comma-separated custom label ids chosen in the popup, each id followed by a comma, or empty
     * after the popup returns nothing.
     */
    private String picLabel;
    private RadioButton rb_noOpen, rb_open;
    /**
     * Pictures not yet sent; save() and upLoadFiles() only ever send index 0, and a successful
     * upload removes it, so the head is always the next picture.
     */
    private List<LocalMedia> uploadList;//待上传列表
    /**
     * Collects the server's path and id for each uploaded picture, in upload order, and is
     * returned to the caller when uploadList empties.
     */
    private List<LocalMedia> backList = new ArrayList<>();//返回数据列表
    /**
     * picIndex is 1-based, so with three pictures the progress reads 1/3, 2/3, then 3/3.
     */
    private int picSum, picIndex;//上传图片数量，当前顺序

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_picture_more;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("");
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        picList = (List<LocalMedia>) getIntent().getSerializableExtra(ContantParmer.DATA);
        // picSum, picIndex and uploadList are set only for a non-empty batch; otherwise uploadList
        // stays null and save() sends nothing online.
        if (ToolUtils.isList(picList)) {
            picSum = picList.size();
            picIndex = 1;
            uploadList = new ArrayList<>(picList);
        }
        ed_explain = findViewById(R.id.ed_explain);
        tv_custom_picType = findViewById(R.id.tv_custom_picType);
        iv_icon1 = findViewById(R.id.iv_icon1);
        iv_icon2 = findViewById(R.id.iv_icon2);
        iv_icon3 = findViewById(R.id.iv_icon3);
        tv_num = findViewById(R.id.tv_num);

        RadioGroup rgSelect = findViewById(R.id.rg_select);
        // Colours whichever button is checked red and the other one grey.
        rgSelect.setOnCheckedChangeListener((group, checkedId) -> {
            rb_open.setTextColor(getResources().getColor(R.color.color_333333));
            rb_noOpen.setTextColor(getResources().getColor(R.color.color_333333));
            if (checkedId == R.id.rb_open) {
                rb_open.setTextColor(getResources().getColor(R.color.read));
            }
            if (checkedId == R.id.rb_noOpen) {
                rb_noOpen.setTextColor(getResources().getColor(R.color.read));
            }
        });
        // The buttons are looked up before setChecked below, so the change listener already sees
        // non-null references when that call fires it.
        rb_open = findViewById(R.id.rb_open);
        rb_noOpen = findViewById(R.id.rb_noOpen);
        // Starts from the first picture's stored open flag, so a batch opens with the choice that
        // picture last had.
        if (picList.get(0).isOpen()) {
            rb_open.setChecked(true);
        } else {
            rb_noOpen.setChecked(true);
        }

        RecyclerView recycle_picType = findViewById(R.id.recycle_picType);
        recycle_picType.setLayoutManager(new GridLayoutManager(activity, 2));
        picTypeAdapter = new PicTypeAdapter2(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // A tap only marks the category in the adapter; upload() reads it back through
                // getSelect().
                picTypeAdapter.setChose(pos);
            }
        });
        recycle_picType.setAdapter(picTypeAdapter);

        loadPic();

        ed_explain.setOnClickListener(this);
        tv_custom_picType.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.tv_pic_label_more).setOnClickListener(this);
    }

    /**
     * Fills the summary line and the three preview slots from picList.
     */
    private void loadPic() {
        // A non-zero picNoLocNum is the count of pictures left out for lacking a location, e.g. 4
        // sent and 2 skipped reads as 4 uploaded with 2 not uploaded.
        if (GlobalValue.getInstance().picNoLocNum != 0) {
            tv_num.setText("共上传" + picList.size() + "张(" + GlobalValue.getInstance().picNoLocNum + "张无位置信息未上传)，以下系相同设置：");
        } else {
            tv_num.setText("共上传" + picList.size() + "张，以下系相同设置：");
        }

        GlideUtils.loadImage(activity, picList.get(0).getPath(), iv_icon1);
        // Slots two and three are hidden when the batch has fewer pictures, so only real images
        // are shown.
        if (picList.size() > 1) {
            GlideUtils.loadImage(activity, picList.get(1).getPath(), iv_icon2);
        } else {
            iv_icon2.setVisibility(View.GONE);
        }
        if (picList.size() > 2) {
            GlideUtils.loadImage(activity, picList.get(2).getPath(), iv_icon3);
        } else {
            iv_icon3.setVisibility(View.GONE);
        }
        // Each thumbnail opens the full viewer at its own index in picList.
        iv_icon1.setOnClickListener(v -> {
            PhotoUtils.showPic(activity, 0, picList);
        });
        iv_icon2.setOnClickListener(v -> {
            PhotoUtils.showPic(activity, 1, picList);
        });
        iv_icon3.setOnClickListener(v -> {
            PhotoUtils.showPic(activity, 2, picList);
        });
    }

    @Override
    protected void getData() {
        // Both lists arrive asynchronously through picTypeList and listPicLabel below.
        mPresenter.picTypeList();
        mPresenter.listPicLabel();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ed_explain:
                showCommentDialog();
                break;
            case R.id.tv_config:
                save();
                break;
            case R.id.tv_custom_picType:
            case R.id.tv_pic_label_more:
                // The label popup does nothing until listPicLabel has delivered the custom labels.
                if (picLabelCustom == null) break;
                PopUtils.newIntence().showPicTypeMoreList(activity, picLabelCustom, picLabel,
                        new OnSelectListenerImpl<List<PicTypesBean>>() {
                            @Override
                            public void onConfig(List<PicTypesBean> picTypes) {
                                if (ToolUtils.isList(picTypes)) {
                                    StringBuilder label = new StringBuilder();
                                    StringBuilder name = new StringBuilder();
                                    // Ids and names both gain a trailing comma; e.g. labels 3
                                    // "Sea" and 7 "Hill" give picLabel "3,7," and the shown text
                                    // "Sea,Hill" once the last comma is cut.
                                    for (PicTypesBean picTypesBean : picTypes) {
                                        label.append(picTypesBean.getId()).append(",");
                                        name.append(picTypesBean.getName()).append(",");
                                    }
                                    picLabel = label.toString();
                                    tv_custom_picType.setText(name.substring(0, name.toString().length() - 1));
                                    tv_custom_picType.setTextColor(getResources().getColor(R.color.read));
                                } else {
                                    tv_custom_picType.setText("自定义图片标签…");
                                    tv_custom_picType.setTextColor(getResources().getColor(R.color.map_track));
                                    picLabel = "";
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 获取分类数据
     */
    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> baseModel) {
        // The category grid is filled only when this reply arrives, so a tap before then has
        // nothing to select.
        picLabelList = baseModel.getData();
        picTypeAdapter.setData(picLabelList);

        // Only types 28, 29, 30, 25 and 1 preselect the category whose id equals the type as a
        // string; any other type leaves nothing chosen.
        if (type == 28) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 29) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 30) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 25) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 1) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
    }

    /**
     * 获取自定义图片标签
     */
    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> baseModel) {
        picLabelCustom = baseModel.getData();

        // Restores the first picture's stored label. The text is updated only when that value
        // equals one label id exactly, so a value such as "3,7," keeps the default text.
        if (!TextUtils.isEmpty(picList.get(0).getPicLabel())) {
            picLabel = picList.get(0).getPicLabel();
            for (PicTypesBean picTypesBean : picLabelCustom) {
                if (picTypesBean.getId().equals(picLabel)) {
                    tv_custom_picType.setText(picTypesBean.getName());
                    tv_custom_picType.setTextColor(getResources().getColor(R.color.read));
                }
            }
        }
    }

    /**
     * Picks the path: a network connection and a non-empty session id start the sequential upload,
     * and anything else falls to the local save.
     */
    private void save() {
        ToolUtils.vibration(activity);
        if (NetworkUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            if (ToolUtils.isList(uploadList)) {
                upload(uploadList.get(0));
            }
        } else {
            SaveLocationBean save = new SaveLocationBean();
            save.setType(3);
            LocalMedia picInfo;
            // Offline, only the first picture gets the creation time, caption and zero price; the
            // open choice and labels are stored on every picture, as the online path sends them.
            // The category is not applied to the saved record.
            picInfo = picList.get(0);
            picInfo.setCreateTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            picInfo.setPicStory(ed_explain.getText().toString());
            picInfo.setPrice(0);
            for (LocalMedia media : picList) {
                media.setOpen(rb_open.isChecked());
                media.setPicLabel(picLabel);
            }
            save.setPicturesList(picList);
            // The whole picList is stored as a single record, and the dialog's confirm closes the
            // screen with no result set.
            DaoUtlis.insertFile(save);
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }

    /**
     * Sends one picture. GpsUtil.getPicInfo supplies the coordinates, altitude and shooting time,
     * while the file path and id come from the LocalMedia passed in.
     */
    private void upload(LocalMedia localMedia) {
        // The progress dialog stays up across the whole chain and is hidden only on the last
        // success or on a failure.
        showLocationProgress(true, "正上传" + picIndex + "/" + picSum + "张…");
        LocalMedia picInfo = GpsUtil.getPicInfo(activity, localMedia);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", 0);//图片类型
        paramsMap.put("isOpen", rb_open.isChecked() ? 1 : 0);//0-不公开 1-公开，
        paramsMap.put("longitude", picInfo.getLon());
        paramsMap.put("latitude", picInfo.getLat());
        paramsMap.put("altitude", picInfo.getAltitude());
        paramsMap.put("phoneBrand", Build.BRAND);
        paramsMap.put("phoneBrandType", Build.MODEL);
        paramsMap.put("shootingTime", ToolUtils.getString(picInfo.getCreateTime()));
        paramsMap.put("picStory", ed_explain.getText().toString());
        paramsMap.put("price", 0);
        paramsMap.put("status", 1);
        // Category and labels are sent only when chosen, so the server gets no picTypeId or
        // picLabel key otherwise.
        if (picTypeAdapter.getSelect() != null) {
            paramsMap.put("picTypeId", picTypeAdapter.getSelect().getId());//分类编号
        }
        if (!TextUtils.isEmpty(picLabel)) {
            paramsMap.put("picLabel", picLabel);
        }

        File file = new File(localMedia.getPath());

        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setLocalityId(localMedia.getId());
        uploadInfo.setFilePath(file.getPath());
        uploadInfo.setFileName(file.getName());
        // Total is the file size in bytes; a missing file gives 0.
        uploadInfo.setTotal(file.length());
        uploadInfo.setMap(paramsMap);

        mPresenter.upLoadFiles(uploadInfo);
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> baseModel) {
        // On success the finished head is removed before deciding what to send next, so the list's
        // emptiness shows whether this was the last picture.
        if (baseModel.isSuccess()) {
            LocalMedia media = new LocalMedia();
            media.setPicPath(baseModel.getData().getPicPath());
            media.setPicId(baseModel.getData().getPicId());
            backList.add(media);
            Log.e("====", "http://cdn.example/imageUploadPath3" + baseModel.getData().getPicPath());
            uploadList.remove(0);
            if (!ToolUtils.isList(uploadList)) {
                // After the last picture the 500 ms delay passes before the loading view is hidden
                // and backList is returned as RESULT_OK.
                new Handler().postDelayed(() -> {
                    showLoading(false);
                    setResult(Activity.RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) backList));
                    finish();
                }, 500);
            } else {
                picIndex++;
                upload(uploadList.get(0));
            }
        } else {
            showLoading(false);
            ToastUtils.show(baseModel.getMessage());
        }
    }

    @Override
    public void onReStatus(String message, int starts) {
        super.onReStatus(message, starts);
        // Status 456 is treated as a connection timeout; the pictures not yet uploaded are stored
        // locally as one record with type 3, as in the offline branch of save().
        if (starts == 456) {
            if (ToolUtils.isList(uploadList)) {
                SaveLocationBean save = new SaveLocationBean();
                save.setType(3);
                LocalMedia picInfo = uploadList.get(0);
                picInfo.setCreateTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
                picInfo.setPicStory(ed_explain.getText().toString());
                picInfo.setPrice(0);
                for (LocalMedia media : uploadList) {
                    media.setOpen(rb_open.isChecked());
                    media.setPicLabel(picLabel);
                }
                // A copy of the remaining pictures is stored, so later changes to uploadList do
                // not change the saved record.
                save.setPicturesList(new ArrayList<>(uploadList));
                DaoUtlis.insertFile(save);
            }
            PopUtils.newIntence().showNormalDialog(activity, true, "连接超时，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }

    /**
     * 输入评论
     */
    public void showCommentDialog() {
        // The dialog is built once and reused, so the edit box is filled from ed_explain only on
        // the first show; later shows keep whatever text the dialog already holds.
        if (inputDialog == null) {
            inputDialog = new Dialog(activity, R.style.inputDialog);
            View v = LayoutInflater.from(activity).inflate(R.layout.dialog_pic_content, null);
            EditText ed_content = v.findViewById(R.id.ed_content);
            ed_content.setText(ed_explain.getText().toString());
            ToolUtils.showSoftInputFromWindow(activity, ed_content);
            // Only the confirm button copies the typed text back to ed_explain; closing the dialog
            // by touching outside discards the edit.
            v.findViewById(R.id.tv_config).setOnClickListener(view -> {
                ed_explain.setText(ed_content.getText().toString());
                inputDialog.dismiss();
            });
            inputDialog.setCanceledOnTouchOutside(true);
            inputDialog.setContentView(v);
            Window dialogWindow = inputDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        inputDialog.show();
    }
}
