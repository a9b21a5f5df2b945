/*
 * Runs Robolectric job tests for the consent links, registration, login by password or SMS code,
 * and password reset. Each test starts from Host.prepare and a first screen from Start, then
 * presses the same widgets a user would. Screens are chained with Host.next, which builds
 * whichever activity the current one last started. Checks the screen makes before any request are
 * asserted straight after the click. Refusals and results from the server arrive through the main
 * looper, so they are awaited with Host.waitFor or Start.waitForToast. The StubServer is both
 * arranged through registerUser and read through lastSmsCode, so a test can type the exact code
 * the server issued.
 */
package com.garvonor.wheretogo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.WelcomeActivity;
import com.garvonor.wheretogo.ui.activity.ForgetPswActivity;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.RegisterActivity;
import com.garvonor.wheretogo.ui.activity.WebActivity;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.ContantParmer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Account jobs: the agreement and privacy pages, registering
 * by SMS code, logging in by password or SMS code, resetting a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Eleven digits; the registration screen refuses a shorter number, such as the seven-digit one
     * typed in the refusal test.
     */
    private static final String PHONE = "13912345678";

    /**
     * Replaces the field's whole text, so passing an empty string clears it, as the login refusal
     * test does before switching to the code path.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The welcome line the home page shows once it has the user from the server. */
    private static String waitForWelcome(MainActivity home) {
        // Polls until the name line carries the greeting, which happens only after the user reply
        // is back; only then is the logged-in block checked as visible.
        Host.waitFor(() -> text(home, R.id.tv_user_name).startsWith("欢迎回到三只眼"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_login).getVisibility());
        return text(home, R.id.tv_user_name);
    }

    /** Asks the server for a code from a screen with ed_phone/tv_code and returns the code it "sent". */
    private static String requestCode(StubServer server, android.app.Activity a, String phone) {
        type(a, R.id.ed_phone, phone);
        a.findViewById(R.id.tv_code).performClick();
        // Waiting for this toast ensures the server has stored the code before lastSmsCode reads
        // it.
        Start.waitForToast("验证码已发送");
        return server.lastSmsCode(phone);
    }

    // On a Xiaomi phone the two links of the consent screen show the server's texts.
    @Test
    public void consentLinksShowAgreementAndPrivacyFromServer() {
        Host.prepare();
        // Sets the device brand before the consent screen is created, since the test expects two
        // links under this brand.
        ShadowBuild.setBrand("Xiaomi");
        WelcomeActivity w = Start.welcome();
        TextView content = w.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // getSpans gives no ordering guarantee, so the links are sorted by start offset: the first
        // must open the service agreement and the second the privacy policy.
        Arrays.sort(links, Comparator.comparingInt(l -> ((Spanned) content.getText()).getSpanStart(l)));
        assertEquals(2, links.length);

        // Calling onClick directly stands in for a tap on the span. Each link starts a WebActivity
        // whose text is loaded from the server and awaited by its opening words.
        links[0].onClick(content);
        WebActivity agreement = Host.next(w, WebActivity.class);
        Host.waitFor(() -> text(agreement, R.id.tv_content).startsWith("用户服务协议"));

        links[1].onClick(content);
        WebActivity privacy = Host.next(w, WebActivity.class);
        Host.waitFor(() -> text(privacy, R.id.tv_content).startsWith("隐私政策"));
    }

    // Home → 注册 → code by SMS → name and password → the new user is logged in on the home page.
    @Test
    public void registerBySmsCodeThenHomeShowsTheNewUser() {
        StubServer server = Host.prepare();
        MainActivity home = Start.home();
        Start.answered(); // its 401s (which empty the stored session) are in before the login
        home.findViewById(R.id.tv_register).performClick();
        RegisterActivity reg = Host.next(home, RegisterActivity.class);

        // The code is requested, typed and the agreement box ticked before the register tap; the
        // server's acceptance then shows a dialog asking for a name and password.
        type(reg, R.id.ed_code, requestCode(server, reg, PHONE));
        reg.findViewById(R.id.iv_select).performClick();
        reg.findViewById(R.id.tv_register).performClick();
        AlertDialog names = Start.waitForDialog("设置用户名和密码");
        // The dialog's custom view is a LinearLayout whose first two children are the name field
        // and the password field, in that order.
        LinearLayout fields = (LinearLayout) shadowOf(names).getView();
        ((EditText) fields.getChildAt(0)).setText("hiker");
        ((EditText) fields.getChildAt(1)).setText("hills123");
        names.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Start.waitForDialog("注册成功").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(0); // the dialog hands the click on through its handler
        // After the confirming click the app has cached the new user, whose mobile must be the
        // number that received the code.
        assertEquals(PHONE, Constant.getmUserBean().getMobile());
        assertEquals("欢迎回到三只眼，hiker", waitForWelcome(Host.next(reg, MainActivity.class)));
        assertNull(server.lastSmsCode(PHONE)); // the code was used up
    }

    // Registering, the paths the screen checks: agreement box, phone length, empty or wrong code,
    // a phone already registered; WeChat not installed, no QQ account given.
    @Test
    public void registerRefusesBadInputAndThirdPartyWithoutTheirApps() {
        StubServer server = Host.prepare();
        MainActivity home = Start.home();
        home.findViewById(R.id.tv_register).performClick();
        RegisterActivity reg = Host.next(home, RegisterActivity.class);

        // Each tap stops at the first unmet check, so the order matters. The unticked agreement
        // comes first, then the short phone number, then the missing code, then the wrong code.
        reg.findViewById(R.id.tv_register).performClick();
        assertEquals("请阅读并同意《用户服务协议》《隐私政策》", Start.toast());
        reg.findViewById(R.id.iv_select).performClick();
        type(reg, R.id.ed_phone, "1391234");
        reg.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入正确的手机号", Start.toast());
        String code = requestCode(server, reg, PHONE);
        reg.findViewById(R.id.tv_register).performClick();
        assertEquals("请输入验证码", Start.toast());
        // Picks a code certain to differ from the issued one: if the server sent 000000, 111111 is
        // typed, otherwise 000000.
        type(reg, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        reg.findViewById(R.id.tv_register).performClick();
        Start.waitForToast("验证码错误");

        // Registers the number on the server directly, so the code request for it is refused as
        // already registered.
        server.registerUser("13800000009", "taken", "secret1");
        type(reg, R.id.ed_phone, "13800000009");
        reg.findViewById(R.id.tv_code).performClick();
        Start.waitForToast("该手机号已注册");

        // WeChat is not installed under Robolectric, so this button stops at a toast. The next
        // button's login fails once the looper runs. Neither button starts a screen.
        reg.findViewById(R.id.iv_wx).performClick();
        assertEquals("您还未安装微信客户端！", Start.toast());
        reg.findViewById(R.id.iv_qq).performClick();
        Host.idle(0);
        assertEquals("QQ登录失败", Start.toast());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    // Home → 登录 → account and password → home page shows the user.
    @Test
    public void logInWithPasswordThenHomeShowsTheUser() {
        StubServer server = Host.prepare();
        // The user exists before the home screen starts; this test logs in by user name rather
        // than by phone.
        server.registerUser(PHONE, "walker", "secret1");
        MainActivity home = Start.home();
        Start.answered(); // its 401s (which empty the stored session) are in before the login
        home.findViewById(R.id.tv_login).performClick();
        Main2Activity login = Host.next(home, Main2Activity.class);

        type(login, R.id.ed_number, "walker");
        type(login, R.id.ed_psd, "secret1");
        login.findViewById(R.id.iv_select).performClick();
        login.findViewById(R.id.tv_login).performClick();
        // A non-empty session id means the login reply has been stored; only then is the started
        // home screen read.
        Host.waitFor(() -> !ContantParmer.getSessionId().isEmpty());
        MainActivity after = Host.next(login, MainActivity.class);
        // The login screen starts home with the TYPE extra set to 3; the default of 0 would show
        // if the extra were missing.
        assertEquals(3, after.getIntent().getIntExtra(ContantParmer.TYPE, 0));
        assertEquals("欢迎回到三只眼，walker", waitForWelcome(after));
    }

    // The same by SMS code.
    @Test
    public void logInWithSmsCodeThenHomeShowsTheUser() {
        StubServer server = Host.prepare();
        server.registerUser(PHONE, "walker", "secret1");
        MainActivity home = Start.home();
        Start.answered(); // its 401s (which empty the stored session) are in before the login
        home.findViewById(R.id.tv_login).performClick();
        Main2Activity login = Host.next(home, Main2Activity.class);

        // Only the code field is filled and account and password stay empty, so the screen takes
        // the SMS-code path.
        type(login, R.id.ed_code, requestCode(server, login, PHONE));
        login.findViewById(R.id.iv_select).performClick();
        login.findViewById(R.id.tv_login).performClick();
        Host.waitFor(() -> !ContantParmer.getSessionId().isEmpty());
        assertEquals(PHONE, Constant.getmUserBean().getMobile());
        assertEquals("欢迎回到三只眼，walker", waitForWelcome(Host.next(login, MainActivity.class)));
    }

    // What the login screen and the server refuse.
    @Test
    public void logInRefusesEmptyFieldsWrongPasswordAndWrongCode() {
        StubServer server = Host.prepare();
        server.registerUser(PHONE, "walker", "secret1");
        MainActivity home = Start.home();
        home.findViewById(R.id.tv_login).performClick();
        Main2Activity login = Host.next(home, Main2Activity.class);

        // The taps walk the login screen's checks in order. First comes the agreement box, then
        // whether any login method is filled in, then the password for an account. Last comes the
        // server's verdict on a wrong password.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请阅读并同意《用户服务协议》《隐私政策》", Start.toast());
        login.findViewById(R.id.iv_select).performClick();
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请选择一种登录方式", Start.toast());
        type(login, R.id.ed_number, "walker");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入密码", Start.toast());
        type(login, R.id.ed_psd, "secret2");
        login.findViewById(R.id.tv_login).performClick();
        Start.waitForToast("账号或密码错误");

        // Clearing both fields moves the screen to the code path, so the taps that follow exercise
        // the code checks.
        type(login, R.id.ed_number, "");
        type(login, R.id.ed_psd, "");
        String code = requestCode(server, login, PHONE);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", Start.toast());
        type(login, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        Start.waitForToast("验证码错误");

        // After every refusal no session has been stored and no screen has been started.
        assertTrue(ContantParmer.getSessionId().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // 登录 → 忘记密码 → code, new password → the new password logs in, the old one no longer does.
    @Test
    public void resetForgottenPasswordThenLogInWithTheNewOne() {
        StubServer server = Host.prepare();
        server.registerUser(PHONE, "walker", "secret1");
        MainActivity home = Start.home();
        Start.answered(); // its 401s (which empty the stored session) are in before the login
        home.findViewById(R.id.tv_login).performClick();
        Main2Activity login = Host.next(home, Main2Activity.class);
        // The reset screen is opened from the login screen, which stays underneath and is reused
        // once the reset finishes.
        login.findViewById(R.id.tv_forgetPsw).performClick();
        ForgetPswActivity forget = Host.next(login, ForgetPswActivity.class);

        type(forget, R.id.ed_code, requestCode(server, forget, PHONE));
        type(forget, R.id.ed_pasd, "newpass1");
        type(forget, R.id.ed_pasd2, "newpass1");
        forget.findViewById(R.id.tv_config).performClick();
        // The reset screen finishes itself only on success, so waiting for isFinishing covers the
        // round trip to the server.
        Host.waitFor(forget::isFinishing);
        assertEquals("密码已重置，请用新密码登录", Start.toast());

        login.findViewById(R.id.iv_select).performClick();
        // The phone number serves as the account here, where the password test used the user name.
        type(login, R.id.ed_number, PHONE);
        type(login, R.id.ed_psd, "secret1");
        // The old password is tried first and must be refused, proving the server no longer
        // accepts it.
        login.findViewById(R.id.tv_login).performClick();
        Start.waitForToast("账号或密码错误");
        type(login, R.id.ed_psd, "newpass1");
        login.findViewById(R.id.tv_login).performClick();
        Host.waitFor(() -> !ContantParmer.getSessionId().isEmpty());
        assertEquals("欢迎回到三只眼，walker", waitForWelcome(Host.next(login, MainActivity.class)));
    }

    // What the reset screen and the server refuse.
    @Test
    public void resetRefusesShortOrUnequalPasswordsWrongCodeAndUnknownPhone() {
        StubServer server = Host.prepare();
        server.registerUser(PHONE, "walker", "secret1");
        MainActivity home = Start.home();
        home.findViewById(R.id.tv_login).performClick();
        Main2Activity login = Host.next(home, Main2Activity.class);
        login.findViewById(R.id.tv_forgetPsw).performClick();
        ForgetPswActivity forget = Host.next(login, ForgetPswActivity.class);

        // The server refuses an unregistered number when a code is requested, the reverse of the
        // registration check.
        type(forget, R.id.ed_phone, "13800000009");
        forget.findViewById(R.id.tv_code).performClick();
        Start.waitForToast("该手机号未注册");
        String code = requestCode(server, forget, PHONE);
        forget.findViewById(R.id.tv_config).performClick();
        assertEquals("请输入验证码", Start.toast());
        type(forget, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        // Five characters fall below the 6-12 range the screen enforces. The second field is still
        // empty here, so length is checked before equality.
        type(forget, R.id.ed_pasd, "short");
        forget.findViewById(R.id.tv_config).performClick();
        assertEquals("密码长度6-12位", Start.toast());
        type(forget, R.id.ed_pasd, "newpass1");
        type(forget, R.id.ed_pasd2, "newpass2");
        forget.findViewById(R.id.tv_config).performClick();
        assertEquals("两次输入密码不一致", Start.toast());
        type(forget, R.id.ed_pasd2, "newpass1");
        forget.findViewById(R.id.tv_config).performClick();
        Start.waitForToast("验证码错误");
        // A wrong code leaves the screen open, unlike the success path that finishes it.
        assertFalse(forget.isFinishing());
    }
}
