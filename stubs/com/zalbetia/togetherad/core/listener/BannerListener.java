/*
 * Stand-in for com.zalbetia.togetherad.core.listener.BannerListener of the TogetherAd ad library
 * (core), which is not rebuilt. Only the members the app uses.
 */
package com.zalbetia.togetherad.core.listener;

/**
 * Banner ad events.
 */
public interface BannerListener extends BaseListener {

    void onAdLoaded(String providerType);

    void onAdExpose(String providerType);

    void onAdClicked(String providerType);

    void onAdClose(String providerType);
}
