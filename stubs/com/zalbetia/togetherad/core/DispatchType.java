/*
 * Stand-in for com.zalbetia.togetherad.core.DispatchType of the TogetherAd ad library (core), which
 * is not rebuilt. Only the members the app uses.
 */
package com.zalbetia.togetherad.core;

/**
 * How a helper picks the next ad provider: by weight order (Priority) or weighted at random (Random).
 */
public enum DispatchType {
    Priority,
    Random
}
