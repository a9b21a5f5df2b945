/*
 * Shows nearby pictures, notes, shops and shooting places from one HomeNearbyImageBean as four
 * tabs that share a single RecyclerView, each tab with its own adapter. initView builds the
 * adapters and selects the picture tab. getData sorts the lists by distance, moves to a later tab
 * when earlier lists are empty, and fills all four adapters. An EventBus event with code E swaps
 * in a new bean and runs getData again. Choosing a shooting place returns it to the caller, shops
 * and notes open detail screens, and a note's voice plays through VoiceManager, whose callbacks
 * mark the playing row.
 */
package com.garvonor.wheretogo.ui.travel.child;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.NoteEditServiceActivity;
import com.garvonor.wheretogo.ui.adapter.HomeNoteListsAdapter;
import com.garvonor.wheretogo.ui.adapter.NearbyAdapter;
import com.garvonor.wheretogo.ui.adapter.NearbyShootingAdapter;
import com.garvonor.wheretogo.ui.adapter.ShopListAdapter;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.shopkeeper.ShopActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片、笔记、店家 列表
 */
@BaseActivity.BindEventBus
public class TravelPicNoteListActivity extends BaseMVPActivity {

    private TextView tv_search_left;
    private TextView tv_search_mid;
    private TextView tv_search_mid2;
    private TextView tv_search_right;

    private RecyclerView recycle;
    private int mType;

    private NearbyAdapter imageAdapter;
    private HomeNoteListsAdapter noteAdapter;
    private ShopListAdapter shopAdapter;
    private NearbyShootingAdapter shootingAdapter;

    private VoiceManager voiceManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_details_list;
    }

    @Override
    protected void initView() {
        // Location stays on for this screen's whole life and is stopped in onDestroy.
        AliMapLocation.getSingleton().startLocation();
        findTopBar();
        setTopTitle("图片、拍摄地与店家列表");
        // The bean field is declared further down; getData returns early while it is null.
        bean = (HomeNearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);


        tv_search_left = (TextView) findViewById(R.id.tv_search_left);
        tv_search_right = (TextView) findViewById(R.id.tv_search_right);
        tv_search_mid = (TextView) findViewById(R.id.tv_search_mid);
        tv_search_mid2 = (TextView) findViewById(R.id.tv_search_mid2);

        tv_search_left.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        tv_search_mid.setOnClickListener(this);
        tv_search_mid2.setOnClickListener(this);

        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));

        // Picture rows use OnAdapterClickListenerImpl without overrides.
        imageAdapter = new NearbyAdapter(activity, new OnAdapterClickListenerImpl());

        shootingAdapter = new NearbyShootingAdapter(activity, new OnAdapterClickListenerImpl() {
            //选中跳回选中
            @Override
            public void onItemClickListener(View view, int position) {

                // Hands the chosen shooting place back to the caller as RESULT_OK and closes the
                // list.
                Intent intent = new Intent();
                intent.putExtra(ContantParmer.DATA, (Serializable) shootingAdapter.getChoseData(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        shopAdapter = new ShopListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View listener, int position) {
                ShopBean bean = shopAdapter.getChoseData(position);
                // The bean passed to ShopActivity carries the shopkeeper id in its id field.
                bean.setId(bean.getShopkeeperId());

                startActivity(new Intent(activity, ShopActivity.class).putExtra(ContantParmer.DATA, bean));
            }
        });


        noteAdapter = new HomeNoteListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int type, int position) {
                NearbyImageBean bean = noteAdapter.getChoseData(position);

                // type comes from the control tapped in the row and is forwarded unchanged to
                // startHomePreviewService.
                startHomePreviewService(bean, type);
            }

            @Override
            public void onChoseListener(int position) {
                // Taps less than 500 ms after the previous tap are ignored but still restart the
                // timer. For taps at 0, 300 and 900 ms, the first plays, the second is dropped,
                // and the third plays because 900 - 300 = 600.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                // The row is remembered so that voiceTotalLength can mark it as playing once the
                // audio length is known. The voice path is appended to a fixed base URL.
                playPos = position;
                voiceManager.startPlay("http://cdn.example/imageUploadPath" + noteAdapter.getChoseData(position).getVoicePath());
            }

            @Override
            public void onAddItemListener(int position) {
                NearbyImageBean bean = noteAdapter.getChoseData(position);
                // A position without data does nothing.
                if (bean == null)
                    return;

                Intent intent = new Intent(activity, NoteEditServiceActivity.class);
                intent.putExtra(ContantParmer.DATA, bean);
                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }
        });


        // The picture tab is the default before data is loaded; getData may move to another tab.
        showLay(1);

        initVoice();
    }


    /**
     * Row whose voice was last requested; the voice callbacks read it.
     */
    private int playPos;

    /**
     * Time in milliseconds of the last accepted or ignored voice tap, used by the 500 ms guard.
     */
    private long platTime;

    private HomeNearbyImageBean bean;

    @Override
    protected void getData() {
        if (bean == null)
            return;

        List<NearbyImageBean> listsImage = bean.getNearPic();
        List<NearbyImageBean> listsNote = bean.getFootprintNotes();
        List<ShopBean> listsShop = bean.getShopBeans();

        List<NearbyImageBean> listShootings = bean.getNearShootingLoc();

        // Tab fallback works in stages. With no pictures, the notes tab is shown. With no pictures
        // and no notes, the shops tab is shown. With shops also empty, the shooting-place tab is
        // shown. When pictures exist, the current tab is left as it is.
        if (ToolUtils.isList(listsImage)) {
            ToolUtils.distanceSorts(listsImage);
        } else {
            showLay(2);
        }

        // Both pictures and notes empty: move to the shops tab.
        if (!ToolUtils.isList(listsNote) && !ToolUtils.isList(listsImage)) {
            showLay(3);
        }

        if (ToolUtils.isList(listsShop)) {
            ToolUtils.distanceShopSort(listsShop);
        } else {
            // Reaching the shooting-place tab needs pictures, notes and shops all empty.
            if (!ToolUtils.isList(listsImage) && !ToolUtils.isList(listsNote)) {
                showLay(4);
            }
        }

        if (ToolUtils.isList(listShootings)) {
            // Shooting places are sorted but never pick the tab.
            ToolUtils.distanceSort(listShootings);
        }


        // All four adapters get their lists whichever tab is showing, so switching tabs needs no
        // new loading.
        imageAdapter.setData(listsImage);
        noteAdapter.setData(listsNote);
        shopAdapter.setData(listsShop);

        shootingAdapter.setData(listShootings);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<HomeNearbyImageBean> event) {
        // @Subscribe with ThreadMode.MAIN delivers this on the main thread. A new bean replaces
        // the old one and every list is rebuilt through getData.
        if (event.getCode() == EventCode.E) {
            bean = event.getData();
            getData();
        }
    }


    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // Tab buttons from left to right: pictures (1), notes (2), shops (3), shooting places (4).
        switch (view.getId()) {
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_right:
                showLay(4);
                break;
            case R.id.tv_search_mid:
                showLay(2);
                break;
            case R.id.tv_search_mid2:
                showLay(3);
                break;

        }
    }

    /**
     * 切换显示的列表
     * <p>
     * 1 图片 2 笔记 3 店家 4 拍摄地
     */
    private void showLay(int type) {
        // Selecting the current tab again does nothing. mType starts at 0, so the first call
        // always takes effect.
        if (mType == type)
            return;
        mType = type;
        if (mType == 1) {
            tv_search_left.setSelected(true);
            tv_search_mid.setSelected(false);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(false);

            // Each branch selects exactly one of the four buttons and attaches its adapter to the
            // shared RecyclerView.
            recycle.setAdapter(imageAdapter);
        } else if (mType == 2) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(true);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(false);

            recycle.setAdapter(noteAdapter);
        } else if (mType == 3) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_mid2.setSelected(true);
            tv_search_right.setSelected(false);

            recycle.setAdapter(shopAdapter);
        } else if (mType == 4) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(true);

            recycle.setAdapter(shootingAdapter);
        }
    }


    private void initVoice() {
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void playStart() {

            }

            @Override
            public void playPause() {

            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                // -1 clears the playing mark in the note list when audio ends.
                noteAdapter.setPlay(-1);
            }

            @Override
            public void playDoing(long doingProgress, String formatTime) {
                Log.e("播放开始2", doingProgress + " - " + formatTime);
            }


            @Override
            public void voiceTotalLength(long totalDuration, String formatTotalDuration) {
                Log.e("播放开始1", totalDuration + " - " + formatTotalDuration);
                // The playing mark is set only once the total length is reported, using the row
                // saved in onChoseListener.
                noteAdapter.setPlay(playPos);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location started in initView.
        AliMapLocation.getSingleton().stopLocation();
    }
}
