/*
 * Adds the same fixed space around every RecyclerView item, converting the dp sizes to pixels once
 * at construction.
 */
package com.brirolin.pi.v2.ui.custom.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Leaves empty space around every item of a RecyclerView: leftRight dp on the left and right,
 * topBottom dp above and below. For example (2, 1) gives 2 dp at the sides and 1 dp at top and
 * bottom, so two neighbours end up 4 dp apart sideways and 2 dp apart vertically. Works the same
 * for linear (either orientation) and grid layout managers.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeftRight;
    private final int mTopBottom;

    /**
     * @param leftRight space in dp on each side of an item
     * @param topBottom space in dp above and below an item
     */
    public SpaceItemDecoration(int leftRight, int topBottom) {
        // Converted once here, so getItemOffsets only copies the stored pixel values.
        mLeftRight = QMUIDisplayHelper.dpToPx(leftRight);
        mTopBottom = QMUIDisplayHelper.dpToPx(topBottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // All four sides are written, so nothing from an earlier offset pass carries over.
        outRect.set(mLeftRight, mTopBottom, mLeftRight, mTopBottom);
    }
}
