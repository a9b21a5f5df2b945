/*
 * Shows one of five lists (nearby images, notes, shops, shooting locations and travel routes) from
 * a HomeNearbyImageBean passed in the launching intent, and swaps the RecyclerView's adapter when
 * a tab is tapped. initView builds all five adapters and the voice player, and getData then sorts
 * and fills them. getData also moves to a fallback tab when the leading lists are empty. An
 * EventBus event can swap in a new bean and refill every adapter. Location updates run from
 * initView until onDestroy, and choosing a shooting location hands it back to the caller as the
 * activity result.
 */
package com.garvonor.wheretogo.ui.trip;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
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
import com.garvonor.wheretogo.ui.adapter.HomeTravelListAdapter;
import com.garvonor.wheretogo.ui.adapter.NearbyAdapter;
import com.garvonor.wheretogo.ui.adapter.NearbyShootingAdapter;
import com.garvonor.wheretogo.ui.adapter.ShopListAdapter;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.shopkeeper.ShopActivity;
import com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class TripRebListActivity extends BaseMVPActivity {
    /**
     * Source of all five lists. It is null when the intent carried no DATA extra, and getData then
     * leaves every adapter untouched.
     */
    private HomeNearbyImageBean bean;
    /**
     * Current tab, 1 to 5. It starts at 0, so the first showLay(1) is never skipped by the
     * same-tab check.
     */
    private int mType;

    /**
     * Tab buttons: onViewClick and showLay map left, mid, mid1, mid2 and right to tabs 1 to 5 in
     * that order.
     */
    private TextView tv_search_left, tv_search_mid, tv_search_mid1, tv_search_mid2, tv_search_right;
    private HomeTravelListAdapter travelAdapter;
    private HomeNoteListsAdapter noteAdapter;
    private ShopListAdapter shopAdapter;
    private NearbyShootingAdapter shootingAdapter;
    private NearbyAdapter imageAdapter;
    private RecyclerView recycle;

    @Override
    protected void initView() {
        // Started here and stopped in onDestroy, so location updates run for the whole life of the
        // screen.
        AliMapLocation.getSingleton().startLocation();
        findTopBar();
        setTopTitle("图片、笔记与拍摄地列表");
        bean = (HomeNearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);

        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_mid = findViewById(R.id.tv_search_mid);
        tv_search_mid1 = findViewById(R.id.tv_search_mid1);
        tv_search_mid2 = findViewById(R.id.tv_search_mid2);
        tv_search_right = findViewById(R.id.tv_search_right);

        tv_search_left.setOnClickListener(this);
        tv_search_mid2.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        tv_search_mid.setOnClickListener(this);
        tv_search_mid1.setOnClickListener(this);

        recycle = findViewById(R.id.recycle);
        // A single linear layout manager serves every tab; only the adapter changes.
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // Image rows get a plain OnAdapterClickListenerImpl with no overrides.
        imageAdapter = new NearbyAdapter(activity, new OnAdapterClickListenerImpl());
        shootingAdapter = new NearbyShootingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // Choosing a shooting location returns it to the caller with RESULT_OK and closes
                // the screen, so this tab acts as a picker for an activity started for a result.
                Intent intent = new Intent();
                intent.putExtra(ContantParmer.DATA, (Serializable) shootingAdapter.getChoseData(pos));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        noteAdapter = new HomeNoteListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int type, int position) {
                NearbyImageBean choseData = noteAdapter.getChoseData(position);
                // The type reported by the row is passed unchanged to startHomePreviewService with
                // the chosen note.
                startHomePreviewService(choseData, type);
            }

            @Override
            public void onChoseListener(int pos) {
                // ignore taps within 500 ms of the previous one
                if (System.currentTimeMillis() - platTime < 500) {
                    // The time is refreshed even for an ignored tap, so each gap is measured from
                    // the last tap, not the last played one. For taps at 0, 300 and 700 ms, only
                    // the first plays, because both gaps (300 and 400 ms) are under 500.
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                // Stored before startPlay so that voiceTotalLength can mark this row as playing
                // once playback reports its length.
                playPos = pos;
                // The note's voice path is appended to a fixed base address to form the URL that
                // is played.
                voiceManager.startPlay("http://cdn.example/imageUploadPath" + noteAdapter.getChoseData(pos).getVoicePath());
            }

            @Override
            public void onAddItemListener(int position) {
                NearbyImageBean lists = noteAdapter.getChoseData(position);
                // When the position holds no item, there is nothing to edit, so no screen opens.
                if (lists == null) {
                    return;
                }
                Intent intent = new Intent(activity, NoteEditServiceActivity.class);
                intent.putExtra(ContantParmer.DATA, lists);
                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }
        });
        shopAdapter = new ShopListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                ShopBean shopBean = shopAdapter.getChoseData(position);
                // ShopActivity receives the bean with its id replaced by the shopkeeper id, so the
                // id it reads is the shopkeeper's.
                shopBean.setId(shopBean.getShopkeeperId());
                startActivity(new Intent(activity, ShopActivity.class).putExtra(ContantParmer.DATA,
                        shopBean));
            }
        });

        travelAdapter=new HomeTravelListAdapter(activity, new OnAdapterClickListenerImpl(){

            @Override
            public void onItemClickListener(View view, int position) {
                NearbyImageBean travelRouteBean = travelAdapter.getChoseData(position);
                startActivity(new Intent(activity, TravelDetailsMainActivity.class).putExtra(ContantParmer.DATA,
                        travelRouteBean));
            }
        });

        // Images (tab 1) show first; getData may move to another tab when images are empty.
        showLay(1);
        // Must come after noteAdapter is built, because the play callbacks call
        // noteAdapter.setPlay.
        initVoice();

    }

    @Override
    protected void getData() {
        // With no bean there is nothing to show, so the adapters and the current tab stay as they
        // are.
        if (bean == null) {
            return;
        }
        List<NearbyImageBean> nearPic = bean.getNearPic();
        List<NearbyImageBean> footprintNotes = bean.getFootprintNotes();
        List<ShopBean> shopBeans = bean.getShopBeans();
        List<NearbyImageBean> nearShootingLoc = bean.getNearShootingLoc();
        List<NearbyImageBean> travelList = bean.getTravelList();

        // Each non-empty list is sorted by its own ToolUtils distance helper before reaching its
        // adapter; empty lists pass through unsorted.
        if (ToolUtils.isList(nearPic)) {
            ToolUtils.distanceSorts(nearPic);
        } else {
            // Fallback chain: with no images the notes tab shows; with no notes as well, the shops
            // tab; with no shops too, the shooting tab. Example: images empty, notes empty and
            // shops holding two entries ends on tab 3.
            showLay(2);
        }


        if (!ToolUtils.isList(footprintNotes) && !ToolUtils.isList(nearPic)) {
            showLay(3);
        }
        if (ToolUtils.isList(shopBeans)) {
            ToolUtils.distanceShopSort(shopBeans);
        } else {
            if (!ToolUtils.isList(nearPic) && !ToolUtils.isList(footprintNotes)) {
                showLay(4);
            }
        }
        if (ToolUtils.isList(nearShootingLoc)) {
            ToolUtils.distanceSort(nearShootingLoc);
        }
        // Adapters are filled after the tab choice, and every list is set, including empty or null
        // ones.
        imageAdapter.setData(nearPic);
        noteAdapter.setData(footprintNotes);
        shopAdapter.setData(shopBeans);
        shootingAdapter.setData(nearShootingLoc);
        travelAdapter.setData(travelList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<HomeNearbyImageBean> event) {
        // Only events whose code equals EventCode.E are handled. The event's bean replaces the
        // current one, and getData reruns the sort, fallback and fill steps.
        if (event.getCode() == EventCode.E) {
            bean = event.getData();
            getData();
        }

    }

    @Override
    protected void onViewClick(View v) {
        // super runs for every click, the tab ids below included.
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_mid:
                showLay(2);
                break;
            case R.id.tv_search_mid1:
                showLay(3);
                break;
            case R.id.tv_search_mid2:
                showLay(4);
                break;
            case R.id.tv_search_right:
                showLay(5);
                break;
        }
    }

    private void showLay(int type) {
        // Reselecting the current tab does nothing, so its adapter is not set again.
        if (mType == type) {
            return;
        }
        mType = type;
        // Each branch marks exactly one tab button as selected. A type outside 1 to 5 still
        // updates mType but changes nothing on screen.
        if (mType == 1) {
            tv_search_left.setSelected(true);
            tv_search_mid.setSelected(false);
            tv_search_mid1.setSelected(false);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(false);

            recycle.setAdapter(imageAdapter);
        } else if (mType == 2) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(true);
            tv_search_mid1.setSelected(false);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(false);
            recycle.setAdapter(noteAdapter);
        } else if (mType == 3) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_mid1.setSelected(true);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(false);
            recycle.setAdapter(shopAdapter);
        } else if (mType == 4) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_mid1.setSelected(false);
            tv_search_mid2.setSelected(true);
            tv_search_right.setSelected(false);
            recycle.setAdapter(shootingAdapter);
        } else if (mType == 5) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_mid1.setSelected(false);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(true);
            recycle.setAdapter(travelAdapter);
        }
    }


    private VoiceManager voiceManager;
    private int playPos;

    /**
     * Registers a listener on the shared VoiceManager instance. Beyond logging, voiceTotalLength
     * marks playPos as playing in the notes list and playFinish clears the mark with -1.
     */
    private void initVoice() {
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long l, String url) {
                Log.e("播放开始1", l + " - " + url);
                noteAdapter.setPlay(playPos);
            }

            @Override
            public void playDoing(long l, String url) {
                Log.e("播放开始2", l + " - " + url);
            }

            @Override
            public void playStart() {
            }

            @Override
            public void playPause() {
            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                noteAdapter.setPlay(-1);
            }
        });
    }

    /**
     * Time in ms of the last note tap, used by the 500 ms check. It starts at 0, so the first tap
     * always plays.
     */
    private long platTime;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the startLocation call in initView.
        AliMapLocation.getSingleton().stopLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_reb_pic_list;
    }
}
