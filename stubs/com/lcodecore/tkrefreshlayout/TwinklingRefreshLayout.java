/*
 * Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout of the TwinklingRefreshLayout
 * library (lcodecore/tkrefreshlayout), which no Maven registry serves. Only the members the app uses;
 * no header or footer views: the pulled content itself shows the state.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Frame around one scrolling child (its first child). Pulling the child down while it is at its
 * top starts a refresh, pulling it up while it is at its bottom starts a load-more. The child
 * follows the finger at half the distance; released past the trigger distance it is held there
 * while the action runs, otherwise it springs back. finishRefreshing()/finishLoadmore() end the
 * action and let the child spring back.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final long SPRING_BACK_DURATION = 250;
    private static final int TRIGGER_DISTANCE_DP = 60;

    private RefreshListenerAdapter mListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableOverScroll = true;

    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    private final int mTriggerDistance;

    private float mStartY;
    /**
     * 1 while pulling down at the top, -1 while pulling up at the bottom, 0 when not dragging.
     */
    private int mDragDirection;
    /**
     * Current vertical offset of the child, positive when pulled down.
     */
    private float mOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /**
     * Whether a pull down starts a refresh. startRefresh() works either way.
     */
    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    /**
     * Whether a pull up starts a load-more. startLoadMore() works either way.
     */
    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /**
     * With over-scroll on, the child still follows a pull whose action is disabled and then
     * springs back; with it off, such a pull does not move the child.
     */
    public void setEnableOverScroll(boolean enable) {
        mEnableOverScroll = enable;
    }

    /**
     * Starts a refresh as a pull would: the child is held at the trigger offset and the listener's
     * onRefresh runs posted to this view (after attach when called before it). Ignored while a
     * refresh is running.
     */
    public void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        moveContentTo(mTriggerDistance);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /**
     * Starts a load-more as a pull up would; the listener's onLoadMore runs posted to this view.
     * Ignored while a load-more is running.
     */
    public void startLoadMore() {
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        moveContentTo(-mTriggerDistance);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLoadMore(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefreshing() {
        mRefreshing = false;
        if (!mLoadingMore) {
            moveContentTo(0);
        }
    }

    public void finishLoadmore() {
        mLoadingMore = false;
        if (!mRefreshing) {
            moveContentTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also true for the down event, so a pull on an empty area reaches this view.
        handleTouch(ev, false);
        return true;
    }

    private boolean handleTouch(MotionEvent ev, boolean intercepting) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    mDragDirection = pickDirection(ev.getY() - mStartY);
                    if (mDragDirection != 0) {
                        mStartY = ev.getY();
                    }
                    return mDragDirection != 0;
                }
                if (!intercepting) {
                    followFinger(ev.getY() - mStartY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    release();
                    mDragDirection = 0;
                    return true;
                }
                return false;
            default:
                return mDragDirection != 0;
        }
    }

    /**
     * A pull counts once it passes the touch slop towards an edge the child cannot scroll past,
     * and only when no action is running.
     */
    private int pickDirection(float dy) {
        if (mRefreshing || mLoadingMore || Math.abs(dy) < mTouchSlop) {
            return 0;
        }
        View content = getContent();
        if (dy > 0 && (mEnableRefresh || mEnableOverScroll)
                && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && (mEnableLoadmore || mEnableOverScroll)
                && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private void followFinger(float dy) {
        float offset = dy * DRAG_RATE;
        if (offset * mDragDirection < 0) {
            offset = 0;
        }
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(offset);
        }
    }

    private void release() {
        if (mDragDirection > 0 && mEnableRefresh && mOffset >= mTriggerDistance) {
            startRefresh();
        } else if (mDragDirection < 0 && mEnableLoadmore && -mOffset >= mTriggerDistance) {
            startLoadMore();
        } else {
            moveContentTo(0);
        }
    }

    private void moveContentTo(float offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.animate().translationY(offset).setDuration(SPRING_BACK_DURATION).start();
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
