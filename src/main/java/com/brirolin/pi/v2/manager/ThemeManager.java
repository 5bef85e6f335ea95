/*
 * Maps stored theme ids to app style resources, and resolves theme attributes to resource ids
 * against a context's current theme. The id constants are the values expected for the stored theme
 * preference.
 */
package com.brirolin.pi.v2.manager;

import android.content.Context;
import android.util.TypedValue;

import com.brirolin.pi.R;

public class ThemeManager {

    public static final int THEME_LIGHT_NORMAL = 0;
    public static final int THEME_LIGHT_CERULEAN = 1;
    public static final int THEME_LIGHT_PURPLE = 2;
    public static final int THEME_NIGHT = 3;
    public static final int THEME_RED = 4;
    public static final int THEME_YELLOW = 5;

    public static int getResourceId(Context context, int res) {
        TypedValue typedValue = new TypedValue();
        // The true flag follows references, so an attribute that points to another resource
        // resolves to that final resource id.
        context.getTheme().resolveAttribute(res, typedValue, true);
        // If the attribute is not defined in the theme, resourceId keeps its initial 0.
        return typedValue.resourceId;
    }

    public static int getThemeById(final int id) {
        switch (id) {
            case THEME_LIGHT_CERULEAN:
                return R.style.app_skin_cerulean;
            case THEME_LIGHT_PURPLE:
                return R.style.app_skin_purple;
            case THEME_NIGHT:
                return R.style.app_skin_dark;
            case THEME_RED:
                return R.style.app_skin_pink;
            case THEME_YELLOW:
                return R.style.app_skin_yellow;
            case THEME_LIGHT_NORMAL:
            // Any unknown id, such as 7 or -1, falls back to the default skin, just like
            // THEME_LIGHT_NORMAL.
            default:
                return R.style.app_skin_default;
        }
    }
}
