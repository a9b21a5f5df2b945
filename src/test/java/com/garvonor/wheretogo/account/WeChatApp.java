package com.garvonor.wheretogo.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.garvonor.wheretogo.stubserver.WeChat;
import com.garvonor.wheretogo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat app's part: installed on the device (signed with WeChat's certificate, which the SDK
 * checks), and answering a sign-in request the way it does once its user agrees: it starts the
 * app's WXEntryActivity, whose SDK call then hands over the SendAuth.Resp with the code that WeChat's
 * sign-in API (its stand-in) issued. The SDK's own checks of WeChat's intent cannot pass here, so the
 * answer goes to onResp directly, as the SDK would pass it after them.
 */
public final class WeChatApp {

    private WeChatApp() {
    }

    /** WeChat installed on the device. */
    public static void install() {
        try {
            // The SDK's own expected signature is read by reflection, so the installed package
            // passes its certificate check.
            java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            PackageInfo wx = new PackageInfo();
            // The package the SDK looks for.
            wx.packageName = "com.tencent.mm";
            wx.signatures = new Signature[]{new Signature((String) cert.get(null))};
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).installPackage(wx);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the sign-in request the app sent to WeChat and answers it for the account (its openid). */
    public static void signIn(String openId) {
        // The click started an activity in WeChat's package; anything else means the request was
        // not sent.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (request == null || !"com.tencent.mm".equals(request.getComponent().getPackageName())) {
            throw new AssertionError("expected a request to WeChat, got " + request);
        }
        // Rebuilt from the request's extras to read its state.
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = WeChat.shared().code(openId);
        // The answer carries back the request's state, as WeChat does.
        resp.state = req.state;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName())
                .putExtras(answer);
        // setup() runs onCreate first. The answer then goes to onResp directly, since the SDK's
        // intent checks cannot pass here.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().onResp(resp);
    }
}
