/*
 * Edits one chapter of a navigation book explanation. initView reads the chapter bean from the
 * intent and starts location updates, then getData fills the title, content, order number, text
 * style and picture grid from it. Save sends an order update and a content update through the
 * presenter, and only the content callback closes the screen. New media goes through a picker
 * dialog; camera captures wait for a location fix from the "map_location" broadcast before upload,
 * and each successful add refetches the chapter to refresh the grid. The state these steps share
 * is number, picType, picPos, picPath and locationBean.
 */
package com.garvonor.wheretogo.ui.travel.sm;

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
 * 导航书说明--编辑
 */
public class TraveLineSmEditChapterActivity extends BaseMVPActivity {

    private TextView tv_main_title, tv_number;
    private EditText ed_title, ed_content;
    private RadioGroup radio_group;
    private RadioButton rb_center, rb_left;
    private ImageChapterAdapter adapter;
    /**
     * Set only by onReceiverData from "map_location" broadcasts and null until the first fix
     * arrives; setDate holds camera uploads until it is set.
     */
    private MapLocationBean locationBean;
    private IntroduceChapterBean introduceChapterBean;
    /**
     * number is the pending order shown in tv_number, compared with the bean's original number to
     * spot an unsaved reorder; picType is the picker index 1–4 last chosen; picPos is the grid
     * position whose deletion is in flight.
     */
    private int number, picType, picPos;
    /**
     * Local path of the file last uploaded or selected; getChapter writes it into the newly added
     * entry of the refreshed list.
     */
    private String picPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_edit_chapter;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("编辑导航书说明章节");
        // Later methods dereference this bean without a null check, so the starting intent must
        // carry it under ContantParmer.DATA.
        introduceChapterBean = (IntroduceChapterBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        //开始定位
        AliMapLocation.getSingleton().startLocation();
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_number = (TextView) findViewById(R.id.tv_number);
        ed_title = (EditText) findViewById(R.id.ed_title);
        ed_content = (EditText) findViewById(R.id.ed_content);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        rb_center = (RadioButton) findViewById(R.id.rb_center);
        rb_left = (RadioButton) findViewById(R.id.rb_left);
        findViewById(R.id.iv_top).setOnClickListener(this);
        findViewById(R.id.iv_bot).setOnClickListener(this);
        RecyclerView recycleView = findViewById(R.id.recycle);
        // Three columns, with vertical scrolling turned off so the grid does not scroll on its
        // own.
        recycleView.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycleView.setAdapter(adapter = new ImageChapterAdapter(activity, listener));
        radio_group.setOnCheckedChangeListener((radioGroup, i) -> {
            // The centre option gives centred, top-aligned text, and the other option gives
            // left-aligned text.
            ed_content.setGravity(rb_center.isChecked() ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.LEFT);
        });
        findViewById(R.id.tv_del).setOnClickListener(view -> {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除?", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // On success, the deleteChapter callback posts TRAVEL_4 and closes the screen.
                    mPresenter.deleteChapter(introduceChapterBean.getChapterId());
                }
            });
        });
        findViewById(R.id.tv_save).setOnClickListener(view -> saveIntroduce());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top:
                // Keeps number within 1..sum. For example, with sum 5 and number 5, the up arrow
                // only shows a toast.
                if (number == introduceChapterBean.getSum()) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最大为" + introduceChapterBean.getSum());
                    return;
                }
                // The pre-increment changes the field before it is displayed, so the field and the
                // label stay equal.
                tv_number.setText(String.valueOf(++number));
                break;
            case R.id.iv_bot:
                if (number == 1) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最小为1");
                    return;
                }
                tv_number.setText(String.valueOf(--number));
                break;
        }
    }

    @Override
    protected void getData() {
        tv_main_title.setText(introduceChapterBean.getTitle());
        // This becomes the baseline for the reorder check in clickBack and onBackPressed, and the
        // new value sent in saveIntroduce.
        number = introduceChapterBean.getNumber();
        tv_number.setText(String.valueOf(introduceChapterBean.getNumber()));
        ed_title.setText(introduceChapterBean.getChapterTitle());
        ed_content.setText(introduceChapterBean.getChapterContent());
        adapter.setData(introduceChapterBean.getIntroducePic());
        // Style 0 maps to centred and any other value to left; saveIntroduce writes the reverse
        // mapping (centred → 0, left → 1).
        if (introduceChapterBean.getChapterStyle() == 0) {
            rb_center.setChecked(true);
        } else {
            rb_left.setChecked(true);
        }
    }

    @Override
    public void deleteChapter(BaseModel model) {
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_4, ""));
            finish();
        }
        // The server message is shown whether or not the delete succeeded.
        ToastUtils.showShort(activity, model.getMessage());
    }

    private void saveIntroduce() {
        showLoading(true);
        // The order update is sent on every save, even when number still equals the original, in
        // which case old and new values are the same. Only the updateChapter callback clears the
        // loading state and closes the screen.
        mPresenter.updateChapterOrderBy(introduceChapterBean.getIntroduceId(), number, introduceChapterBean.getNumber(),
                introduceChapterBean.getChapterId());
        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("chapterId", introduceChapterBean.getChapterId());
        map.put("chapterContent", ed_content.getText().toString());
        // 1 ^ 1 is 0 (centred) and 1 ^ 0 is 1 (left), matching the values read in getData.
        map.put("chapterStyle", rb_center.isChecked() ? 1 ^ 1 : 1 ^ 0);
        mPresenter.updateChapter(map);
    }

    @Override
    protected void clickBack() {
        // Only a changed order number triggers the confirmation; edited text is discarded without
        // asking. Confirming closes the screen without saving.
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
        // On success, other screens are notified through TRAVEL_4 and this one closes; the message
        // toast shows in both cases.
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_4, ""));
            finish();
        }
        com.hjq.toast.ToastUtils.show(model.getMessage());
    }

    @Override
    public void deleteChapterPic(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // Uses the position stored when the user confirmed, because this callback does not
            // receive it.
            adapter.remorve(picPos);
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_4, ""));
        }
    }

    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onAddItemListener(int position) {
            PopUtils.newIntence().showChapterPic(activity, 2, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // The picker stops once the grid holds ContantParmer.MAX_NOTE_PIC_NUM items.
                    if ((ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size() == 0)) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
                        return;
                    }
                    // 1 is a camera photo, 2 a camera video, 3 a single album pick, and 4 an
                    // already uploaded picture chosen in TravelLinePicEditSelectActivity, whose
                    // result returns under request code 1215.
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
                            startActivityForResult(new Intent(activity, TravelLinePicEditSelectActivity.class).putExtra(ContantParmer.TYPE, 1), 1215);
                            break;
                    }
                    // Recorded only after both checks pass; loadPics and setDate read it later to
                    // pick the media type and decide whether to wait for location.
                    picType = index;
                }
            });
        }

        @Override
        public void onChoseListener(int position) {
        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    picPos = pos;
                    showLoading(true);
                    // The picture id is read from the adapter at confirm time, before the request
                    // is sent.
                    long picId = adapter.getChoseData(pos).getPicId();
                    mPresenter.deleteChapterPic(String.valueOf(picId), introduceChapterBean.getChapterId());
                }
            });
        }
    };

    @Override
    protected void loadPics(LocalMedia media) {
        ArrayList<LocalMedia> objects = new ArrayList<>();
        objects.add(media);
        if (picType == 1) {
            setDate(1010, objects);
        } else {
            setDate(1011, objects);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> medias) {
        // Lists are always treated as photos (1010); setDate uploads only their first item.
        setDate(1010, medias);
    }

    private void setDate(int mediaType, ArrayList<LocalMedia> resultList) {
        //从相册选取的直接上传，不附加定位信息
        if (picType == 3) {
            uploadPic(resultList.get(0));
            return;
        }
        // With no fix yet, it waits once for 2000 ms; if a broadcast has still not set
        // locationBean by then, the capture is dropped with a toast.
        if (locationBean == null) {//未定位成功
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                } else {
                    upload(mediaType, resultList);
                }
            }, 2000);
        } else {
            upload(mediaType, resultList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent, such as a cancelled picker, ends here.
        if (intent == null) {
            return;
        }
        // The picked picture already has a server id, so no file upload happens; it goes straight
        // to addChapterPic.
        if (requestCode == 1215) {
            showLoading(true);
            upload((PicDetailsBean) intent.getSerializableExtra(ContantParmer.DATA));
        }
    }

    private void upload(PicDetailsBean bean) {
        picPath = bean.getPicPath();
        // The new picture's order is 1 for an empty grid and size + 1 otherwise. For example, with
        // 3 pictures the order is 4.
        if (!ToolUtils.isList(adapter.getData())) {
            mPresenter.addChapterPic(String.valueOf(bean.getPicId()), introduceChapterBean.getChapterId(), 1);
        } else {
            mPresenter.addChapterPic(String.valueOf(bean.getPicId()), introduceChapterBean.getChapterId(), adapter.getData().size() + 1);
        }
    }

    /**
     * 1010 marks the media as type 1 (photo) and 1011 as type 2 (video). locationBean must be
     * non-null here, which setDate ensures before calling.
     */
    private void upload(int mediaType, List<LocalMedia> mediaList) {
        LocalMedia media = mediaList.get(0);
        switch (mediaType) {
            case 1010:
                media.setType(1);
                break;
            case 1011:
                media.setType(2);
                break;
        }
        media.setAddress(ToolUtils.getString(locationBean.getAddress()));
        media.setLat(locationBean.getLat());
        media.setLon(locationBean.getLon());
        media.setAltitude(locationBean.getAltitude());
        media.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        media.setPhoneBrand(Build.BRAND);
        media.setPhoneBrandType(Build.MODEL);
        uploadPic(media);
    }

    private void uploadPic(LocalMedia media) {
        showLocationProgress(true, "上传中（1/1）...");
        Map<String, Object> map = new HashMap<>();
        // The server flag is 1 for video (type 2) and 0 for everything else.
        map.put("type", media.getType() == 2 ? 1 : 0);
        map.put("longitude", media.getLon());
        map.put("latitude", media.getLat());
        map.put("isOpen", 6);
        // Only media that went through upload(int, List) has its model set from Build.MODEL, so
        // album picks normally skip the altitude, device and shooting-time fields.
        if (!TextUtils.isEmpty(media.getPhoneBrandType())) {
            map.put("altitude", media.getAltitude());
            map.put("phoneBrand", media.getPhoneBrand());
            map.put("phoneBrandType", media.getPhoneBrandType());
            map.put("shootingTime", media.getCreateTime());
        }
        File file = new File(media.getPath());
        UploadInfo info = new UploadInfo();
        // Kept so getChapter can attach the local path to the entry the server adds.
        picPath = file.getPath();
        info.setFilePath(file.getPath());
        info.setFileName(file.getName());
        info.setTotal(file.length());
        info.setMap(map);
        mPresenter.upLoadFiles(info);
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> model) {
        showLoading(false);
        if (model.isSuccess()) {
            UploadInfo uploadInfo = model.getData();
            // Same order rule as upload(PicDetailsBean): 1 for an empty grid, otherwise current
            // size + 1.
            if (!ToolUtils.isList(adapter.getData())) {
                mPresenter.addChapterPic(String.valueOf(uploadInfo.getPicId()), introduceChapterBean.getChapterId(), 1);
            } else {
                mPresenter.addChapterPic(String.valueOf(uploadInfo.getPicId()), introduceChapterBean.getChapterId(), adapter.getData().size() + 1);
            }
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void addChapterPic(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // Refetches the chapter so the grid shows the server's list, including the new
            // picture's id.
            mPresenter.getChapter(introduceChapterBean.getChapterId());
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_4, ""));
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
        List<LocalMedia> list = model.getData().getIntroducePic();
        // Assumes the new picture sits at the old grid size. For example, if the grid had 2 items
        // and the refreshed list has 3, index 2 receives picPath.
        list.get(adapter.getData().size()).setPicPath(picPath);
        adapter.setData(list);
    }

    @Override
    protected void registerMyReceiver(String[] actions) {
        // Ignores the actions passed in and registers only "map_location".
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) return;
        if (ToolUtils.getString(intent.getAction()).equals("map_location")) {
            // The fix arrives as a MapLocationBean under ContantParmer.DATA inside "extra_bundle",
            // and each broadcast overwrites the previous one.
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
}
