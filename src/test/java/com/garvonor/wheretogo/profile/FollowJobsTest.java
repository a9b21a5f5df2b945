/*
 * Robolectric tests that drive the app's follow feature end to end against a StubServer: find a
 * user, follow, list whom one follows and who follows back, unfollow, and the refusals. Most tests
 * call loggedInHome first, which fills the shared fields server, photographerSession and
 * homeScreen that the test bodies then read. Follows are made either through the search dialog of
 * Attention2Activity or directly with ProfileHost.focus and a chosen session. Since answers arrive
 * asynchronously, checks poll with Host.waitFor on toasts, dialog texts, adapter item counts and
 * the dashboard's count text.
 */
package com.garvonor.wheretogo.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.account.Session;
import com.garvonor.wheretogo.pictures.PicHost;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.activity.AttentionActivity;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.MineActivity;
import com.garvonor.wheretogo.uinew.home.Attention2Activity;
import com.garvonor.wheretogo.uinew.home.GoodWork2Activity;
import com.garvonor.wheretogo.uinew.home.MineListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Find a user by phone or name and follow them; the lists of whom I follow and who follows me.
 * With no follows the home "followed" tile refuses, so the first search starts from the shared-pictures
 * screen's follow tab (GoodWork2Activity → Attention2Activity).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest {

    /**
     * Stub backend of the current test, used to register users and to look up their ids by mobile
     * or by session.
     */
    private StubServer server;
    /**
     * Session of the registered photographer 光影, so a test can upload pictures or follow someone
     * as that user.
     */
    private String photographerSession;
    /**
     * Kept so a test can pause and resume home and then wait for the dashboard to show new counts.
     */
    private ActivityController<MainActivity> homeScreen;

    /**
     * The walker logged in on home, with one open, located picture of their own on the platform (the
     * shared-pictures map frames the pictures it gets); the photographer 光影 registered.
     */
    private MainActivity loggedInHome() throws Exception {
        server = Host.prepare();
        ProfileHost.device();
        photographerSession = server.registerUser("13800000122", "光影", "secret2");
        // The walker's session is read from ContantParmer on the next line, so the upload must
        // come after this login.
        Session.logIn(server, "13800000121", "walker", "secret1");
        PicHost.upload(server, ContantParmer.getSessionId(), PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1),
                "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        // Home starts only after the login and upload, so its first server answers already include
        // them.
        homeScreen = ProfileHost.start();
        // the dashboard has the server's counts (the followed tile reads them)
        followCount(homeScreen.get(), "0");
        return homeScreen.get();
    }

    /** Waits until the home dashboard shows the given count of followed photographers. */
    private static void followCount(MainActivity home, String count) {
        TextView tv = home.findViewById(R.id.tv_myPhotographerFocus);
        // The TextView is looked up once and its text is polled until it equals the expected
        // count, e.g. "0" at start and "1" after one follow.
        Host.waitFor(() -> count.equals(tv.getText().toString()));
    }

    /** Home → shared pictures (平台图片) → its follow tab, whose list (nobody followed yet) has arrived empty. */
    private static Attention2Activity attentionFromSharedPictures(MainActivity home) {
        home.findViewById(R.id.lin_pt_pic).performClick();
        GoodWork2Activity shared = Host.next(home, GoodWork2Activity.class);
        shared.findViewById(R.id.tab_attention).performClick();
        Attention2Activity page = Host.next(shared, Attention2Activity.class);
        // The empty-list toast shows that the follow list's request has finished, so later
        // searches or counts don't race it.
        Host.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        return page;
    }

    private static RecyclerView list(android.app.Activity a) {
        return a.findViewById(R.id.recycle);
    }

    private static View row(RecyclerView list, int position) {
        // The short idle lets the RecyclerView bind its rows; findViewHolderForAdapterPosition
        // gives null for a position that isn't laid out.
        Host.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String attentionText() {
        View v = ProfileHost.dialog().findViewById(R.id.tv_attention);
        // Null when the newest dialog has no follow button, for example while the search dialog is
        // still the newest, so callers can poll until the result appears.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static void search(Attention2Activity page, String text) {
        // Each call opens a new search dialog, and the following lines fill that newest dialog;
        // the result comes later in yet another dialog.
        page.findViewById(R.id.lin_search).performClick();
        Dialog d = ProfileHost.dialog();
        ((EditText) d.findViewById(R.id.ed_search)).setText(text);
        d.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void findByPhoneFollowThenSeeBothListsAndUnfollow() throws Exception {
        MainActivity home = loggedInHome();
        Attention2Activity page = attentionFromSharedPictures(home);

        search(page, "13800000122");
        Host.waitFor(() -> ProfileHost.dialog().findViewById(R.id.tv_attention) != null);
        Dialog found = ProfileHost.dialog();
        // The result dialog shows name and mobile joined with no space.
        assertEquals("光影13800000122", ((TextView) found.findViewById(R.id.dia_mes1)).getText().toString());
        found.findViewById(R.id.tv_attention).performClick();
        RecyclerView followed = list(page);
        // Tapping follow in the result dialog adds the user to the page's own list, which grows
        // from empty to one row.
        Host.waitFor(() -> followed.getAdapter().getItemCount() == 1);
        row(followed, 0).findViewById(R.id.layout).performClick();
        // Only the started intent is checked; MineListActivity is not run.
        assertEquals(MineListActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // searching again shows the follow as made
        search(page, "光影");
        Host.waitFor(() -> "已关注".equals(attentionText()));

        // back on home the dashboard counts the follow, and the followed tile opens the same list
        homeScreen.pause().resume();
        followCount(home, "1");
        home.findViewById(R.id.lin_myPhotographerFocus).performClick();
        Attention2Activity tile = Host.next(home, Attention2Activity.class);
        Host.waitFor(() -> list(tile).getAdapter().getItemCount() == 1);

        // the photographer follows back (their own request); on Mine: "following" and "followers"
        String myId = String.valueOf(server.store().byMobile("13800000121").id);
        assertTrue(ProfileHost.focus(photographerSession, myId, 1).body().isSuccess());
        MineActivity mine = ProfileHost.mine(home);
        // lin_attention2 opens the followers list, which holds the photographer after the
        // follow-back above.
        mine.findViewById(R.id.lin_attention2).performClick();
        AttentionActivity fans = Host.next(mine, AttentionActivity.class);
        Host.waitFor(() -> list(fans).getAdapter().getItemCount() == 1);
        assertEquals("取消关注", ((TextView) row(list(fans), 0).findViewById(R.id.tv_state)).getText().toString());

        // lin_attention1 opens the list of whom the walker follows, holding only 光影.
        mine.findViewById(R.id.lin_attention1).performClick();
        AttentionActivity following = Host.next(mine, AttentionActivity.class);
        RecyclerView rows = list(following);
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("光影", ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
        // Unfollowing needs the confirmation alert; once confirmed, the list drops to zero rows
        // and the empty-list toast appears.
        row(rows, 0).findViewById(R.id.tv_state).performClick();
        assertEquals("取消关注该摄影师？", ProfileHost.alertText());
        ProfileHost.confirm();
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    /** "Name and count" of a row of the followed list. */
    private static String nameAndCount(RecyclerView rows, int position) {
        // Uses PicHost.row rather than this class's row helper to reach the bound row.
        View r = PicHost.row(rows, position);
        return ((TextView) r.findViewById(R.id.tv_name)).getText() + " " + ((TextView) r.findViewById(R.id.tv_count)).getText();
    }

    @Test
    public void followedPhotographersShowTheirOpenPictureCounts() throws Exception {
        MainActivity home = loggedInHome();
        String far = server.registerUser("13800000124", "远方", "secret4");
        java.io.File dir = PicHost.pickerDir();
        // 光影 gets three pictures, two open and one not, and 远方 gets one open picture, so the
        // expected counts 2 and 1 include only open pictures.
        for (String open : new String[]{"1", "1", "0"}) {
            PicHost.upload(server, photographerSession, PicHost.jpeg(dir, "p.jpg", 0, 0, 1), "type=0&isOpen=" + open);
        }
        PicHost.upload(server, far, PicHost.jpeg(dir, "q.jpg", 0, 0, 1), "type=0&isOpen=1");
        // The walker follows 远方 first and 光影 second, yet 光影 comes out first, so the order checked
        // below follows the counts and not the order of following.
        for (String who : new String[]{far, photographerSession}) {
            ProfileHost.focus(ContantParmer.getSessionId(), String.valueOf(server.store().userOfSession(who).id), 1);
        }
        homeScreen.pause().resume();
        followCount(home, "2");
        home.findViewById(R.id.lin_myPhotographerFocus).performClick();
        Attention2Activity page = Host.next(home, Attention2Activity.class);
        RecyclerView rows = list(page);
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // most pictures first; the count sort's first tap puts the fewest first
        assertEquals("光影 2", nameAndCount(rows, 0));
        // The first tap on the count sort reverses the order, bringing 远方 with 1 to the top.
        page.findViewById(R.id.lin_count).performClick();
        assertEquals("远方 1", nameAndCount(rows, 0));
    }

    @Test
    public void followedTileAndSearchRefuse() throws Exception {
        MainActivity home = loggedInHome();
        // following nobody, the home tile refuses to switch
        home.findViewById(R.id.lin_myPhotographerFocus).performClick();
        assertEquals("尚无关注者，不可切换…", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        Attention2Activity page = attentionFromSharedPictures(home);
        // An empty search is refused locally with a toast, and no request is sent.
        search(page, "");
        assertEquals("请输入用户名或手机号...", ShadowToast.getTextOfLatestToast());
        // The refused search leaves its dialog open; it is closed before the next search opens
        // another.
        ProfileHost.dialog().dismiss();
        // A mobile that no user has registered gets the not-found toast once the server answers.
        search(page, "13999999999");
        Host.waitFor(() -> "未找到该用户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followingNeedsALoginAndNobodyFollowsThemselves() throws Exception {
        // No login here: the server and device are prepared, but no session exists when home
        // starts.
        server = Host.prepare();
        ProfileHost.device();
        MainActivity home = ProfileHost.start().get();
        home.findViewById(R.id.lin_myPhotographerFocus).performClick();
        // The tile asks to log in first, and the assertion on the next line shows nothing has
        // started before the user answers.
        assertEquals("您还未登录,是否登录?", ProfileHost.alertText());
        assertNull(shadowOf(home).getNextStartedActivity());
        ProfileHost.confirm();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        String session = server.registerUser("13800000123", "self", "secret3");
        String myId = String.valueOf(server.store().userOfSession(session).id);
        // The user's own session and own id make the server refuse, with success false and a
        // message.
        BaseModel<?> self = ProfileHost.focus(session, myId, 1).body();
        assertFalse(self.isSuccess());
        assertEquals("不能关注自己", self.getMessage());
        // without a session the server answers 401, whatever is asked
        assertEquals(401, ProfileHost.focus(null, myId, 1).code());
    }
}
