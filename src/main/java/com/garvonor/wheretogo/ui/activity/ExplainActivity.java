/*
 * Help screen with three tabs: a searchable list of instruction documents, and two code images
 * that can be shared. initView requests the list, and useExplainList stores it in data and the
 * adapter. The search TextWatcher filters data by title into list. Tapping an item opens its PDF
 * from the cache folder, or first downloads it on a LoadDataThread through showLoadingImages,
 * whose handler message opens PDFWebActivity. getData requests the installation codes, and their
 * paths build the image URLs for tabs 2 and 3.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.ExplainListBean;
import com.garvonor.wheretogo.bean.InstallationCodeBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.adapter.ExplainAdapter;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ExplainActivity extends BaseMVPActivity {

    private ExplainAdapter adapter;
    /**
     * Current tab, from 1 to 3. It starts at 0 so that the first showLay(1) is not skipped by the
     * early return.
     */
    public int mType;
    private EditText ed_search;
    private TextView tv_search_left, tv_search_mid, tv_search_right, tv_share;
    private ImageView iv_code;
    /**
     * The last full list received. It starts empty, so typing before the response gives an empty
     * result.
     */
    private List<ExplainListBean> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explain;
    }

    @Override
    protected void initView() {
        showLoading(true);
        initExplain();
        tv_search_left = (TextView) findViewById(R.id.tv_search_left);
        tv_search_mid = (TextView) findViewById(R.id.tv_search_mid);
        tv_search_right = (TextView) findViewById(R.id.tv_search_right);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        tv_share = (TextView) findViewById(R.id.tv_share);
        findViewById(R.id.tv_home).setOnClickListener(this);
        tv_search_left.setOnClickListener(this);
        tv_search_mid.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        showLay(1);
    }

    /**
     * Image paths for the two code tabs. They stay null until installationCode succeeds.
     */
    private String szyCode, npwCode;

    @Override
    public void installationCode(BaseModel<InstallationCodeBean> bean) {
        if (bean.isSuccess()) {
            InstallationCodeBean data = bean.getData();
            npwCode = data.getNpwCode();
            szyCode = data.getSzyCode();
        }
    }

    @Override
    protected void getData() {
        mPresenter.installationCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
                finish();
                break;
            case R.id.iv_close:
                ed_search.setText("");
                break;
            case R.id.tv_search_left:
                showLay(1);
                break;
            case R.id.tv_search_mid:
                showLay(2);
                // The image loaded into iv_code is exactly what the share action later draws into
                // a bitmap.
                Glide.with(activity).load("https://www.photoguide.example/imageUploadPath" + szyCode).into(iv_code);
                break;
            case R.id.tv_search_right:
                showLay(3);
                Glide.with(activity).load("https://www.photoguide.example/imageUploadPath" + npwCode).into(iv_code);
                break;
            case R.id.tv_share:
                // The dialog passes an Integer choice that goes unchanged to ShareUtil.WeChatShare
                // together with the rendered code image.
                PopUtils.newIntence().showLongPicShareDialog(activity, new OnSelectListenerImpl<Integer>() {
                    @Override
                    public void onConfig(Integer integer) {
                        // getDrawable is null until Glide has loaded the code image, and
                        // createBitmap throws when the intrinsic size is not positive, for example
                        // -1 for a drawable with no size, so nothing is shared then.
                        Drawable drawable = iv_code.getDrawable();
                        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return;
                        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888); //创建一个bitmap
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        drawable.draw(canvas);
                        ShareUtil.WeChatShare(bitmap, integer);
                    }
                });
                break;
        }
    }

    /**
     * Does nothing when the tab is unchanged. Tab 1 hides the code image and share button, tabs 2
     * and 3 show them, and any other value only updates mType.
     */
    private void showLay(int type) {
        if (mType == type) return;
        mType = type;
        if (mType == 1) {
            tv_search_left.setSelected(true);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(false);
            tv_share.setVisibility(View.INVISIBLE);
            iv_code.setVisibility(View.INVISIBLE);
        } else if (mType == 2) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(true);
            tv_search_right.setSelected(false);
            tv_share.setVisibility(View.VISIBLE);
            iv_code.setVisibility(View.VISIBLE);
        } else if (mType == 3) {
            tv_search_left.setSelected(false);
            tv_search_mid.setSelected(false);
            tv_search_right.setSelected(true);
            tv_share.setVisibility(View.VISIBLE);
            iv_code.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reused buffer for filtered results, cleared on every edit of the search text.
     */
    private final List<ExplainListBean> list = new ArrayList<>();

    @Override
    public void useExplainList(BaseModel<List<ExplainListBean>> bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            // Replaces the reference, so later searches filter the server list and not the initial
            // empty one.
            data = bean.getData();
            adapter.setData(data);
        } else {
            ToastUtils.showShort(activity, bean.getMessage());
        }
    }

    private void initExplain() {
        mPresenter.useExplainList();
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycle);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // The download URL is the prefix plus getInstructions, and the file name is title plus
        // time plus ".pdf", for example "Guide" and "7" give "Guide7.pdf". A title such as "../x"
        // leads outside the pdf folder, so isInCacheDir rejects it.
        recycler.setAdapter(adapter = new ExplainAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                ExplainListBean bean = adapter.getChoseData(position);
                String url = "http://cdn.photoguide.example/imageUploadPath" + bean.getInstructions();
                String name = bean.getTitle() + bean.getTime() + ".pdf";
                String path = createCacheDir(activity, name, "pdf");
                if (!isInCacheDir(activity, path, "pdf")) {
                    ToastUtils.showShort(activity, "文件名无效");
                    return;
                }
                File file = new File(path);
                // The file exists only once a download has completed (see showLoadingImages).
                if (!file.exists()) {
                    showLocationProgress(true, "加载中...");
                    Log.e("=====", "开始下载" + url + "   name:" + name);
                    // The thread gets the bare file name, not the full path, and showLoadingImages
                    // resolves and checks it again.
                    new LoadDataThread(url, name).start();
                } else {
                    startActivity(new Intent(activity,PDFWebActivity.class).putExtra(ContantParmer.DATA,path));
                }

            }
        }));

        ed_search = (EditText) findViewById(R.id.ed_search);
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        EditUtils.setEditTextInhibitInputSpeChat(ed_search);
        iv_close.setOnClickListener(this);
        // Enter with text only hides the keyboard, because filtering already happens in the
        // TextWatcher. Returning false lets the field handle the key as usual.
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) &&
                    (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (!TextUtils.isEmpty(ed_search.getText().toString().trim())) {
                    ToolUtils.closeSoft(activity);
                } else {
                    ToastUtils.showLong(activity, "请输入想要搜索的内容");
                }
            }
            return false;
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When ToolUtils.stringFilter changes the text, the text is replaced and the
                // cursor is moved to its end, because setText would otherwise reset the cursor.
                String content = ed_search.getText().toString();
                String des = ToolUtils.stringFilter(content);
                if (!content.equals(des)) {
                    ed_search.setText(des);
                    ed_search.setSelection(des.length());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Plain case-sensitive substring match on titles. Empty text matches every title,
                // so clearing the field shows the full list again.
                list.clear();
                String searchText = editable.toString();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getTitle().contains(searchText)) {
                        list.add(data.get(i));
                    }
                }
                adapter.setData(list);
            }
        });
    }

    /**
     * Runs on LoadDataThread because OkHttp's execute() blocks. The result goes back to the main
     * thread through handler with what=200 and the path. On IOException the loading indicator is
     * hidden and the user is told the download failed.
     */
    public void showLoadingImages(String url, String path) {
        try {
            Log.e("=====", "开始下载2");
            Request request = new Request.Builder().url(url).build();
            Response response = new OkHttpClient().newCall(request).execute();
            // Any non-2xx reply closes the response and goes to the catch block, so no file is
            // written.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            InputStream is = response.body().byteStream();
            // The parameter arrives as a file name and is turned into the full cache path here.
            path = createCacheDir(activity, path, "pdf");
            if (!isInCacheDir(activity, path, "pdf")) {
                is.close();
                throw new IOException("invalid file name: " + path);
            }
            // Written beside the final name and renamed only when complete, so a download cut off
            // halfway never leaves a file that the click handler would open as the PDF.
            File part = new File(path + ".part");
            FileOutputStream fos = new FileOutputStream(part);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            // 关闭流
            fos.close();
            bis.close();
            is.close();
            if (!part.renameTo(new File(path))) {
                throw new IOException("could not save " + path);
            }
            // Sent from the worker thread. The handler runs on the main thread, where starting the
            // activity is allowed.
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = path;
            handler.sendMessage(message);
        } catch (IOException e) {
            Log.e("=====", "下载出错" + e.getMessage());
            e.printStackTrace();
            // The catch runs on the worker thread, so the UI updates are posted to the main
            // thread.
            runOnUiThread(() -> {
                showLocationProgress(false, "加载中...");
                ToastUtils.showShort(activity, "下载失败");
            });
        }
    }

    /**
     * A Handler built without a Looper binds to the creating thread's looper. Activity fields are
     * initialised on the main thread, so handleMessage runs there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 200 is the only code sent, and it carries the saved path as obj.
                case 200:
                    Log.e("=====", "下载完成");
                    showLocationProgress(false, "加载中...");
                    String path = (String) msg.obj;
                    startActivity(new Intent(activity, PDFWebActivity.class).putExtra(ContantParmer.DATA, path));
                    break;
            }

        }
    };

    /**
     * Uses external cache when storage is mounted and internal cache otherwise, and creates the
     * cacheName subfolder if needed. The name is appended unchecked, and an empty name yields the
     * folder path with a trailing slash.
     */
    public static String createCacheDir(Context context, String fileName, String cacheName) {
        String state = Environment.getExternalStorageState();
        final File path;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            path = context.getExternalCacheDir();
        } else {
            path = context.getCacheDir();
        }
        File file = new File(path.getAbsolutePath() + "/" + cacheName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file + "/" + fileName;
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. Requiring the
     * separator after dir excludes the folder itself and siblings such as "pdf2". An IOException
     * counts as outside.
     */
    private static boolean isInCacheDir(Context context, String path, String cacheName) {
        try {
            String dir = new File(createCacheDir(context, "", cacheName)).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(dir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Worker for one download: path holds the URL and fileName the bare name, and run passes both
     * to showLoadingImages.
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
}
