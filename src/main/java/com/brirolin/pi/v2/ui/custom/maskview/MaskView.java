/*
 * Draws a centred, rounded mask area with an optional outline and, when enabled, a scan line that
 * sweeps down through the area a few pixels per frame. Setters store a value and invalidate.
 * onDraw recomputes the area from the view size every frame and hands it to drawScan. drawScan
 * paints the trail and the line, advances the shared mScanOffset, and posts the next frame.
 * Changing the size, toggling the scan line, or showing the view again sets the offset to -1, so
 * the next frame starts the sweep at the top.
 */
package com.brirolin.pi.v2.ui.custom.maskview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Scanning" overlay shown over the photo while it is being identified: a rounded mask area of
 * the given size, centred in the view, with an optional outline, and a scan line that runs from
 * the top of the area to the bottom again and again, trailed by a gradient that fades out over
 * the given spread. All sizes are in pixels; the scan speed is pixels per frame. The animation
 * only runs while the view is shown.
 */
public class MaskView extends View {

    /**
     * mLinePaint strokes the outline; mScanPaint fills both the trail and the line, and its shader
     * is cleared between the two.
     */
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mScanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Recomputed on every onDraw and read by drawScan in the same pass.
     */
    private final RectF mMaskRect = new RectF();
    /**
     * Reused each frame; drawScan resets it before adding the rounded area.
     */
    private final Path mClipPath = new Path();

    /**
     * Zero or negative sizes make the area fill the view on that axis.
     */
    private int mMaskWidth;
    private int mMaskHeight;
    private int mMaskLineColor;
    private int mMaskLineWidth;
    private int mMaskRadius;

    private boolean mShowScanLine;
    private int mScanStartColor;
    private int mScanEndColor;
    /**
     * Values below 1 are treated as 1 when the offset advances.
     */
    private int mScanSpeed = 5;
    /**
     * Zero or less means a quarter of the area's height.
     */
    private int mScanGradientSpread;
    /**
     * Distance of the scan line below the top of the mask area; -1 means "start again at the top".
     */
    private float mScanOffset = -1;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mScanPaint.setStyle(Paint.Style.FILL);
    }

    public void setMaskLineColor(int color) {
        mMaskLineColor = color;
        invalidate();
    }

    public void setMaskLineWidth(int width) {
        mMaskLineWidth = width;
        invalidate();
    }

    public void setMaskRadius(int radius) {
        mMaskRadius = radius;
        invalidate();
    }

    public void setShowScanLine(boolean show) {
        mShowScanLine = show;
        mScanOffset = -1;
        invalidate();
    }

    /**
     * @param startColor colour at the scan line itself
     * @param endColor   colour the trail fades to, one spread above the line
     */
    public void setScanLineGradient(int startColor, int endColor) {
        mScanStartColor = startColor;
        mScanEndColor = endColor;
        invalidate();
    }

    public void setScanSpeed(int speed) {
        // No invalidate here: the new speed is picked up by the next frame of a running sweep.
        mScanSpeed = speed;
    }

    public void setScanGradientSpread(int spread) {
        mScanGradientSpread = spread;
        invalidate();
    }

    public void setMaskSize(int width, int height) {
        mMaskWidth = width;
        mMaskHeight = height;
        mScanOffset = -1;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Shown again: the scan restarts from the top.
        if (visibility == VISIBLE) {
            mScanOffset = -1;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before layout nothing is drawn, and since drawScan is not reached, no animation frame is
        // posted either.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // The mask is centred and never larger than the view; with no size given it fills it.
        float maskWidth = mMaskWidth > 0 ? Math.min(mMaskWidth, viewWidth) : viewWidth;
        float maskHeight = mMaskHeight > 0 ? Math.min(mMaskHeight, viewHeight) : viewHeight;
        float left = (viewWidth - maskWidth) / 2f;
        float top = (viewHeight - maskHeight) / 2f;
        mMaskRect.set(left, top, left + maskWidth, top + maskHeight);

        // The scan is drawn first so the outline stays on top of it.
        if (mShowScanLine) {
            drawScan(canvas);
        }

        // The top byte of the colour is its alpha, so a fully transparent outline colour skips
        // drawing.
        if (mMaskLineWidth > 0 && (mMaskLineColor >>> 24) != 0) {
            mLinePaint.setColor(mMaskLineColor);
            mLinePaint.setStrokeWidth(mMaskLineWidth);
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // stroke inside the area; width 4 insets by 2.
            float inset = mMaskLineWidth / 2f;
            RectF outline = new RectF(mMaskRect);
            outline.inset(inset, inset);
            canvas.drawRoundRect(outline, mMaskRadius, mMaskRadius, mLinePaint);
        }
    }

    private void drawScan(Canvas canvas) {
        // The offset wraps to the top when it is the -1 restart marker or has passed the bottom.
        if (mScanOffset < 0 || mScanOffset > mMaskRect.height()) {
            mScanOffset = 0;
        }
        float lineY = mMaskRect.top + mScanOffset;
        // With no spread set, an area 200 tall gets a 50 pixel trail.
        float spread = mScanGradientSpread > 0 ? mScanGradientSpread : mMaskRect.height() / 4f;

        canvas.save();
        mClipPath.reset();
        mClipPath.addRoundRect(mMaskRect, mMaskRadius, mMaskRadius, Path.Direction.CW);
        // Clipping to the rounded area keeps the trail and the line inside the corners; save and
        // restore undo the clip afterwards.
        canvas.clipPath(mClipPath);

        // Trail: fades from the end colour (above) to the start colour at the line.
        mScanPaint.setShader(new LinearGradient(0, lineY - spread, 0, lineY,
                mScanEndColor, mScanStartColor, Shader.TileMode.CLAMP));
        canvas.drawRect(mMaskRect.left, lineY - spread, mMaskRect.right, lineY, mScanPaint);
        mScanPaint.setShader(null);

        // The line itself, in the start colour drawn opaque so it stands out from its trail.
        if ((mScanStartColor >>> 24) != 0) {
            // ORing in full alpha makes the line opaque whatever alpha the start colour has.
            mScanPaint.setColor(mScanStartColor | 0xFF000000);
            // The line is drawn just above lineY, at least 2 pixels thick, or as thick as the
            // outline.
            float lineHeight = Math.max(2, mMaskLineWidth);
            canvas.drawRect(mMaskRect.left, lineY - lineHeight, mMaskRect.right, lineY, mScanPaint);
        }
        canvas.restore();

        // Speed 5 in an area 200 tall gives offsets 0, 5, …, 200; 205 then wraps to 0, so one
        // sweep takes 41 frames.
        mScanOffset += Math.max(1, mScanSpeed);
        // The frame loop stops while the view is hidden or detached; setVisibility(VISIBLE)
        // invalidates to start it again.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
