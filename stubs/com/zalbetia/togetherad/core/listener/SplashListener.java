/*
 * Stand-in for com.zalbetia.togetherad.core.listener.SplashListener of the TogetherAd ad library
 * (core), which is not rebuilt. Only the members the app uses.
 */
package com.zalbetia.togetherad.core.listener;

/**
 * Splash ad events.
 */
public interface SplashListener extends BaseListener {

    void onAdLoaded(String providerType);

    void onAdExposure(String providerType);

    void onAdClicked(String providerType);

    void onAdDismissed(String providerType);
}
