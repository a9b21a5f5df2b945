/*
 * The fragment version of the one-based paging list, with NEW_PAGE and new_pages inherited from
 * BaseMVPFragment. findRefresh finds the views through findView, attaches the adapter and sends
 * pulls to onrefresh and onloadMore. Those set NEW_PAGE and call getList. showListData takes the
 * page total from a paged reply. showDataList takes a bare list and estimates the total from
 * whether the list was full. Both replace rows on page 1, append them on later pages, and step
 * NEW_PAGE back after a failed load-more.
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
 * 所有页面继承：BaseListNewFragment 用到刷新的都继承
 */
public abstract class BaseListNewFragment  extends BaseMVPFragment {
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
        // Needs the fragment's view to hold these ids. Run it before either result handler, since
        // both use adapter unchecked.
        refresh=findView(R.id.refreshLayout);
        recycle = findView(R.id.recycle);
        lin_empty =findView(R.id.lin_empty);
        // 设置管理器
        recycle.setLayoutManager(getLayoutManager());
        // getAdapter must return a BaseRecyclerAdapter for this cast to succeed.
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
                // Any type other than 1 or 2 turns off both pulls, and this class has no call that
                // turns them back on.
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
        // The empty view changes only on page 1, so empty results for later pages keep the earlier
        // rows visible.
        if(NEW_PAGE==1){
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
        // The check follows the increment. Example: new_pages 4 and NEW_PAGE 4 give NEW_PAGE 5,
        // which is greater than 4, so no request is made, the footer closes and the no-data toast
        // shows.
        NEW_PAGE++;
        if(NEW_PAGE>new_pages) {
            closeRefresh();
            ToastUtils.showNoData(activity); }
        else
            getList();
    }

    /***
     * 下拉刷新
     */
    protected void onrefresh(){
        // Setting page 1 first makes the reply replace the rows and makes closeRefresh finish the
        // header.
        NEW_PAGE=1;
        getList();
    }

    /**
     * Does nothing here. onrefresh and onloadMore set NEW_PAGE before calling it, so an override
     * can fetch that page.
     */
    protected void getList(){}

    /***
     * 显示列表
     * @param bean
     * 分页
     */
    protected<T> void showListData(BaseModel<BasePageModel<T>> bean){
        if(bean.isSuccess()){
            BasePageModel<T> basePageModel=bean.getData();
            if(basePageModel!=null){
                // The server's page total replaces new_pages on each successful reply that has a
                // page body.
                new_pages=basePageModel.getPages();
                List<T> list=basePageModel.getList();
                if(NEW_PAGE==1){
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
            setGone(true);
            ToastUtils.showShort(activity,bean.getMessage());
            // Steps back one page after a failed load-more, so the next pull requests the same
            // page again. Page 1 is never decremented.
            if(NEW_PAGE>1) NEW_PAGE--;
        }
    }

    /***
     * 显示列表
     * @param bean
     * 不分页
     */
    protected<T> void showDataList(BaseModel<List<T>> bean){
        // For replies carrying a bare list. The page total is estimated from the list size instead
        // of read from the reply.
        if(bean.isSuccess()){
            List<T> list=bean.getData();
            if(NEW_PAGE==1){
                adapter.setData(list);
            }else{
                adapter.setMoreData(list);
            }
            // Example with SIZE 10: 10 rows set new_pages to 1000 so loading goes on. Fewer rows,
            // or a list that fails the check, set it to 1, so the next load-more stops at once.
            if(!ToolUtils.isList(list)||list.size()<SIZE) //不存在 || 实际数量 < 需求数量 说明没有数据
                new_pages=1;  //有数据才判断总页数，否则第一次就赋值总页数为1.
            else
                new_pages=1000;//第一次赋值总页数远大于当前页数，这样可以一直刷新获取数据。
            //显示是否有数据
            setGone(!ToolUtils.isList(list));
        }else{
            setGone(true);
            ToastUtils.showShort(activity,bean.getMessage());
            // A failed later page is stepped back so it is asked for again, and page 1 stays at 1.
            if(NEW_PAGE>1) NEW_PAGE--;
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Both progress callbacks end the open pull animation, header or footer, chosen by
        // NEW_PAGE.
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
            // NEW_PAGE 1 ends the header and any higher page ends the footer, so NEW_PAGE must
            // still be the page that was loading.
            if(NEW_PAGE==1)
                refresh.finishRefreshing();
            else
                refresh.finishLoadmore();
        }
    }

}
