/*
 * Stores the logged-in user's id, name, avatar, phone and token in the "utpio_user" preferences
 * file through PreferenceManager. Being logged in means a non-empty token is stored, so putToken,
 * which UserConfManager also calls, decides what isLogin reports. logout clears the id, token and
 * phone.
 */
package com.brirolin.pi.v2.manager;

import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.v2.bean.dto.User;

public class UserManager {

    private static final String PREF_KEY_ID = "id";
    private static final String PREF_KEY_USERNAME = "username";
    private static final String PREF_KEY_AVATAR = "avatar";
    private static final String PREF_KEY_PHONE = "phone";
    private static final String PREF_KEY_TOKEN = "token";

    public static final String SP_NAME_USER = "utpio_user";

    /**
     * Created lazily on first me() call; all state lives in preferences, so the instance holds no
     * data.
     */
    private static UserManager instance;

    private UserManager() {
    }

    public static UserManager me() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 保存用户信息
     */
    public void save(User user) {
        // The token is not part of this save and is written separately with putToken.
        putId(user.getId());
        putUsername(user.getUsername());
        putAvatar(user.getAvatar());
        putPhone(user.getPhone());
    }

    public boolean isLogin() {
        // isEmpty does not trim, so a token of only spaces still counts as logged in.
        return !StringUtils.isEmpty(getToken());
    }

    public void putId(int id) {
        PreferenceManager.putInt(SP_NAME_USER, PREF_KEY_ID, id);
    }

    public void putUsername(String username) {
        PreferenceManager.putString(SP_NAME_USER, PREF_KEY_USERNAME, username);
    }

    public void putAvatar(String avatar) {
        PreferenceManager.putString(SP_NAME_USER, PREF_KEY_AVATAR, avatar);
    }

    public void putPhone(String phone) {
        PreferenceManager.putString(SP_NAME_USER, PREF_KEY_PHONE, phone);
    }

    public void putToken(String token) {
        PreferenceManager.putString(SP_NAME_USER, PREF_KEY_TOKEN, token);
    }

    public int getId() {
        // Returns 0 when no id is stored, the same value logout writes before removing the key.
        return PreferenceManager.getInt(SP_NAME_USER, PREF_KEY_ID, 0);
    }

    public String getUsername() {
        return PreferenceManager.getString(SP_NAME_USER, PREF_KEY_USERNAME, "");
    }

    public String getAvatar() {
        return PreferenceManager.getString(SP_NAME_USER, PREF_KEY_AVATAR, "");
    }

    public String getPhone() {
        return PreferenceManager.getString(SP_NAME_USER, PREF_KEY_PHONE, "");
    }

    public String getToken() {
        return PreferenceManager.getString(SP_NAME_USER, PREF_KEY_TOKEN, "");
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Writes blank values, then removes the same keys, so afterwards the getters return their
        // defaults and isLogin gives false; username and avatar stay stored.
        putId(0);
        putToken("");
        putPhone("");
        PreferenceManager.remove(SP_NAME_USER, PREF_KEY_ID);
        PreferenceManager.remove(SP_NAME_USER, PREF_KEY_TOKEN);
        PreferenceManager.remove(SP_NAME_USER, PREF_KEY_PHONE);
    }

}
