/*
 * Lists pictures, footprint notes, shops, shooting locations and travel entries taken from the
 * HomeNearbyImageBean in the launching intent, all in one RecyclerView whose adapter showLay swaps
 * by tab number 1 to 5. initView builds every adapter and selects tab 1. getData then sorts the
 * lists by distance, falls back to another tab when the leading lists are empty, and fills the
 * adapters; an EventBus event with code E replaces the bean and runs getData again. Tapping a
 * shooting location returns it to the caller as the result, while note rows play voice clips
 * through a shared VoiceManager. Location updates start in initView and stop in onDestroy.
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
public class TripList3Activity extends BaseMVPActivity {

    private RecyclerView recycle;
    private TextView tv_search_left, tv_search_mid1;
    /**
     * Current tab number. It starts at 0, so the first showLay(1) is not skipped by the equality
     * check.
     */
    private int mType;
    private NearbyAdapter imageAdapter;
    private HomeNoteListsAdapter noteAdapter;
    private ShopListAdapter shopAdapter;
    private HomeNearbyImageBean bean;
    private NearbyShootingAdapter shootingAdapter;
    private HomeTravelListAdapter travelAdapter;
    /**
     * Time of the last play tap in milliseconds, used by the 500 ms debounce in onChoseListener.
     */
    private long platTime;
    private VoiceManager voiceManager;
    /**
     * Row whose clip was last requested; the voice callbacks mark it as playing once the clip
     * length arrives.
     */
    private int playPos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_pic_list3;
    }

    @Override
    protected void initView() {
        AliMapLocation.getSingleton().startLocation();
        findTopBar();
        setTopTitle("图片、笔记与拍摄地列表");
        // Null when the intent carries no such extra, in which case getData does nothing.
        bean = (HomeNearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_mid1 = findViewById(R.id.tv_search_mid1);
        tv_search_left.setOnClickListener(this);
        tv_search_mid1.setOnClickListener(this);

        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        imageAdapter = new NearbyAdapter(activity, new OnAdapterClickListenerImpl());
        shootingAdapter = new NearbyShootingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent();
                // RESULT_OK with the chosen shooting bean hands the pick back to the screen that
                // opened this one, and finish closes this screen.
                intent.putExtra(ContantParmer.DATA, (Serializable) shootingAdapter.getChoseData(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        noteAdapter = new HomeNoteListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int type, int position) {
                NearbyImageBean bean = noteAdapter.getChoseData(position);
                startHomePreviewService(bean, type);
            }

            @Override
            public void onChoseListener(int position) {
                // A tap within 500 ms of the previous one is ignored but still moves the
                // timestamp. Taps at 0, 300 and 700 ms therefore play only the first, since 300 -
                // 0 and 700 - 300 are both under 500.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                // Saved before playback starts so that voiceTotalLength highlights this row.
                playPos = position;
                // The clip address is a fixed prefix joined with the note's voice path.
                voiceManager.startPlay("http://cdn.media.example/imageUploadPath" +
                        noteAdapter.getChoseData(position).getVoicePath());
            }

            @Override
            public void onAddItemListener(int position) {
                NearbyImageBean bean = noteAdapter.getChoseData(position);
                // No edit screen opens when the row has no bean.
                if (bean == null) return;
                Intent intent = new Intent(activity, NoteEditServiceActivity.class);
                intent.putExtra(ContantParmer.DATA, bean);
                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }
        });
        shopAdapter = new ShopListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                ShopBean shopBean = shopAdapter.getChoseData(position);
                // The shop screen receives the shopkeeper id in the id field, which overwrites the
                // shop bean's own id.
                shopBean.setId(shopBean.getShopkeeperId());
                startActivity(new Intent(activity, ShopActivity.class).
                        putExtra(ContantParmer.DATA, shopBean));
            }
        });
        travelAdapter = new HomeTravelListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                NearbyImageBean bean = travelAdapter.getChoseData(position);
                startActivity(new Intent(activity, TravelDetailsMainActivity.class).
                        putExtra(ContantParmer.DATA, bean));
            }
        });
        // Tab 1 is selected before any data arrives; getData may move to another tab.
        showLay(1);
        // Must run before any note tap, because onChoseListener calls voiceManager directly.
        initVoice();
    }

    @Override
    protected void getData() {
        // Without a bean, the adapters keep whatever they already held.
        if (bean == null) return;
        List<NearbyImageBean> picList = bean.getNearPic();
        List<NearbyImageBean> footprintNotes = bean.getFootprintNotes();
        List<ShopBean> shopList = bean.getShopBeans();
        List<NearbyImageBean> shootingList = bean.getNearShootingLoc();
        List<NearbyImageBean> travelList = bean.getTravelList();

        // Fallback chain: no pictures selects tab 2 (notes); no pictures and no notes then selects
        // tab 3 (shops); no pictures, notes or shops selects tab 4 (shooting). Tab 5 is never
        // chosen here. When pictures exist, the current tab is left as it is, so a refresh through
        // handleEvent does not switch back to tab 1.
        if (ToolUtils.isList(picList)) {
            ToolUtils.distanceSorts(picList);
        } else {
            showLay(2);
        }
        if (!ToolUtils.isList(footprintNotes) && !ToolUtils.isList(picList)) {
            showLay(3);
        }
        if (ToolUtils.isList(shopList)) {
            ToolUtils.distanceShopSort(shopList);
        } else if (!ToolUtils.isList(picList) && !ToolUtils.isList(footprintNotes)) {
            showLay(4);
        }

        // Only non-empty lists are sorted, and each list kind uses its own distance sort helper;
        // the travel list is passed on unsorted.
        if (ToolUtils.isList(shootingList)) {
            ToolUtils.distanceSort(shootingList);
        }

        // Each adapter gets whatever list the bean returned, empty or not, so a new bean replaces
        // all five lists.
        imageAdapter.setData(picList);
        noteAdapter.setData(footprintNotes);
        shopAdapter.setData(shopList);
        shootingAdapter.setData(shootingList);
        travelAdapter.setData(travelList);
    }

    /**
     * Runs on the main thread because it touches adapters and views. Only code E is handled; any
     * other code is ignored.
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
    protected void onViewClick(View v) {
        super.onViewClick(v);

        // The tab views map left to 1, mid to 2, mid1 to 3, mid2 to 4 and right to 5.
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

    /**
     * Does nothing when the tab is already shown. Only the left and mid1 views track selection:
     * left is selected for tab 1, mid1 for tab 3, and neither for tabs 2, 4 and 5.
     */
    private void showLay(int type) {
        if (mType == type) return;
        mType = type;
        if (type == 1) {
            tv_search_left.setSelected(true);
            tv_search_mid1.setSelected(false);
            recycle.setAdapter(imageAdapter);
        } else if (type == 2) {
            tv_search_left.setSelected(false);
            tv_search_mid1.setSelected(false);
            recycle.setAdapter(noteAdapter);
        } else if (type == 3) {
            tv_search_left.setSelected(false);
            tv_search_mid1.setSelected(true);
            recycle.setAdapter(shopAdapter);
        } else if (type == 4) {
            tv_search_left.setSelected(false);
            tv_search_mid1.setSelected(false);
            recycle.setAdapter(shootingAdapter);
        } else if (type == 5) {
            tv_search_left.setSelected(false);
            tv_search_mid1.setSelected(false);
            recycle.setAdapter(travelAdapter);
        }
    }

    private void initVoice() {
        // Shared instance whose listener drives the playing highlight in the note list.
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long voiceDuration, String mediaPath) {
                Log.e("播放开始1", voiceDuration + " - " + mediaPath);
                // Marks the row saved in playPos as playing once the clip length is known.
                noteAdapter.setPlay(playPos);
            }

            @Override
            public void playDoing(long time, String mediaPath) {
                Log.e("播放开始2", time + " - " + mediaPath);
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in initView.
        AliMapLocation.getSingleton().stopLocation();
    }
}
