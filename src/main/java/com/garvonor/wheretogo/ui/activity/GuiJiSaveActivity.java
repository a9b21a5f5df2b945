/*
 * Lets the user name, describe, rate and attach photos to a recorded track, then save it to the
 * local database, upload it, or gift an uploaded track to another user. The TYPE extra picks the
 * mode. Mode 1 builds a new SaveLocationBean from a track held in GlobalValue, and saveLoc thins
 * its points with filterTrack, insertTrack and DouglasUtil. Mode 2 loads a stored record by id so
 * it can be edited or uploaded. An upload runs uploadConfig, uploadingTrack, the presenter,
 * savePhotographerTrace and goUpload, then ends in uploadMemoryImageOne or noUpload.
 * saveLocationBean, pictureBeanList and the upload counters are written on the executor thread and
 * read again in presenter callbacks.
 */
package com.garvonor.wheretogo.ui.activity;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.bean.SearchUserBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.receiver.MyBroadcastReceiver;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.adapter.TrackTypeAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.douglas.DouglasUtil;
import com.garvonor.wheretogo.view.EditTextWithDel;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuiJiSaveActivity extends BaseMVPActivity {

    private EditText ed_track_explain;
    private EditTextWithDel ed_track_name;

    /**
     * type is 1 to build and save a new track and 2 to edit a stored one. saveTrackType comes from
     * TYPE_S in mode 1 only: 0 for a plain save, 1 to save a track split at a boundary point, 2 to
     * read the second bean GlobalValue holds.
     */
    private int type, saveTrackType;
    private LinearLayout ll_startType, ll_locationType, ll_bottom, ll_bottom2, ll_reversal;
    private TextView tv_startType, tv_reversal, tv_hint;
    private ImageView iv_icon1, iv_icon2, iv_icon3;
    /**
     * Photos attached to the track. They come from the PIC_DATA extra in mode 1 and from the
     * stored record in mode 2, and are replaced by whatever PictureActivity returns.
     */
    private List<LocalMedia> pictureBeanList;
    /**
     * Subset picked in SelectPicActivity when there are too many photos. goUpload reads it only
     * when picIndex is 2.
     */
    private List<LocalMedia> pictureSelectBeanList;
    /**
     * In mode 1 this is the source bean from GlobalValue: saveLoc reads its times and altitudes
     * but stores a new bean. In mode 2 it is the database record being edited, and the later
     * upload and save steps write back into it.
     */
    private SaveLocationBean saveLocationBean;
    private TextView tv_back;
    /**
     * When true, a back button is shown, abandoning asks for confirmation, and a
     * "Track_Save_Finish" broadcast is sent after a save or confirmed abandon.
     */
    private boolean isFinish;
    private String tripType;
    private List<TrackBean> trackPoints;
    /**
     * Star level for the track. It is parsed from the id of the chosen TrackTypeAdapter item and
     * defaults to 1.
     */
    private int level = 1;
    /**
     * Parsed from the id of the option chosen in the reversal dialog. In mode 2 it is read from
     * the record, and the label shows one text for 1 and another for any other value.
     */
    private int isReversal = 3;
    private TextView tv_track_save, tv_give_save, tv_track_uploading, tv_track_uploading_open;
    private TrackTypeAdapter trackTypeAdapter;
    /**
     * Database id of the record in mode 2. It is also passed to PictureActivity and used to reload
     * the record on request code 1002.
     */
    private long id;
    /**
     * Counters for one round of photo uploads. sumNum counts requests sent, index counts responses
     * of either outcome, and succeedNum is the size of the list considered, which is the
     * denominator in the progress text.
     */
    private int sumNum, succeedNum, index;

    /**
     * Which photos goUpload sends: 0 for all, 1 for only the last MAX_GUIJI_PIC_NUM, 2 for the
     * subset picked in SelectPicActivity. uploadConfig resets it for each upload.
     */
    private int picIndex = 0;
    /**
     * Set when a gift is requested before the track has a server id. Once the upload finishes the
     * gift button is clicked again and the flag is cleared.
     */
    private boolean shareTrack = false;

    /**
     * Summed straight-line length of the points before the boundary in a saveTrackType 1 save.
     * saveLoc sets it and filterTrack reads it to choose how hard to thin.
     */
    private double oldDistance;
    /**
     * Running length of the list filterTrack is thinning. After the loop it holds that list's
     * total length, which picks the thinning level.
     */
    private double newDistance;

    /**
     * Sent as "type" in the track upload request. The plain upload button resets it to 0 and the
     * open-upload button sets it to 1.
     */
    private int isOpen = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gui_ji_save;
    }

    @Override
    protected void initView() {
        findTopBar();
        ed_track_name = findViewById(R.id.ed_track_name);
        ed_track_explain = findViewById(R.id.ed_track_explain);
        tv_startType = findViewById(R.id.tv_startType);
        tv_reversal = findViewById(R.id.tv_reversal);
        iv_icon1 = findViewById(R.id.iv_icon1);
        iv_icon2 = findViewById(R.id.iv_icon2);
        iv_icon3 = findViewById(R.id.iv_icon3);
        tv_track_save = findViewById(R.id.tv_track_save);
        tv_give_save = findViewById(R.id.tv_give_save);
        tv_track_uploading = findViewById(R.id.tv_track_uploading);
        tv_track_uploading_open = findViewById(R.id.tv_track_uploading_open);
        ll_startType = findViewById(R.id.ll_startType);
        ll_locationType = findViewById(R.id.ll_locationType);
        ll_reversal = findViewById(R.id.ll_reversal);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_bottom2 = findViewById(R.id.ll_bottom2);
        tv_back = findViewById(R.id.tv_back);
        tv_hint = findViewById(R.id.tv_hint);
        TextView tv_msg = findViewById(R.id.tv_msg);

        Intent intent = getIntent();
        // Unchecked cast of the serialized photo list. This is the only source of photos in mode
        // 1.
        pictureBeanList = (List<LocalMedia>) intent.getSerializableExtra(ContantParmer.PIC_DATA);
        isFinish = intent.getBooleanExtra(ContantParmer.ISFINISH, false);
        // This back button finishes at once, without the confirmation that saveFinish shows for
        // the same isFinish case.
        if (isFinish) {
            tv_back.setVisibility(View.VISIBLE);
            tv_back.setOnClickListener(view -> finish());
        }

        RecyclerView recycle_type = findViewById(R.id.recycle_type);
        recycle_type.setLayoutManager(new GridLayoutManager(activity, 3));
        // The adapter item id does double duty: setChose marks the chosen item by that id, and the
        // same id, parsed to an int, becomes the star level.
        trackTypeAdapter = new TrackTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                CommonType data = trackTypeAdapter.getChoseData(position);
                trackTypeAdapter.setChose(data.getId());
                level = ToolUtils.getIntValue(data.getId());
            }
        });
        trackTypeAdapter.setData(ToolUtils.getTrackTypeList());
        recycle_type.setAdapter(trackTypeAdapter);

        //类型为1时，保存轨迹
        type = intent.getIntExtra(ContantParmer.TYPE, 1);
        // Mode 1: the track comes from GlobalValue, and the bottom bar is swapped for the one with
        // the save buttons.
        if (type == 1) {
            tv_msg.setVisibility(View.GONE);
            saveTrackType = intent.getIntExtra(ContantParmer.TYPE_S, 0);
            ll_bottom.setVisibility(View.GONE);
            ll_bottom2.setVisibility(View.VISIBLE);
            saveLocationBean = GlobalValue.getInstance().getSaveTrackBean();
            if (saveTrackType == 0) {
                setTopTitle("轨迹保存");
            } else if (saveTrackType == 1) {
                setTopTitle("轨迹保存-全部轨迹");
                // When the global save type is 3 the hint is filled in. saveLoc later compares
                // this hint text to decide whether TRACK_SAVE_END is sent, so the text must stay
                // in step with that comparison.
                if (MapNewTools.getInstance().saveTrackType_global == 3) {
                    tv_hint.setText("【再保存全部轨迹】");
                }
            } else if (saveTrackType == 2) {
                // saveTrackType 2 replaces the source bean with the second bean that GlobalValue
                // holds.
                saveLocationBean = GlobalValue.getInstance().getSaveTrackBean1();
                setTopTitle("轨迹保存-本次新纪录轨迹");
                if (MapNewTools.getInstance().saveTrackType_global == 3) {
                    tv_hint.setText("【先保存本次新记录轨迹】");
                }
            }
            // The name defaults to the stored location name, or to the current time as "yyyy-MM-dd
            // HH:mm" when that is empty.
            if (!TextUtils.isEmpty(ToolUtils.getString(saveLocationBean.getLocationName()))) {
                ed_track_name.setText(ToolUtils.getString(saveLocationBean.getLocationName()));
            } else {
                ed_track_name.setText(ToolUtils.getString(TimeUtil.getTime("yyyy-MM-dd HH:mm")));
            }

            tripType = saveLocationBean.getTripType();
            trackPoints = saveLocationBean.getTrackPoints();
            tv_startType.setText(tripType);
            ToolUtils.setNoClickable(false, activity, tv_track_uploading, tv_track_uploading_open);
            ToolUtils.setNoClickable(true, activity, tv_track_save, tv_give_save);
            if (saveTrackType == 1) {
                // Computes the day number of a multi-day track. Both the first point's date and
                // today's date are cut to midnight, and getTimeShortDay converts the difference to
                // days. The +1 makes a same-day track day 1, so a track first recorded yesterday
                // gets day 2.
                long stamp = TimeUtil.dateToStamps(TimeUtil.getTimes(trackPoints.get(0).getTime(), "yyyy-MM-dd"));
                String stamps = TimeUtil.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd");
                long timeInterval = TimeUtil.dateToStamps(stamps) - stamp;
                String locationName_all = MapNewTools.getInstance().locationName;
                if (!TextUtils.isEmpty(locationName_all)) {
                    int timeShortDay = TimeUtil.getTimeShortDay(timeInterval);
                    if (locationName_all.contains("【")) {
                        // Only the text before the first bracket is kept, so saving again replaces
                        // the old day suffix instead of stacking a new one after it.
                        String[] split = locationName_all.split("【");
                        ed_track_name.setText(split[0] + "【" + "第" + (timeShortDay + 1) + "天" + MapNewTools.getInstance().walk + "】");
                    } else {
                        ed_track_name.setText(locationName_all + "【" + "第" + (timeShortDay + 1) + "天" + MapNewTools.getInstance().walk + "】");
                    }
                }
                String locationExplain_all = MapNewTools.getInstance().locationExplain;
                if (!TextUtils.isEmpty(locationName_all)) {
                    ed_track_explain.setText(locationExplain_all);
                }
            } else {
                // Other save types keep the default name and add walk_new in brackets when it is
                // set.
                String trackName = ed_track_name.getText().toString();
                if (!TextUtils.isEmpty(MapNewTools.getInstance().walk_new)) {
                    ed_track_name.setText(trackName + "【" + MapNewTools.getInstance().walk_new + "】");
                }
            }
            // loadImage also writes the photo list into the source bean and stores that bean in
            // the database.
            loadImage();
            trackTypeAdapter.setChose(String.valueOf(level));
        } else if (type == 2) {
            // Flag stays set while a stored track is being edited. It is cleared when an upload
            // completes and in onDestroy.
            GlobalValue.getInstance().isUploadFile = true;
            setTopTitle("本地轨迹编辑");
            ToolUtils.setNoClickable(true, activity, tv_track_save, tv_give_save,
                    tv_track_uploading, tv_track_uploading_open);
            tv_give_save.setText("赠送");
            // Cast to Long needs the ID extra to be present.
            id = (Long) intent.getSerializableExtra(ContantParmer.ID);
            // The record is queried on the executor, and the views are filled on the UI thread.
            // saveLocationBean, pictureBeanList and trackPoints are set only once this task has
            // run.
            GlobalValue.getInstance().getExecutorService().execute(() -> {
                saveLocationBean = DaoUtlis.queryId(id).get(0);
                pictureBeanList = saveLocationBean.getPicturesList();
                activity.runOnUiThread(() -> {
                    // Upload status 2 is written after a successful upload, so an already uploaded
                    // record opens with the refresh label and without the open-upload button.
                    if (saveLocationBean.getUploadStatus() == 2) {
                        tv_track_uploading.setText("刷新上传");
                        tv_track_uploading_open.setVisibility(View.GONE);
                    }
                    ed_track_name.setText(saveLocationBean.getLocationName());
                    ed_track_explain.setText(ToolUtils.getString(saveLocationBean.getLocationExplain()));
                    tripType = ToolUtils.getString(saveLocationBean.getTripType());
                    tv_startType.setText(tripType);
                    isReversal = saveLocationBean.getIsReversal();
                    tv_reversal.setText(isReversal==1?"否":"是");
                    trackPoints = saveLocationBean.getTrackPoints();
                    loadImage();
                    trackTypeAdapter.setChose(String.valueOf(saveLocationBean.getStarLevel()));
                });
            });
        }
        findViewById(R.id.tv_more).setOnClickListener(this);
        ll_startType.setOnClickListener(this);
        ll_locationType.setOnClickListener(this);
        ll_reversal.setOnClickListener(this);
        tv_track_save.setOnClickListener(this);
        tv_give_save.setOnClickListener(this);
        tv_track_uploading.setOnClickListener(this);
        tv_track_uploading_open.setOnClickListener(this);
        iv_icon1.setOnClickListener(this);
        iv_icon2.setOnClickListener(this);
        iv_icon3.setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        // The tv_ssss view asks for a number in a dialog and sends it as the Douglas tolerance to
        // uploadingTrack2.
        findViewById(R.id.tv_ssss).setOnClickListener(v ->
                PopUtils.newIntence().showEditDialog(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String s) {
                        uploadingTrack2(ToolUtils.getIntValue(s));
                    }
                }));
    }

    /**
     * Shows up to three thumbnails. Unused slots are set INVISIBLE rather than GONE, so the row
     * keeps its spacing.
     */
    private void loadImage() {
        if (ToolUtils.isList(pictureBeanList)) {
            GlideUtils.loadImageRound(activity, pictureBeanList.get(0).getPath(), iv_icon1, 3);
            iv_icon1.setVisibility(View.VISIBLE);
            if (pictureBeanList.size() > 1) {
                GlideUtils.loadImageRound(activity, pictureBeanList.get(1).getPath(), iv_icon2, 3);
                iv_icon2.setVisibility(View.VISIBLE);
            } else {
                iv_icon2.setVisibility(View.INVISIBLE);
            }
            if (pictureBeanList.size() > 2) {
                GlideUtils.loadImageRound(activity, pictureBeanList.get(2).getPath(), iv_icon3, 3);
                iv_icon3.setVisibility(View.VISIBLE);
            } else {
                iv_icon3.setVisibility(View.INVISIBLE);
            }
        } else {
            iv_icon1.setVisibility(View.INVISIBLE);
            iv_icon2.setVisibility(View.INVISIBLE);
            iv_icon3.setVisibility(View.INVISIBLE);
        }
        //将图片列表重新入库
        if (saveLocationBean != null) {
            saveLocationBean.setPicturesList(pictureBeanList);
            DaoUtlis.insertFile(saveLocationBean);
        }

        int screenWidth = ScreenUtil.getScreenWidth(activity);
        // Each thumbnail gets a height of a third of the screen width less 20dp. If dip2px(20)
        // returns 60, a 1080-pixel screen gives 360 - 60 = 300.
        int width = screenWidth / 3 - ScreenUtil.dip2px(activity, 20);
        ViewGroup.LayoutParams layoutParams = iv_icon1.getLayoutParams();
        layoutParams.height = width;
        iv_icon1.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = iv_icon2.getLayoutParams();
        layoutParams2.height = width;
        iv_icon2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = iv_icon3.getLayoutParams();
        layoutParams3.height = width;
        iv_icon3.setLayoutParams(layoutParams3);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        // This local id shadows the record id field, so the PictureActivity intent uses this.id
        // explicitly.
        int id = v.getId();
        switch (id) {
            case R.id.ll_reversal:
                PopUtils.newIntence().showPhotoSelect(activity, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType data) {
                        tv_reversal.setText(data.getName());
                        isReversal = Integer.parseInt(data.getId());
                    }
                });
                break;
            case R.id.iv_icon1:
                // The number passed is the thumbnail slot, 0 to 2, which matches the list index
                // shown in loadImage.
                PhotoUtils.startPicTrackEditing(activity, saveLocationBean, 0);
                break;
            case R.id.iv_icon2:
                PhotoUtils.startPicTrackEditing(activity, saveLocationBean, 1);
                break;
            case R.id.iv_icon3:
                PhotoUtils.startPicTrackEditing(activity, saveLocationBean, 2);
                break;
            case R.id.ll_startType:
                PopUtils.newIntence().showGoStateDialog(activity, false, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType data) {
                        tv_startType.setText(data.getName());
                        tripType = data.getName();
                    }
                });
                break;
            // Both save buttons share one path. save checks the name and then branches on the
            // mode.
            case R.id.tv_save:
            case R.id.tv_track_save:
                save();
                break;
            case R.id.tv_finish:
                saveFinish();
                break;
            case R.id.tv_more:
                // Request code 1. onActivityResult swaps in the returned photo list and calls
                // loadImage.
                startActivityForResult(new Intent(activity, PictureActivity.class)
                                .putExtra(ContantParmer.PIC_DATA, (Serializable) pictureBeanList)
                                .putExtra(ContantParmer.ID, this.id)
                                .putExtra(ContantParmer.DATA, saveLocationBean)
                                .putExtra(ContantParmer.TYPE, type)
                        , 1);
                break;
            case R.id.tv_give_save:
                // Gifting needs the network check and a login from limit. A track without a server
                // id is uploaded first: confirming sets shareTrack and clicks upload, and when the
                // upload finishes the gift button is clicked again, this time with the id set.
                if (limit()) {
                    if (saveLocationBean.getServiceId() == null) {
                        PopUtils.newIntence().showNormalDialog(activity, false, "该轨迹尚未上传。先上传再赠送", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                shareTrack = true;
                                tv_track_uploading.performClick();
                            }
                        });
                        return;
                    }
                    PopUtils.newIntence().showGetUserInfoDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String data) {
                            showLoading(true);
                            // The entered text is sent to the server, and existWebPhotographer
                            // handles the answer.
                            mPresenter.existWebPhotographer(data);
                        }
                    });
                }
                break;
            case R.id.tv_track_uploading:
                isOpen = 0;
                if (NetworkUtils.isNetworkConnected(activity)) {
                    // A refresh upload clears every picId, so goUpload treats all photos as new
                    // and getImageId returns an empty string.
                    if (tv_track_uploading.getText().toString().equals("刷新上传")) {
                        for (int i = 0; i < pictureBeanList.size(); i++) {
                            pictureBeanList.get(i).setPicId(0);
                        }
                        uploadConfig();
                    } else {
                        uploadConfig();
                    }
                } else {
                    PopUtils.newIntence().showNormalDialog(activity, true,
                            "无手机信号或Wifi，上传与匹配功能不能使用。", new OnSelectListenerImpl());
                }
                break;
            case R.id.tv_track_uploading_open:
                if (NetworkUtils.isNetworkConnected(activity)) {
                    // Same path as the plain upload, with the open flag set.
                    isOpen = 1;
                    uploadConfig();
                } else {
                    PopUtils.newIntence().showNormalDialog(activity, true,
                            "无手机信号或Wifi，上传与匹配功能不能使用。", new OnSelectListenerImpl());
                }
                break;
        }
    }

    @Override
    protected boolean limit() {
        // Shows a dialog and refuses when NetworkUtils.is5G returns false. Otherwise the result of
        // isLogin decides.
        if (!NetworkUtils.is5G(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true,
                    "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        } else {
            return isLogin();
        }
    }

    /**
     * Resets picIndex, then checks the photo count against MAX_GUIJI_PIC_NUM.
     */
    private void uploadConfig() {
        picIndex = 0;
        if (pictureBeanList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
            // With too many photos the dialog offers two choices. Choice 1 uploads the last
            // MAX_GUIJI_PIC_NUM photos. Any other choice opens SelectPicActivity with request code
            // 2, and its result starts the upload from onActivityResult.
            PopUtils.newIntence().showMaxPicNormalDialog(activity, new OnSelectListenerImpl() {
                @Override
                public void onIndex(int index) {
                    if (index == 1) {
                        picIndex = 1;
                        uploadingTrack();
                    } else {
                        picIndex = 2;
                        startActivityForResult(new Intent(activity, SelectPicActivity.class)
                                .putExtra(ContantParmer.PIC_SELECT_DATA,
                                        (Serializable) pictureBeanList), 2);
                    }
                }
            });
        } else {
            uploadingTrack();
        }
    }

    //上传
    private void uploadingTrack() {
        showLoading(true);
        // Builds the request map off the UI thread. The status 3 set on the bean is only in memory
        // until a later insertFile stores the bean.
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            Map<String, Object> hashMap = new HashMap<>();
            saveLocationBean.setUploadStatus(3);
            // traceId is sent only once the bean has a server id from an earlier upload.
            if (saveLocationBean.getServiceId() != null) {
                hashMap.put("traceId", saveLocationBean.getServiceId());
            }
            hashMap.put("recordDate", saveLocationBean.getCreateTime());
            hashMap.put("traceName", saveLocationBean.getLocationName());
            hashMap.put("traceDesc", ToolUtils.getString(saveLocationBean.getLocationExplain()));
            hashMap.put("collectionMode", saveLocationBean.getLocationType());
            hashMap.put("modeTrace", saveLocationBean.getTripType());
            hashMap.put("difficultyTrace", saveLocationBean.getStarLevel());
            hashMap.put("startContrary", saveLocationBean.getIsReversal());
            hashMap.put("serverEdit", "1");
            hashMap.put("serverDelete", "0");
            hashMap.put("altitude", saveLocationBean.getAltitudeChange());
            hashMap.put("trackStartingAltitude", saveLocationBean.getTrackStartingAltitude());
            List<TrackBean> trackPoints = saveLocationBean.getTrackPoints();
            // The points are converted in place with MapUtlis.getLocation, so the bean's own list
            // holds the converted values afterwards.
            for (TrackBean t : trackPoints) {
                t.setLatitude(MapUtlis.getLocation(t.getLatitude()));
                t.setLongitude(MapUtlis.getLocation(t.getLongitude()));
            }
            hashMap.put("list", trackPoints);
            hashMap.put("type", isOpen);
            // Reading the first and last point needs a non-empty track.
            TrackBean startBean = trackPoints.get(0);
            hashMap.put("startLongitude", startBean.getLongitude());
            hashMap.put("startLatitude", startBean.getLatitude());
            TrackBean stopBean = trackPoints.get(trackPoints.size() - 1);
            hashMap.put("stopLongitude", stopBean.getLongitude());
            hashMap.put("stopLatitude", stopBean.getLatitude());
            hashMap.put("lastTime", saveLocationBean.getLastTime());
            hashMap.put("cumulativeTime", saveLocationBean.getCumulativeTime());
            hashMap.put("distances", saveLocationBean.getDistances());
            // The presenter is called from the executor thread, and the answer comes back in
            // savePhotographerTrace.
            mPresenter.savePhotographerTrace(hashMap);
        });
    }

    @Override
    public void savePhotographerTrace(BaseModel<IDBean> baseModel) {
        // On success the first server id is kept, and later responses do not overwrite it. Photo
        // upload then runs on the executor, or noUpload finishes at once when there are no photos.
        if (baseModel.isSuccess()) {
            if (saveLocationBean.getServiceId() == null) {
                saveLocationBean.setServiceId(baseModel.getData().getId());
            }
            if (ToolUtils.isList(pictureBeanList)) {
                GlobalValue.getInstance().getExecutorService().execute(this::goUpload);
            } else {
                noUpload();
            }
        } else {
            // On failure the spinner is hidden and the server message shown, and no status is
            // written.
            showLoading(false);
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    /**
     * Starts a round by resetting the counters. The ids of photos that already have a picId are
     * joined once and sent as allPicId with every new photo.
     */
    private void goUpload() {
        sumNum = 0;
        index = 0;
        succeedNum = 0;
        String imageId = getImageId();
        List<Map<String, Object>> requests = new ArrayList<>();
        if (picIndex == 0) {
            // Only photos with picId 0 are sent. With 5 photos of which 2 are already uploaded,
            // succeedNum is 5, sumNum is 3, and the progress starts at "1/5".
            succeedNum = pictureBeanList.size();
            for (int i = 0; i < pictureBeanList.size(); i++) {
                LocalMedia photographerWebTraceImgBean = pictureBeanList.get(i);
                if (photographerWebTraceImgBean.getPicId() == 0) {
                    sumNum++;
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("traceId", saveLocationBean.getServiceId());
                    hashMap.put("recordDate", photographerWebTraceImgBean.getCreateTime());
                    hashMap.put("startLongitude", MapUtlis.getLocation(photographerWebTraceImgBean.getLon()));
                    hashMap.put("startLatitude", MapUtlis.getLocation(photographerWebTraceImgBean.getLat()));
                    hashMap.put("trackStartingAltitude", photographerWebTraceImgBean.getAltitude());
                    hashMap.put("type", "0");
                    // The image is sent as Base64. Its path goes in picStatus, and the server
                    // echoes it back so uploadMemoryImageOne can match the response to its photo.
                    hashMap.put("imgFileOne", BitmapUtils.imageToBase64(photographerWebTraceImgBean.getPath()));
                    hashMap.put("picStatus", photographerWebTraceImgBean.getPath());
                    hashMap.put("allPicId", imageId);
                    hashMap.put("remarks", photographerWebTraceImgBean.getPicStory());
                    requests.add(hashMap);
                }
            }
            // When nothing is new, noUpload runs on the UI thread and the round ends without any
            // request.
            if (sumNum == 0) {
                runOnUiThread(this::noUpload);
            } else {
                runOnUiThread(() -> showLocationProgress(true, "上传中（" + (index + 1) + "/" + succeedNum + "）..."));
            }
        } else if (picIndex == 1) {
            succeedNum = pictureBeanList.size();
            // Starts MAX_GUIJI_PIC_NUM from the end. With 12 photos and a limit of 9 it covers
            // indices 3 to 11.
            for (int i = pictureBeanList.size() - ContantParmer.MAX_GUIJI_PIC_NUM; i < pictureBeanList.size(); i++) {
                LocalMedia photographerWebTraceImgBean = pictureBeanList.get(i);
                if (photographerWebTraceImgBean.getPicId() == 0) {
                    sumNum++;
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("traceId", saveLocationBean.getServiceId());
                    hashMap.put("recordDate", photographerWebTraceImgBean.getCreateTime());
                    hashMap.put("startLongitude", MapUtlis.getLocation(photographerWebTraceImgBean.getLon()));
                    hashMap.put("startLatitude", MapUtlis.getLocation(photographerWebTraceImgBean.getLat()));
                    hashMap.put("trackStartingAltitude", photographerWebTraceImgBean.getAltitude());
                    hashMap.put("type", "0");
                    hashMap.put("imgFileOne", BitmapUtils.imageToBase64(photographerWebTraceImgBean.getPath()));
                    hashMap.put("picStatus", photographerWebTraceImgBean.getPath());
                    hashMap.put("allPicId", imageId);
                    hashMap.put("remarks", photographerWebTraceImgBean.getPicStory());
                    requests.add(hashMap);
                }
            }
            if (sumNum == 0) {
                runOnUiThread(this::noUpload);
            } else {
                runOnUiThread(() -> showLocationProgress(true, "上传中（" + (index + 1) + "/" + succeedNum + "）..."));
            }
        } else if (picIndex == 2) {
            // The selected subset is sent, but responses are matched against pictureBeanList by
            // path, so only selected photos whose paths are in that list get their picId stored.
            succeedNum = pictureSelectBeanList.size();
            for (int i = 0; i < pictureSelectBeanList.size(); i++) {
                LocalMedia photographerWebTraceImgBean = pictureSelectBeanList.get(i);
                if (photographerWebTraceImgBean.getPicId() == 0) {
                    sumNum++;
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("traceId", saveLocationBean.getServiceId());
                    hashMap.put("recordDate", photographerWebTraceImgBean.getCreateTime());
                    hashMap.put("startLongitude", MapUtlis.getLocation(photographerWebTraceImgBean.getLon()));
                    hashMap.put("startLatitude", MapUtlis.getLocation(photographerWebTraceImgBean.getLat()));
                    hashMap.put("trackStartingAltitude", photographerWebTraceImgBean.getAltitude());
                    hashMap.put("type", "0");
                    hashMap.put("imgFileOne", BitmapUtils.imageToBase64(photographerWebTraceImgBean.getPath()));
                    hashMap.put("picStatus", photographerWebTraceImgBean.getPath());
                    hashMap.put("allPicId", imageId);
                    hashMap.put("remarks", photographerWebTraceImgBean.getPicStory());
                    requests.add(hashMap);
                }
            }
            if (sumNum == 0) {
                runOnUiThread(this::noUpload);
            } else {
                runOnUiThread(() -> showLocationProgress(true, "上传中（" + (index + 1) + "/" + succeedNum + "）..."));
            }
        }
        // Requests are collected first and sent only after the progress text has been posted. Each
        // response arrives in uploadMemoryImageOne or showErro.
        for (Map<String, Object> request : requests) {
            mPresenter.uploadMemoryImageOne(request);
        }
    }

    /**
     * Finishes an upload that had no photos to send. Status 2 and the current name and description
     * are stored, the button shows the refresh label, and any pending gift is resumed.
     */
    private void noUpload() {
        showLoading(false);
        saveLocationBean.setUploadStatus(2);
        saveLocationBean.setLocationName(ed_track_name.getText().toString());
        saveLocationBean.setLocationExplain(ed_track_explain.getText().toString());
        DaoUtlis.insertFile(saveLocationBean);
        ToastUtils.showLong(activity, "上传成功");
        tv_track_uploading.setText("刷新上传");
        tv_track_uploading_open.setVisibility(View.GONE);
        //释放访问文件。
        GlobalValue.getInstance().isUploadFile = false;

        //赠送。上传成功再赠送。
        if (shareTrack) {
            shareTrack = false;
            tv_give_save.performClick();
        }
    }

    //获取图片ID
    private String getImageId() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pictureBeanList.size(); i++) {
            long picId = pictureBeanList.get(i).getPicId();
            if (picId != 0) {
                builder.append(picId).append(",");
            }
        }
        String s = builder.toString();
        if (!TextUtils.isEmpty(s)) {
            return s.substring(0, s.length() - 1);
        } else {
            return "";
        }
    }

    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> baseModel) {
        // Each response moves the counter, whatever its outcome, and the progress text shows the
        // next number.
        index++;
        showLocationProgress(true, "上传中（" + (index + 1) + "/" + succeedNum + "）...");
        if (baseModel.isSuccess()) {
            ImageUploadBean imageUploadBean = baseModel.getData();
            for (int i = 0; i < pictureBeanList.size(); i++) {
                // The echoed path finds the photo, and its new picId makes later uploads skip it.
                if (pictureBeanList.get(i).getPath().equals(imageUploadBean.getPicStatus())) {
                    pictureBeanList.get(i).setPicId(imageUploadBean.getPicId());
                }
            }
        } else {
            // A failed photo only raises a toast. It still counts toward sumNum, so the round can
            // still finish.
            ToastUtils.showLong(activity, baseModel.getMessage());
        }
        // When the last response arrives the round ends. With sumNum 3, the third response brings
        // index to 3. The photo list, name and description are then stored with status 2, the file
        // flag is released, and a pending gift is resumed.
        if (index == sumNum) {
            showLocationProgress(false, "");
            saveLocationBean.setUploadStatus(2);
            ToastUtils.showLong(activity, "上传成功");
            tv_track_uploading.setText("刷新上传");
            tv_track_uploading_open.setVisibility(View.GONE);
            saveLocationBean.setPicturesList(pictureBeanList);
            saveLocationBean.setLocationName(ed_track_name.getText().toString());
            saveLocationBean.setLocationExplain(ed_track_explain.getText().toString());
            DaoUtlis.insertFile(saveLocationBean);
            //释放访问文件。
            GlobalValue.getInstance().isUploadFile = false;
            if (shareTrack) {
                shareTrack = false;
                tv_give_save.performClick();
            }
        }
    }

    @Override
    public void showErro(String url, String errorCode) {
        // Errors count toward the round too, but when the last one arrives only the progress is
        // hidden; the record is not stored and the status is not updated.
        ToastUtils.showLong(activity, "上传失败");
        index++;
        if (index == sumNum) {
            showLocationProgress(false, "");
        }
    }

    private void save() {
        // An empty name stops both save paths.
        if (TextUtils.isEmpty(ed_track_name.getText().toString())) {
            ToastUtils.showLong(activity, "请输入轨迹名称");
            return;
        }
        if (type == 1) {
            saveLoc();
        } else {
            // Mode 2 copies the edited fields into the loaded record and stores it on the UI
            // thread.
            saveLocationBean.setLocationName(ed_track_name.getText().toString());
            saveLocationBean.setLocationExplain(ed_track_explain.getText().toString());
            saveLocationBean.setTripType(tripType);
            saveLocationBean.setIsReversal(isReversal);
            saveLocationBean.setStarLevel(level);
            saveLocationBean.setPicturesList(pictureBeanList);
            DaoUtlis.insertFile(saveLocationBean);
            ToastUtils.showLong(activity, "保存成功");
            // RESULT_OK tells the caller the track was changed.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    //生成轨迹
    private void saveLoc() {
        if (!ToolUtils.isList(trackPoints)) {
            ToastUtils.showLong(activity, "轨迹采集失败");
            return;
        }

        showLoading(true);
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            // This local bean shadows the field. this.saveLocationBean is the source, and only the
            // local bean is stored.
            SaveLocationBean saveLocationBean = new SaveLocationBean();
            // The last raw point is kept aside and appended after filtering, so the saved track
            // always ends where the recording ended.
            TrackBean location = trackPoints.get(trackPoints.size() - 1);
            saveLocationBean.setType(2);
            saveLocationBean.setCreateTime(trackPoints.get(0).getTime());
            saveLocationBean.setSaveTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            saveLocationBean.setLocationName(ed_track_name.getText().toString());
            saveLocationBean.setLocationExplain(ed_track_explain.getText().toString());
            saveLocationBean.setLocationType(MapNewTools.getInstance().newTime);
            saveLocationBean.setTripType(tripType);
            saveLocationBean.setIsReversal(isReversal);
            saveLocationBean.setStarLevel(level);
            saveLocationBean.setPicturesList(pictureBeanList);
            saveLocationBean.setCumulativeTime(this.saveLocationBean.getCumulativeTime());
            saveLocationBean.setLat(this.saveLocationBean.getLat());
            saveLocationBean.setLon(this.saveLocationBean.getLon());
            saveLocationBean.setAltitude(this.saveLocationBean.getAltitude());
            saveLocationBean.setAltitudeChange(this.saveLocationBean.getAltitudeChange());
            saveLocationBean.setTrackStartingAltitude(this.saveLocationBean.getTrackStartingAltitude());

            boolean tranverse = true;
            List<TrackBean> simTrackPoints = new ArrayList<>();
            List<TrackBean> temporary = new ArrayList<>();
            List<TrackBean> trackPoints_All;

            // Splits at the boundary point, matched by exact latitude, longitude and time. Points
            // before it go to simTrackPoints; the boundary and everything after it go to
            // temporary. If no point matches, every point stays in simTrackPoints and temporary is
            // empty.
            if (saveTrackType == 1) {
                //遇到记录的分界点后，其后的点都归入 temporary
                for (TrackBean location1 : trackPoints) {
                    if (location1.getLatitude() == MapNewTools.getInstance().lat &&
                            location1.getLongitude() == MapNewTools.getInstance().lon &&
                            location1.getTime().equals(MapNewTools.getInstance().time)) {
                        tranverse = false;
                    }
                    if (tranverse) {
                        simTrackPoints.add(location1);
                    } else {
                        temporary.add(location1);
                    }
                }
                trackPoints_All = new ArrayList<>(temporary);
                oldDistance = 0;
                // Sums the lengths of consecutive pairs in the part before the boundary.
                // filterTrack uses the total to pick its thinning level.
                for (int i = 0; i < simTrackPoints.size(); i++) {
                    TrackBean locationBeen1 = simTrackPoints.get(i);
                    if (i < simTrackPoints.size() - 1) {
                        TrackBean locationBeen2 = simTrackPoints.get(i + 1);
                        oldDistance += AMapUtils.calculateLineDistance(new LatLng(locationBeen2.getLatitude(),
                                locationBeen2.getLongitude()), new LatLng(locationBeen1.getLatitude(), locationBeen1.getLongitude()));
                    }
                }
            } else {
                trackPoints_All = new ArrayList<>(trackPoints);
            }

            // The first point is dropped from lists of more than three points. insertTrack later
            // puts back raw points 1 and 2.
            if (trackPoints_All.size() > 3) {
                trackPoints_All.remove(0);
            }

            // For saveTrackType 1 the result is the part before the boundary followed by the
            // thinned part after it.
            trackPoints_All = filterTrack(trackPoints_All, simTrackPoints);

            trackPoints_All.add(location);

            int trackPointsNum = trackPoints_All.size();

            //本次新记录轨迹
            if (saveTrackType == 2) {
                if (trackPointsNum > 50) {
                    if (trackPointsNum <= 3000) {
                        trackPoints_All = DouglasUtil.myDouglas(trackPoints_All, 2);
                    } else if (trackPointsNum <= 10000) {
                        trackPoints_All = DouglasUtil.myDouglas(trackPoints_All, 5);
                    } else {
                        trackPoints_All = DouglasUtil.myDouglas(trackPoints_All, 10);
                    }
                }
            } else {
                //并且超出了最大量
                if ((saveTrackType == 1 || MapNewTools.getInstance().newRecordTrack) && trackPointsNum > 50) {
                    if (trackPointsNum <= 3000) {
                        trackPoints_All = DouglasUtil.myDouglas(trackPoints_All, 2);
                    } else if (trackPointsNum <= 10000) {
                        trackPoints_All = DouglasUtil.myDouglas(trackPoints_All, 5);
                    } else if (trackPointsNum <= 20000) {
                        trackPoints_All = DouglasUtil.myDouglas(trackPoints_All, 10);
                    } else if (trackPointsNum <= 30000) {
                        trackPoints_All = DouglasUtil.myDouglas(trackPoints_All, 20);
                    } else {
                        trackPoints_All = DouglasUtil.myDouglas(trackPoints_All, 50);
                    }
                    trackPoints_All = ToolUtils.trackSizeJudgmentDGLS(new ArrayList<>(trackPoints_All));
                }
            }

            // Puts back the second, third and last three raw points of the new part, or of the
            // whole track for other save types, then sorts by time.
            if (saveTrackType == 1) {
                insertTrack(temporary, trackPoints_All);
            } else {
                insertTrack(trackPoints, trackPoints_All);
            }

            //精度不超过30的点不少于2个时，只保留这些点
            if (trackPoints_All.size() > 10) {
                List<TrackBean> filterList = new ArrayList<>();
                for (int i = 0; i < trackPoints_All.size(); i++) {
                    TrackBean trackPoint = trackPoints_All.get(i);
                    if (trackPoint.getAccuracy() <= 30) {
                        filterList.add(trackPoint);
                    }
                }
                if (filterList.size() >= 2) {
                    trackPoints_All.clear();
                    trackPoints_All.addAll(filterList);
                }
            }

            //重新生成距离
            double distances = 0;
            // The distance is recomputed from the thinned points as the sum of consecutive pair
            // lengths. The int cast truncates it, so 12.7 and 30.6 give 43.
            for (int i = 0; i < trackPoints_All.size(); i++) {
                TrackBean locationBeen1 = trackPoints_All.get(i);
                if (i < trackPoints_All.size() - 1) {
                    TrackBean locationBeen2 = trackPoints_All.get(i + 1);
                    distances += AMapUtils.calculateLineDistance(new LatLng(locationBeen2.getLatitude(),
                            locationBeen2.getLongitude()), new LatLng(locationBeen1.getLatitude(), locationBeen1.getLongitude()));
                }
            }
            saveLocationBean.setDistances((int) distances);
            saveLocationBean.setLastTime(trackPoints_All.get(trackPoints_All.size() - 1).getTime());
            // Whole-track saves push the end time forward one second, so "10:15:30" becomes
            // "10:15:31".
            if (saveTrackType == 1) {
                saveLocationBean.setLastTime(TimeUtil.stampToDate
                        (TimeUtil.dateToStamp(trackPoints_All.get(trackPoints_All.size() - 1).getTime()) + 1000, "yyyy-MM-dd HH:mm:ss"));
            }
            saveLocationBean.setTrackPoints(trackPoints_All);
            DaoUtlis.insertFile(saveLocationBean);
            // After storing: a toast and a TRACK_SAVE event. With isFinish set, the broadcast is
            // sent, and TRACK_SAVE_END is sent when the hint is empty or is the second-step hint,
            // not after the first of the two steps.
            runOnUiThread(() -> {
                ToastUtils.showLong(activity, "保存成功");
                EventBusUtils.sendEvent(new Event<Integer>(EventCode.TRACK_SAVE, 1));
                if (isFinish) {
                    MyBroadcastReceiver.sendActionUpData(activity, "Track_Save_Finish", new Bundle());
                    if (tv_hint.getText().toString().equals("")) {
                        EventBusUtils.sendEvent(new Event(EventCode.TRACK_SAVE_END));
                    } else if (tv_hint.getText().toString().equals("【再保存全部轨迹】")) {
                        EventBusUtils.sendEvent(new Event(EventCode.TRACK_SAVE_END));
                    }
                }
                finish();
            });
        });
    }

    private void saveFinish() {
        // Abandoning a finished recording needs confirmation, and the broadcast goes out before
        // finishing. Otherwise the screen just closes.
        if (isFinish) {
            PopUtils.newIntence().showNormalDialog(activity, false, "放弃保存时轨迹记录将会丢失！\n确认放弃？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    MyBroadcastReceiver.sendActionUpData(activity, "Track_Save_Finish", new Bundle());
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    //按累计距离把轨迹点分段并抽稀
    private List<TrackBean> filterTrack(List<TrackBean> abc, List<TrackBean> simTrackPoints) {
        // Every point except the last goes into a, b or c by the running length, which includes
        // its segment to the next point. The last point is never bucketed, so a rebuilt list loses
        // it, and saveLoc appends the final raw point afterwards.
        List<TrackBean> a = new ArrayList<>();
        List<TrackBean> b = new ArrayList<>();
        List<TrackBean> c = new ArrayList<>();

        newDistance = 0;
        for (int i = 0; i < abc.size(); i++) {
            TrackBean locationBeen1 = abc.get(i);
            if (i < abc.size() - 1) {
                TrackBean locationBeen2 = abc.get(i + 1);
                newDistance += AMapUtils.calculateLineDistance(new LatLng(locationBeen2.getLatitude(), locationBeen2.getLongitude()),
                        new LatLng(locationBeen1.getLatitude(), locationBeen1.getLongitude()));
                if (newDistance <= GlobalValue.trackDistance1) {
                    a.add(locationBeen1);
                } else if (newDistance > GlobalValue.trackDistance1 &&
                        newDistance <= GlobalValue.trackDistance2) {
                    b.add(locationBeen1);
                } else if (newDistance > GlobalValue.trackDistance2) {
                    c.add(locationBeen1);
                }
            }
        }
        //本次新记录轨迹
        if (saveTrackType == 2) {
            if (newDistance > GlobalValue.trackDistance1 &&
                    newDistance <= GlobalValue.trackDistance2) {
                // Middle range: keeps the odd-indexed points of a and all of b and c. Eight points
                // in a keep indices 1, 3, 5 and 7.
                abc.clear();
                for (int i = 0; i < a.size(); i++) {
                    if (i % 2 != 0) {
                        abc.add(a.get(i));
                    }
                }
                abc.addAll(b);
                abc.addAll(c);
            } else if (newDistance > GlobalValue.trackDistance2) {
                // Beyond trackDistance2: keeps every fourth point of a, starting at index 0, plus
                // the odd-indexed points of b and all of c. Eight points in a keep indices 0 and
                // 4.
                abc.clear();
                for (int i = 0; i < a.size(); i++) {
                    if (i % 4 == 0) {
                        abc.add(a.get(i));
                    }
                }
                for (int j = 0; j < b.size(); j++) {
                    if (j % 2 != 0) {
                        abc.add(b.get(j));
                    }
                }
                abc.addAll(c);
            }
        } else if (saveTrackType == 1) {
            // For a whole-track save, the new part's length decides while the earlier part is
            // within trackDistance1; once the earlier part is longer, its length decides instead.
            if (oldDistance <= GlobalValue.trackDistance1) {
                if (newDistance > GlobalValue.trackDistance1 &&
                        newDistance <= GlobalValue.trackDistance2) {
                    abc.clear();
                    for (int i = 0; i < a.size(); i++) {
                        if (i % 2 != 0) {
                            abc.add(a.get(i));
                        }
                    }
                    abc.addAll(b);
                    abc.addAll(c);
                } else if (newDistance > GlobalValue.trackDistance2) {
                    abc.clear();
                    for (int i = 0; i < a.size(); i++) {
                        if (i % 4 == 0) {
                            abc.add(a.get(i));
                        }
                    }
                    for (int j = 0; j < b.size(); j++) {
                        if (j % 2 != 0) {
                            abc.add(b.get(j));
                        }
                    }
                    abc.addAll(c);
                }
            } else {
                if (oldDistance > GlobalValue.trackDistance1 &&
                        oldDistance <= GlobalValue.trackDistance2) {
                    abc.clear();
                    for (int i = 0; i < a.size(); i++) {
                        if (i % 2 != 0) {
                            abc.add(a.get(i));
                        }
                    }
                    abc.addAll(b);
                    abc.addAll(c);
                } else if (oldDistance > GlobalValue.trackDistance2) {
                    abc.clear();
                    for (int i = 0; i < a.size(); i++) {
                        if (i % 4 == 0) {
                            abc.add(a.get(i));
                        }
                    }
                    for (int j = 0; j < b.size(); j++) {
                        if (j % 2 != 0) {
                            abc.add(b.get(j));
                        }
                    }
                    abc.addAll(c);
                }
            }
            // Puts the earlier part in front of the thinned part. This empties the caller's
            // simTrackPoints as a side effect. For saveTrackType 0 the input is returned
            // unchanged.
            simTrackPoints.addAll(abc);
            abc.clear();
            abc.addAll(simTrackPoints);
            simTrackPoints.clear();
        }
        return abc;
    }

    private void insertTrack(List<TrackBean> trackPoints, List<TrackBean> trackPoints_All) {
        // Only tracks of more than three raw points are changed. Raw points 2 and then 1 go to the
        // front, the last three go to the end, and the whole list is sorted by parsed time.
        if (trackPoints.size() > 3) {
            trackPoints_All.add(0, trackPoints.get(2));
            trackPoints_All.add(0, trackPoints.get(1));
            trackPoints_All.add(trackPoints.get(trackPoints.size() - 3));
            trackPoints_All.add(trackPoints.get(trackPoints.size() - 2));
            trackPoints_All.add(trackPoints.get(trackPoints.size() - 1));
            Collections.sort(trackPoints_All, (o1, o2) -> {
                long startTime = TimeUtil.dateToMillisecond(o1.getTime());
                long endTime = TimeUtil.dateToMillisecond(o2.getTime());
                if (startTime < endTime) {
                    return -1;
                } else {
                    return 1;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, including a cancel without photos.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            // Request 1 brings back the edited photo list. loadImage shows it and stores it.
            pictureBeanList = (List<LocalMedia>) data.getSerializableExtra(ContantParmer.PIC_DATA);
            loadImage();
        }
        if (requestCode == 2) {
            // Request 2 brings the chosen subset. picIndex is already 2, so goUpload sends only
            // these photos.
            pictureSelectBeanList = (List<LocalMedia>) data.getSerializableExtra(ContantParmer.PIC_SELECT_DATA);
            uploadingTrack();
        }
        if (requestCode == 1002) {
            // Request 1002 reloads the record on the UI thread, using the record id field.
            saveLocationBean = DaoUtlis.queryId(id).get(0);
            pictureBeanList = saveLocationBean.getPicturesList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放访问文件。
        GlobalValue.getInstance().isUploadFile = false;
    }

    //是否存在
    @Override
    public void existWebPhotographer(BaseModel<SearchUserBean> baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            SearchUserBean data = baseModel.getData();
            String msg = "您确定赠送轨迹给 " + data.getUserName() + " 吗?";
            PopUtils.newIntence().showNormalDialog(activity, "赠送轨迹", msg, false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    showLoading(true);
                    mPresenter.addPhotographerTraceShare(data.getUserId(), saveLocationBean.getServiceId());
                }
            });
        } else {
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    public void addPhotographerTraceShare(BaseModel baseModel) {
        // The spinner is hidden and the server message shown, whether the gift worked or not.
        showLoading(false);
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    /**
     * Uploads the stored track simplified with a tolerance typed by the user. No traceId is sent,
     * and the answer goes through the same savePhotographerTrace, which then uploads the photos.
     */
    private void uploadingTrack2(int tolerance) {
        showLoading(true);
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            Map<String, Object> hashMap = new HashMap<>();
            saveLocationBean.setUploadStatus(3);
            hashMap.put("recordDate", saveLocationBean.getCreateTime());
            hashMap.put("traceName", saveLocationBean.getLocationName());
            hashMap.put("traceDesc", ToolUtils.getString(saveLocationBean.getLocationExplain()));
            hashMap.put("collectionMode", saveLocationBean.getLocationType());
            hashMap.put("modeTrace", saveLocationBean.getTripType());
            hashMap.put("difficultyTrace", saveLocationBean.getStarLevel());
            hashMap.put("startContrary", saveLocationBean.getIsReversal());
            hashMap.put("serverEdit", "1");
            hashMap.put("serverDelete", "0");
            hashMap.put("altitude", saveLocationBean.getAltitudeChange());
            hashMap.put("trackStartingAltitude", saveLocationBean.getTrackStartingAltitude());

            // The Douglas step gets a copy of the point list, and the points it returns are
            // converted in place below.
            List<TrackBean> trackPoints = DouglasUtil.myDouglas(new ArrayList<>(saveLocationBean.getTrackPoints()), tolerance);
            for (TrackBean t : trackPoints) {
                t.setLatitude(MapUtlis.getLocation(t.getLatitude()));
                t.setLongitude(MapUtlis.getLocation(t.getLongitude()));
            }

            hashMap.put("list", trackPoints);
            hashMap.put("type", isOpen);
            TrackBean startBean = trackPoints.get(0);
            hashMap.put("startLongitude", startBean.getLongitude());
            hashMap.put("startLatitude", startBean.getLatitude());
            TrackBean stopBean = trackPoints.get(trackPoints.size() - 1);
            hashMap.put("stopLongitude", stopBean.getLongitude());
            hashMap.put("stopLatitude", stopBean.getLatitude());
            hashMap.put("lastTime", saveLocationBean.getLastTime());
            hashMap.put("cumulativeTime", saveLocationBean.getCumulativeTime());
            hashMap.put("distances", saveLocationBean.getDistances());
            mPresenter.savePhotographerTrace(hashMap);
        });
    }

}
