/*
 * Lets the user compose a note for a shop from a title, body text, a capped number of geotagged
 * photos or videos and a press-and-hold voice clip, then either keep it locally as a draft or
 * upload it. Location fixes arrive through a "map_location" broadcast into locationBean, and media
 * picked by the user are stamped with that fix before entering both selectList and the adapter.
 * save() turns the screen into a NoteBean and either stores it and returns it as the activity
 * result, or calls uploads(). Uploading is a chain where each presenter callback starts the next
 * request: files one at a time, then addNote, then the voice clip if any, then addShopkeeperNote.
 * Recording is driven by touch events on tv_send, with shared state in isTouching, isRecording and
 * mCurSate.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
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
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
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
 * 用户写笔记
 */
public class ShopNoteAddActivity extends BaseMVPActivity {

    @Override
    protected void registerMyReceiver(String[] actions) {
        // The supplied actions are ignored; only "map_location" is passed up, which is the one
        // action onReceiverData checks for.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // Each location broadcast overwrites locationBean, so later media stamps and save() use
        // the latest fix; a broadcast without the bundle keeps the previous value.
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle extras = intent.getBundleExtra("extra_bundle");
            if (extras != null) {
                locationBean = (MapLocationBean) extras.getSerializable(ContantParmer.DATA);
            }

        }
    }

    private ImageNoteAdapter adapter;
    /**
     * Index picked in the media pop-up (1 camera photo, 2 camera video, 3 gallery); loadPics and
     * setDate read it when the picker result comes back.
     */
    private int picType;
    /**
     * Mirrors the adapter contents; every add and delete is applied to both so positions stay
     * aligned.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private TextView ed_title, ed_content;
    private RecyclerView recycle;
    private TextView tv_send;
    private DialogManager mDialogManager;
    private VoiceManager voiceManager;
    private LinearLayout ll_play;
    private ImageView iv_voice_img;
    private TextView tv_isState, tv_voiceTime;
    /**
     * 是否真正录音
     */
    private boolean isRecording = false;
    /**
     * True between finger down and up; the permission callback checks it so a grant that arrives
     * after release does not start recording.
     */
    private boolean isTouching = false;
    /**
     * Pixels of slack above and below tv_send before a drag counts as cancelling the recording.
     */
    private static final int DISANCE_Y_CANCEL = 50;
    private int index = 1;

    private MapLocationBean locationBean;
    /**
     * 录音成功之后的存储地址
     */
    private String sourcePath;
    /**
     * Clip length from recFinish; sent with the voice upload, shown as " (Ns)" and stored on the
     * draft.
     */
    private long voice_time;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    /**
     * Current gesture state; reset to STATE_NORMAL at every ACTION_UP.
     */
    private int mCurSate = STATE_NORMAL;
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGED = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;
    /**
     * Only MSG_DIALOG_DIMISS is handled; it is posted 1300 ms after a too-short press so the "too
     * short" dialog stays visible for a moment before closing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DIALOG_DIMISS:
                    mDialogManager.dimissDialog();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set by the pressed button before save(): false stores a draft, true starts the upload chain.
     */
    private boolean isUpload;
    private ShopBean shopBean;
    private NoteBean noteBean;
    /**
     * 0 for tv_upload and 1 for tv_upload_share; sent unchanged as "openNote" in addNote.
     */
    private int openNote;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_note_add;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in initView.
        AliMapLocation.getSingleton().stopLocation();
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("+笔记");
        // The shop passed in by the caller; its id is required at the end of the upload chain in
        // addShopkeeperNote.
        shopBean = (ShopBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Location starts as soon as the screen opens so a fix is more likely to be ready when
        // media are added or the note is saved.
        AliMapLocation.getSingleton().startLocation();

        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        tv_send = findViewById(R.id.tv_send);
        ll_play = findViewById(R.id.ll_play);
        iv_voice_img = findViewById(R.id.voice_img);
        tv_isState = findViewById(R.id.isState);
        tv_voiceTime = findViewById(R.id.time);
        recycle = findViewById(R.id.recycle);
        // Three-column grid with vertical scrolling turned off, so the media list never scrolls by
        // itself.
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
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long voiceLength, String msg) {
                Log.e("播放开始1", voiceLength + " - " + msg);
                // The voice icon background must be an AnimationDrawable or this cast fails; it
                // runs during playback and is reset to frame 0 in playFinish.
                AnimationDrawable animation = (AnimationDrawable) iv_voice_img.getBackground();
                animation.start();
                tv_isState.setText("正在播放");
            }

            @Override
            public void playDoing(long time, String msg) {
                Log.e("播放开始2", time + " - " + msg);

            }

            @Override
            public void playPause() {
            }

            @Override
            public void playStart() {
            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                AnimationDrawable animation = (AnimationDrawable) iv_voice_img.getBackground();
                animation.selectDrawable(0);
                animation.stop();
                tv_isState.setText("点击播放");
            }
        });
        // When VoiceManager fires this listener, the take is finished as a normal stop and the
        // recording dialog is closed, the same as releasing inside the button.
        voiceManager.setListener(() -> {
            stopVoice(STATE_RECORDING);
            mDialogManager.dimissDialog();
        });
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

    @Override
    protected void loadPics(LocalMedia media) {
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        localMedia.add(media);
        if (picType == 1) {
            setDate(1010, localMedia);
        } else {
            setDate(1011, localMedia);
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> localMedia) {
        // Gallery results are always tagged 1010, the image code.
        setDate(1010, localMedia);
    }

    /**
     * Gallery picks (picType 3) go through picIsLocation, with the flag true only when the adapter
     * is still empty, and then setLocalMediaAddress runs over every item in selectList, including
     * ones added earlier. Camera captures must carry a location: without a fix the method waits
     * 2000 ms behind a progress view and checks once more; if the fix is still missing, the
     * capture is dropped with a toast.
     */
    private void setDate(int state, ArrayList<LocalMedia> list) {
        if (picType == 3) {
            boolean type = adapter.getData().size() == 0;
            selectList.addAll(picIsLocation(list, type));
            for (int i = 0; i < selectList.size(); i++) {
                setLocalMediaAddress(selectList.get(i));
            }
            adapter.setData(selectList);
        } else {
            if (locationBean == null) {
                showLocationProgress(true, "等待定位...");
                new Handler().postDelayed(() -> {
                    showLocationProgress(false, "等待定位...");
                    if (locationBean == null) {
                        ToastUtils.showShort(activity, "定位失败，照片未上传。");
                    } else {
                        upload(state, list);
                    }
                }, 2000);
            } else {
                upload(state, list);
            }
        }
    }

    /**
     * 数据填充
     * <p>
     * int state 类型（1010 图片，1011 视频）
     */
    private void upload(int state, ArrayList<LocalMedia> list) {
        // Only the first element is used; both camera paths pass a one-element list.
        LocalMedia localMedia = list.get(0);
        // State values other than 1010 and 1011 leave the media type unchanged.
        switch (state) {
            case 1010:
                localMedia.setType(1);
                break;
            case 1011:
                localMedia.setType(2);
                break;
        }
        // Stamps the capture with the current fix (address, coordinates, altitude, fix time) and
        // the device brand and model. uploads() sends the altitude, brand and shooting time only
        // when phoneBrandType is set, which this method ensures for camera captures.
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
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_play:
                // Playback is possible only after recFinish has supplied a path.
                if (!TextUtils.isEmpty(sourcePath)) {
                    voiceManager.startPlay(sourcePath);
                }
                break;
            case R.id.tv_more:
                PopUtils.newIntence().showNoteDialog(activity);
                break;
            case R.id.tv_save:
                //草稿箱
                isUpload = false;
                save();
                break;
            // Both upload buttons run the same save() path and differ only in openNote: 0 here, 1
            // for the share button.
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
        }
    }

    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int pos) {
            //查看图片和视频
            startPreview(adapter.getData(), pos);
        }

        @Override
        public void onAddItemListener(int pos) {
            //添加图片和视频
            PopUtils.newIntence().showNotePic(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    // Refuses further picks once the adapter holds the maximum; the count is
                    // checked before any picker opens.
                    if ((ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size()) == 0) {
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
                            // The gallery may select only the remaining slots; for example, with
                            // two items already shown it allows MAX_NOTE_PIC_NUM minus two.
                            openImage(ContantParmer.MAX_NOTE_PIC_NUM - adapter.getData().size());
                            break;
                    }
                    // Stored after launching the picker; the result callbacks loadPics and
                    // loadPicList read it later through setDate.
                    picType = index;
                }
            });
        }

        @Override
        public void onDelItemListener(int pos) {
            //删除图片和视频
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // Removes the same position from the adapter and from selectList so the two
                    // lists stay aligned.
                    adapter.remorve(pos);
                    selectList.remove(pos);
                }
            });
        }
    };

    private void uploads() {
        // Without a connection a dialog is shown and nothing is uploaded or stored, although
        // save() has already built noteBean.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，上传功能不能使用。", new OnSelectListenerImpl());
            return;
        }

        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        // Same emptiness test as save(), which has already finished the activity in that case.
        if (!ToolUtils.isList(adapter.getData()) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(sourcePath)) {
            return;
        }

        // The request chain starts only when isLogin() returns true.
        if (isLogin()) {
            mUploadData = new ArrayList<>();
            List<LocalMedia> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                LocalMedia localMedia = data.get(i);
                Map<String, Object> map = new HashMap<>();
                // Video (media type 2) is sent as 1, anything else as 0; isOpen is always 3.
                map.put("type", localMedia.getType() == 2 ? 1 : 0);
                map.put("longitude", localMedia.getLon());
                map.put("latitude", localMedia.getLat());
                map.put("isOpen", 3);
                if (!TextUtils.isEmpty(localMedia.getPhoneBrandType())) {
                    map.put("altitude", localMedia.getAltitude());
                    map.put("phoneBrand", localMedia.getPhoneBrand());
                    map.put("phoneBrandType", localMedia.getPhoneBrandType());
                    map.put("shootingTime", localMedia.getCreateTime());
                }

                File mediaFile = new File(localMedia.getPath());
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setFilePath(mediaFile.getPath());
                uploadInfo.setFileName(mediaFile.getName());
                uploadInfo.setTotal(mediaFile.length());
                uploadInfo.setMap(map);

                mUploadData.add(uploadInfo);
            }
            // Only the first file is sent here; the upLoadFiles callback sends the rest one by
            // one. sb is reset to collect the returned picture ids.
            if (ToolUtils.isList(mUploadData)) {
                mPresenter.upLoadFiles(mUploadData.get(0));
                dialog = new NoteDialog(activity);
                dialog.show();
                sb = new StringBuilder();
            } else {
                // A note without media skips file upload and posts the note directly.
                addNote();
            }
        }
    }

    private NoteDialog dialog;
    private StringBuilder sb = new StringBuilder();
    private List<UploadInfo> mUploadData = new ArrayList<>();

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> baseModel) {
        // On success the returned id plus a comma is appended and the head of the queue is
        // removed. For example, three files returning ids 11, 12 and 13 leave sb as "11,12,13,"
        // before addNote trims the last comma.
        if (baseModel.isSuccess()) {
            UploadInfo data = baseModel.getData();
            sb.append(data.getPicId()).append(",");
            mUploadData.remove(0);
            if (mUploadData.size() > 0) {
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else {
                dialog.dismiss();
                addNote();
            }
        } else {
            // Any failed file drops the rest of the queue and ends the chain; sb keeps earlier ids
            // until the next uploads() replaces it.
            mUploadData.clear();
            dialog.dismiss();
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upload(UploadInfo uploadInfo) {
        // Only "wait" status events update the progress dialog, which exists only after uploads()
        // has started sending files.
        switch (uploadInfo.getDownloadStatus()) {
            case "wait":
                Log.v("OkHttp", uploadInfo.getProgress() + ":" + uploadInfo.getTotal());
                dialog.setData(uploadInfo);
                break;
        }
    }

    //提交笔记数据
    private void addNote() {
        // Every value comes from the on-screen fields or from the noteBean that save() has just
        // built; identification is 1 only if that bean is already marked as uploaded.
        Map<String, Object> params = new HashMap<>();
        params.put("noteTitle", ToolUtils.getString(ed_title.getText().toString()));
        params.put("textNote", ToolUtils.getString(ed_content.getText().toString()));
        params.put("longitude", noteBean.getLon());
        params.put("latitude", noteBean.getLat());
        params.put("altitude", noteBean.getAltitude());
        params.put("identification", noteBean.getIsUpload() ? 1 : 0);
        params.put("openNote", openNote);
        // Uses the note's own time (first media's capture time or save time), falling back to the
        // current time.
        if (!TextUtils.isEmpty(noteBean.getDataTime())) {
            params.put("composeNoteTime", noteBean.getDataTime());
        } else {
            params.put("composeNoteTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        }
        // A server id is sent only when noteBean already has one, so the request is tied to that
        // existing note.
        if (noteBean.getServiceId() != 0) {
            params.put("id", noteBean.getServiceId());
        }
        String picIds = sb.toString();
        if (!TextUtils.isEmpty(picIds)) {
            // Drops the trailing comma left by upLoadFiles.
            params.put("picId", picIds.substring(0, picIds.length() - 1));
        }
        showLoading(true);
        mPresenter.addFootprintNote(params);
    }

    private long serviceId;

    @Override
    public void addFootprintNote(BaseModel<IDBean> baseModel) {
        // The returned id is kept for the later steps. With a recording, the voice upload comes
        // next; otherwise the note is marked uploaded, stored locally and linked to the shop right
        // away.
        if (baseModel.isSuccess()) {
            IDBean data = baseModel.getData();
            serviceId = data.getId();
            if (!TextUtils.isEmpty(sourcePath)) {
                mPresenter.addFootprintNoteVoice(voice_time, sourcePath, data.getId());
            } else {
                noteBean.setIsUpload(true);
                noteBean.setServiceId(serviceId);
                DaoUtlis.insertNote(noteBean);
                mPresenter.addShopkeeperNote(serviceId, shopBean.getId());
            }
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void addFootprintNoteVoice(BaseModel baseModel) {
        if (baseModel.isSuccess()) {
            noteBean.setIsUpload(true);
            noteBean.setServiceId(serviceId);
            DaoUtlis.insertNote(noteBean);
            mPresenter.addShopkeeperNote(serviceId, shopBean.getId());
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void addShopkeeperNote(BaseModel baseModel) {
        // The loading view is hidden either way; on success an SHOP_ADD_ACCEPT_NOTE event is sent
        // and the screen closes, and the server message is toasted in both cases.
        showLoading(false);
        if (baseModel.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.SHOP_ADD_ACCEPT_NOTE, ""));
            finish();
        }
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    private void save() {
        // Falls back to AliMapLocation's last fix when no broadcast has arrived yet.
        if (locationBean == null) {
            locationBean = AliMapLocation.getMapLocationBean();
        }
        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        List<LocalMedia> localMedias = adapter.getData();
        // A note with no media, title, text or voice is not stored; the screen just closes.
        if (!ToolUtils.isList(localMedias) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(sourcePath)) {
            finish();
            return;
        }

        noteBean = new NoteBean();
        if (!TextUtils.isEmpty(title)) {
            noteBean.setTitle(title);
        }
        // With media, the note's place and time come from the first item, which must have a
        // non-zero latitude; otherwise a toast is shown and nothing is stored or sent.
        if (ToolUtils.isList(localMedias)) {
            LocalMedia localMedia = localMedias.get(0);
            if (localMedia.getLat() == 0) {
                ToastUtils.showLong(activity, "第一张照片必须包含位置信息！");
                return;
            }
            noteBean.setDataTime(localMedia.getCreateTime());
            noteBean.setLon(localMedia.getLon());
            noteBean.setLat(localMedia.getLat());
            noteBean.setAltitude(localMedia.getAltitude());
            noteBean.setAddress(localMedia.getAddress());
            noteBean.setPicturesList(localMedias);
        } else {
            noteBean.setLat(locationBean.getLat());
            noteBean.setLon(locationBean.getLon());
            noteBean.setAltitude(locationBean.getAltitude());
            noteBean.setDataTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            noteBean.setAddress(locationBean.getAddress());
        }
        if (!TextUtils.isEmpty(content)) {
            noteBean.setContext(content);
        }
        if (!TextUtils.isEmpty(sourcePath)) {
            noteBean.setVoicePath(sourcePath);
            noteBean.setVoiceTime(voice_time);
        }

        UserInfoBean userInfoBean = Constant.getmUserBean();
        if (userInfoBean != null) {
            noteBean.setPhotographerId(userInfoBean.getUserId());
            noteBean.setUserName(userInfoBean.getUserName());
        }
        // The "Ing" fields always hold the location at save time, apart from the first media's
        // location set above.
        noteBean.setLatIng(locationBean.getLat());
        noteBean.setLonIng(locationBean.getLon());
        noteBean.setAltitudeIng(locationBean.getAltitude());
        noteBean.setCreateTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        noteBean.setAddressIng(locationBean.getAddress());

        // Drafts are inserted locally, returned to the caller as the result and the screen closes;
        // uploads continue in uploads().
        if (!isUpload) {
            DaoUtlis.insertNote(noteBean);
            Intent intent = new Intent();
            intent.putExtra(ContantParmer.DATA, noteBean);
            setResult(RESULT_OK, intent);
            finish();
            ToastUtils.showLong(activity, "保存成功！");
        } else {
            uploads();
        }
    }

    /**
     * @param x
     * @param y
     * @return 判断用户是否想要取消发送
     */
    private boolean wantToCanel(int x, int y) {
        // Cancel is triggered by any x outside the button width, or y more than 50 px beyond its
        // top or bottom. For example, with a height of 120, y = 175 exceeds 170 and cancels, while
        // y = -40 does not.
        if (x < 0 || x > tv_send.getWidth()) {
            return true;
        }
        if (y < -DISANCE_Y_CANCEL || y > tv_send.getHeight() + DISANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * 改变当前状态
     */
    private void changeState(int state) {
        // Acts only on real transitions, so repeated move events do not redraw the dialog; the
        // recording view is shown only while isRecording is true.
        if (mCurSate != state) {
            mCurSate = state;
            switch (state) {
                case STATE_NORMAL:
                    break;
                case STATE_RECORDING:
                    if (isRecording) {
                        mDialogManager.recording();
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    mDialogManager.wantToCancel();
                    break;
                default:
                    break;
            }
        }
    }

    private void setListener() {
        tv_send.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parents from taking over the gesture while the button is held; released
                // again at ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        PermissionUtils.newIntence();
                        // Recording starts only inside the permission success callback, which may
                        // arrive later than the touch, so isTouching is checked there.
                        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_RECORD, 1, new PermissionUtils.IPermission() {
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
                            //根据x,y的坐标去判断是否想要取消
                            if (wantToCanel(x, y)) {
                                changeState(STATE_WANT_TO_CANCEL);
                            } else {
                                changeState(STATE_RECORDING);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing before recording began shows the "too short" state, stops with
                        // the cancel code and closes the dialog after 1300 ms.
                        if (!isRecording) {
                            mDialogManager.toShort();
                            stopVoice(STATE_WANT_TO_CANCEL);
                            mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);
                        } else if (mCurSate == STATE_RECORDING || mCurSate == STATE_NORMAL) {
                            stopVoice(STATE_RECORDING);
                            mDialogManager.dimissDialog();
                        } else if (mCurSate == STATE_WANT_TO_CANCEL) {
                            stopVoice(STATE_WANT_TO_CANCEL);
                            mDialogManager.dimissDialog();
                        }
                        // Flags and state are reset for every gesture whichever branch ran.
                        isTouching = false;
                        isRecording = false;
                        mCurSate = STATE_NORMAL;
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });
    }

    private void startVoice() {
        // Recordings are written under VoiceManager's path plus "/audio".
        voiceManager.startVoiceRecord(VoiceManager.getPath(activity) + "/audio");
    }

    private void stopVoice(int codeType) {
        if (voiceManager != null) {
            // The result of stopVoiceRecord decides whether the take is accepted. sourcePath is
            // set only by recFinish, and a cancelled take neither clears it nor changes the UI.
            boolean isVoice = voiceManager.stopVoiceRecord();
            if (TextUtils.isEmpty(sourcePath)) {
                return;
            }
            Log.e("录音地址---", "" + sourcePath);
            Log.e("录音地址时长---", "" + voice_time);
            if (codeType == STATE_RECORDING && isVoice) {
                Log.e("录音合格---", "录音合格");
                tv_send.setText("重录");
                ll_play.setVisibility(View.VISIBLE);
                tv_voiceTime.setText(ToolUtils.getString(" (" + voice_time + "s)"));
            }

        }
    }

    private void voiceListener() {
        voiceManager.setVoiceRecordListener(new VoiceManager.VoiceRecordCallBack() {
            @Override
            public void recStart(boolean state) {

            }

            @Override
            public void recDoing(long time, String msg) {
            }

            @Override
            public void recVoiceGrade(int level) {
                // Forwards the recording level so the dialog can display it.
                mDialogManager.decibel(level);
            }

            @Override
            public void recPause(String path) {
            }

            @Override
            public void recFinish(long voiceLength, String msg, String path) {
                // Path and length of the finished recording, later read by playback, save() and
                // the voice upload.
                sourcePath = path;
                voice_time = voiceLength;
            }
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same discard check as the top-bar back button.
        clickBack();
    }

    @Override
    protected void clickBack() {
        String title = ed_title.getText().toString();
        String content = ed_content.getText().toString();
        // An empty note leaves at once; otherwise the user must confirm "确认放弃？" and the screen
        // closes without storing anything.
        if (!ToolUtils.isList(adapter.getData()) && TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(sourcePath)) {
            super.clickBack();
        } else {
            PopUtils.newIntence().showNormalDialog(activity, false, "确认放弃？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }
}
