/*
 * Shows one of four text pages chosen by the TYPE extra, defaulting to 1. Types 1 and 2 load text
 * from the presenter into a TextView. Types 3 and 4 download a PDF and display it in a WebView
 * through a bundled pdf.js viewer, or ask the presenter for text when isPdf is false. The download
 * runs on LoadDataThread into a cache subfolder, then posts message 200 with the file path to the
 * main-thread handler, which calls loadPdf. Loading is shown at the start of getData and hidden by
 * setContent, loadPdf or a download error.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebActivity extends BaseMVPActivity {
    /**
     * Created on the main thread, so handleMessage runs there; only what == 200 is handled, and
     * obj must then be the saved file path.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                loadPdf((String) msg.obj);
            }
        }
    };
    private TextView tv_content;
    private LinearLayout lin_no_net;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        findTopBar();
        tv_content = findViewById(R.id.tv_content);
        lin_no_net = findViewById(R.id.lin_no_net);
        // Refresh repeats the whole of getData, including a fresh download for the PDF types.
        findViewById(R.id.tv_refresh).setOnClickListener(v -> getData());
    }

    private boolean isPdf() {
        // False only when the brand or manufacturer equals the checked string, ignoring case;
        // those devices get presenter text instead of the PDF viewer.
        return !Build.BRAND.equalsIgnoreCase("xiaomi") && !Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    @Override
    protected void getData() {
        showLoading(true);
        if (type == 1) {
            setTopTitle("重点提示");
            mPresenter.helpByAPP();
        } else if (type == 2) {
            setTopTitle("关于我们");
            mPresenter.websiteBriefIntrodution();
        } else if (type == 3) {
            setTopTitle("服务协议");
            if (isPdf())
                getPdf("https://docs.example/imageUploadPath/npwyhxy.pdf", "npwyhxy.pdf");
            else mPresenter.versionNum();
        } else if (type == 4) {
            setTopTitle("隐私政策");
            if (isPdf())
                getPdf("https://docs.example/imageUploadPath/npwysxy.pdf", "npwysxy.pdf");
            else mPresenter.privacyPolicyNew();
        }
        // The no-network bar is hidden only when NetworkUtils.is5G reports true, regardless of
        // whether the load succeeds.
        lin_no_net.setVisibility(NetworkUtils.is5G(activity) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void websiteBriefIntrodution(BaseModel baseModel) {
        super.helpByAPP(baseModel);
        setContent(baseModel);
    }

    @Override
    public void helpByAPP(BaseModel baseModel) {
        super.helpByAPP(baseModel);
        setContent(baseModel);
    }

    @Override
    public void privacyPolicyNew(BaseModel baseModel) {
        setContent(baseModel);
    }

    @Override
    public void versionNum(BaseModel baseModel) {
        super.helpByAPP(baseModel);
        setContent(baseModel);
    }

    /**
     * Hides loading whatever the result, but replaces the text only on success, casting the data
     * to String; a failed reply leaves the previous text.
     */
    private void setContent(BaseModel baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            String receiptMessage = (String) baseModel.getData();
            tv_content.setText(receiptMessage);
        }
    }

    private void getPdf(String pdfName, String filename) {
        // Any earlier copy at the same cache path is deleted before the download thread starts;
        // createCacheDir also creates the pdf folder.
        String outPutFilePath = createCacheDir(activity, filename, "pdf");
        File file = new File(outPutFilePath);
        if (file.exists()) {
            file.delete();
        }
        new LoadDataThread(pdfName, filename).start();
    }


    /**
     * Runs on LoadDataThread because execute() blocks. A non-2xx response is turned into an
     * IOException, so the catch hides the loading view.
     */
    public void showLoadingImages(String url, String filename) {
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = new OkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            InputStream inputStream = response.body().byteStream();
            String outPutFilePath = createCacheDir(activity, filename, "pdf");
            FileOutputStream fos = new FileOutputStream(outPutFilePath);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte buff[] = new byte[1024];
            int length;
            //开始读取
            while ((length = bis.read(buff)) != -1) {
                fos.write(buff, 0, length);
            }

            fos.flush();
            //将获取到流关闭掉
            fos.close();
            bis.close();
            inputStream.close();
            // Hands the path to the main thread with what = 200, matching the check in
            // handleMessage.
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = outPutFilePath;
            handler.sendMessage(message);

        } catch (IOException e) {
            Log.e("=====", "下载出错" + e.getMessage());
            e.printStackTrace();
            // showLoading touches views, so it is posted to the UI thread; nothing else is shown
            // on failure.
            runOnUiThread(() -> showLoading(false));
        }
    }

    private void loadPdf(String targetSrc) {
        WebView web = findViewById(R.id.web);
        web.setVisibility(View.VISIBLE);
        // JavaScript and file-URL access let the asset viewer page read the cached PDF passed as
        // its file query parameter.
        WebSettings webSettings = web.getSettings(); //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setAllowFileAccessFromFileURLs(true);//设置可以访问文件
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        //加载需要显示的网页
        web.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + targetSrc);
        runOnUiThread(() -> showLoading(false));
    }

    /**
     * Only runs showLoadingImages off the UI thread with the URL and file name given to getPdf.
     */
    public class LoadDataThread extends Thread {

        private final String path;
        private final String fileName;

        public LoadDataThread(String path, String fileName) {
            this.path = path;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            showLoadingImages(path, fileName);
        }
    }

    /**
     * 在cache 目录，创建二级子目录
     */

    public static String createCacheDir(Context context, String fileName, String type) {
        // Builds cacheDir/type/fileName, or cacheDir/default/fileName when type is empty. For
        // example, "pdf" and "npwyhxy.pdf" give the cache path ending in /pdf/npwyhxy.pdf. The
        // folder is created if missing, but the returned file may not exist yet.
        File cacheDir = context.getCacheDir();
        File pdfDir;
        if (!TextUtils.isEmpty(type)) {
            pdfDir = new File(cacheDir.getAbsolutePath() + "/" + type);
        } else {
            pdfDir = new File(cacheDir.getAbsolutePath() + "/default");
        }
        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        }
        return pdfDir + "/" + fileName;
    }

}
