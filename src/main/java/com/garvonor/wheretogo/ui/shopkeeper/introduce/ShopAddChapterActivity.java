/*
 * Lets the user compose one chapter (title, text, an alignment choice and a media list) for the
 * introduce record passed in the intent, then submits it through the presenter. Tapping the add
 * button uploads each new local file one at a time, collects the returned picture ids together
 * with ids of pictures already on the server, and only then sends the chapter. Camera captures are
 * stamped with the latest location, which arrives by broadcast into locationBean; location is
 * started in initView and stopped in onDestroy. After a successful save, a dialog either resets
 * the form for the next chapter number or closes the page.
 */
package com.garvonor.wheretogo.ui.shopkeeper.introduce;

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

public class ShopAddChapterActivity extends BaseMVPActivity {

    private RadioGroup radio_group;
    private EditText ed_title;
    private EditText ed_content;
    private RadioButton rb_center;
    private RadioButton rb_left;
    private TextView tv_number;
    private ImageNoteAdapter adapter;
    private List<UploadInfo> mUploadData;
    /**
     * Option index last chosen in the add-media popup (1 to 4); loadPics and setDate branch on it
     * once the capture or picker result comes back.
     */
    private int picType;
    /**
     * Total files in the current upload run, and the 1-based position shown in the progress text.
     */
    private int sumIndex;
    private int uploadIndex;
    /**
     * The list handed to the adapter on every add path; deletions remove the same position here
     * and in the adapter so the two stay aligned.
     */
    private List<LocalMedia> selectList;
    private IntroduceDetailsBean introduceDetailsBean;
    /**
     * Latest location from the broadcast; null until the first one arrives, and camera captures
     * are refused while it stays null.
     */
    private MapLocationBean locationBean;
    /**
     * Picture ids, each followed by a comma; reset in addPic, filled there and in upLoadFiles, and
     * trimmed in addIntroduce.
     */
    private StringBuilder sb = new StringBuilder();
    private TextView tv_main_title;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加线路介绍章节");
        // Required: getData reads its title and chapter list, and addIntroduce sends its id.
        introduceDetailsBean = (IntroduceDetailsBean)
                getIntent().getSerializableExtra(ContantParmer.DATA);
        //地图定位 启动定位
        AliMapLocation.getSingleton().startLocation();
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_number = findViewById(R.id.tv_number);
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        radio_group = findViewById(R.id.radio_group);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);
        RecyclerView recyclerView = findViewById(R.id.recycle);
        GridLayoutManager manager = new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        adapter = new ImageNoteAdapter(activity, listener);
        recyclerView.setAdapter(adapter);

        // The center button gives top, horizontally centered text, and any other choice gives
        // left-aligned text; this matches chapterStyle 0 or 1 in addIntroduce.
        radio_group.setOnCheckedChangeListener((radioGroup, i) ->
                ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT));

        findViewById(R.id.tv_back).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            addPic();
        });
    }

    @Override
    protected void getData() {
        // selectList is created here rather than in initView, so every add and delete path depends
        // on getData having run.
        selectList = new ArrayList<>();

        tv_main_title.setText(introduceDetailsBean.getTitle());

        // The next chapter number is the existing count plus one: with 2 chapters the label shows
        // "3", and with none it shows "1".
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())) {
            tv_number.setText(String.valueOf(introduceDetailsBean.getIntroduceChapter().size() + 1));
        } else {
            tv_number.setText("1");
        }
    }

    /**
     * 上传数据
     */
    private void addPic() {
        // Checked first, so with no network nothing is read, uploaded or closed.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true,
                    "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
            return;
        }

        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        List<LocalMedia> data = adapter.getData();
        // 数据为空关闭页面
        if (!ToolUtils.isList(data) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            finish();
            return;
        }
        mUploadData = new ArrayList<>();
        sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            LocalMedia localMedia = data.get(i);
            // A picId of 0 marks a local file that must be uploaded, and other ids are reused
            // directly; for items [local, id 42, local], two uploads are queued and sb holds
            // "42,".
            if (localMedia.getPicId() == 0) {
                Map<String, Object> map = new HashMap<>();
                // Media type 2 is sent as 1, and every other type as 0.
                map.put("type", localMedia.getType() == 2 ? 1 : 0);
                map.put("longitude", localMedia.getLon());
                map.put("latitude", localMedia.getLat());
                map.put("isOpen", 6);
                // Device and shooting fields are sent only when a phone model was stored, which
                // upload(int, ...) does for camera captures.
                if (!TextUtils.isEmpty(localMedia.getPhoneBrandType())) {
                    map.put("altitude", localMedia.getAltitude());
                    map.put("phoneBrand", localMedia.getPhoneBrand());
                    map.put("phoneBrandType", localMedia.getPhoneBrandType());
                    map.put("shootingTime", localMedia.getCreateTime());
                }
                File file = new File(localMedia.getPath());
                UploadInfo info = new UploadInfo();
                info.setFilePath(file.getPath());
                info.setFileName(file.getName());
                info.setTotal(file.length());
                info.setMap(map);
                mUploadData.add(info);
            } else {
                sb.append(localMedia.getPicId()).append(",");
            }
        }
        // Uploads run one at a time: only the head of the queue is sent here, and each success in
        // upLoadFiles sends the next; with 3 files the progress starts at "1/3".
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
        if (baseModel.isSuccess()) {
            uploadIndex++;
            showLocationProgress(true, "上传中（" + uploadIndex + "/" + sumIndex + "）...");
            UploadInfo data = baseModel.getData();
            // The returned id is appended and the head removed, so index 0 is always the next
            // pending file.
            sb.append(data.getPicId()).append(",");
            mUploadData.remove(0);

            if (mUploadData.size() > 0) {
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else {
                showLoading(false);
                addIntroduce();
            }
        } else {
            // On failure the queue is dropped; a later tap rebuilds it from the adapter, so every
            // local item (still picId 0) is uploaded again.
            mUploadData.clear();
            showLoading(false);
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    /**
     * 生成线路介绍章节
     */
    private void addIntroduce() {
        showLocationProgress(true, "正在生成章节...");
        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("introduceId", introduceDetailsBean.getId());
        map.put("chapterContent", ed_content.getText().toString());
        // The center option is sent as 0, and anything else as 1.
        map.put("chapterStyle", rb_center.isChecked() ? 0 : 1);
        String picId = sb.toString();
        // The trailing comma is removed ("42,57," becomes "42,57"), and picIds is omitted when no
        // ids were collected.
        if (!TextUtils.isEmpty(picId)) {
            map.put("picIds", picId.substring(0, picId.length() - 1));
        }
        mPresenter.addShootingLocManageIntroduceChapter(map);
    }

    @Override
    public void addShootingLocManageIntroduceChapter(BaseModel baseModel) {
        // The result is handled after a 2000 ms delay on a Handler for the current thread.
        new Handler().postDelayed(() -> { //进度条结束，显示数据
            showLoading(false);
            if (baseModel.isSuccess()) {
                // The event is posted before the dialog, so listeners refresh whichever option the
                // user picks.
                EventBusUtils.sendEvent(new Event(EventCode.SHOP_ADD_DATA_CHAPTER, ""));
                PopUtils.newIntence().showIntroduceChapterDialog(activity,
                        new OnSelectListenerImpl() {

                            @Override
                            public void onConfig() {
                                // Prepares the next chapter: "3" becomes "4", fields and media are
                                // cleared, and checking rb_center also resets the text gravity
                                // through the group listener.
                                int value = ToolUtils.getIntValue(tv_number.getText().toString());
                                tv_number.setText(String.valueOf(value + 1));
                                ed_title.setText("");
                                ed_content.setText("");
                                adapter.setData(null);
                                rb_center.setChecked(true);
                                mUploadData.clear();
                                selectList.clear();
                                picType = 0;
                            }

                            @Override
                            public void onCancle() {
                                // Declining another chapter closes the page.
                                finish();
                            }
                        });
            } else {
                com.hjq.toast.ToastUtils.show(baseModel.getMessage());
            }
        }, 2000);
    }

    /**
     * 公用编辑的监听
     */
    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {

        @Override
        public void onChoseListener(int position) {
            // Tapping an item previews the whole media list starting at that position.
            startPreview(adapter.getData(), position);
        }

        @Override
        public void onAddItemListener(int position) {

            PopUtils.newIntence().showChapterPic(activity, new OnSelectListenerImpl() {

                @Override
                public void onIndex(int index) {
                    // When the adapter already holds the maximum, nothing opens and picType stays
                    // unchanged; otherwise the gallery picker is limited to the remaining slots,
                    // so 4 items with a limit of 9 leaves 5.
                    if (ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size() == 0) {
                        ToastUtils.showShort(activity, "最多可上传" +
                                ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                    } else {
                        switch (index) {
                            case 1:
                                openCamera();
                                break;
                            case 2:
                                openCameraVideo();
                                break;
                            case 3:
                                openImage(ContantParmer.MAX_NOTE_PIC_NUM -
                                        adapter.getData().size());
                                break;
                            case 4:
                                // Opens the public picture selector for this introduce; its result
                                // comes back through onActivityResult under request code 1215.
                                startActivityForResult(new Intent(activity,
                                                ShopIntroducePicSelectActivity.class).putExtra(ContantParmer.DATA,
                                                introduceDetailsBean)
                                        , 1215);
                                break;
                            default:
                                break;
                        }
                        // Recorded after the launch, because the chosen option is read only when
                        // the result is delivered.
                        picType = index;
                    }
                }
            });
        }

        @Override
        public void onDelItemListener(int position) {
            PopUtils.newIntence()
                    .showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {

                        @Override
                        public void onConfig() {
                            // The same index is removed from both lists so positions keep
                            // matching.
                            adapter.remorve(position);
                            selectList.remove(position);
                        }
                    });
        }
    };

    @Override
    protected void loadPics(LocalMedia localMedia) {
        // This local list shadows the field and wraps the single capture for setDate.
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        selectList.add(localMedia);
        // picType 1 maps to 1010 and any other value to 1011; upload(int, ...) then sets type 1 or
        // 2, and addPic sends type 2 as 1.
        if (picType == 1) {//判断照片还是录像
            setDate(1010, selectList);
        } else {
            setDate(1011, selectList);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> selectList) {
        // Gallery batches always use 1010; setDate does not use the code on the picType 3 path.
        setDate(1010, selectList);
    }

    /**
     * 添加
     */
    private void setDate(int type, ArrayList<LocalMedia> selectList) {
        // For gallery picks (picType 3), the new items pass through picIsLocation, with the flag
        // true when the adapter is empty, and every item in the list, old ones included, gets
        // setLocalMediaAddress; no location wait is needed.
        if (picType == 3) {
            List<LocalMedia> data = picIsLocation(selectList, adapter.getData().size() == 0);
            this.selectList.addAll(data);
            for (int i = 0; i < this.selectList.size(); i++) {
                setLocalMediaAddress(this.selectList.get(i));
            }
            adapter.setData(this.selectList);
        } else {
            // Camera captures need a location: without one the code waits 2000 ms once, then
            // either uploads or drops the capture with a toast.
            if (locationBean == null) {
                showLocationProgress(true, "等待定位...");
                new Handler().postDelayed(() -> {//进度条结束，显示数据
                    showLocationProgress(false, "等待定位...");
                    if (locationBean == null) {
                        ToastUtils.showShort(activity, "定位失败，照片未上传。");
                    } else {
                        upload(type, selectList);
                    }
                }, 2000);

            } else {
                upload(type, selectList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored, which includes a cancelled selector.
        if (data == null) {
            return;
        }
        if (requestCode == 1215) {
            // Only the public selector's request code is handled here.
            upload((PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA));
        }
    }

    /**
     * 公库图库图片
     */
    private void upload(PicDetailsBean data) {
        // The picture already has a server id, so addPic skips uploading it and sends the id
        // directly; the path is built from a fixed prefix plus the picture path.
        LocalMedia media = new LocalMedia();
        media.setPicId(data.getPicId());
        media.setPath("http://cdn.picstore.example/imageUploadPath3" + data.getPicPath());
        selectList.add(media);
        adapter.setData(selectList);
    }

    /**
     * 设置数据
     */
    private void upload(int type, ArrayList<LocalMedia> selectList) {
        // Only the first element is used; it requires a non-null locationBean, which setDate
        // guarantees before calling.
        LocalMedia localMedia = selectList.get(0);
        switch (type) {
            // 1010 marks the item as type 1, 1011 as type 2, and other codes leave the type as is.
            case 1010:
                localMedia.setType(1);
                break;
            case 1011:
                localMedia.setType(2);
                break;
            default:
                break;
        }
        localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));
        localMedia.setLat(locationBean.getLat());
        localMedia.setLon(locationBean.getLon());
        localMedia.setAltitude(locationBean.getAltitude());
        // The shooting time comes from the location fix's timestamp, not from the file.
        localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        localMedia.setPhoneBrand(android.os.Build.BRAND);
        localMedia.setPhoneBrandType(android.os.Build.MODEL);
        this.selectList.add(localMedia);
        adapter.setData(this.selectList);
    }

    // 监听定位广播
    @Override
    protected void registerMyReceiver(String[] actions) {
        // The passed actions are ignored; only "map_location" is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // Each matching broadcast replaces locationBean with the bean stored under DATA in
        // "extra_bundle"; a missing bundle keeps the previous value.
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location updates started in initView.
        super.onDestroy();
        //取消定位
        AliMapLocation.getSingleton().stopLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add_chapter;
    }
}
