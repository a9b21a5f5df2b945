/*
 * Base for activities that show a paged list inside a pull-to-refresh layout. setFresfresh routes
 * pull-down to onrefresh, which sets PAGE to 0, and pull-up to onloadMore, which advances PAGE;
 * both then request through getData. showListData applies the response, replacing the adapter data
 * on page 0 and appending it otherwise, and records the page count in pages. closeRefresh stops
 * the header or the footer depending on PAGE, and runs whenever the progress state changes.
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

public abstract class BaseRefreshActivity extends BaseMVPActivity {
    protected TwinklingRefreshLayout refresh;

    /**
     * Must run before the other methods have any effect, since they all skip their work while
     * refresh is null.
     */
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
            // Any type other than 1 or 2, not just 0, disables both refresh and load-more.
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
        // PAGE is advanced before the check: with pages = 3 and PAGE = 3 it becomes 4, the footer
        // closes and the no-data toast shows without a request.
        PAGE = PAGE + 1;
        if (PAGE > pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);
            return;
        }
        getData();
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

    protected void showListData(BaseModel<BasePageModel> model, BaseRecyclerAdapter adapter) {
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

    protected void onrefresh() {
        PAGE = 0;
        getData();
    }

    protected void closeRefresh() {
        if (refresh != null) {
            // The branch follows PAGE, so PAGE must still match the action in progress when this
            // runs.
            if (PAGE == 0) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }
    }
}
