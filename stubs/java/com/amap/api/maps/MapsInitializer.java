// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose served jar needs Android native libraries that cannot load here:
// keeps the privacy-notice flags the app reports; the stand-in map loads nothing, whatever they are.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyContained;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
        // In AMap's combined map+search SDK these flags also cover the search module, which is
        // served here as its own jar with its own settings.
        com.amap.api.services.core.ServiceSettings.updatePrivacyShow(context, isContains, isShow);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
        com.amap.api.services.core.ServiceSettings.updatePrivacyAgree(context, isAgree);
    }
}
