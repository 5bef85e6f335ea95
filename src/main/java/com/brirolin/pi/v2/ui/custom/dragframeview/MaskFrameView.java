/*
 * Overlay view that keeps one crop frame in mFrameRect, recomputed by resetFrame whenever the
 * size, crop mode or scale changes. onDraw builds an even-odd path to dim everything outside the
 * frame, then strokes the frame and adds guides and handles. Touch handling edits mFrameRect in
 * place: ACTION_DOWN picks a mode from where the finger lands, and each ACTION_MOVE applies the
 * delta since the last event as either a move or a corner resize. Any later call to setCropMode,
 * setFrameScale or a size change replaces the frame the user dragged with a fresh centred one.
 * getActualCropRect hands out a copy of the rectangle.
 */
package com.brirolin.pi.v2.ui.custom.dragframeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Frame laid over the camera preview of the capture screen. The frame has the shape of the crop
 * mode (a ratio, a square, a circle, or the view's own shape for FIT_IMAGE), is centred, and takes
 * the frame scale of the largest such shape that fits the view. Outside it the overlay colour
 * dims the preview. Thirds guide lines and corner handles are drawn when their show mode says so;
 * while the handles are shown the user can drag the frame (inside) or resize it (at a corner),
 * otherwise touches go through to the preview below. getActualCropRect gives the frame in this
 * view's coordinates, the same as the preview's when the two lie on top of each other.
 */
public class MaskFrameView extends View {

    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, CIRCLE
    }

    public enum ShowMode {
        SHOW_ALWAYS, NOT_SHOW
    }

    private static final int GUIDE_COLOR = 0xAAFFFFFF;
    private static final int HANDLE_COLOR = 0xFFFFFFFF;

    /**
     * Touch mode chosen on ACTION_DOWN and kept for the rest of the gesture, so a move that starts
     * at a corner keeps resizing even after the finger leaves it.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    private CropMode mCropMode = CropMode.SQUARE;
    private ShowMode mGuideShowMode = ShowMode.NOT_SHOW;
    private ShowMode mHandleShowMode = ShowMode.NOT_SHOW;
    private int mFrameColor = 0xFFFFFFFF;
    private int mOverlayColor = 0xAA000000;
    /**
     * Fraction of the largest fitting frame that the frame uses; setFrameScale keeps it between
     * 0.01 and 1.
     */
    private float mFrameScale = 1f;

    private final RectF mFrameRect = new RectF();
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw and reset first, so no path is allocated per frame.
     */
    private final Path mOverlayPath = new Path();

    private final int mHandleSize = QMUIDisplayHelper.dpToPx(7);
    /**
     * Distance in pixels from a corner within which a touch grabs that corner instead of the body.
     */
    private final int mTouchPadding = QMUIDisplayHelper.dpToPx(24);
    /**
     * Lower limit that only resizeFrame checks; resetFrame can produce a smaller frame when the
     * scale is small.
     */
    private final int mMinFrameSize = QMUIDisplayHelper.dpToPx(50);

    private int mTouchMode = TOUCH_NONE;
    /**
     * Position of the previous touch event; moves and resizes use the difference from it, not from
     * ACTION_DOWN.
     */
    private float mLastX;
    private float mLastY;

    public MaskFrameView(Context context) {
        this(context, null);
    }

    public MaskFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOverlayPaint.setStyle(Paint.Style.FILL);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(QMUIDisplayHelper.dpToPx(1));
        mGuidePaint.setStyle(Paint.Style.STROKE);
        mGuidePaint.setStrokeWidth(1);
        mGuidePaint.setColor(GUIDE_COLOR);
        mHandlePaint.setStyle(Paint.Style.FILL);
        mHandlePaint.setColor(HANDLE_COLOR);
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        // Replaces any frame the user has moved or resized with a new centred one.
        resetFrame();
    }

    public void setGuideShowMode(ShowMode mode) {
        mGuideShowMode = mode;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        mHandleShowMode = mode;
        invalidate();
    }

    public void setFrameColor(int color) {
        mFrameColor = color;
        invalidate();
    }

    public void setOverlayColor(int color) {
        mOverlayColor = color;
        invalidate();
    }

    /**
     * @param scale share of the largest fitting frame that the frame takes, 0..1
     */
    public void setFrameScale(float scale) {
        // Example: 0 becomes 0.01 and 1.5 becomes 1, so the frame never collapses to nothing or
        // grows beyond the fit.
        mFrameScale = Math.max(0.01f, Math.min(1f, scale));
        resetFrame();
    }

    /**
     * The frame in this view's coordinates, or null before the view has a size (the camera then
     * keeps the whole picture).
     */
    public RectF getActualCropRect() {
        if (mFrameRect.isEmpty()) {
            return null;
        }
        // A copy is returned, so callers cannot change the frame behind the view's back.
        return new RectF(mFrameRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the size is zero, so resetFrame leaves the frame empty.
        resetFrame();
    }

    /**
     * Centres a frame of the crop mode's ratio, scaled down from the largest one that fits inside
     * the padding.
     */
    private void resetFrame() {
        float availWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availWidth <= 0 || availHeight <= 0) {
            mFrameRect.setEmpty();
            invalidate();
            return;
        }
        float ratio = getRatio(availWidth, availHeight);
        float frameWidth = availWidth;
        // Width is tried first and height second. Example with an area of 1000×800: RATIO_16_9
        // gives 1000×562.5, which fits. RATIO_3_4 would need a height of 1333, so the height
        // becomes 800 and the width 600; a scale of 0.8 then gives 480×640.
        float frameHeight = frameWidth / ratio;
        if (frameHeight > availHeight) {
            frameHeight = availHeight;
            frameWidth = frameHeight * ratio;
        }
        frameWidth *= mFrameScale;
        frameHeight *= mFrameScale;
        float centerX = getPaddingLeft() + availWidth / 2f;
        float centerY = getPaddingTop() + availHeight / 2f;
        mFrameRect.set(centerX - frameWidth / 2f, centerY - frameHeight / 2f,
                centerX + frameWidth / 2f, centerY + frameHeight / 2f);
        invalidate();
    }

    /**
     * Width divided by height of the frame for the current mode.
     */
    private float getRatio(float availWidth, float availHeight) {
        switch (mCropMode) {
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_16_9:
                return 16f / 9f;
            case FIT_IMAGE:
                // Uses the area's own ratio, so at scale 1 the frame fills the padded area
                // exactly.
                return availWidth / availHeight;
            case SQUARE:
            case CIRCLE:
            default:
                return 1f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrameRect.isEmpty()) {
            return;
        }
        boolean circle = mCropMode == CropMode.CIRCLE;

        mOverlayPath.reset();
        // With even-odd filling, the region inside both the full-view rectangle and the frame is
        // covered twice and left unfilled, so only the outside is dimmed.
        mOverlayPath.setFillType(Path.FillType.EVEN_ODD);
        mOverlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circle) {
            mOverlayPath.addOval(mFrameRect, Path.Direction.CW);
        } else {
            mOverlayPath.addRect(mFrameRect, Path.Direction.CW);
        }
        mOverlayPaint.setColor(mOverlayColor);
        canvas.drawPath(mOverlayPath, mOverlayPaint);

        mFramePaint.setColor(mFrameColor);
        if (circle) {
            canvas.drawOval(mFrameRect, mFramePaint);
        } else {
            canvas.drawRect(mFrameRect, mFramePaint);
        }

        if (mGuideShowMode == ShowMode.SHOW_ALWAYS) {
            // Thirds of the current frame, so the guides follow the frame as it moves or resizes.
            float w3 = mFrameRect.width() / 3f;
            float h3 = mFrameRect.height() / 3f;
            for (int i = 1; i <= 2; i++) {
                float x = mFrameRect.left + w3 * i;
                float y = mFrameRect.top + h3 * i;
                canvas.drawLine(x, mFrameRect.top, x, mFrameRect.bottom, mGuidePaint);
                canvas.drawLine(mFrameRect.left, y, mFrameRect.right, y, mGuidePaint);
            }
        }

        if (mHandleShowMode == ShowMode.SHOW_ALWAYS) {
            // Handles are circles centred on the frame corners, which is also where findTouchMode
            // looks for corner touches.
            canvas.drawCircle(mFrameRect.left, mFrameRect.top, mHandleSize, mHandlePaint);
            canvas.drawCircle(mFrameRect.right, mFrameRect.top, mHandleSize, mHandlePaint);
            canvas.drawCircle(mFrameRect.left, mFrameRect.bottom, mHandleSize, mHandlePaint);
            canvas.drawCircle(mFrameRect.right, mFrameRect.bottom, mHandleSize, mHandlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without handles the frame is fixed and the preview below gets every touch.
        if (mHandleShowMode != ShowMode.SHOW_ALWAYS || mFrameRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for TOUCH_NONE here means Android stops sending this gesture to
                // the view, and the touch goes to the views below.
                mTouchMode = findTouchMode(x, y);
                mLastX = x;
                mLastY = y;
                return mTouchMode != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == TOUCH_NONE) {
                    return false;
                }
                if (mTouchMode == TOUCH_MOVE) {
                    moveFrame(x - mLastX, y - mLastY);
                } else {
                    resizeFrame(x - mLastX, y - mLastY);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mTouchMode != TOUCH_NONE;
                mTouchMode = TOUCH_NONE;
                return handled;
            default:
                // Other actions, such as extra pointers, are consumed while a gesture is active.
                return mTouchMode != TOUCH_NONE;
        }
    }

    private int findTouchMode(float x, float y) {
        boolean nearLeft = Math.abs(x - mFrameRect.left) <= mTouchPadding;
        boolean nearRight = Math.abs(x - mFrameRect.right) <= mTouchPadding;
        boolean nearTop = Math.abs(y - mFrameRect.top) <= mTouchPadding;
        boolean nearBottom = Math.abs(y - mFrameRect.bottom) <= mTouchPadding;
        // Corners are checked before the body, so a touch just inside a corner resizes instead of
        // moving. When the frame is narrower than twice the padding, left and top win.
        if (nearLeft && nearTop) return TOUCH_LEFT_TOP;
        if (nearRight && nearTop) return TOUCH_RIGHT_TOP;
        if (nearLeft && nearBottom) return TOUCH_LEFT_BOTTOM;
        if (nearRight && nearBottom) return TOUCH_RIGHT_BOTTOM;
        if (mFrameRect.contains(x, y)) return TOUCH_MOVE;
        return TOUCH_NONE;
    }

    private void moveFrame(float dx, float dy) {
        // The frame is clamped to the whole view, not the padded area. Example: with left = 10, dx
        // = -30 becomes -10.
        dx = Math.max(-mFrameRect.left, Math.min(getWidth() - mFrameRect.right, dx));
        dy = Math.max(-mFrameRect.top, Math.min(getHeight() - mFrameRect.bottom, dy));
        mFrameRect.offset(dx, dy);
    }

    /**
     * Moves the touched corner; the opposite corner stays put. Except in FIT_IMAGE mode the
     * frame keeps its ratio, following the larger of the two finger movements.
     */
    private void resizeFrame(float dx, float dy) {
        boolean left = mTouchMode == TOUCH_LEFT_TOP || mTouchMode == TOUCH_LEFT_BOTTOM;
        boolean top = mTouchMode == TOUCH_LEFT_TOP || mTouchMode == TOUCH_RIGHT_TOP;
        // For a left or top corner, moving toward negative x or y makes the frame larger.
        float newWidth = mFrameRect.width() + (left ? -dx : dx);
        float newHeight = mFrameRect.height() + (top ? -dy : dy);
        if (mCropMode != CropMode.FIT_IMAGE) {
            float ratio = getRatio(getWidth(), getHeight());
            // The larger movement decides the size, with the height change weighted by the ratio.
            // Example: a square 200×200 dragged at the bottom-right by dx 10, dy 4 gives a width
            // of 210; since 10 ≥ 4·1, the height becomes 210.
            if (Math.abs(newWidth - mFrameRect.width()) >= Math.abs(newHeight - mFrameRect.height()) * ratio) {
                newHeight = newWidth / ratio;
            } else {
                newWidth = newHeight * ratio;
            }
        }
        float maxWidth = left ? mFrameRect.right : getWidth() - mFrameRect.left;
        float maxHeight = top ? mFrameRect.bottom : getHeight() - mFrameRect.top;
        // A step that breaks a limit is dropped entirely, not clamped, so a fast drag can stop the
        // frame short of an edge.
        if (newWidth < mMinFrameSize || newHeight < mMinFrameSize
                || newWidth > maxWidth || newHeight > maxHeight) {
            return;
        }
        if (left) {
            // The edge opposite the touched corner is the anchor; only the touched side moves.
            mFrameRect.left = mFrameRect.right - newWidth;
        } else {
            mFrameRect.right = mFrameRect.left + newWidth;
        }
        if (top) {
            mFrameRect.top = mFrameRect.bottom - newHeight;
        } else {
            mFrameRect.bottom = mFrameRect.top + newHeight;
        }
    }
}
