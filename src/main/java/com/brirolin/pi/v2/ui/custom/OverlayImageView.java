/*
 * Draws its drawable scaled to fit inside the padded area and centered there, using its own matrix
 * instead of the ImageView scale type. It can also paint a translucent rectangle in the theme's
 * primary color over part of the image. setupLayout computes the fit scale, the centered matrix
 * and the on-screen image rect. It then maps a stored overlay request onto that rect, which is
 * given in another coordinate space together with that space's width and height. Each image or
 * overlay change clears the initialized flag and runs the layout again. onDraw draws nothing until
 * a layout has finished, and draws only drawables backed by a bitmap.
 */
package com.brirolin.pi.v2.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.brirolin.pi.R;

public class OverlayImageView extends AppCompatImageView
{

    /**
     * Content size from the last measure, with padding removed; it stays zero until the first
     * measure.
     */
    private int mViewWidth = 0;
    private int mViewHeight = 0;

    private Matrix mMatrix = null;

    private PointF mCenter = new PointF();
    /**
     * Intrinsic size of the drawable, or the view size when the drawable reports none.
     */
    private float mImgWidth = 0;
    private float mImgHeight = 0;
    /**
     * Uniform scale that fits the image inside the content area.
     */
    private float mScale = 1.0f;

    private Paint mPaintBitmap;
    private Paint mPaintTranslucent;

    /**
     * Overlay in view coordinates; onDraw paints it when it is not null.
     */
    private RectF mOverlayRect;
    /**
     * The last setOverlay request, mapped again whenever the image is laid out anew (the photo
     * usually arrives after the overlay was set on the placeholder).
     */
    private RectF mOverlaySource;
    /**
     * Width and height of the coordinate space that mOverlaySource is given in.
     */
    private int mOverlaySourceWidth;
    private int mOverlaySourceHeight;
    /**
     * Image bounds in view coordinates after centering and scaling.
     */
    private RectF mImageRect;
    private int mOverlayColor;

    /**
     * Set only by a completed setupLayout, or by clearOverlay; onDraw returns early while it is
     * false.
     */
    private boolean mIsInitialized = false;

    public OverlayImageView(Context context)
    {
        this(context, null);
    }

    public OverlayImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public OverlayImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        mPaintBitmap = new Paint();
        mPaintBitmap.setFilterBitmap(true);

        mPaintTranslucent = new Paint();

        mMatrix = new Matrix();

        mScale = 1.0f;

        // The theme's primary color at 55% opacity, used for the overlay fill.
        mOverlayColor = ColorUtils.setAlphaComponent(QMUIResHelper.getAttrColor(context, R.attr.colorPrimary),
                0.55f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The spec sizes are taken whatever their mode, so the view fills exactly what its parent
        // offers.
        int resWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int resHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(resWidth, resHeight);

        mViewWidth = resWidth - getPaddingLeft() - getPaddingRight();
        mViewHeight = resHeight - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        if (getDrawable() != null)
        {
            setupLayout(mViewWidth, mViewHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (!mIsInitialized)
        {
            return;
        }

        setMatrix();

        Bitmap bitmap = getBitmap();
        if (bitmap != null)
        {
            canvas.drawBitmap(bitmap, mMatrix, mPaintBitmap);
            if (mOverlayRect != null)
            {
                drawOverlay(canvas);
            }
        }
    }

    private void setupLayout(int viewWidth, int viewHeight)
    {
        // Before the first measure the sizes are zero, so layout is skipped and the view stays
        // uninitialized until a later pass.
        if (viewWidth == 0 || viewHeight == 0)
        {
            return;
        }

        // The center of the padded content area; for example, a 1000 by 500 content area with 10
        // px left and top padding gives the center (510, 260).
        PointF center = new PointF(viewWidth * 0.5f + getPaddingLeft(), viewHeight * 0.5f + getPaddingTop());
        setCenter(center);

        float scale = calcScale(viewWidth, viewHeight);
        setScale(scale);

        // The matrix must be current before the image rect and the overlay are mapped through it.
        setMatrix();
        RectF imgRect = new RectF(0f, 0f, mImgWidth, mImgHeight);
        mImageRect = calcImageRect(imgRect, mMatrix);
        if (mOverlaySource != null) {
            mOverlayRect = calcOverlayRect(mOverlaySource, mOverlaySourceWidth, mOverlaySourceHeight);
        }

        mIsInitialized = true;

        invalidate();
    }

    private void setScale(float scale)
    {
        mScale = scale;
    }

    private void setCenter(PointF point)
    {
        mCenter = point;
    }

    private void setMatrix()
    {
        mMatrix.reset();
        // This moves the image's center onto the view center, and then scales around that same
        // point, so the image stays centered at any scale.
        mMatrix.setTranslate(mCenter.x - mImgWidth * 0.5f, mCenter.y - mImgHeight * 0.5f);
        mMatrix.postScale(mScale, mScale, mCenter.x, mCenter.y);
    }

    private float calcScale(int viewWidth, int viewHeight)
    {
        // Get image dimensions
        mImgWidth = getDrawable().getIntrinsicWidth();
        mImgHeight = getDrawable().getIntrinsicHeight();

        if (mImgWidth <= 0)
        {
            mImgWidth = viewWidth;
        }

        if (mImgHeight <= 0)
        {
            mImgHeight = viewHeight;
        }

        float viewRatio = (float) viewWidth / (float) viewHeight;
        float imgRatio = mImgWidth / mImgHeight;
        float scale = 1.0f;

        // For example, a 1000 by 500 content area has ratio 2 and a 400 by 400 image has ratio 1,
        // so the height decides: scale = 500 / 400 = 1.25, giving a 500 by 500 image with 250 px
        // bands on either side.
        if (imgRatio >= viewRatio)
        {
            scale = viewWidth / mImgWidth;
        }
        else if (imgRatio < viewRatio)
        {
            scale = viewHeight / mImgHeight;
        }

        return scale;
    }

    private Bitmap getBitmap()
    {
        Bitmap bitmap = null;
        Drawable drawable = getDrawable();

        if (drawable != null)
        {
            if (drawable instanceof BitmapDrawable)
            {
                // Other drawable types give null, so onDraw draws neither the image nor the
                // overlay for them.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return bitmap;
    }

    private RectF calcImageRect(RectF imgRect, Matrix matrix)
    {
        RectF rect = new RectF();
        // With the example above, the rect (0, 0, 400, 400) maps to (250, 0, 750, 500) before
        // padding.
        matrix.mapRect(rect, imgRect);
        return rect;
    }

    private RectF calcOverlayRect(RectF rect, int viewWidth, int viewHeight)
    {
        RectF overlayRect = new RectF();

        // Ratio of source units to drawable pixels; for example, a source 2000 wide over a
        // 400-wide drawable gives 5.
        float scaleX = viewWidth * 1.0f / mImgWidth;
        float scaleY = viewHeight * 1.0f / mImgHeight;

        // Image pixels to drawable pixels, then by the display scale onto the view.
        overlayRect.left = (rect.left - 0) / scaleX * mScale + mImageRect.left;
        overlayRect.top = (rect.top - 0) / scaleY * mScale + mImageRect.top;
        overlayRect.right = (rect.right - rect.left) / scaleX * mScale + overlayRect.left;
        overlayRect.bottom = (rect.bottom - rect.top) / scaleY * mScale + overlayRect.top;

        return overlayRect;
    }

    private void drawOverlay(Canvas canvas)
    {
        // The paint is fully set up again on every draw, so it has no setup anywhere else.
        mPaintTranslucent.setAntiAlias(true);
        mPaintTranslucent.setFilterBitmap(true);
        mPaintTranslucent.setColor(mOverlayColor);
        mPaintTranslucent.setStyle(Paint.Style.FILL);

        canvas.drawRect(mOverlayRect, mPaintTranslucent);
    }

    public Bitmap getImageBitmap()
    {
        return getBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bmp)
    {
        super.setImageBitmap(bmp);
    }

    @Override
    public void setImageResource(int resId)
    {
        // Clearing the flag stops drawing with the old matrix until updateLayout lays out the new
        // image.
        mIsInitialized = false;
        super.setImageResource(resId);
        updateLayout();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        mIsInitialized = false;
        setImageDrawableInternal(drawable);
    }

    public void setOverlay(RectF r, int viewWidth, int viewHeight)
    {
        mIsInitialized = false;
        // The request is kept, so every later layout maps it again for the current image.
        mOverlaySource = r;
        mOverlaySourceWidth = viewWidth;
        mOverlaySourceHeight = viewHeight;
        // Before the image has been laid out (it may still be loading) there is no image rect to
        // map onto; setupLayout maps mOverlaySource once the image is laid out.
        mOverlayRect = r == null || mImageRect == null ? null : calcOverlayRect(r, viewWidth, viewHeight);
        updateLayout();
    }

    public void clearOverlay()
    {
        // This keeps drawing enabled even without a new layout, so the image shows with no overlay
        // right away.
        mIsInitialized = true;
        mOverlayRect = null;
        mOverlaySource = null;
        updateLayout();
    }

    private void setImageDrawableInternal(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        updateLayout();
    }

    @Override
    public void setImageURI(Uri uri)
    {
        mIsInitialized = false;
        super.setImageURI(uri);
        updateLayout();
    }

    private void updateLayout()
    {
        if (getDrawable() != null)
        {
            setupLayout(mViewWidth, mViewHeight);
        }
    }

}
