/*
 * String keys for the banner, splash and hybrid express ad placements.
 */
package com.brirolin.pi.v2.ad;

public interface AdAlias {
    String AD_BANNER = "ad_banner";
    String AD_SPLASH = "ad_splash";
    String AD_HYBRID_EXPRESS = "ad_hybrid_express";
}
