/*
 * Runs a pull-to-refresh RecyclerView screen on a one-based page counter, NEW_PAGE, with a page
 * total, new_pages, both inherited from BaseMVPActivity. findRefresh wires the views, the adapter
 * and the pull listener. onrefresh sets NEW_PAGE to 1, onloadMore advances it or stops past
 * new_pages, and both call getList. Three result handlers feed the adapter. showListData takes
 * new_pages from a paged reply. showDataList and showMinePicDataList get plain lists and estimate
 * new_pages from how full the list is. Each handler replaces rows on page 1, appends them on later
 * pages, and steps NEW_PAGE back after a failed load-more.
 */
package com.garvonor.wheretogo.ui.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.ui.adapter.PicEditSelectAdapter;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.LoadMoreView;
import com.garvonor.wheretogo.view.PullDownView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * 列表---基础页面(可以封装，不影响返回任何关于mvp结构功能)
 * 所有页面继承：BaseListNewActivity 用到刷新的都继承
 */
public abstract class BaseListNewActivity extends BaseMVPActivity {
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
        // Must run after the content view holds these ids and before any result handler, since all
        // of them use adapter without a null check.
        refresh=findViewById(R.id.refreshLayout);
        lin_empty=findViewById(R.id.lin_empty);
        tv_hint=findViewById(R.id.tv_hint);
        recycle = findViewById(R.id.recycle);
        // 设置管理器
        recycle.setLayoutManager(getLayoutManager());
        // getAdapter must return a BaseRecyclerAdapter, or this cast throws.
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
        // tv_hint is only set by findRefresh, so call this afterwards.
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
                // Any type other than 1 or 2, including 0, turns off both directions.
                // setTrueRefresh restores them.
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
        // The empty view changes only on page 1, the first page here, so a later empty page never
        // hides rows already shown.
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
        // Example: new_pages 1 after a short first page; load-more makes NEW_PAGE 2, which is
        // greater than 1, so the footer closes and the no-data toast shows. With new_pages 1000,
        // NEW_PAGE 2 is fetched through getList.
        NEW_PAGE++;
        if(NEW_PAGE>new_pages) {closeRefresh();ToastUtils.showNoData(activity);}
        else
            getList();
    }

    /***
     * 下拉刷新
     */
    protected void onrefresh(){
        // First page is 1 here, not 0, and setGone and closeRefresh test for 1.
        NEW_PAGE=1;
        getList();
    }

    /**
     * Empty by default. Callers set NEW_PAGE before calling it, so an override can read it to know
     * which page to fetch.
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
                // new_pages is replaced by the server's total on every successful reply that has a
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
            // closeRefresh runs before the decrement so it still sees a page above 1 and finishes
            // the footer. Example: page 3 fails, the footer closes, NEW_PAGE becomes 2, and the
            // next load-more asks for page 3 again.
            if(NEW_PAGE>1){closeRefresh();NEW_PAGE--;}
        }
    }

    /**
     * Loads picture rows into two adapters at once: this screen's own adapter and the
     * PicEditSelectAdapter passed in, which receives the same list. The parameter name hides the
     * field, so the field is reached through this.adapter.
     */
    protected void showMinePicDataList(BaseModel<BasePageModel<MatchingImageBean>> bean,
                                       PicEditSelectAdapter adapter){
        if(bean.isSuccess()){
            // A null getData shows the empty view, as in showListData.
            if(bean.getData()==null){setGone(true);return;}
            List<MatchingImageBean> list=bean.getData().getList();
            if(NEW_PAGE==1){
                // Page 1 replaces the rows in both adapters, and later pages append to both.
                this.adapter.setData(list);
                adapter.setData(list);
            }else{
                this.adapter.setMoreData(list);
                adapter.setMoreData(list);
            }
            // The reply carries no page total, so fullness decides it. Example with SIZE 10: a
            // full page of 10 sets new_pages to 1000 and load-more continues. A page of 4 sets it
            // to 1, so the next load-more moves NEW_PAGE past 1 and stops.
            if(!ToolUtils.isList(list)||list.size()<SIZE) //不存在 || 实际数量 < 需求数量 说明没有数据
                new_pages=1;  //有数据才判断总页数，否则第一次就赋值总页数为1.
            else
                new_pages=1000;//第一次赋值总页数远大于当前页数，这样可以一直刷新获取数据。
            // Shows the empty view only when the list check fails, and only when on page 1.
            setGone(!ToolUtils.isList(list));
        }else{
            setGone(true);
            ToastUtils.showShort(activity,bean.getMessage());
            // Decrement after closeRefresh so the footer is finished and the failed page is
            // requested again next time.
            if(NEW_PAGE>1){closeRefresh();NEW_PAGE--;}
        }
    }

    /***
     * 显示列表
     * @param bean
     * 不分页
     */
    protected<T> void showDataList(BaseModel<List<T>> bean){
        // For replies whose data is a bare list with no page total. new_pages is estimated below
        // instead of read from the reply.
        if(bean.isSuccess()){
            List<T> list=bean.getData();
            if(NEW_PAGE==1){
                adapter.setData(list);
            }else{
                adapter.setMoreData(list);
            }
            // Example with SIZE 20: page 1 returns 20 rows, so new_pages becomes 1000. Page 2
            // returns 7, so new_pages becomes 1, and the next load-more (NEW_PAGE 3) stops with
            // the no-data toast.
            if(!ToolUtils.isList(list)||list.size()<SIZE) //不存在 || 实际数量 < 需求数量 说明没有数据
                new_pages=1;  //有数据才判断总页数，否则第一次就赋值总页数为1.
            else
                new_pages=1000;//第一次赋值总页数远大于当前页数，这样可以一直刷新获取数据。
            //显示是否有数据
            setGone(!ToolUtils.isList(list));
        }else{
            setGone(true);
            ToastUtils.showShort(activity,bean.getMessage());
            // Same recovery as showListData: finish the footer while NEW_PAGE is still the failed
            // page, then step back one page.
            if(NEW_PAGE>1){closeRefresh();NEW_PAGE--;}
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Ends the pull animation whenever progress is shown or hidden, picking header or footer
        // from NEW_PAGE.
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
            // NEW_PAGE 1 means a header pull, and any higher page means a footer pull. NEW_PAGE
            // must still hold the page being loaded when this runs.
            if(NEW_PAGE==1)
                refresh.finishRefreshing();
            else
                refresh.finishLoadmore();
        }
    }

}
