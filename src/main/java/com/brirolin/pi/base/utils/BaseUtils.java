/*
 * Reads the build flavor from the app's manifest meta-data and falls back to a default when the
 * lookup fails.
 */
package com.brirolin.pi.base.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

public class BaseUtils {
    private static final String TAG = "BaseUtils";

    private static final String FLAVOR_HUAWEI = "huawei";

    private static final String FLAVOR_DEFAULT = "wnsw";

    public static boolean isHuaweiFlavor() {
        return StringUtils.equalsIgnoreCase(FLAVOR_HUAWEI, getFlavor());
    }

    public static String getFlavor() {
        String flavor = FLAVOR_DEFAULT;
        try {
            // The lookup goes through the current top activity, so it depends on one being
            // present; any Exception thrown here leaves FLAVOR_DEFAULT in place.
            ApplicationInfo appInfo = ActivityUtils.getTopActivity().getPackageManager()
                    .getApplicationInfo(ActivityUtils.getTopActivity().getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the key is absent, so flavor can be null rather
            // than the default.
            flavor = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            LogUtils.eTag(TAG, "getFlavor", e.getMessage());
        }

        LogUtils.iTag(TAG, "getFlavor", flavor);
        return flavor;
    }
}
