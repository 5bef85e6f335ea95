/*
 * Holds the ad app ID and the splash, left-image and image-only position IDs as private constants.
 */
package com.brirolin.pi.v2.ad;

public class AdManager {
    private static final String APP_ID = "YOUR_APP_ID";

    private static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    private static final String LEFT_IMAGE_POS_ID = "YOUR_LEFT_IMAGE_POS_ID";
    private static final String ONLY_IMAGE_POS_ID = "YOUR_ONLY_IMAGE_POS_ID";
}
