/*
 * Classifies the device's active connection from ConnectivityManager's NetworkInfo into a small
 * code: 0 for none, 1 for Wi-Fi or Ethernet, and 2 to 5 by mobile generation. Two yes/no checks
 * are built on that code or read the connection state directly.
 */
package com.garvonor.wheretogo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 描述: 网络状态
 */
public class NetworkUtils {

    /**
     * 网络类型: 0 无网络, 1 WIFI, 2 2G, 3 3G, 4 4G, 5 5G (other or unknown mobile networks count as
     * 4G).
     */
    public static int getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as no network (0).
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 0;
        }
        int type = networkInfo.getType();
        // Ethernet gets the same code as Wi-Fi.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return 1;
        }
        // Any other non-mobile transport, such as Bluetooth or VPN, falls into code 4, the same as
        // an unknown mobile subtype.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return 4;
        }
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            // Subtypes not listed above, including LTE and unknown, give 4; for example
            // NETWORK_TYPE_LTE gives 4 while NETWORK_TYPE_NR gives 5.
            default:
                return 4;
        }
    }

    /**
     * 有可用信号: WIFI, 4G or 5G.
     */
    public static boolean is5G(Context context) {
        int type = getAPNType(context);
        // True for codes 1, 4 and 5, meaning Wi-Fi or Ethernet, LTE or any unlisted transport, and
        // NR; codes 0, 2 and 3 give false.
        return type == 1 || type == 4 || type == 5;
    }

    /**
     * 是否联网 (any network)
     */
    public static boolean isNetworkConnected(Context context) {
        // Checks only that an active network is connected, without classifying it, so 2G and 3G
        // also count here.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
