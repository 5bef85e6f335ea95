/*
 * Stand-in for com.zalbetia.togetherad.core.listener.NativeExpress2Listener of the TogetherAd ad
 * library (core), which is not rebuilt. Only the members the app's AdHelperHybridExpress uses.
 */
package com.zalbetia.togetherad.core.listener;

import java.util.List;

/**
 * Native express list request events. adList holds the providers' ad objects.
 */
public interface NativeExpress2Listener extends BaseListener {

    void onAdLoaded(String providerType, List<?> adList);
}
