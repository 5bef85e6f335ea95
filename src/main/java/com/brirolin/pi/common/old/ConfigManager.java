/*
 * Holds remote key-value configuration behind a lazily created singleton. loadConfigs keeps the
 * list in memory and writes every pair into the "utpio_settings" preferences. Each flag getter
 * reads through getValue, where the string "1" means on and anything else means off. isShowAd,
 * isShowPopAd and isShowTaobaoAd return false for VIP users, as decided by the "vip" preference.
 */
package com.brirolin.pi.common.old;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.bean.KeyValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigManager {

    public final static String CONFIG_KEY_AD_PLATFORM = "adPlatform";
    public final static String CONFIG_KEY_AD_RATIO = "adRatio";//广告比例
    public final static String CONFIG_KEY_RUBBISH_BG_URL = "rubbishBgUrl";
    public final static String CONFIG_KEY_RUBBISH_BG_WIDTH = "rubbishBgWidth";
    public final static String CONFIG_KEY_RUBBISH_BG_HEIGHT = "rubbishBgHeight";

    //taobao ad
    private final static String CONFIG_KEY_SHOW_LINK_AD = "isShowLinkAd";//显示淘宝链接广告
    public final static String CONFIG_KEY_IS_SHOW_TAOBAO_AD = "isShowTaobaoAd";//是否显示淘宝入口广告
    public final static String CONFIG_KEY_TAOBAO_WORD = "taobaoWord";
    public final static String CONFIG_KEY_TAOBAO_AD_IMAGE = "taobaoAdImage";
    public final static String CONFIG_KEY_TAOBAO_AD_LINK = "taobaoAdLink";

    //Pi
    public final static String CONFIG_KEY_IS_FLOWER_LIMIT = "isFlowerLimit";

    public final static String CONFIG_KEY_HAS_NEW_VERSION = "hasNewVersion";
    public final static String CONFIG_KEY_FESTIVAL_ICON = "festivalIcon";
    public final static String CONFIG_KEY_SHOW_FESTIVAL_ICON = "isShowFestivalIcon";
    public final static String CONFIG_KEY_SHOW_HOME_ITEM_BG_ICON = "isShowHomeItmeBgIcon";
    public final static String CONFIG_KEY_HOME_ITME_BG_ICON = "homeItemBgIcon";

    public final static String CONFIG_KEY_DEF_CR_TOKEN = "defCrToken";
    public final static String CONFIG_KEY_DEF_IR_TOKEN = "defIrToken";
    public final static String CONFIG_KEY_DEF_AR_TOKEN = "defArToken";

    private final static String CONFIG_KEY_SHOW_AD = "isShowAd";
    private final static String CONFIG_KEY_SHOW_POP_AD = "isShowPopAd";

    private static ConfigManager instance;
    private static List<String> SHOW_AD_WHITE_LIST = new ArrayList<>();

    /**
     * Stays null until loadConfigs runs, and getValue consults it only as a fallback.
     */
    private List<KeyValue> configs = null;

    static {
        SHOW_AD_WHITE_LIST.add("xiaomi");
        SHOW_AD_WHITE_LIST.add("kuan");
        SHOW_AD_WHITE_LIST.add("shengji");
    }

    private ConfigManager() {
    }

    public static ConfigManager me() {
        // The instance is built on the first call and reused afterwards.
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void loadConfigs(List<KeyValue> configs) {
        this.configs = configs;
        // If a key appears twice, the later value wins in preferences, while the list lookup in
        // getValue takes the first match.
        for (KeyValue config : configs) {
            SPUtils.getInstance("utpio_settings").put(config.getKey(), config.getValue());
        }
    }

    public boolean isShowAd() {
        if (isVip()) {
            return false;
        }
        // When neither source has the key, the default "0" makes the flag false.
        return getValue(CONFIG_KEY_SHOW_AD, "0").equals("1");
    }

    public boolean isShowAppRec() {

        // Reads the same key as isShowAd but has no VIP check.
        return getValue(CONFIG_KEY_SHOW_AD, "0").equals("1");
    }

    public boolean isShowLinkAd() {
        return getValue(CONFIG_KEY_SHOW_LINK_AD, "0").equals("1");
    }

    public boolean isShowPopAd() {
        if (isVip()) {
            return false;
        }
        return getValue(CONFIG_KEY_SHOW_POP_AD, "0").equals("1");
    }

    public boolean isShowTaobaoAd() {
        if (isVip()) {
            return false;
        }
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
        // Returns true only when adPlatform is exactly "1".
        return getValue(CONFIG_KEY_AD_PLATFORM, "0").equals("1");
    }

    public String getAdRatio() {
        // Returns the raw ratio string, "1:1" if nothing is stored.
        return getValue(CONFIG_KEY_AD_RATIO, "1:1");
    }

    public boolean isVip() {
        String theString = SPUtils.getInstance("utpio_settings").getString("vip", "0");
        boolean isVip = false;
        // A positive integer means VIP, while "0" or a blank string does not.
        if (!StringUtils.isTrimEmpty(theString)) {
            isVip = Integer.parseInt(theString) > 0;
        }

        return isVip;
    }

    public String getValue(String key, String def) {
        String value = SPUtils.getInstance("utpio_settings").getString(key, def);
        // Every caller passes a non-empty default, so the in-memory list is reached only when the
        // preference holds an empty string.
        if (!StringUtils.isEmpty(value)) {
            return value;
        }

        if (configs == null || configs.size() == 0) {
            return value;
        }

        Iterator<KeyValue> iterator = configs.iterator();
        while (iterator.hasNext()) {
            KeyValue config = iterator.next();
            // The first entry with a matching key wins; if none matches, the empty preference
            // value is returned.
            if (key.equals(config.getKey())) {
                value = config.getValue();
                break;
            }
        }

        return value;
    }
}
