package com.garvonor.wheretogo.pictures;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.exifinterface.media.ExifInterface;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.uinew.home.HomeNew3Fragment;
import com.garvonor.wheretogo.utils.StorageUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the picture jobs need from the device: the picker folder (camera and gallery) with small
 * JPEGs, their EXIF positions, granted permissions, and positions fed to the location providers.
 */
public final class PicHost {

    private PicHost() {
    }

    /** Grants camera, storage and location, and gives the one-time explanations as already seen. */
    public static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        StorageUtil.saveSetting(app, "camera_permissions", "1");
        StorageUtil.saveSetting(app, "storage_permissions", "1");
    }

    /** A fresh, empty picker folder, set as "picker.dir". */
    public static File pickerDir() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picker" + SystemClock.uptimeMillis());
        dir.mkdirs();
        System.setProperty("picker.dir", dir.getPath());
        return dir;
    }

    /** Writes a small JPEG into the folder, with an EXIF GPS position unless lat and lon are both 0. */
    public static File jpeg(File dir, String name, double lat, double lon, long modified) throws IOException {
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2026:05:01 10:20:30");
        if (lat != 0 || lon != 0) {
            exif.setLatLong(lat, lon);
        }
        exif.saveAttributes();
        f.setLastModified(modified);
        return f;
    }

    /** Feeds a position to the GPS and network providers, as the device would report it. */
    public static void feed(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lon);
            l.setAltitude(52);
            l.setAccuracy(5);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
        }
    }

    /** The program from its launcher's target: MainActivity with the home page. */
    public static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(500);
        return main;
    }

    public static HomeNew3Fragment homeFragment(MainActivity main) {
        return (HomeNew3Fragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }
}
