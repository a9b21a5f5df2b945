/*
 * A lazily created shared holder of public shop and photographer fields; after the first
 * getInstance call, every later call returns the same object, so a value written by one screen is
 * read by any other.
 */
package com.garvonor.wheretogo.ui.shopkeeper;

public class ValueShopTools {


    public int type;
    public String id;
    public String locName;
    public String locId;
    public String name;
    public String avatar;
    public String photographerId;
    public String userName;
    public String introduceId;

    private static ValueShopTools instance;

    public static ValueShopTools getInstance() {
        if (instance == null) {
            instance = new ValueShopTools();
        }
        return instance;
    }
}
