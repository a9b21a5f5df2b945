/*
 * Sends a bitmap to WeChat as an image message through the shared App.api. The two-argument
 * WeChatShare adds a scaled thumbnail from thumbData and posts the request. The Activity overload
 * only adds a toast on that activity when the API object or the WeChat app is missing, and then
 * hands off to it.
 */
package com.garvonor.wheretogo.third;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.garvonor.wheretogo.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;

/**
 * 描述: 微信图片分享
 * type 0 sends the picture to a WeChat chat, type 1 to the WeChat timeline (朋友圈).
 */
public class ShareUtil {

    /**
     * 缩略图边长 (WeChat refuses thumbnails over 32 KB)
     */
    private static final int THUMB_SIZE = 150;

    public static void WeChatShare(Bitmap bitmap, int type) {
        // A null bitmap or API object returns here with no message to the user.
        if (bitmap == null || App.api == null) {
            return;
        }
        if (!App.api.isWXAppInstalled()) {
            Toast.makeText(App.mContext, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = thumbData(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Requests sent in different milliseconds get different ids.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Any type other than 1, such as 0 or 2, goes to a chat session.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        App.api.sendReq(req);
    }

    public static void WeChatShare(Activity activity, Bitmap bitmap, int type) {
        if (App.api == null || !App.api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        WeChatShare(bitmap, type);
    }

    /**
     * A scaled-down PNG of the shared picture, used as the message thumbnail.
     */
    private static byte[] thumbData(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // For a 600x400 bitmap the scale is min(1, 150/600) = 0.25, giving 150x100. A 100x80
        // bitmap gives min(1, 1.5) = 1 and keeps its size. Math.max(1, ...) stops a very thin
        // image from scaling to a width or height of 0.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(w, h));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        // When the size is unchanged, createScaledBitmap can return the source itself. Only a new
        // copy is recycled, so the caller's bitmap, which the image object also holds, stays
        // usable.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return baos.toByteArray();
    }
}
