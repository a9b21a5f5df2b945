/*
 * Lists the user's collected points from the server page by page and lets the user sync selected
 * ones into the local database. Points already saved locally are flagged when each page arrives.
 * Sync sends one detail request per selected point at once, and getNearPicNewThree builds and
 * inserts a SaveLocationBean from each reply. The shared counters index and sum track the replies,
 * and when all have returned the screen closes with RESULT_OK.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.adapter.BuyZBAdapter;
import com.garvonor.wheretogo.ui.base.BaseListNewActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.List;

/**
 * 同步收藏的点位到本地
 */
public class MeCollectZbActivity extends BaseListNewActivity {

    private BuyZBAdapter adapter;
    private List<NearbyImageBean> list;
    private List<SaveLocationBean> locationBeans;
    /**
     * upload sets sum to the number of requests and index to 1, and each reply adds one: with 3
     * selected, replies move index to 2, 3 and 4, and 4 > 3 ends the sync.
     */
    private int sum, index;

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mebuyzb;
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        setTopTitle("收藏同步");

        onrefresh();

        findViewById(R.id.tv_tb).setOnClickListener(v -> {
            upload();
        });
    }

    /**
     * 获取收藏点位的数据
     */
    @Override
    protected void getList() {
        super.getList();
        // Local records are read before the request so isSelect can compare against them when the
        // page arrives.
        locationBeans = DaoUtlis.queryGouUploadAll();
        showLocationProgress(true, "加载中...");
        mPresenter.collectPicList(NEW_PAGE);
    }

    @Override
    public void collectPicList(BaseModel<List<NearbyImageBean>> m) {
        showLocationProgress(false, "加载中...");
        if (m.isSuccess()) {
            list = m.getData();
            isSelect(list);
            // The first page replaces the adapter data and later pages are appended.
            if (NEW_PAGE == 1) {
                adapter.setData(list);
            } else {
                adapter.setMoreData(list);
            }
            // A full page (at least SIZE items) sets new_pages to 1000 so more pages can be
            // loaded; a short or empty page sets it to 1.
            if (ToolUtils.isList(list) && list.size() >= SIZE) {
                new_pages = 1000;
            } else {
                //代表数据加载完了
                new_pages = 1;
            }
            setGone(!ToolUtils.isList(list));
        } else {
            setGone(true);
            ToastUtils.showShort(activity, m.getMessage());
        }
    }

    /**
     * Flags each bean whose picId matches any local record; this only ever sets the flag to true
     * and does nothing when there are no local records.
     */
    private void isSelect(List<NearbyImageBean> list) {
        if (ToolUtils.isList(locationBeans)) {
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i).getPicId();
                for (int k = 0; k < locationBeans.size(); k++) {
                    if (id.equals(locationBeans.get(k).getPicId())) {
                        list.get(i).setLocality(true);
                    }
                }
            }
        }
    }

    /**
     * Searches only the page last stored in list and returns an empty string when the id is not
     * found there.
     */
    private String getCollectTime(String id) {
        if (ToolUtils.isList(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getPicId())) {
                    return list.get(i).thumbsUpTime;
                }
            }
        }
        return "";
    }

    /**
     * 同步选中的数据
     */
    private void upload() {
        List<NearbyImageBean> list = adapter.getSelect();
        if (!ToolUtils.isList(list)) {
            ToastUtils.showLong(activity, "请选择要同步的数据");
            return;
        }
        index = 1;
        sum = list.size();
        showLocationProgress(true, "上传中（" + index + "/" + sum + "）...");
        for (int i = 0; i < list.size(); i++) {
            NearbyImageBean bean = list.get(i);
            // All requests are sent without waiting, so replies are counted rather than matched to
            // their requests.
            mPresenter.getNearPicNewThree(bean.getPicId());
        }
    }

    @Override
    public void getNearPicNewThree(BaseModel<NearbyImageBean> m) {
        index++;
        if (index <= sum) {
            showLocationProgress(true, "同步中（" + index + "/" + sum + "）...");
        } else {
            showLocationProgress(false, "");
        }
        // A failed reply still advances the count but inserts nothing.
        if (m.isSuccess()) {
            NearbyImageBean bean = m.getData();
            SaveLocationBean saveLocationBean = new SaveLocationBean();
            saveLocationBean.setType(1);
            saveLocationBean.setUploadStatus(6);
            saveLocationBean.setPicId(bean.getPicId());
            //点位名称  用户名·拍摄地名称
            String name = bean.getUserName();
            if (!TextUtils.isEmpty(bean.getShootLocName())) {
                name += "·" + bean.getShootLocName();
            }
            saveLocationBean.setLocationName(name);
            saveLocationBean.setCreateTime(getCollectTime(bean.getPicId()));
            saveLocationBean.setPicPath(bean.getPicPath());
            saveLocationBean.setLon(bean.getLongitude());
            saveLocationBean.setLat(bean.getLatitude());
            saveLocationBean.setLocationExplain(bean.getPicStory());
            saveLocationBean.setTraceId(bean.getTraceId());
            // The record is tied to the current user's id from Constant.
            saveLocationBean.setUserId(Constant.getmUserBean().getUserId());
            DaoUtlis.insertFile(saveLocationBean);
        }
        if (index > sum) {
            ToastUtils.showLong(activity, "同步成功");
            activity.setResult(RESULT_OK, new Intent());
            activity.finish();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new BuyZBAdapter(activity, new OnAdapterClickListenerImpl());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
