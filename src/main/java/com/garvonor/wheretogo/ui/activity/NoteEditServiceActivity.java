/*
 * Shows a saved footprint note passed in through the intent, and lets the user edit its title,
 * text, visibility and voice clip, play the clip, view its location on a map, or delete the note
 * or its voice. Saving is a two-step server call: the note fields go first, and only if that
 * succeeds and the voice clip is a new local recording is the clip uploaded under the returned
 * note id. The fields sourcePath and voice_time are shared by the recording callbacks, the play
 * button and the save path. A path starting with "http" marks a clip already on the server. On
 * success the result is reported either as a bus event or as an activity result, depending on the
 * intent's type.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.intef.OnVoiceListenerImpl;
import com.garvonor.wheretogo.ui.activity.group.DialogManager;
import com.garvonor.wheretogo.ui.adapter.ImageNoteServiceAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteEditServiceActivity extends BaseMVPActivity implements VoiceManager.VoicePlayCallBack {
    private ImageView iv_voice_img;
    private TextView tv_isState;
    private TextView tv_voiceTime;
    private TextView tv_del_voice;
    private TextView ed_title;
    private TextView ed_content;
    private NearbyImageBean data;
    private TextView tv_transcribe;
    private RadioButton rb_open;
    private RadioButton rb_noOpen;

    /**
     * Read from the intent with a default of 0; a value of 1 means results are posted on the event
     * bus, and any other value means they are returned through setResult.
     */
    private int type;

    private LinearLayout ll_play;
    /**
     * Either the full remote URL of the stored clip, or the local file path from the last finished
     * recording, or empty when there is no clip; addFootprintNote uses the "http" prefix to tell
     * the first case from the second.
     */
    private String sourcePath;
    /**
     * Clip length as given by the note or by the recorder's recCount; it is shown followed by "s"
     * and sent along with the upload.
     */
    private long voice_time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_edit_service;
    }

    @Override
    protected void onPause() {
        // Stops any clip playback when the screen leaves the foreground; voiceManager is null only
        // if initView returned early.
        if (voiceManager != null) {
            voiceManager.stopPlay();
        }
        super.onPause();
    }

    private LookMapDialog mapDialog;

    @Override
    protected void initView() {
        data = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Without a note there is nothing to edit, so the screen closes before any view is bound.
        if (data == null) {
            finish();
            return;
        }
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        findTopBar();
        setTopTitle("笔记编辑");
        ((TextView) findViewById(R.id.tv_time)).setText(ToolUtils.getString(data.getComposeNoteTime()));
        ed_title = findViewById(R.id.ed_title);
        ed_content = findViewById(R.id.ed_content);
        tv_transcribe = findViewById(R.id.tv_transcribe);
        ll_play = findViewById(R.id.ll_play);
        iv_voice_img = findViewById(R.id.voice_img);
        tv_isState = findViewById(R.id.isState);
        tv_voiceTime = findViewById(R.id.time);
        tv_del_voice = findViewById(R.id.tv_del_voice);
        rb_open = findViewById(R.id.rb_open);
        rb_noOpen = findViewById(R.id.rb_noOpen);

        ed_title.setText(ToolUtils.getString(data.getNoteTitle()));
        ed_content.setText(ToolUtils.getString(data.getTextNote()));
        // An existing clip starts with its play and delete controls visible, and its stored path
        // is prefixed with a fixed http base so it plays remotely and is never uploaded again on
        // save.
        if (!TextUtils.isEmpty(data.getVoicePath())) {
            tv_transcribe.setText("重录");
            ll_play.setVisibility(View.VISIBLE);
            tv_del_voice.setVisibility(View.VISIBLE);
            tv_voiceTime.setText(ToolUtils.getString(" (" + data.getVoiceTime() + "s)"));
            sourcePath = ToolUtils.getString("http://cdn.notes.example/imageUploadPath" + data.getVoicePath());
            voice_time = data.getVoiceTime();
        }

        // openNote 0 checks the not-open button; any other value checks the open one.
        if (data.getOpenNote() == 0) {
            rb_noOpen.setChecked(true);
        } else {
            rb_open.setChecked(true);
        }

        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        ImageNoteServiceAdapter adapter = new ImageNoteServiceAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);
        // The adapter shows the note's images from data; addNote later reads their picIds from
        // this same list.
        adapter.setData(data.getFootprintNoteInfos());

        voiceListener();

        ll_play.setOnClickListener(this);
        tv_del_voice.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_look).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tv_save:
                // Saving needs the server, so with no connection a dialog is shown and nothing is
                // sent.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，保存功能不能使用。", new OnSelectListenerImpl());
                    return;
                }
                addNote();
                break;
            case R.id.tv_look:
                // The dialog is built once, from the coordinates at first tap, and reused on later
                // taps.
                if (mapDialog == null) {
                    mapDialog = new LookMapDialog(activity, new LatLng(data.getLatitude(), data.getLongitude()));
                }
                mapDialog.show();
                break;
            case R.id.tv_del:
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除笔记吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("noteId", data.getId());
                        mPresenter.deleteFootprintNote(map);
                    }
                });
                break;
            case R.id.tv_del_voice:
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
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", data.getId());
                        mPresenter.deleteFootprintNoteVoice(map);
                    }
                });
                break;
            case R.id.ll_play:
                // An empty path means no clip exists or it was deleted, so the tap does nothing.
                if (!TextUtils.isEmpty(sourcePath)) {
                    voiceManager.startPlay(sourcePath);
                }
                break;
        }
    }

    @Override
    public void deleteFootprintNoteVoice(BaseModel model) {
        if (model.isSuccess()) {
            if (type == 1) {
                EventBusUtils.sendEvent(new Event<>(EventCode.D, ""));
            } else {
                setResult(RESULT_OK, new Intent());
            }
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    public void deleteFootprintNote(BaseModel model) {
        if (model.isSuccess()) {
            if (type == 1) {
                EventBusUtils.sendEvent(new Event<>(EventCode.D, ""));
            } else {
                setResult(RESULT_OK, new Intent());
            }
            finish();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    protected void getData() {

    }

    /**
     * Shared end of both save paths, reached only after every needed server call has succeeded.
     */
    private void succeed() {
        if (type == 1) {
            EventBusUtils.sendEvent(new Event<>(EventCode.D, ""));
        } else {
            setResult(RESULT_OK, new Intent());
        }
        ToastUtils.showShort(activity, "保存成功");
        finish();
    }

    private void addNote() {
        // The id of the note being edited is sent, so this call updates that note rather than
        // creating a new one; the location and compose time are sent back unchanged from data.
        Map<String, Object> map = new HashMap<>();
        map.put("id", data.getId());
        map.put("composeNoteTime", data.getComposeNoteTime());
        map.put("noteTitle", ToolUtils.getString(ed_title.getText().toString()));
        map.put("textNote", ToolUtils.getString(ed_content.getText().toString()));

        map.put("longitude", data.getLongitude());
        map.put("latitude", data.getLatitude());
        map.put("altitude", data.getAltitude());
        map.put("identification", 1);

        List<LocalMedia> list = data.getFootprintNoteInfos();
        // The picIds are joined with a comma after each, and the last character is then cut, so
        // ids 5 and 7 become "5,7," and then "5,7".
        if (ToolUtils.isList(list)) {
            StringBuilder builder = new StringBuilder();
            for (LocalMedia localMedia : list) {
                builder.append(localMedia.getPicId()).append(",");
            }
            String id = builder.toString();
            map.put("picId", id.substring(0, id.length() - 1));
        }

        // Visibility comes from the radio button at save time, 1 for open and 0 otherwise.
        map.put("openNote", rb_open.isChecked() ? 1 : 0);
        mPresenter.addFootprintNote(map);
    }

    @Override
    public void addFootprintNote(BaseModel<IDBean> model) {
        if (model.isSuccess()) {
            IDBean id = model.getData();
            // Only a non-empty local path, one that does not start with "http", is uploaded. An
            // unchanged remote clip or no clip goes straight to succeed.
            if (!TextUtils.isEmpty(sourcePath) && !sourcePath.startsWith("http")) {
                mPresenter.addFootprintNoteVoice(voice_time, sourcePath, id.getId());
            } else {
                succeed();
            }
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void addFootprintNoteVoice(BaseModel model) {
        // Second step of the save; a failure here leaves the note fields already saved on the
        // server.
        if (model.isSuccess()) {
            succeed();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    //===============================录音==============================================
    private VoiceManager voiceManager;
    private DialogManager mDialogManager;

    private void voiceListener() {
        // DialogManager drives recording through tv_transcribe and the onVoiceListener below,
        // while VoiceManager does the recording and playback and calls back into this activity.
        mDialogManager = new DialogManager(activity);
        mDialogManager.setListener(tv_transcribe, onVoiceListener);
        voiceManager = VoiceManager.getInstance(activity, 30);
        voiceManager.setVoicePlayListener(this);

        voiceManager.setListener(new VoiceManager.onListener() {
            @Override
            public void OnListener() {
                // This callback from the recorder stops recording as if status 2 were given, which
                // shows the play controls when the clip is valid, and then closes the recording
                // dialog.
                stopVoices(2);
                mDialogManager.dimissDialog();
            }
        });

        voiceManager.setVoiceRecordListener(new VoiceManager.VoiceRecordCallBack() {
            @Override
            public void recStart(boolean recStart) {
            }

            @Override
            public void recPause(String s) {
            }

            @Override
            public void recFinish(long recCount, String oldUrl, String newUrl) {
                // A finished recording replaces any stored remote path with a local one, so the
                // next save uploads it.
                sourcePath = newUrl;
                voice_time = recCount;
            }

            @Override
            public void recDoing(long oldTime, String currentTime) {

            }

            @Override
            public void recVoiceGrade(int power) {
                // Forwards the recorder's level to the recording dialog.
                mDialogManager.decibel(power);
            }
        });
    }

    private OnVoiceListenerImpl onVoiceListener = new OnVoiceListenerImpl() {
        @Override
        public void startVoice() {
            // Each recording is written under the app's voice directory in an audio subfolder.
            voiceManager.startVoiceRecord(VoiceManager.getPath(activity) + "/audio");
        }

        @Override
        public void stopVoice(int status) {
            stopVoices(status);
        }
    };

    //status 为2且录音有效时，显示录音播放与删除
    private void stopVoices(int status) {
        if (voiceManager != null) {
            // Recording is stopped before the path check, so it stops even when no clip path has
            // been set yet.
            boolean isVoice = voiceManager.stopVoiceRecord();
            if (TextUtils.isEmpty(sourcePath)) {
                return;
            }
            Log.e("录音地址---", "" + sourcePath);
            Log.e("录音地址时长---", "" + voice_time);
            // The controls are shown only when status is 2 and the recorder reports the clip as
            // valid. Otherwise sourcePath is left as it is.
            if (status == 2 && isVoice) {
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
    public void playPause() {

    }

    @Override
    public void voiceTotalLength(long totalLength, String currentLengthTime) {
        Log.e("播放开始1", totalLength + " - " + currentLengthTime);
        // This cast needs the voice image's background to be an AnimationDrawable; playback start
        // is signalled by this length callback rather than by playStart.
        AnimationDrawable drawable = (AnimationDrawable) iv_voice_img.getBackground();
        drawable.start();
        tv_isState.setText("正在播放");
    }

    @Override
    public void playFinish() {
        Log.e("播放结束", "播放结束");
        AnimationDrawable drawable = (AnimationDrawable) iv_voice_img.getBackground();
        // Selecting frame 0 before stopping leaves the icon at rest instead of on whatever frame
        // was showing.
        drawable.selectDrawable(0);
        drawable.stop();
        tv_isState.setText("点击播放");
    }

    @Override
    public void playDoing(long oldTime, String currentTime) {

    }
}
