/*
 * Opens the PDF whose address arrives as the DATA extra, using the pdf.js viewer bundled in the
 * app's assets inside a WebView. Everything happens in initView.
 */
package com.garvonor.wheretogo.ui.activity;

import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;

public class PDFWebActivity extends BaseMVPActivity {

    private WebView webView;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("操作说明");

        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setAllowFileAccessFromFileURLs(true);//允许file:// URL的页面访问其他文件
        settings.setAllowUniversalAccessFromFileURLs(true);//允许file:// URL的页面访问任意来源

        //用本地pdf.js查看器打开传入的PDF地址
        String pdfUrl = getIntent().getStringExtra(ContantParmer.DATA);
        // Uri.encode escapes the address so its own ?, & and / characters stay inside the viewer's
        // file parameter instead of splitting the query.
        webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(pdfUrl));
    }


    /**
     * Nothing to fetch, because the page is loaded in initView.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_web;
    }


}
