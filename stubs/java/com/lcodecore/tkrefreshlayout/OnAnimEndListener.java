// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry here serves:
// told by a header when its closing animation is over.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {

    void onAnimEnd();
}
