/*
 * Lets the user edit one chapter of an introduction: its title, text, alignment, position among
 * its sibling chapters and its grid of pictures and videos. initView reads the chapter and parent
 * beans from the intent and starts location updates, then getData fills the views from the
 * chapter. Saving sends an order change and a content update through mPresenter, and each result
 * comes back in the callback of the same name. Adding media runs as a chain: pick a source, wait
 * for a location fix if needed, upload the file, link the returned picture id to the chapter, then
 * reload the chapter to refresh the grid. Location arrives through the map_location broadcast into
 * locationBean. Each successful delete, save or link posts an EventCode.K event.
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

public class CityIntroduceEditChapterActivity extends BaseMVPActivity {

    private ImageChapterAdapter adapter;
    private IntroduceDetailsBean introduceDetailsBean;

    private TextView tv_main_title, tv_number;
    private EditText ed_title, ed_content;
    private RadioGroup radio_group;
    private RadioButton rb_center, rb_left;
    private IntroduceChapterBean introduceChapterBean;
    private MapLocationBean locationBean;

    /**
     * Grid row the user confirmed for deletion, kept so that deleteChapterPic can remove that row
     * once the server replies.
     */
    private int picPos;

    /**
     * Chapter position being edited, starting at the chapter's saved number and kept between 1 and
     * getSum by onClick; comparing it with getNumber shows whether the order changed.
     */
    private int number;
    /**
     * Last menu index chosen in onIndex (1 camera photo, 2 camera video, 3 gallery, 4 existing
     * pictures), read later to route the returned media.
     */
    private int picType;
    /**
     * Path of the media just added, set again on the reloaded item in getChapter.
     */
    private String picPath;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("编辑机构/景区介绍章节");
        introduceChapterBean = (IntroduceChapterBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        introduceDetailsBean = (IntroduceDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA_BEAN);
        // Location updates are stopped in onDestroy; fixes reach locationBean only through
        // onReceiverData.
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

        RecyclerView recyclerView = findViewById(R.id.recycle);
        // Three columns, with vertical scrolling turned off for the grid itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter = new ImageChapterAdapter(activity, listener));

        // Centre means top-and-centre gravity, otherwise left; the same choice maps to
        // chapterStyle 0 or 1 in saveIntroduce.
        radio_group.setOnCheckedChangeListener((group, checkedId) ->
                ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT));

        findViewById(R.id.tv_del).setOnClickListener(v ->
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除?",
                        new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                mPresenter.deleteChapter(introduceChapterBean.getChapterId());
                            }
                        }));
        findViewById(R.id.tv_save).setOnClickListener(v -> saveIntroduce());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_bot) {
            // Steps the position within 1..getSum; for example, with sum 5 and number 5, tapping
            // up only shows the maximum-is-5 toast.
            if (number == 1) {
                com.hjq.toast.ToastUtils.show("当前章节序号最小为1");
                return;
            }
            number--;
            tv_number.setText(String.valueOf(number));
        } else if (i == R.id.iv_top) {
            if (number == introduceChapterBean.getSum()) {
                com.hjq.toast.ToastUtils.show("当前章节序号最大为" + introduceChapterBean.getSum());
                return;
            }
            number++;
            tv_number.setText(String.valueOf(number));
        }

    }

    @Override
    protected void getData() {

        tv_main_title.setText(introduceChapterBean.getTitle());
        // number starts from the saved position so that the back handlers only warn when the user
        // has moved the chapter.
        number = introduceChapterBean.getNumber();
        tv_number.setText(String.valueOf(introduceChapterBean.getNumber()));
        ed_title.setText(introduceChapterBean.getChapterTitle());
        ed_content.setText(introduceChapterBean.getChapterContent());
        adapter.setData(introduceChapterBean.getIntroducePic());
        // Style 0 selects centre and any other value selects left, which in turn fires the gravity
        // listener.
        if (introduceChapterBean.getChapterStyle() == 0) {
            rb_center.setChecked(true);
        } else {
            rb_left.setChecked(true);
        }

    }

    @Override
    public void deleteChapter(BaseModel baseModel) {
        // The server message is toasted whether or not the delete succeeded; only success closes
        // the screen.
        if (baseModel.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.K, ""));
            finish();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    /**
     * Sends two separate requests, one to reorder (new number, old number) and one to update
     * content, and only the updateChapter reply hides the loading view and closes the screen.
     */
    private void saveIntroduce() {
        showLoading(true);
        mPresenter.updateChapterOrderBy(introduceChapterBean.getIntroduceId(), number,
                introduceChapterBean.getNumber(),
                introduceChapterBean.getChapterId());

        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("chapterId", introduceChapterBean.getChapterId());
        map.put("chapterContent", ed_content.getText().toString());
        map.put("chapterStyle", rb_center.isChecked() ? 0 : 1);
        mPresenter.updateChapter(map);
    }

    @Override
    protected void clickBack() {
        // Only an unsaved position change prompts; text edits alone leave without asking.
        // onBackPressed repeats the same check.
        if (number != introduceChapterBean.getNumber()) {
            PopUtils.newIntence().showNormalDialog(activity, false,
                    "已调整章节顺序，是否放弃保存？",
                    new OnSelectListenerImpl() {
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
            PopUtils.newIntence().showNormalDialog(activity, false,
                    "已调整章节顺序，是否放弃保存？",
                    new OnSelectListenerImpl() {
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
    public void updateChapter(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.K, ""));
            finish();
        }
        com.hjq.toast.ToastUtils.show(baseModel.getMessage());
    }

    @Override
    public void deleteChapterPic(BaseModel bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            // Removes the row saved in picPos when the delete was confirmed.
            adapter.remorve(picPos);
            EventBusUtils.sendEvent(new Event<>(EventCode.K, ""));
        }
    }

    @Override
    protected void loadPics(LocalMedia media) {
        ArrayList<LocalMedia> arrayList = new ArrayList<>();
        arrayList.add(media);
        // Single media from the camera or gallery: menu index 1 is tagged as a picture (1010) and
        // every other index as a video (1011).
        if (picType == 1) {
            setDate(1010, arrayList);
        } else {
            setDate(1011, arrayList);
        }

    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> resultList) {
        setDate(1010, resultList);
    }

    /**
     * Media from menu index 3 is uploaded without being stamped with location. Otherwise, if no
     * fix has arrived yet, it waits 2000 ms once and then either uploads or gives up with a toast;
     * no retry follows.
     */
    private void setDate(int requestCode, ArrayList<LocalMedia> arrayList) {

        if (picType == 3) {
            uploadPic(arrayList.get(0));
            return;
        }

        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                } else {
                    upload(requestCode, arrayList);
                }
            }, 2000);
        } else {
            upload(requestCode, arrayList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data, so nothing is linked.
        if (data == null) return;
        // 1215 is the request code used when opening CityIntroducePicSelectActivity from menu
        // index 4.
        if (requestCode == 1215) {
            showLoading(true);
            upload((PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA));
        }
    }

    /**
     * Links an already-stored picture by its id without uploading any file.
     */
    private void upload(PicDetailsBean bean) {
        picPath = bean.getPicPath();
        // The new picture goes last: position 1 when ToolUtils.isList rejects the adapter data,
        // otherwise count + 1, so three existing pictures give position 4.
        if (!ToolUtils.isList(adapter.getData())) {
            mPresenter.addChapterPic(String.valueOf(bean.getPicId()),
                    introduceChapterBean.getChapterId(), 1);
        } else {
            mPresenter.addChapterPic(String.valueOf(bean.getPicId()),
                    introduceChapterBean.getChapterId(), adapter.getData().size() + 1);
        }
    }

    /**
     * Stamps the first item with its media type, the current location fix and the device brand and
     * model before upload. It relies on locationBean being set, which setDate checks first.
     */
    private void upload(int requestCode, ArrayList<LocalMedia> resultList) {
        LocalMedia localMedia = resultList.get(0);
        switch (requestCode) {
            case 1010:
                //图片
                localMedia.setType(1);
                break;
            case 1011:
                //视频
                localMedia.setType(2);
                break;
        }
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
        //开始上传图片或者视频
        showLocationProgress(true, "上传中（1/1）...");
        Map<String, Object> map = new HashMap<>();
        // LocalMedia type 2 (video) is sent as type 1, and any other type is sent as 0.
        map.put("type", localMedia.getType() == 2 ? 1 : 0);
        map.put("longitude", localMedia.getLon());
        map.put("latitude", localMedia.getLat());
        map.put("isOpen", 6);
        // The extra metadata is sent only when a model string is present, which upload(int, list)
        // always sets from Build.MODEL; media taken straight from menu index 3 goes through
        // without that stamping.
        if (!TextUtils.isEmpty(localMedia.getPhoneBrandType())) {
            map.put("altitude", localMedia.getAltitude());
            map.put("phoneBrand", localMedia.getPhoneBrand());
            map.put("phoneBrandType", localMedia.getPhoneBrandType());
            map.put("shootingTime", localMedia.getCreateTime());
        }

        File file = new File(localMedia.getPath());
        UploadInfo info = new UploadInfo();
        // picPath is taken from the file so that getChapter can put it on the new grid item.
        picPath = file.getPath();
        info.setFilePath(file.getPath());
        info.setFileName(file.getName());
        info.setTotal(file.length());
        info.setMap(map);
        mPresenter.upLoadFiles(info);
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> baseModel) {
        showLoading(false);
        if (!baseModel.isSuccess()) {
            ToastUtils.showShort(activity, baseModel.getMessage());
            return;
        }
        UploadInfo uploadInfo = baseModel.getData();
        // Same positioning as upload(PicDetailsBean): the uploaded picture is linked last, at
        // count + 1, or at 1 when ToolUtils.isList rejects the adapter data.
        if (!ToolUtils.isList(adapter.getData())) {
            mPresenter.addChapterPic(String.valueOf(uploadInfo.getPicId()),
                    introduceChapterBean.getChapterId(), 1);
        } else {
            mPresenter.addChapterPic(String.valueOf(uploadInfo.getPicId()),
                    introduceChapterBean.getChapterId(), adapter.getData().size() + 1);
        }

    }

    @Override
    public void addChapterPic(BaseModel bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            // Reloads the chapter so that the grid shows the newly linked item with its server
            // data.
            mPresenter.getChapter(introduceChapterBean.getChapterId());
            EventBusUtils.sendEvent(new Event<>(EventCode.K, ""));
        } else {
            ToastUtils.showShort(activity, bean.getMessage());
        }
    }

    @Override
    public void getChapter(BaseModel<IntroduceChapterBean> bean) {
        if (!bean.isSuccess() || bean.getData() == null) {
            ToastUtils.showShort(activity, bean.getMessage());
            return;
        }
        List<LocalMedia> list = bean.getData().getIntroducePic();
        // The new item sits at the old count; for example, with three pictures before the add,
        // index 3 gets the local picPath before the adapter list is replaced.
        list.get(adapter.getData().size()).setPicPath(picPath);
        adapter.setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_edit_chapter;
    }

    @Override
    protected void registerMyReceiver(String[] actions) {
        // Ignores the passed actions and registers only map_location, the action that
        // onReceiverData handles.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            if (ToolUtils.getString(intent.getAction()).equals("map_location")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    // Every broadcast replaces the fix, so uploads use the latest location
                    // received.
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

    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onAddItemListener(int position) {
            PopUtils.newIntence().showChapterPic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // The capacity check comes before the network check; once the grid holds
                    // MAX_NOTE_PIC_NUM items, no source opens.
                    if ((ContantParmer.MAX_NOTE_PIC_NUM -
                            adapter.getData().size()) == 0) {
                        ToastUtils.showShort(activity, "最多可上传"
                                + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                        return;
                    }

                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        PopUtils.newIntence().showNormalDialog(activity, true,
                                "无手机信号或Wifi，上传功能不能使用。",
                                new OnSelectListenerImpl());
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
                            startActivityForResult(
                                    new Intent(activity, CityIntroducePicSelectActivity.class)
                                            .putExtra(ContantParmer.DATA, introduceDetailsBean), 1215);
                            break;
                    }
                    // picType is recorded after the source is launched and is read later when
                    // loadPics or loadPicList receives the media.
                    picType = index;
                }
            });
        }

        @Override
        public void onChoseListener(int pos) {
        }

        @Override
        public void onDelItemListener(int position) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The row and picture id are captured only on confirm, so cancelling the
                    // dialog leaves picPos unchanged.
                    picPos = position;
                    showLoading(true);
                    long picId = adapter.getChoseData(position).getPicId();
                    mPresenter.deleteChapterPic(String.valueOf(picId),
                            introduceChapterBean.getChapterId());
                }
            });
        }

    };
}
