/*
 * Static fields with no methods; any class can set them, and they keep their values until
 * overwritten.
 */
package com.garvonor.wheretogo.ui.travel;

import com.garvonor.wheretogo.bean.NearbyImageBean;

public class ValueTravelTools {
    public static String locId;
    public static String locName;
    public static String name;
    public static String introduceId;
    public static String lineId;
    public static NearbyImageBean lineBean;
}
