/*
 * Adds content to the current travel-notes chapter held in ValueYJTools: located points, geotagged
 * pictures, new-day footprints or tracks, or an automatically generated chapter. Before the
 * new-day, upload-screen and automatic-chapter steps, it drains locally saved records that are not
 * yet uploaded. footprintUpload and uploadTrack each take the head of their pending queue. The
 * presenter callbacks upload that record and its pictures, store its new status and call the same
 * drain method again until nothing is left, and only then does the type field pick the final step.
 * saveLocationBean, picturesList, trackPicIndex and trackPicNum describe the one record in flight
 * and are shared between the upload methods and their callbacks.
 */
package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GpsUtil;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class YJChapterActivity extends BaseMVPActivity {
    /**
     * The pending local record being uploaded; each drain step replaces it with the head of the
     * queue and writes it back with its new upload status.
     */
    private SaveLocationBean saveLocationBean;
    /**
     * Local ids of records the server rejected while this screen was open; both drain queries drop
     * them, and because the set lives only in this instance, a new screen sends those records
     * again.
     */
    private final Set<Long> failedIds = new HashSet<>();
    /**
     * Pictures of the record in flight; upload replies are matched to these entries by path, and
     * the server picture id is written into the matching ones.
     */
    private List<LocalMedia> picturesList;
    /**
     * Replies received and pictures counted for the record in flight; the record is finished when
     * the first reaches the second, or for tracks when it reaches the picture cap.
     */
    private int trackPicIndex, trackPicNum;
    /**
     * Picks the step after the drains finish: 0 automatic chapter (footprints, then tracks, then
     * generation), 1 new-day footprint, 2 new-day track, 3 footprint upload screen, 4 track upload
     * screen.
     */
    private int type;//0自动生成，1新生成一天
    /**
     * Set while a point request waits for a fix; the first fix or the timeout clears it, so at
     * most one map screen opens per request.
     */
    private boolean showMap;
    private MapLocationBean locationBean;
    /**
     * Sent as the value of the success event; it is set next to each request and differs from the
     * addType key in the request map, e.g. uploadDayFootprint sends 2 in the map but stores 1
     * here.
     */
    private int addType;//1 打点足迹    2 轨迹
    /**
     * Pictures chosen on the selection screen; its size is how many detail replies to wait for.
     */
    private List<MatchingImageBean> picList;
    /**
     * Coordinates gathered from the detail replies, in the order the replies arrive.
     */
    private List<LatLng> newPicList;


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加游记");

        TextView tvName = findViewById(R.id.tv_yj_name);
        TextView tvChapterName = findViewById(R.id.tv_chapter_name);
        // In chapter mode the chapter-name row is hidden and only the notes name stays visible.
        tvName.setText(ValueYJTools.getInstance().name);
        tvChapterName.setText(ValueYJTools.getInstance().chapterName);
        if (ValueYJTools.getInstance().isChapter) {
            tvChapterName.setVisibility(View.GONE);
        }

        // The picture, footprint and track actions all need a chapter, so each one stops with a
        // toast while chapterId is empty.
        findViewById(R.id.btn_add_pic).setOnClickListener(v -> {
            if (TextUtils.isEmpty(ValueYJTools.getInstance().chapterId)) {
                ToastUtils.showShort(activity, "请先添加章节");
                return;
            }
            // Every screen opened from here except the custom-notes one is started only after
            // chapterId has been copied into chapterIdEdit.
            ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
            // Request 1003 closes this screen when it comes back with RESULT_OK and data.
            startActivityForResult(new Intent(activity, YJAddPicActivity.class), 1003);
        });

        findViewById(R.id.btn_add_footprint).setOnClickListener(v -> {
            if (TextUtils.isEmpty(ValueYJTools.getInstance().chapterId)) {
                ToastUtils.showShort(activity, "请先添加章节");
                return;
            }
            // Choices: 1 locate and open the point map, 2 new-day footprint, 3 pick gallery
            // pictures, 4 footprint upload screen, 5 pick pictures whose details are fetched by
            // id.
            PopYJ.newInstance().showChapterFootprint(activity, new OnSelectListenerImpl<Integer>() {
                @Override
                public void onIndex(int position) {
                    if (position == 1) {
                        showMap = true;
                        locationBean = null;
                        showLocationProgress(true, "定位中...");
                        AliMapLocation.getSingleton().startLocationTime(15);
                        // The locating dialog stays up until onReceiverData gets a fix or this
                        // 15000 ms (5000 * 3) timer fires.
                        new Handler().postDelayed(() -> {
                            // locationBean is cleared when a new point is requested, so only a fix
                            // received for this request suppresses this dialog.
                            if (locationBean == null) {//15秒还未定位上、认为信号弱
                                // Clearing showMap means a fix that arrives after the timeout no
                                // longer opens the map.
                                showMap = false;
                                showLocationProgress(false, "定位中...");
                                PopUtils.newIntence().showNormalDialog(activity, true, "无GPS信号或信号弱，未能获得定位坐标。待可获取GPS信号后再打点坐标…", new OnSelectListenerImpl<Integer>());
                            }
                        }, 5000 * 3);

                    }
                    if (position == 2) {
                        // Options 2 and 4 go through the footprint drain first; their type acts
                        // only once that queue is empty.
                        type = 1;
                        footprintUpload();
                    }
                    if (position == 3) {//上传打点足迹
                        // The picked pictures come back through loadPicList.
                        openImage();
                    }
                    if (position == 4) {
                        type = 3;
                        footprintUpload();
                    }
                    if (position == 5) {
                        ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                        // Request 1216 returns the chosen pictures to addUploadPic.
                        startActivityForResult(new Intent(activity, YJPicLocEditSelectActivity.class).putExtra(ContantParmer.TYPE, 0), 1216);
                    }

                }
            });


        });

        findViewById(R.id.btn_add_track).setOnClickListener(v -> {
            if (TextUtils.isEmpty(ValueYJTools.getInstance().chapterId)) {
                ToastUtils.showShort(activity, "请先添加章节");
                return;
            }
            // Track choices skip the footprint drain and start on pending tracks; position 1 ends
            // in a new-day track and 2 in the track upload screen, while any other position leaves
            // type as it was.
            PopYJ.newInstance().showChapterTrack(activity, new OnSelectListenerImpl<Integer>() {
                @Override
                public void onIndex(int position) {
                    if (position == 1) {
                        type = 2;
                    }
                    if (position == 2) {
                        type = 4;
                    }
                    uploadTrack();
                }
            });

        });
        //自动添加游记章节
        findViewById(R.id.tv_automatic_chapter).setOnClickListener(v -> {
            //判断有无自动添加游记
            mPresenter.existTravelNotesChapter();

        });

        // Switches to the custom-notes screen and closes this one.
        findViewById(R.id.tv_add_yj).setOnClickListener(v -> {
            startActivity(new Intent(activity, YJAddCustomActivity.class));
            finish();
        });

    }

    /**
     * Reply to the automatic-chapter check: on success, type 0 drains pending footprints, then
     * pending tracks, and ends in autoAddTravelNotesChapter; otherwise the server message is
     * shown.
     */
    @Override
    public void existTravelNotesChapter(BaseModel model) {
        if (model.isSuccess()) {
            type = 0;
            footprintUpload();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * Last reply of the type 0 flow; it closes the dialog opened by uploadTrack, and on success
     * returns RESULT_OK 1500 ms after the toast.
     */
    @Override
    public void autoAddTravelNotesChapter(BaseModel model) {
        showLocationProgress(false, "");
        ToastUtils.showShort(activity, model.getMessage());
        if (model.isSuccess()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }, 1500);
        }
    }

    //新一天打点
    private void uploadDayFootprint() {
        // Sends type 1 with map addType 2 for the current chapter; the reply arrives in
        // addTravelNotesPic.
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("addType", 2);
        map.put("chapterId", ValueYJTools.getInstance().chapterId);
        addType = 1;
        mPresenter.addTravelNotesPic(map);
    }

    //新一天轨迹
    private void uploadDayTrack() {
        // Sends type 2 with map addType 1; field addType 2 tells listeners of the success event
        // that a track was added.
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("addType", 1);
        map.put("chapterId", ValueYJTools.getInstance().chapterId);
        addType = 2;
        mPresenter.addTravelNotesPic(map);
    }


    /**
     * Shared reply for new-day, gallery and selected-picture requests: on success it posts
     * YJ_CHAPTER_UPDATE_CHILD with the field addType after 1500 ms and closes the screen, and on
     * failure the screen stays open.
     */
    @Override
    public void addTravelNotesPic(BaseModel model) {
        showLoading(false);
        ToastUtils.showShort(activity, model.getMessage());
        if (model.isSuccess()) {
            new Handler().postDelayed(() -> {
                EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD, addType));
                finish();
            }, 1500);
        }
    }


    /**--------------上传打点足迹---------------**/
    @Override
    protected void loadPicList(ArrayList<LocalMedia> pictures) {
        // Gallery picks from footprint option 3 arrive here.
        addTravelNotesPics(pictures);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored even with RESULT_OK, so both branches below need the
        // child screen to return an Intent.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // 1003 comes from the picture, footprint upload and track upload screens, and success
            // there closes this one.
            if (requestCode == 1003) {
                finish();
            }
            if (requestCode == 1216) {
                addUploadPic(data);
            }

        }
    }

    private void addUploadPic(Intent data) {
        // The unchecked cast expects the selection screen to put a List of MatchingImageBean under
        // ContantParmer.DATA.
        picList = (List<MatchingImageBean>) data.getSerializableExtra(ContantParmer.DATA);
        if (ToolUtils.isList(picList)) {
            showLoading(true);
            // Recreated for each selection so points from an earlier selection don't count toward
            // this one.
            newPicList = new ArrayList<>();
            // All detail requests go out at once, and getPicInfoDetailThree compares the replies
            // with picList.size().
            for (MatchingImageBean bean : picList) {
                Map<String, Object> map = new HashMap<>();
                map.put("picId", bean.getPicId());
                mPresenter.getPicInfoDetailThree(map);
            }

        }
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> listBaseModel) {
        // A failed reply hides the loading dialog and adds no point, so the chapter request is
        // sent only when every lookup for this selection succeeds.
        if (!listBaseModel.isSuccess() || listBaseModel.getData() == null) {
            showLoading(false);
            ToastUtils.showShort(activity, listBaseModel.getMessage());
            return;
        }
        PicDetailsBean model = listBaseModel.getData();
        newPicList.add(new LatLng(model.getLatitude(), model.getLongitude()));

        // Example: with 3 selected pictures, the third successful reply brings both sizes to 3 and
        // sends all points in one request with map addType 4.
        if (picList.size() == newPicList.size()) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("addType", 4);
            map.put("chapterId", ValueYJTools.getInstance().chapterId);
            map.put("navigations", newPicList);
            addType = 1;
            mPresenter.addTravelNotesPic(map);
        }

    }

    private void addTravelNotesPics(ArrayList<LocalMedia> pictures) {
        for (LocalMedia media : pictures) {
            // GpsUtil.getPicInfo runs on each picture before lat and lon are read below.
            GpsUtil.getPicInfo(activity, media);
        }
        // A single picture opens the point map at its location instead of being uploaded directly.
        if (pictures.size() == 1) {
            LocalMedia media = pictures.get(0);
            // Both coordinates must be non-zero; a picture with only one zero coordinate still
            // counts as having no location.
            if (media.getLat() != 0 && media.getLon() != 0) {
                ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                YJDaDianMapActivity.startActivity(activity, new LatLng(media.getLat(), media.getLon()), 0);
            } else {
                ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            }

        } else {
            List<LatLng> list = new ArrayList<>();
            for (LocalMedia media : pictures) {
                if (media.getLat() != 0 && media.getLon() != 0) {
                    LatLng latLng = new LatLng(media.getLat(), media.getLon());
                    list.add(latLng);
                }
            }
            if (ToolUtils.isList(list)) {
                // Example: 5 pictures with 3 located give noSyn 2; the progress text reports 3
                // syncing and 2 not synced, and only the 3 points are sent.
                int noSyn = pictures.size() - list.size();
                showLocationProgress(true, list.size() + "张图片正在同步、" + noSyn + "张无位置信息未同步。");
                Map<String, Object> map = new HashMap<>();
                map.put("type", 1);
                map.put("addType", 4);
                map.put("chapterId", ValueYJTools.getInstance().chapterId);
                map.put("navigations", list);
                addType = 1;
                mPresenter.addTravelNotesPic(map);
            } else {
                ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            }
        }

    }

    /****************定位部分****************/
    @Override
    protected void registerMyReceiver(String[] types) {
        // The types passed in are ignored; this screen listens only for the map_location action.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // Broadcasts with another action or without extra_bundle are ignored.
        if (intent == null || !ToolUtils.getString(intent.getAction()).equals("map_location")) {
            return;
        }

        Bundle bundle = intent.getBundleExtra("extra_bundle");
        if (bundle == null) {
            return;
        }
        // Any bundle closes the locating dialog, even one without a usable fix.
        showLocationProgress(false, "定位中...");
        // Storing the fix here is what makes the 15000 ms timer in initView skip its dialog.
        locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
        if (locationBean == null) {
            return;
        }
        // Only the first fix after a point request opens the map; clearing showMap stops later
        // broadcasts from opening it again.
        if (showMap) {
            showMap = false;
            ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
            YJDaDianMapActivity.startActivity(activity, new LatLng(locationBean.getLat(), locationBean.getLon()), 0);
        }
    }


    //-----------------打点足迹：先上传本地未上传的记录-----------------

    private void footprintUpload() {
        // Reset on every drain step so the counts from a finished record never carry into the next
        // one.
        trackPicIndex = 0;
        trackPicNum = 0;
        // Without a network the drain stops, the flag is cleared and no final step runs, whatever
        // type was chosen.
        if (NetworkUtils.isNetworkConnected(activity)) {
            // Each finished record calls back into this method, so the queue drains one record at
            // a time. The recursion ends only when this query comes back empty. A record that failed
            // here stays pending (status 3) but is skipped, so it is not sent again.
            List<SaveLocationBean> list = DaoUtlis.queryNoUploaded(1);
            // Walks backwards so that removing an entry doesn't shift entries not yet checked.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (failedIds.contains(list.get(i).getId())) list.remove(i);
            }
            if (ToolUtils.isList(list)) {
                // isUploadFile stays true for the whole backlog run and is cleared once the
                // matching queue is empty or the network is lost.
                GlobalValue.getInstance().isUploadFile = true;
                showLocationProgress(true, "正自动上传本地未上传的打点足迹…");
                // Only the head is uploaded; its callback runs this query again to get the next
                // record.
                saveLocationBean = list.get(0);
                uploadingNavigation();
            } else {
                trackPicIndex = 0;
                trackPicNum = 0;
                showLocationProgress(false, "");
                GlobalValue.getInstance().isUploadFile = false;
                // Queue empty: type 1 ends in the new-day footprint, type 3 opens the footprint
                // upload screen, and every other type, including 0, goes on to the track drain.
                if (type == 1) {
                    //添加一天的打点足迹
                    uploadDayFootprint();
                } else if (type == 3) {
                    ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                    startActivityForResult(new Intent(activity, YJAddFootprintUploadActivity.class).putExtra(ContantParmer.TYPE, 0), 1003);
                } else {
                    uploadTrack();
                }
            }
        } else {
            showLocationProgress(false, "");
            GlobalValue.getInstance().isUploadFile = false;
            ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
        }

    }

    //打点
    private void uploadingNavigation() {
        // Builds the point request from saveLocationBean, so that field must be set first; the
        // reply arrives in saveCoordinate.
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", saveLocationBean.getLon());
        map.put("latitude", saveLocationBean.getLat());
        map.put("collectionDate", saveLocationBean.getCreateTime());
        map.put("coordinateName", saveLocationBean.getLocationName());
        map.put("coordinateDesc", saveLocationBean.getLocationExplain());
        map.put("altitude", saveLocationBean.getAltitude());
        map.put("collectionMode", saveLocationBean.getLocationType());
        mPresenter.saveCoordinate(map);
    }

    //打点上传结果
    @Override
    public void saveCoordinate(BaseModel<IDBean> iDBeanBaseModel) {
        if (iDBeanBaseModel.isSuccess()) {
            // On success the server id is stored on the record, and its pictures are uploaded
            // against that id.
            saveLocationBean.setServiceId(iDBeanBaseModel.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicIndex = 0;
                trackPicNum = 0;
                // All pictures are sent at once; uploadMemoryImgOne finishes the record when as
                // many replies as trackPicNum have arrived.
                for (LocalMedia media : picturesList) {
                    trackPicNum++;
                    uploadNavigationPic(media);
                }
            } else {
                // A record without pictures is finished at once with status 2, and the drain moves
                // on.
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                footprintUpload();
            }
        } else {
            saveLocationBean.setUploadStatus(3);
            // The failed record is written back with status 3 before the drain runs again, so the
            // next query skips it through failedIds.
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            footprintUpload();
        }
    }

    private void uploadNavigationPic(LocalMedia media) {
        Map<String, Object> map = new HashMap<>();
        // fieldStr carries the server id of the point just saved; picStatus carries the local path
        // that the reply echoes back for matching.
        map.put("fieldStr", saveLocationBean.getServiceId());
        map.put("imgFileOne", BitmapUtils.imageToBase64(media.getPath()));
        map.put("picStatus", media.getPath());
        mPresenter.uploadMemoryImgOne(map);
    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> model) {
        // Every reply counts, failed or not, so a failed picture keeps no picId but the record
        // still reaches status 2.
        trackPicIndex++;
        if (model.isSuccess()) {
            ImageUploadBean bean = model.getData();
            // Matches by path, so every entry that shares the echoed path gets the same picId.
            for (int i = 0; i < picturesList.size(); i++) {
                if (picturesList.get(i).getPath().equals(bean.getPicStatus())) {
                    picturesList.get(i).setPicId(bean.getPicId());
                }
            }
        }
        // Example: 3 pictures give trackPicNum 3, and the third reply stores status 2 and
        // re-enters footprintUpload.
        if (trackPicIndex == trackPicNum) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            footprintUpload();
        }
    }


    //---------------------轨迹上传------------------------

    private void uploadTrack() {
        // The same drain as footprintUpload, for records queried with 2; no network check runs on
        // this path.
        List<SaveLocationBean> list = DaoUtlis.queryNoUploaded(2);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (failedIds.contains(list.get(i).getId())) list.remove(i);
        }
        if (ToolUtils.isList(list)) {//有未上传记录
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "正自动上传本地未上传的轨迹记录…");
            // Only the head is sent; savePhotographerTrace or uploadMemoryImageOne runs this
            // method again for the next record.
            saveLocationBean = list.get(0);
            uploadingTrack();
        } else {
            // Queue empty: type 0 generates the chapter, 2 adds a new-day track and 4 opens the
            // track upload screen, while other types only close the dialog.
            GlobalValue.getInstance().isUploadFile = false;
            showLocationProgress(false, "");
            if (type == 0) {
                showLocationProgress(true, "正生成新章节…");
                mPresenter.autoAddTravelNotesChapter();
            }
            if (type == 2) {
                uploadDayTrack();
            }
            if (type == 4) {//上传轨迹记录
                ValueYJTools.getInstance().chapterIdEdit = ValueYJTools.getInstance().chapterId;
                startActivityForResult(new Intent(activity, YJAddLineUploadActivity.class).putExtra(ContantParmer.TYPE, 0), 1003);
            }

        }
    }

    //轨迹
    private void uploadingTrack() {
        // ToolUtils.getTrackMap builds the request from the record in flight; the reply arrives in
        // savePhotographerTrace.
        mPresenter.savePhotographerTrace(ToolUtils.getTrackMap(saveLocationBean));
    }

    //轨迹上传结果
    @Override
    public void savePhotographerTrace(BaseModel<IDBean> iDBeanBaseModel) {
        if (iDBeanBaseModel.isSuccess()) {//记录上传
            saveLocationBean.setServiceId(iDBeanBaseModel.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {//有图片
                trackPicIndex = 0;
                trackPicNum = 0;
                // Above MAX_GUIJI_PIC_NUM, trackPicNum still counts every picture but only the
                // first MAX_GUIJI_PIC_NUM are sent; e.g. cap + 2 pictures give trackPicNum cap + 2
                // while only cap replies return.
                if (picturesList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
                    for (int i = 0; i < picturesList.size(); i++) {
                        trackPicNum++;
                        if (trackPicNum <= ContantParmer.MAX_GUIJI_PIC_NUM) {
                            LocalMedia localMedia = picturesList.get(i);
                            uploadTrackPic(localMedia);
                        }
                    }
                } else {
                    for (LocalMedia media : picturesList) {
                        trackPicNum++;
                        uploadTrackPic(media);
                    }
                }
            } else {//无图片
                // A track without pictures is finished at once with status 2, and the drain moves
                // on.
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                uploadTrack();
            }

        } else {//上传失败
            saveLocationBean.setUploadStatus(3);
            // As with points, the rest of this screen's track drain skips this record, while a new
            // screen sends it again.
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }
    }

    private void uploadTrackPic(LocalMedia media) {
        Map<String, Object> map = new HashMap<>();
        // traceId links the picture to the saved track; coordinates pass through
        // MapUtlis.getLocation, type is sent as the string "0", and picStatus carries the path
        // used to match the reply.
        map.put("traceId", saveLocationBean.getServiceId());
        map.put("recordDate", media.getCreateTime());
        map.put("startLongitude", MapUtlis.getLocation(media.getLon()));
        map.put("startLatitude", MapUtlis.getLocation(media.getLat()));
        map.put("trackStartingAltitude", media.getAltitude());
        map.put("type", "0");

        //上传图片文件
        map.put("imgFileOne", BitmapUtils.imageToBase64(media.getPath()));
        map.put("picStatus", media.getPath());

        map.put("remarks", media.getPicStory());
        mPresenter.uploadMemoryImageOne(map);
    }

    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> model) {
        // Counted whatever the outcome; picId is written only to entries whose path equals the
        // echoed picStatus.
        trackPicIndex++;
        if (model.isSuccess()) {//上传成功
            ImageUploadBean bean = model.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                if (picturesList.get(i).getPath().equals(bean.getPicStatus())) {
                    picturesList.get(i).setPicId(bean.getPicId());
                }
            }
        }
        // The cap test ends a record with too many pictures, because there trackPicNum exceeds the
        // number of replies that can arrive.
        if (trackPicIndex == trackPicNum || trackPicIndex == ContantParmer.MAX_GUIJI_PIC_NUM) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }
    }



    //该页面eventBus 触发的事件，关闭自己
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        // Another screen can close this one by posting YJ_CHAPTER_UPDATE_FINISH, which is handled
        // on the main thread; other codes are ignored.
        if (event.getCode() == EventCode.YJ_CHAPTER_UPDATE_FINISH) {
            finish();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yjchapter;
    }

    @Override
    protected void getData() {

    }
}
