/*
 * Builds the rows of a scrolling list from the beans given to loadData. setListData first splits
 * them by type into photo, footprint and track lists. loadData then adds rows in a fixed order: an
 * optional text summary row, an optional map summary row, and one row per bean whose type is
 * allowed by flags on the shared ValueYJTools bean. Data passed in before the views exist is kept
 * in baseData and replayed by initViews. loadData also reads and clears the static
 * ZgActivity.addType to warn about hidden footprints or tracks, and uses _type to pick the scroll
 * position.
 */
package com.garvonor.wheretogo.uinew.zglg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.uinew.zglg.ZgActivity;
import com.garvonor.wheretogo.uinew.zglg.adapter.ZgGraphicAdapter;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class ZgGraphicFragment extends BaseMVPFragment {

    /**
     * The bundle is empty, so the fragment takes no arguments.
     */
    public static ZgGraphicFragment newInstance() {
        ZgGraphicFragment fragment = new ZgGraphicFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    //EmptyView
    private TextView tv_empty;
    //RecyclerView
    private RecyclerView recycle;
    private ZgGraphicAdapter adapter;

    //图文集数据源
    private List<YJListBean> baseData;
    private List<YJListBean> picList;
    /**
     * Photo beans with at least one located nested picture, rebuilt on every loadData call by
     * setListData.
     */
    private List<YJListBean> picLocList;
    private List<YJListBean> navigationList;
    private List<YJListBean> trajectoryList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yj_graphic;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        //EmptyView
        tv_empty = (TextView) findView(R.id.tv_empty);
        //RecyclerView
        recycle = (RecyclerView) findView(R.id.recycle);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recycle.setLayoutManager(manager);
        // The callback casts the host to ZgActivity, so the fragment must be attached to that
        // activity; showMap(false) runs whatever _length is.
        adapter = new ZgGraphicAdapter(activity,
                new OnAdapterClickListenerImpl() {
                    @Override
                    public void onChoseListener(int _length) {
                        ((ZgActivity) activity).showMap(false);
                    }
                });
        recycle.setAdapter(adapter);

        // Replays data that loadData received before the adapter was created.
        if (ToolUtils.isList(baseData)) {
            loadData(baseData, 0);
        }
    }

    public void loadData(List<YJListBean> list, int _type) {
        baseData = list;

        if (baseData == null) {
            if (adapter != null) adapter.setData(null);
            return;
        }
        setListData();

        // setListData has already run, so the split lists are refreshed even when the views are
        // not built yet.
        if (adapter == null) return;
        List<YJListBean> newList = new ArrayList<>();

        YJListBean listBean = ValueYJTools.getInstance().YJBean;
        // On failure the rows and empty view from the previous call stay as they were.
        if (listBean == null) {
            ToastUtils.showShort(activity, "数据请求失败，请刷新后重试");
            return;
        }

        //第一个总结的特殊模块
        YJListBean chapterBean = ValueYJTools.getInstance().chapterBean;
        if (chapterBean != null) {
            String chapterExplain = chapterBean.chapterExplain;
            if (!TextUtils.isEmpty(chapterExplain)) {
                YJListBean newBean = new YJListBean();
                newBean.chapterExplain = chapterExplain;
                newBean.explainStyle = chapterBean.explainStyle;
                newBean.listType = ZgGraphicAdapter.TYPE_TEXT;
                newList.add(newBean);
            }
        }

        //第二个是汇总模块
        if ((navigationList.size() + trajectoryList.size() + picLocList.size()) > 0) {
            YJListBean newBean = new YJListBean();
            newBean.listType = ZgGraphicAdapter.TYPE_MAP;

            newBean.trajectoryList = trajectoryList;
            newBean.navigationList = navigationList;
            newBean.picList = picList;
            newList.add(newBean);
        }

        //第三个是图片，足迹，轨迹显示
        for (YJListBean bean : baseData) {
            //图片显示
            if (bean.type == 0) {
                bean.listType = ZgGraphicAdapter.TYPE_PIC;
                newList.add(bean);
            }
            //足迹显示
            if (bean.type == 1 && listBean.isShowNavigation == 1) {
                bean.listType = ZgGraphicAdapter.TYPE_MAP_FOOTPRINT;
                newList.add(bean);
            }
            //轨迹显示
            if (bean.type == 2 && listBean.isShowTrajectory == 1) {
                bean.listType = ZgGraphicAdapter.TYPE_MAP_TRACK;
                newList.add(bean);
            }
        }

        // Summary rows count too, so a text or map row alone hides the empty view.
        tv_empty.setVisibility(ToolUtils.isList(newList) ? View.GONE : View.VISIBLE);
        adapter.setData(newList);

        //足迹、轨迹
        if (listBean.isShowNavigation == 0 && ZgActivity.addType == 1) {
            ToastUtils.showShort(activity,
                    "足迹已添加成功。\n\n请注意：该游记已设置不单独显示足迹，\n所以新添加的足迹仅地图汇总可见，\n而不单独显示。");
            _type = 0;
        }

        if (listBean.isShowTrajectory == 0 && ZgActivity.addType == 2) {
            ToastUtils.showShort(activity,
                    "轨迹已添加成功。\n\n请注意：该游记已设置不单独显示轨迹，\n所以新添加的轨迹仅地图汇总可见，\n而不单独显示。");
            _type = 0;
        }
        // Cleared after the checks so each warning shows only once per addition.
        ZgActivity.addType = 0;

        // A _type of -1 scrolls to the last row and 0 scrolls to the top; any other value keeps
        // the current position.
        if (_type == -1) recycle.scrollToPosition(newList.size() - 1);
        else if (_type == 0) recycle.scrollToPosition(0);
    }

    private void setListData() {
        picList = new ArrayList<>();
        picLocList = new ArrayList<>();
        navigationList = new ArrayList<>();
        trajectoryList = new ArrayList<>();

        for (YJListBean bean : baseData) {
            if (bean.type == 0) picList.add(bean);

            if (bean.type == 1) navigationList.add(bean);
            if (bean.type == 2) trajectoryList.add(bean);
        }

        for (YJListBean listBean : picList) {
            // A photo bean is added once per located nested picture, so one with three located
            // pictures appears three times and adds 3 to the count checked before the map row.
            // Each photo bean's picList must be non-null.
            for (YJListBean bean : listBean.picList) {
                if (bean.latitude != 0 && bean.longitude != 0) {
                    picLocList.add(listBean);
                }
            }
        }
    }

}
