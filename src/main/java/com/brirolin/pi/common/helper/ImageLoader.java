/*
 * Static forwarders that pass context, URI and target view unchanged to GlideManager, so callers
 * need no import of it.
 */
package com.brirolin.pi.common.helper;

import android.content.Context;
import android.widget.ImageView;

import com.brirolin.pi.v2.manager.GlideManager;

/**
 * Short entry points for loading remote or local images into views; the loading itself (animated
 * placeholder, error image, crop) is GlideManager's.
 */
public class ImageLoader {

    /**
     * Center-cropped image; a failed load shows the generic error image.
     */
    public static void load(Context context, String uri, ImageView imageView) {
        // Nothing is checked here; a null or empty uri is handled however GlideManager handles it.
        GlideManager.load(context, uri, imageView);
    }

    /**
     * Circle-cropped avatar; a failed load shows the default avatar.
     */
    public static void loadAvatar(Context context, String uri, ImageView imageView) {
        GlideManager.loadAvatar(context, uri, imageView);
    }
}
