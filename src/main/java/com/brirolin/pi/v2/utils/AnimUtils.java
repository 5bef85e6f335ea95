/*
 * Builds ObjectAnimators for a view's rotation and vertical offset with the duration already set;
 * nothing is started, so the caller starts, cancels and listens to them.
 */
package com.brirolin.pi.v2.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ready-made property animators for views; the caller starts them.
 */
public class AnimUtils {

    /**
     * One full clockwise turn in duration ms at constant speed; with repeat it turns until
     * cancelled.
     */
    public static ObjectAnimator rotate(View view, long duration, boolean repeat) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(duration);
        // Linear speed keeps the turn even; the default ease would slow down at every cycle's
        // joint.
        animator.setInterpolator(new LinearInterpolator());
        if (repeat) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // RESTART jumps from 360 back to 0, which look the same, so the turn has no visible
            // seam; e.g. 1000 ms gives 0.36 degrees per ms.
            animator.setRepeatMode(ValueAnimator.RESTART);
        }
        return animator;
    }

    /**
     * Moves the view vertically from from to to (pixels, relative to its layout position).
     */
    public static ObjectAnimator translationY(View view, float from, float to, long duration) {
        // No interpolator is set, so the default ease applies; e.g. from the view's height to 0
        // slides it up into place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
        animator.setDuration(duration);
        return animator;
    }
}
