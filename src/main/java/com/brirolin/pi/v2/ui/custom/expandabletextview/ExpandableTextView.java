/*
 * Collapsible text block made of two child TextViews that the constructor creates, one for the
 * text and one for the toggle. setText and clicks only change mCollapsed, set mRelayout and
 * request a layout. onMeasure then measures the text with no line limit to count its lines, and
 * measures again with the limit and the toggle when the text is too long. If neither the flags nor
 * the width have changed, onMeasure skips this work and keeps the current settings.
 */
package com.brirolin.pi.v2.ui.custom.expandabletextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.brirolin.pi.R;

/**
 * Text block that shows at most MAX_COLLAPSED_LINES lines, ending in an ellipsis, with a
 * "展开" toggle under it; tapping the toggle (or the text) shows the whole text and the toggle
 * turns into "收起". Text that fits in the collapsed lines shows no toggle. It builds its own text
 * and toggle views, so it is declared in layouts without children. Every setText starts
 * collapsed again, so a recycled list row never keeps the previous item's state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 4;

    private TextView mContentView;
    private TextView mToggleView;

    /**
     * True means at most MAX_COLLAPSED_LINES are shown; onClick flips it and setText resets it.
     */
    private boolean mCollapsed = true;
    /**
     * Set when the text or the state changed, so the next measure works out again whether the
     * toggle is needed; a new width does the same.
     */
    private boolean mRelayout;
    /**
     * Starts at -1, which no measured width can equal, so the first measure always does the full
     * pass.
     */
    private int mLastWidth = -1;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mContentView = new TextView(context);
        mContentView.setTextSize(14);
        mContentView.setLineSpacing(QMUIDisplayHelper.dpToPx(3), 1f);
        // Combined with the max line count set in onMeasure, the fourth line ends in an ellipsis
        // when text is cut.
        mContentView.setEllipsize(TextUtils.TruncateAt.END);
        mContentView.setOnClickListener(this);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggleView = new TextView(context);
        mToggleView.setTextSize(13);
        mToggleView.setTextColor(QMUIResHelper.getAttrColor(context, R.attr.app_color_primary));
        mToggleView.setPadding(0, QMUIDisplayHelper.dpToPx(5), 0, QMUIDisplayHelper.dpToPx(5));
        mToggleView.setGravity(Gravity.END);
        mToggleView.setVisibility(GONE);
        mToggleView.setOnClickListener(this);
        addView(mToggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mCollapsed = true;
        mRelayout = true;
        mContentView.setText(text);
        // The actual collapse and toggle decision happens in the measure pass this request
        // triggers.
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // A tap on the text only toggles when there is something hidden or shown extra.
        if (mToggleView.getVisibility() != VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Nothing changed, so the max lines and toggle visibility from the last full pass are
        // still valid.
        if (!mRelayout && width == mLastWidth) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        mLastWidth = width;

        // First measure with no limit to learn how many lines the whole text takes.
        mToggleView.setVisibility(GONE);
        // Clears any earlier limit, so getLineCount reports the full text length for the current
        // width.
        mContentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The text fits, so the toggle stays GONE and the first measurement is final.
        if (mContentView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }

        if (mCollapsed) {
            // When expanded, the unlimited line count from above is kept.
            mContentView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggleView.setText(mCollapsed ? "展开" : "收起");
        mToggleView.setVisibility(VISIBLE);
        // Measured again because the line limit and toggle visibility have changed the children's
        // heights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
