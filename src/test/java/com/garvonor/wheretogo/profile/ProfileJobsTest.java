/*
 * Drives the profile screens end to end under Robolectric against a stub server. Most tests log a
 * user in through loggedInMine, which starts the home activity, opens the profile screen and waits
 * until it shows the user's name, then click through the UI. Each result is checked on both sides:
 * in the server's user store (reached through me()) and in the app's views, toasts and local
 * tables. The shared server field is set only by loggedInMine, so me() works only after it has run
 * in the same test.
 */
package com.garvonor.wheretogo.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.account.Session;
import com.garvonor.wheretogo.account.WeChatApp;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.GroupUploadingBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.stubserver.User;
import com.garvonor.wheretogo.stubserver.WeChat;
import com.garvonor.wheretogo.ui.activity.BindActivity;
import com.garvonor.wheretogo.ui.activity.BindPhoneActivity;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.MeActivity;
import com.garvonor.wheretogo.ui.activity.MineActivity;
import com.garvonor.wheretogo.ui.activity.UpdatePhoneActivity;
import com.garvonor.wheretogo.utils.ContantParmer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Edit the profile and change the phone, link WeChat/QQ, and log out or cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Both the login and the lookup in me() use this number, so once a test moves the account to
     * another phone, me() no longer finds it.
     */
    private static final String PHONE = "13800000061";

    /**
     * JUnit makes a new instance for each test, so this stays null until loggedInMine runs;
     * signedOutMineOffersLogin never sets it.
     */
    private StubServer server;

    private MineActivity loggedInMine() {
        return loggedInMine(false);
    }

    /**
     * firstRun routes the start through the privacy consent screen instead of starting the home
     * activity directly. The name only appears after the profile request answers, so callers get a
     * screen that already holds the user's data.
     */
    private MineActivity loggedInMine(boolean firstRun) {
        server = Host.prepare();
        ProfileHost.device();
        Session.logIn(server, PHONE, "walker", "secret1");
        MainActivity home = firstRun ? ProfileHost.startThroughConsent() : ProfileHost.start().get();
        ProfileHost.closeFirstStepsHint(home);
        MineActivity mine = ProfileHost.mine(home);
        TextView name = mine.findViewById(R.id.tv_name);
        Host.waitFor(() -> name.getText().toString().equals("walker"));
        return mine;
    }

    /**
     * Reads the account fresh from the stub store on every call, so assertions see the server's
     * current state; it returns null once the account is cancelled.
     */
    private User me() {
        return server.store().byMobile(PHONE);
    }

    /**
     * The name field is filled by a profile request, so any text there shows that the screen has
     * loaded; typing before that could be overwritten by the late answer.
     */
    private MeActivity openMe(MineActivity mine) {
        mine.findViewById(R.id.ll_me).performClick();
        MeActivity me = Host.next(mine, MeActivity.class);
        EditText name = me.findViewById(R.id.ed_name);
        Host.waitFor(() -> name.getText().length() > 0);
        return me;
    }

    /**
     * Sets the text directly, with no key events, so a field's own text watchers still run.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void editAvatarPasswordAndName() throws Exception {
        MineActivity mine = loggedInMine();
        // Permissions and a gallery holding exactly one photo are set up first, so the picker has
        // a single item to return.
        ProfileHost.grantStorageAndLocation();
        File photo = ProfileHost.galleryWithOnePhoto();

        MeActivity me = openMe(mine);
        me.findViewById(R.id.tv_up).performClick();
        shadowOf(ProfileHost.alert()).clickOnItem(0); // 从相册选择
        Host.idle(100);
        // the one-time explanation of the storage permission, then the gallery (the picker folder)
        ProfileHost.popWith(me, "存储权限").findViewById(R.id.dia_con).performClick();
        // The avatar upload succeeds only after the explanation dialog is dismissed and the picked
        // photo is sent.
        Host.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's avatar path carries one leading character that the store's file map does
        // not use as a key, so substring(1) turns it into the key; the stored bytes must equal the
        // photo file byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store().files.get(me().avatar.substring(1)));

        // The old password, then the new one twice.
        type(me, R.id.ed_psw, "secret1");
        type(me, R.id.ed_psw2, "newpass9");
        type(me, R.id.ed_psw3, "newpass9");
        me.findViewById(R.id.btn_psw_config).performClick();
        // The screen finishes only when the server accepts the change, so the password check below
        // sees the updated account.
        Host.waitFor(me::isFinishing);
        assertTrue(me().passwordIs("newpass9"));

        // A fresh screen is opened because the first one finished after the password change.
        MeActivity again = openMe(mine);
        type(again, R.id.ed_name, "hill walker");
        again.findViewById(R.id.tv_keep).performClick();
        Host.waitFor(again::isFinishing);
        assertEquals("hill walker", me().userName);
        TextView name = mine.findViewById(R.id.tv_name);
        // The profile screen updates its own name after the edit screen closes; the wait fails the
        // test if it never does.
        Host.waitFor(() -> name.getText().toString().equals("hill walker"));
    }

    @Test
    public void profileFormsRefuseEmptyNameMismatchAndWrongOldPassword() {
        MeActivity me = openMe(loggedInMine());
        type(me, R.id.ed_name, "");
        me.findViewById(R.id.tv_keep).performClick();
        // There is no wait here: the empty-name toast is already shown, so the check is made in
        // the app before any request.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        type(me, R.id.ed_psw, "secret1");
        type(me, R.id.ed_psw2, "newpass9");
        type(me, R.id.ed_psw3, "newpass8");
        me.findViewById(R.id.btn_psw_config).performClick();
        // The mismatch between the two new passwords is also caught at once, without a server
        // round trip.
        assertEquals("输入的两次密码不一致", ShadowToast.getTextOfLatestToast());

        // Only the old password is now wrong, and the confirmation is reset to match, so the
        // refusal can only come from the server, which is why this toast needs a wait.
        type(me, R.id.ed_psw, "wrong-old");
        type(me, R.id.ed_psw3, "newpass9");
        me.findViewById(R.id.btn_psw_config).performClick();
        Host.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the refusal, and the stored password keeps its first value.
        assertFalse(me.isFinishing());
        assertTrue(me().passwordIs("secret1"));
    }

    @Test
    public void changePhoneBySmsCodes() {
        MeActivity me = openMe(loggedInMine());
        me.findViewById(R.id.tv_update_phone).performClick();
        // The intent is peeked, not taken, so Host.next can still start the screen; it is kept so
        // the result can be handed back to me later.
        Intent toBind = shadowOf(me).peekNextStartedActivityForResult().intent;
        BindPhoneActivity bind = Host.next(me, BindPhoneActivity.class);
        // The bind screen opens with the current phone already filled in.
        assertEquals(PHONE, ((TextView) bind.findViewById(R.id.ed_phone)).getText().toString());

        // a wrong code for the old phone is refused and nothing opens
        bind.findViewById(R.id.tv_code).performClick();
        Host.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Types whichever of two codes differs from the one the server sent, so it is certainly
        // wrong: if 000000 was sent it types 111111, otherwise 000000.
        type(bind, R.id.ed_code, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        bind.findViewById(R.id.tv_bind).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no next screen has been started.
        assertNull(shadowOf(bind).peekNextStartedActivity());

        type(bind, R.id.ed_code, server.lastSmsCode(PHONE));
        bind.findViewById(R.id.tv_bind).performClick();
        Host.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        // Kept like toBind, so update's result can be delivered to bind.
        Intent toUpdate = shadowOf(bind).peekNextStartedActivity();
        UpdatePhoneActivity update = Host.next(bind, UpdatePhoneActivity.class);

        String newPhone = "13900000062";
        type(update, R.id.ed_phone, newPhone);
        update.findViewById(R.id.tv_code).performClick();
        Host.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(update, R.id.ed_code, server.lastSmsCode(newPhone));
        update.findViewById(R.id.tv_bind).performClick();
        Host.waitFor(update::isFinishing);
        // The store holds one user here, so its first value is this account; me() would look up
        // the old number and find nothing.
        assertEquals(newPhone, server.store().users.values().iterator().next().mobile);

        // the results travel back: BindPhoneActivity closes, MeActivity reloads the profile
        shadowOf(bind).receiveResult(toUpdate, Activity.RESULT_OK, shadowOf(update).getResultIntent());
        // Robolectric does not pass results between activities on its own, so each result intent
        // is handed to its caller by hand, innermost screen first.
        assertTrue(bind.isFinishing());
        shadowOf(me).receiveResult(toBind, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        Host.waitFor(() -> ((TextView) me.findViewById(R.id.ed_phone)).getText().toString().equals(newPhone));
    }

    // 个人中心 → 账号绑定 → WeChat (the test does the WeChat app's part) → 已绑定; tap it again,
    // confirm → 未绑定.
    @Test
    public void linkWeChatThenUnlinkIt() {
        // register returns the open id that signIn later hands back as the user's account on that
        // service.
        String openId = WeChat.shared().register("walker的微信");
        MineActivity mine = loggedInMine(true);
        WeChatApp.install();
        mine.findViewById(R.id.ll_bangding).performClick();
        BindActivity bind = Host.next(mine, BindActivity.class);
        TextView wx = bind.findViewById(R.id.tv_wx);
        Host.waitFor(() -> wx.getText().toString().equals("未绑定"));

        bind.findViewById(R.id.ll_wx).performClick();
        // Plays the other app's side, returning this open id to the link screen.
        WeChatApp.signIn(openId);
        Host.waitFor(() -> wx.getText().toString().equals("已绑定"));
        // Linking one service leaves the other one unlinked.
        assertEquals("未绑定", ((TextView) bind.findViewById(R.id.tv_qq)).getText().toString());

        bind.findViewById(R.id.ll_wx).performClick();
        assertEquals("是否解除绑定？", ProfileHost.alertText());
        ProfileHost.confirm();
        Host.waitFor(() -> wx.getText().toString().equals("未绑定"));
        // Unlinking removes the last third-party link from the server account.
        assertTrue(me().thirdParty.isEmpty());
    }

    @Test
    public void logOutClearsSessionAndGroupTables() {
        MineActivity mine = loggedInMine();
        // One row goes into each group table, so the clearing below can be observed.
        DaoUtlis.insertMyGroup(new MyGroupBean(null, "77", "西湖团", "2026-05-01"));
        DaoUtlis.insertGroupUploading(new GroupUploadingBean(null, 30.2, 120.1, 10, 1L, "2026-05-01"));

        mine.findViewById(R.id.tv_finish).performClick();
        assertEquals("确定要退出登录嘛?", ProfileHost.alertText());
        ProfileHost.confirm();
        // Confirming finishes the screen at once, with no wait.
        assertTrue(mine.isFinishing());
        assertEquals("", ContantParmer.getSessionId());
        assertNull(DaoUtlis.queryMyGroup());
        assertTrue(DaoUtlis.queryGroupTrack().isEmpty());
        assertNotNull(me()); // logging out keeps the account
    }

    @Test
    public void cancelAccountAfterTwoConfirmations() {
        MineActivity mine = loggedInMine();
        DaoUtlis.insertMyGroup(new MyGroupBean(null, "77", "西湖团", "2026-05-01"));

        // declining the second question sends nothing
        mine.findViewById(R.id.ll_zx).performClick();
        // The first confirmation only leads to the second question.
        ProfileHost.confirm();
        assertEquals("再次确认要注销账户吗？", ProfileHost.alertText());
        ProfileHost.cancel();
        // Idling gives any request time to reach the server before the account is checked, so its
        // presence proves that nothing was sent.
        Host.idle(300);
        assertNotNull(me());

        mine.findViewById(R.id.ll_zx).performClick();
        ProfileHost.confirm();
        // This time both questions are confirmed.
        ProfileHost.confirm();
        Host.waitFor(mine::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // Cancelling, unlike logging out, removes the server account and also clears the session
        // and the group table.
        assertNull(me());
        assertEquals("", ContantParmer.getSessionId());
        assertNull(DaoUtlis.queryMyGroup());
    }

    @Test
    public void signedOutMineOffersLogin() {
        // There is no login, and the server is not kept, so me() cannot be used in this test.
        Host.prepare();
        ProfileHost.device();
        MineActivity mine = ProfileHost.mine(ProfileHost.start().get());
        TextView finish = mine.findViewById(R.id.tv_finish);
        // When no one is logged in, the log-out button carries a different label, and tapping it
        // starts Main2Activity instead of asking for confirmation.
        assertEquals("登录", finish.getText().toString());
        finish.performClick();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
