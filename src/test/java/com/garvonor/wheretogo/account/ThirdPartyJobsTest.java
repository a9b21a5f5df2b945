package com.garvonor.wheretogo.account;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.stubserver.WeChat;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.RegisterActivity;
import com.garvonor.wheretogo.utils.AESUtils;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat and QQ sign-in: register with QQ, log in with WeChat or QQ.
 * The test does the WeChat app's part (WeChatApp) and the QQ app's (Tencent.signInNext).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyJobsTest {

    /**
     * Waits for the greeting instead of checking it once, since the name can arrive after the page
     * starts. Returns the whole line so each test can check the user's name in it.
     */
    private static String welcome(MainActivity home) {
        TextView name = home.findViewById(R.id.tv_user_name);
        Host.waitFor(() -> name.getText().toString().startsWith("欢迎回到三只眼"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_login).getVisibility());
        return name.getText().toString();
    }

    // Home → 注册 → QQ; the QQ account becomes a new user, logged in on the home page.
    @Test
    public void registerWithQqThenHomeShowsTheNewUser() {
        Host.prepare();
        MainActivity home = Start.home();
        Start.answered();
        home.findViewById(R.id.tv_register).performClick();
        RegisterActivity reg = Host.next(home, RegisterActivity.class);
        reg.findViewById(R.id.iv_select).performClick();
        // Set before the tap, so the QQ sign-in that the tap starts is answered with this account.
        Tencent.signInNext("qq-open-1", "山行者", "qq-union-1");
        reg.findViewById(R.id.iv_qq).performClick();

        Start.waitForDialog("登录成功").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertEquals(1, Constant.getmUserBean().getQqOpenId());
        assertEquals("欢迎回到三只眼，山行者", welcome(Host.next(reg, MainActivity.class)));
    }

    // Home → 登录 → WeChat; the first WeChat sign-in makes the account (with the dialog that
    // asks for details), then home shows the user.
    @Test
    public void logInWithWeChatThenHomeShowsTheUser() {
        // The account exists on the WeChat side before the app starts. Its open id is what the
        // WeChat app hands back after the tap.
        String openId = WeChat.shared().register("微信旅人");
        Host.prepare();
        WeChatApp.install();
        MainActivity home = Start.home();
        Start.answered();
        home.findViewById(R.id.tv_login).performClick();
        Main2Activity login = Host.next(home, Main2Activity.class);
        login.findViewById(R.id.iv_select).performClick();
        login.findViewById(R.id.iv_wx).performClick();
        // Comes after the tap on the WeChat icon, because the app must already be waiting for the
        // WeChat reply.
        WeChatApp.signIn(openId);

        Start.waitForDialog("登录成功").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertEquals("欢迎回到三只眼，微信旅人", welcome(Host.next(login, MainActivity.class)));
    }

    // A user who registered with QQ logs in with QQ and goes straight to the home page.
    @Test
    public void logInWithQqThenHomeShowsTheUser() throws Exception {
        Host.prepare();
        // The user is registered through the app's own request before the app starts. The later QQ
        // login then finds an account with the same union id, and no dialog appears.
        Map<String, Object> map = new HashMap<>(); // registered earlier, as RegisterActivity does
        map.put("unionid", AESUtils.encrypt("qq-union-2"));
        map.put("openType", 1);
        map.put("userName", AESUtils.encrypt("山行者"));
        HttpUtil.getIntence().create().appThreeRegister(map).execute();
        MainActivity home = Start.home();
        Start.answered();
        home.findViewById(R.id.tv_login).performClick();
        Main2Activity login = Host.next(home, Main2Activity.class);
        login.findViewById(R.id.iv_select).performClick();
        Tencent.signInNext("qq-open-2", "山行者", "qq-union-2");
        login.findViewById(R.id.iv_qq).performClick();

        // There is no dialog on this path. A non-empty session id shows the login has completed,
        // and only then is the toast read.
        Host.waitFor(() -> !ContantParmer.getSessionId().isEmpty());
        assertEquals("登录成功", Start.toast());
        assertEquals("欢迎回到三只眼，山行者", welcome(Host.next(login, MainActivity.class)));
    }
}
