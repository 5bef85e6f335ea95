/*
 * Stand-in for com.meg7.widget.SvgImageView of the CustomShapeImageView library (MostafaGazar),
 * which no Maven registry serves. Only what the app uses: the view itself as an ImageView. The
 * library masks with an SVG shape; this stand-in masks with the oval inscribed in the view.
 */
package com.meg7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose content is shown only inside the oval of its padded area (a circle when the view
 * is square).
 */
public class SvgImageView extends AppCompatImageView {
    private final Path mMaskPath = new Path();

    public SvgImageView(Context context) {
        super(context);
    }

    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mMaskPath.reset();
        mMaskPath.addOval(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(mMaskPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
