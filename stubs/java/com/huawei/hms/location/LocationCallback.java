// Stand-in for the Huawei Location Kit (com.huawei.hms.location), which no registry here serves:
// receives the fixes requested through FusedLocationProviderClient.requestLocationUpdates.
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
