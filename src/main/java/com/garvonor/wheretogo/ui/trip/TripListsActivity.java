/*
 * Shows one of five lists (nearby pictures, notes, shops, shooting places, travel entries) from a
 * HomeNearbyImageBean passed in the starting Intent. A single RecyclerView switches between five
 * adapters as the tab TextViews are clicked. initView builds every adapter and selects the picture
 * tab, getData sorts the lists and fills the adapters, and handleEvent replaces the bean and
 * reruns getData when a matching EventBus event arrives. Note rows can play a voice clip through
 * VoiceManager, whose callbacks mark the playing row, and picking a shooting place returns it to
 * the caller as the activity result.
 */
package com.garvonor.wheretogo.ui.trip;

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

/**
 * 历程地图图片列表
 */
@BaseActivity.BindEventBus
public class TripListsActivity extends BaseMVPActivity {

    /**
     * The five tab labels; for tabs 1 to 5, showLay leaves exactly one of them selected.
     */
    private TextView tv_search_left, tv_search_mid,  tv_search_mid2, tv_search_right,tv_search_mid1;
    private RecyclerView recycle;
    private NearbyAdapter imageAdapter;
    private HomeNoteListsAdapter noteAdapter;
    private ShopListAdapter shopAdapter;
    /**
     * Tab currently shown, 1 to 5; it stays 0 until the first showLay call, so that call is never
     * skipped by the same-tab check.
     */
    private int mType;
    private NearbyShootingAdapter shootingAdapter;
    /**
     * Source of all five lists; it is null when the Intent has no DATA extra, and then getData
     * does nothing until an event supplies a bean.
     */
    private HomeNearbyImageBean bean;
    private VoiceManager voiceManager;
    /**
     * Note row whose clip was last started; voiceTotalLength marks this row as playing.
     */
    private int playPos;
    /**
     * Time of the last voice tap in milliseconds, used to drop taps that come less than 500 ms
     * after it.
     */
    private long platTime;
    private HomeTravelListAdapter travelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_pic_list;
    }

    @Override
    protected void initView() {
        // Location is started here and stopped in onDestroy, so updates cover the activity's whole
        // life.
        AliMapLocation.getSingleton().startLocation();
        findTopBar();
        setTopTitle("图片与拍摄地列表");
        // May be null; getData checks for that before reading any list.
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
        // The shop tab's label is hidden on this screen, yet getData can still switch to tab 3
        // when the picture and note lists are both empty.
        tv_search_mid1.setVisibility(View.GONE);
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        imageAdapter = new NearbyAdapter(activity, new OnAdapterClickListenerImpl());
        // Choosing a shooting place ends this screen and hands the item back under
        // ContantParmer.DATA to whichever screen started it for a result.
        shootingAdapter = new NearbyShootingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                Intent intent = new Intent();
                intent.putExtra(ContantParmer.DATA, (Serializable) shootingAdapter.getChoseData(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // 笔记的监听事件
        noteAdapter = new HomeNoteListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int type, int position) {
                NearbyImageBean data = noteAdapter.getChoseData(position);
                startHomePreviewService(data, type);
            }

            @Override
            public void onChoseListener(int position) {
                // A tap less than 500 ms after the previous tap is ignored, and the stamp is
                // refreshed even then, so a rapid burst keeps being dropped until there is a 500
                // ms gap. Example: taps at 0, 300 and 700 ms play only the first, because 300−0
                // and 700−300 are both below 500.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                // Saved before startPlay so that the voiceTotalLength callback highlights this row
                // once playback begins.
                playPos = position;
                // The note's voice path is appended to a fixed prefix to form the address handed
                // to the player.
                String voicePPath = "http://cdn.app.example/imageUploadPath" + noteAdapter.getChoseData(position).getVoicePath();
                voiceManager.startPlay(voicePPath);
            }

            @Override
            public void onAddItemListener(int position) {
                NearbyImageBean choseData = noteAdapter.getChoseData(position);
                // A position with no item opens nothing.
                if (choseData == null) return;
                Intent intent = new Intent(activity, NoteEditServiceActivity.class);
                intent.putExtra(ContantParmer.DATA, choseData);
                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }
        });

        // 商家
        shopAdapter = new ShopListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                ShopBean choseData = shopAdapter.getChoseData(position);
                choseData.setId(choseData.getShopkeeperId());
                startActivity(new Intent(activity, ShopActivity.class)
                        .putExtra(ContantParmer.DATA,choseData));
            }
        });

        travelAdapter = new HomeTravelListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                NearbyImageBean choseData = travelAdapter.getChoseData(position);
                startActivity(new Intent(activity, TravelDetailsMainActivity.class)
                        .putExtra(ContantParmer.DATA,choseData));
            }
        });

        // Opens on the picture tab; getData may then move to another tab when lists are empty.
        showLay(1);
        // Assigns voiceManager, which onChoseListener dereferences, so it has to run before any
        // note can be tapped.
        initVoice();
    }

    @Override
    protected void getData() {
        if (bean == null) return;
        List<NearbyImageBean> nearPic = bean.getNearPic();
        List<NearbyImageBean> footprintNotes = bean.getFootprintNotes();
        List<ShopBean> shopBeans = bean.getShopBeans();
        List<NearbyImageBean> nearShootingLoc = bean.getNearShootingLoc();
        List<NearbyImageBean> travelList = bean.getTravelList();

        // Later showLay calls override earlier ones. Example: pictures empty, notes present → tab
        // 2. Pictures and notes empty, shops present → tab 3. All three empty → 2, then 3, then 4,
        // which ends on shooting places.
        if (ToolUtils.isList(nearPic)) {
            ToolUtils.distanceSorts(nearPic);
        } else {
            showLay(2);
        }
        if (!ToolUtils.isList(footprintNotes) && !ToolUtils.isList(nearPic)) {
            showLay(3);
        }

        if (ToolUtils.isList(shopBeans)) {
            ToolUtils.distanceShopSort(shopBeans);
        } else {
           if (!ToolUtils.isList(nearPic)&&!ToolUtils.isList(footprintNotes)){
               showLay(4);
           }
        }
        if (ToolUtils.isList(nearShootingLoc)) {
            ToolUtils.distanceSort(nearShootingLoc);
        }
        // Every adapter is refilled on each call, including reruns from handleEvent, whatever tab
        // is showing.
        imageAdapter.setData(nearPic);
        noteAdapter.setData(footprintNotes);
        shopAdapter.setData(shopBeans);
        shootingAdapter.setData(nearShootingLoc);
        travelAdapter.setData(travelList);
    }

    /**
     * 事件处理
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<HomeNearbyImageBean> event) {
        // Only EventCode.E is acted on and other codes are ignored. The new bean replaces the old
        // one, and getData reruns, which can also switch tabs.
        switch (event.getCode()) {
            case EventCode.E:
                bean = event.getData();
                getData();
                break;
        }
    }

    @Override
    protected void onViewClick(View v) {
        // Tabs map left→1, mid→2, mid1→3, mid2→4, right→5.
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
        // A repeat call for the tab already shown changes nothing and does not reattach its
        // adapter. Values outside 1 to 5 still overwrite mType but leave the labels and adapter as
        // they were.
        if (mType == type) return;
        mType = type;
        if (type == 1) {
            tv_search_left.setSelected(true);
            tv_search_mid.setSelected(false);
            tv_search_mid1.setSelected(false);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(false);
            recycle.setAdapter(imageAdapter);
        } else if (type == 2) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(true);
            tv_search_mid1.setSelected(false);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(false);
            recycle.setAdapter(noteAdapter);
        } else if (type == 3) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_mid1.setSelected(true);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(false);
            recycle.setAdapter(shopAdapter);
        }else if (type==4){
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_mid1.setSelected(false);
            tv_search_mid2.setSelected(true);
            tv_search_right.setSelected(false);
            recycle.setAdapter(shootingAdapter);
        }else if (type==5){
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_mid1.setSelected(false);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(true);
            recycle.setAdapter(travelAdapter);
        }
    }

    /**
     * 初始化语音播放
     */
    private void initVoice() {
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long totalCmLength, String voicePath) {
                Log.e("播放开始1", totalCmLength + " - " + voicePath);
                // A row is marked only once the clip length is reported, using the position saved
                // in onChoseListener.
                noteAdapter.setPlay(playPos);
            }

            @Override
            public void playDoing(long playTime, String voicePath) {
                Log.e("播放开始2", playTime + " - " + voicePath);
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
                // -1 clears the playing mark from every row.
                noteAdapter.setPlay(-1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startLocation in initView.
        AliMapLocation.getSingleton().stopLocation();
    }
}
