/*
 * Stand-in for com.zalbetia.togetherad.core.helper.AdHelperNativeExpress2 of the TogetherAd ad
 * library (core), which is not rebuilt. Only the members the app's AdHelperHybridExpress uses. Ads
 * never fill: the listener gets the failure events (see BaseHelper), never onAdLoaded.
 */
package com.zalbetia.togetherad.core.helper;

import android.app.Activity;

import com.zalbetia.togetherad.core.listener.NativeExpress2Listener;

/**
 * Requests a list of native express ads for one slot alias.
 */
public class AdHelperNativeExpress2 extends BaseHelper {

    private final String mAlias;

    /**
     * adCount is how many ads a fill would hold; with no fill it plays no part.
     */
    public AdHelperNativeExpress2(Activity activity, String alias, int adCount) {
        mAlias = alias;
    }

    public void getExpressList(NativeExpress2Listener listener) {
        dispatch("native express", mAlias, listener);
    }

    /**
     * Events of a request still pending are dropped.
     */
    public void destroy() {
        cancel();
    }
}
