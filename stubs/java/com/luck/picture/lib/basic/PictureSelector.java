// Stand-in for PictureSelector v3's com.luck.picture.lib.basic.PictureSelector (the app uses a modified fork of
// PictureSelector that no registry serves). The camera and the gallery are devices, so here they are a folder: the
// System property "picker.dir" names it, by default <external files dir, or cache dir>/picker. The picker returns
// the image or video files found there, as LocalMedia filled from each file and its EXIF.
package com.luck.picture.lib.basic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public final class PictureSelector {

    /**
     * the System property naming the folder that stands for the camera and the gallery
     */
    public static final String PICKER_DIR = "picker.dir";

    private final Context mContext;

    private PictureSelector(Context context) {
        mContext = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    /**
     * open the gallery
     *
     * @param selectMimeType one of {@link SelectMimeType}
     */
    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(this, selectMimeType);
    }

    /**
     * open the camera
     *
     * @param selectMimeType {@link SelectMimeType#ofImage()} or {@link SelectMimeType#ofVideo()}
     */
    public PictureSelectionCameraModel openCamera(int selectMimeType) {
        return new PictureSelectionCameraModel(this, selectMimeType);
    }

    /**
     * preview pictures or videos
     */
    public PictureSelectionPreviewModel openPreview() {
        return new PictureSelectionPreviewModel(this);
    }

    Context getContext() {
        return mContext;
    }

    /**
     * The folder the picker reads.
     */
    static File getPickerDir(Context context) {
        String dir = System.getProperty(PICKER_DIR);
        if (dir != null && dir.length() > 0) {
            return new File(dir);
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, "picker");
    }

    /**
     * The files of the picker folder that match the mime type, newest first, at most maxNum of them.
     *
     * @param maxFileSizeKb files larger than this are left out; 0 for no limit
     * @param isGif         false leaves gif images out
     * @param isCamera      marks the results as taken with the camera
     */
    static ArrayList<LocalMedia> loadMedia(Context context, int selectMimeType, int maxNum, long maxFileSizeKb,
                                           boolean isGif, boolean isCamera) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        File[] files = getPickerDir(context).listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                int c = Long.compare(o2.lastModified(), o1.lastModified());
                return c != 0 ? c : o1.getName().compareTo(o2.getName());
            }
        });
        for (File file : files) {
            if (result.size() >= maxNum) {
                break;
            }
            if (!file.isFile()) {
                continue;
            }
            String mimeType = MediaUtils.getMimeTypeFromMediaUrl(file.getName());
            boolean image = MediaUtils.isHasImage(mimeType);
            boolean video = MediaUtils.isHasVideo(mimeType);
            boolean match;
            if (selectMimeType == SelectMimeType.TYPE_IMAGE) {
                match = image;
            } else if (selectMimeType == SelectMimeType.TYPE_VIDEO) {
                match = video;
            } else if (selectMimeType == SelectMimeType.TYPE_AUDIO) {
                match = MediaUtils.isHasAudio(mimeType);
            } else {
                match = image || video;
            }
            if (!match || (!isGif && "image/gif".equals(mimeType))) {
                continue;
            }
            if (maxFileSizeKb > 0 && file.length() > maxFileSizeKb * 1024) {
                continue;
            }
            LocalMedia media = LocalMedia.generateLocalMedia(context, file.getAbsolutePath());
            media.setPhoto(isCamera);
            result.add(media);
        }
        return result;
    }

    /**
     * Gives the result (or the cancel, when nothing matched) to the listener on the main thread.
     */
    static void deliver(final ArrayList<LocalMedia> result, final OnResultCallbackListener<LocalMedia> listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isEmpty()) {
                    listener.onCancel();
                } else {
                    listener.onResult(result);
                }
            }
        });
    }
}
