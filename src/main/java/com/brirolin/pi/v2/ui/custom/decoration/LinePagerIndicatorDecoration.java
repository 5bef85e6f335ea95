/*
 * Draws a line-per-item page indicator into a strip that the decoration itself reserves at the
 * bottom of every item. getItemOffsets gives each item a bottom inset of mIndicatorHeight, and
 * onDrawOver, which runs after the children are drawn, paints into that band. All lines are drawn
 * first in one colour, and the highlight is then drawn over them. A single Paint is shared between
 * the two passes, so its colour is set again before each one.
 */
package com.brirolin.pi.v2.ui.custom.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.brirolin.pi.R;

/**
 * Page indicator for a horizontal, one-page-at-a-time RecyclerView (used with a PagerSnapHelper):
 * one short line per item, centred below the pages, the current page drawn in the primary colour.
 * While the user drags, the highlight slides between two lines in step with the scroll. Every item
 * gets extra bottom space so the indicator never covers the page content. Nothing is drawn for a
 * single page.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * ARGB colour used for every line before the highlight is drawn on top of it.
     */
    private static final int INACTIVE_COLOR = 0x33000000;

    /**
     * Bottom inset added to each item; the lines are drawn along the middle of this band.
     */
    private final int mIndicatorHeight = QMUIDisplayHelper.dpToPx(16);
    private final float mStrokeWidth = QMUIDisplayHelper.dpToPx(2);
    private final float mItemLength = QMUIDisplayHelper.dpToPx(12);
    private final float mItemPadding = QMUIDisplayHelper.dpToPx(4);

    private final Paint mPaint = new Paint();

    public LinePagerIndicatorDecoration() {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() < 2
                || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = adapter.getItemCount();

        // Example with 3 items: 12·3 + 4·2 = 44 dp of lines and gaps, which is then centred
        // horizontally.
        float totalLength = mItemLength * itemCount + mItemPadding * (itemCount - 1);
        float indicatorStartX = (parent.getWidth() - totalLength) / 2f;
        float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2f;

        // Reset on every draw because the same paint was left in the highlight colour by the
        // previous frame.
        mPaint.setColor(INACTIVE_COLOR);
        float itemWidth = mItemLength + mItemPadding;
        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            c.drawLine(start, indicatorPosY, start + mItemLength, indicatorPosY, mPaint);
            start += itemWidth;
        }

        // The first visible page and how far it has been dragged out decide where the highlight
        // sits: half-way through a swipe it is split between the two lines.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }
        View activeChild = layoutManager.findViewByPosition(activePosition);
        if (activeChild == null || activeChild.getWidth() == 0) {
            return;
        }
        // Share of the first visible page that has scrolled off to the left. For example, a page
        // 1000 px wide at left = -250 gives 0.25; the result is clamped to 0..1.
        float progress = Math.min(1f, Math.max(0f, -activeChild.getLeft() / (float) activeChild.getWidth()));

        mPaint.setColor(QMUIResHelper.getAttrColor(parent.getContext(), R.attr.app_color_primary));
        float highlightStart = indicatorStartX + itemWidth * activePosition;
        // The last page has no next line to hand part of the highlight to, so its line is always
        // drawn whole.
        if (progress == 0f || activePosition == itemCount - 1) {
            c.drawLine(highlightStart, indicatorPosY, highlightStart + mItemLength, indicatorPosY, mPaint);
        } else {
            // Example at progress 0.25 with 12 dp lines: the current line is lit from 3 dp to 12
            // dp and the next line from 0 to 3 dp, so the lit total stays 12 dp.
            float partialLength = mItemLength * progress;
            c.drawLine(highlightStart + partialLength, indicatorPosY,
                    highlightStart + mItemLength, indicatorPosY, mPaint);
            float nextStart = highlightStart + itemWidth;
            c.drawLine(nextStart, indicatorPosY, nextStart + partialLength, indicatorPosY, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom is set; the base class leaves the other sides at zero.
        outRect.bottom = mIndicatorHeight;
    }
}
