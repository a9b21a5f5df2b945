/*
 * Shows one of four lists (nearby images, notes, shooting locations and travel routes) in a single
 * RecyclerView, picked by the TYPE extra from the home screen and switched later by four bottom
 * tabs. initView builds all five adapters and then calls showLay, which swaps the layout manager
 * and adapter on the shared RecyclerView. getData fills every adapter from the HomeNearbyImageBean
 * taken from the intent or replaced by an EventBus event, so it depends on the adapters already
 * existing. Item taps open detail or edit screens, and note voice taps play audio through
 * VoiceManager, whose callbacks mark the playing row.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.HomeNearbyAdapter;
import com.garvonor.wheretogo.ui.adapter.HomeNoteListsAdapter;
import com.garvonor.wheretogo.ui.adapter.HomeTravelListAdapter;
import com.garvonor.wheretogo.ui.adapter.NearbyShootAdapter;
import com.garvonor.wheretogo.ui.adapter.NearbyShootingAdapter;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页四个icon分别进入的界面
 * 包括 图片列表、笔记列表、导航数列表、拍摄地列表
 * <p>
 * 接收首页的四个标记，展示对应的界面
 */
@BaseActivity.BindEventBus
public class HomeListActivity extends BaseMVPActivity {

    private TextView tv_search_left, tv_search_mid, tv_search_mid2, tv_search_right;
    /**
     * Tab currently shown by showLay, from 1 to 4; it starts at 0, so the first showLay call
     * always applies its layout.
     */
    private int mType;
    /**
     * Source of every list; it may be null, and then getData leaves all adapters unfilled.
     */
    private HomeNearbyImageBean bean;
    private HomeNearbyAdapter imageAdapter;  //图片列表
    private NearbyShootAdapter picAdapter;  //图片 3 列
    private NearbyShootingAdapter shootingAdapter;  //拍摄地列表
    private HomeTravelListAdapter travelAdapter;    //导航数列表
    private HomeNoteListsAdapter noteAdapter;   //笔记列表
    private RecyclerView recycle;


    /**
     * Entry tab sent by the home screen: 1 images, 2 shooting locations, 3 notes, 4 travel routes;
     * showLay numbers notes 2 and shooting locations 3, so the switch below maps between the two.
     */
    private int selectType_child = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_list;
    }

    @Override
    protected void initView() {
        // Location updates begin here and are stopped in onDestroy.
        AliMapLocation.getSingleton().startLocation();
        findTopBar();
        setTopTitle("列表");

        bean = (HomeNearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // A missing TYPE extra falls back to 1, the image list.
        selectType_child = getIntent().getIntExtra(ContantParmer.TYPE, 1);

        //初始化底部
        tv_search_left = findViewById(R.id.tv_search_left);
        tv_search_mid = findViewById(R.id.tv_search_mid);
        tv_search_mid2 = findViewById(R.id.tv_search_mid2);
        tv_search_right = findViewById(R.id.tv_search_right);
        tv_search_left.setOnClickListener(this);
        tv_search_mid.setOnClickListener(this);
        tv_search_mid2.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);


        RadioGroup group=findViewById(R.id.radio_pic);
        // Toggles the same nearby images between a one-column list and a three-column grid; the
        // lambda reads recycle when it runs, so the assignment a few lines below is in place
        // before any check change arrives.
        group.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i){
                case R.id.rb_one:
                    recycle.setLayoutManager(new LinearLayoutManager(activity));
                    recycle.setAdapter(imageAdapter);
                    break;

                case R.id.rb_the:
                    recycle.setLayoutManager(new GridLayoutManager(activity,3));
                    recycle.setAdapter(picAdapter);
                    break;
            }
        });

        //列表
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        //附近图片的Adapter
        imageAdapter = new HomeNearbyAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {  //跳详情--大图id界面
                // Passes the adapter's whole list plus the tapped position so the big picture
                // screen can open at that image.
                List<NearbyImageBean> list = imageAdapter.getData();
                //获取这样的图片集合 跳转添加浏览足迹
                BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList(list), pos);
            }
        });

        //附近图片3图片的Adapter
        picAdapter = new NearbyShootAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {  //跳详情--大图id界面
                List<NearbyImageBean> list = picAdapter.getData();
                //获取这样的图片集合 跳转添加浏览足迹
                BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList(list), pos);
            }
        });

        //附近拍摄地的Adapter
        shootingAdapter = new NearbyShootingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) { //跳详情
                // The cast is needed because putExtra only accepts the item as a Serializable
                // here.
                startActivity(new Intent(activity, NearbyShootActivity.class).putExtra(ContantParmer.DATA, (Serializable) shootingAdapter.getChoseData(pos)));
            }
        });
        //附近笔记列表的Adapter
        noteAdapter = new HomeNoteListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int type, int pos) { //点击视频的播放按钮
                NearbyImageBean nearbyImageBean = noteAdapter.getChoseData(pos);
                startHomePreviewService(nearbyImageBean, type);


            }

            @Override
            public void onChoseListener(int pos) { //播放语音
                // Debounce: a tap within 500 ms of the last one is ignored, and the stamp is still
                // refreshed, so taps at 0, 300 and 700 ms play only once, since 300 and then 400
                // ms gaps are both under 500.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                // Stored before playback starts so the voiceTotalLength callback can mark this row
                // as playing.
                playPos = pos;
                NearbyImageBean nearbyImageBean = noteAdapter.getChoseData(pos);
                // The bean's voice path is appended to a fixed host prefix to form the playback
                // URL.
                voiceManager.startPlay("http://cdn.media-host.example/imageUploadPath" + nearbyImageBean.getVoicePath());
            }

            @Override
            public void onAddItemListener(int pos) {    //编辑足迹笔记
                NearbyImageBean nearbyImageBean = noteAdapter.getChoseData(pos);
                // Skips the editor when the adapter returns no item for this position.
                if (nearbyImageBean == null) return;
                Intent intent = new Intent(activity, NoteEditServiceActivity.class);
                intent.putExtra(ContantParmer.DATA, nearbyImageBean);
                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }
        });

        //导航列表的Adapter
        travelAdapter = new HomeTravelListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) { //跳详情
                NearbyImageBean nearbyImageBean = travelAdapter.getChoseData(pos);
                startActivity(new Intent(activity, TravelDetailsMainActivity.class).putExtra(ContantParmer.DATA, nearbyImageBean));
            }
        });


        // Maps the entry type onto showLay numbers; cases 2 and 3 swap. Any other value sets no
        // adapter and keeps the generic title.
        switch (selectType_child) {
            case 1:
                group.setVisibility(View.VISIBLE);
                setTopTitle("图片列表");
                showLay(1);
                break;

            case 2:
                setTopTitle("拍摄地列表");
                showLay(3);
                break;

            case 3:
                setTopTitle("笔记列表");
                showLay(2);
                break;

            case 4:
                setTopTitle("导航数列表");
                showLay(4);
                break;
        }

        //如果首页有筛选标题，那就用筛选标题
        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
            setTopTitle(bean.getName());
        }

        initVoice();
    }

    @Override
    protected void getData() {
        // Without a bean the adapters keep whatever they already hold.
        if (bean == null) return;
        List<NearbyImageBean> nearPic = bean.getNearPic();  //附近图片
        List<NearbyImageBean> footprintNotes = bean.getFootprintNotes();    //附近足迹
        List<NearbyImageBean> nearShootingLoc = bean.getNearShootingLoc();  //拍摄地
        List<NearbyImageBean> travelList = bean.getTravelList();  //导航列表

        // Return values are not kept, so each sort takes effect only through the list passed in.
        // Images and locations are ordered by distance, notes by time, and travel routes stay in
        // their received order.
        if (ToolUtils.isList(nearPic))
            ToolUtils.distanceSortDecode(nearPic);  //进行排序
        if (ToolUtils.isList(footprintNotes))
            ToolUtils.homeNoteTimeSort(footprintNotes);  //进行排序
        if (ToolUtils.isList(nearShootingLoc))
            ToolUtils.distanceSort(nearShootingLoc);  //进行排序

        // Both image adapters get the same list object, so the list and grid views show identical
        // items.
        imageAdapter.setData(nearPic);
        picAdapter.setData(nearPic);
        noteAdapter.setData(footprintNotes);
        shootingAdapter.setData(nearShootingLoc);
        travelAdapter.setData(travelList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<HomeNearbyImageBean> event) {
        // Only events with code E replace the bean and reload the lists; all other codes are
        // ignored.
        if (event.getCode() == EventCode.E) {
            bean = event.getData();
            getData();
        }

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);

        // Each bottom tab maps directly onto a showLay number, unlike the entry type mapping in
        // initView.
        switch (v.getId()) {
            case R.id.tv_search_left:
                showLay(1); //显示图片
                break;

            case R.id.tv_search_mid:
                showLay(2); //显示笔记
                break;

            case R.id.tv_search_mid2:
                showLay(3); //显示拍摄地
                break;

            case R.id.tv_search_right:
                showLay(4); //显示导航数
                break;

        }
    }


    /**
     * 自己定义 显示不同的布局
     *
     * @param type
     */
    private void showLay(int type) {
        // Tapping the current tab again does nothing, so its adapter and scroll position are not
        // reset.
        if (mType == type) return;

        mType = type;
        // Every tab starts from a one-column layout; only the image tab may replace it with a
        // grid.
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        if (type == 1) { //图片列表
            tv_search_left.setSelected(true);
            tv_search_mid.setSelected(false);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(false);
            // Reading the radio selection means that returning to images restores whichever of the
            // one or three column views was last chosen.
            RadioGroup group = findViewById(R.id.radio_pic);
            if (group.getCheckedRadioButtonId() == R.id.rb_the) {
                recycle.setLayoutManager(new GridLayoutManager(activity, 3));
                recycle.setAdapter(picAdapter);
            } else {
                recycle.setAdapter(imageAdapter);
            }
        } else if (type == 2) { //笔记列表
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(true);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(false);
            recycle.setAdapter(noteAdapter);
        } else if (type == 3) { //拍摄地列表
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_mid2.setSelected(true);
            tv_search_right.setSelected(false);
            recycle.setAdapter(shootingAdapter);
        } else if (type == 4) { //导航数列表
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_mid2.setSelected(false);
            tv_search_right.setSelected(true);
            recycle.setAdapter(travelAdapter);
        }
    }

    /*
    播放语音
     */

    private long platTime;
    private VoiceManager voiceManager;
    /**
     * Row whose voice clip was last requested; the playback callbacks use it to mark that row.
     */
    private int playPos;

    private void initVoice() {
        // Fetches the shared VoiceManager and installs this screen's callback, which drives the
        // note adapter's playing marker.
        voiceManager = VoiceManager.getInstance(activity);
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long duration, String time) {
                Log.e("播放开始1", duration + " - " + time);
                // Marks the requested row as playing once the clip's total length is known.
                noteAdapter.setPlay(playPos);
            }

            @Override
            public void playStart() {
            }

            @Override
            public void playDoing(long currentPosition, String time) {
                Log.e("播放开始2", currentPosition + " - " + time);
            }

            @Override
            public void playFinish() {
                Log.e("播放结束", "播放结束");
                // Clears the playing marker with -1 when playback ends.
                noteAdapter.setPlay(-1);
            }

            @Override
            public void playPause() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the location updates started in initView.
        AliMapLocation.getSingleton().stopLocation();
    }
}
