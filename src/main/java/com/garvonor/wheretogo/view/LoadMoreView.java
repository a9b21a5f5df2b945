/*
 * Keeps a status label and a spinner in step with the pull-up gesture, driven entirely by the
 * refresh layout's callbacks. During a drag onPullingUp switches the label between the pull and
 * release texts, startAnim switches it to the loading text and shows the spinner, and
 * onPullReleasing, onFinish and reset put the view back. The only state is the two child views
 * built once in initView, so every callback needs that call to have run, which each constructor
 * chain does.
 */
package com.garvonor.wheretogo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * Load-more footer for TwinklingRefreshLayout, the bottom counterpart of PullDownView2: a status
 * label, with a spinner while loading. Built in code.
 */
public class LoadMoreView extends FrameLayout implements IBottomView {

    /**
     * Shows one of the three strings below at a time; after initView only the interface callbacks
     * change it.
     */
    private TextView load_text;
    private ProgressBar load_progress;
    private String pullUpStr = "上拉加载更多";
    private String releaseLoadStr = "释放加载更多";
    private String loadingStr = "正在加载";

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Converts the dp sizes below to pixels, e.g. the 20 dp spinner is 60 px on a screen of
        // density 3.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        load_progress = new ProgressBar(getContext());
        // Starts hidden; startAnim is the only place that shows it.
        load_progress.setVisibility(GONE);
        int size = (int) (20 * density);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = (int) (8 * density);
        layout.addView(load_progress, progressParams);
        load_text = new TextView(getContext());
        load_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        load_text.setTextColor(0xFF999999);
        load_text.setText(pullUpStr);
        layout.addView(load_text);
        // The row fills the width and is fixed at 50 dp, e.g. 150 px at density 3, centring
        // spinner and label inside it.
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density)));
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        // fraction 1 is exactly the load threshold; below it pulling on, above it releasing loads.
        if (fraction < 1) {
            load_text.setText(pullUpStr);
        }
        // Both checks are strict, so at fraction exactly 1 the label keeps whatever it showed
        // last.
        if (fraction > 1) {
            load_text.setText(releaseLoadStr);
        }
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        load_text.setText(loadingStr);
        load_progress.setVisibility(VISIBLE);
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        // Only a release short of the threshold restores the pull text and hides the spinner; a
        // release past it leaves the loading state set by startAnim in place.
        if (fraction < 1) {
            load_text.setText(pullUpStr);
            load_progress.setVisibility(GONE);
        }
    }

    @Override
    public void onFinish() {
        // The label keeps the loading text until reset restores the pull text.
        load_progress.setVisibility(GONE);
    }

    @Override
    public void reset() {
        load_progress.setVisibility(GONE);
        load_text.setText(pullUpStr);
    }

    @Override
    public View getView() {
        // The view is its own footer content, so the layout adds this FrameLayout directly.
        return this;
    }
}
