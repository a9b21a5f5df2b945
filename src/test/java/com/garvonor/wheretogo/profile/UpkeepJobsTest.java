/*
 * Robolectric tests drive the profile side of the app through its real screens against the stub
 * server. They cover the first-run battery and background-location prompts, update checks, cache
 * clearing and the offline guard. They also cover the help PDF list with its download, cache and
 * pdf.js viewer, the server text pages and the user's QR code. Most tests start from loggedInMine,
 * which leaves the server and the logged-in user in fields for later assertions. Host.waitFor and
 * Host.idle sit between taps and checks because replies and downloads finish later, and the PDF
 * failure tests steer downloads by changing the http.proxyPort system property.
 */
package com.garvonor.wheretogo.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.account.Session;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.stubserver.StubServer;
import com.garvonor.wheretogo.ui.activity.ExplainActivity;
import com.garvonor.wheretogo.ui.activity.MineActivity;
import com.garvonor.wheretogo.ui.activity.MyQcCodeActivity;
import com.garvonor.wheretogo.ui.activity.PDFWebActivity;
import com.garvonor.wheretogo.ui.activity.WebActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** First-run permissions, upkeep, help PDFs and text pages, and my QR code. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepJobsTest {

    /**
     * Set by loggedInMine, or directly by a test, so the test can edit the server's stored data,
     * such as the releases area or the help files.
     */
    private StubServer server;
    /**
     * The logged-in user; its user id is what the QR code must decode to.
     */
    private UserInfoBean user;

    /**
     * Returns the Mine screen of a logged-in user, and each step needs the one before: login needs
     * the prepared server, and Mine is reached from the started home page once its first-steps
     * hint is closed.
     */
    private MineActivity loggedInMine() {
        server = Host.prepare();
        ProfileHost.device();
        user = Session.logIn(server, "13800000091", "walker", "secret1");
        MainActivity home = ProfileHost.start().get();
        ProfileHost.closeFirstStepsHint(home);
        return ProfileHost.mine(home);
    }

    @Test
    public void firstTrackRecordingAsksForBatteryWhitelistThenBackgroundLocation() {
        Host.prepare();
        ProfileHost.device();
        Application app = RuntimeEnvironment.getApplication();
        // the phone's settings app offers the "ignore battery optimisations" request
        Intent battery = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                .setData(Uri.parse("package:" + app.getPackageName()));
        // A resolvable activity is registered for the battery request intent, so the shadow
        // package manager finds a handler for it.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.RequestIgnoreBatteryOptimizations";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(battery, settings);

        // location (GPS) is switched on in the phone's settings
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both location providers are switched on, so this test runs the case where location is
        // already enabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        ActivityController<MainActivity> c = ProfileHost.start();
        MainActivity home = c.get();
        // Tapping the track status is the first track recording, which brings up the first-run
        // prompts.
        home.findViewById(R.id.tv_track_status).performClick();
        Dialog pop = ProfileHost.popWith(home, "电池优化的忽略名单");
        assertNotNull(pop);
        // The first-run flag is already stored as "1" while the pop is showing, before its button
        // is pressed; the last part of the test relies on this flag.
        assertEquals("1", StorageUtil.getSetting(app, ContantParmer.ISFIRST));
        pop.findViewById(R.id.dia_con).performClick();
        // Confirming starts the battery settings request, which is checked by its action alone.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(home).getNextStartedActivity().getAction());
        Host.idle(600);

        // back from settings: location is asked, and (Android 10+) "allow all the time" for the background
        ProfileHost.grantStorageAndLocation();
        // Pausing and resuming the activity is how coming back from the settings app reaches the
        // home page here; the location check runs after it.
        c.pause().resume();
        Host.idle(600);
        // the permission library checks on its own thread
        Host.waitFor(() -> ProfileHost.popWith(home, "始终允许") != null);
        Dialog always = ProfileHost.popWith(home, "始终允许");
        always.findViewById(R.id.dia_con).performClick();
        // The toast is waited for rather than asserted at once, because it appears only after the
        // permission result comes back.
        Host.waitFor(() -> "权限设置成功！再次点击功能进行使用。".equals(ShadowToast.getTextOfLatestToast()));

        // a second start asks nothing again
        MainActivity again = ProfileHost.start().get();
        again.findViewById(R.id.tv_track_status).performClick();
        assertNull(ProfileHost.popWith(again, "电池优化"));
    }

    @Test
    public void checkForUpdatesClearCacheAndOpenPermissionSettings() throws Exception {
        MineActivity mine = loggedInMine();
        mine.findViewById(R.id.ll_update).performClick();
        // With no newer release stored, the server's answer leads to the up-to-date alert.
        Host.waitFor(() -> "您目前使用的已是最新版本。".equals(ProfileHost.alertText()));
        ProfileHost.confirm();
        // area returns the named map and creates it with HashMap::new if it is absent; storing 1.1
        // under android makes the next check report a newer release.
        Map<String, String> releases = server.store().area("releases", HashMap::new);
        releases.put("android", "1.1");
        mine.findViewById(R.id.ll_update).performClick();
        Host.waitFor(() -> ProfileHost.alertText().startsWith("已有新版本"));
        ProfileHost.confirm();

        // An 8 KiB file in the activity's cache directory gives clear-cache something to delete,
        // so the first tap succeeds and the second finds nothing to clear.
        File junk = new File(mine.getCacheDir(), "old-thumbs.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[8 * 1024]);
        }
        mine.findViewById(R.id.ll_qchx).performClick();
        assertEquals("是否清除缓存？", ProfileHost.alertText());
        ProfileHost.confirm();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        mine.findViewById(R.id.ll_qchx).performClick();
        assertEquals("没有可清除的缓存", ShadowToast.getTextOfLatestToast());

        // The permission-management row opens the system app-details page for this app, identified
        // by its package: URI.
        mine.findViewById(R.id.ll_qxgl).performClick();
        Intent appInfo = shadowOf(mine).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.getAction());
        assertEquals("package:" + mine.getPackageName(), appInfo.getDataString());
    }

    @Test
    public void homeChecksForUpdatesTwoSecondsAfterStart() {
        // There is no login here; the update check at start runs for the home page alone.
        server = Host.prepare();
        ProfileHost.device();
        Map<String, String> releases = server.store().area("releases", HashMap::new);
        releases.put("android", "1.0.1");
        ProfileHost.start();
        // Two seconds of looper time reach the delayed check; waitFor then covers the network
        // reply until the alert's title shows the stored 1.0.1.
        Host.idle(2000);
        Host.waitFor(() -> ProfileHost.alert() != null
                && "发现新版本 1.0.1".equals(String.valueOf(shadowOf(ProfileHost.alert()).getTitle())));
    }

    @Test
    public void mineRefusesEveryTapWhileOffline() {
        MineActivity mine = loggedInMine();
        ConnectivityManager cm = (ConnectivityManager) mine.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline, so the update tap must show
        // the no-signal alert and start no activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        mine.findViewById(R.id.ll_update).performClick();
        assertEquals("无手机信号或Wifi，当前功能不能使用。", ProfileHost.alertText());
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void helpPdfListSearchDownloadsPdfCodeTabsAndTextPagesShowServerText() throws Exception {
        MineActivity mine = loggedInMine();
        mine.findViewById(R.id.ll_zdts).performClick();
        ExplainActivity help = Host.next(mine, ExplainActivity.class);
        RecyclerView list = help.findViewById(R.id.recycle);
        // The stub server's help list has three documents, and the list is filled only once the
        // reply arrives.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((EditText) help.findViewById(R.id.ed_search)).setText("轨迹");
        // The search box filters at once: one match, then zero for text that no title contains,
        // then back to the single match, which becomes position 0 for the tap below.
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) help.findViewById(R.id.ed_search)).setText("没有这个");
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) help.findViewById(R.id.ed_search)).setText("轨迹");

        // the PDF is downloaded from its file host, kept in the cache and opened in the viewer
        Host.idle(100);
        // The only remaining row is the track document, so this tap opens it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        PDFWebActivity pdf = Host.next(help, PDFWebActivity.class);
        // createCacheDir gives the path where the download for that file name is kept; its bytes
        // must equal the stored file exactly.
        String path = ExplainActivity.createCacheDir(help, "轨迹记录2021-03-01.pdf", "pdf");
        assertArrayEquals(server.store().files.get("explain/track.pdf"), Files.readAllBytes(new File(path).toPath()));
        String url = shadowOf((android.webkit.WebView) pdf.findViewById(R.id.webView)).getLastLoadedUrl();
        // Uri.encode escapes the slashes of the path, so a path like /a/b.pdf appears as
        // %2Fa%2Fb.pdf in the file parameter of the bundled viewer page.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(path), url);
        // the viewer page and the pdf.js it loads are packaged with the assets
        try (java.io.InputStream page = pdf.getAssets().open("pdfjs/web/viewer.html")) {
            // The viewer page must refer to the minified pdf.js by a relative path, and both that
            // script and its worker must exist as assets; open throws if either is missing.
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("../build/pdf.min.js"));
        }
        pdf.getAssets().open("pdfjs/build/pdf.min.js").close();
        pdf.getAssets().open("pdfjs/build/pdf.worker.min.js").close();

        // the code tabs ask for the stored code images that dic/installationCode names (on an https host)
        ImageView code = help.findViewById(R.id.iv_code);
        // The tab is tapped again on every poll because the image model is taken at tap time; the
        // wait ends once the model no longer ends in null.
        Host.waitFor(() -> {
            help.findViewById(R.id.tv_search_mid).performClick();
            return !glideModel(code).endsWith("null");
        });
        assertEquals("https://www.photoguide.example/imageUploadPath/code/szy.png", glideModel(code));
        // The right tab switches the same ImageView to the second stored code image.
        help.findViewById(R.id.tv_search_right).performClick();
        assertEquals("https://www.photoguide.example/imageUploadPath/code/npw.png", glideModel(code));
        // Both images that the URLs point at exist in the stub server's file store.
        assertTrue(server.store().files.containsKey("code/szy.png") && server.store().files.containsKey("code/npw.png"));

        mine.findViewById(R.id.ll_gywm).performClick();
        // pageText waits for the text screen's content to load, so each check sees the server's
        // text.
        assertTrue(pageText(mine).startsWith("关于我们"));
        // on Xiaomi phones terms and privacy come as server text (elsewhere as PDFs from an outside host)
        ShadowBuild.setManufacturer("Xiaomi");
        mine.findViewById(R.id.ll_fwxy).performClick();
        assertTrue(pageText(mine).startsWith("用户服务协议"));
        mine.findViewById(R.id.ll_yszc).performClick();
        assertTrue(pageText(mine).startsWith("隐私政策"));
    }

    /** What Glide was last asked to load into the view (its request is the view's tag). */
    private static String glideModel(ImageView v) {
        try {
            // Reads the private field named model from the view's tag through reflection;
            // String.valueOf turns a null model into the text null. A missing field or denied
            // access becomes an IllegalStateException that fails the test.
            java.lang.reflect.Field model = v.getTag().getClass().getDeclaredField("model");
            model.setAccessible(true);
            return String.valueOf(model.get(v.getTag()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String pageText(MineActivity mine) {
        // Takes the next WebActivity started from Mine and blocks until its content view has any
        // text.
        WebActivity page = Host.next(mine, WebActivity.class);
        TextView content = page.findViewById(R.id.tv_content);
        Host.waitFor(() -> content.getText().length() > 0);
        return content.getText().toString();
    }

    @Test
    public void myQrCodeDecodesToMyUserId() throws Exception {
        MineActivity mine = loggedInMine();
        mine.findViewById(R.id.ll_ewm).performClick();
        MyQcCodeActivity qr = Host.next(mine, MyQcCodeActivity.class);
        ImageView code = qr.findViewById(R.id.iv_code);
        // Polls until the view holds a BitmapDrawable, because the QR bitmap is set only after the
        // activity starts.
        Host.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("walker", ((TextView) qr.findViewById(R.id.tv_nickname)).getText().toString());

        Bitmap bm = ((BitmapDrawable) code.getDrawable()).getBitmap();
        assertNotNull(bm);
        // the code is drawn edge to edge; it is read off a white background, as a phone camera would
        int w = bm.getWidth(), h = bm.getHeight(), pad = 40;
        int[] pixels = new int[(w + 2 * pad) * (h + 2 * pad)];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            // Rows are read one at a time into a buffer of width w, so only one extra row array is
            // needed.
            bm.getPixels(row, 0, w, 0, y, w, 1);
            System.arraycopy(row, 0, pixels, (y + pad) * (w + 2 * pad) + pad, w);
        }
        Map<DecodeHintType, Object> hints = new HashMap<>();
        // TRY_HARDER asks the ZXing reader to spend more effort on the decode.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w + 2 * pad, h + 2 * pad, pixels))), hints).getText();
        // The QR payload must equal the logged-in user's id exactly.
        assertEquals(user.getUserId(), text);
    }

    /** The code tab's share, with its image not loaded (its https host is out of reach): picking WeChat keeps the help screen. */
    @Test
    public void sharingTheCodeBeforeItsImageHasLoadedKeepsTheScreen() {
        MineActivity mine = loggedInMine();
        mine.findViewById(R.id.ll_zdts).performClick();
        ExplainActivity help = Host.next(mine, ExplainActivity.class);
        help.findViewById(R.id.tv_search_mid).performClick();
        Host.idle(100);
        help.findViewById(R.id.tv_share).performClick();
        // clickOnItem(0) picks the first share target in the latest alert.
        shadowOf(ProfileHost.alert()).clickOnItem(0);
        Host.idle(100);
        assertNull(((ImageView) help.findViewById(R.id.iv_code)).getDrawable());
        assertFalse(help.isFinishing());
    }

    /** Mine → help: the help screen once its PDF list has come. */
    private static ExplainActivity helpList(MineActivity mine) {
        mine.findViewById(R.id.ll_zdts).performClick();
        ExplainActivity help = Host.next(mine, ExplainActivity.class);
        RecyclerView list = help.findViewById(R.id.recycle);
        // Waits for all three documents, then gives the main looper 100 ms before any row is
        // looked up and tapped.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 3);
        Host.idle(100);
        return help;
    }

    /** Taps the first help document (足迹打点) and waits until the download has ended in a message or the viewer. */
    private static void tapFirstHelpPdf(ExplainActivity help) {
        // Clearing the toasts first keeps an earlier toast from ending the wait below; the wait
        // ends on either outcome, a toast or a started activity.
        ShadowToast.reset();
        ((RecyclerView) help.findViewById(R.id.recycle)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(help).peekNextStartedActivity() != null);
    }

    @Test
    public void helpPdfWhoseHostCannotBeReachedEndsTheLoadingWithAMessage() throws Exception {
        ExplainActivity help = helpList(loggedInMine());
        int closed;
        // Binding port 0 takes a free port from the system, and closing it at once leaves a port
        // where nothing listens, so connections to it are refused.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // the file host's proxy is not there: the download fails on the network
        System.setProperty("http.proxyPort", String.valueOf(closed));
        tapFirstHelpPdf(help);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The failure also dismisses the loading dialog, so no fragment with that tag remains.
        assertNull(help.getFragmentManager().findFragmentByTag("iosLoadingDialog"));
    }

    @Test
    public void helpPdfTheHostAnswersNotFoundIsNotKeptAsTheDocument() throws Exception {
        ExplainActivity help = helpList(loggedInMine());
        // remove both keeps the PDF bytes for later and makes the file host answer not found for
        // this path.
        byte[] pdf = server.store().files.remove("explain/footprint.pdf");
        tapFirstHelpPdf(help);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // once the host has the file again, the tap downloads and opens the real document
        server.store().files.put("explain/footprint.pdf", pdf);
        // The second tap must download again instead of opening a cached copy of the failed
        // answer, so the viewer opens and the cached bytes equal the real PDF.
        tapFirstHelpPdf(help);
        Host.next(help, PDFWebActivity.class);
        String path = ExplainActivity.createCacheDir(help, "足迹打点2021-03-01.pdf", "pdf");
        assertArrayEquals(pdf, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void helpPdfDownloadCutOffHalfwayIsDownloadedAgainOnTheNextTap() throws Exception {
        ExplainActivity help = helpList(loggedInMine());
        byte[] pdf = server.store().files.get("explain/footprint.pdf");
        // the connection to the file host drops in the middle of the PDF
        okhttp3.mockwebserver.MockWebServer dropping = new okhttp3.mockwebserver.MockWebServer();
        // The mock server starts sending the PDF body but cuts the socket partway through it, so
        // the client sees a truncated download.
        dropping.enqueue(new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(pdf))
                .setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        dropping.start();
        // The current proxy port is kept so it can be put back, and the next tap then reaches the
        // stub server's file host again.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(dropping.getPort()));
        tapFirstHelpPdf(help);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        System.setProperty("http.proxyPort", port);
        dropping.shutdown();

        // After the cut-off attempt this tap must fetch the full file; a partial file left in the
        // cache would fail the byte comparison.
        tapFirstHelpPdf(help);
        Host.next(help, PDFWebActivity.class);
        String path = ExplainActivity.createCacheDir(help, "足迹打点2021-03-01.pdf", "pdf");
        assertArrayEquals(pdf, Files.readAllBytes(new File(path).toPath()));
    }
}
