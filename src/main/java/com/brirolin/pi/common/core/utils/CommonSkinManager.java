/*
 * Registers six QMUI skin styles under ids 1 to 6 and keeps the QMUISkinManager in a static field.
 * The user's choice is saved as a zero-based theme index under "pref_theme" in the
 * "utpio_settings" preferences, so the skin id is always that index plus one. install must run
 * first: it fills the field and reapplies the saved index. Until then, changeSkin and
 * getCurrentSkin log an error and return early.
 */
package com.brirolin.pi.common.core.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.brirolin.pi.base.BaseApplication;
import com.brirolin.pi.common.R;

public class CommonSkinManager {

    private static final String TAG = "CommonSkinManager";
    private static QMUISkinManager sSkinManager;

    public final static int SKIN_UNKNOW = 0;

    //default skins. Set all skin id
    public final static int SKIN_BLUE = 1;
    public final static int SKIN_CERULEAN = 2;
    public final static int SKIN_PURPLE = 3;
    public final static int SKIN_NIGHT = 4;
    public final static int SKIN_PINK = 5;
    public final static int SKIN_YELLOW = 6;

    public static void install() {
        LogUtils.iTag(TAG, "install");
        sSkinManager = QMUISkinManager.defaultInstance(BaseApplication.getInstance());
        sSkinManager.addSkin(SKIN_BLUE, R.style.app_skin_default);
        sSkinManager.addSkin(SKIN_CERULEAN, R.style.app_skin_cerulean);
        sSkinManager.addSkin(SKIN_PURPLE, R.style.app_skin_purple);
        sSkinManager.addSkin(SKIN_NIGHT, R.style.app_skin_night);
        sSkinManager.addSkin(SKIN_PINK, R.style.app_skin_pink);
        sSkinManager.addSkin(SKIN_YELLOW, R.style.app_skin_yellow);

        int theme = SPUtils.getInstance("utpio_settings").getInt("pref_theme", 0);
        LogUtils.iTag(TAG, "install : ", theme);
        // A stored 0 becomes SKIN_BLUE (1), and this path applies the stored value without the
        // range check that changeSkin makes.
        sSkinManager.changeSkin(theme + 1);
    }

    public static void changeSkin(final int theme) {
        int skin = theme + 1;
        LogUtils.iTag(TAG, "changeSkin : ", skin);
        // Accepted themes are 0 to 5: theme 5 gives skin 6 (SKIN_YELLOW), while theme 6 gives 7
        // and is rejected with nothing saved.
        if (skin < SKIN_BLUE || skin > SKIN_YELLOW) {
            LogUtils.eTag(TAG, "changeSkin invalid index");
            return;
        }
        if (sSkinManager == null) {
            LogUtils.eTag(TAG, "changeSkin skinmanager is null");
            return;
        }
        sSkinManager.changeSkin(skin);
        // The zero-based theme is saved, not the skin id, and only after the skin has been
        // applied.
        SPUtils.getInstance("utpio_settings").put("pref_theme", theme);
    }

    public static int getCurrentSkin() {
        if (sSkinManager == null) {
            LogUtils.eTag(TAG, "getCurrentSkin skinmanager is null");
            // Before install this reports 0, which matches no registered skin.
            return SKIN_UNKNOW;
        }
        int skin = sSkinManager.getCurrentSkin();
        LogUtils.iTag(TAG, "getCurrentSkin : ", skin);
        return skin;
    }

    public static void changeNightSkin() {
        // Nothing is saved here, so the next install restores the last theme saved by changeSkin.
        sSkinManager.changeSkin(SKIN_NIGHT);
    }

}
