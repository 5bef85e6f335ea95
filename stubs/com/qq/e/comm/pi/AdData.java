/*
 * Stand-in for com.qq.e.comm.pi.AdData of the Tencent GDT ad SDK, which is not rebuilt. Only the
 * members the app uses.
 */
package com.qq.e.comm.pi;

/**
 * Text of the ad bound to an ad view.
 */
public interface AdData {

    String getTitle();

    String getDesc();
}
