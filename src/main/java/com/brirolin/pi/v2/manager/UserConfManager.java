/*
 * Holds the key-value list of user settings received after login and answers questions about it,
 * such as bindings, password and message count. load keeps the list, passes a refresh token on to
 * UserManager and copies the vip flag into preferences, so isVip still works after the list is
 * gone. clear drops the list and resets the stored vip flag to "0".
 */
package com.brirolin.pi.v2.manager;

import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.bean.KeyValue;

import java.util.List;

public class UserConfManager {

    private static final String CONFIG_KEY_BIND_PHONE = "bindPhone";
    private static final String CONFIG_KEY_BIND_QQ = "bindQQ";
    private static final String CONFIG_KEY_BIND_WX = "bindWx";
    private static final String CONFIG_KEY_HAS_PWD = "hasPwd";
    private static final String CONFIG_KEY_MESSAGE = "message";
    private static final String CONFIG_KEY_REFRESH_TOKEN = "refreshToken";

    public static final String CONFIG_KEY_VIP = "vip";
    public static final String CONFIG_KEY_AUTH_NAME = "authName";

    public static final String CONFIG_KEY_WX_AUTH_NAME = "wxAuthName";

    /**
     * Holds the caller's list itself, so later changes to that list show up in every getter here.
     */
    private List<KeyValue>  mConfigs;

    private static UserConfManager instance;

    private UserConfManager() {
    }

    public static UserConfManager me() {
        if (instance == null) {
            instance = new UserConfManager();
        }
        return instance;
    }

    public void load(List<KeyValue> configs) {
        mConfigs = configs;

        // A blank or absent refresh token leaves the stored login token unchanged.
        if (!StringUtils.isTrimEmpty(getValue(CONFIG_KEY_REFRESH_TOKEN))) {
            UserManager.me().putToken(getValue(CONFIG_KEY_REFRESH_TOKEN));
        }

        // Only the first vip entry is copied, under the key "vip" in the settings file.
        for (KeyValue config : configs) {
            if (UserConfManager.CONFIG_KEY_VIP.equals(config.getKey())) {
                PreferenceManager.putString(config.getKey(), config.getValue());
                break;
            }
        }

    }

    public int getMsgCount() {
        String msg = getValue(CONFIG_KEY_MESSAGE);
        if (StringUtils.isTrimEmpty(msg)) {
            return 0;
        }
        // A blank or absent value returns 0, but a value that is not a whole number throws
        // NumberFormatException.
        return Integer.valueOf(msg);
    }

    public boolean hasBindPhone() {
        String bind_phone = getValue(CONFIG_KEY_BIND_PHONE);
        if (StringUtils.isTrimEmpty(bind_phone)) {
            return false;
        }
        // Only exactly "1" counts as bound; "0", "2" or " 1" all give false.
        return "1".equals(bind_phone);
    }

    public boolean hasBindQQ() {
        String bind_qq = getValue(CONFIG_KEY_BIND_QQ);
        if (StringUtils.isTrimEmpty(bind_qq)) {
            return false;
        }
        return "1".equals(bind_qq);
    }

    public boolean hasBindWx() {
        String bind_wx = getValue(CONFIG_KEY_BIND_WX);
        if (StringUtils.isTrimEmpty(bind_wx)) {
            return false;
        }
        return "1".equals(bind_wx);
    }

    public boolean hasPwd() {
        String has_pwd = getValue(CONFIG_KEY_HAS_PWD);
        if (StringUtils.isTrimEmpty(has_pwd)) {
            return false;
        }
        return "1".equals(has_pwd);
    }

    public boolean isVip() {
        // The vip flag is read from preferences, not from the loaded list, so it keeps its last
        // loaded value across restarts until clear resets it.
        String isVip = PreferenceManager.getString(CONFIG_KEY_VIP, "0");
        if (StringUtils.isTrimEmpty(isVip)) {
            return false;
        }
        // For example "2" gives true, "0" gives false, and a non-numeric value throws
        // NumberFormatException.
        int vip = Integer.parseInt(isVip);
        return vip > 0;
    }

    /**
     * Returns the value of the first entry whose key matches, or an empty string when nothing is
     * loaded or no key matches.
     */
    public String getValue(String key) {
        String value = "";
        if (mConfigs == null || mConfigs.size() == 0) {
            return value;
        }
        for (KeyValue config : mConfigs) {
            if (key.equals(config.getKey())) {
                value = config.getValue();
                break;
            }
        }
        return value;
    }

    public void clear() {
        mConfigs = null;
        PreferenceManager.putString(CONFIG_KEY_VIP, "0");
    }

}
