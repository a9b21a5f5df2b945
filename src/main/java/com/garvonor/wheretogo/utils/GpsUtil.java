/*
 * Checks and opens the device GPS setting, and fills a picked photo's LocalMedia with where and
 * when it was taken. getPicInfo reads EXIF from a file path or a content URI, then copies
 * position, altitude and capture time into the media. It uses formatExifTime to turn EXIF's
 * colon-separated date into the dash format. Any read error is printed, and the media is returned
 * with whatever had been set before the failure.
 */
package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.entity.LocalMedia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: GPS 与照片拍摄信息
 */
public class GpsUtil {

    /**
     * GPS 是否打开
     */
    public static boolean gpsIsOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so a device with just network location on gets false.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 打开系统定位设置
     */
    public static void openGPS(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 读取照片的拍摄坐标、海拔与时间 from its EXIF into the media (lat/lon stay 0 when the photo
     * has no position; the time falls back to the file's date). Returns the same media.
     */
    public static LocalMedia getPicInfo(Activity activity, LocalMedia media) {
        if (media == null) {
            return null;
        }
        // The real path is preferred. Either path may be a content URI, which is handled below.
        String path = !TextUtils.isEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath();
        if (TextUtils.isEmpty(path)) {
            return media;
        }
        try {
            ExifInterface exif;
            if (path.startsWith("content://")) {
                // A content URI is read through the content resolver, and try-with-resources
                // closes the stream once ExifInterface has parsed it.
                try (java.io.InputStream in = activity.getContentResolver().openInputStream(android.net.Uri.parse(path))) {
                    if (in == null) {
                        return media;
                    }
                    exif = new ExifInterface(in);
                }
            } else {
                exif = new ExifInterface(path);
            }
            double[] latLong = exif.getLatLong();
            // getLatLong returns null when the photo has no GPS tags, which leaves lat and lon
            // unchanged.
            if (latLong != null) {
                media.setLat(latLong[0]);
                media.setLon(latLong[1]);
            }
            // getAltitude(0) gives 0 when there is no altitude tag. The cast drops the fraction,
            // so 12.7 m becomes 12.
            media.setAltitude((int) exif.getAltitude(0));
            String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            // The original capture time is preferred, with the general DateTime tag as the
            // fallback.
            if (TextUtils.isEmpty(dateTime)) {
                dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            }
            String createTime = formatExifTime(dateTime);
            if (createTime == null) {
                // For a content URI no such File exists, so lastModified is 0 and the current time
                // is used instead.
                long modified = new java.io.File(path).lastModified();
                createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        .format(new Date(modified > 0 ? modified : System.currentTimeMillis()));
            }
            media.setCreateTime(createTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return media;
    }

    /**
     * "yyyy:MM:dd HH:mm:ss" (EXIF) to "yyyy-MM-dd HH:mm:ss"; null when missing or malformed.
     */
    private static String formatExifTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return null;
        }
        try {
            // Text not in the colon form throws ParseException, which yields null so that the
            // caller falls back to the file time.
            Date date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINA).parse(dateTime);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
