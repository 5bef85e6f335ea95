/*
 * Holds the app's remote configuration as key/value pairs and answers typed questions about it,
 * mostly feature flags. loadConfigs keeps the list in memory and writes each pair through
 * PreferenceManager, and every reader goes through getValue, which prefers the stored preference
 * and falls back to the in-memory list. Flags compare the value with "1" and default to "0". The
 * ad-related checks for the main, pop and Taobao ads first return false for VIP users from
 * UserConfManager.
 */
package com.brirolin.pi.v2.manager;

import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.bean.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    private static ConfigManager instance;
    /**
     * Filled once in the static block at the bottom; isShowAd consults it before reading the
     * stored flag.
     */
    private static List<String> SHOW_AD_WHITE_LIST;
    public static final String CONFIG_KEY_DEF_CR_TOKEN = "defCrToken";
    public static final String CONFIG_KEY_DEF_AR_TOKEN = "defArToken";
    public static final String CONFIG_KEY_DEF_IR_TOKEN = "defIrToken";
    public static final String CONFIG_KEY_RUBBISH_BG_URL = "rubbishBgUrl";
    public static final String CONFIG_KEY_RUBBISH_BG_WIDTH = "rubbishBgWidth";
    public static final String CONFIG_KEY_RUBBISH_BG_HEIGHT = "rubbishBgHeight";
    public static final String CONFIG_KEY_IS_FLOWER_LIMIT = "isFlowerLimit";
    public static final String CONFIG_KEY_FESTIVAL_ICON = "festivalIcon";
    public static final String CONFIG_KEY_SHOW_FESTIVAL_ICON = "isShowFestivalIcon";
    public static final String CONFIG_KEY_HAS_NEW_VERSION = "hasNewVersion";
    public static final String CONFIG_KEY_TAOBAO_WORD = "taobaoWord";
    public static final String CONFIG_KEY_TAOBAO_AD_LINK = "taobaoAdLink";
    public static final String CONFIG_KEY_IS_SHOW_TAOBAO_AD = "isShowTaobaoAd";
    public static final String CONFIG_KEY_TAOBAO_AD_IMAGE = "taobaoAdImage";
    public static final String CONFIG_KEY_AD_PLATFORM = "adPlatform"; // 广告平台
    public static final String CONFIG_KEY_AD_RATIO = "adRatio"; // 广告段比例
    public static final String CONFIG_KEY_HOME_ITME_BG_ICON = "homeItemBgIcon"; // 首页条目背景图
    public static final String CONFIG_KEY_SHOW_HOME_ITEM_BG_ICON = "isShowHomeItmeBgIcon"; // 是否显示图标
    private static final String CONFIG_KEY_SHOW_AD = "isShowAd";
    private static final String CONFIG_KEY_SHOW_POP_AD = "isShowPopAd";
    private static final String CONFIG_KEY_SHOW_LINK_AD = "isShowLinkAd";
    private List<KeyValue> configs;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static ConfigManager me() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * The list becomes the fallback for getValue. A null list would throw in the loop. When keys
     * repeat, the last pair wins in preferences, while getValue's list scan takes the first.
     */
    public void loadConfigs(List<KeyValue> configs) {
        this.configs = configs;

        for (KeyValue config : configs) {
            PreferenceManager.putString(config.getKey(), config.getValue());
        }
    }

    public boolean isShowAd() {
        if (UserConfManager.me().isVip()) {
            return false;
        }

        if (SHOW_AD_WHITE_LIST.contains("huawei")) {
            return true;
        }

        // True only when the stored value is exactly "1"; a missing key reads as the default "0".
        return this.getValue(CONFIG_KEY_SHOW_AD, "0").equals("1");
    }

    public boolean isShowAppRec() {
        // Reads the same key as isShowAd, but without the VIP and list checks.
        return getValue(CONFIG_KEY_SHOW_AD, "0").equals("1");
    }

    public boolean isShowLinkAd() {
        return getValue(CONFIG_KEY_SHOW_LINK_AD, "0").equals("1");
    }

    public boolean isShowPopAd() {
        if (UserConfManager.me().isVip()) {
            return false;
        }
        return getValue(CONFIG_KEY_SHOW_POP_AD, "0").equals("1");
    }

    public boolean isShowTaobaoAd() {
        if (UserConfManager.me().isVip()) {
            return false;
        }
        //未配置为0，即默认不展示
        return getValue(CONFIG_KEY_IS_SHOW_TAOBAO_AD, "0").equals("1");
    }

    public boolean isFlowerLimit() {
        return getValue(CONFIG_KEY_IS_FLOWER_LIMIT, "0").equals("1");
    }

    public boolean hasNewVersion() {
        return getValue(CONFIG_KEY_HAS_NEW_VERSION, "0").equals("1");
    }

    public boolean isShowFestivalIcon() {
        return getValue(CONFIG_KEY_SHOW_FESTIVAL_ICON, "0").equals("1");
    }

    public boolean isShowHomeItemBgIcon() {
        return getValue(CONFIG_KEY_SHOW_HOME_ITEM_BG_ICON, "0").equals("1");
    }

    public boolean isCsjAd() {
        // The value "1" selects this platform; anything else, including unset, gives false.
        return getValue(CONFIG_KEY_AD_PLATFORM, "0").equals("1");
    }

    public String getAdRatio() {
        return getValue(CONFIG_KEY_AD_RATIO, "1:1");
    }

    public String getValue(String key, String def) {
        // A non-empty preference wins, so values written by loadConfigs are normally found here;
        // the list scan below runs only when the preference is null or empty.
        String value = PreferenceManager.getString(key, def);
        if (!StringUtils.isEmpty(value)) {
            return value;
        }

        if (configs == null || configs.size() == 0) {
            // With no list loaded, the null or empty preference result is returned as is.
            return value;
        }

        // The first matching key wins; with no match, value stays the null or empty result from
        // preferences.
        for (KeyValue kv : configs) {
            if (key.equals(kv.getKey())) {
                value = kv.getValue();
                break;
            }
        }

        return value;
    }

    private ConfigManager() {
    }

    static {
        SHOW_AD_WHITE_LIST = new ArrayList();
        SHOW_AD_WHITE_LIST.add("xiaomi");
        SHOW_AD_WHITE_LIST.add("kuan");
        SHOW_AD_WHITE_LIST.add("shengji");
    }

}
