/*
 * Shared app constants: a chain of recognition server indices, Umeng channel and app key strings,
 * and an ad debug flag.
 */
package com.brirolin.pi.base.constant;

public class Constant {
    /**
     * Boxed Integer, unlike the primitive int indices below.
     */
    public static final Integer FIELD_0 = 0;

    public static final int SERVER_INDEX_GENERAL = 0;
    /**
     * Each index is the previous one plus one, giving general 0 through redwine 10; inserting an
     * entry shifts every later value.
     */
    public static final int SERVER_INDEX_PLANT = SERVER_INDEX_GENERAL + 1;
    public static final int SERVER_INDEX_ANIMAL = SERVER_INDEX_PLANT + 1;
    public static final int SERVER_INDEX_DISH = SERVER_INDEX_ANIMAL + 1;
    public static final int SERVER_INDEX_CAR = SERVER_INDEX_DISH + 1;
    public static final int SERVER_INDEX_LOGO = SERVER_INDEX_CAR + 1;
    public static final int SERVER_INDEX_CHARACTER = SERVER_INDEX_LOGO + 1;
    public static final int SERVER_INDEX_CARD = SERVER_INDEX_CHARACTER + 1;
    public static final int SERVER_INDEX_LANDMARK = SERVER_INDEX_CARD + 1;
    public static final int SERVER_INDEX_CURRENCY = SERVER_INDEX_LANDMARK + 1;
    public static final int SERVER_INDEX_REDWINE = SERVER_INDEX_CURRENCY + 1;

    /**
     * Key name of the Umeng channel meta-data entry.
     */
    public static final String META_DATA_UMENG_CHANNEL = "UMENG_CHANNEL";
    public static final String UMENG_APPID = "YOUR_UMENG_APPKEY";

    public static final boolean IS_AD_DEBUG = false;
}
