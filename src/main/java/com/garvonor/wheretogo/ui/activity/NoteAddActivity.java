/*
 * Collects a note made of a title, body text, photos or videos, and an optional voice clip, then
 * either stores it on the device or uploads it and then stores it. Location comes from
 * "map_location" broadcasts after initView starts location, and camera captures are stamped with
 * it. save() builds a NoteBean, and the first media item supplies the note's time and place. A
 * local save inserts the note through DaoUtlis. An upload sends media files one at a time,
 * gathering picture ids in sb, then posts the note text and optionally the voice. Only after the
 * last step succeeds is the note stored, marked as uploaded. Voice is recorded by pressing and
 * holding tv_send.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.group.DialogManager;
import com.garvonor.wheretogo.ui.adapter.ImageNoteAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.FileSizeUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PermissionUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加笔记内容
 */
public class NoteAddActivity extends BaseMVPActivity {

    private RecyclerView recycle;
    private ImageNoteAdapter adapter;//图片数据
    private MapLocationBean locationBean;//本次获取的位置信息
    private NoteBean noteBean;//添加的笔记内容
    /**
     * The activity's own list of chosen media. It is passed to the adapter with setData after
     * every addition, and trimmed at the same index as the adapter on delete. save() and uploads()
     * read adapter.getData() rather than this list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Comma-terminated server picture ids collected by upLoadFiles. addNote strips the final
     * comma, so ids 12 and 15 give "12,15," and then picId "12,15".
     */
    private StringBuilder sb = new StringBuilder();
    private TextView ed_title, ed_content;//标题与内容
    /**
     * Set only by the two upload buttons; the local save button leaves whatever value was set
     * last.
     */
    private int openNote;//笔记添加成功后是否公开 0：不公开 1：公开
    /**
     * Id returned by addFootprintNote. It is kept here until the optional voice upload finishes,
     * so it can be written onto noteBean before the local insert.
     */
    private long serviceId;
    /**
     * Read by save() to choose between inserting the note locally and starting uploads().
     */
    private boolean isUpload;//是否是添加 +上传与上传+公开操作
    /**
     * Read from the TYPE intent extra, default 0. A value of 1 makes a successful upload return
     * the note as the activity result even when openNote is 0.
     */
    private int type;//页面类型
    /**
     * Progress dialog for the file upload chain. uploads() creates it, and the EventBus subscriber
     * and upLoadFiles use it.
     */
    private NoteDialog dialog;//上传图片录像

    @Override
    protected void registerMyReceiver(String[] actions) {
        // The passed actions are ignored and only "map_location" is registered, so onReceiverData
        // only ever sees location broadcasts.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null)
            return;
        // Each location broadcast replaces locationBean, so later captures and saves use the
        // newest fix.
        if (ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_add;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates that initView started.
        AliMapLocation.getSingleton().stopLocation();
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("+笔记");
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        // Started early so a "map_location" broadcast can fill locationBean before a photo is
        // taken or the note is saved.
        AliMapLocation.getSingleton().startLocation();
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);

        tv_send = findViewById(R.id.tv_send);
        ll_play = findViewById(R.id.ll_play);
        iv_voice_img = findViewById(R.id.voice_img);
        tv_isState = findViewById(R.id.isState);
        tv_voiceTime = findViewById(R.id.time);


        recycle = findViewById(R.id.recycle);
        // Three-column grid whose own vertical scrolling is turned off.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new ImageNoteAdapter(activity, listener);
        recycle.setAdapter(adapter);

        mDialogManager = new DialogManager(activity);
        voiceManager = VoiceManager.getInstance(activity, 30);

        // Playback callbacks drive the speaker animation. voiceTotalLength starts it and shows
        // "正在播放"; playFinish rewinds it to frame 0, stops it and restores "点击播放".
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long l, String s) {
                Log.e("播放开始1", l + " - " + s);
                // The background of iv_voice_img must be an AnimationDrawable, or this cast
                // throws.
                AnimationDrawable drawable = (AnimationDrawable) iv_voice_img.getBackground();
                drawable.start();
                tv_isState.setText("正在播放");
            }

            @Override
            public void playStart() {

            }

            @Override
            public void playDoing(long l, String s) {
                Log.e("播放开始2", l + " - " + s);
            }

            @Override
            public void playPause() {

            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                AnimationDrawable drawable = (AnimationDrawable) iv_voice_img.getBackground();
                drawable.selectDrawable(0);
                drawable.stop();
                tv_isState.setText("点击播放");
            }
        });
        //长时间录音回调
        voiceManager.setListener(() -> {
            //在有限时间内录制完成文件
            stopVoice(2);
            // The recording dialog is closed here because the finger may still be on the button
            // when the time limit ends the recording.
            mDialogManager.dimissDialog();
        });

        // Must be registered before any recording, because recFinish is what fills sourcePath and
        // voice_time, which stopVoice, playback and save read.
        voiceListener();
        setListener();

        ll_play.setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        findViewById(R.id.tv_upload_share).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);

        // Subscribes this activity to the UploadInfo progress events handled by
        // upload(UploadInfo).
        EventBus.getDefault().register(this);

    }

    /**
     * Written in the chooser popup after the picker is launched. The results arrive later in
     * loadPics, loadPicList or loadVideos, and setDate reads this value to pick album handling (3,
     * 4) or camera handling (1, 2).
     */
    private int picType;//选择方式 1.拍照 2.录像 3.相册图片 4.相册视频

    @Override
    protected void loadPics(LocalMedia localMedia) {
        // A single item from the camera: picType 1 is treated as an image (1010) and anything else
        // as a video (1011).
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(localMedia);

        if (picType == 1) {
            setDate(1010, result);
        } else {
            setDate(1011, result);
        }

    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> pics) {
        // Every item from the multi-select picker is passed on as an image (1010).
        setDate(1010, pics);
    }

    @Override
    protected void loadVideos(LocalMedia video) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(video);
        setDate(1011, result);
    }

    /**
     * Album media (picType 3 or 4) is tagged with type 1 or 2, passed through picIsLocation, and
     * appended. Then every item in selectList gets its address refreshed. Camera media instead
     * needs a location fix and goes to upload(openType, result).
     */
    private void setDate(int openType, ArrayList<LocalMedia> result) {

        // An album video is rejected before anything is added when the size the helper reports for
        // the first item exceeds 50.
        if (picType == 4 && FileSizeUtil.getFileOrFilesSize(result.get(0).getPath(), 3) > 50) {
            ToastUtils.showLong(activity, "您上传的视频规格不符合要求，请调整后再上传。视频上传规格限制为：视频大小不大于30M。");
            return;
        }
        if (picType == 3 || picType == 4) {

            for (LocalMedia localMedia : result) {
                localMedia.setType(picType == 3 ? 1 : 2);
            }

            // isFirst tells picIsLocation whether these items will take the first slot. That slot
            // matters because save() takes the note's time and location from the first item.
            boolean isFirst = adapter.getData().size() == 0;
            selectList.addAll(picIsLocation(result, isFirst));
            for (int i = 0; i < selectList.size(); i++) {
                setLocalMediaAddress(selectList.get(i));
            }
            adapter.setData(selectList);


        } else {

            if (locationBean == null) {
                showLocationProgress(true, "等待定位...");
                // Retries only once, after 2 seconds. If no fix has arrived by then, the capture
                // is dropped with a toast instead of being kept.
                new Handler().postDelayed(() -> {
                    showLocationProgress(false, "等待定位...");
                    if (locationBean == null) {
                        ToastUtils.showShort(activity, "定位失败，照片未上传。");
                    } else {
                        upload(openType, result);
                    }
                }, 2000);
            } else {
                upload(openType, result);
            }
        }
    }

    /**
     * Stamps only the first element of result and appends it. Type is 1 for 1010 and 2 for 1011,
     * the capture time comes from locationBean.getTimes, and location comes from locationBean. No
     * network work happens here despite the name.
     */
    private void upload(int openType, ArrayList<LocalMedia> result) {

        LocalMedia localMedia = result.get(0);

        switch (openType) {
            case 1010:
                localMedia.setType(1);
                break;

            case 1011:
                localMedia.setType(2);
                break;
        }
        // locationBean is non-null here because both callers check it first.
        localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));
        localMedia.setLat(locationBean.getLat());
        localMedia.setLon(locationBean.getLon());
        localMedia.setAltitude(locationBean.getAltitude());

        localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        // uploads() sends altitude, brand and shooting time only when phoneBrandType is non-empty.
        // In this file that field is set only here, for camera captures.
        localMedia.setPhoneBrand(Build.BRAND);//手机品牌
        localMedia.setPhoneBrandType(Build.MODEL);//手机型号
        //添加

        selectList.add(localMedia);
        adapter.setData(selectList);

    }

    /**
     * Tapping an item previews the list from that position, the add cell opens the source chooser,
     * and delete asks for confirmation first.
     */
    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int index) {
            startPreview(adapter.getData(), index);
        }

        @Override
        public void onAddItemListener(int index) {
            PopUtils.newIntence().showNotePic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {

                    // Remaining slots under the cap. For example, with a cap of 9 and 7 items
                    // present, max is 2; only the album image picker receives this limit, while
                    // the camera and video choices add one item each.
                    int max = ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size();
                    if (max == 0) {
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
                            openImage(max);
                            break;
                        case 4:
                            openVideoList();
                            break;
                    }

                    picType = index;

                }
            });
        }

        @Override
        public void onDelItemListener(int index) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // The same index is removed from both the adapter and selectList so the two
                    // stay aligned.
                    adapter.remorve(index);
                    selectList.remove(index);
                }
            });
        }
    };

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            // All three save buttons call save(); they differ only in isUpload and openNote.
            case R.id.tv_upload:
                isUpload = true;
                openNote = 0;
                save();
                break;
            case R.id.tv_upload_share:
                isUpload = true;
                openNote = 1;
                save();
                break;
            case R.id.tv_save:
                isUpload = false;
                save();
                break;
            case R.id.tv_more:
                PopUtils.newIntence().showMessageDialogs(activity, "1.笔记位置：定位于本地保存或上传时的实际位置。但若第一位置的图片或视频读自手机相薄（而不是当时拍摄），则笔记位置与笔记时间均取之于第一位置的图片或视频的对应信息。因此第一位置的图片或视频无位置信息时将不允许使用；\n2.上传+公开：本地保存、同时上传平台且设置为公开浏览；\n3.上传+不公开：本地保存，同时上传平台但仅作者可浏览；\n4.本地保存：仅手机本地保存。连接WiFi与打开三只眼APP时，将自动上传本地保存的笔记（自动设置为非公开）；\n5.笔记照片与视频：拍照或使用手机相册照片时自动设置为非公开，从已上传图片挑选时则保持其公开与否的设置不变；\n6.笔记的语音可录制、可在笔记编辑时删除，且限笔记页面收听。", null);
                break;
            case R.id.ll_play:
                // Playback is possible only after a recording has set sourcePath.
                if (!TextUtils.isEmpty(sourcePath))
                    voiceManager.startPlay(sourcePath);
                break;
        }
    }


    /**
     * Needs a network connection, some content and a logged-in user. It builds one UploadInfo per
     * media item and starts the chain with the first file. A note with no media goes straight to
     * addNote.
     */
    private void uploads() {

        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
            return;
        }

        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        if (ToolUtils.isList(adapter.getData()) || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || !TextUtils.isEmpty(sourcePath)) {
            if (isLogin()) {

                mUploadData = new ArrayList<>();
                List<LocalMedia> localMedias = adapter.getData();
                for (int i = 0; i < localMedias.size(); i++) {
                    LocalMedia localMedia = localMedias.get(i);
                    Map<String, Object> params = new HashMap<>();
                    // The local type 2 (video) is sent as 1, and everything else as 0.
                    params.put("type", localMedia.getType() == 2 ? 1 : 0);
                    params.put("longitude", localMedia.getLon());
                    params.put("latitude", localMedia.getLat());
                    // Every file is sent with isOpen 3, whatever value openNote holds.
                    params.put("isOpen", 3);
                    if (!TextUtils.isEmpty(localMedia.getPhoneBrandType())) {
                        params.put("altitude", localMedia.getAltitude());
                        params.put("phoneBrand", localMedia.getPhoneBrand());
                        params.put("phoneBrandType", localMedia.getPhoneBrandType());
                        params.put("shootingTime", localMedia.getCreateTime());
                    }
                    File file = new File(localMedia.getPath());
                    UploadInfo uploadInfo = new UploadInfo();
                    uploadInfo.setFilePath(file.getPath());
                    uploadInfo.setFileName(file.getName());
                    uploadInfo.setTotal(file.length());
                    uploadInfo.setMap(params);
                    mUploadData.add(uploadInfo);
                }

                if (ToolUtils.isList(mUploadData)) {
                    mPresenter.upLoadFiles(mUploadData.get(0));
                    dialog = new NoteDialog(activity);
                    dialog.show();
                    // Reset when a batch starts, so picId carries only ids from this batch.
                    sb = new StringBuilder();
                } else {
                    addNote();
                }
            }
        }


    }

    /**
     * Queue of pending file uploads. The head is the file currently being sent.
     */
    private List<UploadInfo> mUploadData = new ArrayList<>();

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> model) {
        if (model.isSuccess()) {
            UploadInfo info = model.getData();
            sb.append(info.getPicId()).append(",");
            mUploadData.remove(0);
            if (mUploadData.size() > 0) {
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else {
                dialog.dismiss();
                addNote();
            }
        } else {
            mUploadData.clear();
            dialog.dismiss();
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * Runs on the main thread; only events with the "wait" status update the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upload(UploadInfo info) {
        switch (info.getDownloadStatus()) {
            case "wait":
                Log.v("OkHttp", info.getProgress() + ":" + info.getTotal());
                dialog.setData(info);
                break;
            default:
                break;
        }
    }

    //补录笔记文本信息
    private void addNote() {
        // Reads noteBean, which save() fills before calling uploads(), so this must only run after
        // save().
        Map<String, Object> params = new HashMap<>();
        params.put("noteTitle", ToolUtils.getString(ed_title.getText().toString()));
        params.put("textNote", ToolUtils.getString(ed_content.getText().toString()));
        params.put("longitude", noteBean.getLon());
        params.put("latitude", noteBean.getLat());
        params.put("altitude", noteBean.getAltitude());
        params.put("identification", noteBean.getIsUpload() ? 1 : 0);
        params.put("openNote", openNote);
        // A note with no time falls back to the current time in "yyyy-MM-dd HH:mm:ss".
        if (!TextUtils.isEmpty(noteBean.getDataTime())) {
            params.put("composeNoteTime", noteBean.getDataTime());
        } else {
            params.put("composeNoteTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        }

        // An id is sent only when noteBean already holds a nonzero server id.
        if (noteBean.getServiceId() != 0) {
            params.put("id", noteBean.getServiceId());
        }

        String picIds = sb.toString();
        if (!TextUtils.isEmpty(picIds)) {
            params.put("picId", picIds.substring(0, picIds.length() - 1));
        }

        mPresenter.addFootprintNote(params);
    }

    @Override
    public void addFootprintNote(BaseModel<IDBean> model) {

        if (model.isSuccess()) {
            IDBean idBean = model.getData();
            serviceId = idBean.getId();
            if (!TextUtils.isEmpty(sourcePath)) {
                mPresenter.addFootprintNoteVoice(voice_time, sourcePath, idBean.getId());
            } else {
                noteBean.setIsUpload(true);
                noteBean.setServiceId(serviceId);
                DaoUtlis.insertNote(noteBean);

                ToastUtils.showShort(activity, "上传成功");
                // The note is sent back as the result only when it is public or the page type is
                // 1; otherwise the activity closes with no result set here.
                if (openNote == 1 || type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra(ContantParmer.DATA, noteBean);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    //笔记语音上传结果
    @Override
    public void addFootprintNoteVoice(BaseModel data) {

        if (data.isSuccess()) {
            noteBean.setIsUpload(true);
            noteBean.setServiceId(serviceId);
            DaoUtlis.insertNote(noteBean);

            ToastUtils.showShort(activity, "上传成功");
            if (openNote == 1 || type == 1) {
                Intent intent = new Intent();
                intent.putExtra(ContantParmer.DATA, noteBean);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    private void save() {

        // Falls back to AliMapLocation's stored fix when no broadcast has arrived.
        if (locationBean == null)
            locationBean = AliMapLocation.getMapLocationBean();

        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        List<LocalMedia> mediaList = adapter.getData();
        // A note with no media, title, text or voice is not saved; the screen simply closes.
        if (!ToolUtils.isList(mediaList) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(sourcePath)) {
            finish();
            return;
        }
        noteBean = new NoteBean();
        if (!TextUtils.isEmpty(title))
            noteBean.setTitle(title);

        if (ToolUtils.isList(mediaList)) {
            LocalMedia localMedia = mediaList.get(0);
            // A latitude of exactly 0 counts as a missing location for the first item, and the
            // save is stopped.
            if (localMedia.getLat() == 0) {
                ToastUtils.showLong(activity, "第一张照片必须包含位置信息！");
                return;
            }
            noteBean.setDataTime(localMedia.getCreateTime());
            noteBean.setLon(localMedia.getLon());
            noteBean.setLat(localMedia.getLat());
            noteBean.setAltitude(localMedia.getAltitude());
            noteBean.setAddress(localMedia.getAddress());

            // Notes are matched on their time value, so a first item whose time equals an existing
            // note's time blocks the save.
            if (ToolUtils.isList(DaoUtlis.queryIsSameNote(noteBean.getDataTime()))) {
                PopUtils.newIntence().showMessageDialog(activity,"添加的第1张照片标注的笔记时间，与已有笔记重复，不能添加。", null);
                return;
            }

            if (localMedia.isPhoto()) {
                ToastUtils.showLong(activity, "注意，该笔记的位置与时间读自手机相册挑选的第一张照片。");
            }

            noteBean.setPicturesList(mediaList);
        } else {
            // With no media, the note uses the current fix and the current time.
            noteBean.setLat(locationBean.getLat());
            noteBean.setLon(locationBean.getLon());
            noteBean.setAltitude(locationBean.getAltitude());
            noteBean.setDataTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            noteBean.setAddress(locationBean.getAddress());
        }

        if (TextUtils.isEmpty(noteBean.getAddress())) {
            noteBean.setAddress("没能获取地图转换地址...");
        }

        if (!TextUtils.isEmpty(content))
            noteBean.setContext(content);

        if (!TextUtils.isEmpty(sourcePath)) {
            noteBean.setVoicePath(sourcePath);
            noteBean.setVoiceTime(voice_time);
        }

        UserInfoBean infoBean = Constant.getmUserBean();
        if (infoBean != null) {
            noteBean.setPhotographerId(infoBean.getUserId());
            noteBean.setUserName(infoBean.getUserName());
        }
        // The "Ing" fields record where the note was saved, which may differ from the note
        // location taken from the first media item above.
        noteBean.setLatIng(locationBean.getLat());
        noteBean.setLonIng(locationBean.getLon());
        noteBean.setAltitudeIng(locationBean.getAltitude());

        noteBean.setCreateTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        noteBean.setAddressIng(locationBean.getAddress());

        // A local save inserts the note straight away. The result and finish are posted 1 second
        // later, after the "保存成功！" toast appears.
        if (!isUpload) {
            DaoUtlis.insertNote(noteBean);

            Intent intent = new Intent();
            intent.putExtra(ContantParmer.DATA, noteBean);
            ToastUtils.showLong(activity, "保存成功！");

            new Handler().postDelayed(() -> {
                setResult(RESULT_OK, intent);
                finish();
            }, 1000);
        } else {
            uploads();
        }
    }


    private LinearLayout ll_play;
    private ImageView iv_voice_img;//动画图
    private TextView tv_isState;//录音状态
    private TextView tv_voiceTime;//录音时长


    //录音相关

    private boolean isRecording = false;//是否正在录音
    /**
     * True while the finger is down. The permission callback checks it, so a grant that arrives
     * after release does not start recording.
     */
    private boolean isTouching = false;
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGED = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;
    private DialogManager mDialogManager;//操作录音对话框
    private VoiceManager voiceManager;//录音管理器

    private TextView tv_send;//发送


    private int index = 1;
    private String sourcePath;//录音文件路径
    private long voice_time;

    /**
     * Pixel margin beyond the button's edges, used by wantToCanel.
     */
    private static final int DISANCE_Y_CANCEL = 50;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    /**
     * Starts at STATE_NORMAL and is reset to it on every release.
     */
    private int mCurSate = STATE_NORMAL;


    /**
     * Acts only on MSG_DIALOG_DIMISS, which ACTION_UP posts 1300 ms after a press that never
     * started recording.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED://准备就绪

                    break;
                case MSG_VOICE_CHANGED:
                    break;
                case MSG_DIALOG_DIMISS:
                    mDialogManager.dimissDialog();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 判断手指是否需要取消录音
     */
    private boolean wantToCanel(int x, int y) {
        // x and y are relative to the button. For example, x of -5 cancels, and y of -60 passes
        // the -50 margin and cancels, while y of -30 keeps recording.
        if (x < 0 || x > tv_send.getWidth()) {//判断手指是否移动到控件之外
            return true;
        }
        if (y < -DISANCE_Y_CANCEL || y > tv_send.getWidth() + DISANCE_Y_CANCEL) {
            return true;
        }

        return false;
    }

    /**
     * 改变状态
     *
     * @param state
     */
    private void changeState(int state) {
        // Acts only on a real change of state, so repeated move events do not redraw the dialog
        // each time.
        if (mCurSate != state) {
            mCurSate = state;
            switch (state) {
                case STATE_RECORDING:
                    if (isRecording) {
                        mDialogManager.recording();
                    }

                    break;
                case STATE_WANT_TO_CANCEL:
                    mDialogManager.wantToCancel();
                    break;
            }

        }
    }

    private void setListener() {

        tv_send.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the gesture while the button is held, so move
                // and up events keep reaching this listener.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();

                //逻辑判断
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        // Recording starts only after the record permission is granted while the
                        // button is still held, and isRecording is set only in that callback.
                        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_RECORD, 1, new PermissionUtils.IPermission() {
                            @Override
                            public void success(int requestCode) {
                                if (!isTouching) {
                                    return;
                                }
                                mDialogManager.showRecordingDialog();
                                isRecording = true;
                                startVoice();
                            }
                        });
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isRecording) {
                            if (wantToCanel(x, y)) {
                                changeState(STATE_WANT_TO_CANCEL);
                            } else {
                                changeState(STATE_RECORDING);
                            }

                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        // Releasing before isRecording was set, for example while the permission
                        // request is still pending, is handled as a too-short press. The dialog
                        // then closes after 1300 ms.
                        if (!isRecording) {
                            //短时间录音
                            mDialogManager.toShort();
                            stopVoice(3);
                            mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);

                        } else {
                            // Releasing inside the bounds keeps the recording with stopVoice(2);
                            // releasing in the cancel state discards it with stopVoice(3).
                            if (mCurSate != STATE_WANT_TO_CANCEL) {
                                stopVoice(2);
                                mDialogManager.dimissDialog();
                            } else {
                                stopVoice(3);
                                mDialogManager.dimissDialog();
                            }
                        }
                        // Resets the gesture state so the next press starts fresh.
                        isTouching = false;
                        isRecording = false;
                        mCurSate = STATE_NORMAL;
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }

                // Consuming every event keeps the whole gesture on this button.
                return true;
            }
        });

    }

    //开始录音
    private void startVoice() {
        // The file path itself is only known once recFinish reports it.
        voiceManager.startVoiceRecord(VoiceManager.getPath(activity) + "/audio");

    }

    /**
     * 停止录音,对结果进行判断处理
     *
     * @param type
     */
    private void stopVoice(int type) {

        // Stops the recorder, then returns early if no recording path exists yet. Only type 2 with
        // a true stop result shows the play row and relabels the button "重录". Type 3 changes no
        // views and does not clear sourcePath here.
        if (voiceManager != null) {
            boolean state = voiceManager.stopVoiceRecord();
            if (TextUtils.isEmpty(sourcePath)) {
                return;
            }

            Log.e("录音地址---", "" + sourcePath);
            Log.e("录音地址时长---", "" + voice_time);
            if (type == 2) {
                //处理成功的案例
                if (state) {
                    Log.e("录音合格---", "录音合格");
                    tv_send.setText("重录");

                    ll_play.setVisibility(View.VISIBLE);
                    // For example, a voice_time of 12 shows " (12s)".
                    tv_voiceTime.setText(ToolUtils.getString(" (" + voice_time + "s)"));
                }

            }

        }
    }


    /**
     * recVoiceGrade feeds the level meter in the recording dialog. recFinish stores the path and
     * length that playback, save and addFootprintNote read.
     */
    private void voiceListener() {

        voiceManager.setVoiceRecordListener(new VoiceManager.VoiceRecordCallBack() {
            @Override
            public void recStart(boolean b) {

            }

            @Override
            public void recDoing(long l, String s) {

            }

            @Override
            public void recPause(String s) {

            }

            @Override
            public void recVoiceGrade(int i) {
                mDialogManager.decibel(i);
            }

            @Override
            public void recFinish(long l, String s, String s1) {
                sourcePath = s1;
                voice_time = l;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Routes the back key through clickBack so the discard prompt also applies to it.
        clickBack();
    }

    @Override
    protected void clickBack() {

        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        // Uses the same emptiness test as save(). Any content asks for confirmation before the
        // screen closes without saving.
        if (ToolUtils.isList(adapter.getData()) || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || !TextUtils.isEmpty(sourcePath)) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认放弃？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();

                }
            });
        } else {
            super.clickBack();
        }


    }
}
