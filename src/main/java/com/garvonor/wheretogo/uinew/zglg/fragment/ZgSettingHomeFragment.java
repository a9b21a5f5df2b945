/*
 * Edits one chapter of a travel note in a fragment that has a horizontal chapter strip, a list of
 * chapter elements and a map. Loading runs as a chain of presenter calls whose results come back
 * through the overriding methods of the same name: the chapter list, then the chosen chapter's
 * details, then its pictures, footprints and tracks, which are drawn on the map and built into
 * list rows. The chosen chapter id lives in the ValueYJTools singleton as chapterIdEdit, and every
 * request here reads it from there. Edits, adds and deletes do not refresh the screen directly;
 * they post bus events that this fragment handles by reloading. Before an add from local data,
 * pending footprints or tracks are uploaded one record at a time through a chain of callbacks that
 * share saveLocationBean and the picture counters.
 */
package com.garvonor.wheretogo.uinew.zglg.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.bean.MapLocationBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.map.InfoWinAdapter;
import com.garvonor.wheretogo.ui.map.MapControl;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.yj.PopYJ;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.YJAddFootprintUploadActivity;
import com.garvonor.wheretogo.uinew.yj.YJAddLineUploadActivity;
import com.garvonor.wheretogo.uinew.yj.YJAddPicActivity;
import com.garvonor.wheretogo.uinew.yj.YJChapterAddActivity;
import com.garvonor.wheretogo.uinew.yj.YJDaDianMapActivity;
import com.garvonor.wheretogo.uinew.yj.YJEditDaDianMapActivity;
import com.garvonor.wheretogo.uinew.yj.YJEditMap;
import com.garvonor.wheretogo.uinew.yj.YJEditPicActivity;
import com.garvonor.wheretogo.uinew.yj.YJEditTrackMapActivity;
import com.garvonor.wheretogo.uinew.yj.YJPicLocEditSelectActivity;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJEditGraphicAdapter;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJTopChapterAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadingDialog;
import com.garvonor.wheretogo.view.recycle.OnItemEnterOrExitVisibleHelper;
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
public class ZgSettingHomeFragment extends BaseMVPFragment {

    /**
     * Set to true by the map tab and false by the graphic tab; initViews clicks the graphic tab,
     * so it is false once setup is done.
     */
    private boolean mapModel = true;
    private TextView lin_name, tv_map, tv_line_msg, tv_graphic, btn_add_pic, btn_add_footprint, btn_add_track, tv_chapter_hint;

    private YJEditMap mapTools;
    private RecyclerView recycle, topRecycle;
    private YJTopChapterAdapter topChapterAdapter;
    private LinearLayoutManager topLinearLayout;
    private YJEditGraphicAdapter adapter;
    /**
     * When true, the next loadData scrolls to the last row. getMapPicLineNoteData sets it, and
     * choosing a chapter or finishing loadData clears it.
     */
    private boolean isLast = false;
    private LoadingDialog loadingDialog;
    
    /**
     * Index of the chapter last tapped in the top strip, or -1 before any tap. The footprint popup
     * is told whether it equals 0.
     */
    private int selectPos = -1;
    /**
     * Set by setTravelNotesData; the custom-chapter button does nothing while it is null.
     */
    private YJListBean yjBean;
    /**
     * Items from the last picture-list response. loadData rebuilds rows from it when only the
     * explanation changes, so no new request is needed.
     */
    private List<YJListBean> baseData;
    /**
     * Details of the current chapter, holding its explanation text and style. It stays null until
     * getTravelNotesChapter succeeds, and the explanation popups return early while it is null.
     */
    private YJListBean chapterBean;

    /**
     * Picks what happens once the local upload queue is empty: 1 and 3 finish the footprint path,
     * 2 and 4 finish the track path.
     */
    private int type;

    private AMap aMap;
    private List<NearbyImageBean> chapterList;

    private MapControl mapControl;//地图控制器
    private MapView mMapView;
    private boolean showMap;
    /**
     * Cleared before a location request and filled by onReceiverData; the 15-second timeout checks
     * it for null.
     */
    private MapLocationBean locationBean;

    /**
     * Coordinates gathered from the picture-detail responses for the pictures picked on the 1216
     * screen.
     */
    private List<LatLng> newPicList;
    /**
     * Pictures returned by the 1216 screen; their count is the number of detail responses to wait
     * for.
     */
    private List<MatchingImageBean> picList;
    /**
     * Counts the detail responses received so far, including those without data.
     */
    private int picDetailNum;

    /**
     * Holds the explanation most recently sent to the server, so that
     * updateTravelNotesChapterExplain can post it as the event payload on success.
     */
    private YJListBean abstractBean = new YJListBean();
    /**
     * The local record being uploaded right now; the upload request, its callback and the picture
     * callbacks all read and update this one object.
     */
    private SaveLocationBean saveLocationBean;
    /**
     * Ids of local records whose save request failed while this fragment exists. Both upload loops
     * drop them from each query, so a failed record cannot be picked again and stall the loop.
     */
    private final Set<Long> failedIds = new HashSet<>();
    /**
     * Pictures of the current record; upload responses are matched back to them by file path.
     */
    private List<LocalMedia> picturesList;
    /**
     * For the current record, trackPicNum counts pictures counted for sending and trackPicIndex
     * counts responses; the record is done when they meet.
     */
    private int trackPicNum, trackPicIndex;
    /**
     * Chooses how tracks are drawn on the next picture-list load: true uses loadLine, false uses
     * loadSaveLine. When a delete is confirmed it also records whether the item was a track.
     */
    private boolean isUploadTrack = true;
    private LinearLayout lin_bottom;
    /**
     * When true, the next loadData keeps the list's scroll position; loadData clears it.
     */
    private boolean isEditData = false;

    public static ZgSettingHomeFragment newInstance() {
        return new ZgSettingHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zg_setting_home;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        lin_name = (TextView) findView(R.id.lin_name);
        tv_line_msg = (TextView) findView(R.id.tv_line_msg);
        tv_map = (TextView) findView(R.id.tv_map);
        tv_graphic = (TextView) findView(R.id.tv_graphic);
        findView(R.id.tv_custom).setOnClickListener(this);
        topRecycle = (RecyclerView) findView(R.id.recycle_line);
        topLinearLayout = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        topRecycle.setLayoutManager(topLinearLayout);
        topChapterAdapter = new YJTopChapterAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // Tapping the chapter that is already chosen neither scrolls nor reloads.
                if (selectPos == position) return;
                ToolUtils.smoothScrollBy(topLinearLayout, topRecycle, position);
                selectPos = position;
                // Cleared so that the new chapter's list opens at its top rather than its last
                // row.
                isLast = false;
                NearbyImageBean obj = topChapterAdapter.getChoseData(position);
                // chapterIdEdit must be set before getChapter, because every request in the load
                // chain reads the id from the singleton.
                ValueYJTools.getInstance().chapterIdEdit = topChapterAdapter.getChoseData(position).getChapterId();
                lin_name.setText("【" + obj.getTitle() + "】");
                setBtn(obj.getIsFixed());
                mapTools.clearTrackSave();
                getChapter();
            }
        });
        topRecycle.setAdapter(topChapterAdapter);

        recycle = (RecyclerView) findView(R.id.recycle);
        LinearLayoutManager linearLayout = new LinearLayoutManager(activity);
        recycle.setLayoutManager(linearLayout);
        adapter = new YJEditGraphicAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                // Position 0 is treated as the explanation row, which loadData puts first when the
                // chapter has an explanation. Confirming the dialog clears it by sending empty
                // text with style 0.
                if (pos == 0) {
                    PopUtils.newIntence().showNormalDialog(activity, false, "确认删除吗？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            // abstractBean is filled before the request so that the success
                            // callback can post the same values to handleEventsBean.
                            abstractBean.chapterExplain = "";
                            abstractBean.explainStyle = 0;
                            abstractBean.chapterId = ValueYJTools.getInstance().chapterIdEdit;
                            mPresenter.updateTravelNotesChapterExplain("", 0);
                        }
                    });
                } else {
                    // The explanation editor needs the loaded chapter details, so it does nothing
                    // before they arrive.
                    if (chapterBean == null) return;
                    PopYJ.newInstance().chapterHintPop(activity, chapterBean.explainStyle, chapterBean.chapterExplain, new OnSelectListenerImpl<Object>() {
                        @Override
                        public void onChoseData(String data, String data2) {
                            abstractBean.chapterExplain = data;
                            abstractBean.explainStyle = ToolUtils.getIntValue(data2);
                            abstractBean.chapterId = ValueYJTools.getInstance().chapterIdEdit;
                            mPresenter.updateTravelNotesChapterExplain(data, ToolUtils.getIntValue(data2));
                        }
                    });
                }
            }

            @Override
            public void onDelItemListener(int pos, int type) {
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // The adapter passes type 2 for a track item. isUploadTrack keeps this
                        // answer until deleteTravelNotesPic reads it to choose which reload event
                        // to send.
                        isUploadTrack = type == 2;
                        showLoading(true);
                        // The item is looked up when the dialog is confirmed, not when the delete
                        // icon was tapped.
                        YJListBean data = adapter.getChoseData(pos);
                        mPresenter.deleteTravelNotesPic(data.id);
                    }
                });
            }

            @Override
            public void onEditItemListener(int pos) {
                // listType was set by loadData (4 picture, 2 footprint, 3 track), and each value
                // opens its own editor; the explanation row (listType 0) opens nothing.
                YJListBean bean = adapter.getChoseData(pos);
                if (bean.listType == 2) {
                    //打卡
                    YJEditDaDianMapActivity.startActivity(activity, bean.id);
                }
                if (bean.listType == 3) {
                    //轨迹
                    YJEditTrackMapActivity.startActivity(activity, bean.id);
                }
                if (bean.listType == 4) {
                    //图片
                    YJEditPicActivity.startActivity(activity, bean.id);
                }
            }

            @Override
            public void onAddItemListener(int pos) {
                // The sort popup returns the new order value, which is sent with the current
                // chapter id and the item's id; on success updateTravelNotesPicOrderBy posts an
                // event that reloads the list.
                PopYJ.newInstance().chapterSortPop(activity, new OnSelectListenerImpl<Integer>() {
                    @Override
                    public void onConfig(Integer data) {
                        YJListBean bean = adapter.getChoseData(pos);
                        mPresenter.updateTravelNotesPicOrderBy(ValueYJTools.getInstance().chapterIdEdit, bean.id, data);
                    }
                });
            }
        });
        recycle.setAdapter(adapter);
        // initMap creates mapTools, which the chapter-strip listener and listTravelNotesPic call
        // later.
        initMap();
        tv_graphic.setOnClickListener(this);
        tv_map.setOnClickListener(this);
        // Runs after recycle and the click listener are set, because onClick changes recycle's
        // visibility; the screen therefore opens in list mode.
        tv_graphic.performClick();
        btn_add_pic = (TextView) findView(R.id.btn_add_pic);
        btn_add_pic.setOnClickListener(this);
        btn_add_footprint = (TextView) findView(R.id.btn_add_footprint);
        btn_add_footprint.setOnClickListener(this);
        btn_add_track = (TextView) findView(R.id.btn_add_track);
        btn_add_track.setOnClickListener(this);
        tv_chapter_hint = (TextView) findView(R.id.tv_chapter_hint);
        lin_bottom = (LinearLayout) findView(R.id.lin_bottom);
        tv_chapter_hint.setOnClickListener(this);

        findView(R.id.tv_refresh).setOnClickListener(this);

        // The helper watches recycle's scroll, but both callbacks in listener are empty.
        OnItemEnterOrExitVisibleHelper onItemEnterOrExitVisibleHelper = new OnItemEnterOrExitVisibleHelper();
        onItemEnterOrExitVisibleHelper.setRecyclerScrollListener(recycle);
        onItemEnterOrExitVisibleHelper.setOnScrollStatusListener(listener);

    }

    /**
     * Hides the bottom bar and all three add buttons, then shows only what isFixed allows. For
     * example, 2 shows only the track button and keeps lin_bottom hidden; any value other than 1,
     * 2 or 3 shows lin_bottom and all three buttons.
     */
    private void setBtn(int isFixed) {
        lin_bottom.setVisibility(View.GONE);
        btn_add_footprint.setVisibility(View.GONE);
        btn_add_track.setVisibility(View.GONE);
        btn_add_pic.setVisibility(View.GONE);
        switch (isFixed) {
            case 3:
                btn_add_pic.setVisibility(View.VISIBLE);
                break;
            case 2:
                btn_add_track.setVisibility(View.VISIBLE);
                break;
            case 1:
                btn_add_footprint.setVisibility(View.VISIBLE);
                break;
            default:
                lin_bottom.setVisibility(View.VISIBLE);
                btn_add_footprint.setVisibility(View.VISIBLE);
                btn_add_track.setVisibility(View.VISIBLE);
                btn_add_pic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTravelNotesPicOrderBy(BaseModel model) {
        // The child-update event makes handleEvents reload the element list with isUploadTrack
        // false, so tracks are redrawn from the saved lines.
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event(EventCode.YJ_CHAPTER_UPDATE_CHILD, 0));
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * Stores the note and, if it is not null, starts the chain by requesting the chapter list.
     */
    public void setTravelNotesData(YJListBean data) {
        this.yjBean = data;
        if (data == null) return;
        getChapterList();
    }

    @Override
    public void listTravelNotesChapter(BaseModel<List<NearbyImageBean>> data) {
        // The map is fully cleared here; listTravelNotesPic redraws it once the chosen chapter's
        // items arrive.
        this.chapterList = data.getData();
        aMap.clear(true);
        int pos = 0;
        // With no chapters, the chosen id becomes empty and no chapter details are requested.
        if (!ToolUtils.isList(chapterList)) {
            lin_name.setText("");
            ValueYJTools.getInstance().chapterIdEdit = "";
        } else {
            // Marks the chapter whose id equals ValueYJTools.chapterId, which is a different field
            // from chapterIdEdit. If several match, the last one decides pos and the title. If
            // none matches, pos stays 0 and chapterIdEdit keeps its previous value, which
            // getChapter then uses.
            for (int i = 0; i < chapterList.size(); i++) {
                NearbyImageBean bean = chapterList.get(i);
                if (bean.getChapterId().equals(ValueYJTools.getInstance().chapterId)) {
                    bean.setSelect(true);
                    pos = i;
                    ValueYJTools.getInstance().chapterIdEdit = bean.getChapterId();
                    lin_name.setText("【" + bean.getTitle() + "】");
                }
            }
            getChapter();
        }
        // Scrolls the strip to the chosen index, e.g. index 2 of 3 chapters; selectPos is not
        // changed here.
        topChapterAdapter.setData(chapterList);
        topRecycle.scrollToPosition(pos);
    }

    /**
     * First step of the load chain: chapter details, then its pictures.
     */
    private void getChapter() {
        mPresenter.getTravelNotesChapter(ValueYJTools.getInstance().chapterIdEdit);
    }

    @Override
    public void getTravelNotesChapter(BaseModel<YJListBean> data) {
        // Only a successful response requests the picture list; on failure the chain stops and
        // chapterBean keeps its previous value.
        if (data.isSuccess()) {
            chapterBean = data.getData();
            mPresenter.listTravelNotesPic(ValueYJTools.getInstance().chapterIdEdit);
        }
    }


    @Override
    public void listTravelNotesPic(BaseModel<List<YJListBean>> data) {
        // The map is cleared before the success check, so a failed response leaves the map empty
        // while the list keeps its old rows.
        mapTools.clearMap();
        if (data.isSuccess()) {
            baseData = data.getData();
            List<YJListBean> baseList0 = new ArrayList<>();
            List<YJListBean> baseList1 = new ArrayList<>();
            List<YJListBean> baseList2 = new ArrayList<>();
            // Type 0 items are drawn as pictures, 1 as footprints and 2 as tracks; items of any
            // other type are not counted in these three lists.
            for (YJListBean bean : baseData) {
                if (bean.type == 0) {
                    baseList0.add(bean);
                }
                if (bean.type == 1) {
                    baseList1.add(bean);
                }
                if (bean.type == 2) {
                    baseList2.add(bean);
                }
            }

            //只有一个章节且没有图片、轨迹、足迹
            if (chapterList != null && chapterList.size() == 1 && chapterList.get(0).getTitle().equals("（尚未设置章节）")
                    && baseList0.size() + baseList1.size() + baseList2.size() == 0) {
                if (ValueYJTools.getInstance().newYj) {
                    ValueYJTools.getInstance().newYj = false;
                }
                tv_line_msg.setVisibility(View.VISIBLE);
                topRecycle.setVisibility(View.GONE);
                adapter.setData(null);
                return;
            }
            tv_line_msg.setVisibility(View.GONE);
            topRecycle.setVisibility(View.VISIBLE);

            // With no tracks the list is built right away. With tracks it is not built here; the
            // other route in this fragment that builds it from baseData is the showShootingList
            // callback given to YJEditMap.
            if (!ToolUtils.isList(baseList2)) {
                loadData(baseData);
            }

            // With no elements the list shows only the explanation row, if there is one. When
            // chapterBean is null the adapter is left as it was.
            if (!ToolUtils.isList(baseList0) && !ToolUtils.isList(baseList1) && !ToolUtils.isList(baseList2)) {
                ToastUtils.showShort(activity, "尚无图片、足迹、轨迹…");
                if (chapterBean != null) {
                    List<YJListBean> baseList = new ArrayList<>();
                    String explain = chapterBean.chapterExplain;
                    if (!TextUtils.isEmpty(explain)) {
                        YJListBean bean = new YJListBean();
                        bean.chapterExplain = explain;
                        bean.explainStyle = chapterBean.explainStyle;
                        bean.listType = 0;
                        baseList.add(bean);
                    }
                    adapter.setData(baseList);
                }
                return;
            }
            mapTools.showPicData(baseList0);
            mapTools.showFootprintData(baseList1);
            // isUploadTrack is false after a non-track add or deletion, when the tracks are
            // unchanged. In that case the saved-line drawing is used, and the flag is then restored
            // to true for the next load.
            if (isUploadTrack) {
                mapTools.loadLine(baseList2);
            } else {
                mapTools.loadSaveLine(baseList2);
            }
            isUploadTrack = true;
        }
    }


    @Override
    public void updateTravelNotesIsChapter(BaseModel data) {
        // On success the top bar is hidden and an event with value 1 is posted; the server message
        // is shown either way.
        if (data.isSuccess()) {
            findView(R.id.lin_shooting_service_top).setVisibility(View.GONE);
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_GET_DATA, 1));
        }
        ToastUtils.showShort(activity, data.getMessage());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_footprint:
                // The popup is told whether the first chapter in the strip was tapped; the chosen
                // option index picks one of the branches below.
                PopYJ.newInstance().showZgLgChapterFootprint(activity, selectPos == 0, new OnSelectListenerImpl<Integer>() {
                    @Override
                    public void onIndex(int data) {
                        // Starts a location request and waits 15 seconds. A fix that arrives in
                        // time is handled by onReceiverData, which opens the pin-drop map because
                        // showMap is set. If locationBean is still null when the delayed check
                        // runs, the progress is hidden and the no-signal dialog is shown.
                        if (data == 0) {
                            showMap = true;
                            locationBean = null;
                            showLocationProgress(true, "定位中...");
                            AliMapLocation.getSingleton().startLocationTime(15);
                            new Handler().postDelayed(() -> {
                                if (locationBean == null) {
                                    showLocationProgress(false, "定位中...");
                                    PopUtils.newIntence().showNormalDialog(activity, true, "无GPS信号或信号弱，未能获得定位坐标。待可获取GPS信号后再打点坐标…", new OnSelectListenerImpl());
                                }
                            }, 15 * 1000);
                        }
                        // Pending local footprints are uploaded first; footprintUpload then sends
                        // the day-footprint add because type is 1.
                        if (data == 1) {
                            //同步本地足迹
                            type = 1;
                            footprintUpload();
                        }
                        if (data == 2) {
                            //图片导航
                            openImage(9);
                        }
                        // Same upload first; with type 3 it then opens the footprint upload
                        // screen.
                        if (data == 3) {
                            type = 3;
                            footprintUpload();
                        }
                        // The request code 1216 is the one onActivityResult checks before adding
                        // the picked pictures.
                        if (data == 4) {
                            //管理打点、足迹图片
                            startActivityForResult(new Intent(activity, YJPicLocEditSelectActivity.class).putExtra(ContantParmer.TYPE, 1), 1216);
                        }
                        // Options 5, 6 and 7 are sent unchanged as addType for a footprint add in
                        // the current chapter.
                        if (data == 5 || data == 6 || data == 7) {
                            showLoading(true);
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", 1);
                            map.put("addType", data);
                            map.put("chapterId", ValueYJTools.getInstance().chapterIdEdit);
                            mPresenter.addTravelNotesPic(map);
                        }
                    }
                });

                break;
            case R.id.btn_add_pic:
                startActivity(new Intent(activity, YJAddPicActivity.class));
                break;
            case R.id.btn_add_track:
                // Index 1 sets type 2 and index 2 sets type 4; any other index leaves type as it
                // was and still runs the track upload. For example, with type still 1, the queue
                // is uploaded and nothing further follows.
                PopYJ.newInstance().showChapterTrack(activity, new OnSelectListenerImpl<Integer>() {
                    @Override
                    public void onIndex(int data) {
                        //同步本地轨迹线段
                        if (data == 1) {
                            type = 2;
                        }
                        //管理轨迹线段图
                        if (data == 2) {
                            type = 4;
                        }
                        // Unlike footprintUpload, this path reads the local queue without checking
                        // the network first.
                        uploadTrack();
                    }
                });
                break;
            // The graphic tab shows the element list and records the mode in the singleton; the
            // map tab below does the reverse.
            case R.id.tv_graphic:
                mapModel = false;
                ValueYJTools.getInstance().graphic = true;
                tv_map.setSelected(false);
                tv_graphic.setSelected(true);
                recycle.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_map:
                mapModel = true;
                ValueYJTools.getInstance().graphic = false;
                tv_map.setSelected(true);
                tv_graphic.setSelected(false);
                recycle.setVisibility(View.GONE);
                break;
            case R.id.tv_chapter_hint:
                if (chapterBean == null) return;
                PopYJ.newInstance().chapterHintPop(activity, chapterBean.explainStyle, chapterBean.chapterExplain, new OnSelectListenerImpl<Object>() {
                    @Override
                    public void onChoseData(String data, String data2) {
                        abstractBean.chapterExplain = data;
                        abstractBean.explainStyle = ToolUtils.getIntValue(data2);
                        abstractBean.chapterId = ValueYJTools.getInstance().chapterIdEdit;
                        mPresenter.updateTravelNotesChapterExplain(data, ToolUtils.getIntValue(data2));
                    }
                });
                break;
            case R.id.tv_hint:
                PopUtils.newIntence().showMessageDialogs(activity, "1.走过去过，记录自己的去过的地方、走过的路、美图与美食…\n" +
                        "2.章节分为固定章节与可设置章节。固定章节可修改章节名称，但不能修改添加的足迹、轨迹或图文元素；而可设置章节，一切由您决定。\n" +
                        "3.注意章节序号，以及章节内各元素顺序的灵活运用。", null);
                break;
            case R.id.tv_custom:
                // Adding a custom chapter is ignored until a note has been set.
                if (yjBean == null) return;
                startActivity(new Intent(activity, YJChapterAddActivity.class));
                break;
            case R.id.tv_refresh:
                // Reloads only the current chapter's elements and, since isLast is set, scrolls to
                // the last row.
                getMapPicLineNoteData();
                break;
        }
    }


    @Override
    public void updateTravelNotesChapterExplain(BaseModel data) {
        // On success the sent explanation is posted, and handleEventsBean copies it into
        // chapterBean and rebuilds the rows without a new request; the server message is shown
        // either way.
        if (data.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CONTENT, abstractBean));
        }
        ToastUtils.showShort(activity, data.getMessage());
    }

    /**
     * 258 changes the map type, 514 reloads chapters, 516 reloads after an add or reorder, 8260
     * reloads after a non-track deletion, and 519 reloads after a track is added or deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> dataBean) {
        // The first branch passes the event's integer to setSelectMapType. The other branches
        // reload either the chapter list or only the current chapter's elements.
        int code = dataBean.getCode();
        if (code == EventCode.C) {
            mapControl.setSelectMapType(dataBean.getData());
        }

        if (code == EventCode.YJ_CHAPTER_UPDATE) {
            getChapterList();
        }

        if (code == EventCode.YJ_CHAPTER_UPDATE_CHILD) {
            // Tracks did not change, so the reload draws the saved lines; listTravelNotesPic sets
            // the flag back to true afterwards.
            isUploadTrack = false;
            getMapPicLineNoteData();
        }

        if (code == EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD) {
            // The reload rebuilds the rows without moving the scroll position.
            isEditData = true;
            getMapPicLineNoteData();
        }
        // isUploadTrack is left as it is, normally true, so the reloaded tracks are drawn with
        // loadLine.
        if (code == EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK) {
            getMapPicLineNoteData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsBean(Event<YJListBean> dataBean) {
        // Every Event reaches this handler as well as handleEvents, so only the content code is
        // acted on. chapterBean must already be loaded, because its fields are written directly
        // before the rows are rebuilt from the cached baseData.
        int code = dataBean.getCode();
        if (code == EventCode.YJ_CHAPTER_UPDATE_CONTENT) {
            YJListBean bean = dataBean.getData();
            chapterBean.explainStyle = bean.explainStyle;
            chapterBean.chapterExplain = bean.chapterExplain;
            loadData(baseData);
        }
    }

    private void getChapterList() {
        mPresenter.listTravelNotesChapter();
    }

    /**
     * Skips the chapter-details step and fetches only the element list. Setting isLast makes
     * loadData scroll to the last row unless isEditData overrides it.
     */
    private void getMapPicLineNoteData() {
        isLast = true;
        mPresenter.listTravelNotesPic(ValueYJTools.getInstance().chapterIdEdit);
    }

    private void initMap() {
        findView(R.id.tv_hint).setOnClickListener(this);
        mMapView = (MapView) findView(R.id.mMap);
        // The MapView is created before getMap is called; its resume, pause and destroy calls are
        // forwarded from the fragment's own lifecycle methods below.
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9, null);
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
        // The camera starts at zoom level 13 around the last known location.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));

        InfoWinAdapter myAdapter = new InfoWinAdapter(activity, 2);
        aMap.setInfoWindowAdapter(myAdapter);
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());

        // YJEditMap calls showShootingList to have the list rebuilt from the current baseData.
        mapTools = new YJEditMap(activity, aMap, new OnTravelListenerImpl<Object>() {
            @Override
            public void showShootingList() {
                loadData(baseData);
            }
        });
    }

    /**
     * Builds the rows: the explanation row first when chapterBean has explanation text, then each
     * item in server order. data must be non-null, because its size is read without a check.
     */
    public void loadData(List<YJListBean> data) {
        this.baseData = data;
        if (adapter == null) return;
        List<YJListBean> baseList = new ArrayList<>();
        if (chapterBean != null) {
            String explain = chapterBean.chapterExplain;
            if (!TextUtils.isEmpty(explain)) {
                YJListBean bean = new YJListBean();
                bean.chapterExplain = explain;
                bean.explainStyle = chapterBean.explainStyle;
                bean.listType = 0;
                baseList.add(bean);
            }
        }
        // Each item is changed in place: sort becomes its 1-based position in the server list, and
        // listType maps type 0→4, 1→2, 2→3. For example, [picture, track, footprint] with an
        // explanation gives the rows explanation, picture (sort 1), track (sort 2), footprint
        // (sort 3).
        for (int i = 0; i < data.size(); i++) {
            YJListBean bean = data.get(i);
            bean.sort = i + 1;
            if (bean.type == 0) {
                bean.listType = 4;
                baseList.add(bean);
            }
            if (bean.type == 1) {
                bean.listType = 2;
                baseList.add(bean);
            }
            if (bean.type == 2) {
                bean.listType = 3;
                baseList.add(bean);
            }

        }
        adapter.setData(baseList);

        // An edit reload keeps the scroll position and also cancels a pending scroll to the
        // bottom.
        if (isEditData) {
            isEditData = false;
            isLast = false;
            return;
        }

        if (isLast) {
            isLast = false;
            // Scrolls to the last row; for 4 rows that is index 3.
            recycle.scrollToPosition(baseList.size() - 1);
        } else {
            if (ToolUtils.isList(baseList)) {
                recycle.scrollToPosition(0);
            }
        }
    }


    /**
     * 0 scrolls to the first row and 1 to the last; any other value does nothing.
     */
    public void setRolling(int i) {
        if (i == 0) {
            recycle.scrollToPosition(0);
        }
        if (i == 1) {
            recycle.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The adapter is released along with the map view.
        adapter.onDestroy();
    }

    @Override
    protected void registerMyReceiver(String[] str) {
        // The passed array is ignored, so only the "map_location" broadcast is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // Any location bundle hides the progress and stops location updates. The pin-drop map
        // opens only when showMap was set by the footprint option, and clearing the flag keeps a
        // later fix from opening it again. A non-null locationBean also stops the 15-second
        // timeout from showing its dialog.
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("map_location")) {
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                showLocationProgress(false, "定位中...");
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
                AliMapLocation.getSingleton().stopLocation();
                if (locationBean != null && showMap) {
                    showMap = false;
                    YJDaDianMapActivity.startActivity(activity, new LatLng(locationBean.getLat(), locationBean.getLon()), 1);
                }
            }
        }
    }

    @Override
    public void addTravelNotesPic(BaseModel<IdBean> data) {
        showLoading(false);
        if (data.isSuccess()) {
            // A response without data counts as type 0. Only type 2 sends the track event, which
            // redraws with loadLine; any other type sends the child event, which redraws the saved
            // lines.
            int type = 0;
            if (data.getData() != null) {
                type = data.getData().getType();
            }
            if (type == 2) {
                EventBusUtils.sendEvent(new Event(EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK, 0));
            } else {
                EventBusUtils.sendEvent(new Event(EventCode.YJ_CHAPTER_UPDATE_CHILD, 0));
            }
        }
        ToastUtils.showShort(activity, data.getMessage());
    }

    @Override
    public void deleteTravelNotesPic(BaseModel<IdBean> data) {
        showLoading(false);
        if (data.isSuccess()) {
            // A track deletion sets isEditData and sends event 519, so the list reloads without
            // jumping its scroll position and the tracks are fetched again with loadLine. A
            // non-track deletion goes through event 8260, which does the same but redraws the
            // saved tracks with loadSaveLine, because isUploadTrack is false.
            if (isUploadTrack) {
                isEditData = true;
                EventBusUtils.sendEvent(new Event(EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK, 0));
            } else {
                EventBusUtils.sendEvent(new Event(EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD, 1));
            }
        } else {
            // On failure only the message is shown, and isUploadTrack keeps the value set when the
            // delete was confirmed until the next list load resets it.
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    /**
     * Adds the day's footprints to the current chapter; the result arrives in addTravelNotesPic.
     */
    private void uploadDayFootprint() {
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("addType", 2);
        map.put("chapterId", ValueYJTools.getInstance().chapterIdEdit);
        mPresenter.addTravelNotesPic(map);
    }

    /**
     * The track counterpart, with type and addType swapped compared with the footprint add.
     */
    private void uploadDayTrack() {
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("addType", 1);
        map.put("chapterId", ValueYJTools.getInstance().chapterIdEdit);
        mPresenter.addTravelNotesPic(map);
    }

    /**
     * Uploads unsent local footprints one record at a time. It is re-entered after each record
     * finishes, until the query comes back empty. A record that failed here stays pending (status
     * 3) but is skipped, so it is not sent again. Only then does the action chosen by type run: 1
     * adds today's footprints, 3 opens the footprint upload screen, anything else goes on to the
     * track upload.
     */
    private void footprintUpload() {
        // The counters are reset on every pass, since a pass starts a new record.
        trackPicNum = 0;
        trackPicIndex = 0;
        if (NetworkUtils.isNetworkConnected(activity)) {
            List<SaveLocationBean> list = DaoUtlis.queryNoUploaded(1);
            // Iterates from the end so that removing an entry does not shift entries not yet
            // checked.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (failedIds.contains(list.get(i).getId())) list.remove(i);
            }
            if (ToolUtils.isList(list)) {
                // isUploadFile stays true while the queue is being worked and is cleared when it
                // ends or when there is no network.
                GlobalValue.getInstance().isUploadFile = true;
                showLocationProgress(true, "正自动上传本地未上传的打点足迹…");
                // Each pass uploads the first remaining record; its callback starts the next pass.
                saveLocationBean = list.get(0);
                uploadingNavigation();
            } else {//本地已全部上传
                trackPicNum = 0;
                trackPicIndex = 0;
                showLocationProgress(false, "");
                GlobalValue.getInstance().isUploadFile = false;
                if (type == 1) {
                    uploadDayFootprint();
                } else if (type == 3) {
                    startActivity(new Intent(activity, YJAddFootprintUploadActivity.class).putExtra(ContantParmer.TYPE, 1));
                } else {
                    uploadTrack();
                }
            }
        } else {
            // Without a network the whole chain ends here with a toast, including a chain that was
            // already running.
            showLocationProgress(false, "");
            GlobalValue.getInstance().isUploadFile = false;
            ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
        }
    }

    /**
     * Sends one local footprint record; the result comes back in saveCoordinate.
     */
    private void uploadingNavigation() {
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

    @Override
    public void saveCoordinate(BaseModel<IDBean> data) {
        // On success the server id is stored on the record, and one upload request is sent per
        // picture, counting each in trackPicNum. A record without pictures is written back with
        // status 2 and the next pass starts. On failure the record is written with status 3 and
        // its id goes into failedIds, so the next pass skips it.
        if (data.isSuccess()) {
            saveLocationBean.setServiceId(data.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicNum = 0;
                trackPicIndex = 0;
                for (LocalMedia obj : picturesList) {
                    trackPicNum++;
                    uploadNavigationPic(obj);
                }
            } else {
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                footprintUpload();
            }
        } else {
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            footprintUpload();
        }
    }

    /**
     * The path is sent as picStatus so that the response can be matched back to its picture in
     * uploadMemoryImgOne.
     */
    private void uploadNavigationPic(LocalMedia bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("fieldStr", saveLocationBean.getServiceId());
        map.put("imgFileOne", BitmapUtils.imageToBase64(bean.getPath()));
        map.put("picStatus", bean.getPath());
        mPresenter.uploadMemoryImgOne(map);
    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> data) {
        // The counter grows on failed responses too, so the record still finishes. For example, 3
        // pictures with one failure: after the third response the record is written with status 2,
        // and the failed picture has no picId.
        trackPicIndex++;
        if (data.isSuccess()) {
            ImageUploadBean bean = data.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                LocalMedia obj = picturesList.get(i);
                if (obj.getPath().equals(bean.getPicStatus())) {
                    picturesList.get(i).setPicId(bean.getPicId());
                }
            }
        }
        if (trackPicIndex == trackPicNum) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            footprintUpload();
        }
    }

    private void uploadTrack() {
        // Same queue pattern as footprintUpload for local tracks, using failedIds to skip records
        // that failed earlier.
        List<SaveLocationBean> list = DaoUtlis.queryNoUploaded(2);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (failedIds.contains(list.get(i).getId())) list.remove(i);
        }
        if (ToolUtils.isList(list)) {
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "正自动上传本地未上传的轨迹记录…");
            saveLocationBean = list.get(0);
            uploadingTrack();
        } else {
            showLocationProgress(false, "");
            GlobalValue.getInstance().isUploadFile = false;
            // Once the queue is empty, type 2 adds the day's track, type 4 opens the track upload
            // screen, and other values stop here.
            if (type == 2) {
                uploadDayTrack();
            } else if (type == 4) {
                startActivity(new Intent(activity, YJAddLineUploadActivity.class).putExtra(ContantParmer.TYPE, 1));
            }
        }
    }

    /**
     * ToolUtils.getTrackMap builds the request body; the response arrives in
     * savePhotographerTrace.
     */
    private void uploadingTrack() {
        Map<String, Object> map = ToolUtils.getTrackMap(saveLocationBean);
        mPresenter.savePhotographerTrace(map);
    }

    @Override
    public void savePhotographerTrace(BaseModel<IDBean> data) {
        if (data.isSuccess()) {
            saveLocationBean.setServiceId(data.getData().getId());
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicNum = 0;
                trackPicIndex = 0;
                // Above the cap, the loop still counts every picture but sends only the first
                // MAX_GUIJI_PIC_NUM of them. For instance, if the cap were 9, 12 pictures would
                // send 9 requests and leave trackPicNum at 12. That is why uploadMemoryImageOne
                // also ends the record when trackPicIndex reaches the cap.
                if (picturesList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
                    for (int i = 0; i < picturesList.size(); i++) {
                        if (++trackPicNum <= ContantParmer.MAX_GUIJI_PIC_NUM) {
                            uploadTrackPic(picturesList.get(i));
                        }
                    }
                } else {
                    for (LocalMedia obj : picturesList) {
                        trackPicNum++;
                        uploadTrackPic(obj);
                    }
                }
            } else {
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                uploadTrack();
            }
        } else {
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }
    }

    /**
     * Sends one track picture with its time, converted coordinates, altitude and story; picStatus
     * carries the path so the response can be matched back.
     */
    private void uploadTrackPic(LocalMedia bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", saveLocationBean.getServiceId());
        map.put("recordDate", bean.getCreateTime());
        map.put("startLongitude", MapUtlis.getLocation(bean.getLon()));
        map.put("startLatitude", MapUtlis.getLocation(bean.getLat()));
        map.put("trackStartingAltitude", bean.getAltitude());
        map.put("type", "0");
        map.put("imgFileOne", BitmapUtils.imageToBase64(bean.getPath()));
        map.put("picStatus", bean.getPath());
        map.put("remarks", bean.getPicStory());
        mPresenter.uploadMemoryImageOne(map);
    }

    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> data) {
        // Both failed and successful responses count. The record ends when all counted pictures
        // have answered, or when the cap has been reached for a capped list.
        trackPicIndex++;
        if (data.isSuccess()) {
            ImageUploadBean bean = data.getData();
            for (int i = 0; i < picturesList.size(); i++) {
                LocalMedia obj = picturesList.get(i);
                if (obj.getPath().equals(bean.getPicStatus())) {
                    picturesList.get(i).setPicId(bean.getPicId());
                }
            }
        }
        if (trackPicIndex == trackPicNum || trackPicIndex == ContantParmer.MAX_GUIJI_PIC_NUM) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> picList) {
        // A single picture opens the pin-drop map at its position. A latitude or longitude of
        // exactly 0 is treated as having no location.
        if (picList.size() == 1) {
            LocalMedia obj = picList.get(0);
            if (obj.getLat() != 0 && obj.getLon() != 0) {
                YJDaDianMapActivity.startActivity(activity, new LatLng(obj.getLat(), obj.getLon()), 1);
            } else {
                ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            }
        } else {
            // Several pictures are sent together as one add with addType 4, using only those with
            // both coordinates. For example, 5 picked with 3 located gives a progress text of 3
            // syncing and 2 not synced.
            List<LatLng> latLngList = new ArrayList<>();
            for (LocalMedia bean : picList) {
                if (bean.getLat() != 0 && bean.getLon() != 0) {
                    latLngList.add(new LatLng(bean.getLat(), bean.getLon()));
                }
            }
            if (!ToolUtils.isList(latLngList)) {
                ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
                return;
            }
            int tempNum = picList.size() - latLngList.size();
            showLocationProgress(true, latLngList.size() + "张图片正在同步、" + tempNum + "张无位置信息未同步。");
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("addType", 4);
            map.put("chapterId", ValueYJTools.getInstance().chapterIdEdit);
            map.put("navigations", latLngList);
            mPresenter.addTravelNotesPic(map);
        }
    }

    /**
     * Keeps a single dialog: while one is shown, later calls only change its text. Cancelling it
     * clears the reference so the next call builds a new one. commitAllowingStateLoss lets it be
     * added even after the activity's state has been saved.
     */
    public void showTrackProgress(boolean isShow, String message) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog()
                        .setOnTouchOutside(false);
                loadingDialog.setHintMsg(message);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(message);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, even when it is RESULT_OK.
        if (data == null) return;
        if (resultCode == Activity.RESULT_OK && requestCode == 1216) {
            //选择的图片添加到地图上
            addUploadPic(data);
        }
    }

    /**
     * Requests picture details once for each picked picture, after resetting the gathered
     * coordinates and the response counter. Nothing is requested when isList returns false.
     */
    private void addUploadPic(Intent data) {
        picList = (List<MatchingImageBean>) data.getSerializableExtra(ContantParmer.DATA);
        if (ToolUtils.isList(picList)) {
            showLoading(true);
            newPicList = new ArrayList<>();
            picDetailNum = 0;
            for (MatchingImageBean bean : picList) {
                Map<String, Object> map = new HashMap<>();
                map.put("picId", bean.getPicId());
                mPresenter.getPicInfoDetailThree(map);
            }
        }

    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> data) {
        // Every response is counted, with or without data. For example, 4 picked pictures where
        // one returns no data lead to one add request carrying 3 coordinates after the fourth
        // response.
        PicDetailsBean bean = data.getData();
        picDetailNum++;
        if (bean != null) {
            newPicList.add(new LatLng(bean.getLatitude(), bean.getLongitude()));
        }
        // The add request is sent only once a detail response has arrived for every picked
        // picture. Each response with data adds one coordinate.
        if (picList.size() == picDetailNum) {//全部数据拿全
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("addType", 4);
            // Uses chapterIdEdit here, like the other add paths for this screen.
            map.put("chapterId", ValueYJTools.getInstance().chapterIdEdit);
            map.put("navigations", newPicList);
            mPresenter.addTravelNotesPic(map);
        }
    }

    //监听recycleView的滚动状态
    private final OnItemEnterOrExitVisibleHelper.OnScrollStatusListener listener = new OnItemEnterOrExitVisibleHelper.OnScrollStatusListener() {
        // Both scroll callbacks are empty, so the scroll helper set up in initViews has no effect
        // on this screen.
        @Override
        public void onSelectEnterPosition(int position) {
        }

        @Override
        public void onSelectExitPosition(int position) {
        }
    };

}
