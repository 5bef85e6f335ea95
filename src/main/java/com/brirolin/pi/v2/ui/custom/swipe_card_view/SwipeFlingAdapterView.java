/*
 * Lays out up to maxVisible adapter views as a stack and drives one gesture at a time on the
 * topmost child. The data-set observer, setAdapter and the end of a fling set mDataChanged and
 * request layout. onLayout then discards the children, rebuilds them from the adapter, positions
 * each level, and reports a low item count. onInterceptTouchEvent watches downs without taking
 * them, so taps reach the card's own views, and takes over once the finger passes the touch slop.
 * onTouchEvent moves the card, then springs it back or flings it on release. mFlinging blocks new
 * gestures and code swipes until the fling animation ends.
 */
package com.brirolin.pi.v2.ui.custom.swipe_card_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Tinder-like stack of cards over an Adapter: item 0 is the top card, the next items lie under it,
 * each one yOffsetStep lower so their bottom edges peek out, at most maxVisible cards at a time.
 * The top card follows the finger and tilts by up to rotationDegree; let go past a quarter of the
 * view's width it flies out to that side, otherwise it springs back. A tap on the top card is
 * reported to the OnItemClickListener. After a card has left, the onFlingListener is asked to
 * remove the first item (removeFirstObjectInAdapter) and is told on which side the card left;
 * once the adapter holds no more than minStackInAdapter items it hears onAdapterAboutToEmpty, once
 * per item count. swipeLeft/swipeRight fling the top card out from code.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * Milliseconds, used by touch-triggered flings and by every spring-back.
     */
    private static final int DEFAULT_FLING_DURATION = 200;

    private Adapter mAdapter;
    /**
     * Any data change only marks the stack stale; the cards are rebuilt on the next layout pass.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
        }
    };

    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;

    private int mMaxVisible = 4;
    private int mMinStackInAdapter = 6;
    private int mYOffsetStep = 0;
    private float mRotationDegree = 15f;

    /**
     * True at first so the first layout builds the cards.
     */
    private boolean mDataChanged = true;
    /**
     * -1 means no count reported yet. With a threshold of 6, a layout at count 6 reports once, a
     * later layout still at 6 stays silent, and count 5 reports again.
     */
    private int mLastReportedCount = -1;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * mTracking: the gesture began on the top card while no fling was running. mDragging: the
     * finger has passed the slop. mFlinging: a fling animation is running.
     */
    private boolean mTracking;
    private boolean mDragging;
    private boolean mFlinging;

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaxVisible(int maxVisible) {
        // Never below 1; the stack is rebuilt because the number of cards may change.
        mMaxVisible = Math.max(1, maxVisible);
        mDataChanged = true;
        requestLayout();
    }

    public void setYOffsetStep(int yOffsetStep) {
        mYOffsetStep = yOffsetStep;
        // Only the positions change, so the cards are laid out again without being rebuilt.
        requestLayout();
    }

    public void setRotationDegree(float rotationDegree) {
        // Read on every drag and fling, so no layout is needed.
        mRotationDegree = rotationDegree;
    }

    public void setMinStackInAdapter(int minStackInAdapter) {
        // Compared on the next layout pass.
        mMinStackInAdapter = minStackInAdapter;
    }

    public void setFlingListener(onFlingListener listener) {
        mFlingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // Unregistering stops the old adapter's changes from relaying out this view.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Reset so the new adapter's count is reported even if it equals the last count reported.
        mLastReportedCount = -1;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return getTopCard();
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Flings the top card out to the left, taking duration ms.
     */
    public void swipeLeft(int duration) {
        View card = getTopCard();
        // Ignored while a fling runs or when there is no card.
        if (card != null && !mFlinging) {
            flingOut(card, false, duration);
        }
    }

    /**
     * Flings the top card out to the right, taking duration ms.
     */
    public void swipeRight(int duration) {
        View card = getTopCard();
        if (card != null && !mFlinging) {
            flingOut(card, true, duration);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // For example, 10 items with maxVisible 4 give 4 cards, and an empty adapter gives none.
        int visible = Math.min(count, mMaxVisible);

        // Cards are rebuilt only when the data changed, so a layout pass in the middle of a drag
        // or fling leaves the moving card alone.
        if (mDataChanged || getChildCount() != visible) {
            mDataChanged = false;
            removeAllViewsInLayout();
            // Added from the bottom of the stack up, so item 0 is the last child and drawn on top.
            for (int position = visible - 1; position >= 0; position--) {
                // A null convertView means fresh views on every rebuild; nothing is recycled.
                View card = mAdapter.getView(position, null, this);
                LayoutParams lp = card.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout attaches the card without requesting another layout pass.
                addViewInLayout(card, -1, lp, true);
            }
        }

        int cardWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Cards shrink by the total offset so the lowest level ends at the bottom padding. Height
        // 1000, 4 cards and step 20 give 940-pixel cards with tops at 0, 20, 40 and 60, the last
        // ending at 1000.
        int cardHeight = getHeight() - getPaddingTop() - getPaddingBottom() - (visible - 1) * mYOffsetStep;
        cardWidth = Math.max(0, cardWidth);
        cardHeight = Math.max(0, cardHeight);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View card = getChildAt(i);
            // The last child is item 0 (level 0); each level down sits one step lower.
            int level = childCount - 1 - i;
            card.measure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY));
            int cardTop = getPaddingTop() + level * mYOffsetStep;
            card.layout(getPaddingLeft(), cardTop, getPaddingLeft() + cardWidth, cardTop + cardHeight);
        }

        // Each distinct count at or below the threshold is reported once, after the cards are
        // placed.
        if (mFlingListener != null && count <= mMinStackInAdapter && count != mLastReportedCount) {
            mLastReportedCount = count;
            mFlingListener.onAdapterAboutToEmpty(count);
        }
    }

    private View getTopCard() {
        int childCount = getChildCount();
        // The last child is item 0, because onLayout adds cards from the bottom of the stack up.
        return childCount == 0 ? null : getChildAt(childCount - 1);
    }

    private boolean isOnTopCard(float x, float y) {
        View card = getTopCard();
        return card != null && x >= card.getLeft() && x <= card.getRight()
                && y >= card.getTop() && y <= card.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is recorded here because a child that consumes it keeps onTouchEvent
                // from seeing it.
                mTracking = !mFlinging && isOnTopCard(event.getX(), event.getY());
                mDragging = false;
                mDownX = event.getX();
                mDownY = event.getY();
                // The down is never intercepted, so the card's own views get taps.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Taps stay with the card's own views; a real drag is taken over from them.
                if (mTracking && exceedsSlop(event)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true cancels the child's gesture and routes the following events
                    // to onTouchEvent.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = getTopCard();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down.
                mTracking = !mFlinging && isOnTopCard(event.getX(), event.getY());
                mDragging = false;
                mDownX = event.getX();
                mDownY = event.getY();
                return mTracking;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking || card == null) {
                    return false;
                }
                // The slop is checked again for gestures that came here without being intercepted.
                if (!mDragging && exceedsSlop(event)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Translation is measured from the down point, not step by step.
                    dragCard(card, event.getX() - mDownX, event.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mTracking || card == null) {
                    return false;
                }
                mTracking = false;
                if (mDragging) {
                    mDragging = false;
                    float dx = event.getX() - mDownX;
                    // In a view 1000 wide, letting go more than 250 pixels to either side flings
                    // the card out.
                    if (Math.abs(dx) > getWidth() / 4f) {
                        flingOut(card, dx > 0, DEFAULT_FLING_DURATION);
                    } else {
                        springBack(card);
                    }
                } else if (mOnItemClickListener != null && mAdapter != null && mAdapter.getCount() > 0) {
                    mOnItemClickListener.onItemClicked(event, card, mAdapter.getItem(0));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag returns the card to its place.
                if (mDragging && card != null) {
                    springBack(card);
                }
                mTracking = false;
                mDragging = false;
                return true;
            default:
                return mTracking;
        }
    }

    private boolean exceedsSlop(MotionEvent event) {
        return Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop;
    }

    private void dragCard(View card, float dx, float dy) {
        card.setTranslationX(dx);
        card.setTranslationY(dy);
        // progressX is dx over half the width, clamped to -1..1, and is 0 for a zero-width view.
        // With width 1000, a dx of 250 gives 0.5 and a 7.5 degree tilt at the default 15.
        float progressX = getWidth() == 0 ? 0 : Math.max(-1f, Math.min(1f, dx / (getWidth() / 2f)));
        card.setRotation(mRotationDegree * progressX);
        notifyScroll(progressX, getHeight() == 0 ? 0 : Math.max(-1f, Math.min(1f, dy / (getHeight() / 2f))));
    }

    private void springBack(View card) {
        // setListener(null) drops any listener an earlier fling left on this card's animator.
        card.animate()
                .translationX(0)
                .translationY(0)
                .rotation(0)
                .setDuration(DEFAULT_FLING_DURATION)
                .setListener(null)
                .start();
        notifyScroll(0, 0);
    }

    /**
     * Sends the card past the side edge; when it is gone the listener removes its item and hears
     * the side it left on. The stack is then rebuilt, which also brings the card back if the
     * listener kept its item.
     */
    private void flingOut(final View card, final boolean toRight, int duration) {
        // With no item to remove there is nothing to fling.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        mFlinging = true;
        // Captured now because the listener removes the item before the exit callback runs.
        final Object dataObject = mAdapter.getItem(0);
        // Moving the card by the view width plus its own width puts it fully past the edge.
        float exitX = (toRight ? 1 : -1) * (getWidth() + card.getWidth());
        card.animate()
                .translationX(exitX)
                .rotation((toRight ? 1 : -1) * mRotationDegree)
                .setDuration(Math.max(0, duration))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared so later animations on this card's animator do not run this code
                        // again.
                        card.animate().setListener(null);
                        mFlinging = false;
                        // Marks the stack stale so the next layout rebuilds it from the changed
                        // adapter.
                        mDataChanged = true;
                        if (mFlingListener != null) {
                            // The item is removed before the exit callback, which gets the data
                            // captured at the fling's start.
                            mFlingListener.removeFirstObjectInAdapter();
                            if (toRight) {
                                mFlingListener.onRightCardExit(dataObject);
                            } else {
                                mFlingListener.onLeftCardExit(dataObject);
                            }
                        }
                        requestLayout();
                    }
                })
                .start();
        // Full progress to the exit side is reported as soon as the fling starts.
        notifyScroll(toRight ? 1f : -1f, 0);
    }

    private void notifyScroll(float progress, float scrollYProgress) {
        if (mFlingListener != null) {
            mFlingListener.onScroll(progress, scrollYProgress);
        }
    }

    /**
     * Told about the top card leaving and the stack running low.
     */
    public interface onFlingListener {
        /**
         * The top card has left: the item at position 0 should be removed and the adapter
         * notified.
         */
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /**
         * The adapter holds itemsInAdapter items, no more than the minimum stack size.
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * The top card moved: progress is its horizontal offset from -1 (left) to 1 (right),
         * scrollYProgress its vertical offset from -1 (up) to 1 (down).
         */
        void onScroll(float progress, float scrollYProgress);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }
}
