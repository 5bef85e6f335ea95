/*
 * Stand-in for com.zalbetia.togetherad.csj.TogetherAdCsj of the TogetherAd ad library (csj module,
 * Pangle/CSJ network), which is not rebuilt. Init only records its arguments and registers the
 * CSJ provider stand-in, which never fills.
 */
package com.zalbetia.togetherad.csj;

import android.content.Context;

import com.zalbetia.togetherad.core.TogetherAd;
import com.zalbetia.togetherad.csj.provider.CsjProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * CSJ module settings (a Kotlin object, hence INSTANCE).
 */
public final class TogetherAdCsj {

    public static final TogetherAdCsj INSTANCE = new TogetherAdCsj();

    private String mAppId;
    private String mAppName;
    private int mDirectDownloadNetworkType;
    private final Map<String, String> mIdMapCsj = new HashMap<>();

    private TogetherAdCsj() {
    }

    public void init(Context context, String providerType, String appId, String appName) {
        mAppId = appId;
        mAppName = appName;
        TogetherAd.INSTANCE.addProvider(providerType, new CsjProvider());
    }

    public void setDirectDownloadNetworkType(int networkType) {
        mDirectDownloadNetworkType = networkType;
    }

    /**
     * Slot alias -> CSJ slot id.
     */
    public synchronized void setIdMapCsj(Map<String, String> idMap) {
        mIdMapCsj.clear();
        mIdMapCsj.putAll(idMap);
    }

    public synchronized Map<String, String> getIdMapCsj() {
        return new HashMap<>(mIdMapCsj);
    }
}
