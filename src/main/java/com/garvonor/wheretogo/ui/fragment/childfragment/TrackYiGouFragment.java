/*
 * Lists the rows returned by getServiceTrackListNew page by page, and loads only while the user is
 * logged in. Name and time header taps change orderBy and reload from page 0. Each returned page
 * is cached in list, which decides setGone and feeds the local sorts timeSort and siteSort.
 * Tapping a row opens GuiJiLookActivity when online. A delete goes through updateMyOrderInfo, and
 * its success, like a LOGIN broadcast, reloads from page 0.
 */
package com.garvonor.wheretogo.ui.fragment.childfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.GuiJiLookActivity;
import com.garvonor.wheretogo.ui.adapter.TrackingAdapter;
import com.garvonor.wheretogo.ui.base.BaseListFragment;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已购买机位——Fragment
 */
public class TrackYiGouFragment extends BaseListFragment {

    private TrackingAdapter adapter;

    private TextView tv_track_name, tv_track_time;
    /**
     * Holds the latest page from getServiceTrackListNew, not every page loaded.
     */
    private List<NavigationBean> list = new ArrayList<>();
    /**
     * Starts at 4, and onClick flips it the same way as the upload list. initData sends it with
     * each request.
     */
    private int orderBy = 4;// 1/2 按名称排序 3/4 按时间排序

    public static TrackYiGouFragment newInstance(Bundle bundle) {
        TrackYiGouFragment trackYiGouFragment = new TrackYiGouFragment();
        trackYiGouFragment.setArguments(bundle);
        return trackYiGouFragment;
    }

    @Override
    public void initViews() {
        findRefresh();
        onrefresh();
        tv_track_name = (TextView) findView(R.id.tv_track_name);
        tv_track_time = (TextView) findView(R.id.tv_track_time);
        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
    }

    /**
     * Sorts the cached page in place and gives it back to the adapter. It does nothing when the
     * cache is empty.
     */
    public void timeSort() {
        if (ToolUtils.isList(list)) {
            ToolUtils.timeSortServiece(list);
            adapter.setData(list);
        }
    }

    /**
     * Each row's letter is the pinyin of the first character of its shoot location name, so every
     * name must be non-empty for charAt(0).
     */
    public void siteSort() {
        if (ToolUtils.isList(list)) {
            for (int i = 0; i < list.size(); i++) {
                NavigationBean yiGouBean = list.get(i);
                yiGouBean.setLetter(Pinyin.toPinyin(yiGouBean.getShootLocName().charAt(0)));
            }
            ToolUtils.nameSortService(list);
            adapter.setData(list);
        }
    }

    @Override
    public void initData() {
        // When not logged in, no request is sent and no progress dialog opens.
        if (isLogin()) {
            showLocationProgress(true, "加载中...");
            mPresenter.getServiceTrackListNew(PAGE, orderBy);
        }
    }

    @Override
    public void getServiceTrackListNew(BaseModel<BasePageModel<NavigationBean>> model) {
        // The progress dialog closes before the reply is shown.
        showLocationProgress(false, "加载中...");
        showListData(model);
        // list is replaced by each returned page, and an empty page clears the previous
        // entries. setGone then uses that cached list.
        if (model.getData() != null && ToolUtils.isList(model.getData().getList())) {
            list = model.getData().getList();
        } else if (model.getData() != null) {
            list = new ArrayList<>();
        }
        setGone(!ToolUtils.isList(list));
    }

    /**
     * Refresh and paging go through initData, so they also need a login.
     */
    @Override
    protected void getList() {
        // 刷新数据
        initData();
    }

    @Override
    public void updateMyOrderInfo(BaseModel model) {
        // The server message is shown as a toast on both success and failure; only success
        // reloads.
        showLocationProgress(false, "");
        if (model.isSuccess()) {
            // 成功后刷新数据
            PAGE = 0;
            initData();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Uses the shared listener field declared below.
        adapter = new TrackingAdapter(activity, listener);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_track_yi_gous;
    }

    @Override
    protected void registerMyReceiver(String[] broadcastNames) {
        // The passed array is ignored and only LOGIN is registered.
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
    public void onClick(View view) {
        switch (view.getId()) {
            // From the default 4, taps here give 1, then 2, then 1 again; the time header goes
            // from 4 to 3 and back.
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
        }
    }

    private void selectView(TextView textView) {
        int color666666 = ToolUtils.showColor(activity, R.color.color666666);
        int color333333 = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor(textView == tv_track_name ? color333333 : color666666);
        tv_track_time.setTextColor(textView == tv_track_time ? color333333 : color666666);

        tv_track_name.getPaint().setFakeBoldText(textView == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(textView == tv_track_time);
        // The header change always restarts at page 0 with the new orderBy.
        PAGE = 0;
        getList();
    }

    /**
     * Handles row taps and deletes for the adapter and reads rows back through
     * adapter.getChoseData.
     */
    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int pos) {
            // 进入详情界面
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
                return;
            }
            NavigationBean yiGouBean = adapter.getChoseData(pos);
            Intent intent = new Intent(activity, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID, yiGouBean.getId());
            // This viewer gets the row's id, not a traceId, along with type 2.
            intent.putExtra(ContantParmer.TYPE, 2);
            startActivity(intent);
        }

        @Override
        public void onDelItemListener(int pos) {
            // 删除条目
            PopUtils.newIntence().showNormalDialog(activity, false, "确认删除已下载/购买的机位信息？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    showLocationProgress(true, "处理中...");
                    // The row is read again by pos when the user confirms, and the request map
                    // holds only its id.
                    NavigationBean yiGouBean = adapter.getChoseData(pos);
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", yiGouBean.getId());
                    mPresenter.updateMyOrderInfo(map);
                }
            });
        }
    };
}
