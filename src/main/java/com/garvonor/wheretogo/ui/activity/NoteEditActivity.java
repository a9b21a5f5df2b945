/*
 * Edits one stored note received through the intent: it shows the note's time, address, title,
 * text, voice clip and a three-column grid of photos and videos, and writes changes back through
 * DaoUtlis. Captured media is stamped with the latest location from the "map_location" broadcast.
 * An upload runs as a chain of presenter calls. upload() queues files that need sending, and
 * upLoadFiles sends them one at a time while collecting their server ids in sb. addNote then posts
 * the note fields, addFootprintNote sends the voice clip if there is one, and succeed() marks the
 * note uploaded and calls save(), which finishes the screen. EventBus is registered in initView
 * and unregistered in onDestroy so that upload progress events reach the progress dialog.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ExistFootprintNoteBean;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.intef.OnVoiceListenerImpl;
import com.garvonor.wheretogo.ui.activity.group.DialogManager;
import com.garvonor.wheretogo.ui.adapter.ImageNoteAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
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

public class NoteEditActivity extends BaseMVPActivity implements VoiceManager.VoicePlayCallBack {

    /**
     * Note taken from the intent in initView and read there without a null check, so the launching
     * intent must carry it; it is changed in place and stored with DaoUtlis.insertNote.
     */
    private NoteBean data;
    private RecyclerView recycle;
    private ImageNoteAdapter adapter;
    /**
     * Working list handed to the adapter; onDelItemListener removes the same index here and in the
     * adapter so the two stay aligned.
     */
    private List<LocalMedia> selectList;
    private TextView tv_time, tv_address,
            ed_title, ed_content, tv_transcribe, tv_isState, tv_voiceTime, tv_del_voice, tv_upload_share, tv_upload;
    private LinearLayout ll_play;
    private ImageView iv_voice_img;
    /**
     * Path of the current recording; an empty value means the note has no voice, and save(),
     * upload() and addFootprintNote all test it that way.
     */
    private String sourcePath;
    private long voice_time;
    private DialogManager mDialogManager;
    private VoiceManager voiceManager;
    /**
     * Latest fix from the "map_location" broadcast; it stays null until the first broadcast
     * arrives, and camera captures wait for it in setDate.
     */
    private MapLocationBean locationBean;
    /**
     * Index picked in the media menu (1 camera, 2 video, 3 gallery); loadPics and setDate read it
     * after the picker returns.
     */
    private int picType;
    private LookMapDialog mapDialog;
    private NoteDialog dialog;
    private long serviceId;
    /**
     * Sent as openNote in addNote and also used as the result code in save(): 0 after a plain save
     * or upload-save, 1 after upload-share.
     */
    private int openNote;
    /**
     * True when the server reports that the note's record no longer exists; it forces every media
     * item to be sent again and leaves out the id in addNote.
     */
    private boolean isUpload;
    /**
     * FIFO queue of pending files; only the head is in flight, it is removed on success, and the
     * whole queue is cleared on failure.
     */
    private List<UploadInfo> mUploadData = new ArrayList<>();
    /**
     * Path of the file in flight, used to match the server's picture id back to its LocalMedia.
     */
    private String uploadPicPath;
    /**
     * Collects "id," for each uploaded file; addNote drops the trailing comma.
     */
    private StringBuilder sb = new StringBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_edit;
    }

    @Override
    protected void onPause() {
        // Stops playback when the screen leaves the foreground so audio does not keep playing
        // behind another screen.
        if (voiceManager != null) {
            voiceManager.stopPlay();
        }
        super.onPause();
    }

    @Override
    protected void registerMyReceiver(String[] actions) {
        // Ignores the passed actions and registers only for "map_location".
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // Only "map_location" intents are handled; the MapLocationBean is read from the
        // "extra_bundle" bundle under ContantParmer.DATA.
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    protected void initView() {
        // Location starts as soon as the screen opens so a fix is likely ready before the first
        // capture; onDestroy stops it.
        AliMapLocation.getSingleton().startLocation();
        data = (NoteBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        findTopBar();
        setTopTitle("笔记编辑");
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        tv_transcribe = findViewById(R.id.tv_transcribe);
        ll_play = findViewById(R.id.ll_play);
        iv_voice_img = findViewById(R.id.voice_img);
        tv_isState = findViewById(R.id.isState);
        tv_voiceTime = findViewById(R.id.time);
        tv_del_voice = findViewById(R.id.tv_del_voice);
        tv_upload_share = findViewById(R.id.tv_upload_share);
        tv_upload = findViewById(R.id.tv_upload);
        // An already uploaded note offers only a refresh upload, so the share button is hidden.
        if (data.getIsUpload()) {
            tv_upload.setText("刷新上传");
            tv_upload_share.setVisibility(View.GONE);
        }
        tv_time.setText(ToolUtils.getString(data.getDataTime()));
        tv_address.setText(ToolUtils.getString(data.getAddress()));
        ed_title.setText(ToolUtils.getString(data.getTitle()));
        ed_content.setText(ToolUtils.getString(data.getContext()));
        // The voice row is shown only when the note has a voice path; a stored time of 12 shows "
        // (12s)".
        if (!TextUtils.isEmpty(data.getVoicePath())) {
            tv_transcribe.setText("重录");
            ll_play.setVisibility(View.VISIBLE);
            tv_del_voice.setVisibility(View.VISIBLE);
            tv_voiceTime.setText(ToolUtils.getString(" (" + data.getVoiceTime() + "s)"));
            sourcePath = ToolUtils.getString(data.getVoicePath());
            voice_time = data.getVoiceTime();
        }

        recycle = findViewById(R.id.recycle);
        // Vertical scrolling is turned off, so the grid does not scroll on its own.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new ImageNoteAdapter(activity, listener);
        recycle.setAdapter(adapter);
        selectList = new ArrayList<>();

        // The note's pictures are copied into selectList, so edits change the note only when
        // save() runs.
        if (ToolUtils.isList(data.getPicturesList())) {
            selectList.addAll(data.getPicturesList());
            adapter.setData(selectList);
        }

        voiceListener();

        ll_play.setOnClickListener(this);
        tv_del_voice.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        tv_upload_share.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_look).setOnClickListener(this);

        // Needed for the progress events handled by upload(UploadInfo); onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadPics(LocalMedia data) {
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        localMedia.add(data);

        if (picType == 1) {
            setDate(1010, localMedia);
        } else {
            setDate(1011, localMedia);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        setDate(1010, list);
    }

    /**
     * Gallery picks are appended through picIsLocation, with isDate true only when the grid was
     * empty before, and every item then gets setLocalMediaAddress. Camera captures need
     * locationBean. If it is null, the code waits 2 seconds and checks exactly once more; if there
     * is still no fix, the capture is dropped with a toast.
     */
    private void setDate(int requestCode, ArrayList<LocalMedia> localMediaList) {

        if (picType == 3) {
            boolean isDate = false;
            if (adapter.getData().size() == 0) {
                isDate = true;
            }

            selectList.addAll(picIsLocation(localMediaList, isDate));
            for (int i = 0; i < selectList.size(); i++) {
                setLocalMediaAddress(selectList.get(i));
            }
            adapter.setData(selectList);
        } else {
            if (locationBean == null) {
                showLocationProgress(true, "等待定位...");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        showLocationProgress(false, "等待定位...");
                        if (locationBean == null) {
                            ToastUtils.showShort(activity, "定位失败，照片未上传。");
                        } else {
                            upload(requestCode, localMediaList);
                        }
                    }
                }, 2000L);
            } else {
                upload(requestCode, localMediaList);
            }
        }
    }

    /**
     * Only the first list element is used. Code 1010 sets type 1 and 1011 sets type 2; any other
     * code leaves the type unchanged. Address, coordinates, altitude and time come from
     * locationBean, which the callers ensure is non-null.
     */
    private void upload(int requestCode, ArrayList<LocalMedia> localMediaList) {
        LocalMedia media = localMediaList.get(0);

        switch (requestCode) {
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

        selectList.add(media);
        adapter.setData(selectList);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_save:
                save();
                break;
            case R.id.tv_del:
                // After confirmation the note is removed from the database and the screen closes
                // with RESULT_OK.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除笔记吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        DaoUtlis.delNote(data);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                });
                break;
            case R.id.ll_play:
                // Playback starts only when a recording exists; the VoicePlayCallBack methods
                // below drive the animation and label.
                if (!TextUtils.isEmpty(sourcePath)) {
                    voiceManager.startPlay(sourcePath);
                }
                break;
            case R.id.tv_upload_share:
                // Sharing checks the network and then starts the upload directly with openNote 1,
                // without asking the server whether the note still exists.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl() {
                    });
                    return;
                }
                openNote = 1;
                upload();
                break;
            case R.id.tv_upload:
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl() {
                    });
                    return;
                }
                // A note that already has a server id first asks the server whether its record
                // still exists, and the upload continues in existFootprintNote. A new note uploads
                // directly as a plain save.
                if (data.getServiceId() != 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", data.getServiceId());
                    mPresenter.existFootprintNote(params);
                } else {
                    openNote = 0;
                    upload();
                }
                break;
            case R.id.tv_del_voice:
                // Deleting the voice writes the note to the database right away and sets
                // RESULT_OK, even if the user later leaves without saving.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除录音吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        tv_transcribe.setText("录制");
                        ll_play.setVisibility(View.GONE);
                        tv_del_voice.setVisibility(View.GONE);
                        tv_voiceTime.setText(ToolUtils.getString(" (0s)"));

                        sourcePath = "";
                        voice_time = 0;

                        data.setVoicePath("");
                        data.setVoiceTime(0);
                        DaoUtlis.insertNote(data);
                        setResult(RESULT_OK, new Intent());
                    }
                });
                break;
            case R.id.tv_look:
                // The map dialog is built once with the note's stored coordinates and is reused on
                // later taps.
                if (mapDialog == null) {
                    mapDialog = new LookMapDialog(activity, new LatLng(data.getLat(), data.getLon()));
                }
                mapDialog.show();
                break;
        }
    }

    @Override
    public void existFootprintNote(BaseModel<ExistFootprintNoteBean> requestDetailData) {
        isUpload = requestDetailData.getData().getExistFootprintNote() != 1;
        data.setIsUpload(false);
        upload();

    }

    /**
     * Same emptiness rule as save(): a note with no media, title, text or voice is deleted and the
     * screen closes. Otherwise, when isLogin() is true, each media item whose picId is 0, or every
     * item when isUpload is set, is queued with its location and fixed isOpen 3. Media type 2
     * (video) is sent as type 1 and anything else as 0.
     */
    private void upload() {
        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        List<LocalMedia> mediaList = adapter.getData();

        if (!ToolUtils.isList(mediaList) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(sourcePath)) {
            DaoUtlis.delNote(data);
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }

        if (isLogin()) {
            for (int i = 0; i < mediaList.size(); i++) {
                LocalMedia media = mediaList.get(i);
                if (media.getPicId() == 0 || isUpload) {
                    Map<String, Object> map = new HashMap<>();
                    int type = media.getType() == 2 ? 1 : 0;

                    map.put("type", type);
                    map.put("longitude", media.getLon());
                    map.put("latitude", media.getLat());
                    map.put("isOpen", 3);

                    // Altitude, phone brand and shooting time are sent only for items that carry a
                    // phone brand type.
                    if (!TextUtils.isEmpty(media.getPhoneBrandType())) {
                        map.put("altitude", media.getAltitude());
                        map.put("phoneBrand", media.getPhoneBrand());
                        map.put("phoneBrandType", media.getPhoneBrandType());
                        map.put("shootingTime", media.getCreateTime());
                    }

                    File file = new File(media.getPath());

                    UploadInfo info = new UploadInfo();
                    info.setFilePath(file.getPath());
                    info.setFileName(file.getName());
                    info.setTotal(file.length());
                    info.setMap(map);
                    mUploadData.add(info);
                }
            }
            // The StringBuilder is reset only when every file is sent again, so ids from an
            // earlier partial batch are kept. When no file is queued, addNote() reuses whatever
            // ids sb already holds.
            if (ToolUtils.isList(mUploadData)) {
                // The head's path is recorded before sending so upLoadFiles can find which
                // LocalMedia the returned id belongs to.
                uploadPicPath = mUploadData.get(0).getFilePath();
                mPresenter.upLoadFiles(mUploadData.get(0));
                dialog = new NoteDialog(activity);
                dialog.show();
                if (isUpload) {
                    sb = new StringBuilder();
                }
            } else {
                addNote();
            }


        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> baseModel) {
        if (baseModel.isSuccess()) {
            UploadInfo info = baseModel.getData();
            sb.append(info.getPicId()).append(",");
            for (LocalMedia media : adapter.getData()) {
                if (media.getPath().equals(uploadPicPath)) {
                    media.setPicId(info.getPicId());
                }
            }
            mUploadData.remove(0);
            if (mUploadData.size() > 0) {
                uploadPicPath = mUploadData.get(0).getFilePath();
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else {
                dialog.dismiss();
                addNote();
            }

        } else {
            mUploadData.clear();
            dialog.dismiss();
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upload(UploadInfo data) {

        switch (data.getDownloadStatus()) {
            case "wait":
                Log.v("OkHttp", data.getProgress() + ":" + data.getTotal());
                this.dialog.setData(data);
                break;
        }
    }

    /**
     * Builds the note request from the current edit fields, not the stored note, together with the
     * note's stored coordinates. If the note has no stored time, the current time is used.
     */
    private void addNote() {
        Map<String, Object> map = new HashMap<>();

        map.put("noteTitle", ToolUtils.getString(ed_title.getText().toString()));
        map.put("textNote", ToolUtils.getString(ed_content.getText().toString()));
        map.put("longitude", data.getLon());
        map.put("latitude", data.getLat());
        map.put("altitude", data.getAltitude());
        map.put("identification", data.getIsUpload() ? 1 : 0);//是否上传过
        map.put("openNote", openNote);//0上传保存，1上传分享

        if (!TextUtils.isEmpty(data.getDataTime())) {
            map.put("composeNoteTime", data.getDataTime());
        } else {
            map.put("composeNoteTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        }
        // The server id is sent only when the note has one and the server still holds it;
        // otherwise no id is sent.
        if (data.getServiceId() != 0 && !isUpload) {
            map.put("id", data.getServiceId());
        }

        String pic = sb.toString();

        if (!TextUtils.isEmpty(pic)) {
            // The trailing comma is cut, so "7,9," is sent as "7,9".
            map.put("picId", pic.substring(0, pic.length() - 1));
        }

        mPresenter.addFootprintNote(map);
    }

    @Override
    public void addFootprintNote(BaseModel<IDBean> requestDetailData) {
        if (requestDetailData.isSuccess()) {
            //脚印笔记上传接口
            IDBean bean = requestDetailData.getData();
            serviceId = bean.getId();
            if (!TextUtils.isEmpty(sourcePath)) {
                // 上传录音
                mPresenter.addFootprintNoteVoice(voice_time, sourcePath, bean.getId());
            } else {
                succeed();
            }
        } else {
            ToastUtils.showShort(activity, requestDetailData.getMessage());
        }
    }

    /**
     * Marks the note uploaded with its server id; save() then stores it and closes the screen.
     */
    private void succeed() {
        ToastUtils.showShort(activity, "上传成功");

        tv_upload_share.setVisibility(View.GONE);
        tv_upload.setText("刷新上传");

        data.setIsUpload(true);
        data.setServiceId(serviceId);

        save();
    }

    @Override
    public void addFootprintNoteVoice(BaseModel requestDetailData) {
        if (requestDetailData.isSuccess()) {
            //脚印笔记录音上传接口
            succeed();

        } else {
            ToastUtils.showShort(activity, requestDetailData.getMessage());
        }
    }

    /**
     * Copies the edit fields, media list and voice into the note, empty values becoming "" or 0
     * and no media becoming a null list, then stores it and finishes. An empty note is deleted
     * instead.
     */
    private void save() {
        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        List<LocalMedia> mediaList = adapter.getData();

        if (!ToolUtils.isList(mediaList) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(sourcePath)) {
            DaoUtlis.delNote(data);
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            data.setTitle(title);
        } else {
            data.setTitle("");
        }

        if (ToolUtils.isList(mediaList)) {
            data.setPicturesList(mediaList);
        } else {
            data.setPicturesList(null);
        }

        if (!TextUtils.isEmpty(content)) {
            data.setContext(content);
        } else {
            data.setContext("");
        }
        if (!TextUtils.isEmpty(sourcePath)) {
            data.setVoicePath(sourcePath);
            data.setVoiceTime(voice_time);
        } else {
            data.setVoicePath("");
            data.setVoiceTime(0);
        }
        // When no user is signed in, the note's photographer fields keep their earlier values.
        UserInfoBean infoBean = Constant.getmUserBean();
        if (infoBean != null) {
            data.setPhotographerId(infoBean.getUserId());
            data.setUserName(infoBean.getUserName());
        }

        DaoUtlis.insertNote(data);
        ToastUtils.showLong(activity, "保存成功！");
        // The result code is openNote rather than RESULT_OK, so the caller can tell a plain save
        // (0) from an upload-share (1).
        setResult(openNote, new Intent());
        finish();
    }

    /**
     * The record button is wired through DialogManager to onVoiceListener, and the VoiceManager
     * callbacks are set up. recFinish stores the path and duration that save() and
     * addFootprintNote use, and recVoiceGrade passes the level to the record dialog.
     */
    private void voiceListener() {
        mDialogManager = new DialogManager(activity);
        mDialogManager.setListener(tv_transcribe, onVoiceListener);//语音录制

        voiceManager = VoiceManager.getInstance(activity, 30);
        voiceManager.setVoicePlayListener(this);//播放回调接口

        voiceManager.setListener(new VoiceManager.onListener() {
            @Override
            public void OnListener() {
                // Type 2 is the value stopVoices needs before it refreshes the voice row.
                stopVoices(2);
                mDialogManager.dimissDialog();
            }
        });

        voiceManager.setVoiceRecordListener(new VoiceManager.VoiceRecordCallBack() {
            @Override
            public void recStart(boolean start) {

            }

            @Override
            public void recDoing(long duration, String path) {

            }

            @Override
            public void recPause(String path) {

            }

            @Override
            public void recFinish(long duration, String name, String path) {
                sourcePath = path;
                voice_time = duration;
            }

            @Override
            public void recVoiceGrade(int voicePos) {
                mDialogManager.decibel(voicePos);
            }
        });
    }

    /**
     * 停止录音
     */
    private void stopVoices(int type) {
        // The row switches to the re-record state only when type is 2, stopVoiceRecord returns
        // true and a path is set; a 12-second clip shows " (12s)".
        if (voiceManager != null) {
            boolean isVoice = voiceManager.stopVoiceRecord();
            if (TextUtils.isEmpty(sourcePath)) {
                return;
            }
            Log.e("录音地址---", sourcePath + "");
            Log.e("录音地址时长---", voice_time + "");
            if (type == 2 && isVoice) {
                Log.e("录音合格---", "录音合格");
                tv_transcribe.setText("重录");
                ll_play.setVisibility(View.VISIBLE);
                tv_del_voice.setVisibility(View.VISIBLE);
                tv_voiceTime.setText(ToolUtils.getString(" (" + voice_time + "s)"));
            }
        }
    }

    @Override
    public void playStart() {

    }

    @Override
    public void playDoing(long duration, String path) {

    }

    @Override
    public void playPause() {

    }

    @Override
    public void playFinish() {
        Log.e("播放结束", "播放结束");
        // The background must be an AnimationDrawable; it is reset to its first frame so the icon
        // looks idle.
        AnimationDrawable anim = (AnimationDrawable) iv_voice_img.getBackground();
        anim.selectDrawable(0);
        anim.stop();
        tv_isState.setText("点击播放");
    }

    @Override
    public void voiceTotalLength(long duration, String path) {
        Log.e("播放开始1", duration + " - " + path);
        // Serves as the playback start signal: the animation runs and the label shows that audio
        // is playing.
        AnimationDrawable anim = (AnimationDrawable) iv_voice_img.getBackground();
        anim.start();
        tv_isState.setText("正在播放");
    }

    private OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int pos) {
            // Tapping a grid item previews the media list from that position.
            PhotoUtils.showPic(activity, pos, adapter.getData());
            startPreview(adapter.getData(), pos);
        }

        @Override
        public void onAddItemListener(int pos) {
            PopUtils.newIntence().showNotePic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int typePos) {
                    // Refuses new media once the grid holds ContantParmer.MAX_NOTE_PIC_NUM items;
                    // the gallery may pick only the remaining count, the limit minus the current
                    // items.
                    if ((ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size()) == 0) {
                        ToastUtils.showShort(activity, "最多可上传" + ContantParmer.MAX_NOTE_PIC_NUM + "张图片/视频");
                        return;
                    }
                    switch (typePos) {
                        case 0:
                            break;
                        case 1:
                            openCamera();
                            break;
                        case 2:
                            openCameraVideo();
                            break;
                        case 3:
                            openImage(ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size());
                            break;
                    }
                    // Stored after the picker is launched, for loadPics and setDate to read when
                    // the result arrives; index 0 launches nothing.
                    picType = typePos;
                }
            });

        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // Removes the same index from the adapter and selectList so they stay aligned.
                    adapter.remorve(pos);
                    selectList.remove(pos);
                }
            });

        }
    };
    private OnVoiceListenerImpl onVoiceListener = new OnVoiceListenerImpl() {
        @Override
        public void startVoice() {
            // Each recording goes under the "audio" folder of VoiceManager's path; recFinish
            // reports the final file.
            voiceManager.startVoiceRecord(VoiceManager.getPath(activity) + "/audio");
        }

        @Override
        public void stopVoice(int runtimes) {
            // The runtimes value is used as the stopVoices type, so only 2 refreshes the voice
            // row.
            stopVoices(runtimes);
        }
    };

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initView: location updates stop and the EventBus subscription ends with the
        // screen.
        AliMapLocation.getSingleton().stopLocation();
        EventBus.getDefault().unregister(this);
    }
}
