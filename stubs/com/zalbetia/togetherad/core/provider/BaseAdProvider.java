/*
 * Stand-in for the provider base of the TogetherAd ad library (core), which is not rebuilt. No ad
 * network can be reached here: a request never fills and only says why.
 */
package com.zalbetia.togetherad.core.provider;

/**
 * One ad network (CSJ, GDT). Subclasses map the app's slot alias to their own slot id.
 */
public abstract class BaseAdProvider {

    /**
     * The provider's slot id for an alias, or null when the app gave none.
     */
    protected abstract String getSlotId(String alias);

    /**
     * Asks for an ad of the given kind. The stand-in never fills, so this always returns the
     * failure message for the listener's onAdFailed.
     */
    public String requestAd(String adKind, String alias) {
        String slotId = getSlotId(alias);
        if (slotId == null) {
            return "no " + adKind + " slot id for alias " + alias;
        }
        return "no fill for " + adKind + " slot " + slotId + " (ad stand-in, no ad network)";
    }
}
