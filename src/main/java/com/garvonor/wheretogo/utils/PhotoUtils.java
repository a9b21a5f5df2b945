/*
 * Opens PictureSelector galleries, the camera and previews for images and video, with each picker
 * gated by a PermissionUtils request. Each entry point passes a ContantParmer permission array and
 * a callback whose success branch builds the selector and forwards its result or cancel to the
 * caller's OnPicResultCallbackListener. The onFailed branches are empty, so a denial reaches the
 * caller as neither. Camera entry points add a one-time rationale dialog tracked by the
 * "camera_permissions" setting. Once permission is granted they mark both camera and storage
 * settings, so later calls skip both dialogs. Downloading saves a remote file locally and reports
 * its path.
 */
package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnDownloadCallbackListener;
import com.garvonor.wheretogo.intef.OnPicResultCallbackListener;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.luck.picture.lib.basic.PictureMediaScannerConnection;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DownloadFileUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoUtils {
    //上传照片
    public static void openImage(Activity activity, int num, OnPicResultCallbackListener<LocalMedia> call) {
        // newIntence only fills PermissionUtils' shared field; the request itself is static.
        // Selection allows up to num images, no GIFs, and a maximum file size of 30 * 1024 = 30720
        // in the selector's size units.
        PermissionUtils.newIntence();
        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermissionIml() {
            @Override
            public void success(int flag) {
                PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(num)
                        .setSelectMaxFileSize(30*1024)
                        .isGif(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Each selected item is handed to GpsUtil.getPicInfo with the
                                // activity before the whole list is forwarded to the caller.
                                for (LocalMedia item:result) {
                                    GpsUtil.getPicInfo(activity,item);
                                }
                                call.onResult(result);
                            }

                            @Override
                            public void onCancel() {
                                call.onCancel();
                            }
                        });
            }

            @Override
            public void onFailed(int flag) {

            }
        });

    }

    //拍摄图片
    public static void openCamera(Activity activity, OnPicResultCallbackListener<LocalMedia> call){
        // The "camera_permissions" marker is saved before the dialog appears, so the rationale
        // shows only once even if the dialog is dismissed. openCameras then runs only from its
        // confirm callback, while later calls go straight to it.
        if (TextUtils.isEmpty(StorageUtil.getSetting(activity,"camera_permissions"))){
            StorageUtil.saveSetting(activity,"camera_permissions","1");
            SysUtil.showPermissionsDialog(activity,"三只眼申请获取相机拍摄和存储权限。选择允许后，您可以拍照和选择相册照片上传或修改头像，上传照片的同时解析其位置信息做为图片机位信息保存。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    openCameras(activity,call);
                }
            });
        }else {
            openCameras(activity,call);
        }
    }

    /**
     * Can be called directly to skip the rationale dialog. On success both markers become "1", so
     * neither the camera dialog nor requestPerssion's storage dialog appears again. The result
     * list reaches the caller without the GpsUtil step the gallery pickers apply.
     */
    public static void openCameras(Activity activity, OnPicResultCallbackListener<LocalMedia> call) {
        PermissionUtils.newIntence();
        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermissionIml() {
            @Override
            public void success(int flag) {
                StorageUtil.saveSetting(activity,"camera_permissions","1");
                StorageUtil.saveSetting(activity,"storage_permissions","1");
                PictureSelector.create(activity)
                        .openCamera(SelectMimeType.ofImage())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                call.onResult(result);
                            }

                            @Override
                            public void onCancel() {
                                call.onCancel();
                            }
                        });
            }

            @Override
            public void onFailed(int flag) {
            }
        });
    }

    /**
     * Same once-only rationale flow as openCamera, sharing the "camera_permissions" marker, so
     * taking a photo first also suppresses this dialog.
     */
    public static void openCameraVideo(Activity activity, OnPicResultCallbackListener<LocalMedia> call) {
        if (TextUtils.isEmpty(StorageUtil.getSetting(activity,"camera_permissions"))){
            StorageUtil.saveSetting(activity,"camera_permissions","1");
            SysUtil.showPermissionsDialog(activity,"三只眼申请获取相机拍摄和存储权限。选择允许后，您可以拍照和选择相册照片上传或修改头像，上传照片的同时解析其位置信息做为图片机位信息保存。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    openCameraVideos(activity,call);
                }
            });
        }else {
            openCameraVideos(activity,call);
        }
    }

    public static void openCameraVideos(Activity activity, OnPicResultCallbackListener<LocalMedia> call) {
        PermissionUtils.newIntence();
        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermissionIml() {
            @Override
            public void success(int flag) {
                StorageUtil.saveSetting(activity,"camera_permissions","1");
                StorageUtil.saveSetting(activity,"storage_permissions","1");
                // Recording is limited to between 1 and 15 seconds; permission and marker handling
                // match openCameras.
                PictureSelector.create(activity)
                        .openCamera(SelectMimeType.ofVideo())
                        .setRecordVideoMaxSecond(15)
                        .setRecordVideoMinSecond(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                call.onResult(result);
                            }

                            @Override
                            public void onCancel() {
                                call.onCancel();
                            }
                        });
            }

            @Override
            public void onFailed(int flag) {
            }
        });
    }

    /**
     * Unlike the camera entry points, it has no rationale dialog of its own and saves no markers
     * on success. One video of up to 50 * 1024 = 51200 selector size units may be picked.
     */
    public static void openVideo(Activity activity, OnPicResultCallbackListener<LocalMedia> call){
        PermissionUtils.newIntence();
        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermissionIml() {
            @Override
            public void success(int flag) {
                PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofVideo())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectMaxFileSize(50*1024)
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // As in openImage, each item passes through GpsUtil.getPicInfo
                                // before the list is forwarded.
                                for (LocalMedia item:result) {
                                    GpsUtil.getPicInfo(activity,item);
                                }
                                call.onResult(result);
                            }

                            @Override
                            public void onCancel() {
                                call.onCancel();
                            }
                        });
            }

            @Override
            public void onFailed(int flag) {

            }
        });
    }

    /**
     * 图片预览
     * @param activity
     * @param url
     */
    public static void showPic(Context activity, int position, List<LocalMedia> url) {
        // position indexes into url, and the list must be an ArrayList at runtime because it is
        // cast for the previewer.
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, (ArrayList<LocalMedia>) url);
    }

    public static void showPic(Context activity,String path) {
        // ToolUtils.getPicData turns the single path into a media list, which is previewed from
        // index 0 and must likewise be an ArrayList.
        List<LocalMedia> picData = ToolUtils.getPicData(path);
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(0, false, (ArrayList<LocalMedia>) picData);

    }

    public static void downloadFileUtils(Context context,String url, OnDownloadCallbackListener listener,double latitude, double longitude){
        // The media type given to saveLocalFile is derived from the URL by
        // generateHttpAsLocalMedia; latitude and longitude are passed along with the request.
        LocalMedia auditMedia = LocalMedia.generateHttpAsLocalMedia(url);
        DownloadFileUtils.saveLocalFile(context, url, auditMedia.getMimeType(), local -> {
            // An empty path counts as a failed download. The listener is optional and receives the
            // path in both cases, so it must handle an empty or null value.
            if (TextUtils.isEmpty(local)) {
                ToastUtils.showToast("下载文件失败...");
            } else {
                // 通知媒体库扫描新保存的文件
                new PictureMediaScannerConnection(context, local);
                ToastUtils.showToast("图片已保存至手机相册…");
            }
            if (listener != null) {
                listener.onResult(local);
            }

        },latitude,longitude);

    }

    /**
     * 加载网络图片
     * @param activity
     * @param url
     */
    public static void showNetPic(Activity activity,String url){
        // Content URIs and paths under device storage are shown as local files. Everything else
        // is treated as relative to the CDN upload path, for example "/a.jpg" becomes the CDN
        // prefix followed by "/a.jpg".
        if (url.startsWith("content://") || url.startsWith("/storage/")){
            showPic(activity, url);
        }else {
            showPic(activity, "http://cdn.photo-host.example/imageUploadPath0" + url);
        }
    }


    /**
     * 轨迹编辑
     * @param activity
     * @param photoPo
     */
    public static void startPicTrackEditing(Activity activity, SaveLocationBean photoPo, int takeType) {
    }


}
