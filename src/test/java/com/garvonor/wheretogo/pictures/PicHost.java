package com.garvonor.wheretogo.pictures;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.ui.image.HomeBigPicIdActivity;
import com.garvonor.wheretogo.uinew.home.GoodWork2Activity;
import com.garvonor.wheretogo.uinew.home.HomeNew3Fragment;
import com.garvonor.wheretogo.utils.StorageUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.stream.Collectors;

/**
 * What the picture jobs need from the device: the picker folder (camera and gallery) with small
 * JPEGs, their EXIF positions, granted permissions, and positions fed to the location providers.
 */
public final class PicHost {

    private PicHost() {
    }

    /**
     * A new process for each test: singletons that keep the Application of an earlier test are
     * dropped (a device starts each run with a fresh process too).
     */
    public static void freshProcess() {
        // Cleared here because grantAll starts with freshProcess, so every job that grants
        // permissions gets a fresh location singleton.
        com.garvonor.wheretogo.ui.map.AliMapLocation.aliMapLocation = null;
    }

    /** Runs the main looper until the screen has started another one (permission and picker steps are asynchronous). */
    public static Intent started(android.app.Activity from) {
        // Peeks first so that waiting does not use up the started intent. The get then takes it,
        // and a later call sees only the next screen started.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** On Wi-Fi; grants camera, storage and location, and gives the one-time explanations as already seen. */
    public static void grantAll() {
        freshProcess();
        network(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        StorageUtil.saveSetting(app, "camera_permissions", "1");
        StorageUtil.saveSetting(app, "storage_permissions", "1");
    }

    /** A fresh, empty picker folder, set as "picker.dir". */
    public static File pickerDir() {
        // The uptime suffix keeps files from an earlier call out, but only if the clock has moved
        // since then. With the same value, mkdirs finds the folder already there, and its files
        // stay.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picker" + SystemClock.uptimeMillis());
        dir.mkdirs();
        // A later call replaces the property, so only the newest folder is the picker's.
        System.setProperty("picker.dir", dir.getPath());
        return dir;
    }

    /** Writes a small JPEG into the folder, with an EXIF GPS position unless lat and lon are both 0. */
    public static File jpeg(File dir, String name, double lat, double lon, long modified) throws IOException {
        return jpeg(dir, name, 8, 8, lat, lon, modified);
    }

    /** Writes a JPEG of the given size in pixels, as a camera or the gallery hands it on. */
    public static File jpeg(File dir, String name, int width, int height, double lat, double lon, long modified) throws IOException {
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid fill, since JPEG keeps no alpha and the blank transparent bitmap would come out
        // black.
        b.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The EXIF is written after compress because compress writes none of it.
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2026:05:01 10:20:30");
        // (0, 0) means "no position", so a picture exactly at that point can't be given a GPS tag.
        if (lat != 0 || lon != 0) {
            exif.setLatLong(lat, lon);
        }
        exif.saveAttributes();
        // Set after saveAttributes, which rewrites the file and would otherwise leave the write
        // time as the modified time. Because every picture has the same capture time, only this
        // value tells them apart.
        f.setLastModified(modified);
        return f;
    }

    /** Feeds a position to the GPS and network providers, as the device would report it. */
    public static void feed(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers get the same fix, so the position arrives whichever one the screen
        // listens to.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // The provider is enabled before the fix is simulated, so the fix reaches the
            // provider's listeners.
            shadowOf(lm).setProviderEnabled(provider, true);
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lon);
            l.setAltitude(52);
            l.setAccuracy(5);
            // A current wall time and elapsed time, so the fix reads as fresh, not stale.
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
        }
    }

    /** The program from its launcher's target: MainActivity with the home page. */
    public static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home page's delayed steps run before the test goes on.
        Host.idle(500);
        return main;
    }

    /**
     * A picture's detail as a user reaches it: home's lin_pt_pic opens the platform's pictures
     * (GoodWork2Activity), and tapping the picture in its list opens HomeBigPicIdActivity.
     */
    @SuppressWarnings("unchecked")
    public static HomeBigPicIdActivity openPicture(long id) {
        MainActivity home = home();
        home.findViewById(R.id.lin_pt_pic).performClick();
        GoodWork2Activity list = Host.next(home, GoodWork2Activity.class);
        RecyclerView rows = list.findViewById(R.id.recycle_two);
        // A one-element array, because the lambda can't assign a local. It stays -1 until the
        // loaded list holds the id.
        int[] at = {-1};
        until(() -> (at[0] = ((BaseRecyclerAdapter<NearbyImageBean, ?>) rows.getAdapter()).getData().stream()
                .map(NearbyImageBean::getPicId).collect(Collectors.toList()).indexOf(String.valueOf(id))) >= 0);
        // The index found inside the wait is the one tapped.
        row(rows, at[0]).performClick();
        return Host.next(list, HomeBigPicIdActivity.class);
    }

    /** Like Host.waitFor, but lets 100 ms of the program's clock pass each round (for delayed steps). */
    public static void until(java.util.function.BooleanSupplier done) {
        Host.waitFor(() -> {
            Host.idle(100);
            return done.getAsBoolean();
        });
    }

    /** Lays a list out (as the screen would) and returns the view of its item at the position. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // A tall window, so every row of the short lists here is laid out.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(40000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("no row " + position + ": items " + list.getAdapter().getItemCount() + ", children "
                    + list.getChildCount() + ", height " + list.getMeasuredHeight() + ", lm " + list.getLayoutManager()
                    + ", attached " + list.isAttachedToWindow());
        }
        return h.itemView;
    }

    /** Lays a list out (as the screen would) and taps its item at the position. */
    public static void tapItem(androidx.recyclerview.widget.RecyclerView list, int position) {
        // AT_MOST lets the list take its content height, up to 4000 px.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // scrollToPosition only takes effect at the next layout, hence the second layout.
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Throws a NullPointerException if the row is still not bound after the scroll.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle(10);
    }

    /**
     * Taps the list's item where the screen itself laid it out (no re-measuring, unlike tapItem):
     * fails when the screen leaves that row out of the list's reach.
     */
    public static void tapShown(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Lets the screen's own pending layout run first, since no layout is forced here.
        Host.idle(100);
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null || !onScreen(h.itemView)) {
            throw new AssertionError("item " + position + " is not on the screen (list " + list.getHeight() + " px high)");
        }
        h.itemView.performClick();
        Host.idle(10);
    }

    /** Taps a view as a user can: only when the whole of it lies on the screen. */
    public static void tapShown(android.view.View v) {
        if (!onScreen(v)) {
            throw new AssertionError(v.getResources().getResourceEntryName(v.getId()) + " is not on the screen");
        }
        v.performClick();
    }

    /** Whether the whole view lies inside its window: its on-screen rectangle, not its place in its parent. */
    private static boolean onScreen(android.view.View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        // The visible rectangle is the clipped part, so equal sizes mean no edge is cut off. A
        // height of 0 rules out views not yet laid out.
        return v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(r)
                && r.height() == v.getHeight() && r.width() == v.getWidth();
    }

    /** Types into the EditText of the dialog shown last and taps its view with the given id. */
    public static void answerDialog(int editId, String text, int buttonId) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(editId)).setText(text);
        d.findViewById(buttonId).performClick();
        Host.idle(10);
    }

    /** Sets the device's network: Wi-Fi, or none (offline). */
    public static void network(boolean wifi) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // No active network info is how "offline" is reported.
        shadowOf(cm).setActiveNetworkInfo(wifi ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Uploads a picture to the server as the app's upLoadFiles does (multipart "file" with the
     * fields in the query); returns the picture id. For jobs that start from pictures already up.
     */
    public static long upload(com.garvonor.wheretogo.stubserver.StubServer server, String session, File file,
                              String query) throws IOException {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("multipart/form-data"), file)).build();
        okhttp3.Request req = new okhttp3.Request.Builder()
                .url(server.url() + "footprintNote/addFootprintNotePic?" + query)
                .header("Authorization", session).post(body).build();
        try (okhttp3.Response res = new okhttp3.OkHttpClient().newCall(req).execute()) {
            // Throws if the reply has no "data" object holding a "picId".
            com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(res.body().string()).getAsJsonObject();
            return o.getAsJsonObject("data").get("picId").getAsLong();
        }
    }

    /** A JSON call to the server as another user's app would make it; returns the reply's "success". */
    public static boolean post(com.garvonor.wheretogo.stubserver.StubServer server, String session, String path,
                               String json) throws IOException {
        okhttp3.Request req = new okhttp3.Request.Builder().url(server.url() + path).header("Authorization", session)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response res = new okhttp3.OkHttpClient().newCall(req).execute()) {
            return com.google.gson.JsonParser.parseString(res.body().string()).getAsJsonObject().get("success").getAsBoolean();
        }
    }

    /**
     * Taps the positive button of the AlertDialog shown last (PopUtils' confirmations), waiting for
     * it first: some screens ask only once a server reply has come (the loading dialog shows before).
     */
    public static void confirm() {
        // With no message to match, any AlertDialog still showing qualifies, and the latest one is
        // taken.
        confirm("");
    }

    /**
     * Like confirm(), for the AlertDialog showing the message: another one (the home page's notice,
     * shown when its reply comes) may be showing as well.
     */
    public static void confirm(String message) {
        android.app.AlertDialog[] d = new android.app.AlertDialog[1];
        Host.waitFor(() -> (d[0] = shownAlert(message)) != null);
        d[0].getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(10);
    }

    /** The latest AlertDialog still showing with the message (a plain dialog of the home page may have come up after it). */
    private static android.app.AlertDialog shownAlert(String message) {
        android.app.AlertDialog d = null;
        // Keeps overwriting the match, so the dialog shown last among the matches wins.
        for (android.app.Dialog x : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (x instanceof android.app.AlertDialog && x.isShowing()
                    && String.valueOf(shadowOf((android.app.AlertDialog) x).getMessage()).contains(message)) {
                d = (android.app.AlertDialog) x;
            }
        }
        return d;
    }

    /** The first Huawei MapView under the view. */
    public static com.huawei.hms.maps.MapView mapViewIn(android.view.View v) {
        if (v instanceof com.huawei.hms.maps.MapView) {
            return (com.huawei.hms.maps.MapView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Depth-first, in child order, so the first MapView in layout order is returned;
                // null if there is none.
                com.huawei.hms.maps.MapView m = mapViewIn(g.getChildAt(i));
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    /** A short tap in the middle of a map view. */
    public static void tapMap(android.view.View map) {
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        // Both events share the down time t, and the up comes 50 ms later, so it reads as one
        // short tap. x and y are in the view's own coordinates.
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Host.idle(10);
    }

    /**
     * Taps the home page's map once the user-info reply is in: until then no tab is selected
     * (the reply selects "my pictures"), and the tap opens nothing.
     */
    public static void tapHomeMap(MainActivity main) {
        android.widget.TextView name = homeFragment(main).getView().findViewById(R.id.tv_user_name);
        // The welcome text appears with the user-info reply, so it marks that a tab is selected.
        Host.waitFor(() -> name.getText().toString().startsWith("欢迎回到三只眼，"));
        tapMap(mapViewIn(homeFragment(main).getView()));
    }

    public static HomeNew3Fragment homeFragment(MainActivity main) {
        // The cast fails if main_frame holds another fragment; the result is null if it holds
        // none.
        return (HomeNew3Fragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }
}
