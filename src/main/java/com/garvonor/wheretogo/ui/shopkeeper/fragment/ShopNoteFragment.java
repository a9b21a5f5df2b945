/*
 * Shows a shop's notes in a list and plays a note's voice recording when the user taps it. It also
 * lets the user re-sort the list from a popup. The shop comes from the fragment arguments, and its
 * id is sent with every list request to the presenter. The presenter answers through
 * listShopkeeperNote, which fills the adapter. The VoiceManager callbacks then mark the playing
 * row through setPlay. A bus event for an accepted note reloads the list with the current sort
 * code.
 */
package com.garvonor.wheretogo.ui.shopkeeper.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.travel.adapter.TravelNoteListsAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class ShopNoteFragment extends BaseMVPFragment {
    /**
     * Labels for the sort popup. Their index is mapped to a server sort code in showSortList, so
     * the order must stay in step with that mapping.
     */
    private final String[] SORT = {"点赞数", "笔记时间"};
    private TextView tv_empty, tv_sort;
    private ShopBean shopBean;
    private TravelNoteListsAdapter noteAdapter;
    /**
     * Sort code sent with each list request. It starts at 1, which matches the first label, and
     * event-driven reloads reuse it so they keep the chosen order.
     */
    private int sort = 1;
    /**
     * Time in milliseconds of the last voice tap, used to drop taps that come less than 500 ms
     * apart.
     */
    private long platTime;
    private VoiceManager voiceManager;
    /**
     * Row tapped for playback. voiceTotalLength reads it later to highlight the row that is
     * actually playing.
     */
    private int playPos;

    public static ShopNoteFragment newInstance(Bundle args) {
        ShopNoteFragment fragment = new ShopNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_note;
    }

    @Override
    public void initViews() {
        // Expects the Bundle given to newInstance to hold a serialized ShopBean under
        // ContantParmer.DATA. Its id keys every list request below.
        shopBean = (ShopBean) getArguments().getSerializable(ContantParmer.DATA);
        tv_empty = findView(R.id.tv_empty);
        RecyclerView recycle = findView(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        noteAdapter = new TravelNoteListsAdapter(activity, 3, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int type, int position) {
                NearbyImageBean choseData =
                        noteAdapter.getChoseData(position);
                startHomePreviewService(choseData, type);
            }

            @Override
            public void onChoseListener(int position) {
                // Each tap resets the window, rejected ones too. For example, taps at 1000, 1300
                // and 1700 ms are spaced 300 and 400 ms apart, so only the first one plays.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();


                // Stored before playback starts so that the length callback highlights this row
                // and not an earlier one.
                playPos = position;
                NearbyImageBean choseData =
                        noteAdapter.getChoseData(position);
                // The note's voice path is appended to a fixed URL prefix to form the playback
                // address.
                String url = "http://cdn.example/imageUploadPath" + choseData.getVoicePath();

                voiceManager.startPlay(url);
            }
        });
        recycle.setAdapter(noteAdapter);


        // Sets voiceManager before the first list load. onChoseListener calls it without a null
        // check, so it has to be ready before any row can be tapped.
        initVoice();

        mPresenter.listShopkeeperNote(shopBean.getId(), sort);

        tv_sort = findView(R.id.tv_sort);
        findView(R.id.lin_sort).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void listShopkeeperNote(BaseModel<List<NearbyImageBean>> baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            List<NearbyImageBean> nearbyImageBeans = baseModel.getData();
            noteAdapter.setData(nearbyImageBeans);
            // The empty label is hidden only when the returned list has items. A failed response
            // shows it and toasts the server message.
            if (ToolUtils.isList(baseModel.getData())) {
                tv_empty.setVisibility(View.GONE);
            }
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    private void initVoice() {
        voiceManager = VoiceManager.getInstance(activity);
        // Length known means playback has begun, so playPos is marked as playing. playFinish
        // passes -1 to clear the highlight.
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long length, String path) {
                Log.e("播放开始1", length + " - " + path);
                noteAdapter.setPlay(playPos);
            }

            @Override
            public void playDoing(long position, String path) {
                Log.e("播放开始2", position + " - " + path);
            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_sort) {
            showSortList();
        }
    }

    public void showSortList() {
        new XPopup.Builder(activity)
                .hasShadowBg(true)
                .atView(tv_sort)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .popupPosition(PopupPosition.Bottom)
                .asAttachList(SORT, null,
                        (position, text) -> {
                            tv_sort.setText(text);
                            // Position 0 maps to code 1 and position 1 to code 4. The list is then
                            // requested again with the new order, and the label shows the chosen
                            // text.
                            if (position == 0) {
                                sort = 1;
                            } else if (position == 1) {
                                sort = 4;
                            }

                            mPresenter.listShopkeeperNote(shopBean.getId(), sort);
                        }, 0, R.layout.item_xpop)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<String> event) {
        switch (event.getCode()) {
            case EventCode.SHOP_ADD_ACCEPT_NOTE:
                mPresenter.listShopkeeperNote(shopBean.getId(), sort);
                break;
        }
    }
}
