/*
 * Lists the current user's uploaded tracks from the server page by page, with an optional search
 * text, and flags those already stored locally. The sync button turns the selected tracks into a
 * queue. upload() requests the details of the queue head, and getTraceDetailApp stores that track
 * as a local record, removes it and requests the next one. Once the queue is empty, the pictures
 * collected across all tracks are downloaded one at a time. Each download runs on a worker thread
 * and posts message 200 to the handler, which starts the next download. When nothing is left, the
 * screen finishes with RESULT_OK.
 */
package com.garvonor.wheretogo.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.DownloadImageBean;
import com.garvonor.wheretogo.bean.ImageBean;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.UploadGJAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.EditUtils;
import com.garvonor.wheretogo.utils.FileUtil;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 我上传
 * @Package: com.garvonor.wheretogo.ui.activity
 */
public class MeUploadGJActivity extends BaseListActivity {


    /**
     * Created in getAdapter; its getSelect() supplies the tracks to sync.
     */
    private UploadGJAdapter adapter;
    private EditText ed_search;
    /**
     * Queue of tracks still to sync; getTraceDetailApp removes the head after each detail
     * response.
     */
    private List<NavigationBean> select;
    /**
     * One-based number of the track being synced, used with sum only for the progress text.
     */
    private int index = 1;
    private int sum;
    /**
     * The page most recently returned by the server; isSelect flags its entries before they reach
     * the adapter.
     */
    private List<NavigationBean> list;

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        setTopTitle("我上传的轨迹同步");
        // Syncing needs a cached user. If isSameAccount() is false, a dialog asks first, and on
        // confirm the local synced records are deleted before the selection is queued.
        findViewById(R.id.tv_tb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.getmUserBean() == null) {
                    ToastUtils.showShort(activity, "用户信息获取失败");
                    return;
                }
                if (isSameAccount()){
                    //判断是否上传坐标的是本地购买的同一个用户
                    //上传
                    select = adapter.getSelect();
                    if (!ToolUtils.isList(select)) {
                        ToastUtils.showShort(activity, "请选择要同步的数据");
                        return;
                    }
                    // Counters restart for each sync run; with 3 tracks selected the text reads
                    // 1/3, then 2/3, then 3/3.
                    index = 1;
                    sum = select.size();
                    upload();
                }else{
                    //是否删除本地已经上传的
                    PopUtils.newIntence().showNormalDialog(activity, false, "您现在同步的用户与本地已同步坐标的购买用户不一致，删除本地已经同步信息继续？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            // Cleared so the old local records are no longer matched; getList
                            // reloads them from the database.
                            locationBeans.clear();
                            DaoUtlis.queryTongBuADel();
                            select = adapter.getSelect();
                            if (!ToolUtils.isList(select)) {
                                ToastUtils.showShort(activity, "请选择要同步的数据");
                                return;
                            }
                            index = 1;
                            sum = select.size();
                            upload();
                        }
                    });
                }
            }
        });
        //编辑框
        ed_search = findViewById(R.id.ed_search);
        ImageView iv_close = findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        //关闭
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            // PAGE 0 makes the response replace the adapter data instead of appending to it.
            PAGE = 0;
            getList();
        });
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                PAGE = 0;
                getList();
            }
            // Returning false lets the key event continue to the EditText's own handling.
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            PAGE = 0;
            getList();
        });
        onrefresh();
    }

    /**
     * Local records of type 2 loaded on each getList, used only to flag tracks already synced.
     */
    private List<SaveLocationBean> locationBeans;

    @Override
    protected void getList() {
        showLoading(true);
        // Reloaded before each request so the response is matched against the current database
        // contents.
        locationBeans = DaoUtlis.queryMyUploadAll(2);
        mPresenter.getPhotographerTraceNew(PAGE, ed_search.getText().toString());
    }

    @Override
    public void getPhotographerTraceNew(BaseModel<BasePageModel<NavigationBean>> result) {
        if (result.isSuccess()) {
            if (result.getData() != null) {
                BasePageModel<NavigationBean> data = result.getData();
                pages = data.getPages();
                list = data.getList();
                isSelect();
                setGone(!ToolUtils.isList(list));
                if (PAGE == 0) {
                    adapter.setData(list);
                } else {
                    adapter.setMoreData(list);
                }
            }
        } else {
            setGone(true);
            ToastUtils.showShort(activity, result.getMessage());
        }
        showLoading(false);
    }

    /**
     * Compares every trace id on the page with every local serviceId as text and sets the locality
     * flag on each match. Trace "57" matches a record with serviceId 57 because "" + 57 gives
     * "57". Entries are only ever set to true here.
     */
    private void isSelect() {
        if (ToolUtils.isList(locationBeans)) {
            for (int i = 0; i < list.size(); i++) {
                String navigationId = list.get(i).getTraceId();
                for (int j = 0; j < locationBeans.size(); j++) {
                    if (navigationId.equals(ToolUtils.getString("" + locationBeans.get(j).getServiceId()))) {
                        list.get(i).setLocality(true);
                    }
                }
            }
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new UploadGJAdapter(activity, new OnAdapterClickListenerImpl());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meuploadgj;
    }

    /**
     * Always requests the queue head; the callback removes it, so the queue order decides the sync
     * order.
     */
    private void upload() {
        //同步
        showLocationProgress(true, "正在同步第（" + index + "/" + sum + "）条轨迹...");
        mPresenter.getTraceDetailApp(select.get(0).getTraceId(), false);
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> result) {
        if (result.isSuccess()) {
            TrackingDetailsNewBean trackingDetails = result.getData();
            TrackingDetailsBean navigationBean = trackingDetails.getTraceDetails();
            SaveLocationBean locationBean = new SaveLocationBean();
            locationBean.setTraceId(navigationBean.getTraceId());
            locationBean.setServiceId(Long.valueOf(navigationBean.getTraceId()));
            locationBean.setLocationName(navigationBean.getTraceName());
            locationBean.setLocationExplain(navigationBean.getTraceDesc());
            locationBean.setSaveTime(navigationBean.getRecordDate());
            locationBean.setUserId(Constant.getmUserBean().getUserId());
            locationBean.setTripType(navigationBean.getModeTrace());
            locationBean.setType(2);
            locationBean.setUploadStatus(4);
            List<TrackBean> trackBeans = trackingDetails.getTraceList();
            List<TrackBean> points = new ArrayList<>();
            //轨迹点
            for (int i = 0; i < trackBeans.size(); i++) {
                TrackBean bean = trackBeans.get(i);
                // The points from the response are modified in place: latitude and longitude pass
                // through ToolUtils.encrypt before the record is stored.
                bean.setLatitude(ToolUtils.encrypt(bean.getLatitude()));
                bean.setLongitude(ToolUtils.encrypt(bean.getLongitude()));
                points.add(bean);
            }
            locationBean.setTrackPoints(points);
            List<ImageBean> imageBeans = trackingDetails.getImageAll();
            if (ToolUtils.isList(imageBeans)) {
                // Created once and kept for the whole run, so it collects the pictures of every
                // synced track.
                if (downloadList == null) {
                    downloadList = new ArrayList<>();
                }
                List<LocalMedia> picturesList = new ArrayList<>();
                for (int i = 0; i < imageBeans.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    ImageBean imageBean = imageBeans.get(i);
                    localMedia.setLat(imageBean.getLatitude());
                    localMedia.setLon(imageBean.getLongitude());
                    // The file name comes from the current time in milliseconds and the list position,
                    // and the local path is set on the media before the file has been downloaded.
                    String picName = FileUtil.createImageDir(activity) + "/" + System.currentTimeMillis() + "_" + downloadList.size() + ".png";
                    // The download URL is a fixed prefix with the picture id appended.
                    DownloadImageBean downloadImageBean = new DownloadImageBean("http://cdn.example/imageUploadPath3" + imageBean.getPicId(), picName);
                    downloadList.add(downloadImageBean);
                    // The media path points at the file that the queued download will write.
                    localMedia.setPath(picName);
                    picturesList.add(localMedia);
                }
                // The picture counters cover the images of all tracks collected so far and drive
                // the "n/total" picture progress text.
                picIndex = 1;
                picSum = downloadList.size();
                locationBean.setPicturesList(picturesList);
            }
            DaoUtlis.insertFile(locationBean);
        }
        // Runs after both success and failure, so the queue always shrinks and the recursion ends.
        select.remove(0);
        if (select.size() > 0) {
            index++;
            upload();
        } else {
            // Pictures are fetched only after every track record has been stored.
            startDownloadImage();
        }
    }

    /**
     * Starts a worker thread for the head of downloadList without removing it; the handler removes
     * it once the download reports back. When the list is empty or was never created, the progress
     * is hidden, success is reported and the screen finishes.
     */
    private void startDownloadImage() {
        if (downloadList != null && downloadList.size() > 0) {
            showLocationProgress(true, "正在同步第（" + picIndex + "/" + picSum + "）张图片...");
            DownloadImageBean downloadImageBean = downloadList.get(0);
            //开始下载图片
            loadDataThread = new loadDataThread(downloadImageBean.getUrl(), downloadImageBean.getPath());
            loadDataThread.start();
        } else {
            showLocationProgress(false, "");
            ToastUtils.showShort(activity, "同步成功");
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * One-based number of the picture being downloaded; picSum is set from the list size in
     * getTraceDetailApp.
     */
    private int picIndex = 1;
    private int picSum;
    private List<DownloadImageBean> downloadList;
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so
     * handleMessage runs there and can update the progress UI. Only message 200 is acted on.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //下载下一张图片
            if (msg.what == 200) {
                // The finished item is removed only now, which keeps downloads strictly one after
                // another, with a single worker thread at a time.
                downloadList.remove(0);
                picIndex++;
                startDownloadImage();
            }
        }
    };
    private loadDataThread loadDataThread;

    //下载线程
    public class loadDataThread extends Thread {

        private String url;
        private String path;

        public loadDataThread(String url, String path) {
            this.url = url;
            this.path = path;
        }

        @Override
        public void run() {
            try {
                downloadImage(url, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies the URL's bytes to path in 8 KB chunks, then posts message 200. An IOException is
     * printed and message 200 is still posted so the remaining files continue.
     */
    public void downloadImage(String mFileUrl, String path) {
        try {
            URL url = new URL(mFileUrl);
            BufferedInputStream bis = null;// 获取文件的下载流
            BufferedOutputStream bos = null;// 将文件写入本地的流
            byte[] buffer = new byte[1024 * 8];
            int len = 0;
            int currentLength = 0;
            long beginTime = System.currentTimeMillis();
            bis = new BufferedInputStream(url.openStream());
            bos = new BufferedOutputStream(new FileOutputStream(path));
            // read returns -1 at end of stream, which ends the loop; each chunk is written with
            // its actual length.
            while ((len = bis.read(buffer)) > -1) {
                bos.write(buffer, 0, len);
                currentLength += len;
                @SuppressWarnings("unused")
                long speed = (currentLength / (System.currentTimeMillis() - beginTime));
            }
            bos.flush();
            bos.close();
            //通知下载完成
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.obj = path;
            handler.sendMessage(msg);//发送给handler
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(200);
        }
    }


}
