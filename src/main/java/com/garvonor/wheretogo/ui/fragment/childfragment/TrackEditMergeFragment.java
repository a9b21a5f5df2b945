/*
 * Lists locally saved tracks in a selectable list and merges two of them into a new track. getList
 * loads records on the shared executor, sorts them by the current orderBy and hands them to the
 * adapter on the UI thread. The search box, the clear icon, the two sort headers, activity result
 * 1002 and the DEL_TRACK_1 event all end in getList. Merging starts from the confirm button: merge
 * builds the combined record in the background, stores it in GlobalValue and only then opens
 * TrackMergeActivity, so that screen has to read the record from GlobalValue.
 */
package com.garvonor.wheretogo.ui.fragment.childfragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.GuiJiLookNewActivity;
import com.garvonor.wheretogo.ui.activity.TrackMergeActivity;
import com.garvonor.wheretogo.ui.adapter.TrackingMysMergeAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class TrackEditMergeFragment extends BaseListFragment {
    private EditText ed_search;

    private TextView tv_track_name;

    private TextView tv_track_time;
    // 创建时间: (4,3) 名称:(1,2)
    private int orderBy = 4;
    /**
     * Last loaded records; getList replaces this reference on a worker thread, and the UI step of
     * the same call then reads it.
     */
    private List<SaveLocationBean> list;
    private TrackingMysMergeAdapter adapter;
    public static TrackEditMergeFragment newInstance(Bundle bundle) {
        TrackEditMergeFragment bean = new TrackEditMergeFragment();
        bean.setArguments(bundle);
        return bean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_track_yi_gou_merge;
    }

    @Override
    public void initViews() {
        // The refresh view is bound first, and the adapter is created through getAdapter;
        // onrefresh at the end and every later getList rely on both existing.
        findRefresh();
        tv_track_name = findView(R.id.tv_track_name);
        tv_track_time = findView(R.id.tv_track_time);
        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
        findView(R.id.tv_config).setOnClickListener(this);
        ed_search = findView(R.id.ed_search);
        ImageView iv_close = findView(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        // Clearing the box empties the filter and reloads from page 0, so the full list comes back
        // at once without pressing search.
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            PAGE = 0;
            getList();
        });
        // Returning false leaves the key event unconsumed, so the EditText still handles Enter
        // itself after the reload has been started.
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                PAGE = 0;
                getList();
            }
            return false;
        });
        findView(R.id.tv_search).setOnClickListener(v -> {
            PAGE = 0;
            getList();
            ToolUtils.closeSoft(activity);
        });
        onrefresh();
    }

    @Override
    public void initData() {
        // tv_track_time is only set in initViews, so this check keeps a parent's early call from
        // reaching getList before ed_search and the adapter exist.
        if(tv_track_time != null) {
            getList();
        }
    }



    @Override
    protected void getList() {
       // The database query and sort run off the main thread; only the adapter and view updates
       // are posted back through runOnUiThread.
       GlobalValue.getInstance().getExecutorService().execute(()->{
           list = DaoUtlis.queryLocalServer(2, orderBy, ed_search.getText().toString());
           ToolUtils.myNameSort(list, orderBy);
           // Resets temp1 on every loaded record before the adapter sees it, then shows the empty
           // state when the list is empty and ends the refresh animation.
           activity.runOnUiThread(()-> {
               for (SaveLocationBean map : list
               ) {
                   map.setTemp1("");
               }
               setGone(!ToolUtils.isList(list));
               adapter.setData(list);
               closeRefresh();
           });
       });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 triggers a reload; any other result is ignored here.
        if (requestCode == 1002) {
            getList();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is built with mode 1 and kept in the field, because getList, onClick and
        // these callbacks all reach it through that field.
        return adapter = new TrackingMysMergeAdapter(activity, 1, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // A tap changes the selection kept inside the adapter; the confirm button later
                // reads that selection through getChoseDate.
                adapter.setChose(pos);
            }

            @Override
            public void onChoseListener(int pos) {
                // Opens the viewer for one record by passing only its id, with TYPE 1.
                Intent intent = new Intent(activity, GuiJiLookNewActivity.class);
                SaveLocationBean saveLocationBean = adapter.getChoseData(pos);
                intent.putExtra(ContantParmer.DATA,saveLocationBean.getId());
                intent.putExtra(ContantParmer.TYPE, 1);
                startActivity(intent);
            }

            @Override
            public void onDelItemListener(int pos) {
                PopUtils.newIntence().showMsgTwoDialog(activity, "确认要删除吗？", "【仅删除手机本地、而未删除已上传的轨迹记录】",
                        new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                // After the local record is deleted, the list is reloaded here and
                                // a TRACK_SAVE event with value 1 is posted so other screens can
                                // refresh.
                                DaoUtlis.deleteFile(adapter.getChoseData(pos));
                                getList();
                                EventBusUtils.sendEvent(new Event<>(EventCode.TRACK_SAVE, 1));
                            }
                        });
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_track_name:
                // Tapping the name header switches between 1 and 2; coming from a time order (3 or
                // 4) it always starts at 1.
                if(orderBy == 1){
                    orderBy = 2;
                }else {
                    orderBy = 1;
                }
                selectView(tv_track_name);
                break;
            case R.id.tv_track_time:
                // Tapping the time header switches between 4 and 3; from the default 4 the first
                // tap gives 3, and coming from a name order (1 or 2) it gives 4.
                if(orderBy == 4){
                    orderBy = 3;
                }else {
                    orderBy = 4;
                }
                selectView(tv_track_time);
                break;
            case R.id.tv_config:
                // merge reads indexes 0 and 1, so at least two selected records are required; when
                // more are selected, only the first two are merged.
                if(adapter.getChoseDate().size() < 2){
                    ToastUtils.show("请先选择两条轨迹…");
                    return;
                }
                PopUtils.newIntence().showMsgBtnTwoDialogs(activity, "1.最好两条行程相邻的两条轨迹进行串接合并…\n" +
                                "2.两条轨迹时间重叠时，重叠时间段仅保留其中一条轨迹的坐标。", "放弃返回", "确认合并",
                        new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                showLocationProgress(true,"轨迹串接...");
                                // The progress dialog opened here is closed on the UI thread by
                                // merge once the merged record has been stored.
                                merge(adapter.getChoseDate());
                            }
                        });
                break;
        }
    }

    /**
     * Builds the merged record: every point of the first track, plus points of the second track
     * that fall outside its time range, ordered by time. The distance is the sum of the
     * straight-line gaps between neighbouring points; for A, B, C it is dist(A,B)+dist(B,C), cut
     * to an int.
     */
    private void merge(List<SaveLocationBean> list) {
        GlobalValue.getInstance().getExecutorService().execute(()->{
            SaveLocationBean saveLocationBean1 = list.get(0);
            SaveLocationBean saveLocationBean2 = list.get(1);
            List<TrackBean> listAll = new ArrayList<>();
            // Both point lists are copied, so adding and sorting below never changes the source
            // records' lists.
            List<TrackBean> trackPoints1 = new ArrayList<>(saveLocationBean1.getTrackPoints());
            List<TrackBean> trackPoints2 = new ArrayList<>(saveLocationBean2.getTrackPoints());
            listAll.addAll(trackPoints1);
            // start and end come from the first track as it is stored, so the first track needs at
            // least one point or get(0) throws.
            TrackBean start = listAll.get(0);
            TrackBean end = listAll.get(listAll.size() - 1);
            // 只取第二条轨迹中位于第一条轨迹时间范围之外的点
            for (TrackBean point :
                    trackPoints2) {
                // Each point of the second track is compared with the first track's first point
                // and, separately, with its last point; a point that passes either check is kept.
                if (TimeUtil.getTimeCha(point.getTime(), start.getTime()) < 0) {
                    listAll.add(point);
                }
                if (TimeUtil.getTimeCha(point.getTime(), end.getTime()) > 0) {
                    listAll.add(point);
                }
            }
            // Sorting by time merges the two sources into one ordered path, so the first and last
            // points give the start time and end time below.
            ToolUtils.timeSortTrackBean(listAll);
            SaveLocationBean bean = new SaveLocationBean();
            bean.setType(2);
            // The earliest point time becomes createTime, and the latest point time is used as
            // both locationName and lastTime.
            bean.setCreateTime(listAll.get(0).getTime());
            bean.setLocationName(listAll.get(listAll.size() - 1).getTime());
            bean.setLocationExplain("本条轨迹由轨迹 " + saveLocationBean1.getCreateTime() + " 与 " + saveLocationBean2.getCreateTime() +
                    " 于 " + TimeUtil.getTime("yyyy年MM月dd日 HH:mm") + " 串接合并");

            // Only pairs (i, i+1) are counted, so a track with a single point has distance 0.
            double distance = 0;
            for (int i = 0; i < listAll.size(); i++) {
                TrackBean point = listAll.get(i);
                if (i < listAll.size() - 1) {
                    TrackBean nextPoint = listAll.get(i + 1);
                    LatLng l1 = new LatLng(nextPoint.getLatitude(), nextPoint.getLongitude());
                    LatLng l2 = new LatLng(point.getLatitude(), point.getLongitude());
                    distance = distance + AMapUtils.calculateLineDistance(l1, l2);
                }
            }
            bean.setDistances((int) distance);
            bean.setLastTime(listAll.get(listAll.size() - 1).getTime());


            bean.setTrackPoints(listAll);
            // The merged record is not written to the database here; it is only held in
            // GlobalValue for TrackMergeActivity to pick up.
            GlobalValue.getInstance().setSaveTrackBean(bean);

            activity.runOnUiThread(()->{
                showLocationProgress(false,"轨迹串接...");
                TrackMergeActivity.startActivity(activity,1);
            });

        });

    }



    /**
     * Highlights the tapped header and resets the other one, then reloads so the new orderBy takes
     * effect.
     */
    private void selectView(TextView view) {
        int colorAnchor = ToolUtils.showColor(activity, R.color.color666666);
        int colorHead = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor(view == tv_track_name ? colorHead : colorAnchor);
        tv_track_time.setTextColor(view == tv_track_time ? colorHead : colorAnchor);
        tv_track_name.getPaint().setFakeBoldText(view == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(view == tv_track_time);
        getList();
    }
    /**
     * Runs on the main thread, so getList may be called here directly; only DEL_TRACK_1 reloads
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        if (event.getCode() == EventCode.DEL_TRACK_1) {
            getList();
        }
    }
}
