/*
 * Provides shared behaviour for picture screens. It fetches like, favorite and comment lists for a
 * picture and shows them in a popup, gates actions behind a login check, fetches free navigation
 * data and stores it in the local database, and downloads an image to a file. Network requests go
 * through Retrofit's enqueue, each wrapped by a loading dialog that its callbacks close. The file
 * download runs on loadDataThread and reports back through handler, which is created on the
 * activity's thread so its UI work runs there. downloadOrder writes isShowMsg just before
 * saveNavigation reads it.
 */
package com.garvonor.wheretogo.ui.image;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.hjq.toast.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePicActivity extends PictureBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }




    /**
     * 点赞列表
     *
     * @param like 1=点赞列表,其他=收藏列表
     */
    protected void likeList(String picId, int like) {
        // Every outcome, whether success, empty body or failure, closes this dialog in a callback.
        showPleaseDialog();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("picId", picId);
        // The like argument is sent unchanged as type and also picks the popup title below, so 1
        // gives the like list and 2 the favorite list.
        paramsMap.put("type", like);
        HttpUtil.getIntence().create().thumbsUpList(ContantParmer.getSessionId(), paramsMap).enqueue(new Callback<BaseModel<List<NavigationBookDetails>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<NavigationBookDetails>>> call, Response<BaseModel<List<NavigationBookDetails>>> response) {

                dismissDialog();

                // A response without a body shows no list after the loading dialog has closed.
                if (response.body() == null) return;
                PopUtils.newIntence().showLikeList(BasePicActivity.this, like == 1 ? "点赞列表" : "收藏列表", response.body().getData(), new OnSelectListenerImpl<>());
            }

            @Override
            public void onFailure(Call<BaseModel<List<NavigationBookDetails>>> call, Throwable t) {
                // A failed request only closes the loading dialog; the user sees no error.
                dismissDialog();

            }
        });
    }


    //评论列表
    protected void commentList(String picId) {
        showPleaseDialog();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("picId", picId);
        HttpUtil.getIntence().create().picCommentPhotographerList(ContantParmer.getSessionId(), paramsMap).enqueue(new Callback<BaseModel<List<NavigationBookDetails>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<NavigationBookDetails>>> call, Response<BaseModel<List<NavigationBookDetails>>> response) {

                dismissDialog();

                if (response.body() == null) return;
                PopUtils.newIntence().showLikeList(BasePicActivity.this, "评论列表", response.body().getData(), new OnSelectListenerImpl<>());
            }

            @Override
            public void onFailure(Call<BaseModel<List<NavigationBookDetails>>> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Returns false at once when the session id is empty, after showing a prompt. The result does
     * not wait for the user; confirming starts Main2Activity with request code 1, so its result
     * comes back to this activity's onActivityResult.
     */
    protected boolean isLogin() {
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            PopUtils.newIntence().showNormalDialog(this, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    startActivityForResult(new Intent(mContext, Main2Activity.class), 1);
                }
            });
            return false;
        }
        return true;
    }

//免费机位

    //获取机位信息,type=1添加至订单,=2同时保存至本地机位导航
    protected void downloadOrder(int type, String picId) {
        showPleaseDialog();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("picId", picId);
        paramsMap.put("type", 1);
        HttpUtil.getIntence().create().freeNavigationAndTrace(ContantParmer.getSessionId(), paramsMap).enqueue(new Callback<BaseModel<NavigationBean>>() {
            @Override
            public void onResponse(Call<BaseModel<NavigationBean>> call, Response<BaseModel<NavigationBean>> response) {

                dismissDialog();
                if (response.body() == null) return;
                // Only codes 10100 and 10105 are handled; any other code closes the dialog and
                // does nothing more. With 10100 and type 1, the toast wording depends on whether
                // trace detail came back. With 10105, the server message is shown and the data,
                // when present, is saved without the extra toast.
                if (response.body().getCode() == 10100) {
                    if (type == 1) {
                        if (response.body().getData().getTraceDetail() == null) {
                            ToastUtils.show("已将机位导航服务信息添加至“我的订单”");
                        } else {
                            ToastUtils.show("已将机位导航与机位循迹服务信息添加至“我的订单”");
                        }
                    } else if (type == 2) {
                        // Set right before the call because saveNavigation reads this field to
                        // decide whether to show its long toast.
                        isShowMsg = true;
                        saveNavigation(response.body().getData());
                    }
                } else if (response.body().getCode() == 10105) {
                    ToastUtils.show(response.body().getMessage());
                    NavigationBean data = response.body().getData();
                    if (data != null) {
                        isShowMsg = false;
                        saveNavigation(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel<NavigationBean>> call, Throwable t) {
                dismissDialog();
                ToastUtils.show(t.getMessage());

            }
        });
    }

    boolean isShowMsg;


    /**
     * Copies the server NavigationBean into a SaveLocationBean, writes it through DaoUtlis and
     * then sends EventCode.F with an empty payload through EventBusUtils.
     */
    private void saveNavigation(NavigationBean data) {
        SaveLocationBean bean = new SaveLocationBean();

        bean.setType(1);
        bean.setUploadStatus(5);
        bean.setPicId(data.getPicId());
        bean.setLocationName(data.getName());
        bean.setCreateTime(data.getPayTime());
        bean.setPicPath(data.getPicPath());
        bean.setLon(data.getLongitude());
        bean.setLat(data.getLatitude());
        bean.setLocationExplain(data.getShootingLocNavDesc());
        bean.setParkLongitude("" + data.getParkLongitude());
        bean.setParkLatitude("" + data.getParkLatitude());
        bean.setTraceId(data.getTraceId());
        bean.setTrackPoints(data.getTraceDetail());
        bean.setTracePicList(data.getTracePicList());
        // Constant.getmUserBean() is dereferenced directly, so it must return a user here or this
        // line throws.
        bean.setUserId(Constant.getmUserBean().getUserId());

        DaoUtlis.insertFile(bean);
        if (isShowMsg) {
            ToastUtils.show("已将机位导航与机位循迹服务信息添加至“我的订单”,同时三只眼APP底栏“机位导航”选项已同步该服务信息。");
        }

        DaoUtlis.insertFile(bean);
        EventBusUtils.sendEvent(new Event<>(EventCode.F, ""));
    }


    protected void showDownLoadDialog(String path) {
        PhotoUtils.downloadFileUtils(mContext, path, null, 0, 0);
    }


    /**
     * Copies the URL's content into the file at path in 8 KB chunks, blocking until the stream
     * ends. It then posts a message whose what is the given value and whose obj is the path.
     */
    protected void showLoadingImage(String urlStr, final String path, int what) {
        try {
            URL url = new URL(urlStr);
            byte[] buffer = new byte[1024 * 8];
            int read;
            int total = 0;
            long start = System.currentTimeMillis();
            BufferedInputStream bin = new BufferedInputStream(url.openStream());
            BufferedOutputStream bout = new BufferedOutputStream(
                    new FileOutputStream(path));
            while ((read = bin.read(buffer)) > -1) {
                bout.write(buffer, 0, read);
                total += read;
                long elapsed = System.currentTimeMillis() - start;
                long speed = elapsed > 0 ? total / elapsed : 0;
            }
            // Flushing and closing before the message is sent means the handler only sees the path
            // once the file is fully written.
            bout.flush();
            bout.close();
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = path;
            handler.sendMessage(msg);
        } catch (IOException e) {
            showToast(e.getMessage());
            e.printStackTrace();
        }
    }


    private loadDataThread loadDataThread;
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Case 0 shows the saved path, asks the media scanner to index the file so it appears
            // in media apps, and closes the loading dialog. Case 1 and any other value do nothing.
            switch (msg.what) {
                case 0://保存至本地
                    String obj = (String) msg.obj;
                    showToast(obj);
                    Uri uri = Uri.fromFile(new File(obj));
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);
                    dismissDialog();
                    break;
                case 1:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the download thread when the activity is destroyed.
        if (loadDataThread != null) {
            handler.removeCallbacks(loadDataThread);
            loadDataThread = null;
        }
    }


    public class loadDataThread extends Thread {
        private final String url;
        private final String path;
        private final int type;

        public loadDataThread(String url, String path, int type) {
            this.url = url;
            this.path = path;
            this.type = type;
        }

        @Override
        public void run() {
            try {
                // Catching Exception here also keeps any runtime failure in the download from
                // ending the thread with an uncaught exception.
                showLoadingImage(url, path, type);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, finish closes the screen, and the transition uses no
        // enter animation and a3 as the exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.a3);
    }
}
