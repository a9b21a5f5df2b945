/*
 * Lets the user edit one chapter of a navigation book's introduction and manage the pictures and
 * videos attached to it. The chapter arrives through the intent and fills the form in getData.
 * Saving sends a reorder request and a content update together. Each new picture comes from the
 * camera, the album, or an existing book picture and follows a fixed chain: upload the file, add
 * the chapter picture, then refetch the chapter and refresh the grid. A location feed from a
 * broadcast receiver supplies the coordinates that camera captures need before they can upload.
 */
package com.garvonor.wheretogo.ui.travel.child;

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
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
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
 * 编辑章节内容
 **/
public class TravelIntroduceEditChapterActivity extends BaseMVPActivity {
    private TextView tv_main_title;
    private TextView tv_number;
    /**
     * Working chapter position, shown in tv_number and kept between 1 and
     * introduceChapterBean.getSum() by the arrow buttons; the back handlers compare it with the
     * original number to detect an unsaved reorder.
     */
    private int number;

    private EditText ed_title;
    private EditText ed_content;
    private RadioGroup radio_group;
    private RadioButton rb_center, rb_left;
    private ImageChapterAdapter adapter;

    private IntroduceChapterBean introduceChapterBean;//当前传递的章节数据

    /**
     * Stays null until the first "map_location" broadcast arrives, and camera uploads wait on it.
     */
    private MapLocationBean locationBean;//地图定位的经纬度
    /**
     * Path of the picture being added; getChapter copies it onto the new item so the grid can show
     * it before the server path is used.
     */
    private String picPath;
    private NavigationBookDetails bookDetails;

    /**
     * Set only when a delete is confirmed, so deleteChapterPic removes the row that the request
     * referred to.
     */
    private int picPos;//需要删除的图片位置
    /**
     * Menu choice from onIndex: 1 camera, 2 video, 3 album, 4 book data; it decides the media type
     * in loadPics and whether setDate queues the uploads.
     */
    private int picType;//选择的添加方式
    /**
     * Album items still waiting to upload; getChapter takes one per completed round, and every
     * failure callback clears the list so the chain stops.
     */
    private final List<LocalMedia> pendingMedias = new ArrayList<>();

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("编辑导航书说明章节");
        // Both extras are cast without a null check, and later methods call introduceChapterBean
        // directly, so callers must always supply the chapter.
        introduceChapterBean = (IntroduceChapterBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        bookDetails = (NavigationBookDetails) getIntent().getSerializableExtra(ContantParmer.DATA_BEAN);
        //开启地图定位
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
        // Three-column grid with vertical scrolling turned off, so the image list does not scroll
        // inside the page.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle.setAdapter(adapter = new ImageChapterAdapter(activity, listener));
        radio_group.setOnCheckedChangeListener((group, i) -> {
            // Centered style keeps the text at the top and centers it horizontally, and left style
            // aligns it left; the same checked state becomes chapterStyle 0 or 1 on save.
            ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
        });
        findViewById(R.id.tv_del).setOnClickListener(view -> {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除?", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The result arrives in deleteChapter, which closes the screen only on
                    // success.
                    mPresenter.deleteChapter(introduceChapterBean.getChapterId());
                }
            });
        });
        findViewById(R.id.tv_save).setOnClickListener(view -> {
            saveIntroduce();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top://向上

                // The upper bound is the chapter count, so with a sum of 5 and number 5 the arrow
                // shows a toast and number stays 5.
                if (number == introduceChapterBean.getSum()) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最大为" + introduceChapterBean.getSum());
                    return;
                }

                number++;
                tv_number.setText(String.valueOf(number));

                break;
            case R.id.iv_bot://向下
                if (number == 1) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最小为1");
                    return;
                }
                number--;
                tv_number.setText(String.valueOf(number));
                break;
        }
    }

    @Override
    protected void getData() {
        tv_main_title.setText(introduceChapterBean.getTitle());
        // Also the baseline that clickBack, onBackPressed and saveIntroduce compare the edited
        // number against.
        number = introduceChapterBean.getNumber();
        tv_number.setText(String.valueOf(introduceChapterBean.getNumber()));
        ed_title.setText(introduceChapterBean.getChapterTitle());
        ed_content.setText(introduceChapterBean.getChapterContent());
        adapter.setData(introduceChapterBean.getIntroducePic());

        // Style 0 maps to the centered button and any other value to the left button; checking a
        // button fires the gravity listener from initView.
        if (introduceChapterBean.getChapterStyle() == 0) {//中间
            rb_center.setChecked(true);
        } else {
            rb_left.setChecked(true);

        }

    }

    @Override
    public void deleteChapter(BaseModel bean) {
        if (bean.isSuccess()) {
            // Sends TRAVEL_4 with an empty payload so screens that subscribe can react to the
            // change; the other chapter edits here send the same event.
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_4, ""));
            finish();
        }
        // Shows the server message whether the delete succeeded or failed.
        ToastUtils.showShort(activity, bean.getMessage());

    }

    private void saveIntroduce() {
        showLoading(true);
        // Passes the new and the original position together with the chapter id; this request runs
        // beside updateChapter, and only updateChapter's callback hides the loading view and
        // closes the screen.
        mPresenter.updateChapterOrderBy(introduceChapterBean.getIntroduceId(), number, introduceChapterBean.getNumber(),
                introduceChapterBean.getChapterId());
        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("chapterId", introduceChapterBean.getChapterId());
        map.put("chapterContent", ed_content.getText().toString());
        // Same encoding that getData reads: 0 is centered, 1 is left-aligned.
        map.put("chapterStyle", rb_center.isChecked() ? 0 : 1);
        mPresenter.updateChapter(map);
    }

    @Override
    protected void clickBack() {
        // Only a changed position triggers the discard prompt; edits to title or content alone
        // exit without asking.
        if (number != introduceChapterBean.getNumber()) {
            PopUtils.newIntence().showNormalDialog(activity, false, "已调整章节顺序，是否放弃保存？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        } else
            super.clickBack();
    }

    @Override
    public void onBackPressed() {
        // Applies the same discard check as clickBack to the system back key.
        if (number != introduceChapterBean.getNumber()) {
            PopUtils.newIntence().showNormalDialog(activity, false, "已调整章节顺序，是否放弃保存？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        } else
            super.onBackPressed();
    }

    @Override
    public void updateChapter(BaseModel bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_4, ""));
            finish();
        }
        com.hjq.toast.ToastUtils.show(bean.getMessage());

    }

    @Override
    public void deleteChapterPic(BaseModel bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            // Removes locally only after the server confirms, using the position saved when the
            // delete was confirmed.
            adapter.remorve(picPos);
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_4, ""));
        }
    }

    @Override
    protected void loadPics(LocalMedia media) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // Camera photos (picType 1) use code 1010 and any other single capture uses 1011; upload
        // later turns these into media types 1 and 2.
        if (picType == 1) setDate(1010, list);
        else setDate(1011, list);
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        // Album picks always go through as photos, and the items of the list are uploaded one
        // after another.
        setDate(1010, list);
    }

    private void setDate(int requestCode, ArrayList<LocalMedia> medias) {
        // Album picks skip the location wait and the metadata step: the first item uploads now and
        // the rest wait in pendingMedias for getChapter to send them one by one.
        if (picType == 3) {
            pendingMedias.clear();
            // subList on a one-item list is empty, so a single album pick queues nothing.
            pendingMedias.addAll(medias.subList(1, medias.size()));
            uploadPic(medias.get(0));
            return;
        }
        if (locationBean == null) {//说明没定位到
            showLocationProgress(true, "等待定位...");
            // Waits once, for two seconds; if no fix has arrived by then, the upload is dropped
            // with a toast and is not retried.
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                } else
                    upload(requestCode, medias);
            }, 2000);
            return;
        }
        upload(requestCode, medias);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data, and nothing is uploaded.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // 1215 is the request code used when the user picks an existing book picture in
            // TravelPicEditSelectActivity.
            case 1215:
                showLoading(true);
                upload((PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA));
                break;

        }
    }

    private void upload(PicDetailsBean detailsBean) {
        // That picture already has a server id, so no file upload is needed and the flow goes
        // straight to addChapterPic.
        picPath = detailsBean.getPicPath();
        // The sort position is one past the current count, for example 2 pictures give position 3,
        // and an empty or missing list gives 1.
        if (!ToolUtils.isList(adapter.getData())) {
            mPresenter.addChapterPic(String.valueOf(detailsBean.getPicId()), introduceChapterBean.getChapterId(), 1);
        } else {
            //集合里有数据
            mPresenter.addChapterPic(String.valueOf(detailsBean.getPicId()), introduceChapterBean.getChapterId(),
                    adapter.getData().size() + 1);
        }
    }

    private void upload(int requestCode, ArrayList<LocalMedia> medias) {
        // Only the first item is tagged and uploaded, which matches the one-item lists that
        // loadPics builds.
        LocalMedia media = medias.get(0);
        switch (requestCode) {
            case 1010:
                media.setType(1);
                break;
            case 1011:
                media.setType(2);
                break;
        }
        // Requires locationBean to be set; setDate calls this only after checking it or after
        // waiting for it.
        media.setAddress(ToolUtils.getString(locationBean.getAddress()));//地址
        media.setLat(locationBean.getLat());//纬度
        media.setLon(locationBean.getLon());//经度
        media.setAltitude(locationBean.getAltitude());//海拔
        media.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));//拍摄时间

        // Build.BRAND and Build.MODEL fill the phone fields that uploadPic sends only when a model
        // is present.
        media.setPhoneBrand(Build.BRAND);//手机品牌
        media.setPhoneBrandType(Build.MODEL);//手机品牌型号
        uploadPic(media);
    }

    private void uploadPic(LocalMedia media) {
        showLocationProgress(true, "上传中（1/1）...");
        Map<String, Object> map = new HashMap<>();
        // Media type 2 (video) is sent as 1, and anything else is sent as 0.
        map.put("type", media.getType() == 2 ? 1 : 0);
        map.put("longitude", media.getLon());
        map.put("latitude", media.getLat());
        map.put("isOpen", 6);
        // Altitude, brand, model and shooting time go out only when the media carries a phone
        // model, as camera captures from upload(int, ...) do.
        if (!TextUtils.isEmpty(media.getPhoneBrandType())) {
            map.put("altitude", media.getAltitude());
            map.put("phoneBrand", media.getPhoneBrand());
            map.put("phoneBrandType", media.getPhoneBrandType());
            map.put("shootingTime", media.getCreateTime());
        }

        File file = new File(media.getPath());
        UploadInfo uploadInfo = new UploadInfo();//上传图片
        // Kept so getChapter can attach the local path to the new grid item after the server round
        // trip.
        picPath = file.getPath();
        uploadInfo.setFilePath(file.getPath());
        uploadInfo.setFileName(file.getName());
        uploadInfo.setTotal(file.length());
        uploadInfo.setMap(map);
        mPresenter.upLoadFiles(uploadInfo);
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            UploadInfo uploadInfo = baseModel.getData();
            // Gives the new picture the next position, in the same way as upload(PicDetailsBean).
            if (!ToolUtils.isList(adapter.getData())) {
                mPresenter.addChapterPic(String.valueOf(uploadInfo.getPicId()), introduceChapterBean.getChapterId(), 1);
            } else {
                //集合里有数据
                mPresenter.addChapterPic(String.valueOf(uploadInfo.getPicId()), introduceChapterBean.getChapterId(),
                        adapter.getData().size() + 1);
            }
        } else {
            // A failed upload stops the rest of an album batch.
            pendingMedias.clear();
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void addChapterPic(BaseModel bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            // Refetches the chapter so the grid shows the server's list with ids, which later
            // deletes need; the next queued upload starts only after this returns.
            mPresenter.getChapter(introduceChapterBean.getChapterId());
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_4, ""));

        } else {
            pendingMedias.clear();
            ToastUtils.showShort(activity, bean.getMessage());
        }

    }

    @Override
    public void getChapter(BaseModel<IntroduceChapterBean> bean) {
        // A missing chapter is treated as a failure: the queue is cleared and the message shown.
        if (!bean.isSuccess() || bean.getData() == null) {
            pendingMedias.clear();
            ToastUtils.showShort(activity, bean.getMessage());
            return;
        }
        List<LocalMedia> list = bean.getData().getIntroducePic();
        // Assumes the server appends the new picture, so its index equals the old count; with 2
        // pictures shown, index 2 gets picPath.
        list.get(adapter.getData().size()).setPicPath(picPath);
        adapter.setData(list);
        // Continues an album batch one file at a time; each upload starts only after the previous
        // one finishes its add and refetch.
        if (!pendingMedias.isEmpty()) {
            uploadPic(pendingMedias.remove(0));
        }

    }

    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onAddItemListener(int requestCode) {
            PopUtils.newIntence().showChapterPic(activity, 2, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int requestCode) {
                    // Stops when the grid already holds MAX_NOTE_PIC_NUM items.
                    if (ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size() == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                        return;
                    }

                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
                        return;
                    }

                    switch (requestCode) {
                        case 1://拍照
                            openCamera();
                            break;
                        case 2://视频
                            openCameraVideo();
                            break;
                        case 3://相册添加
                            // The album may return at most the number of free slots, for example 9
                            // allowed with 4 used gives 5.
                            openImage(ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size());
                            break;
                        case 4://导航书数据
                            // Type 1 tells the selector what to do; the chosen picture returns
                            // under request code 1215.
                            startActivityForResult(new Intent(activity,
                                    TravelPicEditSelectActivity.class).putExtra(ContantParmer.DATA,
                                    bookDetails).putExtra(ContantParmer.TYPE, 1), 1215);
                            break;
                    }
                    // Recorded after the picker opens, but before any result can return, so
                    // loadPics and setDate see the current choice.
                    picType = requestCode;
                }
            });

        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The position and picture id are read only on confirmation, so cancelling
                    // leaves picPos unchanged.
                    picPos = pos;
                    showLoading(true);
                    long picId = adapter.getChoseData(pos).getPicId();
                    mPresenter.deleteChapterPic(String.valueOf(picId), introduceChapterBean.getChapterId());

                }
            });
        }

        @Override
        public void onChoseListener(int pos) {
        }

    };

    @Override
    protected void registerMyReceiver(String[] actionArray) {
        // Ignores the array it is given and always registers for the location action only.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) return;
        String action = ToolUtils.getString(intent.getAction());
        if (action.equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle == null) return;
            // Each broadcast replaces the last fix, so uploads use the most recent location
            // received.
            locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates started in initView after the screen is destroyed.
        AliMapLocation.getSingleton().stopLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_edit_chapter;
    }
}
