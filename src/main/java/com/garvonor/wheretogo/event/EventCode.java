/*
 * Defines named int constants, grouped by name prefix such as HOME, TRAVEL, YJ, FOOTPRINT, TRACK,
 * GROUP, INSTITUTION, SHOP, PICS and DEL. Code that uses them can only compare values, so the
 * value is all that tells two codes apart. Every constant shown has a distinct value, so any set
 * of them can serve together as case labels in one switch. A new code must take a value not
 * already used anywhere in this class.
 */
package com.garvonor.wheretogo.event;

public class EventCode {


    /**
     * These static final ints have constant values, so Java inlines them into every class that
     * uses them at compile time. Changing a value therefore means rebuilding those classes too.
     */
    public static final int HOME_GROUP_S = 0x3021;
    public static final int GROUP_SWITCHOVER = 0x15333;
    public static final int HOME_TRAVEL = 0x0301;
    public static final int HOME_FOOTPRINT = 0x0303;
    public static final int HOME_NEARBY = 0x0304;
    public static final int HOME_PIC_CHILD = 0x7530;

    public static final int A = 0x0100;
    public static final int B = 0x0101;
    public static final int C = 0x0102;
    public static final int D = 0x0103;
    public static final int E = 0x0104;
    public static final int F = 0x0105;
    public static final int G = 0x0106;
    public static final int H = 0x0107;
    public static final int I = 0x0108;
    public static final int J = 0x0109;
    public static final int K = 0x0110;
    public static final int L = 0x0111;
    public static final int M = 0x0112;
    public static final int N = 0x0113;
    public static final int O = 0x0114;

    public static final int SHOP_DATA = 0x1391;

    /**
     * TRAVEL_0 through TRAVEL_9 take consecutive values 0x0120 to 0x0129, while TRAVEL_0_1 and
     * TRAVEL_10 lie outside that run. A TRAVEL code cannot be derived by adding an index to
     * TRAVEL_0.
     */
    public static final int TRAVEL_0 = 0x0120;
    public static final int TRAVEL_0_1 = 0x1201;
    public static final int TRAVEL_1 = 0x0121;
    public static final int TRAVEL_2 = 0x0122;
    public static final int TRAVEL_3 = 0x0123;
    public static final int TRAVEL_4 = 0x0124;
    public static final int TRAVEL_5 = 0x0125;
    public static final int TRAVEL_6 = 0x0126;
    public static final int TRAVEL_7 = 0x0127;
    public static final int TRAVEL_8 = 0x0128;
    public static final int TRAVEL_9 = 0x0129;
    public static final int TRAVEL_10 = 0x1291;

    public static final int LOADING = 0x0099;

    /**
     * The YJ codes run from 0x0200 to 0x0208 in file order, but YJ_CHAPTER_UPDATE_EDIT_CHILD below
     * uses 0x2044, outside that range.
     */
    public static final int YJ_ADD = 0x0200;
    public static final int YJ_GET_DATA = 0x0201;

    public static final int YJ_CHAPTER_UPDATE = 0x0202;
    public static final int YJ_UPDATE = 0x0203;
    public static final int YJ_CHAPTER_UPDATE_CHILD = 0x0204;
    public static final int YJ_CHAPTER_UPDATE_CHILD_MAP = 0x0205;
    public static final int YJ_CHAPTER_UPDATE_CONTENT = 0x0206;
    public static final int YJ_CHAPTER_UPDATE_CHILD_TRACK = 0x0207;
    public static final int YJ_CHAPTER_UPDATE_FINISH = 0x0208;

    public static final int YJ_CHAPTER_UPDATE_EDIT_CHILD = 0x2044;


    public static final int FOOTPRINT_CHAPTER_UPDATE_CHILD = 0x0405;
    public static final int FOOTPRINT_CHAPTER_UPDATE_CHILD_NO_NET = 0x0406;


    public static final int DEL_NET_FOOTPRINT = 0x0407;


    public static final int MAP_CITY_UPDATE = 0x0601;
    public static final int MAP_CITY_UPDATE_BTN = 0x0602;
    //group

    public static final int GROUP_UPDATE = 0x0150;
    public static final int GROUP_UPDATE_CLEAR = 0x0151;

    public static final int GROUP_UPDATE_ADD = 0x1511;


    /**
     * The TRACK codes mix 0x040x values with 0x40xx values, and their file order does not follow
     * numeric order. The 0x0402 to 0x0407 run is also shared with FOOTPRINT and DEL_NET_FOOTPRINT
     * names, so a value range cannot tell whether a code belongs to the track group.
     */
    public static final int TRACK_NEW = 0x0402;
    public static final int TRACK_SAVE = 0x0403;
    public static final int TRACK_SAVE_END = 0x4042;

    public static final int TRACK_START = 0x0404;


    public static final int TRACK_SAVE_MERGE = 0x4033;
    public static final int TRACK_SAVE_MERGE_LOC_ID = 0x4034;


    public static final int TRACK_START_NEW = 0x4044;


    public static final int A1 = 0x0001;

    public static final int TRACK_END = 0x4041;


    public static final int CUSTOMIZATION_LABELS = 0x0800;
    public static final int PIC_DIALOG_DEL = 0x3001;

    public static final int INSTITUTION_ADD = 0x0140;
    public static final int INSTITUTION_UPDATE = 0x0141;
    public static final int INSTITUTION_ADD_INTRODUCE = 0x0142;
    public static final int INSTITUTION_EDIT_INTRODUCE = 0x0143;
    public static final int INSTITUTION_DEL_INTRODUCE = 0x0144;
    public static final int INSTITUTION_DEL_DATA = 0x0145;

    public static final int INSTITUTION_ADD_DATA_CHAPTER = 0x0146;
    public static final int INSTITUTION_EDIT_DATA_CHAPTER = 0x0147;
    public static final int INSTITUTION_LEADER = 0x0148;


    public static final int SHOP_ADD_INTRODUCE = 0x0130;
    public static final int SHOP_EDIT_INTRODUCE = 0x0131;
    public static final int SHOP_DEL_INTRODUCE = 0x0132;
    public static final int SHOP_DEL_DATA = 0x0133;

    public static final int SHOP_ADD_DATA_CHAPTER = 0x0134;
    public static final int SHOP_EDIT_DATA_CHAPTER = 0x0135;

    /**
     * SHOP_ADD (0x0138) is declared before 0x0136 and 0x0137. Together the shop codes fill 0x0130
     * to 0x0139 with no gaps, and only equality of values matters.
     */
    public static final int SHOP_ADD = 0x0138;
    public static final int SHOP_ADD_ACCEPT_PIC = 0x0136;
    public static final int SHOP_ADD_ACCEPT_NOTE = 0x0137;
    public static final int SHOP_DEL = 0x0139;


    public static final int PICS_REMOVE_PIC = 0x0502;
    public static final int PICS_ADD_PIC = 0x0501;
    public static final int PICS_SORT_PIC = 0x0503;
    public static final int PICS_SORT_DEL_MEMBER = 0x0504;


    //单个删除轨迹

    public static final int DEL_TRACK_1 = 0x0700;
    public static final int DEL_TRACK_2 = 0x0701;
    public static final int DEL_FOOTMARK_3 = 0x0702;
    public static final int DEL_FOOTMARK_4 = 0x0703;

    public static final int HOME_FOOTPRINT_TRACK_ADD_FOOTPRINT = 0x0704;


}
