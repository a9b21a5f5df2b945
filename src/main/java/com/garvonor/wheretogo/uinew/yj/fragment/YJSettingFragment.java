/*
 * Edits the chapters of one note, drawing the chapter's pictures, footprints and tracks on an AMap
 * view and listing them as editable rows. Loading runs as a chain of presenter callbacks:
 * setTravelNotesData leads to listTravelNotesChapter, then getChapter, then getTravelNotesChapter,
 * then listTravelNotesPic. That last step feeds both the map helper and loadData. Every
 * chapter-scoped call reads ValueYJTools.chapterIdEdit, so that value must be set before a chapter
 * is reloaded. Edits post event codes that handleEvents turns into reloads, and the flags isLast,
 * isEditData and isUploadTrack tell the next reload how to scroll and draw lines. Before a day
 * footprint or track is added, stored records that were never uploaded are sent one at a time
 * through a callback-driven queue.
 */
package com.garvonor.wheretogo.uinew.yj.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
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

public class YJSettingFragment extends BaseMVPFragment {


    /**
     * lin_name shows the selected chapter title in brackets, and tv_line_msg is shown only when
     * the sole chapter is the placeholder one and it has no items; tv_map and tv_graphic act as
     * two exclusive tabs.
     */
    private TextView tv_graphic, tv_line_msg, tv_map, lin_name;

    private TextureMapView mMapView;
    private RecyclerView recycle, topRecycle;
    private YJEditGraphicAdapter adapter;
    private YJTopChapterAdapter topChapterAdapter;
    private MapControl mapControl;
    private AMap aMap;


    /**
     * True while the map tab is selected, false after the graphic tab is chosen.
     */
    private boolean mapModel = true;
    /**
     * Chapters from the last listTravelNotesChapter answer; they fill the top strip and drive the
     * placeholder-chapter check in listTravelNotesPic.
     */
    private List<NearbyImageBean> chapterList;
    private YJEditMap mapTools;

    private LinearLayoutManager topLinearLayout;
    /**
     * Action to run once the pending-record queue is empty: 1 adds a day footprint, 3 opens the
     * footprint upload screen, 2 adds a day track, 4 opens the track upload screen. Values 1 and 3
     * flush footprints first; values 2 and 4 go straight to uploadTrack.
     */
    private int type;

    /**
     * Last item list received; loadData rebuilds the rows from it after an explanation edit or a
     * map callback, without a network call.
     */
    private List<YJListBean> baseData;
    /**
     * Null until a location broadcast arrives, which lets the 15 second timeout tell whether a fix
     * came in.
     */
    private MapLocationBean locationBean;
    /**
     * showMap makes one fix open the dot map only once per request. isLast asks the next loadData
     * to scroll to the last row; it is set by getMapPicLineNoteData and cleared on a chapter
     * switch.
     */
    private boolean showMap, isLast = false;


    private LoadingDialog loadingDialog;
    private YJListBean chapterBean;
    /**
     * Starts at -1 so the first tap on any chapter, including position 0, passes the same-position
     * check.
     */
    private int selectPos = -1;
    /**
     * yjBean stays null until setTravelNotesData, and tv_custom ignores taps until then.
     * abstractBean holds the explanation being saved, so updateTravelNotesChapterExplain can
     * broadcast exactly what was sent.
     */
    private YJListBean yjBean, abstractBean = new YJListBean();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yj_setting;
    }

    @Override
    public void initData() {
    }

    public static YJSettingFragment newInstance() {
        return new YJSettingFragment();
    }


    /**
     * Builds the horizontal chapter strip, the vertical item list and the map, then wires the
     * buttons. The graphic tab is restored from ValueYJTools.graphic.
     */
    @Override
    public void initViews() {
        lin_name = findView(R.id.lin_name);
        tv_line_msg = findView(R.id.tv_line_msg);
        tv_map = findView(R.id.tv_map);
        tv_graphic = findView(R.id.tv_graphic);
        findView(R.id.tv_custom).setOnClickListener(this);


        topRecycle = findView(R.id.recycle_line);
        topLinearLayout = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        topRecycle.setLayoutManager(topLinearLayout);
        topChapterAdapter = new YJTopChapterAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                // Tapping the chapter that is already selected does nothing, so no reload is
                // triggered.
                if (selectPos == pos) {
                    return;
                }

                ToolUtils.smoothScrollBy(topLinearLayout, topRecycle, pos);

                selectPos = pos;

                // A chapter switch should open its list at the top, so any pending scroll-to-last
                // request is dropped.
                isLast = false;

                NearbyImageBean chapterBean = topChapterAdapter.getChoseData(pos);

                // Every later presenter call reads chapterIdEdit, so it must change before
                // getChapter starts the detail-then-items chain.
                ValueYJTools.getInstance().chapterIdEdit = topChapterAdapter.getChoseData(pos).getChapterId();

                lin_name.setText("【" + chapterBean.getTitle() + "】");

                mapTools.clearTrackSave();

                getChapter();

            }
        });
        topRecycle.setAdapter(topChapterAdapter);


        recycle = findView(R.id.recycle);
        LinearLayoutManager linearLayout = new LinearLayoutManager(activity);
        recycle.setLayoutManager(linearLayout);
        adapter = new YJEditGraphicAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                // Position 0 is treated as the explanation row that loadData puts first.
                // Confirming clears the text and style, and abstractBean is filled first so the
                // success callback broadcasts the emptied values.
                if (pos == 0) { //删除拼接的章节说明
                    PopUtils.newIntence().showNormalDialog(activity, false, "确认删除吗？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            abstractBean.chapterExplain = "";
                            abstractBean.explainStyle = 0;
                            abstractBean.chapterId = ValueYJTools.getInstance().chapterIdEdit;
                            mPresenter.updateTravelNotesChapterExplain("", 0);
                        }
                    });

                } else {
                    // Other positions open the explanation editor, which needs chapterBean from
                    // getTravelNotesChapter; before that arrives, the tap is ignored.
                    if (chapterBean == null) {
                        return;
                    }
                    PopYJ.newInstance().chapterHintPop(activity, chapterBean.explainStyle, chapterBean.chapterExplain,
                            new OnSelectListenerImpl() {
                                @Override
                                public void onChoseData(String chapterExplain, String explain) {
                                    abstractBean.chapterExplain = chapterExplain;
                                    // The style comes back as a string and is stored as an int
                                    // through ToolUtils.getIntValue, both in abstractBean and in
                                    // the request.
                                    abstractBean.explainStyle = ToolUtils.getIntValue(explain);
                                    abstractBean.chapterId = ValueYJTools.getInstance().chapterIdEdit;
                                    mPresenter.updateTravelNotesChapterExplain(chapterExplain, ToolUtils.getIntValue(explain));
                                }
                            });
                }

            }

            @Override
            public void onDelItemListener(int pos, int type) {
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {

                        // Records whether the deleted row had type 2, the value listTravelNotesPic
                        // uses for tracks; deleteTravelNotesPic reads this to choose which reload
                        // event to send.
                        isUploadTrack = type==2;

                        showLoading(true);

                        YJListBean bean = adapter.getChoseData(pos);

                        mPresenter.deleteTravelNotesPic(bean.id);
                    }
                });
            }

            @Override
            public void onEditItemListener(int pos) {

                // Opens the editor that matches the row kind loadData assigned: 2 footprint, 3
                // track, 4 picture. An explanation row (listType 0) opens nothing.
                YJListBean bean = adapter.getChoseData(pos);

                if (bean.listType == 2) {
                    YJEditDaDianMapActivity.startActivity(activity, bean.id);
                }

                if (bean.listType == 3) {
                    YJEditTrackMapActivity.startActivity(activity, bean.id);
                }

                if (bean.listType == 4) {
                    YJEditPicActivity.startActivity(activity, bean.id);
                }

            }

            @Override
            public void onAddItemListener(int pos) {
                // The popup returns the new sort position, which is sent with the chapter and item
                // ids; on success updateTravelNotesPicOrderBy triggers the reload.
                PopYJ.newInstance().chapterSortPop(activity, new OnSelectListenerImpl<Integer>() {
                    @Override
                    public void onConfig(Integer sort) {
                        YJListBean bean = adapter.getChoseData(pos);
                        mPresenter.updateTravelNotesPicOrderBy(ValueYJTools.getInstance().chapterIdEdit, bean.id, sort);
                    }
                });
            }
        });
        recycle.setAdapter(adapter);

        initMap();

        tv_map.setOnClickListener(this);
        tv_map.setSelected(true);
        tv_graphic.setOnClickListener(this);
        // performClick runs the tv_graphic branch of onClick, so it has to come after that
        // listener is attached; the list then shows and graphic stays true.
        if (ValueYJTools.getInstance().graphic)
            tv_graphic.performClick();


        findView(R.id.tv_pic_upload).setOnClickListener(this);
        findView(R.id.tv_pic_add).setOnClickListener(this);
        findView(R.id.tv_pic_select).setOnClickListener(this);
        findView(R.id.tv_refresh).setOnClickListener(this);
        findView(R.id.tv_chapter_hint).setOnClickListener(this);

    }


    @Override
    public void updateTravelNotesPicOrderBy(BaseModel model) {
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<Integer>(EventCode.YJ_CHAPTER_UPDATE_CHILD, 0));
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * Entry point for the owning screen. A null bean is stored but does not load chapters.
     */
    public void setTravelNotesData(YJListBean bean) {

        this.yjBean = bean;

        if (bean == null) {
            return;
        }

        getChapterList();


    }


    /**
     * 章节列表返回
     *
     * @param model
     */
    @Override
    public void listTravelNotesChapter(BaseModel<List<NearbyImageBean>> model) {

        // The map is cleared before the chapter check, so an empty answer leaves an empty map and
        // an empty strip.
        chapterList = model.getData();

        aMap.clear(true);

        int pos = 0;

        // With no chapters the edit target becomes the empty id and no chapter detail is
        // requested.
        if (!ToolUtils.isList(chapterList)) {
            lin_name.setText("");
            ValueYJTools.getInstance().chapterIdEdit = "";
        } else {
            // Marks the chapter whose id matches ValueYJTools.chapterId and makes it the edit
            // target. With chapters [A, B, C] and chapterId B, pos becomes 1 and the strip scrolls
            // there. If nothing matches, chapterIdEdit keeps its old value and pos stays 0.
            for (int i = 0; i < chapterList.size(); i++) {
                NearbyImageBean bean = chapterList.get(i);
                if (bean.getChapterId().equals(ValueYJTools.getInstance().chapterId)) {
                    bean.setSelect(true);
                    ValueYJTools.getInstance().chapterIdEdit = bean.getChapterId();
                    pos = i;
                    lin_name.setText("【" + bean.getTitle() + "】");
                }
            }

            // Runs for any non-empty list, whether or not a chapter matched.
            getChapter();
        }

        topChapterAdapter.setData(chapterList);
        topRecycle.scrollToPosition(pos);

    }

    /**
     * First link of the chapter chain; getTravelNotesChapter follows, then listTravelNotesPic.
     */
    private void getChapter() {
        mPresenter.getTravelNotesChapter(ValueYJTools.getInstance().chapterIdEdit);
    }

    /**
     * 章节详情信息
     *
     * @param model
     */
    @Override
    public void getTravelNotesChapter(BaseModel<YJListBean> model) {
        // On failure the chain stops here: chapterBean keeps its old value and the items are not
        // requested.
        if (model.isSuccess()) {
            chapterBean = model.getData();

            mPresenter.listTravelNotesPic(ValueYJTools.getInstance().chapterIdEdit);
        }
    }


    /**
     * 章节下的图片等列表回掉
     *
     * @param model
     */
    @Override
    public void listTravelNotesPic(BaseModel<List<YJListBean>> model) {

        // Markers are cleared even when the answer fails, which leaves an empty map next to the
        // old list.
        mapTools.clearMap();

        if (model.isSuccess()) {

            baseData = model.getData();

            List<YJListBean> pics = new ArrayList<>();
            List<YJListBean> foots = new ArrayList<>();
            List<YJListBean> lines = new ArrayList<>();

            // Splits items by type for the map: 0 picture, 1 footprint, 2 track. Other types are
            // not drawn.
            for (YJListBean bean : baseData) {

                if (bean.type == 0) {
                    pics.add(bean);
                }

                if (bean.type == 1) {
                    foots.add(bean);
                }

                if (bean.type == 2) {
                    lines.add(bean);
                }
            }

            // Special case: exactly one chapter whose title equals the fixed placeholder string
            // and no items at all. The message replaces the strip, the list is emptied, the newYj
            // flag is cleared, and nothing is drawn.
            if (ToolUtils.isList(chapterList)) {
                if (chapterList.size() == 1) {
                    if (chapterList.get(0).getTitle().equals("（尚未设置章节）")) {
                        if (pics.size() + foots.size() + lines.size() == 0) {
                            if (ValueYJTools.getInstance().newYj)
                            {
                                ValueYJTools.getInstance().newYj = false;
                            }

                            tv_line_msg.setVisibility(View.VISIBLE);
                            topRecycle.setVisibility(View.GONE);
                            adapter.setData(null);
                            return;
                        }
                    }
                }
            }

            tv_line_msg.setVisibility(View.GONE);
            topRecycle.setVisibility(View.VISIBLE);

            // The list is rebuilt here only when there are no tracks. With tracks it changes only
            // if YJEditMap calls back showShootingList, which runs loadData(baseData).
            if (!ToolUtils.isList(lines)) {
                loadData(baseData);
            }


            // With no items of any kind the list shows just the explanation row, if there is one.
            // When chapterBean is null the adapter is left as it was.
            if (!ToolUtils.isList(pics) && !ToolUtils.isList(foots) && !ToolUtils.isList(lines)) {
                ToastUtils.showShort(activity, "尚无图片、足迹、轨迹…");

                if (chapterBean != null) {
                    List<YJListBean> list = new ArrayList<>();
                    String content = chapterBean.chapterExplain;
                    if (!TextUtils.isEmpty(content)) {
                        YJListBean bean = new YJListBean();
                        bean.chapterExplain = content;
                        bean.explainStyle = chapterBean.explainStyle;
                        bean.listType = 0;
                        list.add(bean);
                    }
                    adapter.setData(list);
                }
                return;
            }


            mapTools.showPicData(pics);

            mapTools.showFootprintData(foots);

            // loadLine is used by default; loadSaveLine is used only for the one reload after a
            // reorder or a non-track delete. The flag returns to true right after, so later
            // reloads use loadLine again.
            if (isUploadTrack)
                mapTools.loadLine(lines);
            else
                mapTools.loadSaveLine(lines);

            isUploadTrack = true;

        }

    }

    /**
     * 更新为章节返回
     *
     * @param model
     */
    @Override
    public void updateTravelNotesIsChapter(BaseModel model) {

        // On success the top bar is hidden and YJ_GET_DATA is posted with 1; the server message is
        // toasted either way.
        if (model.isSuccess()) {
            findView(R.id.lin_shooting_service_top).setVisibility(View.GONE);
            EventBusUtils.sendEvent(new Event<Integer>(EventCode.YJ_GET_DATA, 1));
        }

        ToastUtils.showShort(activity, model.getMessage());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pic_upload:
                startActivity(new Intent(YJSettingFragment.this.activity, YJAddPicActivity.class));
                break;
            case R.id.tv_map:
                // The tab choice is stored in ValueYJTools.graphic so the next initViews reopens
                // the same tab; the map tab hides the item list.
                mapModel = true;
                ValueYJTools.getInstance().graphic = false;
                tv_map.setSelected(true);
                tv_graphic.setSelected(false);

                recycle.setVisibility(View.GONE);
                break;
            case R.id.tv_graphic:
                mapModel = false;
                ValueYJTools.getInstance().graphic = true;
                tv_map.setSelected(false);
                tv_graphic.setSelected(true);
                recycle.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_hint:

                PopUtils.newIntence().showMessageDialogs(activity, "1.可设置游记章节，也可以不设置；\n" +
                        "2.设置游记章节时，需要先选中章节，然后才能编辑游记元素的图片、足迹等。", null);
                break;
            case R.id.tv_pic_add:

                // Option 1 ends in a day track (type 2) and option 2 in the track upload screen
                // (type 4). Both first flush stored tracks through uploadTrack, and any other
                // option still runs uploadTrack with the previous type.
                PopYJ.newInstance().showChapterTrack(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onIndex(int pos) {

                        if (pos == 1)
                            type = 2;

                        if (pos == 2)//上传轨迹
                            type = 4;

                        uploadTrack();
                    }
                });
                break;
            case R.id.tv_pic_select:
                PopYJ.newInstance().showChapterFootprint(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onIndex(int pos) {

                        // Requests a fix for 15 seconds and resets locationBean so the delayed
                        // check can tell whether one arrived; onReceiverData opens the dot map.
                        // The check always runs after 15000 ms but only shows the dialog if no fix
                        // came in.
                        if (pos == 1) {//设置游记足迹点
                            showMap = true;
                            locationBean = null;

                            showLocationProgress(true, "定位中...");

                            AliMapLocation.getSingleton().startLocationTime(15);

                            new Handler().postDelayed(() -> {
                                if (locationBean == null) {
                                    showLocationProgress(false, "定位中...");
                                    PopUtils.newIntence().showNormalDialog(activity, true, "无GPS信号或信号弱，未能获得定位坐标。待可获取GPS信号后再打点坐标…", new OnSelectListenerImpl() {
                                    });
                                }
                            }, 15000);

                        }

                        // Options 2 and 4 flush stored footprints before their action (type 1 day
                        // footprint, type 3 upload screen); option 5 opens a selection screen
                        // whose result comes back under request code 1216.
                        if (pos == 2) {//上传游记足迹
                            type = 1;
                            footprintUpload();
                        }

                        if (pos == 3) {// 添加照片点
                            openImage(9);
                        }

                        if (pos == 4) {
                            type = 3;
                            footprintUpload();
                        }

                        if (pos == 5) {
                            startActivityForResult(new Intent(activity, YJPicLocEditSelectActivity.class)
                                    .putExtra(ContantParmer.TYPE, 1), 1216);
                        }

                    }
                });
                break;
            case R.id.tv_custom:

                // Adding a chapter is ignored until setTravelNotesData has supplied a non-null
                // bean.
                if (yjBean == null) {
                    return;
                }

                startActivity(new Intent(activity, YJChapterAddActivity.class));

                break;

            case R.id.tv_refresh:
                // Reloads only the current chapter's items, and the list then scrolls to its last
                // row.
                getMapPicLineNoteData();
                break;

            case R.id.tv_chapter_hint:

                if (chapterBean == null) {
                    return;
                }
                PopYJ.newInstance().chapterHintPop(activity, chapterBean.explainStyle, chapterBean.chapterExplain,
                        new OnSelectListenerImpl() {
                            @Override
                            public void onChoseData(String chapterExplain, String explain) {
                                abstractBean.chapterExplain = chapterExplain;
                                abstractBean.explainStyle = ToolUtils.getIntValue(explain);
                                abstractBean.chapterId = ValueYJTools.getInstance().chapterIdEdit;
                                mPresenter.updateTravelNotesChapterExplain(chapterExplain, ToolUtils.getIntValue(explain));
                            }
                        });

                break;
        }
    }


    /**
     * 修改章节说明与样式回掉
     *
     * @param model
     */
    @Override
    public void updateTravelNotesChapterExplain(BaseModel model) {

        // On success abstractBean is broadcast as YJ_CHAPTER_UPDATE_CONTENT, which
        // handleEventsBean applies locally.
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<YJListBean>(EventCode.YJ_CHAPTER_UPDATE_CONTENT, abstractBean));
        }


        ToastUtils.showShort(activity, model.getMessage());
    }

    /**
     * All three child codes reload only the items through getMapPicLineNoteData. UPDATE_CHILD also
     * clears isUploadTrack so lines use loadSaveLine, and EDIT_CHILD sets isEditData so the list
     * keeps its scroll position. YJ_CHAPTER_UPDATE reloads the whole chapter chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        int code = event.getCode();

        if (code == EventCode.C) {
            mapControl.setSelectMapType(event.getData());
        }
        if (code == EventCode.YJ_CHAPTER_UPDATE) {
            getChapterList();
        }
        if (code == EventCode.YJ_CHAPTER_UPDATE_CHILD) {
            isUploadTrack = false;
            getMapPicLineNoteData();
        }
        if (code == EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD) {
            isEditData = true;
            getMapPicLineNoteData();
        }

        if (code == EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK) {
            getMapPicLineNoteData();
        }

    }

    /**
     * Copies the saved text and style into chapterBean, then rebuilds the rows from the cached
     * baseData, so the explanation row updates without a server round trip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsBean(Event<YJListBean> event) {
        int code = event.getCode();
        if (code == EventCode.YJ_CHAPTER_UPDATE_CONTENT) {
            YJListBean data = event.getData();
            chapterBean.explainStyle = data.explainStyle;
            chapterBean.chapterExplain = data.chapterExplain;

            loadData(baseData);

        }


    }


    private void getChapterList() {
        mPresenter.listTravelNotesChapter();
    }

    /**
     * Sets isLast so the rebuilt list scrolls to its last row, unless isEditData overrides it in
     * loadData.
     */
    private void getMapPicLineNoteData() {
        isLast = true;
        mPresenter.listTravelNotesPic(ValueYJTools.getInstance().chapterIdEdit);
    }


    /**
     * The map view is created with savedInstanceState, MapControl is initialised, and the camera
     * is centred on the last known location at zoom 13 before the info window adapter and the
     * YJEditMap helper are attached.
     */
    private void initMap() {

        findView(R.id.tv_hint).setOnClickListener(this);
        mMapView = (TextureMapView) findView(R.id.mMap);
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9, null);
        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());//定位到中定位点
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));

        InfoWinAdapter adapter = new InfoWinAdapter(activity, 2);
        aMap.setInfoWindowAdapter(adapter);

        mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());//定位到中定位点

        // The helper's showShootingList callback rebuilds the rows from the cached item list;
        // listTravelNotesPic relies on it when tracks are present.
        mapTools = new YJEditMap(activity, aMap, new OnTravelListenerImpl() {
            @Override
            public void showShootingList() {
                loadData(baseData);
            }
        });

    }

    /**
     * One-shot flag: the next loadData keeps the list's scroll position and then clears it.
     */
    private boolean isEditData = false;
    /**
     * Chooses loadLine (true) or loadSaveLine (false) for the next item reload; listTravelNotesPic
     * sets it back to true after drawing.
     */
    private boolean isUploadTrack = true;

    /**
     * Builds the rows: an optional explanation row (listType 0) from chapterBean, then each item
     * with a listType by type. With an explanation and items [picture, track], the rows are
     * explanation, picture (listType 4, sort 1) and track (listType 3, sort 2).
     */
    public void loadData(List<YJListBean> list) {

        this.baseData = list;

        // Before initViews there is no adapter, but the list is still cached for a later rebuild.
        if (adapter == null) {
            return;
        }

        List<YJListBean> beans = new ArrayList<>();

        if (chapterBean != null) {
            String content = chapterBean.chapterExplain;
            if (!TextUtils.isEmpty(content)) {
                YJListBean bean = new YJListBean();
                bean.chapterExplain = content;
                bean.explainStyle = chapterBean.explainStyle;
                bean.listType = 0;
                beans.add(bean);

            }
        }

        for (int i = 0; i < list.size(); i++) {

            YJListBean bean = list.get(i);

            // sort is the 1-based position in the received list and counts every item, including
            // types that get no row.
            bean.sort = i + 1;

            if (bean.type == 0) {
                bean.listType = 4; //图片
                beans.add(bean);
            }

            if (bean.type == 1) {
                bean.listType = 2; //足迹

                beans.add(bean);
            }

            if (bean.type == 2) {
                bean.listType = 3; //轨迹

                beans.add(bean);
            }
        }
        adapter.setData(beans);
        // Scroll priority: isEditData keeps the current position and also cancels isLast;
        // otherwise isLast jumps to the last row; otherwise a non-empty list goes to the top.
        if (isEditData) {
            isEditData = false;
            isLast = false;
            return;
        }
        if (isLast) {
            isLast = false;
            recycle.scrollToPosition(beans.size() - 1);

        } else {
            if (ToolUtils.isList(beans)) {
                recycle.scrollToPosition(0);
            }
        }
    }

    /**
     * 0 scrolls to the top, 1 scrolls to the last row including the explanation row, and any other
     * value does nothing.
     */
    public void setRolling(int pos) {
        if (pos == 0) {
            recycle.scrollToPosition(0);
        }

        if (pos == 1) {
            recycle.scrollToPosition(adapter.getItemCount() - 1);
        }

    }

    /**
     * The map view's lifecycle follows the fragment's resume, pause and destroy.
     */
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
    }

    /**
     * Registers only the map_location action and ignores the actions passed in.
     */
    @Override
    protected void registerMyReceiver(String[] actions) {
        super.registerMyReceiver(new String[]{"map_location"});
    }

    /**
     * Any map_location broadcast with a bundle closes the progress and stops location updates,
     * even if it holds no bean. The dot map opens only for a non-null fix while showMap is set,
     * and showMap is cleared so later broadcasts do not open it again.
     */
    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = ToolUtils.getString(intent.getAction());
            if (action.equals("map_location")) {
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
    }

    @Override
    public void addTravelNotesPic(BaseModel<IdBean> model) {
        Integer position = 0;
        showLoading(false);
        if (model.isSuccess()) {
            // A response without data counts as type 0. Type 2 posts the track event, which leaves
            // isUploadTrack as it is; any other type posts UPDATE_CHILD, whose handler clears it.
            int picType = model.getData() != null ? model.getData().getType() : position;
            if (picType == 2)
                EventBusUtils.sendEvent(new Event<Integer>(EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK, 0));
            else
                EventBusUtils.sendEvent(new Event<Integer>(EventCode.YJ_CHAPTER_UPDATE_CHILD, 0));
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    /**
     * A track delete sets isEditData and posts the track event, so the list keeps its position and
     * lines use loadLine. Other deletes post EDIT_CHILD, whose handler sets isEditData too.
     */
    @Override
    public void deleteTravelNotesPic(BaseModel<IdBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            if (isUploadTrack) {
                isEditData = true;
                EventBusUtils.sendEvent(new Event<Integer>(EventCode.YJ_CHAPTER_UPDATE_CHILD_TRACK, 0));
            } else {
                EventBusUtils.sendEvent(new Event<Integer>(EventCode.YJ_CHAPTER_UPDATE_EDIT_CHILD, 1));
            }
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }


    /**
     * Adds a day footprint to the current chapter with type 1 and addType 2; the answer arrives in
     * addTravelNotesPic.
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
     * Same request for a day track, with type 2 and addType 1.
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
     * Uploads stored footprint records one at a time. Each pass takes the first record from
     * queryNoUploaded(1). The save and picture callbacks store the record with a status and call
     * this method again. Only when the query comes back empty does the action chosen in type run:
     * 1 for a day footprint, 3 to open the footprint upload screen, anything else to go on to
     * uploadTrack. A record that failed here stays pending (status 3) but is skipped, so it is not
     * sent again.
     */
    private void footprintUpload() {

        // Picture counters are reset for every record pass.
        trackPicIndex = 0;
        trackPicNum = 0;

        // Without a network the queue stops and the action in type does not run.
        if (NetworkUtils.isNetworkConnected(activity)) {

            List<SaveLocationBean> beanList = DaoUtlis.queryNoUploaded(1);
            // Walks backwards so removing ids that failed earlier does not shift the indexes still
            // to be checked.
            for (int i = beanList.size() - 1; i >= 0; i--) {
                if (failedIds.contains(beanList.get(i).getId())) beanList.remove(i);
            }

            if (ToolUtils.isList(beanList)) {
                // GlobalValue.isUploadFile stays true while the queue is sending and is set back
                // to false when it empties or stops.
                GlobalValue.getInstance().isUploadFile = true;// 是否正在上传文件
                showLocationProgress(true, "正自动上传本地未上传的打点足迹…");

                saveLocationBean = beanList.get(0);

                uploadingNavigation();
            } else {

                trackPicIndex = 0;
                trackPicNum = 0;
                showLocationProgress(false, "");
                GlobalValue.getInstance().isUploadFile = false;          // 是否正在上传文件

                if (type == 1) {
                    uploadDayFootprint();
                    return;
                }

                if (type == 3) {
                    startActivity(new Intent(activity, YJAddFootprintUploadActivity.class)
                            .putExtra(ContantParmer.TYPE, 1));
                    return;
                }

                uploadTrack();

            }

        } else {
            showLocationProgress(false, "");
            GlobalValue.getInstance().isUploadFile = false;
            ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
        }
    }

    /**
     * Record currently being sent; the save and picture callbacks all read it, so only one record
     * is in flight at a time.
     */
    private SaveLocationBean saveLocationBean;
    /**
     * Ids that failed to save during this fragment's life; both queues skip them so a failing
     * record cannot loop forever.
     */
    private final Set<Long> failedIds = new HashSet<>();

    /**
     * Maps the stored record's fields onto the coordinate request; saveCoordinate handles the
     * answer.
     */
    private void uploadingNavigation() {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", saveLocationBean.getLon()); //	经度
        map.put("latitude", saveLocationBean.getLat()); //纬度
        map.put("collectionDate", saveLocationBean.getCreateTime());       //采集时间
        map.put("coordinateName", saveLocationBean.getLocationName());        //坐标名称
        map.put("coordinateDesc", saveLocationBean.getLocationExplain());
        map.put("altitude", saveLocationBean.getAltitude());  //海拔
        map.put("collectionMode", saveLocationBean.getLocationType());

        mPresenter.saveCoordinate(map);
    }

    /**
     * 上传定位数据
     *
     * @param model
     */
    @Override
    public void saveCoordinate(BaseModel<IDBean> model) {

        // On success the server id is stored and each picture is sent, with trackPicNum counting
        // them; the record is saved only once every picture has answered. With 3 pictures,
        // trackPicNum becomes 3 and the third answer in uploadMemoryImgOne completes the record.
        if (model.isSuccess()) {

            Long id = model.getData().getId();

            saveLocationBean.setServiceId(id);    // 上传成功保存服务器中id

            picturesList = saveLocationBean.getPicturesList();

            if (ToolUtils.isList(picturesList)) {

                trackPicIndex = 0;
                trackPicNum = 0;

                for (LocalMedia media : picturesList) {
                    trackPicNum++;
                    uploadNavigationPic(media);
                }

            } else {
                // A record without pictures is marked done (status 2) and the next pass starts at
                // once.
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
     * Sends one picture as Base64, linked to the record by its server id; picStatus carries the
     * local path so the answer can be matched back.
     */
    private void uploadNavigationPic(LocalMedia media) {

        Map<String, Object> map = new HashMap<>();
        map.put("fieldStr", saveLocationBean.getServiceId());
        map.put("imgFileOne", BitmapUtils.imageToBase64(media.getPath()));
        map.put("picStatus", media.getPath());

        mPresenter.uploadMemoryImgOne(map);
    }

    /**
     * trackPicIndex counts answers and trackPicNum counts requests for the current record; the
     * record completes when they are equal.
     */
    private int trackPicIndex, trackPicNum;               //上传轨迹图片记录的下标

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> model) {

        // Failed answers are counted too, so the record still completes; a failed picture just
        // gets no picId.
        trackPicIndex++;

        if (model.isSuccess()) {

            ImageUploadBean bean = model.getData();

            for (int i = 0; i < picturesList.size(); i++) {
                LocalMedia media = picturesList.get(i);
                // Matches the answer to pictures by local path, so every picture sharing that path
                // gets the same id.
                if (media.getPath().equals(bean.getPicStatus())) {// 记录上传后的图片id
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


    /**
     * Same queue as footprintUpload but for stored track records (queryNoUploaded(2)), each sent
     * through uploadingTrack and savePhotographerTrace.
     */
    private void uploadTrack() {

        GlobalValue globalValue = GlobalValue.getInstance();

        List<SaveLocationBean> beanList = DaoUtlis.queryNoUploaded(2);
        for (int i = beanList.size() - 1; i >= 0; i--) {
            if (failedIds.contains(beanList.get(i).getId())) beanList.remove(i);
        }

        if (ToolUtils.isList(beanList)) {
            globalValue.isUploadFile = true;// 是否正在上传文件
            showLocationProgress(true, "正自动上传本地未上传的轨迹记录…");

            saveLocationBean = beanList.get(0);

            uploadingTrack();
        } else {

            globalValue.isUploadFile = false;          // 是否正在上传文件
            showLocationProgress(false, "");

            // Types 1 and 3 never reach this point because footprintUpload returns before calling
            // uploadTrack; any value other than 2 or 4 does nothing.
            if (type == 2) {
                uploadDayTrack();
            }

            if (type == 4) {
                startActivity(new Intent(activity, YJAddLineUploadActivity.class)
                        .putExtra(ContantParmer.TYPE, 1));
            }
        }


    }

    /**
     * The request map for the record is built by ToolUtils.getTrackMap.
     */
    private void uploadingTrack() {
        mPresenter.savePhotographerTrace(ToolUtils.getTrackMap(saveLocationBean));
    }

    /**
     * 上传图片轨迹打点数据
     *
     * @param model
     */
    @Override
    public void savePhotographerTrace(BaseModel<IDBean> model) {

        if (model.isSuccess()) {

            saveLocationBean.setServiceId(model.getData().getId());    // 上传成功保存服务器中id

            picturesList = saveLocationBean.getPicturesList();

            if (ToolUtils.isList(picturesList)) {
                trackPicIndex = 0;
                trackPicNum = 0;

                // Above the limit, trackPicNum still counts every picture but only the first
                // MAX_GUIJI_PIC_NUM are sent. With 8 pictures and a lower limit, trackPicNum ends
                // at 8, so completion then comes from the limit check in uploadMemoryImageOne.
                if (picturesList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
                    for (int i = 0; i < picturesList.size(); i++) {
                        trackPicNum += 1;
                        if (trackPicNum <= ContantParmer.MAX_GUIJI_PIC_NUM)
                            uploadTrackPic(picturesList.get(i));
                    }

                } else {
                    for (LocalMedia media : picturesList) {
                        trackPicNum++;
                        uploadTrackPic(media);
                    }
                }


            } else {
                // A track without pictures is marked done and the queue moves on.
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                uploadTrack();
            }
        } else {

            // A failed save is stored with status 3 and its id remembered, so the next pass skips
            // it.
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());

            DaoUtlis.insertFile(saveLocationBean);

            uploadTrack();

        }

    }

    /**
     * Sends one track picture with its capture time, position through MapUtlis.getLocation,
     * altitude, story text and Base64 image; the local path rides along as picStatus for matching.
     */
    private void uploadTrackPic(LocalMedia media) {

        Map<String, Object> map = new HashMap<>();

        map.put("traceId", saveLocationBean.getServiceId());

        map.put("recordDate", media.getCreateTime());

        map.put("startLongitude", MapUtlis.getLocation(media.getLon()));

        map.put("startLatitude", MapUtlis.getLocation(media.getLat()));

        map.put("trackStartingAltitude", media.getAltitude());  //海拔（米）

        map.put("type", "0");

        map.put("imgFileOne", BitmapUtils.imageToBase64(media.getPath()));

        map.put("picStatus", media.getPath());

        map.put("remarks", media.getPicStory());


        mPresenter.uploadMemoryImageOne(map);
    }

    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> model) {
        trackPicIndex += 1;

        if (model.isSuccess()) {

            ImageUploadBean bean = model.getData();

            for (int i = 0; i < picturesList.size(); i++) {
                LocalMedia media = picturesList.get(i);
                if (media.getPath().equals(bean.getPicStatus())) {// 记录上传后的图片id
                    picturesList.get(i).setPicId(bean.getPicId());
                }
            }
        }

        // The record completes when every sent picture has answered; the second test covers the
        // capped case, where trackPicNum counts pictures that were never sent.
        if (trackPicIndex == trackPicNum || trackPicIndex == ContantParmer.MAX_GUIJI_PIC_NUM) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> picLists) {
        // A single picture opens the dot map at its position. A latitude or longitude of exactly 0
        // counts as having no position.
        if (picLists.size() == 1) {
            LocalMedia media = picLists.get(0);
            if (media.getLat() == 0 || media.getLon() == 0) {
                ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            } else {
                YJDaDianMapActivity.startActivity(activity, new LatLng(media.getLat(), media.getLon()), 1);

            }
            return;
        }

        // For several pictures, only those with both coordinates non-zero are sent. With 5 chosen
        // and 3 located, the progress shows 3 syncing and 2 skipped, and the request carries 3
        // points.
        List<LatLng> list = new ArrayList<>();
        for (LocalMedia media : picLists) {
            if (media.getLat() != 0 && media.getLon() != 0) {

                list.add(new LatLng(media.getLat(), media.getLon()));
            }
        }


        if (!ToolUtils.isList(list)) {
            ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            return;
        }

        int i = picLists.size() - list.size();

        showLocationProgress(true, list.size() + "张图片正在同步、" + i + "张无位置信息未同步。");

        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("addType", 4);
        map.put("chapterId", ValueYJTools.getInstance().chapterIdEdit);
        map.put("navigations", list);

        mPresenter.addTravelNotesPic(map);

    }

    /**
     * Reuses one dialog: a second show call only changes the hint, and cancelling or hiding drops
     * the reference so the next show builds a new one. commitAllowingStateLoss lets it be added
     * even after the state has been saved.
     */
    public void showTrackProgress(boolean isShow, String hint) {

        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(hint);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();

                loadingDialog.onClickListener(new OnSelectListenerImpl() {
                    @Override
                    public void onCancle() {
                        loadingDialog = null;
                    }
                });
            } else {
                loadingDialog.setHintMsg(hint);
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
        if (data == null) {
            return;
        }
        // Only a successful result for request code 1216 from the selection screen is used.
        if (resultCode == Activity.RESULT_OK && requestCode == 1216) {
            addUploadPic(data);
        }
    }

    /**
     * Sends one detail request per selected picture; getPicInfoDetailThree collects the
     * coordinates into the freshly reset newPicList.
     */
    private void addUploadPic(Intent data) {
        picList = (List<MatchingImageBean>) data.getSerializableExtra(ContantParmer.DATA);

        if (!ToolUtils.isList(picList)) {
            return;
        }

        showLoading(true);

        newPicList = new ArrayList<>();

        for (MatchingImageBean bean : picList) {

            Map<String, Object> map = new HashMap<>();
            map.put("picId", bean.getPicId());

            mPresenter.getPicInfoDetailThree(map);
        }

    }

    private List<MatchingImageBean> picList;
    private List<LocalMedia> picturesList;
    /**
     * Holds the coordinates gathered from the picture detail answers.
     */
    private List<LatLng> newPicList;

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> model) {

        PicDetailsBean bean = model.getData();

        // A missing detail stops the loading and shows the message. Because at most n-1
        // coordinates can then arrive for n pictures, the add request is never sent for this
        // selection.
        if (bean == null) {
            showLoading(false);
            ToastUtils.showShort(activity, model.getMessage());
            return;
        }

        newPicList.add(new LatLng(bean.getLatitude(), bean.getLongitude()));

        // Only sends once there is one detail answer per selected picture. The coordinates are
        // collected in the order the answers arrive, not in selection order. Like the other add
        // calls, this one passes chapterIdEdit.
        if (picList.size() == newPicList.size()) {
            //上传到后台
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("addType", 4);
            map.put("chapterId", ValueYJTools.getInstance().chapterIdEdit);
            map.put("navigations", newPicList);

            mPresenter.addTravelNotesPic(map);
        }
    }


}
