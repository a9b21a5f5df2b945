/*
 * Pull-to-refresh header for the tkrefreshlayout library, built on IHeaderView. While the user
 * pulls or releases, the refresh layout passes the pull progress, which rotates an arrow and
 * switches the label between pull and release texts. startAnim hides the arrow and runs a frame
 * animation with the refreshing text. reset restores the arrow and the initial text, and onFinish
 * tells the layout immediately that the header's own animation is over.
 */
package com.garvonor.wheretogo.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class PullDownView2 extends FrameLayout implements IHeaderView {

    private ImageView down_icon;
    private TextView down_text;
    private ImageView down_load;
    private String pullDownStr = "下拉刷新";
    private String releaseRefreshStr = "释放刷新";
    private String refreshingStr = "正在刷新";

    public PullDownView2(Context context) {
        this(context, null);
    }

    public PullDownView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the inflated tree becomes the single child
        // of this FrameLayout.
        View view = View.inflate(getContext(), R.layout.down_view2, null);
        down_icon = view.findViewById(R.id.down_icon);
        down_text = view.findViewById(R.id.down_text);
        down_load = view.findViewById(R.id.down_load);
        addView(view);
    }

    @Override
    public void onPullingDown(float pullDistance, float maxHeadHeight, float headHeight) {
        // pullDistance is treated as a fraction of the full pull. At exactly 1 neither branch runs
        // and the text stays as it was.
        if (pullDistance < 1) {
            down_text.setText(pullDownStr);
        }
        if (pullDistance > 1) {
            down_text.setText(releaseRefreshStr);
        }
        // The rotation scales with the pull; for example pullDistance 0.5, headHeight 100 and
        // maxHeadHeight 200 give 0.5 × 100 / 200 × 180 = 45 degrees.
        down_icon.setRotation(pullDistance * headHeight / maxHeadHeight * 180);
    }

    @Override
    public void onPullReleasing(float pullDistance, float maxHeadHeight, float headHeight) {
        if (pullDistance < 1) {
            down_text.setText(pullDownStr);
            down_icon.setRotation(pullDistance * headHeight / maxHeadHeight * 180);
            // Restores the arrow if an earlier startAnim replaced it with the loading animation.
            if (down_icon.getVisibility() == GONE) {
                down_icon.setVisibility(VISIBLE);
                down_load.setVisibility(GONE);
            }
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        down_text.setText(refreshingStr);
        down_icon.setVisibility(GONE);
        down_load.setVisibility(VISIBLE);
        // The cast requires down_load's drawable, set in the layout, to be an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) down_load.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // There is no finish animation, so the listener is told at once that the layout can
        // continue.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        down_icon.setVisibility(VISIBLE);
        down_load.setVisibility(GONE);
        down_text.setText(pullDownStr);
    }

    @Override
    public View getView() {
        return this;
    }
}
