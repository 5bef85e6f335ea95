/*
 * Loads images from a URI string into an ImageView with Glide, showing an animated loading
 * drawable until the image arrives and a fallback image on error. The main load method takes two
 * flags that choose between no transform, a center crop or a circle crop, and the three short
 * overloads fix those flags. loadAvatar always circle-crops and falls back to a default avatar,
 * while loadFile adds no placeholder, error image or crop.
 */
package com.brirolin.pi.v2.manager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.brirolin.pi.R;
import com.brirolin.pi.v2.manager.module.GlideApp;
import com.brirolin.pi.v2.manager.module.GlideRequest;

public class GlideManager {

    public static void load(Context context, String uri, ImageView imageView, boolean transform, boolean isCirle) {
        AnimationDrawable loadingDrawable;

        // Context.getDrawable only exists from Lollipop on; earlier releases read the drawable
        // through Resources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            loadingDrawable = (AnimationDrawable) context.getDrawable(R.drawable.bg_anim_loading);
        } else {
            loadingDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.bg_anim_loading);
        }

        // The animation is started here because the placeholder is only drawn, not started, while
        // Glide loads.
        loadingDrawable.start();

        GlideRequest<Drawable> request = GlideApp.with(context)
            .load(uri)
            .placeholder(loadingDrawable)
            .error(R.drawable.bg_glide_error)
            .dontAnimate();

        // isCirle only counts when transform is true: true and true gives a circle crop, true and
        // false a center crop, and false leaves the image uncropped.
        if (transform) {
            if (isCirle) {
                request.circleCrop();
            } else {
                request.centerCrop();
            }
        }

        request.into(imageView);
    }

    public static void load(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, true, false);
    }

    public static void loadNoTransform(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, false, false);
    }

    public static void loadCircle(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, true, true);
    }

    /**
     * Same loading placeholder as load, but the error image is the default avatar and the result
     * is always circle-cropped.
     */
    public static void loadAvatar(Context context, String uri, ImageView imageView) {
        AnimationDrawable loadingDrawable;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            loadingDrawable = (AnimationDrawable) context.getDrawable(R.drawable.bg_anim_loading);
        } else {
            loadingDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.bg_anim_loading);
        }

        loadingDrawable.start();

        GlideApp.with(context)
            .load(uri)
            .placeholder(loadingDrawable)
            .error(R.drawable.ic_default_avatar)
            .dontAnimate()
            .circleCrop()
            .into(imageView);
    }

    /**
     * No placeholder or error image is set, so the view keeps its current content while loading
     * and after a failure.
     */
    public static void loadFile(Context context, String uri, ImageView imageView) {
        GlideApp.with(context)
            .load(uri)
            .dontAnimate()
            .into(imageView);
    }
}
