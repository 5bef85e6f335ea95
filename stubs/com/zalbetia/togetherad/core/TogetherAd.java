/*
 * Stand-in for com.zalbetia.togetherad.core.TogetherAd of the TogetherAd ad library (core), which
 * is not rebuilt. It records the settings the app passes and the providers that the csj/gdt
 * stand-ins register, so the helpers can dispatch a request (that never fills) over them.
 */
package com.zalbetia.togetherad.core;

import com.zalbetia.togetherad.core.custom.loadImage.ImageLoader;
import com.zalbetia.togetherad.core.provider.BaseAdProvider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Global settings of the ad library (a Kotlin object, hence INSTANCE).
 */
public final class TogetherAd {

    public static final TogetherAd INSTANCE = new TogetherAd();

    /**
     * Registered providers by provider type, in registration order.
     */
    private final Map<String, BaseAdProvider> mProviders = new LinkedHashMap<>();
    private final Map<String, Integer> mPublicProviderRatio = new LinkedHashMap<>();
    private ImageLoader mCustomImageLoader;
    private boolean mPrintLogEnable;
    private DispatchType mDispatchType = DispatchType.Priority;

    private TogetherAd() {
    }

    /**
     * Called by the provider modules' init.
     */
    public synchronized void addProvider(String providerType, BaseAdProvider provider) {
        mProviders.put(providerType, provider);
    }

    public synchronized BaseAdProvider getProvider(String providerType) {
        return mProviders.get(providerType);
    }

    /**
     * Weight of each provider type; 0 or missing means the provider is not asked.
     */
    public synchronized void setPublicProviderRatio(Map<String, Integer> ratio) {
        mPublicProviderRatio.clear();
        mPublicProviderRatio.putAll(ratio);
    }

    public synchronized Map<String, Integer> getPublicProviderRatio() {
        return new LinkedHashMap<>(mPublicProviderRatio);
    }

    public void setCustomImageLoader(ImageLoader imageLoader) {
        mCustomImageLoader = imageLoader;
    }

    public void setPrintLogEnable(boolean printLogEnable) {
        mPrintLogEnable = printLogEnable;
    }

    public boolean getPrintLogEnable() {
        return mPrintLogEnable;
    }

    public void setDispatchType(DispatchType dispatchType) {
        mDispatchType = dispatchType;
    }

    public DispatchType getDispatchType() {
        return mDispatchType;
    }
}
