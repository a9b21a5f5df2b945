/*
 * Shows the user's tracks on a Huawei map, uploads locally saved tracks that have not been sent,
 * and lets the user share or pick routes. A view helper (MyTrackView) reports button presses
 * through a listener. The presenter answers each request through the overriding callbacks below.
 * Uploading is a loop: one stored track is sent, then its pictures, then upload() queries the
 * database again until nothing is left, and only then are the server tracks loaded. Progress
 * counters and the current track live in fields shared by these callbacks.
 */
package com.garvonor.wheretogo.ui.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.bean.TraceDetailsBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.MyLineSelectActivity;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class MyTrackFragment extends BaseMVPFragment {


    private MapControl mapControl;
    private HuaweiMap aMap;
    /**
     * The local track currently being uploaded; it is shared by savePhotographerTrace,
     * uploadTrackPic and uploadMemoryImageOne until its pictures finish.
     */
    private SaveLocationBean saveLocationBean;
    /**
     * Pictures of the track being uploaded, kept so each upload response can be matched back to
     * its entry by path.
     */
    private List<LocalMedia> picturesList;
    private List<TraceDetailsBean> serverTrack;
    /**
     * trackIndex and trackSum drive the "n/total" progress text while track details load;
     * trackPicNum and trackPicIndex count picture requests and responses.
     */
    private int trackIndex, traceId, trackSum, trackPicNum, trackPicIndex;
    /**
     * Request parameters for getAllTrack, cleared and refilled on every call; uploadTrackPic
     * builds its own map instead.
     */
    private Map<String, Object> map;
    private MyTrackView view;
    /**
     * Routes returned by MyLineSelectActivity; setSelect draws these when the view is in route
     * mode.
     */
    private List<NearbyImageBean> select;

    public static MyTrackFragment newInstance(Bundle bundle) {
        MyTrackFragment fragment = new MyTrackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_track;
    }


    @Override
    public void initViews() {

        map = new HashMap<>();
        view = new MyTrackView();
        // initMap must run after view is created, because mapReadyMine hands the map to view.
        initMap();
        view.init(activity, contView, new OnTravelListenerImpl<Object>() {

            @Override
            public void showShootingList() {
                // Request code 1002; the chosen routes come back in onActivityResult.
                startActivityForResult(new Intent(activity, MyLineSelectActivity.class), 1002);
            }

            @Override
            public void onIndex(int index) {
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    ToastUtils.showShort(activity, "没有手机信号无法读取轨迹…");
                    return;
                }
                // Both actions need a network, checked above. 102 loads server tracks with status
                // 1. 101 first uploads pending local tracks, then loads with status 0.
                switch (index) {
                    case 102:
                        getAllTrack(1);
                        break;
                    case 101:
                        upload();
                        break;
                }
            }
        });


    }

    @Override
    public void initData() {

    }

    private void getAllTrack(int status) {
        showLoading(true);
        map.clear();
        map.put("type", 1);
        map.put("status", status);
        if (TextUtils.isEmpty(view.getParameterStartTime()))
            map.put("page", 1);
        map.put("startTime", view.getParameterStartTime());
        map.put("stopTime", view.getParameterEndTime());
        // When view.tv_trackTime() is true, the tracks come from the picked routes in select
        // instead of a server query, and the parameters just put in map go unused. If no routes
        // were picked, setSelect does nothing, so the loading indicator is cleared here.
        if (view.tv_trackTime()) {
            setSelect();
            if (!ToolUtils.isList(select)) showLoading(false);
        } else {
            mPresenter.listTraceMapThreeNew(map);
        }
    }

    @Override
    public void listTraceMapThreeNew(BaseModel<List<TraceDetailsBean>> res) {
        view.showBaseInfoTrack(res.getData());
        showLoading(false);
        serverTrack = res.getData();
        if (ToolUtils.isList(serverTrack)) {
            // In all-tracks mode, details for every returned track are requested at once;
            // otherwise the user picks a single track in a dialog.
            if (view.isRadioAllTrack()) {
                trackIndex = 1;
                trackSum = serverTrack.size();
                showLocationProgress(true, "读取轨迹：" + trackIndex + "/" + trackSum);
                for (TraceDetailsBean bean : serverTrack) {
                    mPresenter.getTraceDetailsList(bean.getTraceId());
                }
            } else {
                butThePath();
            }
        } else {
            ToastUtils.showToastOne(activity, "对应检索条件，尚没有轨迹线…");
        }
    }

    private void butThePath() {
        PopUtils.newIntence().showLineDialog(activity, serverTrack, new OnSelectListenerImpl<TraceDetailsBean>() {

            @Override
            public void onConfig(TraceDetailsBean select) {
                // Picking one track resets the drawing and sets the progress to 1/1 before
                // requesting its details.
                view.initBuilder();
                trackIndex = 1;
                trackSum = 1;
                showLocationProgress(true, "读取轨迹：" + trackIndex + "/" + trackSum);
                traceId = select.getTraceId();
                mPresenter.getTraceDetailsList(select.getTraceId());
            }

        });
    }


    @Override
    public void getTraceDetailsList(BaseModel<List<NoteTrackListBean>> res) {
        // Responses can arrive for several tracks, so each one advances the counter until it
        // reaches trackSum. With three tracks, the first response shows 2/3 and the second shows
        // 3/3. The third finds trackIndex == trackSum and hides the loading.
        if (trackIndex == trackSum) showLoading(false);
        else showLocationProgress(true, "读取轨迹：" + (++trackIndex) + "/" + trackSum);
        view.setLines(trackSum);
        view.drawServiceLine(view.tv_trackTime(), res.getData());
    }


    private void initMap() {
        SupportMapFragment mapView = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mMap);
        // The map fragment is added only once; after recreation the existing child is reused. In
        // that case getMapAsync is called on the existing child so mapControl and aMap get set.
        if (mapView == null) {
            SupportMapFragment mSupportMapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.mMap, mSupportMapFragment).commit();
            mSupportMapFragment.getMapAsync(this::mapReadyMine);
        } else {
            mapView.getMapAsync(this::mapReadyMine);
        }
    }


    /**
     * Runs when the map is ready. It builds mapControl, styles the map, moves the camera to China
     * and passes the map to the view. Map-type events arriving before this are skipped.
     */
    private void mapReadyMine(HuaweiMap map) {
        mapControl = new MapControl(activity);
        aMap = map;
        mapControl.setMapStyle(aMap);
        mapControl.moveChina(aMap);
        view.setMap(aMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> rxBusEvent) {
        switch (rxBusEvent.getCode()) {
            case EventCode.C://切换地图模式
                // mapControl is created only in the map callback, so this event before the map is
                // ready is ignored.
                if (mapControl != null) mapControl.setSelectMapType(rxBusEvent.getData());
                break;
        }
    }

    public void share() {
        // Sharing uses whatever is in serverTrack, so it covers tracks from either the server
        // query or the route selection.
        if (!ToolUtils.isList(serverTrack)) {
            ToastUtils.showShort(activity, "没有可用于分享的轨迹");
            return;
        }
        PopUtils.newIntence().showImageLeaveWordsDialog(activity, new OnSelectListenerImpl<String>() {

            @Override
            public void onConfig(String text) {
                // The second argument of share is true only in single-track mode.
                if (view.isRadioAllTrack())
                    view.share(serverTrack, false, text);
                else
                    view.share(serverTrack, true, text);
            }
        });

    }

    /**
     * Local ids of tracks the server rejected during this fragment's life; upload() skips them.
     */
    private final Set<Long> failedIds = new HashSet<>();

    private void upload() {
        //本地文件
        List<SaveLocationBean> noUp = DaoUtlis.queryNoUploaded(2);
        // Iterating backwards lets entries be removed without skipping the element that shifts
        // into a removed slot.
        for (int i = noUp.size() - 1; i >= 0; i--) {
            if (failedIds.contains(noUp.get(i).getId())) noUp.remove(i);
        }
        if (ToolUtils.isList(noUp)) {
            // The global flag stays true while the upload loop runs and is cleared once no
            // uploadable track remains.
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "本地轨迹上传中…");
            // Only the first pending track is sent. The others are reached because every
            // completion path calls upload() again, which re-queries the database.
            saveLocationBean = noUp.get(0);
            uploadingTrack();
        } else {
            GlobalValue.getInstance().isUploadFile = false;
            getAllTrack(0);
        }
    }

    private void uploadingTrack() {
        mPresenter.savePhotographerTrace(ToolUtils.getTrackMap(saveLocationBean));
    }

    @Override
    public void savePhotographerTrace(BaseModel<IDBean> res) {
        if (res.isSuccess()) {
            // The server id is stored on the local record, so the picture uploads can reference
            // the track through traceId.
            saveLocationBean.setServiceId(res.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicIndex = 0;
                trackPicNum = 0;
                // Only the first MAX_GUIJI_PIC_NUM pictures are sent, but trackPicNum counts all
                // of them. With 12 pictures and a limit of 5, trackPicNum ends at 12 while 5
                // requests go out. Completion is then detected when trackPicIndex reaches the
                // limit.
                if (picturesList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
                    for (int i = 0; i < picturesList.size(); i++) {
                        trackPicNum++;
                        if (trackPicNum <= ContantParmer.MAX_GUIJI_PIC_NUM) uploadTrackPic(picturesList.get(i));
                    }
                } else {
                    for (LocalMedia lm : picturesList) {
                        trackPicNum++;
                        uploadTrackPic(lm);
                    }
                }
            } else {
                // A track without pictures is marked uploaded (status 2) and saved at once, and
                // the loop moves to the next track.
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                upload();
            }
        } else {
            // A rejected track is stored with status 3, which queryNoUploaded(2) still returns, so
            // it is also kept in failedIds and skipped; otherwise upload() would retry it forever.
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            upload();
        }
    }

    /**
     * One request per picture, each carrying the server track id, the picture's time, position,
     * altitude and story.
     */
    private void uploadTrackPic(LocalMedia lm) {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", saveLocationBean.getServiceId());
        map.put("recordDate", lm.getCreateTime());
        map.put("startLongitude", MapUtlis.getLocation(lm.getLon()));
        map.put("startLatitude", MapUtlis.getLocation(lm.getLat()));
        map.put("trackStartingAltitude", lm.getAltitude());
        map.put("type", "0");
        // The picture file is sent inline as Base64 text.
        map.put("imgFileOne", BitmapUtils.imageToBase64(lm.getPath()));
        // The local path is sent as picStatus and echoed back in the response, which is how
        // uploadMemoryImageOne finds the matching picture.
        map.put("picStatus", lm.getPath());
        map.put("remarks", lm.getPicStory());
        mPresenter.uploadMemoryImageOne(map);
    }

    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> res) {
        // The count advances on failure too, so a failed picture still lets the track finish; only
        // successful ones receive a picId.
        trackPicIndex++;
        if (res.isSuccess()) {
            ImageUploadBean data = res.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                if (picturesList.get(i).getPath().equals(data.getPicStatus())) {
                    picturesList.get(i).setPicId(data.getPicId());
                }
            }
        }
        // The track is done when all sent pictures have answered, or when the capped count is
        // reached. It is then saved with status 2 and the next track is started.
        if (trackPicIndex == trackPicNum || trackPicIndex == ContantParmer.MAX_GUIJI_PIC_NUM) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            upload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data (for example when the picker is closed without a result) leaves the current
        // selection unchanged. The request code is not checked, so any result carrying data is
        // read as the route list.
        if (data == null) return;
        //我的拍摄路线
        select = (List<NearbyImageBean>) data.getSerializableExtra(ContantParmer.DATA);
        setSelect();
    }

    /**
     * Turns each picked route into a placeholder TraceDetailsBean holding only its trace id. It
     * then requests details for all of them, reusing the progress counters of the all-tracks path.
     */
    public void setSelect() {
        if (ToolUtils.isList(select)) {
            view.initBuilder();
            // serverTrack is cleared in place rather than replaced, so share afterwards works on
            // these placeholders.
            if (serverTrack == null) serverTrack = new ArrayList<>();
            else serverTrack.clear();
            for (NearbyImageBean select : select) {
                TraceDetailsBean traceDetailsBean = new TraceDetailsBean();
                traceDetailsBean.setTraceId(ToolUtils.getIntValue(select.getTraceId()));
                serverTrack.add(traceDetailsBean);
            }
            trackIndex = 1;
            trackSum = serverTrack.size();
            showLocationProgress(true, "读取轨迹：" + trackIndex + "/" + trackSum);
            for (TraceDetailsBean bean : serverTrack) {
                mPresenter.getTraceDetailsList(bean.getTraceId());
            }
        }
    }
}
