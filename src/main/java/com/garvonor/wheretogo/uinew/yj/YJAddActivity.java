/*
 * Uploads every locally stored footprint that is still pending, then every pending track, and then
 * asks the server to generate a travel note from them. The chain starts when the confirm dialog is
 * accepted, and it is driven by presenter callbacks. Each reply picks the next step:
 * footprintUpload leads to saveCoordinate, then to per-picture uploads, and back to
 * footprintUpload. When no footprints remain, uploadTrack runs the same cycle through
 * savePhotographerTrace. When no tracks remain, autoAddTravelNotes runs. The fields
 * saveLocationBean, picturesList and the two counters hold one row at a time, so the next row is
 * chosen only after the current row's replies are all counted.
 */
package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Handler;
import android.widget.RadioButton;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.ui.map.MapUtlis;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.NetworkUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YJAddActivity extends BaseMVPActivity {



    private RadioButton rb_two;
    private RadioButton rb_thr;

    private SaveLocationBean saveLocationBean;
    /**
     * Holds the local ids of rows whose create call failed while this screen is open. Both pending
     * queries drop these rows, so a failed row is not picked again and the chain can reach its
     * end. The set is never cleared.
     */
    private final Set<Long> failedIds = new HashSet<>();
    /**
     * trackPicIndex counts picture replies received and trackPicNum counts the pictures counted
     * for the current row. The row is finished when the index reaches the count.
     */
    private int trackPicIndex, trackPicNum;
    /**
     * The current row's picture list. Reply callbacks write server picture ids into its entries.
     */
    private List<LocalMedia> picturesList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yj_add;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加新游记");
        rb_two = findViewById(R.id.rb_two);
        rb_thr = findViewById(R.id.rb_thr);

        // Only onConfig, the confirm choice of the dialog, starts the upload chain. Cancelling
        // does nothing.
        findViewById(R.id.btn_autoAddTravelNotes).setOnClickListener(v -> {
            PopUtils.newIntence().showNormalDialog(
                activity, false, "确认自动生成新游记？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        footprintUpload();
                    }
                }
            );
        });
        findViewById(R.id.tv_add).setOnClickListener(v -> {

            startActivity(new Intent(activity,YJAddCustomActivity.class));
        });
    }



    @Override
    protected void getData() {

    }

    /**
     * 自动添加新游记
     */
    private void autoAddTravelNotes() {
        showLocationProgress(true, "正生成新游记…");
        // The default is 1. rb_thr is tested last, so it decides the value if both buttons report
        // checked.
        int num = 1;
        if (rb_two.isChecked()) {
            num = 2;
        }
        if (rb_thr.isChecked()) {
            num = 3;
        }
        // The reply arrives in autoAddTravelNotes(BaseModel), which hides this progress indicator.
        mPresenter.autoAddTravelNotes(num);
    }

    @Override
    public void autoAddTravelNotes(BaseModel model) {
        showLocationProgress(false, "");
        // The server message is shown whether the call succeeded or not. A failure leaves the
        // screen open.
        ToastUtils.showShort(activity, model.getMessage());
        if (model.isSuccess()) {
            // Tells other screens that a note was added, with the value 1.
            EventBusUtils.sendEvent(new Event(EventCode.YJ_ADD, 1));
            // The screen closes 1500 ms later instead of at once, so the toast can still be seen
            // while it is open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        }
    }


    /**
     * 上传本地未上传的打点足迹，全部完成后上传轨迹
     */
    private void footprintUpload() {
        // Re-entered after every footprint finishes, whether it succeeded or failed. Each pass
        // re-queries the local store and takes the first pending row that has not failed here, so
        // the loop ends once every pending row has been sent or has failed.
        trackPicIndex = trackPicNum = 0;
        if (NetworkUtils.isNetworkConnected(activity)) {
            List<SaveLocationBean> noUploadsNavList = DaoUtlis.queryNoUploaded(1);
            // The loop walks backwards so that removing an element does not shift the indices
            // still to be visited.
            for (int i = noUploadsNavList.size() - 1; i >= 0; i--) {
                if (failedIds.contains(noUploadsNavList.get(i).getId())) noUploadsNavList.remove(i);
            }
            if (ToolUtils.isList(noUploadsNavList)) {
                // The global flag stays true while rows are being sent. It is set false once each
                // queue comes back empty.
                GlobalValue.getInstance().isUploadFile = true;
                showLocationProgress(true, "正自动上传本地未上传的打点足迹…");
                // Only one row is sent per pass. The next row is chosen when footprintUpload is
                // entered again.
                saveLocationBean = noUploadsNavList.get(0);
                uploadingNavigation();
            } else {
                trackPicIndex = trackPicNum = 0;
                showLocationProgress(false, "");
                GlobalValue.getInstance().isUploadFile = false;
                // The footprint queue is empty at this point, so the chain moves on to the tracks.
                uploadTrack();

            }
        } else {
            // With no network, the chain stops here and no note is generated.
            showLocationProgress(false, "");
            GlobalValue.getInstance().isUploadFile = false;
            ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
        }
    }

    /**
     * 上传摄影师打点数据
     */
    private void uploadingNavigation() {
        // The request is built from the stored fields of the current row. saveCoordinate receives
        // the reply.
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", saveLocationBean.getLon());
        params.put("latitude", saveLocationBean.getLat());
        params.put("collectionDate", saveLocationBean.getCreateTime());
        params.put("coordinateName", saveLocationBean.getLocationName());
        params.put("coordinateDesc", saveLocationBean.getLocationExplain());
        params.put("altitude", saveLocationBean.getAltitude());
        params.put("collectionMode", saveLocationBean.getLocationType());
        mPresenter.saveCoordinate(params);
    }

    @Override
    public void saveCoordinate(BaseModel<IDBean> model) {
        if (model.isSuccess()) {
            // The server id is kept on the row because each picture upload refers to it.
            saveLocationBean.setServiceId(model.getData().getId());
            //开始上传图片
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                // Every picture request is sent before any reply arrives. With 3 pictures,
                // trackPicNum ends at 3 and the row is done on the third reply.
                trackPicIndex = trackPicNum = 0;
                for (LocalMedia localMedia : picturesList) {
                    trackPicNum++;
                    uploadNavigationPic(localMedia);
                }
            } else {
                // A row without pictures is marked done (status 2) and saved at once, and then the
                // next pending row is taken.
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                footprintUpload();
            }
        } else {
            // Status 3 records the failure. Status 2 is used for success. The pending query still
            // returns status 3 rows, so the row is kept in failedIds and footprintUpload skips it.
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            footprintUpload();
        }
    }

    /**
     * 上传打点图片
     */
    private void uploadNavigationPic(LocalMedia localMedia) {
        Map<String, Object> params = new HashMap<>();
        // fieldStr links the picture to the server record created by saveCoordinate, so it must
        // follow a successful create.
        params.put("fieldStr", saveLocationBean.getServiceId());
        // The image file is sent inline as a Base64 string.
        params.put("imgFileOne", BitmapUtils.imageToBase64(localMedia.getPath()));
        // The local path is sent as picStatus. The reply returns it, and uploadMemoryImgOne uses
        // it to find the matching picture.
        params.put("picStatus", localMedia.getPath());
        mPresenter.uploadMemoryImgOne(params);

    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> model) {
        // The counter rises before the success check, so a failed picture still counts toward
        // finishing the row.
        trackPicIndex++;
        if (model.isSuccess()) {
            ImageUploadBean imageUploadBean = model.getData();
            for (int j = 0; j < picturesList.size(); j++) {
                // Each picture whose path equals the returned picStatus gets the server picture
                // id.
                if (picturesList.get(j).getPath().equals(imageUploadBean.getPicStatus())) {
                    picturesList.get(j).setPicId(imageUploadBean.getPicId());
                }
            }
        }
        // The row is marked status 2 and saved once all its replies are counted, even if some
        // pictures failed.
        if (trackPicIndex == trackPicNum) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            footprintUpload();
        }
    }

    /**
     * 上传摄影师轨迹数据
     */
    private void uploadTrack() {
        // The track queue is filtered by failedIds in the same way as the footprint queue.
        List<SaveLocationBean> noUploadsNavList = DaoUtlis.queryNoUploaded(2);
        for (int i = noUploadsNavList.size() - 1; i >= 0; i--) {
            if (failedIds.contains(noUploadsNavList.get(i).getId())) noUploadsNavList.remove(i);
        }
        if (ToolUtils.isList(noUploadsNavList)) {
            GlobalValue.getInstance().isUploadFile = true;
            showLocationProgress(true, "正自动上传本地未上传的轨迹记录…");
            saveLocationBean = noUploadsNavList.get(0);
            uploadingTrack();
        } else {
            GlobalValue.getInstance().isUploadFile = false;
            // The note is generated only after both queues have been emptied.
            autoAddTravelNotes();
        }
    }

    /**
     * 上传摄影师轨迹
     */
    private void uploadingTrack() {
        // ToolUtils.getTrackMap builds the request body from the current row.
        mPresenter.savePhotographerTrace(ToolUtils.getTrackMap(saveLocationBean));
    }


    @Override
    public void savePhotographerTrace(BaseModel<IDBean> model) {
        if (model.isSuccess()) {
            saveLocationBean.setServiceId(model.getData().getId());
            //开始上传图片
            picturesList = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(picturesList)) {
                trackPicIndex = trackPicNum = 0;
                // Above the limit, trackPicNum still counts every picture, but only the first
                // MAX_GUIJI_PIC_NUM are sent. For example, with a limit of 9 and 12 pictures,
                // trackPicNum reaches 12 while only 9 requests go out.
                if (picturesList.size() > ContantParmer.MAX_GUIJI_PIC_NUM) {
                    for (int i = 0; i < picturesList.size(); i++) {
                        trackPicNum++;
                        if (trackPicNum <= ContantParmer.MAX_GUIJI_PIC_NUM) {
                            uploadTrackPic(picturesList.get(i));
                        }
                    }
                } else {
                    for (LocalMedia localMedia : picturesList) {
                        trackPicNum++;
                        uploadTrackPic(localMedia);
                    }
                }
            } else {
                // A track without pictures is marked done and saved, and then the next pending
                // track is taken.
                saveLocationBean.setUploadStatus(2);
                DaoUtlis.insertFile(saveLocationBean);
                uploadTrack();
            }
        } else {
            saveLocationBean.setUploadStatus(3);
            failedIds.add(saveLocationBean.getId());
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }
    }

    /**
     * 轨迹图片
     */
    private void uploadTrackPic(LocalMedia localMedia) {
        Map<String, Object> params = new HashMap<>();
        // traceId is the server id set by savePhotographerTrace just before this call.
        params.put("traceId", saveLocationBean.getServiceId());
        params.put("recordDate", localMedia.getCreateTime());
        params.put("startLongitude", MapUtlis.getLocation(localMedia.getLon()));
        params.put("startLatitude", MapUtlis.getLocation(localMedia.getLat()));
        params.put("trackStartingAltitude", localMedia.getAltitude());
        params.put("type", "0");
        params.put("imgFileOne", BitmapUtils.imageToBase64(localMedia.getPath()));
        // As with footprint pictures, the path is echoed back and used to match the reply to its
        // picture.
        params.put("picStatus", localMedia.getPath());
        params.put("remarks", localMedia.getPicStory());
        mPresenter.uploadMemoryImageOne(params);

    }

    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> model) {
        trackPicIndex++;
        if (model.isSuccess()) {
            ImageUploadBean imageUploadBean = model.getData();
            for (int j = 0; j < picturesList.size(); j++) {
                if (picturesList.get(j).getPath().equals(imageUploadBean.getPicStatus())) {
                    picturesList.get(j).setPicId(imageUploadBean.getPicId());
                }
            }
        }
        // The second condition ends capped rows. In the example of 12 pictures and a limit of 9,
        // trackPicNum is 12 but only 9 replies come, so the ninth reply finishes the row.
        if (trackPicIndex == trackPicNum || trackPicIndex == ContantParmer.MAX_GUIJI_PIC_NUM) {
            saveLocationBean.setUploadStatus(2);
            DaoUtlis.insertFile(saveLocationBean);
            uploadTrack();
        }


    }


}
