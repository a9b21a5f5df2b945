/*
 * Drives a pull-to-refresh RecyclerView screen from a zero-based page counter, PAGE, and a page
 * total, pages, both inherited from the superclass. findRefresh wires up the views, the adapter
 * and the pull listener. Pulling down calls onrefresh, which resets PAGE to 0. Pulling up calls
 * onloadMore, which advances PAGE or stops past pages. Both then call getList, and the reply it
 * gets is handed to showListData. showListData replaces or appends rows, records pages and toggles
 * the empty view. closeRefresh ends the header or footer animation, chosen from PAGE, and both
 * progress callbacks call it.
 */
package com.garvonor.wheretogo.ui.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 所有页面继承：BaseListActivity 用到刷新的都继承
 */
public abstract class BaseListActivity extends BaseMVPActivity {
    /*页面刷新器*/
    protected TwinklingRefreshLayout refresh;
    /*无数据视图*/
    private LinearLayout lin_empty;
    /*无数据标签*/
    private TextView tv_hint;
    /*适配器*/
    private BaseRecyclerAdapter adapter;
    /*加载的列表*/
    protected RecyclerView recycle;

    /***
     * 查找刷新视图
     */
    protected void findRefresh(){
        // Must run after the content view contains these ids and before showListData, because
        // showListData uses adapter without a null check.
        refresh=findViewById(R.id.refreshLayout);
        lin_empty=findViewById(R.id.lin_empty);
        tv_hint=findViewById(R.id.tv_hint);
        recycle = findViewById(R.id.recycle);
        // 设置管理器
        recycle.setLayoutManager(getLayoutManager());
        // The subclass's getAdapter must return a BaseRecyclerAdapter, or this cast throws.
        adapter=(BaseRecyclerAdapter) getAdapter();
        recycle.setAdapter(adapter);
        // 设置样式
        refresh.setHeaderView(new PullDownView(activity));
        refresh.setBottomView(new LoadMoreView(activity));
        // 加载监听器
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //刷新
                onrefresh();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //加载
                onloadMore();
            }
        });
    }

    /***
     * 修改标签
     * @param btnStr
     */
    protected void setHint(String btnStr){
        // tv_hint is only set by findRefresh, so calling this earlier fails.
        tv_hint.setText(btnStr);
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
                // Any type other than 1 or 2, not only 0, turns off both pull directions.
                // setTrueRefresh turns them back on.
                refresh.setEnableRefresh(false);
                refresh.setEnableLoadmore(false);
            }
        }
    }

    /***
     * 恢复默认刷新功能
     */
    protected void setTrueRefresh(){
        if(refresh!=null){
            refresh.setEnableRefresh(true);
            refresh.setEnableLoadmore(true);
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
     * @param show
     * true：显示
     * false：隐藏
     */
    protected void setGone(boolean show){
        if(lin_empty==null) return;
        // The empty view changes only on page 0. Replies for later pages leave it as it is, so an
        // empty later page does not cover rows already shown.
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
        // PAGE is compared after the increment. Example: with pages 3 and PAGE 2, PAGE becomes 3
        // and getList runs. From PAGE 3 it becomes 4, which is greater than 3, so the footer
        // animation is closed and the no-data toast shows instead of a request.
        PAGE++;
        if(PAGE>pages) {closeRefresh();ToastUtils.showNoData(activity);}
        else
            getList();
    }

    /***
     * 下拉刷新
     */
    protected void onrefresh(){
        // Resetting PAGE before getList makes the reply replace the adapter's rows, and lets
        // setGone and closeRefresh treat it as the first page.
        PAGE=0;
        getList();
    }

    /**
     * Does nothing here. onrefresh and onloadMore call it only after setting PAGE, so an override
     * can read PAGE to know which page to fetch.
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
                // pages is updated from every successful reply that has a page body, so the limit
                // in onloadMore follows the latest reply.
                pages=basePageModel.getPages();
                List<T> list=basePageModel.getList();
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
            // On failure the empty view is requested, though it only changes on page 0, and the
            // server message is shown as a toast.
            setGone(true);
            ToastUtils.showShort(activity,bean.getMessage());
            if(PAGE>0){
                // closeRefresh runs while PAGE still holds the failed page, so it finishes the
                // footer, not the header. The decrement after it makes the next load-more ask for
                // the same page again. Example: loading PAGE 2 fails, the footer closes, and PAGE
                // drops back to 1.
                closeRefresh();
                PAGE--;
            }
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Ends whichever pull animation matches the current page whenever a progress indicator is
        // shown or hidden.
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
            // PAGE 0 is treated as a pull on the header, and any later page as a pull on the
            // footer. So PAGE must still hold the page being loaded when this runs.
            if(PAGE==0)
                refresh.finishRefreshing();
            else
                refresh.finishLoadmore();
        }
    }

}
