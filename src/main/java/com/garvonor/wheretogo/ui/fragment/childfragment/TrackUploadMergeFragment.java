/*
 * Lists the user's uploaded tracks page by page, with a search box, name and time sort headers,
 * and per-row view and delete actions, and lets the user pick two rows to join into one track.
 * Each reload calls getList, which sends PAGE, orderBy and the search text to mPresenter; the
 * answer comes back through getPhotographerTraceNew and is shown by showListData. A merge sends
 * two getTraceDetailApp requests and collects both replies through the num counter into oneData
 * and twoData. merge then builds a SaveLocationBean on a background executor, stores it in
 * GlobalValue and opens TrackMergeActivity on the UI thread.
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
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.activity.GuiJiLookNewActivity;
import com.garvonor.wheretogo.ui.activity.TrackMergeActivity;
import com.garvonor.wheretogo.ui.adapter.MyUploadGJMergeAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已上传轨迹串接合并Fragment
 */
@BaseFragment.BindEventBus
public class TrackUploadMergeFragment extends BaseListFragment {

    private EditText ed_search;
    private TextView tv_track_name, tv_track_time;

    /**
     * Starts at 4. onClick flips the name header between 1 and 2 and the time header between 4 and
     * 3, and getList sends the value unchanged.
     */
    private int orderBy = 4;// 1/2 按轨迹名称排序 3/4 按轨迹时间排序

    /**
     * Created in getAdapter; onClick also reads the chosen rows from it when merging.
     */
    private MyUploadGJMergeAdapter adapter;

    public static TrackUploadMergeFragment newInstance(Bundle bundle) {
        TrackUploadMergeFragment trackSpeedFragment = new TrackUploadMergeFragment();
        trackSpeedFragment.setArguments(bundle);
        return trackSpeedFragment;
    }

    @Override
    public void initViews() {
        findRefresh();
        tv_track_name = (TextView) findView(R.id.tv_track_name);
        tv_track_time = (TextView) findView(R.id.tv_track_time);
        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
        findView(R.id.tv_config).setOnClickListener(this);

        ed_search = (EditText) findView(R.id.ed_search);
        final ImageView iv_close = (ImageView) findView(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        // Clearing the box also reloads from page 0, so the unfiltered list starts from its first
        // page.
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            PAGE = 0;
            getList();
        });

        // Returning false lets the key event still reach the EditText after the search has been
        // started.
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) { // 修改回车键功能
                PAGE = 0;
                getList();
            }
            return false;
        });
        findView(R.id.tv_search).setOnClickListener(v -> {
            PAGE = 0;
            getList();
        });
        onrefresh();
    }

    @Override
    protected void getList() {
        // 列表查询
        showLoading(true);
        // The search text is read at call time, so an empty box sends an empty filter string.
        mPresenter.getPhotographerTraceNew(PAGE, orderBy, ed_search.getText().toString());
    }

    @Override
    public void initData() {
        // getList reads ed_search, so nothing loads until initViews has bound the views;
        // tv_track_time is used as the check.
        if (tv_track_time != null) {
            getList();
        }
    }

    @Override
    public void getPhotographerTraceNew(BaseModel<BasePageModel<NavigationBean>> model) {
        showLoading(false);
        showListData(model);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MyUploadGJMergeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                // Viewing a track needs a network connection; without one only a notice dialog is
                // shown.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
                    return;
                }
                NavigationBean bean = adapter.getChoseData(pos);
                Intent intent = new Intent(activity, GuiJiLookNewActivity.class);
                intent.putExtra(ContantParmer.ID, bean.getTraceId());
                // The viewer gets the row's traceId and type 4.
                intent.putExtra(ContantParmer.TYPE, 4);
                startActivity(intent);
            }

            @Override
            public void onItemClickListener(View view, int pos) {
                adapter.setChose(pos);
            }

            @Override
            public void onConfigListener(int pos) {
                // 删除
                if (limit()) {
                    // Shown only when limit() returns true. The row is looked up again by pos when
                    // the user confirms.
                    PopUtils.newIntence().showMsgTwoDialog(activity, "确定要删除吗？", "【仅删除已上传、而未删除手机本地的轨迹记录】", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            showLoading(true);
                            NavigationBean bean = adapter.getChoseData(pos);
                            mPresenter.deletePhotographerTrace(bean.getTraceId());
                        }
                    });
                }
            }
        });
        return adapter;
    }

    @Override
    public void deletePhotographerTrace(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            // 成功后刷新数据
            PAGE = 0;
            // Goes through initData, so the reload from page 0 still needs bound views.
            initData();
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_track_upload_chuanjie;
    }

    @Override
    protected void registerMyReceiver(String[] broadcastNames) {
        // The passed array is ignored and only LOGIN is registered, which matches the action that
        // onReceiverData checks.
        super.registerMyReceiver(new String[]{"LOGIN"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = ToolUtils.getString(intent.getAction());
            if (action.equals("LOGIN")) {
                PAGE = 0;
                initData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent leaves the list unchanged; any Intent reloads from page 0.
        if (data == null) return;
        // 有返回数据时刷新
        PAGE = 0;
        getList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // From the default 4, taps on this header give 1, then 2, then 1 again.
            case R.id.tv_track_name: {
                // 按名字升或降序
                if (orderBy == 1) {
                    orderBy = 2;
                } else {
                    orderBy = 1;
                }
                selectView(tv_track_name);
                break;
            }
            // From 4 a tap gives 3, and the next tap gives 4 again.
            case R.id.tv_track_time: {
                // 按时间升或降序
                if (orderBy == 4) {
                    orderBy = 3;
                } else {
                    orderBy = 4;
                }
                selectView(tv_track_time);
                break;
            }
            case R.id.tv_config: {
                // Needs at least two chosen rows. Only entries 0 and 1 of getChoseDate are merged,
                // in that list order.
                if (adapter.getChoseDate().size() < 2) {
                    com.hjq.toast.ToastUtils.show("请先选择两条轨迹…");
                    return;
                }
                PopUtils.newIntence().showMsgBtnTwoDialogs(activity, "1.最好两条行程相邻的两条轨迹进行串接合并…\n2.两条轨迹时间重叠时，重叠时间段仅保留其中一条轨迹的坐标。", "放弃返回", "确认合并", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLocationProgress(true, "轨迹串接...");
                        // The counter and both slots are cleared before sending, so replies are
                        // counted from zero for this attempt.
                        num = 0;
                        oneData = null;
                        twoData = null;
                        // Both requests go out back to back, and getTraceDetailApp counts their
                        // replies.
                        mPresenter.getTraceDetailApp(adapter.getChoseDate().get(0).getTraceId(), false);
                        mPresenter.getTraceDetailApp(adapter.getChoseDate().get(1).getTraceId(), false);
                    }
                });
                break;
            }
        }
    }

    /**
     * Reply counter and slots for the two detail replies. oneData holds whichever reply arrives
     * first, which need not be the first chosen row.
     */
    private int num;
    private TrackingDetailsNewBean oneData, twoData;

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        // Only the second reply triggers the check. A third reply raises num to 3 and does nothing
        // until onClick resets it.
        num++;
        if (num == 1) {
            oneData = model.getData();
        }
        if (num == 2) {
            twoData = model.getData();
        }
        if (num == 2) {
            // If either reply carried no data, the progress dialog closes and the merge stops.
            if (oneData == null || twoData == null) {
                showLocationProgress(false, "轨迹串接...");
                com.hjq.toast.ToastUtils.show("轨迹获取失败…");
                return;
            }
            merge(oneData, twoData);
        }
    }

    private void merge(TrackingDetailsNewBean oneData, TrackingDetailsNewBean twoData) {
        // The merge runs on the shared executor, so the point loops stay off the UI thread; UI
        // work is posted back through runOnUiThread.
        GlobalValue.getInstance().getExecutorService().execute(() -> {
            // These are new lists that hold the same TrackBean objects, so the coordinate changes
            // below also change the beans inside oneData and twoData.
            List<TrackBean> oneList = new ArrayList<>(oneData.getTraceList());
            List<TrackBean> twoList = new ArrayList<>(twoData.getTraceList());
            for (TrackBean bean : oneList) {
                // Both coordinates are replaced with ToolUtils.encrypt output before the distance
                // sum and the save.
                bean.setLatitude(ToolUtils.encrypt(bean.getLatitude()));
                bean.setLongitude(ToolUtils.encrypt(bean.getLongitude()));
            }
            for (TrackBean bean : twoList) {
                bean.setLatitude(ToolUtils.encrypt(bean.getLatitude()));
                bean.setLongitude(ToolUtils.encrypt(bean.getLongitude()));
            }
            // Despite its name, oneLastBean is the first entry of the first track and oneEndBean
            // is its last entry.
            TrackBean oneLastBean = oneList.get(0);
            TrackBean oneEndBean = oneList.get(oneList.size() - 1);
            // 只保留第二条轨迹中不与第一条轨迹时间重叠的点
            for (TrackBean bean : twoList) {
                // A point of the second track is added when getTimeCha against the first point's
                // time is negative or against the last point's time is positive. Points in between
                // are dropped.
                if (TimeUtil.getTimeCha(bean.getTime(), oneLastBean.getTime()) < 0) {
                    oneList.add(bean);
                }
                if (TimeUtil.getTimeCha(bean.getTime(), oneEndBean.getTime()) > 0) {
                    oneList.add(bean);
                }
            }
            // Sorting by time makes the first and last entries and the segment sums below follow
            // time order.
            ToolUtils.timeSortTrackBean(oneList);
            SaveLocationBean saveLocationBean = new SaveLocationBean();
            saveLocationBean.setType(2);
            // The start time becomes createTime, and the last point's time string becomes
            // locationName.
            saveLocationBean.setCreateTime(oneList.get(0).getTime());
            saveLocationBean.setLocationName(oneList.get(oneList.size() - 1).getTime());
            // The text names the merged track's start time, the second track's first time, and the
            // current time in the given format.
            saveLocationBean.setLocationExplain("本条轨迹由轨迹 " + oneList.get(0).getTime() + " 与 " + twoList.get(0).getTime() + " 于 " + TimeUtil.getTime("yyyy年MM月dd日 HH:mm") + " 串接合并");
            double distances = 0;
            // Adds the straight-line distance between each pair of neighbouring points. For
            // example, segments of 120.4 m and 80.9 m give 201.3, which the int cast stores as
            // 201.
            for (int n = 0; n < oneList.size(); n++) {
                TrackBean bean = oneList.get(n);
                if (n < oneList.size() - 1) {
                    TrackBean bean2 = oneList.get(n + 1);
                    distances += AMapUtils.calculateLineDistance(new LatLng(bean2.getLatitude(), bean2.getLongitude()), new LatLng(bean.getLatitude(), bean.getLongitude()));
                }
            }
            saveLocationBean.setDistances((int) distances);
            saveLocationBean.setLastTime(oneList.get(oneList.size() - 1).getTime());
            saveLocationBean.setTrackPoints(oneList);
            // The result is handed over through the GlobalValue singleton; only the number 2 goes
            // to TrackMergeActivity.
            GlobalValue.getInstance().setSaveTrackBean(saveLocationBean);
            // The progress dialog and the activity start run on the UI thread.
            activity.runOnUiThread(() -> {
                showLocationProgress(false, "轨迹串接...");
                TrackMergeActivity.startActivity(activity, 2);
            });
        });
    }

    /**
     * Shows the tapped header in the darker colour with fake bold and the other header plain, then
     * reloads from page 0 with the new orderBy.
     */
    private void selectView(TextView textView) {
        int color666666 = ToolUtils.showColor(activity, R.color.color666666);
        int color333333 = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor(textView == tv_track_name ? color333333 : color666666);
        tv_track_time.setTextColor(textView == tv_track_time ? color333333 : color666666);

        tv_track_name.getPaint().setFakeBoldText(textView == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(textView == tv_track_time);
        PAGE = 0;
        getList();
    }

    /**
     * A DEL_TRACK_2 event reloads the current PAGE without resetting it to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        switch (event.getCode()) {
            case EventCode.DEL_TRACK_2: {
                getList();
                break;
            }
        }
    }
}
