/*
 * Lists shops, shooting places and travel entries taken from a HomeNearbyImageBean in the starting
 * Intent, switching one RecyclerView among five adapters as tab TextViews are clicked. getData
 * fills only the shop, shooting and travel adapters, so the picture and note tabs show adapters
 * this class never gives data. initView builds the adapters and the voice callbacks without
 * choosing a tab. getData sorts the lists, opens the first tab that has content and fills the
 * adapters, and handleEvent reruns it with a new bean. Picking a shooting place returns it as the
 * activity result, and location updates run from initView until onDestroy.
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
 * 历程周边图片列表
 */
@BaseActivity.BindEventBus
public class TripNearbyListActivity extends BaseMVPActivity {

    /**
     * The five tab labels; for tabs 1 to 5, showLay leaves exactly one of them selected. Unlike
     * the map list screen, all five stay visible.
     */
    private TextView tv_search_left, tv_search_mid,  tv_search_mid2, tv_search_right,tv_search_mid1;
    private RecyclerView recycle;
    private NearbyAdapter imageAdapter;
    private HomeNoteListsAdapter noteAdapter;
    private ShopListAdapter shopAdapter;
    /**
     * Tab currently shown, 1 to 5; it is 0 until getData or a click calls showLay, so the first
     * such call is never skipped.
     */
    private int mType;
    private NearbyShootingAdapter shootingAdapter;
    /**
     * Null when the Intent has no DATA extra; getData then returns early and an event must supply
     * the bean.
     */
    private HomeNearbyImageBean bean;
    private VoiceManager voiceManager;
    /**
     * Note row whose clip was last started; voiceTotalLength marks it as playing.
     */
    private int playPos;
    /**
     * Time of the last voice tap in milliseconds, used to drop taps less than 500 ms after it.
     */
    private long platTime;
    private HomeTravelListAdapter travelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_nearby_pic_list;
    }

    @Override
    protected void initView() {
        // Started here and stopped in onDestroy.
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
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        imageAdapter = new NearbyAdapter(activity, new OnAdapterClickListenerImpl());
        // Choosing a shooting place finishes this screen and returns the item under
        // ContantParmer.DATA to the screen that started it for a result.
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
                // A tap less than 500 ms after the previous one is ignored, and the stamp still
                // moves forward, so a fast series is dropped until a 500 ms pause. Example: taps
                // at 0, 400 and 800 ms play only the first, since both gaps are 400.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                // Saved before startPlay so the length callback marks this row.
                playPos = position;
                // The note's voice path is appended to a fixed prefix to form the address handed
                // to the player.
                String voicePPath = "http://cdn.app.example/imageUploadPath" + noteAdapter.getChoseData(position).getVoicePath();
                voiceManager.startPlay(voicePPath);
            }

            @Override
            public void onAddItemListener(int position) {
                NearbyImageBean choseData = noteAdapter.getChoseData(position);
                // Nothing opens when the position has no item.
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

        // No tab is chosen here; getData selects one. If bean is null, the list has no adapter
        // until a tab is clicked.
        initVoice();
    }

    @Override
    protected void getData() {
        if (bean == null) return;
        List<ShopBean> shopBeans = bean.getShopBeans();
        List<NearbyImageBean> nearShootingLoc = bean.getNearShootingLoc();
        List<NearbyImageBean> travelList = bean.getTravelList();

        if (ToolUtils.isList(shopBeans)) {
            ToolUtils.distanceShopSort(shopBeans);
        }
        if (ToolUtils.isList(nearShootingLoc)) {
            ToolUtils.distanceSort(nearShootingLoc);
        }
        // Tab priority: shooting places if any, else shops, else travel. Example: no shooting
        // places and two shops → tab 3. With all three lists empty, the travel tab is still
        // opened.
        if (ToolUtils.isList(nearShootingLoc)){
            showLay(4);
        }else if (ToolUtils.isList(shopBeans)){
            showLay(3);
        }else {
            showLay(5);
        }
        // These three adapters are refilled on every call, including reruns from handleEvent.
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
        // Only EventCode.E is acted on. The bean is replaced and getData reruns, which may move to
        // a different tab.
        switch (event.getCode()) {
            case EventCode.E:
                bean = event.getData();
                getData();
                break;
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Tabs map left→1, mid→2, mid1→3, mid2→4, right→5.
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
        // A call for the tab already shown does nothing. Values outside 1 to 5 still overwrite
        // mType without changing the labels or the adapter.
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
                // Rows are marked only once the clip length is reported, using the position saved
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
                // -1 clears the playing mark.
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
