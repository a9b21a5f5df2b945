/*
 * Lets the user write one new chapter for an institution introduction, with a title, body text, an
 * alignment style and a three-column grid of photos and videos. Camera captures are stamped with
 * the latest location fix, which arrives by broadcast into locationBean; gallery picks skip that
 * wait; pictures already on the server come back from JsPicSelectActivity carrying their picId.
 * Pressing add uploads the new local files one at a time through the presenter, and each success
 * appends its id to the comma-separated sb. addIntroduce then sends the chapter request. On
 * success an event is posted and the form can be reset for the next chapter number.
 */
package com.garvonor.wheretogo.uinew.institution.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.ImageNoteAdapter;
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
 * Form screen whose submit path runs addPic, then zero or more upLoadFiles callbacks, then
 * addIntroduce and addShootingLocManageIntroduceChapter.
 */
public class JsAddChapterActivity extends BaseMVPActivity {
    private TextView tv_number, tv_main_title;
    private EditText ed_title, ed_content;
    private RadioGroup radio_group;
    private RadioButton rb_center, rb_left;
    /**
     * uploadIndex is the 1-based count shown in the progress text and sumIndex the number of files
     * queued; picType keeps the menu choice (1 photo, 2 video, 3 gallery images, 4 existing
     * pictures) and decides the request type and whether a location is needed.
     */
    private int uploadIndex, sumIndex, picType;
    private ImageNoteAdapter adapter;
    private IntroduceDetailsBean introduceDetailsBean;
    /**
     * The activity's own media list, which is handed to the adapter after every change.
     */
    private List<LocalMedia> selectList;
    /**
     * Queue of files still to upload; the head is removed after each success.
     */
    private List<UploadInfo> mUploadData;
    /**
     * Newest location received by broadcast; it stays null until the first fix arrives.
     */
    private MapLocationBean locationBean;
    /**
     * Collects picIds, each followed by a comma, for the picIds field of the chapter request.
     */
    private StringBuilder sb = new StringBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add_chapter;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加机构介绍章节");
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Location starts here so that a fix can arrive before the first capture; onDestroy stops
        // it.
        AliMapLocation.getSingleton().startLocation();
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_number = findViewById(R.id.tv_number);
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        radio_group = findViewById(R.id.radio_group);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);

        RecyclerView recycle = findViewById(R.id.recycle);
        // The grid uses three columns and never scrolls vertically by itself.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle.setAdapter(adapter = new ImageNoteAdapter(activity, listener));
        // A checked rb_center centers the text at the top, otherwise it is left aligned; the same
        // choice becomes chapterStyle 0 or 1 in addIntroduce.
        radio_group.setOnCheckedChangeListener((radioGroup, i) -> ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER : Gravity.LEFT));
        findViewById(R.id.tv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_add).setOnClickListener(view -> addPic());
    }

    @Override
    protected void getData() {
        selectList = new ArrayList<>();
        tv_main_title.setText(introduceDetailsBean.getTitle());
        // The shown number is the existing chapter count plus one, so three chapters give "4"; it
        // is only displayed and never sent.
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())) {
            tv_number.setText(String.valueOf(introduceDetailsBean.getIntroduceChapter().size() + 1));
        } else {
            tv_number.setText("1");
        }
    }


    private void addPic() {
        // Without a network nothing is sent and the dialog only informs the user.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl() {
            });
            return;
        }
        String title = ed_title.getText().toString();
        String contet = ed_content.getText().toString();
        List<LocalMedia> selectList = adapter.getData();
        boolean hasPic = ToolUtils.isList(selectList);
        // With no media, title or content the screen closes without any request.
        if (!hasPic && TextUtils.isEmpty(title) && TextUtils.isEmpty(contet)) {
            finish();
            return;
        }

        // The queue and the id builder are rebuilt on every press, so a retry after a failed
        // upload starts from the full list again.
        mUploadData = new ArrayList<>();
        sb = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia2 = selectList.get(i);
            // A picId of 0 marks a local file not yet uploaded; a nonzero id is already on the
            // server and goes straight into sb.
            if (localMedia2.getPicId() == 0) {
                Map<String, Object> map = new HashMap<>();
                // Media type 2 (video) is sent as 1 and anything else as 0.
                map.put("type", localMedia2.getType() == 2 ? 1 : 0);
                map.put("longitude", localMedia2.getLon());//经度
                map.put("latitude", localMedia2.getLat());//纬度
                map.put("isOpen", 6);
                // Device and altitude data are sent only when phoneBrandType is set, as it is for
                // captures passed through upload(int, List).
                if (!TextUtils.isEmpty(localMedia2.getPhoneBrandType())) {
                    map.put("altitude", localMedia2.getAltitude());//海拔
                    map.put("phoneBrand", localMedia2.getPhoneBrand());//品牌
                    map.put("phoneBrandType", localMedia2.getPhoneBrandType());//机型
                    map.put("shootingTime", localMedia2.getCreateTime());//拍摄时间
                }
                File mFile = new File(localMedia2.getPath());
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setFilePath(mFile.getPath());
                uploadInfo.setFileName(mFile.getName());
                uploadInfo.setTotal(mFile.length());
                uploadInfo.setMap(map);
                mUploadData.add(uploadInfo);
            } else {
                sb.append(localMedia2.getPicId()).append(",");
            }
        }

        // For three new files the progress reads "1/3" and only the first file is sent here;
        // upLoadFiles chains the rest.
        if (ToolUtils.isList(mUploadData)) {
            uploadIndex = 1;
            sumIndex = mUploadData.size();
            showLocationProgress(true, "上传中（" + uploadIndex + "/" + sumIndex + "）...");
            mPresenter.upLoadFiles(mUploadData.get(0));
        } else {
            addIntroduce();
        }
    }


    @Override
    public void upLoadFiles(BaseModel<UploadInfo> baseModel) {
        // Each success bumps the counter, records the returned picId, drops the queue head and
        // sends the next file; once the queue is empty addIntroduce runs.
        if (baseModel.isSuccess()) {
            uploadIndex++;
            showLocationProgress(true, "上传中（" + uploadIndex + "/" + sumIndex + "）...");
            UploadInfo uploadInfo = baseModel.getData();
            sb.append(uploadInfo.getPicId()).append(",");
            mUploadData.remove(0);
            if (mUploadData.size() > 0) {
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else {
                showLoading(false);
                addIntroduce();
            }
        } else {
            // A failure empties the queue, so the chain stops and no chapter request is made.
            mUploadData.clear();
            showLoading(false);
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    private void addIntroduce() {
        showLocationProgress(true, "正在生成章节...");
        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("introduceId", introduceDetailsBean.getId());
        map.put("chapterContent", ed_content.getText().toString());
        map.put("chapterStyle", rb_center.isChecked() ? 0 : 1);
        String picIds = sb.toString();
        if (!TextUtils.isEmpty(picIds)) {
            // The trailing comma is cut, so "12,34," becomes "12,34"; with no ids at all the
            // picIds key is left out.
            map.put("picIds", picIds.substring(0, picIds.length() - 1));
        }
        mPresenter.addShootingLocManageIntroduceChapter(map);
    }


    @Override
    public void addShootingLocManageIntroduceChapter(BaseModel baseModel) {
        // The result is handled 2000 ms after it arrives, and the loading view stays up until
        // then.
        new Handler().postDelayed(() -> {
            showLoading(false);
            if (baseModel.isSuccess()) {
                // Lets other screens listening for INSTITUTION_ADD_DATA_CHAPTER learn that a
                // chapter was added.
                EventBusUtils.sendEvent(new Event<String>(EventCode.INSTITUTION_ADD_DATA_CHAPTER, ""));
                PopUtils.newIntence().showIntroduceChapterDialog(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        finish();
                    }

                    @Override
                    public void onConfig() {
                        // Clears the form for another chapter under the same introduceId and
                        // raises the shown number, e.g. 4 becomes 5.
                        int number = ToolUtils.getIntValue(tv_number.getText().toString());
                        tv_number.setText(String.valueOf(number + 1));
                        ed_title.setText("");
                        ed_content.setText("");
                        adapter.setData(null);
                        rb_center.setChecked(true);
                        mUploadData.clear();
                        selectList.clear();
                        picType = 0;
                    }
                });
            } else {
                com.hjq.toast.ToastUtils.show(baseModel.getMessage());
            }
        }, 2000);

    }


    /**
     * 图片列表的预览、添加、删除
     */
    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {

        // Opens a preview of the adapter's items at the tapped position.
        @Override
        public void onChoseListener(int pos) {
            //展示大图
            startPreview(adapter.getData(), pos);
        }

        @Override
        public void onAddItemListener(int pos) {
            PopUtils.newIntence().showChapterPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // Free slots are the maximum minus the current count, e.g. a maximum of 9 with
                    // 7 items gives 2, which limits the gallery pick; zero slots only shows the
                    // toast.
                    int picNumber = ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size();
                    if (picNumber != 0) {
                        switch (index) {
                            case 1: // 拍照-图片
                                openCamera();
                                break;
                            case 2: // 录像-视频
                                openCameraVideo();
                                break;
                            case 3: // 图片
                                openImage(picNumber);
                                break;
                            case 4: // 图片、视频
                                // Request code 1215 is read back in onActivityResult.
                                startActivityForResult(new Intent(activity, JsPicSelectActivity.class), 1215);
                                break;
                        }
                        // picType is stored after the picker launches, and the later result
                        // callbacks read it.
                        picType = index;
                    } else {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                    }
                }
            });

        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // Removes the same position from the adapter and from selectList.
                    adapter.remorve(pos);
                    selectList.remove(pos);
                }
            });
        }
    };

    @Override
    protected void loadPics(LocalMedia localMedia) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(localMedia);
        // A single capture counts as an image (1010) when the photo entry was chosen and as a
        // video (1011) otherwise.
        if (picType == 1) {
            setDate(1010, list);
        } else {
            setDate(1011, list);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        // A multi-item pick is always passed on as images.
        setDate(1010, list);
    }

    private void setDate(int type, ArrayList<LocalMedia> list) {
        // Gallery picks are added without waiting for a location; picIsLocation is told whether
        // the grid was empty, and afterwards every item in selectList goes through
        // setLocalMediaAddress.
        if (picType == 3) {//获取位置
            int index = adapter.getData().size() == 0 ? 0 : -1;
            selectList.addAll(picIsLocation(list, index == 0));
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                setLocalMediaAddress(localMedia);
            }
            adapter.setData(selectList);
        } else {
            // Captures need a fix: with none yet the code waits 2000 ms once and checks again, and
            // if there is still none the capture is dropped with a toast.
            if (locationBean == null) {
                showLocationProgress(true, "等待定位...");
                new Handler().postDelayed(() -> {
                    showLocationProgress(false, "等待定位...");
                    if (locationBean == null) {
                        ToastUtils.showShort(activity, "定位失败，照片未上传。");
                    } else {
                        upload(type, list);
                    }
                }, 2000);
            } else {
                upload(type, list);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as after a cancel, is ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1215:
                PicDetailsBean picDetailsBean = (PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA);
                upload(picDetailsBean);
                break;
        }
    }

    private void upload(PicDetailsBean picDetailsBean) {
        // The item keeps the server's picId, so addPic sends the id instead of uploading; its path
        // is a fixed base address followed by picPath.
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPicId(picDetailsBean.getPicId());
        localMedia.setPath("http://cdn.media-host.example/imageUploadPath3" + picDetailsBean.getPicPath());
        selectList.add(localMedia);
        adapter.setData(selectList);
    }


    /**
     * 为拍摄的图片/视频填写定位信息并加入列表
     */
    private void upload(int requestType, List<LocalMedia> list) {
        // Only the first item of the list is used.
        LocalMedia localMedia = list.get(0);
        // 1010 sets type 1 and 1011 sets type 2, which addPic later sends as 0 and 1.
        if (requestType == 1010) {//图片
            localMedia.setType(1);
        } else if (requestType == 1011) {
            localMedia.setType(2);
        }

        // locationBean must be non-null here; both calls in setDate check it first.
        localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));
        localMedia.setLat(locationBean.getLat());
        localMedia.setLon(locationBean.getLon());
        localMedia.setAltitude(locationBean.getAltitude());
        // The fix time, converted by TimeUtil.stampToDate, is sent as shootingTime in addPic.
        localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        // Setting the phone model also makes addPic include the device fields.
        localMedia.setPhoneBrand(Build.BRAND);
        localMedia.setPhoneBrandType(Build.MODEL);
        selectList.add(localMedia);
        adapter.setData(selectList);
    }


    @Override
    protected void registerMyReceiver(String[] filters) {
        // Ignores the passed filters and listens only for the map_location action.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = ToolUtils.getString(intent.getAction());
            Bundle bundle;
            switch (action) {
                case "map_location": //地图定位
                    bundle = intent.getBundleExtra("extra_bundle");
                    if (bundle != null) {
                        // Each broadcast replaces locationBean with the newest fix.
                        locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates that initView started.
        AliMapLocation.getSingleton().stopLocation();
    }
}
