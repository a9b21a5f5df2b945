// Stand-in for the Huawei Map Kit (com.huawei.hms.maps), which no registry here serves:
// an icon image, kept as a bitmap or a drawable resource id (nothing draws it).
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
