/*
 * Lists a shop's notes and lets the user preview a note's media, play its voice clip, or remove it
 * after confirming. initViews shows the loading indicator, requests the list, builds the adapter
 * and then wires the voice player. Each presenter callback hides the loading indicator, and a
 * successful delete reloads the whole list. playPos carries the tapped row into the player
 * callbacks, which highlight that row once the clip length is known and clear the highlight when
 * playback finishes.
 */
package com.garvonor.wheretogo.ui.shopkeeper.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.travel.adapter.TravelNoteListsAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.VoiceManager;

import java.util.List;

public class ShopEditNoteFragment extends BaseMVPFragment {

    private VoiceManager voiceManager;
    private TravelNoteListsAdapter noteAdapter;
    private ShopBean shopBean;
    /**
     * Set on each accepted play tap and read in voiceTotalLength to choose the row to highlight.
     */
    private int playPos;
    /**
     * Time of the last play tap, used to ignore taps that come less than 500 ms apart.
     */
    private long platTime;

    public static ShopEditNoteFragment newInstance(Bundle bundle) {
        ShopEditNoteFragment fragment = new ShopEditNoteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_edit_note;
    }

    @Override
    public void initViews() {
        showLoading(true);
        shopBean = (ShopBean) getArguments().getSerializable(ContantParmer.DATA);

        mPresenter.listShopkeeperNote(shopBean.getId());
        RecyclerView recyclerView = findView(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(noteAdapter = new TravelNoteListsAdapter(activity, 2, new OnAdapterClickListenerImpl() {

            @Override
            public void onTypeListener(int pos, int key) {
                NearbyImageBean noteBean = noteAdapter.getChoseData(key);
                startHomePreviewService(noteBean, pos);
            }

            @Override
            public void onChoseListener(int key) {
                // An ignored tap still refreshes platTime. With taps at 1000 ms and then 1300 ms,
                // the second is ignored (300 < 500) and the window restarts at 1300 ms, so a
                // steady run of fast taps keeps being ignored.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                playPos = key;
                // The row index is stored before playback starts, so the length callback can
                // highlight the right row.
                voiceManager.startPlay("http://cdn.media.example/imageUploadPath" + noteAdapter.getChoseData(key).getVoicePath());
            }

            @Override
            public void onAddItemListener(int key) {
                NearbyImageBean bookGroupBean = noteAdapter.getChoseData(key);
                PopUtils.newIntence().showNormalDialog(activity, false, "确认移出笔记？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        // The note id and the shop id both go to the delete call. The loading
                        // indicator stays up until deleteShopkeeperNote runs.
                        mPresenter.deleteShopkeeperNote(bookGroupBean.getNoteId(), shopBean.getId());
                    }
                });
            }
        }));

        initVoice();
    }

    @Override
    public void initData() {
    }

    //获取商家笔记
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
            // A successful delete refetches the full list instead of removing the row locally. No
            // loading indicator is shown during this reload.
            mPresenter.listShopkeeperNote(shopBean.getId());
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    private void initVoice() {

        // This runs after noteAdapter is assigned, so the callbacks below can call setPlay on it.
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long duration, String durationString) {
                Log.e("播放开始1", duration + " - " + durationString);
                // The tapped row is marked as playing once the clip's total length is reported.
                noteAdapter.setPlay(playPos);
            }

            @Override
            public void playDoing(long position, String positionString) {
                Log.e("播放开始2", position + " - " + positionString);
            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                // Passing -1 clears the playing mark from every row.
                noteAdapter.setPlay(-1);
            }

            @Override
            public void playStart() {
            }

            @Override
            public void playPause() {
            }
        });
    }
}
