/*
 * Stand-in for the base listener of the TogetherAd ad library (core), which is not rebuilt.
 */
package com.zalbetia.togetherad.core.listener;

/**
 * Request events common to every ad kind.
 */
public interface BaseListener {

    void onAdStartRequest(String providerType);

    void onAdFailed(String providerType, String failedMsg);

    void onAdFailedAll(String failedMsg);
}
