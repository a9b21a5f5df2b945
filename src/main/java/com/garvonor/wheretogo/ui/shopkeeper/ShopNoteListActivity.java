/*
 * Lists the notes of the shop passed in the launching intent and lets the user preview a note,
 * play its voice clip, or remove it from the shop. getData reads shopBean, which initView sets,
 * and asks the presenter for the list. The presenter answers through listShopkeeperNote and
 * deleteShopkeeperNote, and a successful delete reloads the whole list. Voice playback goes
 * through the VoiceManager instance: the tapped position is kept in playPos so the playback
 * callbacks can highlight that row and clear it when playback ends.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.travel.adapter.TravelNoteListsAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.VoiceManager;

import java.util.List;

public class ShopNoteListActivity extends BaseMVPActivity {

    private TravelNoteListsAdapter noteAdapter;
    private ShopBean shopBean;
    private VoiceManager voiceManager;
    /**
     * Time in milliseconds of the last voice tap, used to drop taps that come less than 500 ms
     * apart.
     */
    private long platTime;
    /**
     * Row that requested playback, read later by the voice callback because the callback itself
     * gets no position.
     */
    private int playPos;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("笔记集");
        shopBean = (ShopBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        noteAdapter = new TravelNoteListsAdapter(activity, 2, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int type, int position) {
                NearbyImageBean bean = noteAdapter.getChoseData(position);
                startHomePreviewService(bean, type);
            }

            @Override
            public void onChoseListener(int position) {
                // A dropped tap still moves the window forward, so taps at 0, 300 and 600 ms play
                // only once, at 0.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                playPos = position;
                // The request URL is a fixed prefix followed by the note's voice path.
                voiceManager.startPlay("http://cdn.sample-host.example/imageUploadPath"
                        + noteAdapter.getChoseData(position).getVoicePath());
            }

            @Override
            public void onAddItemListener(int position) {
                NearbyImageBean bean = noteAdapter.getChoseData(position);
                PopUtils.newIntence().showNormalDialog(activity, false, "确认移出笔记？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        // Needs both the note id and the shop id; the loading state is cleared in
                        // deleteShopkeeperNote.
                        mPresenter.deleteShopkeeperNote(bean.getNoteId(), shopBean.getId());
                    }
                });
            }
        });
        recycle.setAdapter(noteAdapter);
        initVoice();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_note_list;
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.listShopkeeperNote(shopBean.getId());
    }

    @Override
    public void listShopkeeperNote(BaseModel<List<NearbyImageBean>> model) {
        showLoading(false);
        if (model.isSuccess()) {
            noteAdapter.setData(model.getData());
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void deleteShopkeeperNote(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // After a successful delete the list is fetched again, not edited in place.
            getData();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    private void initVoice() {
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void playStart() {

            }

            @Override
            public void voiceTotalLength(long length, String path) {
                Log.e("播放开始1", length + " - " + path);
                // The row is marked as playing only once the total length is reported, not when
                // the tap happens.
                noteAdapter.setPlay(playPos);
            }

            @Override
            public void playDoing(long duration, String path) {
                Log.e("播放开始2", duration + " - " + path);
            }

            @Override
            public void playPause() {

            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                // -1 means no row is playing, so the highlight is cleared.
                noteAdapter.setPlay(-1);
            }
        });
    }
}
