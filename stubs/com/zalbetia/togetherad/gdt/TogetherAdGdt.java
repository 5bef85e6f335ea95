/*
 * Stand-in for com.zalbetia.togetherad.gdt.TogetherAdGdt of the TogetherAd ad library (gdt module,
 * Tencent GDT network), which is not rebuilt. Init only records its arguments and registers the
 * GDT provider stand-in, which never fills.
 */
package com.zalbetia.togetherad.gdt;

import android.content.Context;

import com.zalbetia.togetherad.core.TogetherAd;
import com.zalbetia.togetherad.gdt.provider.GdtProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * GDT module settings (a Kotlin object, hence INSTANCE).
 */
public final class TogetherAdGdt {

    public static final TogetherAdGdt INSTANCE = new TogetherAdGdt();

    private String mAppId;
    private final Map<String, String> mIdMapGDT = new HashMap<>();

    private TogetherAdGdt() {
    }

    public void init(Context context, String providerType, String appId) {
        mAppId = appId;
        TogetherAd.INSTANCE.addProvider(providerType, new GdtProvider());
    }

    /**
     * Slot alias -> GDT slot id.
     */
    public synchronized void setIdMapGDT(Map<String, String> idMap) {
        mIdMapGDT.clear();
        mIdMapGDT.putAll(idMap);
    }

    public synchronized Map<String, String> getIdMapGDT() {
        return new HashMap<>(mIdMapGDT);
    }
}
