/*
 * Lets the user compose one new chapter for an introduction entry: a title, body text, a text
 * alignment and a grid of pictures and videos. Media comes from the camera, video capture, the
 * gallery, or existing introduction pictures picked in another screen. Camera and video items are
 * stamped with the latest location fix, which arrives by broadcast. On submit, items without a
 * server id are uploaded one at a time through the presenter, and the returned ids are collected
 * in a comma list that is posted with the chapter. After a successful save an event is sent, and a
 * dialog either resets the form for the next chapter or closes the screen.
 */
package com.garvonor.wheretogo.ui.trip.service;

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
 * 功能：添加章节
 */
public class IntroduceAddChapterActivity extends BaseMVPActivity {

    private TextView tv_main_title, tv_number;//标题,编号
    private EditText ed_title, ed_content;//标题,详情内容
    private RadioGroup radio_group;
    private RadioButton rb_center, rb_left;//居中.  左对齐

    private MapLocationBean locationBean;//定位信息
    private IntroduceDetailsBean introduceDetailsBean;//机构介绍信息

    private ImageNoteAdapter adapter;//图片列表

    /**
     * Chooser option index last picked (1 camera, 2 video, 3 gallery, 4 introduction pictures),
     * read later by loadPics and setDate to pick the media type and whether to wait for location;
     * reset to 0 after a chapter is saved.
     */
    private int picType;//数据来源

    /**
     * Queue of pending uploads; the head element is the one in flight and is removed only after it
     * succeeds.
     */
    private List<UploadInfo> mUploadData;//上传图片
    private List<LocalMedia> selectList;//所有图片

    /**
     * Server picture ids, each followed by a comma, e.g. "12,15,"; addIntroduce strips the final
     * comma.
     */
    private StringBuilder sb = new StringBuilder();//所有图片id
    private int sumIndex;//总数
    /**
     * One-based number of the upload in progress, shown against sumIndex as "(n/sum)".
     */
    private int uploadIndex;

     private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int pos) {
            startPreview(adapter.getData(), pos);
        }

        @Override
        public void onAddItemListener(int pos) {
            PopUtils.newIntence().showChapterPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // Free slots left in the grid; when the grid already holds the maximum this is
                    // 0 and no picker opens.
                    int count = ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size();
                    if (count == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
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
                            openImage(count);
                            break;
                        case 4:
                            // The result comes back through onActivityResult under request code
                            // 1215.
                            startActivityForResult(new Intent(activity, IntroducePicSelectActivity.class)
                                    .putExtra(ContantParmer.DATA, introduceDetailsBean), 1215);
                            break;
                    }
                    // Recorded only after a valid pick, so the later media callbacks can branch on
                    // which source was used.
                    picType = index;
                }
            });
        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The same index is removed from both lists, because the grid is filled from
                    // selectList.
                    adapter.remorve(pos);
                    selectList.remove(pos);
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add_chapter;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加机构/景区介绍章节");
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Location starts as early as possible so a fix may already be there when the first photo
        // is taken; it is stopped in onDestroy.
        AliMapLocation.getSingleton().startLocation();

        tv_main_title = findViewById(R.id.tv_main_title);
        tv_number = findViewById(R.id.tv_number);
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);

        radio_group = findViewById(R.id.radio_group);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);

        RecyclerView recycle = findViewById(R.id.recycle);
        // Three columns; the grid does not scroll vertically by itself.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle.setAdapter(adapter = new ImageNoteAdapter(activity, listener));

        // Alignment is applied to the editor immediately: centered means top plus horizontal
        // center, otherwise left.
        radio_group.setOnCheckedChangeListener((group, checkedId) ->
                ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT));

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add).setOnClickListener(v -> addPic());
    }

    @Override
    protected void getData() {
        // selectList is created here, so this must run before any media callback adds to it.
        selectList = new ArrayList<>();
        tv_main_title.setText(introduceDetailsBean.getTitle());
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())) {
            // Next chapter number is the existing count plus one, e.g. 2 chapters give "3"; a null
            // or empty list gives "1".
            tv_number.setText(String.valueOf(introduceDetailsBean.getIntroduceChapter().size() + 1));
        } else {
            tv_number.setText("1");
        }
    }

    // 上传本地图片后添加章节
    private void addPic() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
            return;
        }
        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        List<LocalMedia> data = adapter.getData();
        // When nothing at all was entered, the screen just closes without any request.
        if (!ToolUtils.isList(data) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            finish();
            return;
        }
        mUploadData = new ArrayList<>();
        sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            LocalMedia bean = data.get(i);
            // picId 0 marks media not yet on the server, which must be uploaded; items with an id
            // are added to the id list directly.
            if (bean.getPicId() == 0) {
                Map<String, Object> map = new HashMap<>();
                // Media type 2 (set for video results) is sent as 1, everything else as 0.
                map.put("type", bean.getType() == 2 ? 1 : 0);
                map.put("longitude", bean.getLon());
                map.put("latitude", bean.getLat());
                map.put("isOpen", 6);
                // Device and shooting metadata is sent only when a phone model was stamped, which
                // upload(int, list) does for camera and video items.
                if (!TextUtils.isEmpty(bean.getPhoneBrandType())) {
                    map.put("altitude", bean.getAltitude());
                    map.put("phoneBrand", bean.getPhoneBrand());
                    map.put("phoneBrandType", bean.getPhoneBrandType());
                    map.put("shootingTime", bean.getCreateTime());
                }
                File mFile = new File(bean.getPath());
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setFilePath(mFile.getPath());
                uploadInfo.setFileName(mFile.getName());
                uploadInfo.setTotal(mFile.length());
                uploadInfo.setMap(map);
                mUploadData.add(uploadInfo);
            } else {
                sb.append(bean.getPicId()).append(",");
            }
        }
        // Only the first upload starts here; each following one is started from upLoadFiles. With
        // nothing to upload the chapter is posted at once.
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
    public void upLoadFiles(BaseModel<UploadInfo> model) {
        if (model.isSuccess()) {
            uploadIndex += 1;
            showLocationProgress(true, "上传中（" + uploadIndex + "/" + sumIndex + "）...");
            UploadInfo uploadInfo = model.getData();
            sb.append(uploadInfo.getPicId()).append(",");
            mUploadData.remove(0);
            if (mUploadData.size() > 0) {
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else {
                showLoading(false);
                addIntroduce();
            }
        } else {
            // On failure the queue is emptied so no further upload starts; addPic rebuilds both
            // the queue and the id list on the next try.
            mUploadData.clear();
            showLoading(false);
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    // 提交章节信息
    private void addIntroduce() {
        showLocationProgress(true, "正在生成章节...");
        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("introduceId", introduceDetailsBean.getId());
        map.put("chapterContent", ed_content.getText().toString());
        // Style 0 is centered text, 1 is left aligned.
        map.put("chapterStyle", rb_center.isChecked() ? 0 : 1);
        String toString = sb.toString();
        if (!TextUtils.isEmpty(toString)) {
            // Drops the trailing comma, e.g. "12,15," becomes "12,15".
            map.put("picIds", toString.substring(0, toString.length() - 1));
        }
        mPresenter.addShootingLocManageIntroduceChapter(map);
    }

    @Override
    public void addShootingLocManageIntroduceChapter(BaseModel model) {
        // The result is handled only after a 2000 ms delay, with the progress still showing until
        // then.
        new Handler().postDelayed(() -> {
            showLoading(false);
            if (model.isSuccess()) {
                EventBusUtils.sendEvent(new Event<>(EventCode.J, ""));
                PopUtils.newIntence().showIntroduceChapterDialog(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // Advances the displayed chapter number, e.g. "3" becomes "4", so the next
                        // chapter continues the sequence.
                        int intValue = ToolUtils.getIntValue(tv_number.getText().toString());
                        //当前章节排序
                        tv_number.setText(String.valueOf(intValue + 1));
                        //清空界面数据
                        ed_title.setText("");
                        ed_content.setText("");
                        // Clears the grid, body, alignment and pending lists so the next chapter
                        // starts empty.
                        adapter.setData(null);
                        rb_center.setChecked(true);
                        mUploadData.clear();
                        selectList.clear();
                        picType = 0;
                    }

                    @Override
                    public void onCancle() {
                        finish();
                    }
                });
            } else {
                com.hjq.toast.ToastUtils.show(model.getMessage());
            }
        }, 2000);
    }

    @Override
    protected void loadPics(LocalMedia media) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        if (picType == 1) {
            setDate(1010, list);
        } else {
            setDate(1011, list);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        // A list result is always treated as 1010.
        setDate(1010, list);
    }

    private void setDate(int mediaType, ArrayList<LocalMedia> list) {
        //选择相册处理
        if (picType == 3) {
            selectList.addAll(picIsLocation(list, adapter.getData().size() == 0));
            for (int a = 0; a < selectList.size(); a++) {
                setLocalMediaAddress(selectList.get(a));
            }
            adapter.setData(selectList);
            return;
        }
        // Without a fix the code waits once for 2000 ms; if still no fix the capture is dropped
        // with a toast, otherwise it is stamped and added.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                } else {
                    upload(mediaType, list);
                }
            }, 2000);
        } else {
            upload(mediaType, list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result intent means nothing was chosen, so there is nothing to add.
        if (data == null) {
            return;
        }
        if (requestCode == 1215) {
            PicDetailsBean picSelect = (PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA);
            upload(picSelect);
        }
    }

    // 处理选择机构图片
    private void upload(PicDetailsBean picSelect) {
        LocalMedia media = new LocalMedia();
        media.setPicId(picSelect.getPicId());
        // The stored path is prefixed to form a displayable address, and the server picId is kept
        // so addPic sends the id without uploading again.
        media.setPath("http://cdn.example/imageUploadPath3" + picSelect.getPicPath());
        selectList.add(media);
        adapter.setData(selectList);
    }

    private void upload(int mediaType, ArrayList<LocalMedia> list) {
        // Only the first element of the list is used. locationBean must be set here; both callers
        // check it first.
        LocalMedia media = list.get(0);
        if (mediaType == 1010) {
            media.setType(1);
        } else if (mediaType == 1011) {
            media.setType(2);
        }
        media.setAddress(ToolUtils.getString(locationBean.getAddress()));
        media.setLat(locationBean.getLat());
        media.setLon(locationBean.getLon());
        media.setAltitude(locationBean.getAltitude());
        media.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        media.setPhoneBrand(Build.BRAND);
        media.setPhoneBrandType(Build.MODEL);
        selectList.add(media);
        adapter.setData(selectList);
    }

    @Override
    protected void registerMyReceiver(String[] strings) {
        // Always subscribes to the location broadcast only, whatever is passed in.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            if (ToolUtils.getString(intent.getAction()).equals("map_location")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    // Each new fix replaces the previous one, so captures use the latest known
                    // position.
                    locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliMapLocation.getSingleton().stopLocation();
    }
}
