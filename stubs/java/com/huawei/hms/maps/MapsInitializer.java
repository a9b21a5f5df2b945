// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// the stand-in map loads no tiles or engine, so there is nothing to initialise.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
