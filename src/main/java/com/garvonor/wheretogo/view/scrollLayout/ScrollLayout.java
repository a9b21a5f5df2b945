package com.garvonor.wheretogo.view.scrollLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Bottom sheet laid over a map. Its content can rest in three places:
 * CLOSED - pulled all the way up, its top minOffset px below the top of this layout;
 * OPENED - showing maxOffset px at the bottom;
 * EXIT - showing only exitOffset px at the bottom (when exit is supported).
 * A vertical drag moves the content, and on release it settles in the nearest place (or the next
 * one in the direction of a fling). Touches above the content fall through to the views below.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /**
         * 0 at OPENED (and below it), 1 at CLOSED.
         */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /**
         * Scroll offset of the inner content list after it scrolled.
         */
        void onChildScroll(int top);
    }

    /**
     * Length of a settling animation in milliseconds.
     */
    private static final int DURATION = 300;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollChangedListener onScrollChangedListener;
    /**
     * Offsets are in px; topOf turns them into the content's top for each place.
     */
    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean isSupportExit;
    private boolean allowHorizontalScroll = true;
    private Status currentStatus = Status.OPENED;
    /**
     * A place asked for before the first layout; onSizeChanged applies it.
     */
    private Status pendingStatus;
    /**
     * Set when an animation is started for a place; finishScroll makes it current and clears it.
     */
    private Status targetStatus;
    private float downX;
    private float downY;
    private float lastY;
    private boolean isDragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the platform minimum, so only a quick flick skips past the nearest place.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
        settle();
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        settle();
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
        settle();
    }

    public void setIsSupportExit(boolean isSupportExit) {
        // Does not move the content. It takes effect on the next release, the next drag limit or
        // setToExit.
        this.isSupportExit = isSupportExit;
    }

    /**
     * With true, mostly horizontal drags are left to the children (e.g. a horizontal tab list).
     */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Slides the content down to the EXIT place. Before the first layout it is placed there
     * directly once the size is known.
     */
    public void setToExit() {
        scrollToStatus(isSupportExit ? Status.EXIT : Status.OPENED);
    }

    private void scrollToStatus(Status status) {
        // Without a height topOf gives wrong places, so the request waits for onSizeChanged.
        if (getHeight() == 0) {
            pendingStatus = status;
            return;
        }
        // A running animation is dropped, and its place is never reported as finished.
        scroller.forceFinished(true);
        targetStatus = status;
        int from = getContentTop();
        int to = topOf(status);
        // Already there: finish at once so the listener still hears of it.
        if (from == to) {
            finishScroll();
            return;
        }
        // The scroller works in scrollY, which is the negated content top; e.g. going from top 600
        // to 100 it starts at -600 and moves by 500.
        scroller.startScroll(0, -from, 0, from - to, DURATION);
        postInvalidateOnAnimation();
    }

    /**
     * Keeps a resting sheet in its place when an offset changes.
     */
    private void settle() {
        if (getHeight() != 0 && scroller.isFinished() && !isDragging) {
            scrollTo(0, -topOf(currentStatus));
        }
    }

    /**
     * Content top in px from the top of this layout. It is clamped to minOffset, so OPENED and
     * EXIT never sit above CLOSED; e.g. height 1000 and maxOffset 400 give 600, but minOffset 700
     * gives 700.
     */
    private int topOf(Status status) {
        switch (status) {
            case CLOSED:
                return minOffset;
            case EXIT:
                return Math.max(minOffset, getHeight() - exitOffset);
            default:
                return Math.max(minOffset, getHeight() - maxOffset);
        }
    }

    private int getContentTop() {
        // The content is moved by scrolling this layout, so scrollY -600 shows it 600 px lower.
        return -getScrollY();
    }

    private int lowestTop() {
        return topOf(isSupportExit ? Status.EXIT : Status.OPENED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-places the content on every size change, e.g. rotation. The listener hears only of a
        // changed place.
        Status status = pendingStatus != null ? pendingStatus : currentStatus;
        pendingStatus = null;
        scroller.forceFinished(true);
        scrollTo(0, -topOf(status));
        if (status != currentStatus) {
            currentStatus = status;
            if (onScrollChangedListener != null) {
                onScrollChangedListener.onScrollFinished(currentStatus);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts above the content is not ours; returning false lets it go to the
        // views underneath, e.g. the map.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < getContentTop()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                isDragging = false;
                // A touch during an animation catches the sheet: the animation stops and the
                // layout takes the gesture at once.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    isDragging = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) < touchSlop) {
                    return false;
                }
                if (allowHorizontalScroll && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                // Pulled all the way up, the content list scrolls first: upward drags always, and
                // downward drags until the list is back at its top.
                if (getContentTop() <= minOffset && (dy < 0 || childCanScrollUp(this))) {
                    return false;
                }
                isDragging = true;
                // Measured from here, so the first drag step does not jump by the slop already
                // travelled.
                lastY = ev.getY();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moved by the step since the last event, not by the distance from DOWN, so after
                // hitting a limit dragging back moves at once.
                int newTop = (int) (getContentTop() + event.getY() - lastY);
                lastY = event.getY();
                newTop = Math.max(minOffset, Math.min(lowestTop(), newTop));
                scrollTo(0, -newTop);
                isDragging = true;
                notifyProgress();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                isDragging = false;
                // CANCEL settles too, so the sheet never rests between places.
                scrollToStatus(statusAfterRelease(velocity));
                return true;
        }
        return true;
    }

    /**
     * A fling goes to the next place in its direction; otherwise the nearest place wins.
     */
    private Status statusAfterRelease(float velocity) {
        int top = getContentTop();
        int openedTop = topOf(Status.OPENED);
        if (Math.abs(velocity) > minFlingVelocity) {
            // Negative velocity is upward. From below OPENED an upward fling stops at OPENED; from
            // OPENED or above it goes to CLOSED.
            if (velocity < 0) {
                return top > openedTop ? Status.OPENED : Status.CLOSED;
            }
            if (top < openedTop) {
                return Status.OPENED;
            }
            return isSupportExit ? Status.EXIT : Status.OPENED;
        }
        // The comparisons are strict, so ties go to CLOSED, then OPENED, then EXIT.
        Status nearest = Status.CLOSED;
        int best = Math.abs(top - topOf(Status.CLOSED));
        if (Math.abs(top - openedTop) < best) {
            best = Math.abs(top - openedTop);
            nearest = Status.OPENED;
        }
        if (isSupportExit && Math.abs(top - topOf(Status.EXIT)) < best) {
            nearest = Status.EXIT;
        }
        return nearest;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            notifyProgress();
            // On the last frame computeScrollOffset still returns true with the scroller finished,
            // so the end position is applied before the place is committed.
            if (scroller.isFinished()) {
                finishScroll();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void finishScroll() {
        if (targetStatus == null) {
            return;
        }
        currentStatus = targetStatus;
        targetStatus = null;
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollFinished(currentStatus);
        }
    }

    private void notifyProgress() {
        if (onScrollChangedListener == null) {
            return;
        }
        float range = topOf(Status.OPENED) - minOffset;
        // E.g. height 1000, maxOffset 400, minOffset 100: OPENED top is 600 and range is 500, so a
        // top of 350 gives 0.5.
        float progress = range <= 0 ? 1 : (topOf(Status.OPENED) - getContentTop()) / range;
        onScrollChangedListener.onScrollProgressChanged(Math.max(0, Math.min(1, progress)));
    }

    /**
     * Called by ContentRecyclerView after its own scroll.
     */
    void onChildScroll(int top) {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onChildScroll(top);
        }
    }

    /**
     * True if any visible descendant is not yet at its top. This keeps downward drags with the
     * lists while the sheet is pulled up.
     */
    private static boolean childCanScrollUp(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && childCanScrollUp((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
