/*
 * Stand-in for com.isseiaoki.simplecropview.CropImageView of the SimpleCropView library
 * (igreenwood/SimpleCropView), which no Maven registry serves. Only the members the app uses.
 */
package com.isseiaoki.simplecropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ImageView that shows a bitmap fitted into its padded area with a crop frame over it. The frame
 * keeps the aspect ratio of its CropMode; it is moved by dragging inside it and resized by
 * dragging a corner, always within the image. The frame is kept in bitmap pixels, so the crop is
 * exactly the framed region of the image.
 */
public class CropImageView extends ImageView {
    /**
     * Longest side of the bitmap decoded for display.
     */
    static final int MAX_DISPLAY_SIDE = 2048;
    /**
     * Longest side of the source decoded again for a crop.
     */
    static final int MAX_SOURCE_SIDE = 4096;

    private static final int OVERLAY_COLOR = 0xaa000000;
    private static final int FRAME_COLOR = 0xffffffff;
    private static final float FRAME_STROKE_DP = 2;
    private static final float HANDLE_RADIUS_DP = 6;
    private static final float TOUCH_RADIUS_DP = 24;
    private static final float MIN_FRAME_DP = 50;

    /**
     * FIT_IMAGE: the frame has the image's aspect ratio and starts over the whole image.
     * SQUARE: the frame is square and starts as the largest centred square.
     */
    public enum CropMode {
        /**
         * Only these two shapes exist here; SimpleCropView also offers free, fixed-ratio, custom
         * and circle modes.
         */
        FIT_IMAGE,
        SQUARE
    }

    private static final int TOUCH_NONE = -1;
    private static final int TOUCH_MOVE = 4;

    private Bitmap mBitmap;
    private CropMode mCropMode = CropMode.SQUARE;
    /**
     * Crop frame in bitmap pixels.
     */
    private final RectF mFrame = new RectF();
    /**
     * Bitmap pixels to view coordinates: view = offset + pixel * scale.
     */
    private float mScale = 1;
    private float mOffsetX;
    private float mOffsetY;

    private int mTouchMode = TOUCH_NONE;
    private float mLastX;
    private float mLastY;

    private final float mDensity;
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOverlayPath = new Path();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mOverlayPaint.setColor(OVERLAY_COLOR);
        mFramePaint.setColor(FRAME_COLOR);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(FRAME_STROKE_DP * mDensity);
        mHandlePaint.setColor(FRAME_COLOR);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Sets the frame shape; the frame starts again from its initial size for this mode.
     */
    public void setCropMode(CropMode mode) {
        // The frame jumps to its new shape at once, whereas SimpleCropView by default animates the
        // change of frame.
        mCropMode = mode;
        initFrame();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        initFrame();
        updateMatrix();
    }

    /**
     * Request that decodes the image at uri and shows it here.
     */
    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(this, sourceUri);
    }

    /**
     * Request that cuts the current frame out of the image at sourceUri (or, for null, out of the
     * shown bitmap).
     */
    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(this, sourceUri);
    }

    /**
     * The framed region of the shown bitmap, or null when no bitmap is shown.
     */
    public Bitmap getCroppedBitmap() {
        RectF relative = getRelativeFrame();
        return relative == null ? null : cut(mBitmap, relative);
    }

    Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * The frame as fractions of the bitmap's width and height, or null without a bitmap.
     */
    RectF getRelativeFrame() {
        if (mBitmap == null) {
            return null;
        }
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        return new RectF(mFrame.left / w, mFrame.top / h, mFrame.right / w, mFrame.bottom / h);
    }

    /**
     * Cuts the region given in fractions of the bitmap's size out of the bitmap, at least 1 pixel
     * and never past its edges.
     */
    static Bitmap cut(Bitmap source, RectF relative) {
        int w = source.getWidth();
        int h = source.getHeight();
        int left = clamp(Math.round(relative.left * w), 0, w - 1);
        int top = clamp(Math.round(relative.top * h), 0, h - 1);
        int right = clamp(Math.round(relative.right * w), left + 1, w);
        int bottom = clamp(Math.round(relative.bottom * h), top + 1, h);
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Decodes the image at uri with the largest power-of-two sample size that keeps the longest
     * side within maxSide, turned upright by its EXIF orientation.
     */
    static Bitmap decode(Context context, Uri uri, int maxSide) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + uri);
        }
        int degrees;
        try (InputStream in = open(context, uri)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    private void initFrame() {
        if (mBitmap == null) {
            return;
        }
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        if (mCropMode == CropMode.SQUARE) {
            float side = Math.min(w, h);
            mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        } else {
            mFrame.set(0, 0, w, h);
        }
    }

    private float getRatio() {
        return mCropMode == CropMode.SQUARE ? 1f : (float) mBitmap.getWidth() / mBitmap.getHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /**
     * Fits the bitmap centred into the padded area and hands the same mapping to the ImageView's
     * drawable (whose size may differ from the bitmap's by density scaling).
     */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (mBitmap == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        mScale = Math.min(availW / mBitmap.getWidth(), availH / mBitmap.getHeight());
        mOffsetX = getPaddingLeft() + (availW - mBitmap.getWidth() * mScale) / 2;
        mOffsetY = getPaddingTop() + (availH - mBitmap.getHeight() * mScale) / 2;

        Matrix matrix = new Matrix();
        float drawableScale = mScale * mBitmap.getWidth() / Math.max(1, drawable.getIntrinsicWidth());
        matrix.setScale(drawableScale, drawableScale);
        matrix.postTranslate(mOffsetX - getPaddingLeft(), mOffsetY - getPaddingTop());
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        RectF frame = toView(mFrame);
        mOverlayPath.reset();
        mOverlayPath.setFillType(Path.FillType.EVEN_ODD);
        mOverlayPath.addRect(mOffsetX, mOffsetY, mOffsetX + mBitmap.getWidth() * mScale,
                mOffsetY + mBitmap.getHeight() * mScale, Path.Direction.CW);
        mOverlayPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mOverlayPath, mOverlayPaint);
        // No guide lines are drawn inside the frame, unlike SimpleCropView, which can draw a grid
        // over the frame.
        canvas.drawRect(frame, mFramePaint);
        float radius = HANDLE_RADIUS_DP * mDensity;
        canvas.drawCircle(frame.left, frame.top, radius, mHandlePaint);
        canvas.drawCircle(frame.right, frame.top, radius, mHandlePaint);
        canvas.drawCircle(frame.left, frame.bottom, radius, mHandlePaint);
        canvas.drawCircle(frame.right, frame.bottom, radius, mHandlePaint);
    }

    private RectF toView(RectF r) {
        return new RectF(mOffsetX + r.left * mScale, mOffsetY + r.top * mScale,
                mOffsetX + r.right * mScale, mOffsetY + r.bottom * mScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = (event.getX() - mOffsetX) / mScale;
        float y = (event.getY() - mOffsetY) / mScale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchMode = pickTouchMode(x, y);
                mLastX = x;
                mLastY = y;
                if (mTouchMode != TOUCH_NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mTouchMode != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == TOUCH_MOVE) {
                    moveFrame(x - mLastX, y - mLastY);
                } else if (mTouchMode != TOUCH_NONE) {
                    resizeFrame(mTouchMode, x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return mTouchMode != TOUCH_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mTouchMode != TOUCH_NONE;
                mTouchMode = TOUCH_NONE;
                return handled;
            default:
                return mTouchMode != TOUCH_NONE;
        }
    }

    /**
     * Corners are 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right; inside the frame is a
     * move. Coordinates are bitmap pixels.
     */
    private int pickTouchMode(float x, float y) {
        float touchRadius = TOUCH_RADIUS_DP * mDensity / mScale;
        float[][] corners = {
                {mFrame.left, mFrame.top}, {mFrame.right, mFrame.top},
                {mFrame.left, mFrame.bottom}, {mFrame.right, mFrame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchRadius) {
                return i;
            }
        }
        return mFrame.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-mFrame.left, Math.min(mBitmap.getWidth() - mFrame.right, dx));
        dy = Math.max(-mFrame.top, Math.min(mBitmap.getHeight() - mFrame.bottom, dy));
        mFrame.offset(dx, dy);
    }

    /**
     * Moves the dragged corner to (x, y) as far as the ratio, the image edges and the minimum size
     * allow; the opposite corner stays.
     */
    private void resizeFrame(int corner, float x, float y) {
        boolean left = corner == 0 || corner == 2;
        boolean top = corner == 0 || corner == 1;
        float anchorX = left ? mFrame.right : mFrame.left;
        float anchorY = top ? mFrame.bottom : mFrame.top;
        float ratio = getRatio();

        float w = left ? anchorX - x : x - anchorX;
        float h = top ? anchorY - y : y - anchorY;
        if (w < h * ratio) {
            w = h * ratio;
        }
        h = w / ratio;

        float minW = Math.min(MIN_FRAME_DP * mDensity / mScale, Math.min(mBitmap.getWidth(), mBitmap.getHeight() * ratio));
        if (w < minW) {
            w = minW;
            h = w / ratio;
        }
        float maxW = left ? anchorX : mBitmap.getWidth() - anchorX;
        float maxH = top ? anchorY : mBitmap.getHeight() - anchorY;
        if (w > maxW) {
            w = maxW;
            h = w / ratio;
        }
        if (h > maxH) {
            h = maxH;
            w = h * ratio;
        }
        mFrame.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }
}
