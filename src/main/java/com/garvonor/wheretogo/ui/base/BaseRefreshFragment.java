/*
 * Same paged pull-to-refresh base as the activity version, for fragments, with initData as the
 * request hook. Pull-down resets PAGE to 0 and pull-up adds one before initData runs. showListData
 * stores pages and replaces or appends adapter data by PAGE. closeRefresh uses PAGE to stop the
 * header or footer, and showProgress and hideProgress both call it.
 */
package com.garvonor.wheretogo.ui.base;

import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.view.LoadMoreView;
import com.garvonor.wheretogo.view.PullDownView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

public abstract class BaseRefreshFragment extends BaseMVPFragment {
    protected TwinklingRefreshLayout refresh;

    protected void setFresfresh(TwinklingRefreshLayout refresh) {
        this.refresh = refresh;
        refresh.setHeaderView(new PullDownView(activity));
        refresh.setBottomView(new LoadMoreView(activity));
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                onrefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                onloadMore();
            }
        });
    }

    /**
     * 不允许加载
     *
     * @param type 0禁止刷新和加载  1禁止刷新  2禁止加载
     */
    protected void setNoRefresh(int type) {
        if (refresh != null) {
            // Types other than 1 and 2 fall through to disabling both directions.
            if (type == 1) {
                refresh.setEnableRefresh(false);
            } else if (type == 2) {
                refresh.setEnableLoadmore(false);
            } else {
                refresh.setEnableRefresh(false);
                refresh.setEnableLoadmore(false);
            }
        }
    }

    protected void startRefresh() {
        if (refresh != null) {
            refresh.startRefresh();
        }
    }

    protected void onloadMore() {
        PAGE = PAGE + 1;
        // With pages = 2, a pull-up at PAGE 2 gives 3, which exceeds pages, so the footer closes
        // and a toast shows instead of a request; PAGE is not rolled back here.
        if (PAGE > pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);
            return;
        }
        initData();
    }

    @Override
    public void showProgress() {
        super.showProgress();
        closeRefresh();
    }

    @Override
    public void hideProgress(String code) {
        super.hideProgress(code);
        closeRefresh();
    }

    protected void onrefresh() {
        PAGE = 0;
        initData();
    }


    protected void showListData(BaseModel<BasePageModel> model, BaseRecyclerAdapter adapter) {
        // Only code 200 counts as success; a null data leaves both the adapter and pages
        // unchanged.
        if (model.getCode() == 200) {
            // 成功
            BasePageModel data = model.getData();
            if (data != null) {
                pages = data.getPages();
                List list = data.getList();
                if (PAGE == 0) {
                    adapter.setData(list);
                } else {
                    adapter.setMoreData(list);
                }
            }
        } else if (PAGE > 0) {
            ToastUtils.showShort(activity, model.getMessage());
            closeRefresh();
            PAGE = PAGE - 1;
        }
    }

    protected void closeRefresh() {
        if (refresh != null) {
            // PAGE 0 means a refresh is running, any other value a load-more.
            if (PAGE == 0) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }
    }
}
