/*
 * Stand-in for the custom image loader hook of the TogetherAd ad library (core), which is not
 * rebuilt. Only the members the app uses.
 */
package com.zalbetia.togetherad.core.custom.loadImage;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an ad's image into a view; the app hands one in through TogetherAd.setCustomImageLoader.
 */
public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String imgUrl);
}
