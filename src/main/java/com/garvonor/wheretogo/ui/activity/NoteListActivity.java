/*
 * Shows the user's notes in three tabs: local notes read from the on-device database, and uploaded
 * and public notes fetched from the server, all limited to the start and end times passed in the
 * Intent. A tab click calls showLay, which swaps the RecyclerView adapter and loads data only when
 * that tab's adapter is still empty. Local loading uses getList with the base class's PAGE
 * counter, while both server tabs send the same request and read the reply in
 * listFootprintNoteThrees. Voice playback is shared: playPos and platTime are written by the item
 * listeners and read by the VoiceManager callbacks to highlight the playing row.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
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
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.HomeNoteListsAdapter;
import com.garvonor.wheretogo.ui.adapter.groupadapter.NoteListsAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.FileUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 自己的笔记 上传的笔记 公开的笔记
 */
public class NoteListActivity extends BaseListActivity {

    /**
     * Raw time strings from the Intent; they filter the local query and are sent to the server as
     * startTime1 and stopTime1.
     */
    private String  startTime;
    private String  endTime;
    /**
     * 0 means no tab is shown yet, so the first showLay call is never skipped; 1, 2 and 3 select
     * the local, uploaded and public tabs.
     */
    private int     mType = 0;
    private VoiceManager          voiceManager;
    /**
     * Each tab has its own adapter, so rows already loaded stay cached when the user switches away
     * and back.
     */
    private NoteListsAdapter      noteAdapter;
    private HomeNoteListsAdapter  noteListsAdapter;
    private HomeNoteListsAdapter noteOpenListsAdapter;
    private TextView              tv_time;
    private TextView              tv_search_left;
    private TextView              tv_search_right;
    private TextView              tv_search_mid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();

        // Holders of view type 0 are never kept in the pool, so rows are not reused from it when
        // the adapter is swapped.
        recycle.getRecycledViewPool().setMaxRecycledViews(0, 0);

        setTopTitle("本地笔记、上传笔记、公开笔记");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        int type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        tv_time = findViewById(R.id.tv_time);
        tv_time.setText("对应可编辑的笔记时间区间：" + TimeUtil.getTime(startTime, "yyyy-MM-dd") + " - " + TimeUtil.getTime(
                endTime,
                "yyyy-MM-dd"));

        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_right = findViewById(R.id.tv_search_right);
        tv_search_mid = findViewById(R.id.tv_search_mid);

        tv_search_left.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        tv_search_mid.setOnClickListener(this);
        // Both server adapters must exist before showLay runs below; they share clickListener,
        // which picks the adapter by mType.
        noteListsAdapter = new HomeNoteListsAdapter(activity, clickListener);

        noteOpenListsAdapter = new HomeNoteListsAdapter(activity, clickListener);

        initVideo();

        // Maps the passed type 0..2 to tab 1..3; for example type 1 gives showLay(2), which
        // fetches uploaded notes because that adapter is empty. A type outside 0..2 selects no tab
        // and disables no tab below.
        showLay(type + 1);

        // only the tab matching the passed type stays usable
        if (type == 0) {
            // These calls come after setOnClickListener, which would otherwise make the views
            // clickable again.
            tv_search_right.setClickable(false);
            tv_search_mid.setClickable(false);

            tv_search_right.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
            tv_search_mid.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
        } else if (type == 1) {
            tv_search_right.setClickable(false);
            tv_search_left.setClickable(false);

            tv_search_right.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
            tv_search_left.setTextColor(ToolUtils.showColor(activity, R.color.color999999));

        } else if (type == 2) {
            tv_search_left.setClickable(false);
            tv_search_mid.setClickable(false);

            tv_search_left.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
            tv_search_mid.setTextColor(ToolUtils.showColor(activity, R.color.color999999));
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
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

    /**
     * 1本地
     * 2上传
     * 3公开
     */
    private void showLay(int type) {
        // Tapping the active tab again does nothing, so it does not reload.
        if (mType == type) return;
        mType = type;
        if (mType == 1) {
            tv_search_left.setSelected(true);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(false);

            // noteAdapter is created only in getAdapter, so that must already have run before the
            // first showLay.
            recycle.setAdapter(noteAdapter);
            if (noteAdapter.getData().size() == 0) getList();

        } else if (mType == 2) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(true);
            tv_search_right.setSelected(false);

            recycle.setAdapter(noteListsAdapter);
            if (noteListsAdapter.getData().size() == 0) getUploadedNotes();

        } else if (mType == 3) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(true);

            recycle.setAdapter(noteOpenListsAdapter);
            if (noteOpenListsAdapter.getData().size() == 0) getOpenNotes();

        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    /**
     * Intentionally empty: loading goes through getList and the server requests.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Local-note adapter; tapping an item opens the local editor with request code 1002, which
        // onActivityResult handles.
        noteAdapter = new NoteListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                Intent intent = new Intent(activity, NoteEditActivity.class);
                intent.putExtra(ContantParmer.DATA, (Serializable) noteAdapter.getChoseData(pos));
                startActivityForResult(intent, 1002);
            }

            @Override
            public void onTypeListener(int type, int pos) {
                List<LocalMedia> medias = noteAdapter.getData().get(pos).getPicturesList();
                startPreview(medias, type);
            }

            @Override
            public void onChoseListener(int pos) {

                // Taps within 500 ms of the previous tap are dropped, and every tap resets
                // platTime. Taps at 0, 300, 700 and 1300 ms play at 0 and 1300 only, because 700
                // is just 400 ms after 300.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                } else {
                    platTime = System.currentTimeMillis();
                }

                // Set before startPlay so voiceTotalLength can highlight this row once playback
                // begins.
                playPos = pos;
                NoteBean noteBean = noteAdapter.getChoseData(pos);
                voiceManager.startPlay(noteBean.getVoicePath());
            }
        });
        return noteAdapter;
    }

    /**
     * Shared by both listeners, so a tap in either tab debounces the other.
     */
    private long platTime;

    @Override
    protected void getList() {
        if (mType == 1) {
            // The database query is synchronous, so the refresh indicator is closed right away.
            closeRefresh();

            List<NoteBean> noteBeans;

            // If either bound is missing, every note is paged through without a time filter.
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                noteBeans = imageIsDel(DaoUtlis.queryNoteTimeAll(PAGE));
            } else {
                noteBeans = imageIsDel(DaoUtlis.queryNoteTimeSection(startTime, endTime, PAGE));
            }

            // Page 0 replaces the list; later pages are appended.
            if (PAGE == 0) {
                noteAdapter.setData(noteBeans);
            } else {
                noteAdapter.setMoreData(noteBeans);
            }

            // An empty page after the first means the end of the data: show the no-data toast and
            // stop.
            if (!ToolUtils.isList(noteBeans) && PAGE != 0) {
                ToastUtils.showNoData(activity);
                return;
            }

            if (!ToolUtils.isList(noteBeans)) {
                noteAdapter.setData(noteBeans);
                ToastUtils.showShort(activity, "尚没有笔记…");
            }

        } else if (mType == 2) {
            // Server tabs have no paging and always reload the full list.
            getUploadedNotes();
        } else if (mType == 3) {
            getOpenNotes();
        }

    }

    /**
     * Drops picture entries whose files no longer exist, changing the passed list in place. Each
     * note that has pictures is written back with insertNote, even if none were removed. Notes
     * without pictures are not written, and a list that isList rejects is returned untouched.
     */
    private List<NoteBean> imageIsDel(List<NoteBean> noteBeans) {
        if (ToolUtils.isList(noteBeans)) {
            for (int i = 0; i < noteBeans.size(); i++) {

                NoteBean noteBean = noteBeans.get(i);
                List<LocalMedia> localMedias = noteBean.getPicturesList();
                if (ToolUtils.isList(localMedias)) {
                    // The Iterator is used so entries can be removed during the loop.
                    Iterator<LocalMedia> iterator = localMedias.iterator();
                    while (iterator.hasNext()) {
                        LocalMedia mediaBean = iterator.next();
                        if (!FileUtil.fileIsExists(mediaBean.getPath())) {
                            iterator.remove();
                            Log.e("删除照片", "======" + 7);
                        }
                    }

                    noteBean.setPicturesList(localMedias);
                    DaoUtlis.insertNote(noteBean);
                }
            }
        }

        return noteBeans;
    }

    private void getUploadedNotes() {
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", ContantParmer.getUserId());
        map.put("startTime1", startTime);
        map.put("stopTime1", endTime);
        // isOpen 0 requests uploaded, non-public notes; the reply arrives in
        // listFootprintNoteThrees.
        map.put("isOpen", 0);

        mPresenter.listFootprintNoteThrees(map);
    }

    /**
     * Same request as getUploadedNotes with isOpen 1 for public notes, so both tabs share one callback.
     */
    private void getOpenNotes() {
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", ContantParmer.getUserId());
        map.put("startTime1", startTime);
        map.put("stopTime1", endTime);
        map.put("isOpen", 1);

        mPresenter.listFootprintNoteThrees(map);
    }

    /**
     * Row index of the latest play request, read by the voice callbacks.
     */
    private int playPos;
    /**
     * Listener for both server tabs; each method works on the adapter of the tab shown now, via
     * mType.
     */
    public OnAdapterClickListenerImpl clickListener = new OnAdapterClickListenerImpl() {
        @Override
        public void onTypeListener(int type, int pos) {
            if (mType == 2) {
                NearbyImageBean nearbyImage = noteListsAdapter.getData().get(pos);
                // The item is marked as a note before it is handed to the preview.
                nearbyImage.setNote(true);
                startHomePreviewService(nearbyImage, type);

            } else if (mType == 3) {
                NearbyImageBean nearbyImage = noteOpenListsAdapter.getData().get(pos);
                nearbyImage.setNote(true);
                startHomePreviewService(nearbyImage, type);
            }
        }

        @Override
        public void onChoseListener(int position) {
            if (System.currentTimeMillis() - platTime < 500) {
                platTime = System.currentTimeMillis();
                return;
            } else {
                platTime = System.currentTimeMillis();
            }

            playPos = position;
            if (mType == 2) {
                // Server voice paths are relative, so the media host prefix is added before
                // playback.
                voiceManager.startPlay("http://cdn.media.example/imageUploadPath" + noteListsAdapter.getChoseData(position).getVoicePath());

            } else if (mType == 3) {
                voiceManager.startPlay("http://cdn.media.example/imageUploadPath" + noteOpenListsAdapter.getChoseData(position).getVoicePath());
            }
        }

        @Override
        public void onAddItemListener(int position) {
            Intent intent = new Intent(activity, NoteEditServiceActivity.class);
            if (mType == 2) {
                // A null item returns before any activity is started.
                if (noteListsAdapter.getChoseData(position) == null) return;

                intent.putExtra(ContantParmer.DATA, (Serializable) noteListsAdapter.getChoseData(position));

            } else if (mType == 3) {
                if (noteOpenListsAdapter.getChoseData(position) == null) return;

                intent.putExtra(ContantParmer.DATA, (Serializable) noteOpenListsAdapter.getChoseData(position));
            }
            // The request code equals the tab (2 or 3), so onActivityResult reloads the same
            // server list.
            startActivityForResult(intent, mType);

        }
    };

    @Override
    public void listFootprintNoteThrees(BaseModel<MyServiceNoteBean> model) {
        MyServiceNoteBean myServiceNoteBean = model.getData();

        // The reply goes to the adapter of the tab active when it arrives, which is also how one
        // callback serves both server tabs.
        List<NearbyImageBean> nearbyImageBeans = myServiceNoteBean.getFootprintNotes();
        if (mType == 2) {
            noteListsAdapter.setData(nearbyImageBeans);
        } else if (mType == 3) {
            noteOpenListsAdapter.setData(nearbyImageBeans);
        }

        if (!ToolUtils.isList(nearbyImageBeans)) {
            ToastUtils.showShort(activity, "尚没有笔记…");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that bring back no Intent cause no reload and no event.
        if (data == null) return;

        // Resets paging so getList loads from the first page again.
        PAGE = 0;

        if (requestCode == 1002) {
            // Reloads the local list when it is the active tab; the resultCode 0 or 1 then picks
            // which server list to refresh as well.
            getList();

            if (resultCode == 0) {
                getUploadedNotes();
            } else if (resultCode == 1) {
                getOpenNotes();
            }
        }

        // Results from NoteEditServiceActivity, keyed by the tab that opened it.
        if (requestCode == 2) {
            getUploadedNotes();
        } else if (requestCode == 3) {
            getOpenNotes();
        }

        // Sent after any result that has data, whichever request it answers.
        EventBusUtils.sendEvent(new Event<>(EventCode.A, "upData"));
    }

    private void initVideo() {
        // The listener set here reads mType and playPos when each callback fires.
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long time, String path) {
                Log.e("播放开始1", time + " - " + path);
                // Highlights the playPos row in the current tab's adapter once the track length is
                // known.
                if (mType == 1) {
                    noteAdapter.setPlay(playPos);

                } else if (mType == 2) {
                    noteListsAdapter.setPlay(playPos);

                } else if (mType == 3) {
                    noteOpenListsAdapter.setPlay(playPos);
                }
            }

            @Override
            public void playDoing(long currentTime, String path) {
                Log.e("播放开始2", currentTime + " - " + path);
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
                // -1 clears the playing highlight in the current tab.
                if (mType == 1) {
                    noteAdapter.setPlay(-1);

                } else if (mType == 2) {
                    noteListsAdapter.setPlay(-1);

                } else if (mType == 3) {
                    noteOpenListsAdapter.setPlay(-1);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // All three adapters are cleared, since a row in any tab may still be marked as playing;
        // then playback stops.
        if (voiceManager != null) {
            noteAdapter.setPlay(-1);
            noteListsAdapter.setPlay(-1);
            noteOpenListsAdapter.setPlay(-1);
            voiceManager.stopPlay();
        }

        super.onPause();
    }
}
