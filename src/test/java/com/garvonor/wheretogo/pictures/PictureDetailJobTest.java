/*
 * Robolectric tests that drive the picture detail screen end to end against a stub server. Each
 * test first builds server-side state directly: authors are registered and their pictures uploaded
 * through PicHost.upload, as another user's app would. It then grants permissions, logs the viewer
 * in with PicSession.login and reaches HomeBigPicIdActivity through PicHost.openPicture, which
 * goes home, into the platform pictures and then taps the picture's row. Every request the screen
 * makes is asynchronous, so each tap is followed by Host.waitFor on a label, dialog or toast
 * before the test asserts. The final checks read the server's stored likes, comments, reports,
 * blocks and orders through PictureRoutes.data(server).
 */
package com.garvonor.wheretogo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.stubserver.PictureRoutes;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.activity.CommentListActivity;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A picture in detail (HomeBigPicIdActivity, from home's platform pictures). */
@RunWith(RobolectricTestRunner.class)
public class PictureDetailJobTest {

    /**
     * Reads the current text of a TextView on the screen; if the id is not in the activity's
     * layout, findViewById gives null and getText throws a NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Another user's open picture: its neighbours shown; like, collect and follow, each stored and shown; a second like takes it back. */
    @Test
    public void likeCollectFollowAndNearby() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000020", "作者20", "secret123");
        PicHost.grantAll();
        java.io.File dir = PicHost.pickerDir();
        // Both EXIF coordinates are 0, so the JPEG carries no GPS tag and the stored position
        // comes only from the query fields; 1 is the file's last-modified time.
        long id = PicHost.upload(server, author, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        // This one lies 0.003 degrees off in both latitude and longitude, close enough to count as
        // the neighbour that the strip is expected to hold.
        long near = PicHost.upload(server, author, PicHost.jpeg(dir, "b.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.103&longitude=120.103");
        // This one lies a full degree off in each direction, and the strip is expected to leave it
        // out, which is why its count must settle at exactly 1.
        PicHost.upload(server, author, PicHost.jpeg(dir, "c.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=31.1&longitude=121.1");
        PicSession.login(server, "13800000020", "观众20");
        HomeBigPicIdActivity pic = PicHost.openPicture(id);
        // The author's name appears only once the detail reply has been applied, so the like count
        // read next is the server's value and not the layout's placeholder.
        Host.waitFor(() -> text(pic, R.id.tv_userName).startsWith("作者20"));
        assertEquals("0", text(pic, R.id.tv_like_count));
        RecyclerView strip = pic.findViewById(R.id.recycle_pic);
        Host.waitFor(() -> strip.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, pic.findViewById(R.id.lin_nearby_pic).getVisibility());
        assertEquals(String.valueOf(near), ((NearbyImageBean) ((BaseRecyclerAdapter<?, ?>) strip.getAdapter()).getData().get(0)).getPicId());
        assertEquals("附近:1000m", text(pic, R.id.tv_distance));

        // Each toggle goes to the server first, so the test waits for the label to flip before it
        // checks the count and the stored likes.
        pic.findViewById(R.id.tv_like).performClick();
        Host.waitFor(() -> text(pic, R.id.tv_like).equals("已点赞"));
        assertEquals("1", text(pic, R.id.tv_like_count));
        assertTrue(PictureRoutes.data(server).likes.get(id).size() == 1);

        pic.findViewById(R.id.tv_collect).performClick();
        Host.waitFor(() -> text(pic, R.id.tv_collect).equals("已收藏"));
        assertEquals(1, PictureRoutes.data(server).collects.get(id).size());

        // The follow button acts on the state its own request reads (not followed yet).
        Host.waitFor(() -> text(pic, R.id.tv_attention).equals("+关注"));
        pic.findViewById(R.id.tv_attention).performClick();
        Host.waitFor(() -> text(pic, R.id.tv_attention).equals("已关注"));

        // A second tap on the same button takes the like back: the label returns to 点赞 and the
        // picture's like collection on the server is left empty.
        pic.findViewById(R.id.tv_like).performClick();
        Host.waitFor(() -> text(pic, R.id.tv_like).equals("点赞"));
        assertTrue(PictureRoutes.data(server).likes.get(id).isEmpty());
    }

    /** A collect answered with an HTTP error (the session ended on the server) leaves the picture open and uncollected. */
    @Test
    public void collectRefusedWithAnHttpError() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000220", "作者220", "secret123");
        PicHost.grantAll();
        long id = PicHost.upload(server, author, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        String me = PicSession.login(server, "13800000220", "观众220");
        HomeBigPicIdActivity pic = PicHost.openPicture(id);
        Host.waitFor(() -> text(pic, R.id.tv_userName).startsWith("作者220"));
        com.garvonor.wheretogo.account.Start.answered(); // the picture has finished loading (its follow state too)
        // Dropping the viewer's session from the store makes the server refuse the next request
        // from this app, while the screen still holds the session id.
        server.store().sessions.remove(me);
        pic.findViewById(R.id.tv_collect).performClick();
        // The loading dialog closing marks the end of the refused request; only after that are the
        // finishing state and the label meaningful.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pic.isFinishing());
        assertEquals("收藏", text(pic, R.id.tv_collect));
    }

    /** The video: swiping on to a video and tapping it at once plays that video, not the page shown before. */
    @Test
    public void playVideoRightAfterSwiping() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000120", "作者120", "secret123");
        PicHost.grantAll();
        java.io.File dir = PicHost.pickerDir();
        java.io.File clip = new java.io.File(dir, "clip.mp4");
        // 4096 zero bytes are enough for the upload; type=1 in the query is what marks the file as
        // a video.
        java.nio.file.Files.write(clip.toPath(), new byte[4096]);
        long video = PicHost.upload(server, author, clip, "type=1&isOpen=1&latitude=30.1&longitude=120.1");
        long photo = PicHost.upload(server, author, PicHost.jpeg(dir, "a.jpg", 0, 0, 1), "type=0&isOpen=1&latitude=30.2&longitude=120.2");
        PicSession.login(server, "13800000120", "观众120");
        HomeBigPicIdActivity pic = PicHost.openPicture(photo);
        Host.waitFor(() -> text(pic, R.id.tv_userName).startsWith("作者120"));
        androidx.viewpager.widget.ViewPager pager = pic.findViewById(R.id.preview_pager);
        // 1 minus the current index switches between pages 0 and 1, which holds only because the
        // pager has exactly these two uploads.
        pager.setCurrentItem(1 - pager.getCurrentItem());
        View page = null;
        // The video page is found as the one whose play icon is visible; if none is, page stays
        // null and the tap below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.iv_play).getVisibility() == View.VISIBLE) {
                page = pager.getChildAt(i);
            }
        }
        // Tapped before the video's details have come back.
        page.findViewById(R.id.preview_image).performClick();
        // The tap must start the player at once; if nothing was started, getNextStartedActivity
        // gives null and the next line throws.
        android.content.Intent play = shadowOf(pic).getNextStartedActivity();
        assertEquals(com.garvonor.wheretogo.ui.activity.VideoActivity.class.getName(), play.getComponent().getClassName());
        // The expected extra is the CDN prefix joined to the stored path of the video, so a stale
        // page would hand over the photo's path and fail this check.
        assertEquals("http://cdn.picshare.example/imageUploadPath" + PictureRoutes.data(server).pics.get(video).picPath,
                play.getStringExtra(com.garvonor.wheretogo.utils.ContantParmer.DATA));
    }

    /** Comments — add (not empty), reply, like, report, block a commenter, withdraw my comment. */
    @Test
    public void pictureComments() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000021", "作者21", "secret123");
        String spammer = server.registerUser("13900000121", "路人21", "secret123");
        PicHost.grantAll();
        long id = PicHost.upload(server, author, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1),
                "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        // The spammer's comment goes straight to the server, so the viewer finds one existing
        // comment before adding any.
        assertTrue(PicHost.post(server, spammer, "picComment/addPicComment", "{\"picId\":" + id + ",\"leavingContent\":\"广告\",\"type\":1}"));
        PicSession.login(server, "13800000021", "观众21");
        HomeBigPicIdActivity pic = PicHost.openPicture(id);
        Host.waitFor(() -> text(pic, R.id.tv_comment_count).equals("1"));
        pic.findViewById(R.id.lin_comment).performClick();
        CommentListActivity list = Host.next(pic, CommentListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycle);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 1);

        list.findViewById(R.id.rl_comment).performClick();
        // An empty answer is refused with a toast, and the same dialog is answered again with real
        // text on the next line.
        PicHost.answerDialog(R.id.ed_content, "", R.id.tv_config);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        PicHost.answerDialog(R.id.ed_content, "好美", R.id.tv_config);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);         // newest first: mine at 0

        // Row 0 is the viewer's own comment and row 1 the spammer's, as the list puts the newest
        // first.
        PicHost.row(rv, 0).findViewById(R.id.tv_like).performClick();
        Host.waitFor(() -> comments(server, "好美").likes.size() == 1);
        PicHost.row(rv, 1).findViewById(R.id.tv_comment).performClick();
        PicHost.answerDialog(R.id.ed_content, "别发广告", R.id.tv_config);
        Host.waitFor(() -> server.store() != null && has(server, "别发广告"));
        // The reply is stored as a child of the spammer's comment: its parentId equals that
        // comment's id.
        assertEquals(comments(server, "广告").id, (long) comments(server, "别发广告").parentId);

        PicHost.row(rv, 1).findViewById(R.id.tv_inform).performClick();
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        RecyclerView reasons = report.findViewById(R.id.set_recycle);
        // The report dialog offers five reasons; tapping the one at position 1 files a single
        // report whose stored value is "1".
        assertEquals(5, reasons.getAdapter().getItemCount());
        PicHost.tapItem(reasons, 1);
        Host.waitFor(() -> comments(server, "广告").reports.size() == 1);
        assertEquals("1", comments(server, "广告").reports.values().iterator().next());

        PicHost.row(rv, 1).findViewById(R.id.tv_block).performClick();
        // confirm waits for the AlertDialog with this message, since the home page's notice may be
        // showing too.
        PicHost.confirm("确认要拉黑该摄影师?");
        Host.waitFor(() -> !PictureRoutes.data(server).blocked.isEmpty());
        // After the block, this call from the spammer is expected to be answered with success
        // false.
        assertFalse(PicHost.post(server, spammer, "communicationNotice/addPulledBlack", "{\"blockedPhotographerId\":\"0\"}"));

        list.findViewById(R.id.tv_withdraw).performClick();
        Host.waitFor(() -> !has(server, "好美"));
        // The spammer's comment stays on the server but is no longer listed for me.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // Withdrawing removes only the viewer's own comment from the server; the spammer's stays
        // stored even though the list no longer shows it.
        assertTrue(has(server, "广告"));
    }

    /** A second comment reported is the one the report is filed against. */
    @Test
    public void reportsTheCommentChosen() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000221", "作者221", "secret123");
        String spammer = server.registerUser("13900000321", "路人221", "secret123");
        PicHost.grantAll();
        long id = PicHost.upload(server, author, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1),
                "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        assertTrue(PicHost.post(server, spammer, "picComment/addPicComment", "{\"picId\":" + id + ",\"leavingContent\":\"广告一\",\"type\":1}"));
        assertTrue(PicHost.post(server, spammer, "picComment/addPicComment", "{\"picId\":" + id + ",\"leavingContent\":\"广告二\",\"type\":1}"));
        PicSession.login(server, "13800000221", "观众221");
        HomeBigPicIdActivity pic = PicHost.openPicture(id);
        Host.waitFor(() -> text(pic, R.id.tv_comment_count).equals("2"));
        pic.findViewById(R.id.lin_comment).performClick();
        CommentListActivity list = Host.next(pic, CommentListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycle);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // the report reasons come in their own reply; a user taps report once the screen has them
        Host.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(list, "commonTypeList") != null);
        // The test does not rely on which of the two comments comes first: two is the row showing
        // 广告二 and 1 - two the other; for example, if row 0 shows 广告二 then two is 0 and row 1 is
        // reported first.
        int two = "广告二".contentEquals(((TextView) PicHost.row(rv, 0).findViewById(R.id.tv_content)).getText()) ? 0 : 1;

        PicHost.row(rv, 1 - two).findViewById(R.id.tv_inform).performClick();
        PicHost.tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.set_recycle), 1);
        Host.waitFor(() -> comments(server, "广告一").reports.size() == 1);
        Host.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The latest toast already reads 举报成功 from the first report, so the test counts toasts and
        // waits for a new one instead of for that text.
        int toasts = ShadowToast.shownToastCount();
        PicHost.row(rv, two).findViewById(R.id.tv_inform).performClick();
        PicHost.tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.set_recycle), 2);
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // Exactly one report lands on 广告二, and the earlier report stays on 广告一.
        assertEquals(1, comments(server, "广告二").reports.size());
    }

    /**
     * Returns the first stored comment whose content equals the text exactly, so 广告 does not match
     * 别发广告; with no match it throws an AssertionError.
     */
    private static PictureRoutes.Comment comments(StubServer server, String text) {
        for (PictureRoutes.Comment c : PictureRoutes.data(server).comments.values()) {
            if (c.content.equals(text)) {
                return c;
            }
        }
        throw new AssertionError("no comment " + text);
    }

    /**
     * The same exact-match search as comments, but it answers false instead of throwing, so a test
     * can wait for a comment to disappear.
     */
    private static boolean has(StubServer server, String text) {
        for (PictureRoutes.Comment c : PictureRoutes.data(server).comments.values()) {
            if (c.content.equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** A free position from the picture detail into "my orders"; swiping on to a paid one, its order is refused. */
    @Test
    public void freeSpotToOrders() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000022", "作者22", "secret123");
        PicHost.grantAll();
        // price=0 makes this spot free; the second upload below carries price=20.
        long id = PicHost.upload(server, author, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1),
                "type=0&isOpen=1&latitude=30.1&longitude=120.1&price=0");
        long paid = PicHost.upload(server, author, PicHost.jpeg(PicHost.pickerDir(), "b.jpg", 0, 0, 1),
                "type=0&isOpen=1&latitude=30.2&longitude=120.2&price=20");
        String me = PicSession.login(server, "13800000022", "观众22");
        HomeBigPicIdActivity pic = PicHost.openPicture(id);
        Host.waitFor(() -> text(pic, R.id.tv_userName).startsWith("作者22"));
        // The navigation button shows for the free spot only once its details are in, so the order
        // is placed after that.
        Host.waitFor(() -> pic.findViewById(R.id.tv_navigation).getVisibility() == View.VISIBLE);
        pic.findViewById(R.id.tv_downloadOrder).performClick();
        Host.waitFor(() -> ShadowToast.showedToast("已将机位导航服务信息添加至“我的订单”"));
        // Orders are stored per user, keyed by the id of the user behind the viewer's session.
        java.util.Set<Long> orders = PictureRoutes.data(server).orders.get(server.store().userOfSession(me).id);
        assertTrue(orders.contains(id));

        // The paid one (newest, first in the list) offers no navigation, and its order is refused.
        ((androidx.viewpager.widget.ViewPager) pic.findViewById(R.id.preview_pager)).setCurrentItem(0);
        Host.waitFor(() -> pic.findViewById(R.id.tv_navigation).getVisibility() == View.GONE);
        pic.findViewById(R.id.tv_downloadOrder).performClick();
        // The refused order still closes the loading dialog; after that, the order set read before
        // the swipe must not contain the paid picture.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(orders.contains(paid));
    }

    /** Picture detail → DaDianLookActivity (TYPE 9) → navigate with Gaode: the route intent the app builds. */
    @Test
    public void navigateInOutsideMapApp() throws Exception {
        StubServer server = Host.prepare();
        String author = server.registerUser("13900000023", "作者23", "secret123");
        PicHost.grantAll();
        long id = PicHost.upload(server, author, PicHost.jpeg(PicHost.pickerDir(), "a.jpg", 0, 0, 1),
                "type=0&isOpen=1&latitude=30.1&longitude=120.1");
        PicSession.login(server, "13800000023", "观众23");
        HomeBigPicIdActivity pic = PicHost.openPicture(id);
        Host.waitFor(() -> pic.findViewById(R.id.tv_navigation).getVisibility() == View.VISIBLE
                && text(pic, R.id.tv_userName).startsWith("作者23"));
        // The detail's navigation button opens DaDianLookActivity, and that screen's own
        // navigation button offers the outside map apps.
        pic.findViewById(R.id.tv_navigation).performClick();
        com.garvonor.wheretogo.ui.activity.DaDianLookActivity look =
                Host.next(pic, com.garvonor.wheretogo.ui.activity.DaDianLookActivity.class);
        // Lets the new screen finish its start-up before its button is tapped.
        Host.idle(100);
        look.findViewById(R.id.tv_navigation).performClick();
        android.app.AlertDialog choose = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(1);   // 高德地图
        android.content.Intent nav = shadowOf(look).getNextStartedActivity();
        // The route intent is aimed at the Gaode map app's package.
        assertEquals("com.autonavi.minimap", nav.getPackage());
        String uri = nav.getData().toString();
        assertTrue(uri, uri.startsWith("amapuri://route/plan?"));
        // The destination in the URI is the position given at upload, 30.1 and 120.1.
        assertTrue(uri, uri.contains("&dlat=30.1") && uri.contains("&dlon=120.1"));
    }
}
