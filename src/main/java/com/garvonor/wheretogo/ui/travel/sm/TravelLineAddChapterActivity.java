/*
 * Creates one chapter for an existing introduce from a title, body text, an alignment choice and a
 * grid of pictures or videos. Pressing add runs addPic, which queues every media item that has no
 * server id and uploads the queue one file at a time through the presenter. Each upload callback
 * appends the returned id to a shared comma-separated builder and sends the next file; when the
 * queue is empty, addIntroduce posts the chapter with those ids. Camera captures are stamped with
 * the latest location received from the "map_location" broadcast, and the menu choice stored in
 * picType decides how returned media are handled. After a successful save it posts TRAVEL_3 and
 * offers either to close or to reset the form for the next chapter.
 */
package com.garvonor.wheretogo.ui.travel.sm;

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
 * 导航说明添加内容
 */
public class TravelLineAddChapterActivity extends BaseMVPActivity {
    private TextView tv_main_title,tv_number;
    private EditText ed_title,ed_content;
    private RadioGroup radio_group;
    private RadioButton rb_center,rb_left;
    private ImageNoteAdapter adapter;
    private IntroduceDetailsBean introduceDetailsBean;
    /**
     * uploadIndex and sumIndex only feed the "x/y" progress text; picType holds the media-menu
     * choice 1 to 4, or 0 after a reset.
     */
    private int uploadIndex,sumIndex,picType;
    private List<UploadInfo> mUploadData;
    /**
     * Latest location from the "map_location" broadcast; null until the first one arrives, and
     * camera media cannot be added while it is null.
     */
    private MapLocationBean locationBean;
    private List<LocalMedia> selectList;
    /**
     * Comma-terminated list of server media ids for the chapter, filled by addPic for
     * already-uploaded items and by upLoadFiles for new uploads.
     */
    private StringBuilder sb = new StringBuilder();

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加导航书说明章节");
        introduceDetailsBean= (IntroduceDetailsBean)getIntent().getSerializableExtra(ContantParmer.DATA);
        // Location starts here so a fix is usually available before the first photo; onDestroy
        // stops it.
        AliMapLocation.getSingleton().startLocation();
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_number = findViewById(R.id.tv_number);
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        radio_group = findViewById(R.id.radio_group);
        rb_center = findViewById(R.id.rb_center);
        rb_left = findViewById(R.id.rb_left);
        RecyclerView recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter = new ImageNoteAdapter(activity, listener));
        // Centre alignment is stored as chapterStyle 0 in addIntroduce; any other choice is sent
        // as 1 and shown left-aligned.
        radio_group.setOnCheckedChangeListener((radioGroup, i) ->ed_content.setGravity(rb_center.isChecked()?Gravity.CENTER_HORIZONTAL|Gravity.TOP:Gravity.LEFT));
        findViewById(R.id.tv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_add).setOnClickListener(view -> addPic());
    }

    @Override
    protected void getData() {
        selectList=new ArrayList<>();
        tv_main_title.setText(introduceDetailsBean.getTitle());
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())){
            // The new chapter number is the existing chapter count plus one, e.g. 2 existing
            // chapters show "3".
            tv_number.setText(String.valueOf(introduceDetailsBean.getIntroduceChapter().size()+1));
        }else{
            tv_number.setText("1");
        }

    }

    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int i) {//查看大图
            startPreview(adapter.getData(), i);
        }

        @Override
        public void onAddItemListener(int i) {//添加图片
            PopUtils.newIntence().showChapterPic(activity, 2, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int j) {
                    // Once the adapter holds MAX_NOTE_PIC_NUM items, every option is refused; the
                    // gallery is limited to the free slots that remain.
                    if ((ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size()) == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                        return;
                    }
                    switch (j) {
                        case 1:
                            openCamera();
                            break;
                        case 3:
                            openImage(ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size());
                            break;
                        case 2:
                            openCameraVideo();
                            break;
                        case 4:
                            // Request code 1215 is matched in onActivityResult, which adds the
                            // chosen already-uploaded picture by its id.
                            startActivityForResult(new Intent(activity, TravelLinePicEditSelectActivity.class).putExtra(ContantParmer.TYPE, 1), 1215);
                            break;
                        default:
                            break;
                    }
                    // Stored after the launch so that loadPics, loadPicList and setDate can tell,
                    // when the result comes back, which option produced it.
                    picType = j;
                }
            });
        }

        @Override
        public void onDelItemListener(int i) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The same index is removed from both the adapter and selectList so the two
                    // stay aligned.
                    adapter.remorve(i);
                    selectList.remove(i);
                }
            });
        }
    };

    private void addPic() {
        //判断网络是否正常
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
            return;
        }
        String title=ed_title.getText().toString();
        String content=ed_content.getText().toString();
        List<LocalMedia> infos = adapter.getData();
        // With no media, title or content, the screen just closes and no chapter is created.
        if (!ToolUtils.isList(infos)&&TextUtils.isEmpty(title)&&TextUtils.isEmpty(content)){
            finish();
            return;
        }
        mUploadData = new ArrayList<>();
        // Resetting the builder keeps ids from an earlier failed attempt out of this submission.
        sb = new StringBuilder();
        LocalMedia localMedia;
        for (int i = 0; i < infos.size(); i++) {
            localMedia = infos.get(i);
            // A picId of 0 marks a local file that still needs uploading; any other id is reused
            // as is.
            if (localMedia.getPicId() == 0) {
                Map<String, Object> map = new HashMap<>();
                // A media type of 2 (video, as set in upload) is sent as 1, and everything else as
                // 0.
                map.put("type", localMedia.getType() == 2 ? 1 : 0);
                map.put("longitude", localMedia.getLon());
                map.put("latitude", localMedia.getLat());
                map.put("isOpen", 6);
                // Device and shooting-time fields are only sent when a phone model was recorded,
                // which upload(int, ArrayList) does for camera captures.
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
            } else {//排除已经上传了id
                sb.append(localMedia.getPicId()).append(",");
            }
        }
        //上传文件
        if (ToolUtils.isList(mUploadData)){
            uploadIndex=1;
            sumIndex=mUploadData.size();
            showLocationProgress(true,"上传中（"+uploadIndex+"/"+sumIndex+"）...");
            // Only the head of the queue is sent here; upLoadFiles sends the rest one after
            // another.
            mPresenter.upLoadFiles(mUploadData.get(0));
        }else{
            addIntroduce();
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> item) {
        if (item.isSuccess()) {
            // The counter moves on before the next send, so three files show 1/3, then 2/3 after
            // the first success.
            uploadIndex++;
            showLocationProgress(true,"上传中（"+uploadIndex+"/"+sumIndex+"）...");
            UploadInfo data = item.getData();
            sb.append(data.getPicId()).append(",");
            // Dropping the finished head makes index 0 the next file, and an empty queue moves on
            // to creating the chapter.
            mUploadData.remove(0);
            if (mUploadData.size()>0){
                mPresenter.upLoadFiles(mUploadData.get(0));
            }else{
                showLoading(false);
                addIntroduce();
            }
        } else {
            // A failed upload stops the chain and no chapter is created; pressing add again
            // rebuilds the queue from the adapter, so files that were already sent are uploaded
            // again.
            mUploadData.clear();
            showLoading(false);
            ToastUtils.showShort(activity, item.getMessage());
        }
    }

    private void addIntroduce(){
        showLocationProgress(true,"正在生成章节...");
        Map<String, Object> map = new HashMap<>();
        map.put("chapterTitle", ed_title.getText().toString());
        map.put("introduceId", introduceDetailsBean.getId());
        map.put("chapterContent",ed_content.getText().toString());
        map.put("chapterStyle",rb_center.isChecked()? 0 : 1);
        String str=sb.toString();
        if (!TextUtils.isEmpty(str)){
            // The trailing comma is cut off, e.g. "12,34," becomes "12,34"; with no media, picIds
            // is left out.
            map.put("picIds",str.substring(0,str.length()-1));
        }
        mPresenter.addShootingLocManageIntroduceChapter(map);
    }

    @Override
    public void addShootingLocManageIntroduceChapter(BaseModel item) {
        //停止显示并判断是否完结
        new Handler().postDelayed(() -> {
            showLoading(false);
            if (item.isSuccess()) {
                EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_3, ""));
                PopUtils.newIntence().showIntroduceChapterDialog(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        finish();
                    }

                    @Override
                    public void onConfig() {//继续添加
                        // Continuing keeps the screen open for the next chapter: the number goes
                        // up by one and the text, media, alignment and picType are reset.
                        int number=ToolUtils.getIntValue(tv_number.getText().toString());
                        tv_number.setText(String.valueOf(number+1));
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
                com.hjq.toast.ToastUtils.show(item.getMessage());
            }
        },2000);
    }



    @Override
    protected void loadPics(LocalMedia localMedia) {//单张上传
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(localMedia);
        // picType 1 is the photo camera, so its result is tagged 1010 (picture); any other single
        // result is tagged 1011 (video).
        if (picType == 1) {
            setDate(1010,list);//拍照
        } else {
            setDate(1011,list);//拍视频
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> localMedia) {//多张上传
        setDate(1010,localMedia);
    }


    /**
     * The picType parameter, 1010 or 1011, only sets the media type in upload; the picType field,
     * the menu choice, decides the branch here.
     */
    private void setDate(int picType, ArrayList<LocalMedia> list) {
        if (this.picType == 3) {
            // Gallery picks (choice 3) are added straight away without waiting for a location, and
            // every entry in selectList is passed to setLocalMediaAddress again.
            selectList.addAll(picIsLocation(list, adapter.getData().size() == 0));
            for (int i = 0; i < selectList.size(); i++) {
                setLocalMediaAddress(selectList.get(i));
            }
            adapter.setData(selectList);
            return;
        }
        // Without a location yet, the code waits 2000 ms once; if there is still none, the capture
        // is dropped with a toast.
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                if (locationBean == null) {
                    ToastUtils.showShort(activity, "定位失败，照片未上传。");
                } else {
                    upload(picType ,list);
                }
            }, 2000);
        }else {
            upload(picType ,list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {return;}
        if (requestCode == 1215) {
            PicDetailsBean detailsBean = (PicDetailsBean) data.getSerializableExtra(ContantParmer.DATA);
            upload(detailsBean);
        }
    }

    //添加已上传的图片
    private void upload(PicDetailsBean item){
        LocalMedia localMedia=new LocalMedia();
        localMedia.setPicId(item.getPicId());
        // The server path gets a fixed prefix so the grid can show the image, while the nonzero
        // picId keeps it out of the upload queue.
        localMedia.setPath("http://cdn.media-host.example/imageUploadPath3"+item.getPicPath());
        selectList.add(localMedia);
        adapter.setData(selectList);
    }
    //补充定位信息后加入列表
    private void upload(int picType,ArrayList<LocalMedia> list){
        // Only the first item of the list is tagged and added.
        LocalMedia localMedia=list.get(0);
        switch (picType){
            case 1011:
                localMedia.setType(2);//视频
                break;
            case 1010:
                localMedia.setType(1);//图片
                break;
            default:
                break;
        }
        //获取地址
        localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));
        localMedia.setLat(locationBean.getLat());
        localMedia.setLon(locationBean.getLon());
        localMedia.setAltitude(locationBean.getAltitude());
        localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        localMedia.setPhoneBrand(Build.BRAND);
        localMedia.setPhoneBrandType(Build.MODEL);
        selectList.add(localMedia);
        adapter.setData(selectList);
    }
    @Override
    protected void registerMyReceiver(String[] actions) {
        // Whatever actions are passed in, only "map_location" is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                // Each broadcast replaces the stored location, so captures use the most recent
                // fix.
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliMapLocation.getSingleton().stopLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_add_chapter;
    }
}
