/*
 * Reads and writes int, string and boolean values in named SharedPreferences files through
 * SPUtils, and holds the key names the rest of the app uses. Every method that takes a file name
 * falls back to the settings file when that name is null, empty or only whitespace, and each
 * two-argument overload always uses the settings file.
 */
package com.brirolin.pi.v2.manager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

public class PreferenceManager {

    /**
     * File that holds app-wide settings and is the default for every method here.
     */
    public static final String SP_NAME_SETTINGS = "utpio_settings";
    /**
     * Separate file name for flags about guides and first-time hints; callers must pass it, since
     * no method here chooses it.
     */
    public static final String SP_NAME_GUIDES = "utpio_guides";

    /**
     * int
     */
    // 默认服务器选择
    public static final String PREF_DEFAULT_SERVER_INDEX = "pref_default_server_index";
    // 默认音频发音人
    public static final String PREF_DEFAULT_AUDIO_PER_INDEX = "pref_default_audio_per_index";
    // 首页tab索引
    public static final String PREF_MAIN_PAGE_INDEX = "pref_main_page_index";
    // 主题
    public static final String PREF_THEME = "pref_theme";
    // 语言
    public static final String PREF_LANGUAGE_TYPE = "language_type";
    // 打开app次数
    public static final String PREF_OPEN_APP_COUNT = "pref_open_app_count";
    // 最大边
    public static final String PREF_MAX_SIDE = "pref_max_side";
    // 翻译源语言索引
    public static final String KEY_PIC_TRANS_FROM_LANG_INDEX = "key_pic_trans_from_lang_index";
    // 翻译目标语言索引
    public static final String KEY_PIC_TRANS_TO_LANG_INDEX = "key_pic_trans_to_lang_index";
    // 翻译目标语言默认索引
    public static final int DEFAULT_PIC_TRANS_TO_INDEX = 0;
    // 翻译源语言默认索引
    public static final int DEFAULT_PIC_TRANS_FROM_INDEX = 1;
    // 闪光灯索引
    public static final String KEY_FLASH_INDEX = "key_flash_index";

    /**
     * bool
     */
    // 是否同意隐私政策
    public final static String PREF_AGREE_PRIVACY_POLICY = "agree_privacy_policy";
    // 是否有评论
    public final static String PREF_HAS_COMMENT = "pref_has_comment";
    // 是否开启声音
    public final static String PREF_OPEN_FOCUSE_SOUND = "pref_open_focuse_sound";
    // 未登录是否调用过植物识别
    public final static String PREF_HAS_PLANT_IDF_UNLOGIN = "pref_has_plant_idf_unlogin";
    // 是否隐藏服务器名
    public final static String PREF_HIDE_SERVER_NAME = "pref_hide_server_name";
    // 添加地标是否切换服务器
    public final static String PREF_ADD_LANDMARK_SERVER = "pref_add_landmark_server";
    // 历史留念修改标签弹窗
    public final static String PREF_GUIDE_HISTORY_CHANGE_TAGS = "pref_guide_history_change_tags";
    // 垃圾分类是否首次显示
    public final static String PREF_CAPTURE_RUBBISH_SHOW_HELP = "pref_capture_rubbish_show_help";

    /**
     * string
     */
    // poety获取token
    public final static String PREF_POETY_TOKEN = "pref_poety_token";

    /**
     * For example getInt(" ", PREF_THEME, 0) reads from the settings file, because a name that
     * trims to empty counts as absent.
     */
    public static int getInt(String sp, String key, int defaultValue) {
        if (StringUtils.isTrimEmpty(sp)) {
            sp = SP_NAME_SETTINGS;
        }
        // When the key has never been written, the given default comes back unchanged.
        return SPUtils.getInstance(sp).getInt(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getInt(SP_NAME_SETTINGS, key, defaultValue);
    }

    public static void putInt(String sp, String key, int value) {
        if (StringUtils.isTrimEmpty(sp)) {
            sp = SP_NAME_SETTINGS;
        }
        // The write goes into the file chosen above, so a blank name writes into the same settings
        // file that getInt would read from.
        SPUtils.getInstance(sp).put(key, value);
    }

    public static void putInt(String key, int value) {
        putInt(SP_NAME_SETTINGS, key, value);
    }

    public static String getString(String sp, String key, String defaultValue) {
        if (StringUtils.isTrimEmpty(sp)) {
            sp = SP_NAME_SETTINGS;
        }
        // A missing key returns the given default, which may be null if the caller passes null.
        return SPUtils.getInstance(sp).getString(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getString(SP_NAME_SETTINGS, key, defaultValue);
    }

    public static void putString(String sp, String key, String value) {
        if (StringUtils.isTrimEmpty(sp)) {
            sp = SP_NAME_SETTINGS;
        }
        // Strings, ints and booleans share one key space per file, so reading a key with a getter
        // of another type than the one it was written with does not return the written value.
        SPUtils.getInstance(sp).put(key, value);
    }

    public static void putString(String key, String value) {
        putString(SP_NAME_SETTINGS, key, value);
    }

    public static boolean getBoolean(String sp, String key, boolean defaultValue) {
        if (StringUtils.isTrimEmpty(sp)) {
            sp = SP_NAME_SETTINGS;
        }
        return SPUtils.getInstance(sp).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(SP_NAME_SETTINGS, key, defaultValue);
    }

    public static void putBoolean(String sp, String key, boolean value) {
        if (StringUtils.isTrimEmpty(sp)) {
            sp = SP_NAME_SETTINGS;
        }
        SPUtils.getInstance(sp).put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(SP_NAME_SETTINGS, key, value);
    }

    /**
     * Deletes the key from the chosen file, so later reads return the caller's default.
     */
    public static void remove(String sp, String key) {
        if (StringUtils.isTrimEmpty(sp)) {
            sp = SP_NAME_SETTINGS;
        }
        SPUtils.getInstance(sp).remove(key);
    }


}
