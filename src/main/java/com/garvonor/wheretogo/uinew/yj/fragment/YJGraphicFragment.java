/*
 * Turns a flat list of travel-note entries into typed rows for a vertical RecyclerView, and hides
 * or shows part of the host screen as the list scrolls. loadData stores the entries and sorts them
 * by type into picture, footprint and track lists through setListData. It then builds rows: an
 * optional chapter text row, a summary row, and one row per entry whose kind is enabled in the
 * shared ValueYJTools bean. Data may arrive before initViews; it is kept in baseData and replayed
 * once the adapter exists. The host must be a YJActivity, because both the item click and the
 * scroll listener cast to it.
 */
package com.garvonor.wheretogo.uinew.yj.fragment;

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
import com.garvonor.wheretogo.uinew.yj.fragment.YJActivity;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJGraphicAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class YJGraphicFragment extends BaseMVPFragment {

    /**
     * Arguments start as an empty Bundle; the entries arrive later through loadData.
     */
    public static YJGraphicFragment newInstance() {
        YJGraphicFragment fragment = new YJGraphicFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Last list passed to loadData, kept so initViews can replay it when data arrived before the
     * views existed.
     */
    private List<YJListBean> baseData;
    private RecyclerView recycle;

    private TextView tv_empty;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yj_graphic;
    }

    @Override
    public void initViews() {
        tv_empty = (TextView) findView(R.id.tv_empty);
        recycle = (RecyclerView) findView(R.id.recycle);
        linearLayoutManager = new LinearLayoutManager(activity);
        recycle.setLayoutManager(linearLayoutManager);

        // Any item choice, whatever its position, asks the host to hide its map through
        // showMap(false).
        adapter = new YJGraphicAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                ((YJActivity) activity).showMap(false);
            }
        });
        recycle.setAdapter(adapter);
        // Replays data that loadData received while adapter was still null; position 0 scrolls to
        // the top, and addType 0 triggers neither notice.
        if (ToolUtils.isList(baseData))
            loadData(baseData,0, 0);

        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the latest scroll step is kept, clamped at 0. Example: dy = 15 stores 15,
                // while dy = -8 stores 0.
                mDistanceY = dy;
                if (mDistanceY < 0) mDistanceY = 0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling stops, the host view is shown again only if the last step
                        // was not downward and row 0 is the first visible one.
                        if (mDistanceY <= 0)
                            if (linearLayoutManager.findFirstVisibleItemPosition() == 0)
                                ((YJActivity) activity).showView(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // While the user drags or a fling settles, a downward step (positive dy)
                        // hides the host view.
                        if (mDistanceY > 0)
                            ((YJActivity) activity).showView(false);
                        break;
                }
            }
        });

    }

    private YJGraphicAdapter adapter;
    private int mDistanceY;
    private LinearLayoutManager linearLayoutManager;

    /**
     * position -1 scrolls to the last row, 0 scrolls to the top, and any other value leaves the
     * scroll as it is; addType 1 or 2 marks a newly added footprint or track.
     */
    public void loadData(List<YJListBean> data,int position,int addType) {
        baseData = data;
        // Null data clears the adapter and returns before the empty-text view is updated.
        if (baseData == null) {
            if (adapter != null)
                adapter.setData(null);
            return;
        }
        // Runs even while adapter is null, so the split lists are ready before the adapter check.
        setListData();
        if (adapter == null)
            return;
        List<YJListBean> list = new ArrayList<>();
        YJListBean yjBean = ValueYJTools.getInstance().YJBean;
        // Without the shared bean the show flags are unknown, so a request-failed toast is shown
        // and the current rows stay unchanged.
        if (yjBean == null) {
            ToastUtils.showShort(activity,"数据请求失败，请刷新后重试");
            return;
        }

        YJListBean chapterBean = ValueYJTools.getInstance().chapterBean;
        // Row type 0 is a fresh bean that carries only the chapter text and style, added only when
        // the text is non-empty.
        if (chapterBean != null) {
            String chapterExplain = chapterBean.chapterExplain;
            if (!TextUtils.isEmpty(chapterExplain)) {
                YJListBean bean = new YJListBean();
                bean.chapterExplain = chapterExplain;
                bean.explainStyle = chapterBean.explainStyle;
                bean.listType = 0;
                list.add(bean);
            }
        }

        // The summary row (type 1) is added when there is at least one footprint, track or located
        // picture, and it carries the footprint, track and full picture lists. Example: 0
        // footprints, 0 tracks and 2 located pictures give 2, so the row is added.
        if ((navigationList.size() + trajectoryList.size()
                + picLocList.size()) > 0) {
            YJListBean bean = new YJListBean();
            bean.listType = 1;
            bean.trajectoryList = trajectoryList;
            bean.navigationList = navigationList;
            bean.picList = picList;
            list.add(bean);
        }

        // Tags the input beans in place: pictures always become row type 4; footprints become type
        // 2 and tracks type 3 only when their show flag equals 1.
        for (YJListBean bean : data) {
            if (bean.type == 0) {
                bean.listType = 4;
                list.add(bean);
            }
            if (bean.type == 1) {
                if (yjBean.isShowNavigation == 1) {
                    bean.listType = 2;
                    list.add(bean);
                }
            }
            if (bean.type == 2) {
                if (yjBean.isShowTrajectory == 1) {
                    bean.listType = 3;
                    list.add(bean);
                }
            }
        }
        //更改空数据显示状态
        tv_empty.setVisibility(ToolUtils.isList(list) ? View.GONE : View.VISIBLE);
        adapter.setData(list);
        // A footprint (addType 1) or track (addType 2) added while its kind is hidden triggers a
        // notice that it appears only on the summary map, and the list jumps to the top instead.
        if (yjBean.isShowNavigation == 0 && addType == 1) {
            ToastUtils.showShort(activity,"足迹已添加成功。\n\n请注意：该游记已设置不单独显示足迹，\n所以新添加的足迹仅地图汇总可见，\n而不单独显示。");
            position = 0;
        }
        if (yjBean.isShowTrajectory == 0 && addType == 2) {
            ToastUtils.showShort(activity,"轨迹已添加成功。\n\n请注意：该游记已设置不单独显示轨迹，\n所以新添加的轨迹仅地图汇总可见，\n而不单独显示。");
            position = 0;
        }
        // Example: with 6 rows and position -1, the list scrolls to row 5.
        if (position == -1)
            recycle.scrollToPosition(list.size() - 1);
        else if (position == 0)
            recycle.scrollToPosition(0);
    }

    @Override
    public void initData() {

    }

    /**
     * Rebuilt on every setListData call, so the lists always match the latest baseData.
     */
    private List<YJListBean> picList;//图片
    private List<YJListBean> picLocList;//有定位的图片
    private List<YJListBean> navigationList;//足迹
    private List<YJListBean> trajectoryList;//轨迹

    /**
     * Recreates all four lists so entries from an earlier call never linger; types other than 0, 1
     * and 2 are ignored.
     */
    private void setListData() {
        picList = new ArrayList<>();
        picLocList = new ArrayList<>();
        navigationList = new ArrayList<>();
        trajectoryList = new ArrayList<>();
        for (YJListBean bean : baseData) {
            if (bean.type == 0) {
                picList.add(bean);
            }
            if (bean.type == 1) {
                navigationList.add(bean);
            }
            if (bean.type == 2) {
                trajectoryList.add(bean);
            }
        }
        // A picture entry is added to picLocList once per sub-picture whose latitude and longitude
        // are both non-zero, so an entry with 3 located sub-pictures adds 3 items. Only the total
        // size is read, in loadData.
        for (YJListBean bean : picList) {
            for (YJListBean bean2 : bean.picList) {
                if (bean2.latitude != 0.0 && bean2.longitude != 0.0) {
                    picLocList.add(bean);
                }
            }
        }
    }
}
