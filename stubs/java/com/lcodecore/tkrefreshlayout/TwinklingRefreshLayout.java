// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry here serves:
// a FrameLayout around one content view. Pulling the content down past the header height (when it is at
// its top) refreshes, pulling it up past the footer height (when it is at its end) loads more; so do
// startRefresh()/startLoadMore(). The header/footer stay shown until finishRefreshing()/finishLoadmore().
// No overscroll or animations.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

    private final float mHeadHeight, mMaxHeadHeight, mBottomHeight, mMaxBottomHeight;
    private final int mTouchSlop;
    private IHeaderView mHeadView;
    private IBottomView mBottomView;
    private RefreshListenerAdapter mListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private float mDownY;
    private int mPullState = PULL_NONE;
    private float mOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The heights are fixed dp values, and attrs reaches only FrameLayout, so tr_head_height,
        // tr_max_head_height, tr_bottom_height, tr_max_bottom_height and the other tr_* layout
        // attributes are ignored here, while the library reads them from the layout.
        mHeadHeight = 80 * density;
        mMaxHeadHeight = 120 * density;
        mBottomHeight = 60 * density;
        mMaxBottomHeight = 120 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IHeaderView headerView) {
        if (mHeadView != null) removeView(mHeadView.getView());
        mHeadView = headerView;
        View v = headerView.getView();
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight, Gravity.TOP));
        v.setTranslationY(-mHeadHeight);
    }

    public void setBottomView(IBottomView bottomView) {
        if (mBottomView != null) removeView(mBottomView.getView());
        mBottomView = bottomView;
        View v = bottomView.getView();
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mBottomHeight, Gravity.BOTTOM));
        v.setTranslationY(mBottomHeight);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Shows the header and calls onRefresh (after the current UI pass). */
    public void startRefresh() {
        post(this::doRefresh);
    }

    /** Shows the footer and calls onLoadMore (after the current UI pass). */
    public void startLoadMore() {
        post(this::doLoadMore);
    }

    public void finishRefreshing() {
        if (!isRefreshing) return;
        if (mHeadView == null) {
            endRefresh();
        } else {
            mHeadView.onFinish(this::endRefresh);
        }
    }

    public void finishLoadmore() {
        if (!isLoadingMore) return;
        if (mBottomView != null) {
            mBottomView.onFinish();
            mBottomView.reset();
        }
        isLoadingMore = false;
        setOffset(0);
    }

    private void endRefresh() {
        if (mHeadView != null) mHeadView.reset();
        isRefreshing = false;
        setOffset(0);
    }

    private void doRefresh() {
        if (!enableRefresh || isRefreshing || isLoadingMore) return;
        isRefreshing = true;
        mPullState = PULL_DOWN;
        setOffset(mHeadHeight);
        if (mHeadView != null) mHeadView.startAnim(mMaxHeadHeight, mHeadHeight);
        if (mListener != null) mListener.onRefresh(this);
    }

    private void doLoadMore() {
        if (!enableLoadmore || isRefreshing || isLoadingMore) return;
        isLoadingMore = true;
        mPullState = PULL_UP;
        setOffset(mBottomHeight);
        if (mBottomView != null) mBottomView.startAnim(mMaxBottomHeight, mBottomHeight);
        if (mListener != null) mListener.onLoadMore(this);
    }

    /** The content: the first child that is neither header nor footer. */
    private View getChildView() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((mHeadView == null || v != mHeadView.getView()) && (mBottomView == null || v != mBottomView.getView())) {
                return v;
            }
        }
        return null;
    }

    /** Moves content and header (PULL_DOWN) or footer (PULL_UP) by offset px. */
    private void setOffset(float offset) {
        mOffset = offset;
        View child = getChildView();
        if (mPullState == PULL_UP) {
            if (child != null) child.setTranslationY(-offset);
            if (mBottomView != null) mBottomView.getView().setTranslationY(mBottomHeight - offset);
        } else {
            if (child != null) child.setTranslationY(offset);
            if (mHeadView != null) mHeadView.getView().setTranslationY(offset - mHeadHeight);
        }
    }

    /** Decides from the move so far whether a pull starts. */
    private boolean startsPull(float dy) {
        if (isRefreshing || isLoadingMore) return false;
        View child = getChildView();
        if (dy > mTouchSlop && enableRefresh && (child == null || !child.canScrollVertically(-1))) {
            mPullState = PULL_DOWN;
        } else if (dy < -mTouchSlop && enableLoadmore && (child == null || !child.canScrollVertically(1))) {
            mPullState = PULL_UP;
        } else {
            return false;
        }
        mDownY += dy > 0 ? mTouchSlop : -mTouchSlop;
        return true;
    }

    private boolean isPulling() {
        return mPullState != PULL_NONE && !isRefreshing && !isLoadingMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                if (!isRefreshing && !isLoadingMore) mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullState == PULL_NONE || isRefreshing || isLoadingMore) return startsPull(ev.getY() - mDownY);
                return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isPulling() && !startsPull(ev.getY() - mDownY)) return true;
                float dy = (ev.getY() - mDownY) / 2;
                if (mPullState == PULL_DOWN) {
                    setOffset(Math.max(0, Math.min(dy, mMaxHeadHeight)));
                    if (mHeadView != null) mHeadView.onPullingDown(mOffset / mHeadHeight, mMaxHeadHeight, mHeadHeight);
                } else {
                    setOffset(Math.max(0, Math.min(-dy, mMaxBottomHeight)));
                    if (mBottomView != null) mBottomView.onPullingUp(mOffset / mBottomHeight, mMaxBottomHeight, mBottomHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isPulling()) return true;
                if (mPullState == PULL_DOWN) {
                    if (mOffset >= mHeadHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        doRefresh();
                        return true;
                    }
                    if (mHeadView != null) mHeadView.onPullReleasing(mOffset / mHeadHeight, mMaxHeadHeight, mHeadHeight);
                } else {
                    if (mOffset >= mBottomHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        doLoadMore();
                        return true;
                    }
                    if (mBottomView != null) mBottomView.onPullReleasing(mOffset / mBottomHeight, mMaxBottomHeight, mBottomHeight);
                }
                setOffset(0);
                mPullState = PULL_NONE;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
