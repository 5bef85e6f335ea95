/*
 * Stand-in for com.zalbetia.togetherad.core.helper.AdHelperSplash of the TogetherAd ad library
 * (core), which is not rebuilt. Ads never fill: the container stays empty and the listener gets
 * the failure events (see BaseHelper).
 */
package com.zalbetia.togetherad.core.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalbetia.togetherad.core.listener.SplashListener;

/**
 * Splash ad helper (a Kotlin object, hence INSTANCE).
 */
public final class AdHelperSplash extends BaseHelper {

    public static final AdHelperSplash INSTANCE = new AdHelperSplash();

    private AdHelperSplash() {
    }

    public void show(Activity activity, String alias, ViewGroup container, SplashListener listener) {
        dispatch("splash", alias, listener);
    }
}
