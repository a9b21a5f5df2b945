/*
 * Lists notes for a line identified by the SERVICE_ID extra and lets the user either add one of
 * their own notes to it (type 1) or remove a note from it (type 2), with tap-to-play voice clips.
 * The TYPE extra picks the title, the request that getData sends and what the adapter's add button
 * does. On success, adding or removing posts an EventCode.TRAVEL_8 event and closes the screen.
 * Voice playback goes through VoiceManager, whose callbacks mark the playing row by the position
 * recorded when the clip was started.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MyServiceNoteBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.travel.adapter.TravelNoteListsAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 期间笔记列表
 */
public class TravelNoteListActivity extends BaseMVPActivity {

    /**
     * Read in getData; the add and remove callbacks use it at click time.
     */
    private String lindId;
    private TravelNoteListsAdapter noteAdapter;
    private int type;// 1，添加  2，下架
    private VoiceManager voiceManager;
    /**
     * Row whose clip was started last; voiceTotalLength marks this row as playing.
     */
    private int playPos;
    /**
     * Time of the last voice tap, used to ignore taps that come within 500 ms of it.
     */
    private long platTime;

    @Override
    protected void initView() {
        // Starts a location fix when the screen opens.
        AliMapLocation.getSingleton().startLocation();
        findTopBar();
        setTopTitle("从上传笔记添加");
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        // Any value other than 2 keeps the add title; a missing extra gives type 0, for which
        // getData loads no list.
        if (type == 2) {
            setTopTitle("笔记下架");
        }

        RecyclerView recycleView = findViewById(R.id.recycle);


        recycleView.setLayoutManager(new LinearLayoutManager(activity));

        noteAdapter = new TravelNoteListsAdapter(activity, type, new OnAdapterClickListenerImpl() {

            @Override
            public void onTypeListener(int type, int position) {
                NearbyImageBean bean = noteAdapter.getChoseData(position);
                startHomePreviewService(bean, type);


            }

            @Override
            public void onChoseListener(int pos) {
                // Taps closer than 500 ms to the previous one are ignored, and the timestamp still
                // moves forward. For example, taps at 0, 300 and 700 ms play only the first clip,
                // while a further tap at 1300 ms plays.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                // Recorded before playback starts so that the voiceTotalLength callback highlights
                // the right row.
                playPos = pos;

                // The relative voice path from the list is prefixed with a fixed base before it is
                // played.
                String voicePath = "http://cdn.app.example/imageUploadPath" + noteAdapter.getChoseData(pos).getVoicePath();
                voiceManager.startPlay(voicePath);

            }

            @Override
            public void onAddItemListener(int pos) {
                NearbyImageBean bean = noteAdapter.getChoseData(pos);
                // Here type is the activity field: mode 1 adds the note by its getId(), and any
                // other mode first asks for confirmation and then removes it by getNoteId().
                if (type == 1) {
                    showLoading(true);
                    mPresenter.addNavigationBookLineNote(lindId, bean.getId());

                } else {
                    PopUtils.newIntence().showNormalDialog(activity, false, "确认要下架当前笔记吗？", new OnSelectListenerImpl() {

                        @Override
                        public void onConfig() {
                            showLoading(true);
                            mPresenter.deleteNavigationBookLineNote(lindId, bean.getNoteId());
                        }
                    });

                }
            }
        });
        recycleView.setAdapter(noteAdapter);
        initVoice();

    }

    @Override
    protected void getData() {
        // The line id comes from the SERVICE_ID extra.
        lindId = getIntent().getStringExtra(ContantParmer.SERVICE_ID);
        showLoading(true);
        if (type == 1) {
            Map<String, Object> map = new HashMap<>();
            // Type 1 lists the current user's own notes, with isOpen set to 0, as candidates to
            // add.
            map.put("photographerId", ContantParmer.getUserId());
            map.put("isOpen", 0);
            mPresenter.listFootprintNoteThrees(map);
        } else if (type == 2) {
            // Type 2 lists the notes already attached to the line, as candidates for removal.
            mPresenter.listNavigationBookLineNote(lindId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_note_list;
    }

    @Override
    public void listFootprintNoteThrees(BaseModel<MyServiceNoteBean> baseModel) {
        showLoading(false);
        // A missing data object is handled like a failure, and the toast shows the server message.
        if (!baseModel.isSuccess() || baseModel.getData() == null) {
            ToastUtils.showShort(activity, baseModel.getMessage());
            return;
        }
        // The list is set even when it is empty, and an empty or missing list also shows a
        // no-options toast.
        noteAdapter.setData(baseModel.getData().getFootprintNotes());
        if (!ToolUtils.isList(baseModel.getData().getFootprintNotes())) {
            ToastUtils.showLong(activity, "无对应选项…");
        }
    }

    @Override
    public void listNavigationBookLineNote(BaseModel<List<NearbyImageBean>> baseModel) {
        showLoading(false);
        // Sets the returned list directly; an empty result also shows a no-options toast.
        noteAdapter.setData(baseModel.getData());
        if (!ToolUtils.isList(baseModel.getData())) {
            ToastUtils.showLong(activity, "无对应选项…");
        }
    }

    @Override
    public void addNavigationBookLineNote(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            // Notifies subscribers to TRAVEL_8 with an empty payload before closing.
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_8, ""));
            finish();
        } else {
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void deleteNavigationBookLineNote(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            // Posts the same event as after adding, so subscribers handle add and remove alike.
            EventBusUtils.sendEvent(new Event<>(EventCode.TRAVEL_8, ""));
            finish();

        } else {
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    private void initVoice() {
        // The listener set here routes playback progress back to this screen's adapter.
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {

            @Override
            public void playStart() {

            }

            @Override
            public void playPause() {

            }

            @Override
            public void voiceTotalLength(long totalLength, String voiceName) {
                Log.e("播放开始1", totalLength + " - " + voiceName);
                // Once the clip length is known, the row recorded in playPos is marked as playing.
                noteAdapter.setPlay(playPos);
            }

            @Override
            public void playDoing(long nowPos, String voiceName) {
                Log.e("播放开始2", nowPos + " - " + voiceName);
            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                // Passes -1, which is not a valid row position, when playback ends.
                noteAdapter.setPlay(-1);
            }
        });
    }

}
