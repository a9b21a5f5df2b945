/*
 * Shows one instruction entry passed in the Intent: its title, its time formatted by TimeUtil as
 * "MM月dd日", and its useExplain HTML in a WebView styled with Constant.css.
 */
package com.garvonor.wheretogo.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ExplainListBean;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.TimeUtil;

public class ExplainDetailActivity extends BaseMVPActivity {
    private TextView tv_title, tv_time;
    private WebView web;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explain_detail;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("使用说明");
        web = (WebView) findViewById(R.id.web);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // The DATA extra must be present, because a null bean throws on getUseExplain below.
        ExplainListBean bean = (ExplainListBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // The CSS goes before the body inside a header element, and loading with a null base URL
        // leaves relative links unresolved.
        String html = "<html><header>" + Constant.css + "</header>" + bean.getUseExplain() + "</html>";
        web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        tv_title.setText(bean.getTitle());
        tv_time.setText(TimeUtil.getTime(bean.getTime(), "MM月dd日"));
    }

    @Override
    protected void getData() {
    }
}
