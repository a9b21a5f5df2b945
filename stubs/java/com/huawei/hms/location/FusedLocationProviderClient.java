// Stand-in for the Huawei Location Kit (com.huawei.hms.location), which no registry here serves:
// hands the requests on to Android's LocationManager (GPS and network providers) and passes each
// android.location.Location on to the LocationCallback as an HWLocation in a LocationResult.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Location Kit, which locates through HMS Core, this stub only asks Android's
 * LocationManager: GPS just for high-accuracy priority, plus network. Each Task it returns is
 * already finished. It fails if no provider was requested or a RuntimeException such as
 * SecurityException is thrown. Registrations sit in one static map shared by all clients, and
 * address requests run a blocking Geocoder lookup per fix.
 */
public class FusedLocationProviderClient {
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();
    private final Context context;
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A callback that is already registered is registered again with the new request. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            stopUpdates(callback);
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    HWLocation hwLocation = new HWLocation(location, request.needAddress ? addressOf(location) : null);
                    callback.onLocationResult(new LocationResult(Collections.singletonList(hwLocation)));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            List<String> providers = locationManager.getAllProviders();
            boolean requested = false;
            if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY && providers.contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener, looper);
                requested = true;
            }
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0f, listener, looper);
                requested = true;
            }
            if (!requested) {
                return Task.forException(new IllegalStateException("no location provider"));
            }
            LISTENERS.put(callback, listener);
            return Task.forResult(null);
        } catch (RuntimeException e) {
            // SecurityException without the location permission
            return Task.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return stopUpdates(callback) ? Task.forResult(null) : Task.forException(new IllegalArgumentException("callback not registered"));
    }

    private boolean stopUpdates(LocationCallback callback) {
        LocationListener listener = LISTENERS.remove(callback);
        if (listener != null) locationManager.removeUpdates(listener);
        return listener != null;
    }

    private Address addressOf(Location location) {
        if (!Geocoder.isPresent()) return null;
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
