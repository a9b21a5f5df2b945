/*
 * Lets the user edit one introduction chapter passed in the launching Intent: its title, content,
 * text alignment, order number and attached pictures or videos. Edits go out through mPresenter
 * calls. The matching callbacks (updateChapter, deleteChapter, addChapterPic and others) handle
 * the server reply, usually by posting an EventCode.K event and then finishing or refreshing.
 * Adding media runs as a chain: a picker choice sets picType, the picked file passes through
 * setDate and upload to uploadPic, upLoadFiles links the returned picture id to the chapter, and
 * getChapter reloads the list. Location fixes arrive by broadcast into locationBean, which the
 * camera paths need before uploading.
 */
package com.garvonor.wheretogo.ui.trip.city;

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

public class LineIntroduceEditChapterActivity extends BaseMVPActivity {
    /**
     * Latest fix from the "map_location" broadcast. It stays null until one arrives, and setDate
     * waits on it before camera uploads.
     */
    private MapLocationBean locationBean;
    /**
     * Chapter being edited, read from the Intent extra in initView. Later code dereferences it
     * without null checks, so the launcher must supply it.
     */
    private IntroduceChapterBean introduceChapterBean;
    /**
     * Passed on to LineIntroducePicSelectActivity when the user chooses picker option 4.
     */
    private IntroduceDetailsBean introduceDetailsBean;
    private EditText ed_title, ed_content;
    private TextView tv_main_title, tv_number;
    private RadioGroup radio_group;
    private RadioButton rb_center, rb_left;
    private ImageChapterAdapter adapter;
    /**
     * Local path of the last uploaded or selected picture, kept so getChapter can show it on the
     * new list entry, whose server copy lacks it.
     */
    private String picPath;
    /**
     * picPos holds the index confirmed for deletion until deleteChapterPic removes it. picType
     * holds the last picker option (1 camera, 2 video, 3 album, 4 introduce pictures) and steers
     * loadPics and setDate.
     */
    private int picPos, picType;
    /**
     * Working order number shown in tv_number. It starts at the chapter's saved number and is
     * compared with it to detect an unsaved reorder.
     */
    private int number;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加机构/景区介绍章节");

        introduceChapterBean = (IntroduceChapterBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA_BEAN);
        // Starts location updates so a fix can reach locationBean before a camera shot is
        // uploaded; onDestroy stops them.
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

        RecyclerView recycleView = findViewById(R.id.recycle);
        // Three-column grid with vertical scrolling turned off, so the grid never scrolls on its
        // own.
        recycleView.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycleView.setAdapter(adapter = new ImageChapterAdapter(activity, listener));

        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            // Alignment follows the center button: top and centered when it is checked, otherwise
            // left. saveIntroduce sends the same choice as chapterStyle.
            ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
        });
        findViewById(R.id.tv_del).setOnClickListener(v -> {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除?", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The reply comes back in deleteChapter.
                    mPresenter.deleteChapter(introduceChapterBean.getChapterId());
                }
            });
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            saveIntroduce();
        });

    }

    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int pos) {

        }

        @Override
        public void onAddItemListener(int pos) {
            PopUtils.newIntence().showChapterPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // Refuses new media once the adapter holds MAX_NOTE_PIC_NUM items, before any
                    // picker opens.
                    if (ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size() == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
                        return;
                    }
                    switch (index) {
                        case 1://相机
                            openCamera();
                            break;
                        case 2://视频
                            openCameraVideo();
                            break;
                        case 3://相册
                            openImage(1);
                            break;
                        case 4://介绍图片选择
                            // The selected picture comes back in onActivityResult under request
                            // code 1215.
                            startActivityForResult(new Intent(activity, LineIntroducePicSelectActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean), 1215);
                            break;
                    }
                    // Recorded after the picker launches. The result callbacks run later and read
                    // it to choose the upload route.
                    picType = index;
                }
            });
        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The index is saved here because the async reply in deleteChapterPic needs to
                    // know which item to remove.
                    picPos = pos;
                    showLoading(true);
                    long picId = adapter.getChoseData(pos).getPicId();
                    mPresenter.deleteChapterPic(String.valueOf(picId), introduceChapterBean.getChapterId());
                }
            });
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top:
                // Keeps the order number within 1..getSum(). For example, with a sum of 5 and
                // number 5, pressing up shows a toast instead of moving to 6.
                if (number == introduceChapterBean.getSum()) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最大为" + introduceChapterBean.getSum());
                } else {
                    tv_number.setText(String.valueOf(++number));
                }
                break;
            case R.id.iv_bot:
                if (number == 1) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最小为1");
                } else {
                    tv_number.setText(String.valueOf(--number));
                }
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_edit_chapter;
    }

    @Override
    protected void getData() {
        tv_main_title.setText(introduceChapterBean.getTitle());
        // Copied so number can move while the bean keeps the original, which saveIntroduce and the
        // back handlers compare against.
        number = introduceChapterBean.getNumber();
        tv_number.setText(String.valueOf(introduceChapterBean.getNumber()));
        ed_title.setText(introduceChapterBean.getChapterTitle());
        ed_content.setText(introduceChapterBean.getChapterContent());
        adapter.setData(introduceChapterBean.getIntroducePic());
        // chapterStyle 0 means centered and any other value selects left, matching the 0/1 written
        // by saveIntroduce.
        if (introduceChapterBean.getChapterStyle() == 0)
            rb_center.setChecked(true);
        else rb_left.setChecked(true);
    }

    @Override
    public void deleteChapter(BaseModel baseModel) {
        if (baseModel.isSuccess()) {
            // On success, posts the EventCode.K event and closes the screen; the server message is
            // toasted in either case.
            EventBusUtils.sendEvent(new Event(EventCode.K, ""));
            finish();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    private void saveIntroduce() {
        showLoading(true);
        // Sends the new number together with the old one to request the reorder. The text fields
        // go in a separate updateChapter call, whose reply closes the screen.
        mPresenter.updateChapterOrderBy(introduceChapterBean.getIntroduceId(), number, introduceChapterBean.getNumber(), introduceChapterBean.getChapterId());
        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("chapterId", introduceChapterBean.getChapterId());
        map.put("chapterContent", ed_content.getText().toString());
        map.put("chapterStyle", rb_center.isChecked() ? 0 : 1);
        mPresenter.updateChapter(map);
    }

    @Override
    protected void clickBack() {
        // Asks for confirmation only when the order number differs from the saved one; unsaved
        // text edits alone don't trigger the prompt.
        if (number != introduceChapterBean.getNumber()) {
            PopUtils.newIntence().showNormalDialog(activity, false, "已调整章节顺序，是否放弃保存？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }else super.clickBack();
    }

    @Override
    public void onBackPressed() {
        // Applies the same check as clickBack to the system back button.
        if (number != introduceChapterBean.getNumber()) {
            PopUtils.newIntence().showNormalDialog(activity, false, "已调整章节顺序，是否放弃保存？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }else super.onBackPressed();
    }

    @Override
    public void updateChapter(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            // Closes only on success. Loading is hidden first, so a failed save leaves the screen
            // usable with the message toasted.
            EventBusUtils.sendEvent(new Event(EventCode.K, ""));
            finish();
        }
        com.hjq.toast.ToastUtils.show(baseModel.getMessage());
    }

    @Override
    public void deleteChapterPic(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            // Removes the item at the index stored by onDelItemListener. A failed reply leaves the
            // list unchanged and shows no message.
            adapter.remorve(picPos);
            EventBusUtils.sendEvent(new Event(EventCode.K, ""));
        }
    }

    @Override
    protected void loadPics(LocalMedia localMedia) {
        ArrayList<LocalMedia> loadPicList = new ArrayList<>();
        loadPicList.add(localMedia);
        // A single captured file: picType 1 (camera) is routed as a picture with 1010, and
        // anything else, such as video, as 1011.
        if (picType == 1)
            setDate(1010, loadPicList);
        else setDate(1011, loadPicList);
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> loadPicList) {
        // Lists from the picker are routed as pictures.
        setDate(1010, loadPicList);
    }

    private void setDate(int type, ArrayList<LocalMedia> loadPicList) {
        // Album picks skip the location step and upload only the first item of the list.
        if (picType == 3) {//相册
            uploadPic(loadPicList.get(0));
            return;
        }
        // With no fix yet, waits once for 2000 ms for a broadcast to fill locationBean. If it is
        // still null then, the upload is dropped with a toast.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                } else {
                    upload(type, loadPicList);
                }
            }, 2000);
        } else {
            upload(type, loadPicList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection returns no data and is ignored.
        if (data == null) return;
        if (requestCode == 1215) {
            showLoading(true);
            upload((PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA));
        }
    }

    /**
     * Links an existing picture chosen in LineIntroducePicSelectActivity to the chapter without
     * uploading a file.
     */
    private void upload(PicDetailsBean detailsBean) {
        picPath = detailsBean.getPicPath();
        // The new picture goes after the existing ones: with 3 in the adapter it gets position 4,
        // and with none it gets 1.
        if (ToolUtils.isList(adapter.getData()))
            mPresenter.addChapterPic(String.valueOf(detailsBean.getPicId()), introduceChapterBean.getChapterId(), adapter.getData().size() + 1);
        else
            mPresenter.addChapterPic(String.valueOf(detailsBean.getPicId()), introduceChapterBean.getChapterId(), 1);
    }

    private void upload(int type, ArrayList<LocalMedia> loadPicList) {
        // Only the first picked item is processed.
        LocalMedia localMedia = loadPicList.get(0);
        switch (type) {
            case 1010://图片
                localMedia.setType(1);
                break;
            case 1011://视频
                localMedia.setType(2);
                break;
        }
        // Stamps the item with the current fix and the device brand and model. locationBean is
        // non-null here because setDate only calls this after checking it.
        localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));
        localMedia.setLat(locationBean.getLat());
        localMedia.setLon(locationBean.getLon());
        localMedia.setAltitude(locationBean.getAltitude());
        localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        localMedia.setPhoneBrand(Build.BRAND);
        localMedia.setPhoneBrandType(Build.MODEL);
        uploadPic(localMedia);
    }

    private void uploadPic(LocalMedia localMedia) {
        showLocationProgress(true, "上传中（1/1）...");
        Map<String, Object> map = new HashMap<>();
        // Media type 2 (video) is sent as 1, and anything else as 0.
        map.put("type", localMedia.getType() == 2 ? 1 : 0);
        map.put("longitude", localMedia.getLon());
        map.put("latitude", localMedia.getLat());
        map.put("isOpen", 6);
        // Location-derived metadata is sent only when the phone model is set, which upload(int,
        // ...) does. Album picks that reach here directly have not been stamped by it.
        if (!TextUtils.isEmpty(localMedia.getPhoneBrandType())) {
            map.put("altitude", localMedia.getAltitude());
            map.put("phoneBrand", localMedia.getPhoneBrand());
            map.put("phoneBrandType", localMedia.getPhoneBrandType());
            map.put("shootingTime", localMedia.getCreateTime());
        }

        File file = new File(localMedia.getPath());
        UploadInfo uploadInfo = new UploadInfo();
        // Remembered so getChapter can show the local file on the refreshed list.
        picPath = file.getPath();
        uploadInfo.setFilePath(file.getPath());
        uploadInfo.setFileName(file.getName());
        uploadInfo.setTotal(file.length());
        uploadInfo.setMap(map);
        mPresenter.upLoadFiles(uploadInfo);
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> uploadInfoBaseModel) {
        showLoading(false);
        if (uploadInfoBaseModel.isSuccess()) {
            UploadInfo info = uploadInfoBaseModel.getData();
            // Links the uploaded file's returned id to the chapter at the next position, as
            // upload(PicDetailsBean) does.
            if (ToolUtils.isList(adapter.getData()))
                mPresenter.addChapterPic(String.valueOf(info.getPicId()), introduceChapterBean.getChapterId(), adapter.getData().size() + 1);
            else
                mPresenter.addChapterPic(String.valueOf(info.getPicId()), introduceChapterBean.getChapterId(), 1);
        } else {
            ToastUtils.showShort(activity, uploadInfoBaseModel.getMessage());
        }
    }

    @Override
    public void addChapterPic(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            // Reloads the chapter so the adapter gets server data that includes the new item; the
            // result arrives in getChapter.
            mPresenter.getChapter(introduceChapterBean.getChapterId());
            EventBusUtils.sendEvent(new Event(EventCode.K, ""));
        } else {
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void getChapter(BaseModel<IntroduceChapterBean> chapterBaseModel) {
        if (!chapterBaseModel.isSuccess() || chapterBaseModel.getData() == null) {
            ToastUtils.showShort(activity, chapterBaseModel.getMessage());
            return;
        }
        List<LocalMedia> introducePic = chapterBaseModel.getData().getIntroducePic();
        // When the refreshed list is longer than the adapter's current list, the new picture is
        // taken to be at index = old size, e.g. 3 existing pictures puts the local path on
        // element 3. The server response has no local path, so it is copied from picPath to show
        // the file just added.
        int oldSize = adapter.getData().size();
        if (introducePic != null && introducePic.size() > oldSize)
            introducePic.get(oldSize).setPicPath(picPath);
        adapter.setData(introducePic);
    }

    @Override
    protected void registerMyReceiver(String[] s) {
        // Ignores the passed actions and listens only for "map_location".
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) return;
        switch (ToolUtils.getString(intent.getAction())) {
            case "map_location":
                // The fix arrives as a serialized MapLocationBean in the "extra_bundle" bundle. A
                // missing bundle leaves the previous fix in place.
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startLocation in initView.
        AliMapLocation.getSingleton().stopLocation();
    }
}
