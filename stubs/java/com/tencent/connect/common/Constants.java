// Stand-in for the Tencent QQ SDK (com.tencent.connect.common.Constants), which no registry here serves.
package com.tencent.connect.common;

public final class Constants {

    /** Request code of the QQ login activity. */
    public static final int REQUEST_LOGIN = 11101;

    private Constants() {
    }
}
