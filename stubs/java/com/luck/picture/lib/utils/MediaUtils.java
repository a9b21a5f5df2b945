// Stand-in for PictureSelector v3's com.luck.picture.lib.utils.MediaUtils (the app uses a modified fork of
// PictureSelector that no registry serves): mime types by file extension, for the stand-in picker.
package com.luck.picture.lib.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public class MediaUtils {

    /**
     * The mime type of a path or url by its extension, or null when the extension is missing or unknown.
     */
    public static String getMimeTypeFromMediaUrl(String path) {
        String ext = getFileExtension(path);
        switch (ext) {
            case "": return null;
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            case "heic": return "image/heic";
            case "heif": return "image/heif";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            case "webm": return "video/webm";
            case "avi": return "video/avi";
            case "mov": return "video/quicktime";
            case "mp3": return "audio/mpeg";
            case "amr": return "audio/amr";
            case "m4a": return "audio/mp4";
            case "wav": return "audio/x-wav";
            default:
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return TextUtils.isEmpty(mime) ? null : mime;
        }
    }

    /**
     * The mime type of a network url; image/jpeg when its extension tells nothing.
     */
    public static String getMimeTypeFromMediaHttpUrl(String url) {
        String mime = getMimeTypeFromMediaUrl(url);
        return mime == null ? "image/jpeg" : mime;
    }

    /**
     * the extension in lower case, without the dot and any url query; "" when there is none
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isHasAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio");
    }
}
