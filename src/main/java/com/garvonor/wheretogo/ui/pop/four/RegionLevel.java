package com.garvonor.wheretogo.ui.pop.four;

/**
 * How many levels the region dialogs offer: three (province, city, zone) or four (down to the
 * area).
 */
public enum RegionLevel {
    LEVEL_THREE,
    LEVEL_FOUR
}
