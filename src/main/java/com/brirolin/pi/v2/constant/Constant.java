/*
 * Gathers fixed values and two changeable flags shared across the v2 code. The final arrays are
 * lookup tables indexed by a position that elsewhere comes from a preference or a string array, so
 * adding or reordering an entry means changing both sides together. The two static booleans are
 * plain process-wide fields: every reader and writer shares one copy, and each starts false again
 * whenever the process starts.
 */
package com.brirolin.pi.v2.constant;

import com.brirolin.pi.R;
import com.brirolin.pi.common.core.constant.Res;

/**
 * Constants and shared flags of the v2 code. The arrays are read by position: each must stay in
 * step with the string array or preference index named in its comment.
 */
public class Constant {

    /**
     * "platform" form value sent with every backend request (Android); the base/net stack sends
     * the same value.
     */
    public static final int PLATFORM_VALUE = 1;

    /**
     * Set by SplashPresenter once init has answered and its Init is in the memory cache;
     * MainPresenter then skips a second init.
     */
    public static boolean isInitedInSplash = false;

    /**
     * Plant identification uses Baidu's flower endpoint instead of the plant one while true. The
     * flower switch in CaptureActivity sets it; a quota error turns it off.
     */
    public static boolean openFlowerServer = false;

    /**
     * Home grid and server list icons by server index: 0..10 the recognition services (as in
     * recognize_arrays), 11 rubbish sorting, 12 photo translation.
     */
    public static final int[] SERVER_ICON_ARRAY = Res.PANEL_SERVICE_ICONS;

    /**
     * Flags for the OCR languages, by position in language_type_items /
     * language_type_chinese_items (the "language_type" preference); the same flags and order as
     * the photo translation languages.
     */
    public static final int[] FLAG_ICON_ARRAY = com.quaronix.pzst.base.constant.Res.FLAG_ICON_ARRAY;

    /**
     * Baidu text-to-speech "per" voices, by position in audio_per_arrays (the
     * "pref_default_audio_per_index" preference): 0 ordinary female, 1 ordinary male,
     * 3 emotional male, 4 emotional female.
     */
    public static final String[] AUDIO_PER_VALUE_ARRAY = new String[]{"0", "1", "3", "4"};

    /**
     * Flash modes by position, which is also the camera's flash value (off 0, on 1, torch 2,
     * auto 3) and the "key_flash_index" preference; 3 (auto) is the default.
     */
    public static final String[] FLASH_ARRAY = new String[]{"关闭", "打开", "常亮", "自动"};

    /**
     * Flash icons in the same order as FLASH_ARRAY, so one index picks both the label and the
     * icon.
     */
    public static final int[] FLASH_ICON_ARRAY = new int[]{
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on,
            R.drawable.ic_flash_torch,
            R.drawable.ic_flash_auto
    };

    /**
     * Share targets by position in share_name_arrays; the position is the WeChat scene
     * (0 session, 1 timeline).
     */
    public static final int[] SHARE_ICON_ARRAY = new int[]{
            R.drawable.ic_share_wechat,
            R.drawable.ic_share_moments
    };

    /*
     * A dish's calories are shown as a count of large, middle and small foods. For each size one
     * food is picked at random per screen; the kcal, icon and tip arrays of a size are read at
     * the same position.
     */

    /**
     * kcal of one large food: a bowl of rice, a steamed bun.
     */
    public static final int[] LARGE_CALORIE_ARRAY = new int[]{200, 220};

    /**
     * Icons for the large foods, at the same positions as LARGE_CALORIE_ARRAY.
     */
    public static final int[] LARGE_CALORIE_ICON_ARRAY = new int[]{
            R.drawable.ic_calorie_rice,
            R.drawable.ic_calorie_bun
    };

    /**
     * Tip text for each large food at the same position; the kcal written in the text is not built
     * from the array, so the two must be edited together.
     */
    public static final String[] LARGE_CALORIE_TIP_ARRAY = new String[]{
            "每个图标代表一碗米饭，约200千卡",
            "每个图标代表一个馒头，约220千卡"
    };

    /**
     * kcal of one middle food: an egg, a banana.
     */
    public static final int[] MIDDLE_CALORIE_ARRAY = new int[]{80, 90};

    /**
     * Icons for the middle foods, at the same positions as MIDDLE_CALORIE_ARRAY.
     */
    public static final int[] MIDDLE_CALORIE_ICON_ARRAY = new int[]{
            R.drawable.ic_calorie_egg,
            R.drawable.ic_calorie_banana
    };

    /**
     * Tips for the middle foods; like the large tips, their kcal text must match
     * MIDDLE_CALORIE_ARRAY by hand.
     */
    public static final String[] MIDDLE_CALORIE_TIP_ARRAY = new String[]{
            "每个图标代表一个鸡蛋，约80千卡",
            "每个图标代表一根香蕉，约90千卡"
    };

    /**
     * kcal of one small food: a sugar cube, a lychee.
     */
    public static final int[] SMALL_CALORIE_ARRAY = new int[]{20, 15};

    /**
     * Icons for the small foods, at the same positions as SMALL_CALORIE_ARRAY; that array is not
     * sorted by size, so match entries by position only.
     */
    public static final int[] SMALL_CALORIE_ICON_ARRAY = new int[]{
            R.drawable.ic_calorie_sugar,
            R.drawable.ic_calorie_lychee
    };

    /**
     * Tips for the small foods, kept in step with the small kcal and icon arrays by hand.
     */
    public static final String[] SMALL_CALORIE_TIP_ARRAY = new String[]{
            "每个图标代表一块方糖，约20千卡",
            "每个图标代表一颗荔枝，约15千卡"
    };
}
