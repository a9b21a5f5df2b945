/*
 * Static helpers that turn views into bitmaps, stack two bitmaps, write a bitmap into the gallery
 * and turn an image file into Base64 text. loadBitmapFromView or captureSimple gives the pictures,
 * joinBitmapsVertically can stack them, and saveBitmap stores the result under the ALBUM folder,
 * through MediaStore on Android 10 and later and as a plain file plus a media scan before that.
 */
package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 描述: 图片处理 (view capture, joining, saving to the gallery, Base64)
 */
public class BitmapUtils {

    private static final String ALBUM = "三只眼";

    /**
     * 保存到相册 (JPEG, quality 100)
     */
    public static void saveBitmap(Bitmap bitmap, Activity activity) {
        saveBitmap(bitmap, 100, activity);
    }

    /**
     * 保存到相册
     *
     * @param quality JPEG quality 0-100
     */
    public static void saveBitmap(Bitmap bitmap, int quality, Activity activity) {
        if (bitmap == null) {
            ToastUtils.showShort(activity, "保存失败");
            return;
        }
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        try {
            // From API 29 (Q) the file is registered through MediaStore with RELATIVE_PATH, so no
            // storage path or scan is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ALBUM);
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    // Throwing here lands in the catch below, which shows the failure toast; the
                    // same goes for a null stream.
                    throw new IOException("insert failed");
                }
                try (OutputStream os = activity.getContentResolver().openOutputStream(uri)) {
                    if (os == null) {
                        throw new IOException("open failed");
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                }
            } else {
                // Before Q the file goes straight into the public Pictures/ALBUM folder; mkdirs
                // also creates any missing parent.
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                    fos.flush();
                }
                // The scan lets gallery apps list the new file; insert on the MediaStore path
                // already does this.
                MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            }
            ToastUtils.showShort(activity, "已保存到相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(activity, "保存失败");
        }
    }

    /**
     * 图片文件转 Base64 (no line breaks); "" when the file cannot be read.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // decodeFile returns null for a missing or undecodable file, which is turned into the
        // empty result below.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image is re-encoded as JPEG at quality 90, so the Base64 text is of new bytes, not
        // of the file's own bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        bitmap.recycle();
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * View 截图 (its current size, white background)
     */
    public static Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // A view with zero width or height is measured with no limits and laid out at that size;
        // the max with 1 keeps createBitmap from a zero size, which it rejects.
        if (w <= 0 || h <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            w = Math.max(1, view.getMeasuredWidth());
            h = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so transparent parts of the view come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 长截图: the whole content of the scroll view, also the part scrolled out of sight.
     */
    public static Bitmap captureSimple(NestedScrollView scrollView) {
        // A NestedScrollView holds one direct child, so the sum is that child's full height,
        // including the part scrolled out of view.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        int w = Math.max(1, scrollView.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(w, Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (scrollView.getChildCount() > 0) {
            // The child draws onto a canvas of its own full height with no scroll offset, so the
            // capture starts at its top whatever the scroll position.
            scrollView.getChildAt(0).draw(canvas);
        }
        return bitmap;
    }

    /**
     * 内容是否比控件高 (can still be scrolled down)
     */
    public static boolean canScrollVertically(NestedScrollView scrollView) {
        return scrollView.canScrollVertically(1);
    }

    /**
     * 上下拼接: top above bottom, as wide as the wider one (centred), white background.
     */
    public static Bitmap joinBitmapsVertically(Bitmap top, Bitmap bottom) {
        // A null side returns the other bitmap itself, and two nulls return null.
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        int width = Math.max(top.getWidth(), bottom.getWidth());
        int height = top.getHeight() + bottom.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        // Each bitmap is centred: with top 100 px wide and bottom 60 px wide, width is 100 and
        // bottom is drawn at x = 20, y = top's height.
        canvas.drawBitmap(top, (width - top.getWidth()) / 2f, 0, null);
        canvas.drawBitmap(bottom, (width - bottom.getWidth()) / 2f, top.getHeight(), null);
        return result;
    }
}
