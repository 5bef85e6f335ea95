/*
 * Keeps one selection rectangle, mOval. onSizeChanged places it, onDraw dims around it and frames
 * it, and touch handling moves or resizes it. On ACTION_DOWN, findMode picks a corner handle or
 * the inside, and that mode stays fixed for the whole gesture. Each ACTION_MOVE passes the step
 * since the previous event to applyMove, which clamps the step to the view bounds and a minimum
 * side length. getOval returns a new RectF, so callers cannot change the live rectangle through
 * it.
 */
package com.brirolin.pi.v2.ui.custom.rectview;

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
 * Selection rectangle laid over the camera preview of the translate screen: everything outside it
 * is dimmed, and the user drags inside it to move it or drags a corner to resize it. It starts
 * centred, 80% of the view wide and a quarter of it tall. getOval gives the rectangle in this
 * view's coordinates, which CaptureTransPresenter maps onto the photo to cut out the region.
 * Touches that start outside the rectangle and its corners are left to the views below (the
 * preview's tap-to-focus).
 */
public class RectView extends View {

    /**
     * Which part the current gesture drags; set on ACTION_DOWN and reset to MODE_NONE on up or
     * cancel.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_LEFT_TOP = 2;
    private static final int MODE_RIGHT_TOP = 3;
    private static final int MODE_LEFT_BOTTOM = 4;
    private static final int MODE_RIGHT_BOTTOM = 5;

    private static final int DIM_COLOR = 0x88000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;

    private final RectF mOval = new RectF();
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rebuilt on every draw from the current view size and rectangle.
     */
    private final Path mDimPath = new Path();

    /**
     * Converted from dp once at construction. mTouchPadding is how close to a corner a press must
     * land, mMinSize is the smallest side a resize allows, and mCornerLength is the length of each
     * corner mark.
     */
    private final int mTouchPadding = QMUIDisplayHelper.dpToPx(24);
    private final int mMinSize = QMUIDisplayHelper.dpToPx(48);
    private final int mCornerLength = QMUIDisplayHelper.dpToPx(18);

    private int mMode = MODE_NONE;
    /**
     * Updated even when a move was clamped, so a rectangle pinned at an edge follows at once when
     * the finger turns back.
     */
    private float mLastX;
    private float mLastY;

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimPaint.setColor(DIM_COLOR);
        mDimPaint.setStyle(Paint.Style.FILL);
        mFramePaint.setColor(FRAME_COLOR);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(QMUIDisplayHelper.dpToPx(1));
        mCornerPaint.setColor(FRAME_COLOR);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(QMUIDisplayHelper.dpToPx(3));
    }

    /**
     * The selected region in this view's coordinates; empty until the view has been laid out.
     */
    public RectF getOval() {
        return new RectF(mOval);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1000x1600 view gives an 800x400 rectangle at (100, 600, 900, 1000). Every size change
        // replaces the rectangle the user had adjusted.
        float width = w * 0.8f;
        float height = h / 4f;
        mOval.set((w - width) / 2f, (h - height) / 2f, (w + width) / 2f, (h + height) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first size change the rectangle is all zero and nothing is drawn.
        if (mOval.isEmpty()) {
            return;
        }
        mDimPath.reset();
        // Under EVEN_ODD the inner rectangle lies inside two contours and is left unfilled, so
        // only the surround is dimmed.
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mDimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mDimPath.addRect(mOval, Path.Direction.CW);
        canvas.drawPath(mDimPath, mDimPaint);

        canvas.drawRect(mOval, mFramePaint);

        float l = mOval.left;
        float t = mOval.top;
        float r = mOval.right;
        float b = mOval.bottom;
        // Each mark is capped at half the shorter side, so the two marks on one edge never
        // overlap.
        float len = Math.min(mCornerLength, Math.min(mOval.width(), mOval.height()) / 2f);
        canvas.drawLine(l, t, l + len, t, mCornerPaint);
        canvas.drawLine(l, t, l, t + len, mCornerPaint);
        canvas.drawLine(r, t, r - len, t, mCornerPaint);
        canvas.drawLine(r, t, r, t + len, mCornerPaint);
        canvas.drawLine(l, b, l + len, b, mCornerPaint);
        canvas.drawLine(l, b, l, b - len, mCornerPaint);
        canvas.drawLine(r, b, r - len, b, mCornerPaint);
        canvas.drawLine(r, b, r, b - len, mCornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = findMode(x, y);
                mLastX = x;
                mLastY = y;
                if (mMode != MODE_NONE) {
                    // Stops ancestors from intercepting the rest of this gesture, for example to
                    // scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false here means this view receives no more events for the gesture.
                return mMode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_NONE) {
                    return false;
                }
                // The step is taken from the previous event, not from the down point.
                applyMove(x - mLastX, y - mLastY);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mMode != MODE_NONE;
                // Resetting the mode makes any stray events after the gesture be ignored.
                mMode = MODE_NONE;
                return handled;
            default:
                // Other actions, such as a second pointer, are consumed only while a gesture is
                // active.
                return mMode != MODE_NONE;
        }
    }

    private int findMode(float x, float y) {
        if (mOval.isEmpty()) {
            return MODE_NONE;
        }
        // Distance is measured on both sides of each edge, so a corner handle is a square two
        // paddings wide centred on the corner and reaching outside the rectangle.
        boolean nearLeft = Math.abs(x - mOval.left) <= mTouchPadding;
        boolean nearRight = Math.abs(x - mOval.right) <= mTouchPadding;
        boolean nearTop = Math.abs(y - mOval.top) <= mTouchPadding;
        boolean nearBottom = Math.abs(y - mOval.bottom) <= mTouchPadding;
        // Corners are tested before the inside and in this order. In a rectangle narrower or
        // shorter than two paddings several corners can match, and the earlier one wins.
        if (nearLeft && nearTop) return MODE_LEFT_TOP;
        if (nearRight && nearTop) return MODE_RIGHT_TOP;
        if (nearLeft && nearBottom) return MODE_LEFT_BOTTOM;
        if (nearRight && nearBottom) return MODE_RIGHT_BOTTOM;
        if (mOval.contains(x, y)) return MODE_MOVE;
        return MODE_NONE;
    }

    /**
     * Moves the whole rectangle or one corner by (dx, dy), keeping it inside the view and at
     * least mMinSize on each side.
     */
    private void applyMove(float dx, float dy) {
        int w = getWidth();
        int h = getHeight();
        switch (mMode) {
            case MODE_MOVE:
                // The step is cut so no edge leaves the view: with left at 10, dx -30 becomes -10
                // and left ends at 0.
                dx = Math.max(-mOval.left, Math.min(w - mOval.right, dx));
                dy = Math.max(-mOval.top, Math.min(h - mOval.bottom, dy));
                mOval.offset(dx, dy);
                break;
            case MODE_LEFT_TOP:
                // Each corner mode moves only its two edges, bounded by the view and by mMinSize
                // from the opposite edge. With right at 500 and a 144 pixel minimum, left can go
                // no further right than 356.
                mOval.left = clamp(mOval.left + dx, 0, mOval.right - mMinSize);
                mOval.top = clamp(mOval.top + dy, 0, mOval.bottom - mMinSize);
                break;
            case MODE_RIGHT_TOP:
                mOval.right = clamp(mOval.right + dx, mOval.left + mMinSize, w);
                mOval.top = clamp(mOval.top + dy, 0, mOval.bottom - mMinSize);
                break;
            case MODE_LEFT_BOTTOM:
                mOval.left = clamp(mOval.left + dx, 0, mOval.right - mMinSize);
                mOval.bottom = clamp(mOval.bottom + dy, mOval.top + mMinSize, h);
                break;
            case MODE_RIGHT_BOTTOM:
                mOval.right = clamp(mOval.right + dx, mOval.left + mMinSize, w);
                mOval.bottom = clamp(mOval.bottom + dy, mOval.top + mMinSize, h);
                break;
            default:
                break;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
