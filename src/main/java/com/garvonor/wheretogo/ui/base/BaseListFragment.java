/*
 * The fragment version of the zero-based paging list: a TwinklingRefreshLayout around a
 * RecyclerView, with PAGE and pages inherited from BaseMVPFragment. findRefresh looks up the views
 * through findView, sets the layout manager and adapter, and sends pulls to onrefresh and
 * onloadMore. Those two set PAGE and call getList. The reply is given to showListData, which
 * replaces rows on page 0, appends them later, stores pages and toggles the empty view. Unlike the
 * activity version, it has no hint label and no way to turn the pulls back on.
 */
package com.garvonor.wheretogo.ui.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadMoreView;
import com.garvonor.wheretogo.view.PullDownView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * 列表---基础页面(可以封装，不影响返回任何关于mvp结构功能)
 * 所有页面继承：BaseListFragment 用到刷新的都继承
 */
public abstract class BaseListFragment  extends BaseMVPFragment {
    /*页面刷新器*/
    protected TwinklingRefreshLayout refresh;
    /*无数据视图*/
    protected LinearLayout lin_empty;
    /*适配器*/
    private BaseRecyclerAdapter adapter;
    /*加载的列表*/
    protected RecyclerView recycle;

    /***
     * 查找刷新视图
     */
    protected void findRefresh(){
        // Needs the fragment's view to hold these ids. findRefresh must run before showListData,
        // which uses adapter unchecked.
        refresh=findView(R.id.refreshLayout);
        recycle = findView(R.id.recycle);
        lin_empty =findView( R.id.lin_empty);
        // 设置管理器
        recycle.setLayoutManager(getLayoutManager());
        // The cast requires getAdapter to return a BaseRecyclerAdapter.
        adapter=(BaseRecyclerAdapter) getAdapter();
        recycle.setAdapter(adapter);
        // 设置样式
        refresh.setHeaderView(new PullDownView(activity));
        refresh.setBottomView(new LoadMoreView(activity));
        // 加载监听器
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

    protected abstract RecyclerView.Adapter getAdapter();

    /*获取视图管理器*/
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /***
     * 设置禁止刷新
     * 0：禁止上拉和下拉
     * 1：禁止下拉
     * 2：禁止上拉
     * @param type
     */
    protected void setNoRefresh(int type){
        if(refresh!=null){
            if(type==1)
                refresh.setEnableRefresh(false);
            else if(type==2)
                refresh.setEnableLoadmore(false);
            else{
                // Any type other than 1 or 2 disables both directions, and nothing in this class
                // enables them again.
                refresh.setEnableRefresh(false);
                refresh.setEnableLoadmore(false);
            }
        }
    }

    /***
     * 开始刷新
     */
    protected void startRefresh(){
        if(refresh!=null) refresh.startRefresh();
    }

    /***
     * 设置无数据状态页（仅第一页）
     * true：显示
     * false：隐藏
     */
    protected void setGone(boolean show){
        if(lin_empty==null) return;
        // The empty view changes only for the first page (PAGE 0). Later pages leave it in
        // whatever state page 0 set.
        if(PAGE==0){
            if(show)
                lin_empty.setVisibility(View.VISIBLE);
            else
                lin_empty.setVisibility(View.GONE);
        }
    }

    /***
     * 上拉加载
     */
    protected void onloadMore(){
        // Example: with pages 2 and PAGE 2, PAGE becomes 3, which is greater than 2, so the footer
        // is closed and the no-data toast shows. From PAGE 1 it becomes 2 and getList fetches it.
        PAGE++;
        if(PAGE>pages){closeRefresh();ToastUtils.showNoData(activity); }
        else
            getList();
    }

    /***
     * 下拉刷新
     */
    protected void onrefresh(){
        // PAGE is reset first so the reply replaces the rows and closeRefresh finishes the header.
        PAGE=0;
        getList();
    }

    /**
     * Empty here. Subclasses override it to fetch data, and they can read PAGE, which has already
     * been set by the caller.
     */
    protected void getList(){}

    /***
     * 显示列表
     * @param bean
     */
    protected<T> void showListData(BaseModel<BasePageModel<T>> bean){
        if(bean.isSuccess()){
            BasePageModel<T> basePageModel=bean.getData();
            if(basePageModel!=null){
                // Taken from each successful reply that has a page body, and used as the limit by
                // onloadMore.
                pages=basePageModel.getPages();
                List<T> list=basePageModel.getList();
                // Page 0 replaces the adapter's rows and any later page appends to them.
                if(PAGE==0){
                    adapter.setData(list);
                }else{
                    adapter.setMoreData(list);
                }
                //显示是否有数据
                if(ToolUtils.isList(list))
                    setGone(false);
                else
                    setGone(true);
            }else{
                setGone(true);
            }
        }else{
            // The empty view only reacts here when PAGE is 0, so a failed load-more keeps the rows
            // already shown.
            setGone(true);
            ToastUtils.showShort(activity,bean.getMessage());
            // A failed load-more goes back to the last loaded page so it is requested again.
            if(PAGE>0){
                // Runs before the decrement so closeRefresh still sees a later page and finishes
                // the footer. After the decrement it would see page 0 and finish the header.
                closeRefresh();
                PAGE--;
            }
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Both progress callbacks stop the pull animation so it does not stay open while progress
        // is shown or after it ends.
        closeRefresh();
    }

    @Override
    public void hideProgress(String e) {
        super.hideProgress(e);
        closeRefresh();
    }

    /*关闭刷新*/
    protected void closeRefresh(){
        if(refresh!=null){
            // The page decides which animation ends: page 0 ends the header, and any other page
            // ends the footer.
            if(PAGE==0)
                refresh.finishRefreshing();
            else
                refresh.finishLoadmore();
        }
    }

}
