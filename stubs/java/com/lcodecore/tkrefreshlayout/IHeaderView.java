// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry here serves:
// the refresh header. fraction is the pull distance over headHeight (1 = enough to refresh).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    /** Closes the header, then calls animEndListener.onAnimEnd(). */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
