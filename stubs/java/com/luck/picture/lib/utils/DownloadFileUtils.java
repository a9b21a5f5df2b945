// Stand-in for PictureSelector's com.luck.picture.lib.utils.DownloadFileUtils in the modified fork the app was
// written against (saveLocalFile also takes the position to store with the picture); no registry serves that fork.
package com.luck.picture.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.interfaces.OnCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DownloadFileUtils {

    /**
     * Saves a network, content or local file to the Pictures folder, on a background thread. For a JPEG image a
     * non-zero latitude/longitude is written into its EXIF. The listener gets the saved path on the main thread, or
     * an empty string when the file could not be saved.
     */
    public static void saveLocalFile(final Context context, final String path, final String mimeType,
                                     final OnCallbackListener<String> listener,
                                     final double latitude, final double longitude) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saved = "";
                try {
                    File outFile = new File(getPicturesDir(context), createFileName(path, mimeType));
                    InputStream in = openStream(context, path);
                    OutputStream out = new FileOutputStream(outFile);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    if ((latitude != 0 || longitude != 0) && "image/jpeg".equals(mimeType)) {
                        try {
                            ExifInterface exif = new ExifInterface(outFile.getAbsolutePath());
                            exif.setLatLong(latitude, longitude);
                            exif.saveAttributes();
                        } catch (IOException | RuntimeException ignored) {
                            // not a JPEG the EXIF writer understands: keep the copy as it is
                        }
                    }
                    saved = outFile.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String result = saved;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCall(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static InputStream openStream(Context context, String path) throws IOException {
        if (path.startsWith("content://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("cannot open " + path);
            }
            return in;
        }
        if (path.startsWith("/")) {
            return new FileInputStream(path);
        }
        return new URL(path).openStream();
    }

    /**
     * the shared Pictures folder, or the app's own one when that cannot be written
     */
    private static File getPicturesDir(Context context) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return dir;
        }
        dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    private static String createFileName(String path, String mimeType) {
        String ext = MediaUtils.getFileExtension(path);
        if (ext.length() == 0 || ext.length() > 5) {
            ext = MediaUtils.isHasVideo(mimeType) ? "mp4" : "jpg";
        }
        String prefix = MediaUtils.isHasVideo(mimeType) ? "VID_" : "IMG_";
        String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return prefix + time + "." + ext;
    }
}
