/*
 * Shows the user's footprint notes as markers on an AMap map, taken from the server (tabs 0 and 1)
 * or from the local database (tab 2), within a time range picked from a popup. Every reload first
 * goes through getNoteData, which takes one note returned by DaoUtlis.queryNoteNoUploadAll and
 * sends it before running the query. Sending chains asynchronous presenter callbacks: upLoadFiles
 * once per picture, then addNote, then addFootprintNote, then addFootprintNoteVoice if the note
 * has a voice path. Success marks the note uploaded, saves it and re-enters getNoteData, so the
 * upload queue drains before any markers are drawn.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.NoteServiceBean;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteActivity extends BaseMVPActivity {

    private TextureMapView mMapView;
    private AMap aMap;
    private MapControl mapControl;
    /**
     * Collects the position of every marker added since the last initBuilder, so toBuilder can fit
     * the camera around all of them.
     */
    private LatLngBounds.Builder builder;

    /**
     * Labels for the time-range popup; showTime compares the picked text against these exact
     * strings, so renaming one here silently disables its branch there.
     */
    private final String[] TRACK_TIME = {"最新10篇", "当天", "7天", "30天", "180天", "360天", "本年", "区间"};

    /**
     * An empty or null start or end time means "latest ten" mode; both start null, so the first
     * load asks for page 1 on the server and for the newest ten locally.
     */
    private String parameterStartTime, parameterEndTime;
    private TextView tab_all_note, tab_upload_note, tab_note, tv_trackTime;
    /**
     * Current tab: 0 all server notes, 1 uploaded notes, 2 local notes; it picks both the query
     * branch and the class the marker click handler casts the marker object to.
     */
    private int isOpen;
    /**
     * The fields from here down hold the single note being uploaded and its pending picture queue;
     * they are shared across presenter callbacks, so only one note may be in flight at a time.
     */
    private List<LocalMedia> picturesList;
    private List<UploadInfo> mUploadData;
    private String uploadPicPath;
    private StringBuilder noteStringBuilder;
    private NoteBean noteBean;
    private List<NoteBean> locNoteList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的笔记");
        initMap();

        tab_all_note = findViewById(R.id.tab_all_note);
        tab_upload_note = findViewById(R.id.tab_upload_note);
        tab_note = findViewById(R.id.tab_note);
        tv_trackTime = findViewById(R.id.tv_trackTime);

        tab_all_note.setOnClickListener(this);
        tab_upload_note.setOnClickListener(this);
        tab_note.setOnClickListener(this);
        tv_trackTime.setOnClickListener(this);
        findViewById(R.id.tab_list).setOnClickListener(this);
        findViewById(R.id.iv_addNote).setOnClickListener(this);

        // Triggers the first load: it sets tab 0, colours the tabs and calls getNoteData, so no
        // separate getData work is needed.
        tab_all_note.performClick();

        voiceListeners();
    }

    @Override
    protected void getData() {

    }

    /**
     * 查询笔记轨迹
     */
    private void getNoteData() {
        // Any note returned here preempts the query, and the query runs only once this call
        // returns an empty list; each finished upload re-enters this method, so notes are sent one
        // at a time.
        List<NoteBean> list = DaoUtlis.queryNoteNoUploadAll();

        if (ToolUtils.isList(list)) {
            //上传本地笔记
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "本地笔记上传中…");
            noteBean = list.get(0);
            noteUpload();
            return;
        }

        // Case 0 falls through into case 1, so both tabs send the same request and differ only in
        // the isOpen value passed to the server.
        switch (isOpen) {
            case 0:
                //全部笔记
            case 1:
                //上传笔记
                GlobalValue.getInstance().isUploadFile = false;
                showLoading(true);
                initBuilder();
                Map<String, Object> map1 = new HashMap<>();
                map1.put("photographerId", Constant.getmUserBean().getUserId());
                map1.put("startTime1", parameterStartTime);
                map1.put("stopTime1", parameterEndTime);
                // Only an empty end time adds page 1; with a real range, no page key is sent.
                if (TextUtils.isEmpty(parameterEndTime)) {
                    //没有结束时间，为最新十条
                    map1.put("page", 1);
                }
                map1.put("isOpen", isOpen);
                // The reply arrives in listFootprintNoteThree, which draws the markers.
                mPresenter.listFootprintNoteThree(map1);
                break;
            case 2:
                //查询本地笔记
                initBuilder();
                //没有时间区间时查询最新十篇
                if (TextUtils.isEmpty(parameterStartTime) || TextUtils.isEmpty(parameterEndTime)) {
                    locNoteList = DaoUtlis.queryNoteNewTen();
                } else {
                    List<NoteBean> noteBeans = DaoUtlis.queryNoteTimeSection(parameterStartTime, parameterEndTime);
                    locNoteList = noteBeans;
                }

                if (ToolUtils.isList(locNoteList)) {
                    addNoteMark();
                } else
                    ToastUtils.showLong(activity, "没有本地保存的笔记。注意WiFi环境下自动上传笔记，且上传成功后自动删除本地存储。");

                break;
        }
    }

    @Override
    public void listFootprintNoteThree(BaseModel<NoteTrackListBean> baseModel) {
        showLoading(false);
        // Drops a server reply that arrives after the user switched to the local tab; drawing
        // server beans there would make the marker click handler cast them to NoteBean.
        if (isOpen == 2)
            return;
        List<NoteServiceBean> serviceBeans = baseModel.getData().getFootprintNotes();
        if (ToolUtils.isList(serviceBeans))
            addServiceNoteMark(serviceBeans);
        else
            ToastUtils.showShort(activity, "当前筛选项暂无笔记");
    }

    /**
     * 构建者
     */
    public void initBuilder() {
        // Removes all markers and restarts the bounds, so each reload shows only the current tab
        // and range.
        aMap.clear();
        builder = new LatLngBounds.Builder();
    }

    /**
     * 重置视角
     */
    public void toBuilder() {
        // Fits the camera to every point included so far, with 70dp padding; build() needs at
        // least one included point, which the marker loops add before calling this.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
    }

    /**
     * 添加服务器的笔记
     */
    private void addServiceNoteMark(List<NoteServiceBean> noteBeanList) {
        for (int i = 0; i < noteBeanList.size(); i++) {
            NoteServiceBean noteBean = noteBeanList.get(i);

            MarkerOptions markerOptions = new MarkerOptions();

            LatLng latLng = new LatLng(noteBean.getLatitude(), noteBean.getLongitude());

            markerOptions.position(latLng);
            // Each position also goes into the bounds so the final camera move covers every
            // marker.
            builder.include(latLng);

            markerOptions.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(activity).
                    inflate(R.layout.layout_map_note, null)));
            // The bean is attached to the marker so the click listener in initMap can pass it to
            // showNote.
            aMap.addMarker(markerOptions).setObject(noteBean);
            // Called once per marker, so the camera is re-animated each time; the last call fits
            // all markers.
            toBuilder();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                MapUtlis.getSelectMap(activity, mapControl);

                break;
            case R.id.iv_addMap:
                mapControl.mapPlus();

                break;
            case R.id.iv_subtractMap:
                mapControl.mapSubtract();

                break;
            case R.id.tab_all_note:
                //全部笔记
                isOpen = 0;
                selectTabView(tab_all_note);
                break;
            case R.id.tab_upload_note:
                //上传笔记
                isOpen = 1;
                selectTabView(tab_upload_note);
                break;
            case R.id.tab_note:
                //本地笔记
                isOpen = 2;
                selectTabView(tab_note);
                break;
            case R.id.tv_trackTime:
                showTime();
                break;

            case R.id.tab_list:
                //点击列表
                if (isOpen == 2 && !ToolUtils.isList(locNoteList)) {
                    ToastUtils.showLong(activity, "没有本地保存的笔记。注意WiFi环境下自动上传笔记，且上传成功后自动删除本地存储。");
                    return;
                }
                // Passes the current range and tab; any result returned with a non-null intent
                // triggers a reload in onActivityResult.
                startActivityForResult(new Intent(activity, NoteListNewActivity.class)
                        .putExtra("startTime", parameterStartTime)
                        .putExtra("endTime", parameterEndTime)
                        .putExtra(ContantParmer.TYPE, isOpen), 1002);
                break;

            // Opens the add screen with type 1 under the same request code, so a returned intent
            // reloads the markers.
            case R.id.iv_addNote:
                //添加本地笔记
                startActivityForResult(new Intent(activity, NoteAddActivity.class)
                        .putExtra(ContantParmer.TYPE, 1), 1002);
                break;
        }
    }

    /**
     * 切换笔记实现效果
     */
    private void selectTabView(View view) {

        int selectTabColor = ToolUtils.showColor(activity, R.color.read);
        int defaultTabColor = ToolUtils.showColor(activity, R.color.color_333333);

        // Only the clicked tab gets the highlight colour; the other two are reset.
        tab_all_note.setTextColor(view == tab_all_note ? selectTabColor : defaultTabColor);
        tab_upload_note.setTextColor(view == tab_upload_note ? selectTabColor : defaultTabColor);
        tab_note.setTextColor(view == tab_note ? selectTabColor : defaultTabColor);

        // Every tab click reloads, using the isOpen value the caller has just set.
        getNoteData();
    }

    private void initMap() {
        mMapView = findViewById(R.id.mMap);
        // The map view needs the saved state passed through here and the lifecycle calls forwarded
        // in onResume, onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);

        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9);
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());

        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMaxZoomLevel(18);

        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_addMap).setOnClickListener(this);
        findViewById(R.id.iv_subtractMap).setOnClickListener(this);

        // The cast follows isOpen, which is correct only while the markers on the map belong to
        // the current tab; initBuilder clears the map on each reload, and listFootprintNoteThree
        // drops server replies once the local tab is active.
        aMap.addOnMarkerClickListener(marker -> {
            switch (isOpen) {
                case 0:
                case 1:
                    showNote((NoteServiceBean) marker.getObject());
                    break;
                default:
                    showNote((NoteBean) marker.getObject());
                    break;
            }
            // Returning true consumes the click, so the map's default marker behaviour does not
            // run.
            return true;
        });
    }

    private void showTime() {
        new XPopup.Builder(activity)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .atView(tv_trackTime)
                .popupPosition(PopupPosition.Bottom)
                .asAttachList(TRACK_TIME, null, (position, text) -> {
                    tv_trackTime.setText(text);
                    // "区间" defers the reload until the date picker returns; every other label
                    // reloads at once.
                    if (text.equals("区间")) {
                        PopUtils.newIntence().showTimeScreen(activity, "分享设定时间区间的公开照片与笔记，且分享的图片允许下载保存。", new OnSelectListenerImpl() {
                            @Override
                            public void onChoseData(String startDate, String endData) {
                                // Widens the picked dates to whole days, e.g. 2 to 5 gives "2
                                // 00:00:00" through "5 23:59:59".
                                parameterStartTime = startDate + " 00:00:00";
                                parameterEndTime = endData + " 23:59:59";

                                getNoteData();
                            }
                        });
                    } else {
                        // Empty strings, rather than null, put getNoteData into the latest-ten
                        // path.
                        if (text.equals("最新10篇")) {
                            parameterStartTime = "";
                            parameterEndTime = "";
                        }
                        if (text.equals("当天")) {
                            // Both bounds come from the same formatted date, so "当天" covers one
                            // calendar day.
                            parameterStartTime = TimeUtil.getTime("yyyy-MM-dd") + " 00:00:00";
                            parameterEndTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                        }
                        if (text.equals("7天")) {
                            // Every relative range ends at 23:59:59 today; only its start comes
                            // from TimeUtil.getEndTime.
                            parameterStartTime = TimeUtil.getEndTime(-7);
                            parameterEndTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                        }
                        if (text.equals("30天")) {
                            parameterStartTime = TimeUtil.getEndTime(-30);
                            parameterEndTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                        }
                        if (text.equals("180天")) {
                            parameterStartTime = TimeUtil.getEndTime(-180);
                            parameterEndTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                        }
                        if (text.equals("360天")) {
                            parameterStartTime = TimeUtil.getEndTime(-360);
                            parameterEndTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                        }
                        if (text.equals("本年")) {
                            parameterStartTime = TimeUtil.getCurrentYear() + "-01-01 00:00:00";
                            parameterEndTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                        }
                        // Runs after the chain of if checks, so any label other than "区间" reloads
                        // with the bounds just set, or with the previous bounds if no check
                        // matched.
                        getNoteData();
                    }
                }, 0, R.layout.item_xpop).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever a result intent is present, whatever the request or result code.
        if (data == null)
            return;

        getNoteData();
    }

    @Override
    public void onResume() {
        // 必须要写
        super.onResume();
        // Keeps the map view's rendering in step with the activity's lifecycle.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // 必须要写
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // 必须要写
        super.onDestroy();
        mMapView.onDestroy();
    }

    private void addNoteMark() {
        for (int i = 0; i < locNoteList.size(); i++) {
            NoteBean noteBean = locNoteList.get(i);

            MarkerOptions markerOptions = new MarkerOptions();

            LatLng latLng = new LatLng(noteBean.getLat(), noteBean.getLon());

            markerOptions.position(latLng);
            builder.include(latLng);

            markerOptions.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(activity).
                    inflate(R.layout.layout_map_note, null)));
            aMap.addMarker(markerOptions).setObject(noteBean);
            toBuilder();
        }

    }

    private void noteUpload() {
        // Builds an upload queue from the note's pictures, then sends only its head; upLoadFiles
        // sends the rest one by one.
        picturesList = noteBean.getPicturesList();
        noteStringBuilder = new StringBuilder();
        if (ToolUtils.isList(picturesList)) {
            mUploadData = new ArrayList<>();
            for (int i = 0; i < picturesList.size(); i++) {
                LocalMedia localMedia = picturesList.get(i);
                Map<String, Object> map = new HashMap<>();
                // Media type 2 is sent as type 1 and every other type as 0; the isOpen value 3 is
                // fixed for every picture.
                map.put("type", localMedia.getType() == 2 ? 1 : 0);
                map.put("longitude", localMedia.getLon());
                map.put("latitude", localMedia.getLat());
                //笔记
                map.put("isOpen", 3);

                //判断是否为相机拍的照片
                if (!TextUtils.isEmpty(localMedia.getPhoneBrandType())) {
                    // These capture fields are sent only when the picture has a phone brand type.
                    map.put("altitude", localMedia.getAltitude());
                    map.put("phoneBrand", localMedia.getPhoneBrand());
                    map.put("phoneBrandType", localMedia.getPhoneBrandType());
                    map.put("shootingTime", localMedia.getCreateTime());
                }

                // File length is read from disk here; a missing file yields 0 rather than an
                // exception.
                File file = new File(localMedia.getPath());
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setFilePath(file.getPath());
                uploadInfo.setFileName(file.getName());
                uploadInfo.setTotal(file.length());

                uploadInfo.setMap(map);

                mUploadData.add(uploadInfo);
            }
            // Remembers which local file is in flight so the reply can be matched back to its
            // LocalMedia.
            uploadPicPath = mUploadData.get(0).getFilePath();
            mPresenter.upLoadFiles(mUploadData.get(0));
        } else
            addNote();
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> baseModel) {
        if (baseModel.isSuccess()) {
            UploadInfo uploadInfo = baseModel.getData();
            // Picture ids accumulate with a trailing comma, e.g. "11,12,", which addNote trims.
            noteStringBuilder.append(uploadInfo.getPicId()).append(",");

            // Writes the returned id onto the picture whose path matches the one sent.
            for (LocalMedia localMedia : picturesList) {
                if (localMedia.getPath().equals(uploadPicPath))
                    localMedia.setPicId(uploadInfo.getPicId());
            }

            if (ToolUtils.isList(mUploadData)) {
                // Drops the finished head of the queue; the next entry, if any, is sent next.
                mUploadData.remove(0);
            }
            // When the queue is empty, the note itself is sent.
            if (mUploadData.size() > 0) {
                uploadPicPath = mUploadData.get(0).getFilePath();
                mPresenter.upLoadFiles(mUploadData.get(0));
            } else
                addNote();

        } else {
            // On failure the chain stops: the flag and progress dialog are cleared and nothing
            // else is sent until the next getNoteData call.
            GlobalValue.getInstance().isUploadFile = false;
            showLocationProgress(false, "本地笔记上传中…");
        }
    }

    /**
     * 上传笔记
     */
    private void addNote() {
        Map<String, Object> map = new HashMap<>();

        map.put("noteTitle", ToolUtils.getString(noteBean.getTitle()));
        map.put("textNote", ToolUtils.getString(noteBean.getContext()));

        map.put("longitude", noteBean.getLon());
        map.put("latitude", noteBean.getLat());
        map.put("altitude", noteBean.getAltitude());

        // Sent as 1 or 0 from the note's own upload flag.
        map.put("identification", noteBean.getIsUpload() ? 1 : 0);
        map.put("openNote", 0);

        // Falls back to the current time when the note has no stored time.
        if (!TextUtils.isEmpty(noteBean.getDataTime()))
            map.put("composeNoteTime", noteBean.getDataTime());
        else
            map.put("composeNoteTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));

        String picIdStr = noteStringBuilder.toString();

        // Strips the trailing comma, e.g. "11,12," becomes "11,12"; with no pictures, no picId key
        // is sent.
        if (!TextUtils.isEmpty(picIdStr))
            map.put("picId", picIdStr.substring(0, picIdStr.length() - 1));

        mPresenter.addFootprintNote(map);

    }

    @Override
    public void addFootprintNote(BaseModel<IDBean> baseModel) {
        if (baseModel.isSuccess()) {
            IDBean id = baseModel.getData();

            // The server id is kept on the local note before the voice step, which needs it.
            noteBean.setServiceId(id.getId());

            //带声音时上传语音
            if (!TextUtils.isEmpty(noteBean.getVoicePath())) {
                // With a voice path, the note is marked and saved in addFootprintNoteVoice instead
                // of here.
                mPresenter.addFootprintNoteVoice(noteBean.getVoiceTime(), noteBean.getVoicePath(), id.getId());
            } else {
                noteBean.setIsUpload(true);

                List<LocalMedia> localMediaList = noteBean.getPicturesList();

                if (ToolUtils.isList(localMediaList)) {
                    //复制图片列表
                    List<LocalMedia> mediaList = new ArrayList<>(localMediaList);
                    // Replaces the picture list with a new ArrayList holding the same items, which
                    // now carry their server picIds, before saving.
                    noteBean.setPicturesList(mediaList);
                }

                //修改本地存储
                DaoUtlis.insertNote(noteBean);

                // Hides the dialog and re-enters getNoteData, which sends any remaining notes or,
                // once none remain, runs the tab's query.
                showLocationProgress(false, "本地笔记上传中…");
                getNoteData();
            }

        } else {
            GlobalValue.getInstance().isUploadFile = false;
            showLocationProgress(false, "本地笔记上传中…");
        }
    }

    @Override
    public void addFootprintNoteVoice(BaseModel baseModel) {
        // Marks and saves the note only after the voice upload succeeds, so the note is not saved
        // as uploaded while its voice is still unsent.
        if (baseModel.isSuccess()) {
            noteBean.setIsUpload(true);
            //修改本地存储
            DaoUtlis.insertNote(noteBean);
        } else {
            // Same stop path as the other failures: flag cleared, dialog hidden, queue halted.
            GlobalValue.getInstance().isUploadFile = false;
            showLocationProgress(false, "本地笔记上传中…");
            return;
        }
        // The queue continues only when the voice upload succeeded, which also marks the note
        // uploaded.
        showLocationProgress(false, "本地笔记上传中…");
        getNoteData();

    }
}
