/*
 * Stand-in for com.zalbetia.togetherad.core.helper.AdHelperBanner of the TogetherAd ad library
 * (core), which is not rebuilt. Ads never fill: the container stays empty and the listener gets
 * the failure events (see BaseHelper).
 */
package com.zalbetia.togetherad.core.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalbetia.togetherad.core.listener.BannerListener;

/**
 * Banner ad helper (a Kotlin object, hence INSTANCE).
 */
public final class AdHelperBanner extends BaseHelper {

    public static final AdHelperBanner INSTANCE = new AdHelperBanner();

    private AdHelperBanner() {
    }

    public void show(Activity activity, String alias, ViewGroup container, BannerListener listener) {
        dispatch("banner", alias, listener);
    }

    /**
     * Ends the banner: events of a request still pending are dropped.
     */
    public void destroy() {
        cancel();
    }
}
