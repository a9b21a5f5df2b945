/*
 * Shows one of five lists from a HomeNearbyImageBean in a single RecyclerView: images, notes,
 * shops, shooting places and travel logs, each picked by its own visible tab. The bean arrives as
 * the DATA intent extra or through an EventBus event. getData sorts some lists, may move to the
 * first of the image, note, shop or shooting tabs with data, and loads every adapter. Choosing a
 * shooting place ends the screen with that item as the result. Note taps start voice playback
 * whose callbacks highlight the row held in playPos, and location runs from initView until
 * onDestroy.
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

@BaseActivity.BindEventBus
public class TripListActivity extends BaseMVPActivity {

    /**
     * The five tab buttons, left to right, select showLay types 1 to 5: images, notes, shops,
     * shooting places and travel logs.
     */
    private TextView tv_search_left, tv_search_mid, tv_search_mid1, tv_search_mid2, tv_search_right;
    private RecyclerView recycle;
    private HomeNearbyImageBean bean;
    private NearbyAdapter imageAdapter;
    private HomeNoteListsAdapter noteAdapter;
    private ShopListAdapter shopAdapter;
    private NearbyShootingAdapter shootingAdapter;
    private HomeTravelListAdapter travelAdapter;
    /**
     * Active tab type; it begins at 0, so showLay(1) in initView is never skipped.
     */
    private int mType;

    /**
     * Location is started here and stopped in onDestroy through the same singleton.
     */
    @Override
    protected void initView() {
        //实例化定位
        AliMapLocation.getSingleton().startLocation();
        findTopBar();
        setTopTitle("图片、笔记与拍摄地列表");
        // Null without the extra; getData then returns early until an event sets a bean.
        bean = (HomeNearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_search_left = (TextView) findViewById(R.id.tv_search_left);
        tv_search_mid = (TextView) findViewById(R.id.tv_search_mid);
        tv_search_mid1 = (TextView) findViewById(R.id.tv_search_mid1);
        tv_search_mid2 = (TextView) findViewById(R.id.tv_search_mid2);
        tv_search_right = (TextView) findViewById(R.id.tv_search_right);
        tv_search_left.setOnClickListener(this);
        tv_search_mid2.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        tv_search_mid.setOnClickListener(this);
        tv_search_mid1.setOnClickListener(this);

        // All five tabs stay visible here.
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));

        // Image rows get a listener with no overrides.
        imageAdapter = new NearbyAdapter(activity, new OnAdapterClickListenerImpl());
        shootingAdapter = new NearbyShootingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Returns the chosen shooting place as RESULT_OK data and finishes; only a caller
                // that started this screen for a result receives it.
                Intent intent = new Intent();
                // Casting to Serializable picks the putExtra overload for serializable values.
                intent.putExtra(ContantParmer.DATA, (Serializable) shootingAdapter.getChoseData(position));
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        noteAdapter = new HomeNoteListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int type, int position) {
                NearbyImageBean choseData = noteAdapter.getChoseData(position);
                // Hands the note and the adapter's type value to the inherited
                // startHomePreviewService.
                startHomePreviewService(choseData, type);
            }

            @Override
            public void onChoseListener(int position) {
                // Taps within 500 ms of the previous tap are ignored and push the window forward.
                // With taps at 0, 300 and 700 ms, only the first plays, since the gaps are 300 and
                // 400 ms.
                if (System.currentTimeMillis() - platTime < 500) {//500ms后再发送
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();

                // playPos is read later by voiceTotalLength to mark this row as playing.
                playPos = position;
                // Builds the clip address from a fixed prefix and the note's voice path.
                voiceManager.startPlay("http://cdn.app.example/imageUploadPath" + noteAdapter.getChoseData(playPos).getVoicePath());

            }

            @Override
            public void onAddItemListener(int position) {
                NearbyImageBean imageBean = noteAdapter.getChoseData(position);
                // No note at that position means no editor is opened.
                if (imageBean == null) {
                    return;
                }
                Intent intent = new Intent(activity, NoteEditServiceActivity.class);
                intent.putExtra(ContantParmer.DATA, imageBean);//新增笔记的数据
                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }
        });


        shopAdapter = new ShopListAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View v, int position) {
                ShopBean bean = shopAdapter.getChoseData(position);
                // ShopActivity gets the shopkeeper id in the id field. The copy modifies the bean
                // object that getChoseData returned.
                bean.setId(bean.getShopkeeperId());
                startActivity(new Intent(activity, ShopActivity.class).putExtra(ContantParmer.DATA, bean));
            }
        });
        travelAdapter = new HomeTravelListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                startActivity(new Intent(activity, TravelDetailsMainActivity.class).putExtra(ContantParmer.DATA, travelAdapter.getChoseData(position)));
            }
        });

        // The image tab is shown first. initVoice follows the adapters because its callbacks use
        // noteAdapter.
        showLay(1);
        initVoice();

    }

    @Override
    protected void getData() {
        // With no bean yet, nothing is loaded and the adapters keep their contents.
        if (bean == null) {
            return;
        }


        List<NearbyImageBean> nearPic = bean.getNearPic();
        List<NearbyImageBean> footprintNotes = bean.getFootprintNotes();
        List<ShopBean> shopBeans = bean.getShopBeans();
        List<NearbyImageBean> nearShootingLoc = bean.getNearShootingLoc();
        List<NearbyImageBean> travelList = bean.getTravelList();

        // Fallback order: no images moves to notes, and no images and no notes moves to shops;
        // with shops also empty, shooting places are shown. For example, empty images and notes
        // with a shop list end on shops after showLay(2) and showLay(3). Travel logs are never
        // auto-selected, and a later event never returns to images on its own.
        if (ToolUtils.isList(nearPic)) {
            // The list sorted here is the same object given to imageAdapter, so an in-place sort
            // is what the list shows.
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
            if (!ToolUtils.isList(nearPic) && !ToolUtils.isList(footprintNotes)) {
                showLay(4);
            }
        }

        if (ToolUtils.isList(nearShootingLoc)) {
            ToolUtils.distanceSort(nearShootingLoc);
        }

        // Every adapter is refilled with the bean's lists, including ones isList rejected, no
        // matter which tab is showing.
        imageAdapter.setData(nearPic);
        noteAdapter.setData(footprintNotes);
        shopAdapter.setData(shopBeans);
        shootingAdapter.setData(nearShootingLoc);
        travelAdapter.setData(travelList);


    }

    /**
     * EventBus calls this on the main thread. Code E swaps in the new bean and reruns getData, and
     * any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<HomeNearbyImageBean> event) {
        switch (event.getCode()) {
            case EventCode.E:
                bean = event.getData();
                getData();
                break;
        }
    }

    @Override
    protected void onViewClick(View view) {
        // Base click handling runs before the tab switch.
        super.onViewClick(view);
        switch (view.getId()) {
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

    /**
     * A type equal to mType returns at once, keeping the attached adapter. Otherwise exactly one
     * tab is marked selected and its adapter is attached. A type outside 1 to 5 only changes
     * mType.
     */
    private void showLay(int type) {
        if (mType == type) {
            return;
        }
        mType = type;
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

    /**
     * Instance from VoiceManager.getInstance, set up by initVoice.
     */
    private VoiceManager voiceManager;
    /**
     * Note position last sent to playback, read by the playback callbacks.
     */
    private int playPos;

    /**
     * Playback callbacks drive the note highlight: voiceTotalLength marks playPos and playFinish
     * clears it with -1. The progress callback only logs, and start and pause do nothing.
     */
    private void initVoice() {
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void playStart() {
            }

            @Override
            public void voiceTotalLength(long duration, String totalTime) {
                Log.e("播放开始1", duration + " - " + totalTime);
                noteAdapter.setPlay(playPos);
            }

            @Override
            public void playDoing(long currentTime, String currentTimeStr) {
                Log.e("播放开始2", currentTime + " - " + currentTimeStr);


            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                noteAdapter.setPlay(-1);
            }

            @Override
            public void playPause() {

            }
        });
    }

    /**
     * Last note tap time in ms for the 500 ms filter. It starts at 0, so the first tap is
     * accepted.
     */
    private long platTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_pic_list;
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, location updates begun in initView are stopped.
        super.onDestroy();
        //停止定位
        AliMapLocation.getSingleton().stopLocation();
    }
}
