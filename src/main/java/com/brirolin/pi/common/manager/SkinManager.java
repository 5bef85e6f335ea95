/*
 * Registers six QMUI skins on the default instance and applies the theme saved through
 * PreferenceManager. The saved value is a zero-based index and the skin id is that index plus one.
 * The QMUI default instance is fetched on every call rather than kept in a field, so install's
 * registrations are what the later calls rely on.
 */
package com.brirolin.pi.common.manager;

import android.content.Context;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.brirolin.pi.R;
import com.brirolin.pi.common.App;
import com.brirolin.pi.v2.manager.PreferenceManager;

public class SkinManager {

    public final static int SKIN_DEFAULT = 1;
    public final static int SKIN_CERULEAN = 2;
    public final static int SKIN_PURPLE = 3;
    public final static int SKIN_DARK = 4;
    public final static int SKIN_RED = 5;
    public final static int SKIN_YELLOW = 6;

    public static void install(Context context) {
        QMUISkinManager skinManager = QMUISkinManager.defaultInstance(context);

        skinManager.addSkin(SKIN_DEFAULT, R.style.app_skin_default);
        skinManager.addSkin(SKIN_CERULEAN, R.style.app_skin_cerulean);
        skinManager.addSkin(SKIN_PURPLE, R.style.app_skin_purple);
        skinManager.addSkin(SKIN_DARK, R.style.app_skin_dark);
        skinManager.addSkin(SKIN_RED, R.style.app_skin_pink);
        skinManager.addSkin(SKIN_YELLOW, R.style.app_skin_yellow);

        int theme = PreferenceManager.getInt("pref_theme", 0);
        // A stored 0 selects SKIN_DEFAULT (1) and a stored 3 selects SKIN_DARK (4).
        skinManager.changeSkin(theme + 1);
    }

    public static void changeSkin(final int theme) {
        QMUISkinManager skinManager = QMUISkinManager.defaultInstance(App.getContext());
        // No range check is made; the caller passes the zero-based index, and that same index is
        // what gets saved.
        skinManager.changeSkin(theme + 1);
        PreferenceManager.putInt("pref_theme", theme);
    }

    public static int getCurrentSkin() {
        // Returns the one-based skin id, so subtract one to compare it with the saved "pref_theme"
        // value.
        return QMUISkinManager.defaultInstance(App.getContext()).getCurrentSkin();
    }
}
