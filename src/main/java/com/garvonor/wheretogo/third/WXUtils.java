/*
 * Sends requests to the WeChat client through the shared App.api handle: a payment built from
 * order fields, an authorization request for login, and a web-page share with a thumbnail. Each
 * public entry first checks that the WeChat app is installed. If it is not, the entry shows a
 * toast and returns without sending anything. None of these methods returns a result, because
 * sendReq only hands the request over to the client.
 */
package com.garvonor.wheretogo.third;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.garvonor.wheretogo.App;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.ByteArrayOutputStream;

/**
 * Function: 分享
 */
public class WXUtils {

    private static WXUtils mWXUtils;

    /**
     * Creates the single instance lazily on the first call; later calls return the same object.
     */
    public static WXUtils getInstance() {
        if (mWXUtils == null) {
            mWXUtils = new WXUtils();
        }
        return mWXUtils;
    }

    /**
     * 微信支付
     */
    public void pay(Activity activity, ThrPay mThrPay) {
        // The toast here uses the application context, while the login and share entries pass the
        // activity itself.
        if (!App.api.isWXAppInstalled()) {
            Toast.makeText(activity.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq request = new PayReq();
        request.appId = ThrParment.mAppId;
        request.partnerId = mThrPay.getPartnerId();
        request.prepayId = mThrPay.getPrepayid();
        request.nonceStr = mThrPay.getNonceStr();
        request.timeStamp = mThrPay.getTimeStamp();
        // packageValue is a fixed literal, and the other fields are copied unchanged from mThrPay
        // and ThrParment; nothing is computed or signed here.
        request.packageValue = "Sign=WXPay";
        request.sign = mThrPay.getSign();

        App.api.sendReq(request);
    }

    //微信登录
    public void loginWeixin(Activity activity) {
        if (!App.api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "正在登录微信", Toast.LENGTH_LONG).show();
        SendAuth.Req req = new SendAuth.Req();
        // scope and state are fixed literals, so every login request sent from here is the same.
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        App.api.sendReq(req);

    }

    //微信分享
    public void shareWx(Activity activity, Share mShare) {
        //判断是否已安装微信客户端
        if (!App.api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "正在登录微信", Toast.LENGTH_LONG).show();

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = mShare.getUrl();// 设置要分享的地址
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = mShare.getTitle(); // 设置标题
        msg.description = mShare.getContant(); // 设置描述
        // getPic() is used as a drawable resource id. If decodeResource cannot decode it, it
        // returns null, bmpTobyte then returns null, and no thumbnail data is attached.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), mShare.getPic());
        msg.thumbData = bmpTobyte(thumb); // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Type 1 selects the timeline scene and type 2 the session scene; any other value leaves
        // scene at whatever the request object starts with.
        if (mShare.getType() == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (mShare.getType() == 2) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        App.api.sendReq(req);
    }

    private String buildTransaction(String type) {
        // Appends the current time in milliseconds to the type, so "webpage" at 12345 ms gives
        // "webpage12345"; a null type yields just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 将Bitmap转换成字节数组
     */
    public byte[] bmpTobyte(Bitmap bmp) {
        if (bmp == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect, and a large bitmap gives
            // a large array.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }
    }
}
