/*
 * Edits one chapter of an institution or scenic-area introduction: its title, content, text
 * alignment, position among the chapters and attached pictures or videos. The chapter bean arrives
 * in the launching intent, and getData copies it into the views. Saving, deleting, reordering and
 * media changes are sent through mPresenter, whose results come back in the overridden callbacks
 * of the same names, which post SHOP_EDIT_DATA_CHAPTER on success. Adding media runs through one
 * of two paths. One is a local capture that is stamped with the latest broadcast location,
 * uploaded, then linked to the chapter. The other is a pick from the management page that is
 * linked directly, after which the chapter is re-fetched to refresh the grid.
 */
package com.garvonor.wheretogo.ui.shopkeeper.introduce;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IntroduceChapterBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.ImageChapterAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增/修改景区信息章节
 */
public class ShopIntroduceEditChapterActivity extends BaseMVPActivity {

    private EditText ed_title;
    private TextView tv_main_title;
    private TextView tv_number;
    private EditText ed_content;
    /**
     * Chapter being edited, read from the intent extra; it is assumed non-null, because getData
     * and most handlers dereference it without a check.
     */
    private IntroduceChapterBean introduceChapterBean;
    /**
     * Parent introduce details, only forwarded to ShopIntroducePicSelectActivity when picking
     * existing media.
     */
    private IntroduceDetailsBean introduceDetailsBean;
    private ImageChapterAdapter adapter;
    /**
     * Chapter position currently chosen in the UI; it starts from the bean's number and differs
     * from it only after the up/down arrows are used.
     */
    private int number;
    /**
     * Last location received through the map_location broadcast; it stays null until the first one
     * arrives.
     */
    private MapLocationBean locationBean;
    private RadioGroup radio_group;
    private RadioButton rb_center;
    private RadioButton rb_left;
    //1拍照 2录像 3相册 4从管理页面选择
    private int picType;
    /**
     * Path of the media most recently uploaded or picked, kept so getChapter can attach it to the
     * newly appended item of the refreshed list.
     */
    private String picPath;
    /**
     * Row whose delete is pending, stored before the request so deleteChapterPic removes the right
     * item.
     */
    private int picPos;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加机构/景区介绍章节");
        introduceChapterBean = (IntroduceChapterBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA_BEAN);
        // Location is started here so a fix may already be cached when a capture finishes;
        // onDestroy stops it.
        AliMapLocation.getSingleton().startLocation();
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_number = findViewById(R.id.tv_number);
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        radio_group = findViewById(R.id.radio_group);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);

        findViewById(R.id.iv_top).setOnClickListener(this);
        findViewById(R.id.iv_bot).setOnClickListener(this);
        RecyclerView recycle = findViewById(R.id.recycle);
        // Three-column grid with its own vertical scrolling turned off.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycle.setLayoutManager(gridLayoutManager);
        recycle.setAdapter(adapter = new ImageChapterAdapter(activity, listener));
        // Only rb_center is checked, so any other checked button falls back to left alignment.
        // Centered text is also pinned to the top.
        radio_group.setOnCheckedChangeListener((group, checkedId) -> ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT));
        findViewById(R.id.tv_del).setOnClickListener(v -> PopUtils.newIntence().showNormalDialog(activity, false, "确认删除?", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                // The result is handled in deleteChapter, which closes the screen on success.
                mPresenter.deleteChapter(introduceChapterBean.getChapterId());
            }
        }));
        findViewById(R.id.tv_save).setOnClickListener(v -> saveIntroduce());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bot:
                // Lower bound of the chapter position is 1; for example, at 1 the down arrow only
                // shows a toast.
                if (number == 1) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最小为1");
                    return;
                }
                number--;
                tv_number.setText(String.valueOf(number));
                break;
            case R.id.iv_top:
                // Upper bound is the chapter count from the bean; with getSum() of 4, position 4
                // cannot go higher.
                if (number == introduceChapterBean.getSum()) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最大为" + introduceChapterBean.getSum());
                    return;
                }

                number++;
                tv_number.setText(String.valueOf(number));
                break;
        }
    }

    @Override
    protected void getData() {
        tv_main_title.setText(introduceChapterBean.getTitle());
        // The working position starts equal to the saved one, so the back-press check sees no
        // change until an arrow is pressed.
        number = introduceChapterBean.getNumber();
        tv_number.setText(String.valueOf(introduceChapterBean.getNumber()));
        ed_title.setText(introduceChapterBean.getChapterTitle());
        ed_content.setText(introduceChapterBean.getChapterContent());
        adapter.setData(introduceChapterBean.getIntroducePic());
        // Style 0 means centered and anything else means left, matching the value saveIntroduce
        // sends back.
        if (introduceChapterBean.getChapterStyle() == 0)
            rb_center.setChecked(true);
        else
            rb_left.setChecked(true);
    }

    @Override
    public void deleteChapter(BaseModel model) {
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_EDIT_DATA_CHAPTER, ""));
            finish();
        }
        // The server message is shown whether or not the delete succeeded.
        ToastUtils.showShort(activity, model.getMessage());
    }

    private void saveIntroduce() {
        showLoading(true);
        // The reorder request is sent with the new and old positions before the content update.
        // Both go out without waiting for each other, and only updateChapter's result hides the
        // loading view and closes the screen.
        mPresenter.updateChapterOrderBy(introduceChapterBean.getIntroduceId(), number, introduceChapterBean.getNumber(), introduceChapterBean.getChapterId());
        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("chapterId", introduceChapterBean.getChapterId());
        map.put("chapterContent", ed_content.getText().toString());
        // Encodes alignment the same way getData decodes it: 0 for centered, 1 for left.
        map.put("chapterStyle", rb_center.isChecked() ? 0 : 1);
        mPresenter.updateChapter(map);
    }

    @Override
    protected void clickBack() {
        // Only a changed position asks for confirmation; edited title or content text is discarded
        // without a prompt.
        if (number != introduceChapterBean.getNumber()) {
            PopUtils.newIntence().showNormalDialog(activity, false, "已调整章节顺序，是否放弃保存？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        } else {
            super.clickBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (number != introduceChapterBean.getNumber()) {
            PopUtils.newIntence().showNormalDialog(activity, false, "已调整章节顺序，是否放弃保存？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void updateChapter(BaseModel model) {
        showLoading(false);
        // The server message is toasted in both outcomes; on success the list screen is notified
        // and this one closes.
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_EDIT_DATA_CHAPTER, ""));
            finish();
        }
        com.hjq.toast.ToastUtils.show(model.getMessage());
    }

    @Override
    public void deleteChapterPic(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // Removes the row recorded in picPos when the delete was confirmed.
            adapter.remorve(picPos);
            EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_EDIT_DATA_CHAPTER, ""));
        }
    }


    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {

        @Override
        public void onChoseListener(int pos) {
        }

        @Override
        public void onAddItemListener(int pos) {
            PopUtils.newIntence().showChapterPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int type) {
                    // Stops when the grid already holds MAX_NOTE_PIC_NUM items, before any source
                    // is opened.
                    if (ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size() == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
                        return;
                    }
                    // Types 1 to 4 map to camera photo, camera video, album and the management
                    // page, as listed on the picType field.
                    switch (type) {
                        case 1:
                            openCamera();
                            break;
                        case 2:
                            openCameraVideo();
                            break;
                        case 3:
                            openImage(1);
                            break;
                        case 4:
                            // The chosen item comes back through onActivityResult under request
                            // code 1215.
                            startActivityForResult(new Intent(activity, ShopIntroducePicSelectActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean), 1215);
                            break;
                    }
                    // Assigned after the source is launched; the capture results read it later in
                    // loadPics and setDate.
                    picType = type;
                }
            });
        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    picPos = pos;
                    showLoading(true);
                    // The id is read from the adapter row, and the chapter id tells the server
                    // which chapter to unlink it from.
                    long picId = adapter.getChoseData(pos).getPicId();
                    mPresenter.deleteChapterPic(String.valueOf(picId), introduceChapterBean.getChapterId());
                }
            });
        }
    };

    @Override
    protected void loadPics(LocalMedia uri) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(uri);
        // A camera photo (picType 1) is tagged 1010 and anything else 1011; upload later turns
        // these into media types 1 and 2.
        if (picType == 1) {
            setDate(1010, list);
        } else {
            setDate(1011, list);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> path) {
        // Multi-item results are always treated as photos (1010), and only the first item is
        // uploaded by upload.
        setDate(1010, path);
    }

    private void setDate(int type, ArrayList<LocalMedia> list) {
        // Album picks (picType 3) skip location stamping and go straight to the upload.
        if (picType == 3) {
            uploadPic(list.get(0));
            return;
        }
        // Without a location, a one-shot check is made after 2 seconds. If the broadcast still has
        // not arrived by then, the capture is dropped with a toast rather than uploaded without
        // coordinates.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean == null)
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                else {
                    upload(type, list);
                }
            }, 2000);
        } else {
            upload(type, list);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, as when the picker is closed without a choice, is ignored.
        if (data == null)
            return;
        switch (requestCode) {
            case 1215:
                showLoading(true);
                upload((PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA));
                break;
        }
    }

    /**
     * Media from the management page is already on the server, so only the chapter link is
     * created; the loading view is hidden in addChapterPic.
     */
    private void upload(PicDetailsBean pic) {
        picPath = pic.getPicPath();
        // Position for the new link is 1 for an empty grid, otherwise size + 1; with 2 items it
        // becomes 3.
        if (!ToolUtils.isList(adapter.getData())) {
            mPresenter.addChapterPic(String.valueOf(pic.getPicId()), introduceChapterBean.getChapterId(), 1);
        } else {
            mPresenter.addChapterPic(String.valueOf(pic.getPicId()), introduceChapterBean.getChapterId(), adapter.getData().size() + 1);
        }
    }

    /**
     * Called only once locationBean is non-null; it stamps the first item with media type,
     * coordinates, capture time and device brand and model.
     */
    private void upload(int type, ArrayList<LocalMedia> list) {
        LocalMedia mediaBean = list.get(0);
        switch (type) {
            case 1010:
                mediaBean.setType(1);
                break;
            case 1011:
                mediaBean.setType(2);
                break;
        }
        mediaBean.setAddress(ToolUtils.getString(locationBean.getAddress()));
        mediaBean.setLat(locationBean.getLat());
        mediaBean.setLon(locationBean.getLon());
        mediaBean.setAltitude(locationBean.getAltitude());
        mediaBean.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        mediaBean.setPhoneBrand(Build.BRAND);
        mediaBean.setPhoneBrandType(Build.MODEL);
        uploadPic(mediaBean);
    }

    private void uploadPic(LocalMedia mediaBean) {
        showLocationProgress(true, "上传中（1/1）...");
        Map<String, Object> map = new HashMap<>();
        // Media type 2 (video) is sent as 1 and everything else as 0.
        map.put("type", mediaBean.getType() == 2 ? 1 : 0);
        map.put("longitude", mediaBean.getLon());
        map.put("latitude", mediaBean.getLat());
        map.put("isOpen", 6);
        // Location and device fields are sent only when a phone model was set, which upload(type,
        // list) does; album picks usually lack it and send only the coordinates already on the
        // item.
        if (!TextUtils.isEmpty(mediaBean.getPhoneBrandType())) {
            map.put("altitude", mediaBean.getAltitude());
            map.put("phoneBrand", mediaBean.getPhoneBrand());
            map.put("phoneBrandType", mediaBean.getPhoneBrandType());
            map.put("shootingTime", mediaBean.getCreateTime());
        }
        File file = new File(mediaBean.getPath());
        UploadInfo uploadInfo = new UploadInfo();
        // Remembered so getChapter can set it on the new grid item after the refresh.
        picPath = file.getPath();
        uploadInfo.setFilePath(file.getPath());
        uploadInfo.setFileName(file.getName());
        uploadInfo.setTotal(file.length());
        uploadInfo.setMap(map);
        mPresenter.upLoadFiles(uploadInfo);
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> model) {
        showLoading(false);
        if (model.isSuccess()) {
            UploadInfo data = model.getData();
            // Same position rule as upload(PicDetailsBean): 1 for an empty grid, otherwise one
            // past the current count.
            if (!ToolUtils.isList(adapter.getData())) {
                mPresenter.addChapterPic(String.valueOf(data.getPicId()), introduceChapterBean.getChapterId(), 1);
            } else {
                mPresenter.addChapterPic(String.valueOf(data.getPicId()), introduceChapterBean.getChapterId(), adapter.getData().size() + 1);
            }
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void addChapterPic(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // The chapter is re-fetched so the grid shows the server's list including the new
            // link.
            mPresenter.getChapter(introduceChapterBean.getChapterId());
            EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_EDIT_DATA_CHAPTER, ""));
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void getChapter(BaseModel<IntroduceChapterBean> model) {
        if (!model.isSuccess() || model.getData() == null) {
            ToastUtils.showShort(activity, model.getMessage());
            return;
        }
        List<LocalMedia> data = model.getData().getIntroducePic();
        // The adapter still holds the old list, so its size is the index of the appended item:
        // with 2 old items, the item at index 2 gets picPath. This relies on the server returning
        // the new item last.
        data.get(adapter.getData().size()).setPicPath(picPath);
        adapter.setData(data);
    }


    @Override
    protected void registerMyReceiver(String[] actions) {
        // The passed actions are ignored; only the map_location broadcast is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            switch (ToolUtils.getString(intent.getAction())) {
                case "map_location":
                    Bundle bundle = intent.getBundleExtra("extra_bundle");
                    if (bundle != null) {
                        // Each broadcast replaces the stored location, so uploads use the most
                        // recent fix.
                        locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the startLocation call in initView.
        AliMapLocation.getSingleton().stopLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_edit_chapter;
    }
}
