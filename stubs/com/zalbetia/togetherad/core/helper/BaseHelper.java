/*
 * Stand-in for the helper base of the TogetherAd ad library (core), which is not rebuilt. It
 * dispatches a request over the registered providers the way the library does (Priority: by
 * weight; Random: weighted at random; a failed provider is dropped and the next one asked), but no
 * provider ever fills: each one asked gives onAdStartRequest then onAdFailed, and at the end
 * onAdFailedAll, all posted on the main thread, so the app's flows go on.
 */
package com.zalbetia.togetherad.core.helper;

import android.os.Handler;
import android.os.Looper;

import com.zalbetia.togetherad.core.DispatchType;
import com.zalbetia.togetherad.core.TogetherAd;
import com.zalbetia.togetherad.core.listener.BaseListener;
import com.zalbetia.togetherad.core.provider.BaseAdProvider;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Shared request dispatch of the ad helpers.
 */
public abstract class BaseHelper {

    private final Random mRandom = new Random();
    private Handler mHandler;

    /**
     * Starts a request of the given kind for the slot alias; the events reach the listener later,
     * on the main thread.
     */
    protected void dispatch(final String adKind, final String alias, final BaseListener listener) {
        final Map<String, Integer> ratio = TogetherAd.INSTANCE.getPublicProviderRatio();
        // Only registered providers with a positive weight are asked.
        Iterator<Map.Entry<String, Integer>> it = ratio.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            if (entry.getValue() == null || entry.getValue() <= 0
                    || TogetherAd.INSTANCE.getProvider(entry.getKey()) == null) {
                it.remove();
            }
        }
        handler().post(new Runnable() {
            @Override
            public void run() {
                askNext(adKind, alias, ratio, listener);
            }
        });
    }

    /**
     * Drops the events of requests still pending.
     */
    protected void cancel() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void askNext(final String adKind, final String alias, final Map<String, Integer> ratio,
                         final BaseListener listener) {
        String providerType = pick(ratio);
        if (providerType == null) {
            listener.onAdFailedAll("all ad providers failed for " + alias);
            return;
        }
        ratio.remove(providerType);
        BaseAdProvider provider = TogetherAd.INSTANCE.getProvider(providerType);
        listener.onAdStartRequest(providerType);
        listener.onAdFailed(providerType, provider.requestAd(adKind, alias));
        handler().post(new Runnable() {
            @Override
            public void run() {
                askNext(adKind, alias, ratio, listener);
            }
        });
    }

    private String pick(Map<String, Integer> ratio) {
        if (ratio.isEmpty()) {
            return null;
        }
        if (TogetherAd.INSTANCE.getDispatchType() != DispatchType.Random) {
            String best = null;
            for (Map.Entry<String, Integer> entry : ratio.entrySet()) {
                if (best == null || entry.getValue() > ratio.get(best)) {
                    best = entry.getKey();
                }
            }
            return best;
        }
        int total = 0;
        for (int weight : ratio.values()) {
            total += weight;
        }
        int r = mRandom.nextInt(total);
        for (Map.Entry<String, Integer> entry : ratio.entrySet()) {
            if (r < entry.getValue()) {
                return entry.getKey();
            }
            r -= entry.getValue();
        }
        return null;
    }

    private Handler handler() {
        if (mHandler == null || mHandler.getLooper() != Looper.getMainLooper()) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
