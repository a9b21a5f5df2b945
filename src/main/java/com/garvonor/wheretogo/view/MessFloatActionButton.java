/*
 * A draggable floating badge button that inflates a layout holding a message-count TextView and
 * handles its own touches. The user can drag it anywhere inside the parent, and on release it
 * slides to the nearer side edge with a margin. ACTION_DOWN caches the last raw pointer position,
 * the parent size and the margin. ACTION_MOVE relies on those values to move the view, and
 * ACTION_UP uses the drag flag and the current x to decide whether to snap. isNotDrag combines
 * that flag with whether x already sits on a snapped edge, and the result decides what
 * onTouchEvent returns.
 */
package com.garvonor.wheretogo.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.utils.ScreenUtil;

public class MessFloatActionButton extends RelativeLayout {
    /**
     * Raw screen coordinates of the previous touch point. Deltas are taken against these, so
     * movement does not depend on where the view currently sits.
     */
    private int lastX, lastY;
    private int parentHeight;
    private int parentWidth;
    private TextView tv_messnum;
    /**
     * Cleared on each ACTION_DOWN and set on any move while the parent size is known. ACTION_UP
     * also sets it after snapping.
     */
    private boolean isDrag;
    /**
     * Edge margin in pixels (15dp), first computed on ACTION_DOWN, so it stays zero until the
     * first touch.
     */
    private int mPadding;

    public void setMessage(String messCount) {
        if (tv_messnum != null) {
            tv_messnum.setText(messCount);
        }
    }

    /**
     * The badge is visible only when showMess is true; otherwise it is set to GONE.
     */
    public void showMess(boolean showMess) {
        if (tv_messnum != null && showMess) {
            tv_messnum.setVisibility(VISIBLE);
        } else {
            tv_messnum.setVisibility(GONE);
        }
    }

    public MessFloatActionButton(Context context) {
        this(context, null);
    }

    public MessFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MessFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the returned view is this layout itself, so findViewById searches
        // the inflated children.
        View rootView = inflater.inflate(R.layout.lay_rl_mess, this, true);
        tv_messnum = (TextView) rootView.findViewById(R.id.tv_messnum);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superMess = false;
        int ea = event.getAction();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Masking strips the pointer-index bits so multi-touch variants still match these cases.
        switch (ea & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDrag = false;
                // Keeps ancestors such as scroll containers from taking the gesture over as a
                // scroll while the button is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    // The parent size is cached once per gesture, and the move and up branches
                    // clamp and snap against it.
                    parentHeight = viewGroup.getHeight();
                    parentWidth = viewGroup.getWidth();
                    mPadding = ScreenUtil.dip2px(getContext(), 15);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // If the parent has not been measured yet, the view does not move.
                if (parentHeight > 0 && parentWidth != 0) {
                    isDrag = true;
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;
                    // Only tested for zero; for example dx 3 and dy 4 give 5, while a repeated
                    // event at the same point gives 0 and is not treated as a drag.
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    if (distance == 0) {
                        isDrag = false;
                    } else {
                        float x = getX() + dx;
                        float y = getY() + dy;
                        // Keeps x within 0 to parentWidth minus the view's width; for example,
                        // with a parent of 1080, a width of 150 and a proposed x of 1000, x
                        // becomes 930.
                        x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                        y = getY() < 0 ? 0 : getY() + getHeight() > parentHeight ? parentHeight - getHeight() : y;
                        setX(x);
                        setY(y);
                        // Updating the reference point after each move makes the next delta
                        // incremental rather than measured from the touch-down point.
                        lastX = rawX;
                        lastY = rawY;
                    }
                } else {
                    isDrag = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                int top = getTop();
                int left = getLeft();
                int bottom = getBottom();
                // Snapping happens unless the view was not dragged and already rests on a snapped
                // edge.
                if (!isNotDrag()) {
                    setPressed(false);
                    isDrag = true;
                    // The side is chosen by where the finger was released, not by the view's
                    // centre. For example, with a 1080-wide parent a release at raw x 600 animates
                    // to 1080 minus width minus padding.
                    if (rawX >= parentWidth / 2) {
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), parentWidth - this.getWidth() - mPadding);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(300);
                        oa.start();
                    } else {
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), mPadding);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(300);
                        oa.start();
                    }
                    // Vertical snapping only happens when the view touches or passes the top or
                    // bottom edge, and it pulls the view mPadding inside.
                    if (getY() >= parentHeight - this.getHeight()) {
                        ObjectAnimator y = ObjectAnimator.ofFloat(this, "y", getY(), parentHeight - this.getHeight() - mPadding);
                        y.setInterpolator(new DecelerateInterpolator());
                        y.setDuration(300);
                        y.start();
                    }
                    if (getY() <= 0) {
                        ObjectAnimator y = ObjectAnimator.ofFloat(this, "y", getY(), mPadding);
                        y.setInterpolator(new DecelerateInterpolator());
                        y.setDuration(300);
                        y.start();
                    }
                }
                break;
        }
        // The base class is always called so pressed state and click handling still run.
        superMess = super.onTouchEvent(event);
        Log.i("MessFloatActionButton", "onTouchEvent---" + (!isNotDrag() || superMess) + "  isDrag---" + isDrag + "  isNotDrag---" + isNotDrag() + "    super---" + superMess);
        if (isDrag) {
            return !isNotDrag() || superMess;
        } else {
            return superMess;
        }
    }

    /**
     * True only when no drag happened and x is exactly at one of the two snapped positions.
     */
    private boolean isNotDrag() {
        return !isDrag && (getX() == mPadding || getX() == parentWidth - getWidth() - mPadding);
    }
}
