/*
 * Shows a place's pictures in a three-column grid, plus its notes and travel routes, behind four
 * tabs over the base list's RecyclerView. Pictures come from the presenter, requested with the
 * bean's id and a webSelectPic flag that tabs 1 and 2 set to 1 and 0; the reply arrives in
 * showPicThreeApp. Notes and routes come straight from the HomeNearbyImageBean in the intent.
 * getAdapter builds all three adapters, and initView needs bean set before showLay(1) sends the
 * first request. An EventBus event can replace the bean and reload everything.
 */
package com.garvonor.wheretogo.ui.trip;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.NoteEditServiceActivity;
import com.garvonor.wheretogo.ui.adapter.HomeNoteListsAdapter;
import com.garvonor.wheretogo.ui.adapter.HomeTravelListAdapter;
import com.garvonor.wheretogo.ui.adapter.NearbyShootAdapter;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.VoiceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class TripShootingPicListActivity extends BaseListActivity {

    /**
     * Also creates the notes and route adapters, so it must run before showLay, getData or the
     * voice callbacks touch them. Only the picture adapter is returned to the base class.
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        picAdapter = new NearbyShootAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                NearbyImageBean lists = picAdapter.getChoseData(pos);

                // The viewer gets the adapter's whole list, converted by BigPicIdActivity.toList,
                // and opens at the tapped position.
                BigPicIdActivity.startMyPicActivity(activity,
                        BigPicIdActivity.toList(picAdapter.getData()), pos);
            }

        });

        noteAdapter = new HomeNoteListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int type, int position) {
                NearbyImageBean choseData = noteAdapter.getChoseData(position);
                // The reported type goes unchanged to startHomePreviewService together with the
                // chosen note.
                startHomePreviewService(choseData, type);

            }

            @Override
            public void onChoseListener(int pos) {
                // ignore taps within 500 ms of the previous one
                if (System.currentTimeMillis() - platTime < 500) {
                    // Resetting the time on an ignored tap means a burst of taps under 500 ms
                    // apart plays only once, at its first tap.
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                // Set before startPlay, because voiceTotalLength reads it to mark the playing row.
                playPos = pos;
                voiceManager.startPlay("http://cdn.example/imageUploadPath" + noteAdapter.getChoseData(pos).getVoicePath());
            }

            @Override
            public void onAddItemListener(int position) {
                NearbyImageBean lists = noteAdapter.getChoseData(position);
                // When the position holds no item, there is nothing to edit and no screen opens.
                if (lists == null) {
                    return;
                }
                Intent intent = new Intent(activity, NoteEditServiceActivity.class);
                intent.putExtra(ContantParmer.DATA, lists);
                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }
        });

        travelAdapter=new HomeTravelListAdapter(activity, new OnAdapterClickListenerImpl(){

            @Override
            public void onItemClickListener(View view, int position) {
                // Tapping a route opens its details screen with the chosen bean.
                NearbyImageBean lists = travelAdapter.getChoseData(position);
                startActivity(new Intent(activity, TravelDetailsMainActivity.class).putExtra(ContantParmer.DATA,
                        lists));
            }
        });


        return picAdapter;
    }


    private HomeNearbyImageBean bean;
    private int mType;
    private TextView tv_search_pic, tv_search_pic1, tv_search_mid, tv_search_right;
    private HomeTravelListAdapter travelAdapter;
    private HomeNoteListsAdapter noteAdapter;
    private NearbyShootAdapter picAdapter;
    /**
     * Sent as the webSelectPic request parameter. Tab 1 sets it to 1 and tab 2 to 0; the other
     * tabs leave the last value.
     */
    private int webSelectPic = 1;

    @Override
    protected void initView() {

        AliMapLocation.getSingleton().startLocation();
        findTopBar();
        findRefresh();
        setNoRefresh(2);
        // bean must be set before the showLay(1) below, since that call sends a request built from
        // bean.getId().
        bean = (HomeNearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        setTopTitle(bean.getName());

        tv_search_pic = findViewById(R.id.tv_search_pic);
        tv_search_pic1 = findViewById(R.id.tv_search_pic1);
        tv_search_mid = findViewById(R.id.tv_search_mid);
        tv_search_right = findViewById(R.id.tv_search_right);

        tv_search_pic.setOnClickListener(this);
        tv_search_pic1.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        tv_search_mid.setOnClickListener(this);
        // mType starts at 0, so this always runs tab 1's branch and sends the first picture
        // request.
        showLay(1);
        initVoice();


    }

    @Override
    protected void getData() {


        if (bean == null) {
            return;
        }
        // Requests the pictures again with the current webSelectPic, while notes and routes are
        // refilled from the bean without a request.
        getList();

        List<NearbyImageBean> footprintNotes = bean.getFootprintNotes();
        List<NearbyImageBean> travelList = bean.getTravelList();

        noteAdapter.setData(footprintNotes);
        travelAdapter.setData(travelList);
    }

    @Override
    protected void getList() {
        // The request carries the bean's id and webSelectPic; the reply comes back through
        // showPicThreeApp.
        Map<String, Object> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("webSelectPic", webSelectPic);
        mPresenter.showPicThreeApp(map);

    }

    /**
     * Cleared after the first picture reply, so the fallback to tab 2 below happens at most once,
     * and only while tab 1 is still shown.
     */
    private boolean first=true;

    @Override
    public void showPicThreeApp(BaseModel<List<NearbyImageBean>> listBaseModel) {
        List<NearbyImageBean> data = listBaseModel.getData();
        // The grid is filled with the reply even when it is empty, and setGone gets true for an
        // empty or missing list.
        picAdapter.setData(data);
        setGone(!ToolUtils.isList(data));
        // An empty tab-1 reply switches to tab 2, which sets webSelectPic to 0 and requests again.
        // Example: tab 1 returns no pictures, then showLay(2) sends a second request with
        // webSelectPic 0, and its reply finds first false, so no further switch happens.
        if (!ToolUtils.isList(data)&&first&&mType==1) {
            showLay(2);
        }
        first=false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<HomeNearbyImageBean> event) {
        // Handled only for code EventCode.E. The new bean feeds getData, which also resends the
        // picture request.
        if (event.getCode() == EventCode.E) {
            bean = event.getData();
            getData();
        }

    }

    @Override
    protected void onViewClick(View v) {
        // super runs for every click before the tab switch.
        super.onViewClick(v);
        // pic and pic1 open the two picture tabs, mid opens notes (tab 3) and right opens routes
        // (tab 4).
        switch (v.getId()) {

            case R.id.tv_search_mid:
                showLay(3);
                break;
            case R.id.tv_search_pic:
                showLay(1);
                break;
            case R.id.tv_search_pic1:
                showLay(2);
                break;

            case R.id.tv_search_right:
                showLay(4);
                break;
        }
    }

    private void showLay(int type) {
        // Reselecting the current tab is ignored, so tabs 1 and 2 send no repeat request.
        if (mType == type) {
            return;
        }
        mType = type;
        if (mType == 1) {
            webSelectPic = 1;
            getList();
            tv_search_pic.setSelected(true);
            tv_search_pic1.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(false);
            // The layout manager is swapped along with the adapter: a three-column grid for
            // pictures and a linear list for notes and routes.
            recycle.setLayoutManager(new GridLayoutManager(activity, 3));
            recycle.setAdapter(picAdapter);
        } else if (mType == 2) {
            webSelectPic = 0;
            // Tabs 1 and 2 share picAdapter and differ only in the flag. The grid keeps the
            // previous pictures until the new reply replaces them.
            getList();
            tv_search_pic.setSelected(false);
            tv_search_pic1.setSelected(true);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(false);
            recycle.setLayoutManager(new GridLayoutManager(activity, 3));
            recycle.setAdapter(picAdapter);
        } else if (mType == 3) {
            tv_search_pic.setSelected(false);
            tv_search_pic1.setSelected(false);
            tv_search_mid.setSelected(true);
            tv_search_right.setSelected(false);
            recycle.setLayoutManager(new LinearLayoutManager(activity));
            recycle.setAdapter(noteAdapter);
        } else if (mType == 4) {
            tv_search_pic.setSelected(false);
            tv_search_pic1.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(true);
            recycle.setLayoutManager(new LinearLayoutManager(activity));
            recycle.setAdapter(travelAdapter);
        }
    }


    private VoiceManager voiceManager;
    private int playPos;

    /**
     * As on the other list screens, voiceTotalLength marks playPos as playing in the notes list
     * and playFinish clears the mark with -1; the other callbacks only log or do nothing.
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
     * Last note tap time in ms. It is 0 at start, so the first tap always plays.
     */
    private long platTime;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the startLocation call in initView.
        AliMapLocation.getSingleton().stopLocation();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three columns, matching the grid that showLay sets for the picture tabs.
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_shooting_pic_list;
    }


}
