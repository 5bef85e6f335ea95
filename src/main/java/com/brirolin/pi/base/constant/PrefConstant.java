/*
 * Names of SharedPreferences files and keys for settings such as theme, the poety token and stored
 * account fields, plus a default index of 0.
 */
package com.brirolin.pi.base.constant;

public class PrefConstant {
    public static final String BLANK = "";

    /**
     * preferences
     */
    public static final String SP_NAME_DEFAULT = "utpio_settings";
    /**
     * Account data sits in its own preferences file, separate from general settings and guide
     * flags.
     */
    public static final String SP_NAME_ACCOUNT = "utpio_user";
    public static final String SP_NAME_GUIDES = "utpio_guides";

    /* theme */
    public static final String THEME = "pref_theme";

    /* poety */
    public static final String POETY_TOKEN = "pref_poety_token";

    /* account info */
    public static final String ACCOUNT_TOKEN = "token";
    public static final String ACCOUNT_AVATAR = "avatar";
    public static final String ACCOUNT_USERNAME = "username";
    public static final String ACCOUNT_PHONE = "phone";
    public static final String ACCOUNT_ID = "id";

    /**
     * initial default index
     */
    public static final int DEFAULT_INDEX = 0;
}
