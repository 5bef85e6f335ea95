/*
 * Stand-in for com.app.hubert.guide.model.HighLight of the NewbieGuide library (huburt-Hu/NewbieGuide),
 * which no Maven registry serves. Only the members the app uses.
 */
package com.app.hubert.guide.model;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * One highlighted view of a guide page: the guide's dim layer leaves a hole of the given shape
 * over the view, grown by the padding on every side.
 */
public class HighLight {

    public enum Shape {
        CIRCLE,
        RECTANGLE
    }

    private final View mView;
    private final Shape mShape;
    private final int mPadding;

    public HighLight(View view, Shape shape, int padding) {
        mView = view;
        mShape = shape;
        mPadding = padding;
    }

    /**
     * Adds the hole to the path, in the coordinates of the layer view. A null or detached
     * highlight view adds nothing. A circle is centred on the view with half its diagonal as
     * radius.
     */
    public void addToPath(Path path, View layer) {
        if (mView == null || mView.getWindowToken() == null) {
            return;
        }
        int[] viewLocation = new int[2];
        int[] layerLocation = new int[2];
        mView.getLocationInWindow(viewLocation);
        layer.getLocationInWindow(layerLocation);
        float left = viewLocation[0] - layerLocation[0];
        float top = viewLocation[1] - layerLocation[1];
        RectF rect = new RectF(left - mPadding, top - mPadding,
                left + mView.getWidth() + mPadding, top + mView.getHeight() + mPadding);
        if (mShape == Shape.CIRCLE) {
            float radius = (float) Math.hypot(mView.getWidth(), mView.getHeight()) / 2 + mPadding;
            path.addCircle(rect.centerX(), rect.centerY(), radius, Path.Direction.CW);
        } else {
            path.addRect(rect, Path.Direction.CW);
        }
    }
}
