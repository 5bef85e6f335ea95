/*
 * Fills its bounds with two colored triangles that meet on one diagonal. With LEFT_RIGHT, which is
 * not the default, the diagonal runs from the top-left to the bottom-right corner. With the
 * default RIGHT_LEFT, it runs from the top-right to the bottom-left corner. onBoundsChange builds
 * both triangle paths for the current size, so draw works only after the bounds have been set.
 * Alpha, color filter and opacity are not taken into account.
 */
package com.brirolin.pi.v2.ui.custom;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * =============================================================================
 * <p>
 * Description:          左右斜分的颜色背景
 * <p>
 * =============================================================================
 */
public class DiagonalDrawable extends Drawable
{
    private Paint mPaint;
    private Rect mRectBounds;

    /**
     * Picks which diagonal separates the two colors.
     */
    enum Orientation
    {
        LEFT_RIGHT,
        RIGHT_LEFT
    }

    /**
     * Triangle filled with the left color; it is rebuilt on every bounds change.
     */
    private Path leftPath;
    /**
     * Triangle filled with the right color; it shares the diagonal edge with leftPath.
     */
    private Path rightPath;

    private Orientation mOrientation;
    private int mLeftColor;
    private int mRightColor;

    public DiagonalDrawable(int leftColor, int rightColor)
    {
        this(leftColor, rightColor, null);
    }

    public DiagonalDrawable(int[] colors)
    {
        // The array must hold at least two colors; only the first two are used.
        this(colors[0], colors[1], null);
    }

    public DiagonalDrawable(int leftColor, int rightColor, Orientation orientation)
    {
        mPaint = new Paint();
        // The default applies whenever null is passed, which both shorter constructors do.
        mOrientation = Orientation.RIGHT_LEFT;
        mLeftColor = leftColor;
        mRightColor = rightColor;
        if (orientation != null)
        {
            mOrientation = orientation;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void setAlpha(int alpha)
    {
    }

    @Override
    public void draw(Canvas canvas)
    {
        mPaint.setColor(mLeftColor);
        canvas.drawPath(leftPath, mPaint);

        // The paint keeps the right color for the line below, so the shared edge is drawn in that
        // color.
        mPaint.setColor(mRightColor);
        canvas.drawPath(rightPath, mPaint);

        if (mOrientation == Orientation.LEFT_RIGHT)
        {
            // A line over the shared edge, drawn from corner to corner along the same diagonal as
            // the paths.
            canvas.drawLine(0, 0, mRectBounds.right, mRectBounds.bottom, mPaint);
        }
        else
        {
            canvas.drawLine(mRectBounds.right, 0, 0, mRectBounds.bottom, mPaint);
        }
    }


    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {

    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.UNKNOWN;
    }


    @Override
    protected void onBoundsChange(Rect rect)
    {
        super.onBoundsChange(rect);
        // The rect is stored as given and read again in draw for the line's end points.
        mRectBounds = rect;

        leftPath = new Path();
        leftPath.moveTo(0, 0);

        rightPath = new Path();
        rightPath.moveTo(rect.right, 0);

        // For a 100 by 50 bounds with LEFT_RIGHT, the left triangle is (0,0), (0,50), (100,50) and
        // the right one is (100,0), (0,0), (100,50).
        if (mOrientation == Orientation.LEFT_RIGHT)
        {
            leftPath.lineTo(0, rect.bottom);
            leftPath.lineTo(rect.right, rect.bottom);

            rightPath.lineTo(0, 0);
            rightPath.lineTo(rect.right, rect.bottom);
        }
        else
        {
            // With RIGHT_LEFT, the left triangle takes the top-left corner, (0,0), (right,0),
            // (0,bottom), and the right one takes the bottom-right corner.
            leftPath.lineTo(rect.right, 0);
            leftPath.lineTo(0, rect.bottom);

            rightPath.lineTo(rect.right, rect.bottom);
            rightPath.lineTo(0, rect.bottom);
        }

        leftPath.moveTo(0, 0);
        leftPath.close();

        rightPath.moveTo(rect.right, 0);
        rightPath.close();
    }
}
