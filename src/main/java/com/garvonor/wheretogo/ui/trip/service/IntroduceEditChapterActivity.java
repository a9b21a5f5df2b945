/*
 * Edits one chapter of an introduction that arrives as intent extras. initView wires the views and
 * starts location updates, and getData copies the chapter into them. The user can move the ordinal
 * between 1 and the chapter sum, set alignment, title and content, and add or delete the chapter's
 * pictures. Camera media waits for a location fix from the "map_location" broadcast before
 * uploading. Every successful addChapterPic triggers getChapter to reload the picture list. Save
 * sends the new ordinal and the chapter fields; back asks for confirmation only when the ordinal
 * changed.
 */
package com.garvonor.wheretogo.ui.trip.service;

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

public class IntroduceEditChapterActivity extends BaseMVPActivity {

    /**
     * Latest location fix from onReceiverData; it stays null until the first broadcast arrives,
     * and setDate gates camera uploads on it.
     */
    private MapLocationBean locationBean;

    private IntroduceChapterBean introduceChapterBean;
    private IntroduceDetailsBean introduceDetailsBean;

    private ImageChapterAdapter adapter;
    private EditText ed_title, ed_content;
    private TextView tv_main_title, tv_number;
    private RadioGroup radio_group;
    private RadioButton rb_center, rb_left;

    /**
     * number is the ordinal currently chosen on screen; picPos holds the row awaiting a delete
     * result so deleteChapterPic can remove it later.
     */
    private int number, picPos;
    /**
     * Source chosen in the picture popup (1 photo, 2 video, 3 gallery, 4 sample pictures);
     * loadPics and setDate branch on it.
     */
    private int picType;

    /**
     * Local path of the last added picture, which getChapter writes back onto the reloaded item.
     */
    private String picPath;
    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {

        @Override
        public void onChoseListener(int pos) {
        }

        @Override
        public void onAddItemListener(int type) {
            PopUtils.newIntence().showChapterPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // Blocks only when the adapter already holds exactly MAX_NOTE_PIC_NUM items,
                    // before any network check or picker is opened.
                    if (ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size() == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
                        return;
                    }
                    switch (index) {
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
                            //添加案例随机图片
                            startActivityForResult(new Intent(activity, IntroducePicSelectActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean), 1215);
                            break;
                    }
                    // Recorded after every choice, including index 4, so later media callbacks
                    // know which source produced the result.
                    picType = index;
                }
            });
        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The server reply arrives asynchronously in deleteChapterPic, so the row
                    // index is saved now; the id is read from the adapter before the request.
                    picPos = pos;
                    showLoading(true);
                    long picId = adapter.getChoseData(pos).getPicId();
                    mPresenter.deleteChapterPic(String.valueOf(picId), introduceChapterBean.getChapterId());
                }
            });
        }
    };

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加机构/景区介绍章节");
        introduceChapterBean = (IntroduceChapterBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA_BEAN);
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
        // Three-column grid whose own vertical scrolling is turned off.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle.setAdapter(adapter = new ImageChapterAdapter(activity, listener));
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            // Centre style aligns the content to the top and centres it horizontally; any other
            // choice aligns it left. Style 0 means centre in both getData and saveIntroduce.
            ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
        });

        //删除
        findViewById(R.id.tv_del).setOnClickListener(v -> PopUtils.newIntence().showNormalDialog(activity, false, "确认删除?", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                mPresenter.deleteChapter(introduceChapterBean.getChapterId());
            }
        }));
        findViewById(R.id.tv_save).setOnClickListener(v -> saveIntroduce());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top:
                // Keeps number within 1..getSum(); with sum 5 and number 5, tapping up shows the
                // toast and leaves 5 on screen.
                if (number == introduceChapterBean.getSum()) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最大为" + introduceChapterBean.getSum());
                    return;
                }
                tv_number.setText(String.valueOf(++number));
                break;
            case R.id.iv_bot:
                if (number == 1) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最小为" + 1);
                    return;
                }
                tv_number.setText(String.valueOf(--number));
                break;
        }
    }

    @Override
    protected void getData() {
        tv_main_title.setText(introduceChapterBean.getTitle());
        // The working copy starts at the stored ordinal; clickBack and onBackPressed compare
        // against introduceChapterBean.getNumber() to detect a change.
        number = introduceChapterBean.getNumber();
        tv_number.setText(String.valueOf(introduceChapterBean.getNumber()));
        ed_title.setText(introduceChapterBean.getChapterTitle());
        ed_content.setText(introduceChapterBean.getChapterContent());
        adapter.setData(introduceChapterBean.getIntroducePic());
        if (introduceChapterBean.getChapterStyle() == 0) {
            rb_center.setChecked(true);
        } else {
            rb_left.setChecked(true);
        }
    }


    @Override
    public void deleteChapter(BaseModel model) {
        // On success an event with an empty payload is posted and the screen closes; the server
        // message is shown in either case.
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<String>(EventCode.K, ""));
            finish();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }


    private void saveIntroduce() {
        showLoading(true);
        //提交章节序号
        mPresenter.updateChapterOrderBy(introduceChapterBean.getIntroduceId(), number, introduceChapterBean.getNumber(), introduceChapterBean.getChapterId());

        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("chapterId", introduceChapterBean.getChapterId());
        map.put("chapterContent", ed_content.getText().toString());
        // Centre maps to 0 and left to 1, mirroring the check in getData.
        map.put("chapterStyle", rb_center.isChecked() ? 0 : 1);
        mPresenter.updateChapter(map);
    }

    @Override
    protected void clickBack() {
        // Only an ordinal change prompts; edited title or content is dropped without asking.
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
        // Same guard as clickBack for the system back action.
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
        // The screen closes only on success; the message is toasted in both cases.
        showLoading(false);
        if (model.isSuccess()) {
            //通知刷新列表
            EventBusUtils.sendEvent(new Event<String>(EventCode.K, ""));
            finish();
        }
        com.hjq.toast.ToastUtils.show(model.getMessage());
    }

    @Override
    public void deleteChapterPic(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // Removes the row saved in picPos; on failure the loading indicator is hidden and
            // nothing else changes.
            adapter.remorve(picPos);
            //通知刷新列表
            EventBusUtils.sendEvent(new Event<String>(EventCode.K, ""));
        }
    }

    @Override
    protected void loadPics(LocalMedia localMedia) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(localMedia);
        // A camera photo (picType 1) is tagged with request code 1010; any other single result,
        // such as a video, gets 1011.
        if (picType == 1) {
            setDate(1010, list);
        } else {
            setDate(1011, list);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> result) {
        // Gallery results always use 1010; for picType 3, setDate then uploads only the first
        // item.
        setDate(1010, result);
    }

    private void setDate(int requestCode, ArrayList<LocalMedia> localMedia) {
        // Gallery picks skip the location wait and the location tagging and go straight to
        // uploadPic.
        if (picType == 3) {
            uploadPic(localMedia.get(0));
            return;
        }
        //如果获取经纬度失败，提醒并不加载本张图片，否则传入经纬度和本地图片
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                } else {
                    upload(requestCode, localMedia);
                }
            }, 2000);
        } else {
            upload(requestCode, localMedia);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data and is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == 1215) {
            showLoading(true);
            // A sample picture already has a server id, so no file upload happens; it is attached
            // directly.
            upload((PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA));
        }
    }

    private void upload(PicDetailsBean picDetailsBean) {
        // Saved so getChapter can fill in the local path after the reload.
        picPath = picDetailsBean.getPicPath();
        // When ToolUtils.isList rejects the adapter list, the last argument is 1; otherwise it is
        // size + 1, so 4 existing pictures give 5.
        if (!ToolUtils.isList(adapter.getData())) {
            mPresenter.addChapterPic(String.valueOf(picDetailsBean.getPicId()), introduceChapterBean.getChapterId(), 1);
        } else {
            mPresenter.addChapterPic(String.valueOf(picDetailsBean.getPicId()), introduceChapterBean.getChapterId(), adapter.getData().size() + 1);
        }
    }

    /**
     * 上传本地图片
     *
     * @param requestCode
     * @param pics
     */
    private void upload(int requestCode, List<LocalMedia> pics) {
        // Only the first item is used. locationBean must be non-null here, which setDate ensures
        // before calling.
        LocalMedia localMedia = pics.get(0);
        if (requestCode == 1010) {
            // Type 1 marks a photo and type 2 a video; uploadPic turns type 2 into media type 1
            // and everything else into 0.
            localMedia.setType(1);
        } else if (requestCode == 1011) {
            localMedia.setType(2);
        }
        localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));
        localMedia.setLat(locationBean.getLat());
        localMedia.setLon(locationBean.getLon());
        localMedia.setAltitude(locationBean.getAltitude());
        // The shooting time comes from the location fix's timestamp, not from the file.
        localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        localMedia.setPhoneBrand(android.os.Build.BRAND);
        localMedia.setPhoneBrandType(Build.MODEL);
        uploadPic(localMedia);
    }


    /**
     * 上传
     *
     * @param localMedia
     */
    private void uploadPic(LocalMedia localMedia) {
        // The counter text is fixed at 1/1 because a single file is sent per call.
        showLocationProgress(true, "上传中（1/1）...");

        Map<String, Object> map = new HashMap<>();
        //媒体类型 0图片  1视频
        map.put("type", localMedia.getType() != 2 ? 0 : 1);
        //经度
        map.put("longitude", localMedia.getLon());
        //纬度
        map.put("latitude", localMedia.getLat());
        map.put("isOpen", 6);

        //拍摄信息
        if (!TextUtils.isEmpty(localMedia.getPhoneBrandType())) {
            map.put("altitude", localMedia.getAltitude());
            map.put("phoneBrand", localMedia.getPhoneBrand());
            map.put("phoneBrandType", localMedia.getPhoneBrandType());
            map.put("shootingTime", localMedia.getCreateTime());
        }

        File filesFile = new File(localMedia.getPath());
        UploadInfo info = new UploadInfo();
        // Overwrites picPath with the local file path so getChapter can show the new item before
        // its server path is used.
        picPath = filesFile.getPath();
        info.setFilePath(filesFile.getPath());
        info.setFileName(filesFile.getName());
        info.setTotal(filesFile.length());
        info.setMap(map);
        mPresenter.upLoadFiles(info);
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> result) {
        showLoading(false);
        if (result.isSuccess()) {
            UploadInfo uploadInfo = result.getData();
            // Attaches the uploaded id to the chapter using the same ordinal rule as the
            // sample-picture path.
            if (!ToolUtils.isList(adapter.getData())) {
                mPresenter.addChapterPic(String.valueOf(uploadInfo.getPicId()), introduceChapterBean.getChapterId(), 1);
            } else {
                mPresenter.addChapterPic(String.valueOf(uploadInfo.getPicId()), introduceChapterBean.getChapterId(), adapter.getData().size() + 1);
            }
        } else {
            ToastUtils.showShort(activity, result.getMessage());
        }
    }

    @Override
    public void addChapterPic(BaseModel result) {
        // On success the chapter is fetched again, and the adapter is refreshed from that reply in
        // getChapter.
        showLoading(false);
        if (result.isSuccess()) {
            //刷新
            mPresenter.getChapter(introduceChapterBean.getChapterId());
            //通知刷新列表
            EventBusUtils.sendEvent(new Event<String>(EventCode.K, ""));
        } else {
            ToastUtils.showShort(activity, result.getMessage());
        }
    }

    @Override
    public void getChapter(BaseModel<IntroduceChapterBean> model) {
        // A failed or empty reply leaves the current list untouched.
        if (!model.isSuccess() || model.getData() == null) {
            return;
        }
        List<LocalMedia> introducePic = model.getData().getIntroducePic();
        // The adapter size before refreshing is the index of the newly appended picture; with 2
        // shown and 3 returned, index 2 receives picPath.
        introducePic.get(adapter.getData().size()).setPicPath(picPath);
        adapter.setData(introducePic);
    }

    @Override
    protected void registerMyReceiver(String[] arrayActions) {
        // Ignores the actions passed in and listens only for "map_location".
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // Each broadcast replaces locationBean with the fix carried in the "extra_bundle" bundle.
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in initView.
        AliMapLocation.getSingleton().stopLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_edit_chapter;
    }
}
