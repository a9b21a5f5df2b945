/*
 * Edits one chapter of an institution or scenic-spot introduction that arrives in the intent: its
 * title, content, text alignment, order number and picture grid. initView wires the views and
 * starts location updates, and getData fills them from the chapter bean. Each request goes through
 * mPresenter and ends in a matching callback such as updateChapter, deleteChapter, upLoadFiles,
 * addChapterPic, getChapter or deleteChapterPic. A new picture is either uploaded as a file and
 * then linked with addChapterPic, or, when picked in JsPicSelectActivity, linked directly; after
 * linking, the chapter is reloaded. Successful changes post an INSTITUTION_EDIT_DATA_CHAPTER
 * event.
 */
package com.garvonor.wheretogo.uinew.institution.activity;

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

public class JsEditChapterActivity extends BaseMVPActivity {

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加机构/景区介绍章节");
        // The chapter bean is required under ContantParmer.DATA, because every later method reads
        // it without a null check.
        introduceChapterBean = (IntroduceChapterBean) getIntent().getSerializableExtra(ContantParmer.DATA);

        // Location is started here and stopped in onDestroy. Fixes arrive through onReceiverData
        // and are stamped onto camera photos and videos before upload.
        AliMapLocation.getSingleton().startLocation();

        tv_main_title           = findViewById(R.id.tv_main_title);
        tv_number               = findViewById(R.id.tv_number);

        ed_title                = findViewById(R.id.ed_title);
        ed_content              = findViewById(R.id.ed_content);
        radio_group             = findViewById(R.id.radio_group);
        rb_center               = findViewById(R.id.rb_center);
        rb_left                 = findViewById(R.id.rb_left);



        findViewById(R.id.iv_top).setOnClickListener(this);
        findViewById(R.id.iv_bot).setOnClickListener(this);

        RecyclerView recycle              = findViewById(R.id.recycle);
        // The grid reports that it cannot scroll vertically, so it does not handle vertical drags
        // itself.
        recycle.setLayoutManager(new GridLayoutManager(activity,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new ImageChapterAdapter(activity, listener);
        recycle.setAdapter(adapter);

        // The centre radio gives top-centred content text and the other gives left. saveIntroduce
        // sends the same choice as chapterStyle 0 or 1.
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            ed_content.setGravity(rb_center.isChecked() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
        });

        findViewById(R.id.tv_del).setOnClickListener(v-> {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除?", new OnSelectListenerImpl() {
                @Override public void onConfig() {
                    // The result arrives in deleteChapter, which closes the screen on success.
                    mPresenter.deleteChapter(introduceChapterBean.getChapterId());
                }
            });
        });

        findViewById(R.id.tv_save).setOnClickListener(v ->{
            saveIntroduce();
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_top:
                // number is kept within 1..getSum(). For example, with a sum of 5 and number
                // already at 5, the up arrow only shows a toast. The new value stays local until
                // saveIntroduce sends it.
                if (number==introduceChapterBean.getSum()) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最大为"+introduceChapterBean.getSum());
                    return;
                }
                tv_number.setText(String.valueOf(++number));
                break;
            case R.id.iv_bot:
                if (number==1) {
                    com.hjq.toast.ToastUtils.show("当前章节序号最小为1");
                    return;
                }
                tv_number.setText(String.valueOf(--number));
                break;

            default:
                break;
        }
    }

    @Override
    protected void getData() {
        tv_main_title          .setText(introduceChapterBean.getTitle());

        // number starts at the stored order, and back navigation compares it with getNumber() to
        // detect an unsaved reorder.
        number                 = introduceChapterBean.getNumber();
        tv_number              .setText(String.valueOf(introduceChapterBean.getNumber()));
        ed_title               .setText(introduceChapterBean.getChapterTitle());
        ed_content             .setText(introduceChapterBean.getChapterContent());

        adapter.setData(introduceChapterBean.getIntroducePic());

        // chapterStyle 0 means centred and any other value means left. Checking a radio also fires
        // the group listener set in initView, which sets the content gravity.
        if (introduceChapterBean.getChapterStyle()==0) {
            rb_center.setChecked(true);
        }else{
            rb_left.setChecked(true);
        }
    }

    @Override
    public void deleteChapter(BaseModel data) {
        // The server message is shown on both success and failure.
        if (data.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.INSTITUTION_EDIT_DATA_CHAPTER, ""));
            finish();
        }
        ToastUtils.showShort(activity, data.getMessage());
    }

    private void saveIntroduce() {
        // Loading stays on until updateChapter runs.
        showLoading(true);
        //更改排序
        mPresenter.updateChapterOrderBy(introduceChapterBean.getIntroduceId(), number, introduceChapterBean.getNumber(), introduceChapterBean.getChapterId());

        // Both requests are issued in the same call: the order change first, with both the new and
        // the old number, then the content update built below.
        Map<String , Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("chapterId", introduceChapterBean.getChapterId());
        map.put("chapterContent", ed_content.getText().toString());
        // The 0/1 style code matches the one read in getData.
        map.put("chapterStyle", rb_center.isChecked()?0:1);
        //更新章节
        mPresenter.updateChapter(map);
    }

    @Override
    protected void clickBack() {
        // Only a changed order number triggers the discard prompt; confirming closes the screen
        // without saving, and an edited title or content leaves without asking.
        if (number!=introduceChapterBean.getNumber()) {
            PopUtils.newIntence().showNormalDialog(activity, false, "已调整章节顺序，是否放弃保存？", new OnSelectListenerImpl() {
                @Override public void onConfig() {
                    finish();
                }
            });
            return;
        }
        super.clickBack();
    }

    @Override
    public void onBackPressed() {
        // This runs the same check as clickBack, but for the system back key.
        if (number!=introduceChapterBean.getNumber()) {
            PopUtils.newIntence().showNormalDialog(activity, false, "已调整章节顺序，是否放弃保存？", new OnSelectListenerImpl() {
                @Override public void onConfig() {
                    finish();
                }
            });
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void updateChapter(BaseModel data) {
        showLoading(false);
        // On success the refresh event is posted and the screen closes; the toast shows the server
        // message either way.
        if (data.isSuccess()) {
            //更新完成后
            EventBusUtils.sendEvent(new Event(EventCode.INSTITUTION_EDIT_DATA_CHAPTER, ""));
            finish();
        }
        com.hjq.toast.ToastUtils.show(data.getMessage());
    }

    @Override
    public void deleteChapterPic(BaseModel data) {
        showLoading(false);
        if (data.isSuccess()) {
            // picPos was stored in onDelItemListener before the request, so the row removed is the
            // one the user confirmed.
            adapter.remorve(picPos);
            EventBusUtils.sendEvent(new Event(EventCode.INSTITUTION_EDIT_DATA_CHAPTER, ""));
        }
    }
    @Override
    protected void loadPics(LocalMedia localMedia) {
        // A single captured item is wrapped in a list. picType 1 (camera photo) maps to code 1010
        // and any other index to 1011, which upload(int, list) turns into media type 1 or 2.
        ArrayList<LocalMedia> beans = new ArrayList<>();
        beans.add(localMedia);
        if (picType==1) {
            setDate(1010, beans);
        }else{
            setDate(1011, beans);
        }
    }

    /**  设置章节图片数据  */
    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        // Gallery selections always use the photo code 1010, but setDate routes them by the
        // picType field, and only the first item of the list is uploaded.
        setDate(1010, list);
    }
    /**
     * The parameter picType is the 1010/1011 code, and this.picType is the menu index chosen in
     * onAddItemListener. Index 3 (gallery) uploads the first item directly, without location
     * stamping. Otherwise, if no fix has arrived, it waits 2000 ms once and gives up with a toast
     * if there is still none.
     */
    private void setDate(int picType, ArrayList<LocalMedia> list) {
        if (this.picType==3) {
            uploadPic(list.get(0));
            return;
        }
        if (locationBean==null) {
            showLocationProgress(true, "等待定位...");

            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean==null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                    return;
                }
                upload(picType, list);

            },2000);
        }else{
            upload(picType, list);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result can deliver a null intent.
        if (data==null) {
            return;
        }

        // 1215 is the request code used to start JsPicSelectActivity. Its result holds a
        // PicDetailsBean that already has a picture id, so only the link to the chapter is made.
        if (requestCode==1215) {
            showLoading(true);
            PicDetailsBean picBean = (PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA);
            upload( picBean);
        }
    }

    private void upload( PicDetailsBean picBean) {
        // picPath is remembered so that getChapter can set it on the new item after the reload.
        // The position is 1 when ToolUtils.isList rejects the grid data, otherwise the size plus
        // one; for example, with 4 pictures the new one goes to 5.
        picPath = picBean.getPicPath();
        if (!ToolUtils.isList(adapter.getData())) {
            mPresenter.addChapterPic(String.valueOf(picBean.getPicId()), introduceChapterBean.getChapterId(),1);
        }else{
            mPresenter.addChapterPic(String.valueOf(picBean.getPicId()), introduceChapterBean.getChapterId(),adapter.getData().size()+1);
        }
    }

    private void upload(int picType, ArrayList<LocalMedia> list) {
        // Only the first item is used. locationBean must be non-null here, which setDate ensures.
        // The creation time comes from the fix timestamp, and the device brand and model come from
        // Build.
        LocalMedia localMedia = list.get(0);
        if (picType==1010)localMedia.setType(1);
        else if (picType==1011)localMedia.setType(2);

        localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));
        localMedia.setLat(locationBean.getLat());
        localMedia.setLon(locationBean.getLon());
        localMedia.setAltitude(locationBean.getAltitude());
        localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        localMedia.setPhoneBrand(Build.BRAND);
        localMedia.setPhoneBrandType(Build.MODEL);

        uploadPic(localMedia);
    }
    private void uploadPic( LocalMedia localMedia) {
        // The progress text assumes one file per upload.
        showLocationProgress(true, "上传中（1/1）...");

        Map<String, Object> map = new HashMap<>();
        // The server type is 1 for video (media type 2) and 0 otherwise, and isOpen is always sent
        // as 6.
        map.put("type", localMedia.getType()==2?1:0);
        map.put("longitude", localMedia.getLon());
        map.put("latitude", localMedia.getLat());
        map.put("isOpen", 6);

        // Altitude, device and shooting time are sent only when a phone model is present, which
        // upload(int, list) sets for camera captures.
        if (!TextUtils.isEmpty(localMedia.getPhoneBrandType())) {
            map.put("altitude", localMedia.getAltitude());
            map.put("phoneBrand", localMedia.getPhoneBrand());
            map.put("phoneBrandType", localMedia.getPhoneBrandType());
            map.put("shootingTime", localMedia.getCreateTime());

        }
        File file = new File(localMedia.getPath());

        UploadInfo uploadInfo = new UploadInfo();
        // The local file path is kept for getChapter to set on the new grid item.
        picPath = file.getPath();

        uploadInfo.setFilePath(file.getPath());
        uploadInfo.setFileName(file.getName());
        uploadInfo.setTotal(file.length());
        uploadInfo.setMap(map);
        mPresenter.upLoadFiles(uploadInfo);

    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> data) {
        showLoading(false);
        if (data.isSuccess()) {
            UploadInfo uploadBean = data.getData();
            // This uses the same position rule as upload(PicDetailsBean): 1 for an empty grid,
            // otherwise the count plus one.
            if (!ToolUtils.isList(adapter.getData())) {
                mPresenter.addChapterPic(String.valueOf(uploadBean.getPicId()), introduceChapterBean.getChapterId(),1);
            }else{
                mPresenter.addChapterPic(String.valueOf(uploadBean.getPicId()), introduceChapterBean.getChapterId(),adapter.getData().size()+1);
            }
        }else{
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    public void addChapterPic(BaseModel data) {
        showLoading(false);
        if (data.isSuccess()) {
            //刷新数据
            mPresenter.getChapter(introduceChapterBean.getChapterId());

            EventBusUtils.sendEvent(new Event(EventCode.INSTITUTION_EDIT_DATA_CHAPTER, ""));
        }else{
            ToastUtils.showShort(activity, data.getMessage());
        }

    }

    @Override
    public void getChapter(BaseModel<IntroduceChapterBean> data) {
        if (!data.isSuccess() || data.getData() == null) {
            ToastUtils.showShort(activity, data.getMessage());
            return;
        }
        List<LocalMedia> introducePic = data.getData().getIntroducePic();
        // Index adapter.getData().size() is the item just added, as long as the reloaded list is
        // one longer than the grid. For example, with a grid of 3 the new picture is at index 3.
        introducePic.get(adapter.getData().size()).setPicPath(picPath);
        adapter.setData(introducePic);
    }


    /** 九宫图监听 */
    private final OnAdapterClickListenerImpl listener =  new OnAdapterClickListenerImpl(){


        @Override
        public void onAddItemListener(int position) {
            PopUtils.newIntence().showChapterPic(activity, new OnSelectListenerImpl() {
                @Override public void onIndex(int index) {
                    //点击图片之前，判断是不是图片达到上限
                    if (ContantParmer.MAX_NOTE_PIC_NUM-adapter.getData().size()==0) {
                        ToastUtils.showShort(activity, "最多可上传"+ContantParmer.MAX_NOTE_PIC_NUM+"张图片/视频");
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
                        return;
                    }
                    // Menu indexes are 1 for a camera photo, 2 for a camera video, 3 for the
                    // gallery and 4 for an existing picture chosen in JsPicSelectActivity.
                    if (index==1) {
                        openCamera();//拍照
                    }else if (index==2) {
                        openCameraVideo(); //视频
                    }else if (index==3) {
                        openImage(1);
                    }else if (index==4) {
                        //我的原创
                        Intent intent = new Intent(activity, JsPicSelectActivity.class);
                        startActivityForResult(intent, 1215);
                    }
                    // The index is stored after the picker is launched and is read later by
                    // loadPics and setDate when results come back.
                    picType = index;
                }
            });

        }

        @Override
        public void onDelItemListener(int position) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override public void onConfig() {
                    // The position is saved for deleteChapterPic, which removes that row on
                    // success.
                    picPos = position;
                    showLoading(true);
                    long picId = adapter.getChoseData(position).getPicId();
                    mPresenter.deleteChapterPic(String.valueOf(picId), introduceChapterBean.getChapterId());
                }
            });
        }



        @Override
        public void onChoseListener(int position) {}
    };

    @Override
    protected void registerMyReceiver(String[] action) {
        // The passed actions are ignored, and only map_location broadcasts are registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent data) {
        super.onReceiverData(data);
        if (data==null) return;
        // Each fix arrives as a MapLocationBean inside extra_bundle and replaces the previous one;
        // a missing bundle keeps the old fix.
        if (ToolUtils.getString(data.getAction()).equals("map_location")) {
            Bundle extra = data.getBundleExtra("extra_bundle");
            if(extra!=null)this.locationBean = (MapLocationBean) extra.getSerializable(ContantParmer.DATA);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliMapLocation.getSingleton().stopLocation();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_edit_chapter;
    }

    private IntroduceChapterBean introduceChapterBean;
    /**
     * This is the menu index from the add-picture sheet, not the 1010/1011 code.
     */
    private int picType;
    private int picPos;
    /**
     * This is the order number currently shown, kept within 1..getSum().
     */
    private int number;
    private String picPath;
    /**
     * This stays null until the first map_location broadcast arrives.
     */
    private MapLocationBean locationBean;
    private ImageChapterAdapter adapter;
    private EditText ed_title, ed_content;
    private RadioGroup radio_group;
    private RadioButton rb_center, rb_left;
    private TextView tv_main_title, tv_number;

}
