// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia, in the modified fork the app was written
// against (position, picture-service and upload fields added); no registry serves that fork. Plain fields, so the
// greenDAO converters can store lists of it through Gson, and Serializable, as the app passes it in Intent extras.
package com.luck.picture.lib.entity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.utils.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class LocalMedia implements Serializable {

    private long id;
    private String path;
    private String realPath;
    private String fileName;
    private String mimeType;
    private long size;
    private int width;
    private int height;
    private long duration;
    private boolean isChecked;

    /** camera position read from the file's EXIF, or set by the app */
    private double lat;
    private double lon;
    private int altitude;
    /** shooting time, "yyyy-MM-dd HH:mm:ss" */
    private String createTime;
    private String address;

    private int picId;
    private String picPath;
    private String noteId;
    private int index;
    /** 1 picture, 2 video */
    private int type;
    private int picType;
    private String picStory;
    private String picLabel;
    private int price;
    private boolean open;
    private String phoneBrand;
    private String phoneBrandType;
    /** true when taken with the camera, false when picked from the album */
    private boolean isPhoto;

    public LocalMedia() {
    }

    /**
     * A media item for a network url; its mime type is guessed from the url's extension.
     */
    public static LocalMedia generateHttpAsLocalMedia(String url) {
        LocalMedia media = new LocalMedia();
        media.setPath(url);
        media.setMimeType(MediaUtils.getMimeTypeFromMediaHttpUrl(url));
        return media;
    }

    /**
     * A media item for a local file: name, size, mime type, image bounds, and the position and time in its EXIF.
     */
    public static LocalMedia generateLocalMedia(Context context, String path) {
        LocalMedia media = new LocalMedia();
        File file = new File(path);
        media.setPath(path);
        media.setRealPath(path);
        media.setFileName(file.getName());
        media.setSize(file.length());
        media.setMimeType(MediaUtils.getMimeTypeFromMediaHttpUrl(path));
        // Duration is always 0 here, and a video keeps width and height 0 because only images are
        // measured, whereas the library's generateLocalMedia reads a video's duration and size
        // from the file.
        media.setDuration(0);
        media.setType(MediaUtils.isHasVideo(media.getMimeType()) ? 2 : 1);
        if (MediaUtils.isHasImage(media.getMimeType())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            media.setWidth(options.outWidth);
            media.setHeight(options.outHeight);
            try {
                ExifInterface exif = new ExifInterface(path);
                double[] latLong = exif.getLatLong();
                if (latLong != null) {
                    media.setLat(latLong[0]);
                    media.setLon(latLong[1]);
                }
                media.setAltitude((int) exif.getAltitude(0));
                String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                if (TextUtils.isEmpty(dateTime)) {
                    dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
                }
                if (!TextUtils.isEmpty(dateTime) && dateTime.length() >= 19) {
                    // EXIF writes "yyyy:MM:dd HH:mm:ss"
                    media.setCreateTime(dateTime.substring(0, 10).replace(':', '-') + dateTime.substring(10, 19));
                }
            } catch (IOException ignored) {
                // no readable EXIF: the position stays 0
            }
        }
        return media;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** The old (PictureSelector v2) name of the mime type. */
    public String getPictureType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public String getPicStory() {
        return picStory;
    }

    public void setPicStory(String picStory) {
        this.picStory = picStory;
    }

    public String getPicLabel() {
        return picLabel;
    }

    public void setPicLabel(String picLabel) {
        this.picLabel = picLabel;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getPhoneBrandType() {
        return phoneBrandType;
    }

    public void setPhoneBrandType(String phoneBrandType) {
        this.phoneBrandType = phoneBrandType;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }
}
