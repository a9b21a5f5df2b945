/*
 * Shows the user's notes in one RecyclerView under three tabs: notes from the server with isOpen
 * 0, public notes from the server with isOpen 1, and notes read from the local database. Each tab
 * has its own adapter, and showLay swaps that adapter into the list. The TYPE extra picks the
 * starting tab, and the startTime/endTime extras bound every query. Server replies arrive in
 * listFootprintNoteThrees. That handler, the server click listener and the playback callbacks all
 * read the shared mType to pick an adapter. One VoiceManager plays note audio: playPos remembers
 * the tapped row so the callbacks can mark it, and onPause clears the mark and stops playback.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.MyServiceNoteBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.HomeNoteListsAdapter;
import com.garvonor.wheretogo.ui.adapter.groupadapter.NoteListsAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteListNewActivity extends BaseListActivity {

    /**
     * Time of the last play tap, shared by both click listeners for a 500 ms debounce.
     */
    private long platTime;
    private TextView tv_search_left,tv_search_mid,tv_search_right;
    /**
     * Set only in showLay; getList treats any value other than 1 or 2 as the local tab.
     */
    private int mType; //1 全部，2 公开，3 本地
    private String startTime,endTime;
    /**
     * Assigned only in getAdapter; showLay, onPause and the listeners all dereference it.
     */
    private HomeNoteListsAdapter noteListsAdapter;
    private HomeNoteListsAdapter noteOpenListsAdapter;
    private List<NoteBean> locNoteList;
    private VoiceManager voiceManager;
    /**
     * Row of the last accepted play tap; voiceTotalLength marks this row in the current tab's
     * adapter.
     */
    private int playPos;
    /**
     * Local-tab adapter holding NoteBean rows from the database.
     */
    private NoteListsAdapter noteAdapter;


    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        // Keeps no spare views of view type 0, so rows of that type are never taken from the
        // recycled pool.
        recycle.getRecycledViewPool().setMaxRecycledViews(0, 0);
        setTopTitle("全部笔记、公开笔记");

        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        int tab = getIntent().getIntExtra(ContantParmer.TYPE, 0);

        TextView tv_time = findViewById(R.id.tv_time);
        // A missing or empty startTime means no range: the label names the newest-ten case,
        // matching getDataLoc's fallback.
        if (TextUtils.isEmpty(startTime)){
            tv_time.setText("对应可编辑的笔记时间区间：最新10篇");
        }else {
            tv_time.setText("对应可编辑的笔记时间区间：" + TimeUtil.getTime(startTime, "yyyy-MM-dd")
                    + " - " + TimeUtil.getTime(endTime, "yyyy-MM-dd"));
        }

        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_mid = findViewById(R.id.tv_search_mid);
        tv_search_right = findViewById(R.id.tv_search_right);
        tv_search_left.setOnClickListener(this);
        tv_search_mid.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);

        // Shares clickListener with the all-notes adapter; the listener resolves positions through
        // mType.
        noteOpenListsAdapter = new HomeNoteListsAdapter(activity, clickListener);
        noteAdapter = new NoteListsAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int position) {
                // The edited local note returns through onActivityResult, which ignores the
                // request code and only needs non-null data.
                Intent intent = new Intent(activity, NoteEditActivity.class);
                intent.putExtra(ContantParmer.DATA, noteAdapter.getChoseData(position));
                startActivityForResult(intent, 1002);
            }

            @Override
            public void onTypeListener(int type, int position) {
                List<LocalMedia> localMedia = noteAdapter.getData().get(position).getPicturesList();
                startPreview(localMedia, type);
            }

            @Override
            public void onChoseListener(int pos) {
                // A tap within 500 ms of the previous one is dropped but still resets the window:
                // taps at 0, 300 and 700 ms play only once, because 700 is only 400 ms after 300.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                playPos = pos;
                NoteBean bean = noteAdapter.getChoseData(pos);
                // Local beans are played with their stored path as is, while server notes get the
                // image host prefixed in clickListener.
                voiceManager.startPlay(bean.getVoicePath());
            }
        });

        initVideo();
        // The TYPE extra locks the screen to one tab by greying out the other two buttons and
        // making them unclickable.
        switch (tab){
            case 0:
                tv_search_mid.setClickable(false);
                tv_search_mid.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
                tv_search_right.setClickable(false);
                tv_search_right.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
                break;
            case 1:
                tv_search_left.setClickable(false);
                tv_search_left.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
                tv_search_right.setClickable(false);
                tv_search_right.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
                break;
            case 2:
                tv_search_left.setClickable(false);
                tv_search_left.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
                tv_search_mid.setClickable(false);
                tv_search_mid.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
                break;
        }
        // Must run after both adapters above exist, since showLay sets them on the list and reads
        // their data; TYPE 0, 1 and 2 map to tabs 1, 2 and 3.
        showLay(tab + 1);
    }

    @Override
    protected void getList() {
        // Reloads whichever tab is current; server replies come back through
        // listFootprintNoteThrees.
        if (mType == 1){
            getUploadedNotes();   //全部
        }else if (mType == 2){
            getOpenNotes();  //已公开
        }else {
            getDataLoc();
            // The local list answers at once, with no request whose progress would end the
            // pull-down or load-more animation.
            closeRefresh();
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        // The base class handles its own views first; only the three tab buttons are handled here.
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_mid:
                showLay(2);
                break;
            case R.id.tv_search_right:
                showLay(3);
                break;
        }
    }

    @Override
    public void listFootprintNoteThrees(BaseModel<MyServiceNoteBean> baseModel) {
        List<NearbyImageBean> notes = baseModel.getData().getFootprintNotes();
        // The reply goes to the adapter of the tab current when it arrives; on the local tab no
        // adapter is updated, but the empty toast can still show.
        if (mType == 1){
            noteListsAdapter.setData(notes);
        }else if (mType == 2){
            noteOpenListsAdapter.setData(notes);
        }
        if (!ToolUtils.isList(notes)){
            ToastUtils.showShort(activity, "尚没有笔记…");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data the edit screen reported nothing, so the list is left as it is.
        if (data == null) {
            return;
        }
        // Passes the change on to whoever opened this screen, then reloads from the first page.
        setResult(RESULT_OK, new Intent());
        PAGE = 0;
        getList();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The only place noteListsAdapter is assigned, so it must be called before showLay or
        // onPause touch it.
        noteListsAdapter = new HomeNoteListsAdapter(activity, clickListener);
        return noteListsAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    /**
     * Serves both server adapters; each handler reads the row from the adapter matching mType, so
     * no handler does anything on the local tab.
     */
    public OnAdapterClickListenerImpl clickListener = new OnAdapterClickListenerImpl() {
        @Override
        public void onTypeListener(int type, int position) {
            if (mType == 1){
                NearbyImageBean bean = noteListsAdapter.getData().get(position);
                // The row is flagged as a note before it is handed to the preview screen.
                bean.setNote(true);
                startHomePreviewService(bean, type);
            }else if (mType == 2){
                NearbyImageBean bean = noteOpenListsAdapter.getData().get(position);
                bean.setNote(true);
                startHomePreviewService(bean, type);
            }
        }

        @Override
        public void onChoseListener(int pos) {
            // Same 500 ms debounce as the local listener, sharing platTime.
            if (System.currentTimeMillis() - platTime < 500) {
                platTime = System.currentTimeMillis();
                return;
            }
            platTime = System.currentTimeMillis();
            playPos = pos;
            if (mType == 1){
                NearbyImageBean note = noteListsAdapter.getChoseData(pos);
                // Server voice paths are relative, so the upload host is prefixed before playback.
                voiceManager.startPlay("http://cdn.example/imageUploadPath" + note.getVoicePath());
            }else if (mType == 2){
                NearbyImageBean note = noteOpenListsAdapter.getChoseData(pos);
                voiceManager.startPlay("http://cdn.example/imageUploadPath" + note.getVoicePath());
            }

        }

        @Override
        public void onAddItemListener(int pos) {
            // The request code is the current tab (1 or 2); a null row returns before anything is
            // launched.
            Intent intentEdit = new Intent(activity, NoteEditServiceActivity.class);
            if (mType == 1){
                if (noteListsAdapter.getChoseData(pos) == null){
                    return;
                }
                intentEdit.putExtra(ContantParmer.DATA, noteListsAdapter.getChoseData(pos));
            }else if (mType == 2){
                if (noteOpenListsAdapter.getChoseData(pos) == null){
                    return;
                }
                intentEdit.putExtra(ContantParmer.DATA, noteOpenListsAdapter.getChoseData(pos));
            }
            startActivityForResult(intentEdit, mType);

        }
    };

    @Override
    protected void onPause() {
        // voiceManager is set in initVideo. All three adapters are cleared whichever tab is
        // showing, so no row stays marked as playing.
        if (voiceManager != null){
            noteListsAdapter.setPlay(-1);
            noteOpenListsAdapter.setPlay(-1);
            noteAdapter.setPlay(-1);

            voiceManager.stopPlay();
        }
        super.onPause();
    }

    private void initVideo() {
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void playStart() {

            }

            @Override
            public void playPause() {

            }

            @Override
            public void voiceTotalLength(long duration, String path) {
                Log.e("播放开始1", duration + " - " + path);
                if (mType == 1){
                    noteListsAdapter.setPlay(playPos);
                }else if (mType == 2){
                    noteOpenListsAdapter.setPlay(playPos);
                }else if (mType == 3){
                    noteAdapter.setPlay(playPos);
                }
            }

            @Override
            public void playDoing(long progress, String path) {
                Log.e("播放开始2", progress + " - " + path);
            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                if (mType == 1){
                    noteListsAdapter.setPlay(-1);
                }else if (mType == 2){
                    noteOpenListsAdapter.setPlay(-1);
                }else if (mType == 3){
                    noteAdapter.setPlay(-1);
                }
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_list_new;
    }

    /**
     * Highlights the chosen button and swaps in its adapter. The server tabs fetch only when their
     * adapter is empty, so switching back keeps a loaded list, while the local tab re-queries the
     * database every time.
     */
    private void showLay(int type) {
        mType = type;
        if (mType == 1){
            tv_search_left.setSelected(true);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(false);
            recycle.setAdapter(noteListsAdapter);
            if (noteListsAdapter.getData().size() == 0) {
                getUploadedNotes();  //全部
            }
        }else if (mType == 2){
            tv_search_left.setSelected(false);
            tv_search_right.setSelected(false);
            tv_search_mid.setSelected(true);
            recycle.setAdapter(noteOpenListsAdapter);
            if (noteOpenListsAdapter.getData().size() == 0) {
                getOpenNotes();  //已公开
            }
        }else if (mType == 3){
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(true);
            recycle.setAdapter(noteAdapter);
            getDataLoc();
        }
    }


    private void getUploadedNotes() {
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", ContantParmer.getUserId());
        // Page 1 is requested only when there is no time range; otherwise the range bounds the
        // query. The time keys are sent even when null.
        if (TextUtils.isEmpty(startTime)){
            map.put("page", 1);
        }
        map.put("startTime1", startTime);
        map.put("stopTime1", endTime);
        // isOpen 0 versus 1 is the only difference between the two server tabs' requests.
        map.put("isOpen", 0);
        mPresenter.listFootprintNoteThrees(map);
    }


    private void getOpenNotes() {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(startTime)){
            map.put("page", 1);
        }
        map.put("photographerId", ContantParmer.getUserId());
        map.put("startTime1", startTime);
        map.put("stopTime1", endTime);
        map.put("isOpen", 1);
        mPresenter.listFootprintNoteThrees(map);
    }

    private void getDataLoc(){
        // If either bound is missing, the newest ten notes are shown instead of a range.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
            locNoteList = DaoUtlis.queryNoteNewTen();
        }else {
            locNoteList = DaoUtlis.queryNoteTimeSection(startTime, endTime);
        }
        noteAdapter.setData(locNoteList);

    }

}
