// Stand-in for the Huawei Location Kit (com.huawei.hms.location), which no registry here serves:
// how often and how precisely fixes are wanted, and whether they should carry an address.
package com.huawei.hms.location;

public class LocationRequest {
    /** GPS and network fixes; any other priority uses the network provider only. */
    static final int PRIORITY_HIGH_ACCURACY = 100;
    long interval = 3600000L;
    int priority = 102;
    boolean needAddress;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
