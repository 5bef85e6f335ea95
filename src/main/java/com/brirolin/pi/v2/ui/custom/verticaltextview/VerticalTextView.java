/*
 * Replaces TextView's layout and drawing with a column model. onMeasure works out how many
 * characters fit in the height; buildColumns splits the text into mColumns and finds the widest
 * character; onDraw places each column with getColumnRight and draws it one character at a time.
 * Measuring must come before drawing, because mColumns, mColumnWidth and mCharHeight are filled
 * there. The GestureDetector gets touches only while the action menu is on. A long press sets
 * mSelectStart and mSelectEnd and opens a PopupWindow. A tap, a menu action, the popup's dismissal
 * or detaching clears them again.
 */
package com.brirolin.pi.v2.ui.custom.verticaltextview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that writes its text in vertical columns, read top to bottom and right to left, as
 * poems are printed: every line break starts a new column, and a line taller than the view goes on
 * in the next column. Spacing between columns and between characters, a line beside each column
 * ("underline", on its left at the given offset) and the column block's horizontal gravity can be
 * set; sizes are in pixels. With the action menu on, a long press selects the column under the
 * finger (drawn in the highlight colour) and pops up an ActionMenu to copy it or select all; a
 * CustomActionMenuCallBack can restyle that menu and take over its clicks.
 * Setters return the view so they can be chained.
 */
public class VerticalTextView extends AppCompatTextView {

    /**
     * Pixels added between neighbouring columns (mLineSpacingExtra) and between characters in a
     * column (mCharSpacingExtra).
     */
    private float mLineSpacingExtra;
    private float mCharSpacingExtra;
    private boolean mUnderLineText;
    private int mUnderLineColor = Color.GRAY;
    private float mUnderLineOffset;
    private boolean mShowActionMenu;
    private int mTextHighlightColor = 0x602196F3;
    private CustomActionMenuCallBack mCustomActionMenuCallBack;

    private final Paint mDecorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mColumns = new ArrayList<>();
    /**
     * Every column is as wide as the widest single character in the text; mCharHeight is descent
     * minus ascent of the current font.
     */
    private float mColumnWidth;
    private float mCharHeight;

    /**
     * Selected columns, first and last index; -1 when nothing is selected.
     */
    private int mSelectStart = -1;
    private int mSelectEnd = -1;
    /**
     * The menu popup now showing, or null.
     */
    private PopupWindow mActionMenuPopup;
    private final GestureDetector mGestureDetector;

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDecorPaint.setStrokeWidth(Math.max(1, QMUIDisplayHelper.dpToPx(1)));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector receiving the gesture, which it
                // needs to detect a long press.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int column = findColumnAt(e.getX());
                if (column < 0) {
                    return;
                }
                // A long press selects only the column under the finger.
                selectColumns(column, column);
                showActionMenu(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap closes the menu and drops the selection.
                clearColumnSelection();
                return true;
            }
        });
    }

    public VerticalTextView setLineSpacingExtra(float lineSpacingExtra) {
        mLineSpacingExtra = lineSpacingExtra;
        requestLayout();
        invalidate();
        return this;
    }

    public VerticalTextView setCharSpacingExtra(float charSpacingExtra) {
        mCharSpacingExtra = charSpacingExtra;
        requestLayout();
        invalidate();
        return this;
    }

    public VerticalTextView setUnderLineText(boolean underLineText) {
        mUnderLineText = underLineText;
        requestLayout();
        invalidate();
        return this;
    }

    public VerticalTextView setUnderLineColor(int underLineColor) {
        mUnderLineColor = underLineColor;
        invalidate();
        return this;
    }

    public VerticalTextView setUnderLineOffset(float underLineOffset) {
        mUnderLineOffset = underLineOffset;
        requestLayout();
        invalidate();
        return this;
    }

    public VerticalTextView setShowActionMenu(boolean showActionMenu) {
        mShowActionMenu = showActionMenu;
        // Turning the menu off clears any selection; turning it on waits for the next long press.
        if (!showActionMenu) {
            clearColumnSelection();
        }
        return this;
    }

    public VerticalTextView setTextHighlightColor(int textHighlightColor) {
        mTextHighlightColor = textHighlightColor;
        invalidate();
        return this;
    }

    public VerticalTextView setCustomActionMenuCallBack(CustomActionMenuCallBack callBack) {
        mCustomActionMenuCallBack = callBack;
        return this;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Columns are worked out again on the next measure.
        mSelectStart = -1;
        mSelectEnd = -1;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        TextPaint paint = getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        mCharHeight = fm.descent - fm.ascent;

        // With no height limit, each paragraph becomes a single column.
        int maxChars = Integer.MAX_VALUE;
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            float available = heightSize - getPaddingTop() - getPaddingBottom();
            // n characters take n*h + (n-1)*s, so n is at most (available + s) / (h + s), and
            // never less than 1. Available 300, h 20 and s 5 give 305 / 25, or 12 characters.
            maxChars = Math.max(1, (int) ((available + mCharSpacingExtra) / (mCharHeight + mCharSpacingExtra)));
        }
        buildColumns(maxChars);

        int longest = 0;
        for (String column : mColumns) {
            longest = Math.max(longest, column.length());
        }
        int width = (int) Math.ceil(getContentWidth()) + getPaddingLeft() + getPaddingRight();
        // Height of the longest column, with no spacing after its last character: 12 characters at
        // h 20 and s 5 give 295.
        int height = (int) Math.ceil(longest == 0 ? 0 : longest * (mCharHeight + mCharSpacingExtra) - mCharSpacingExtra)
                + getPaddingTop() + getPaddingBottom();

        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        // An exact or at-most spec overrides the content size, which can leave columns cut off.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Splits the text at line breaks and every paragraph into columns of at most maxChars
     * characters; empty lines give no column. Also finds the widest character.
     */
    private void buildColumns(int maxChars) {
        mColumns.clear();
        CharSequence text = getText();
        String content = text == null ? "" : text.toString();
        // Splits on CRLF, CR or LF, then cuts each paragraph every maxChars characters: "abcde"
        // with maxChars 2 gives "ab", "cd" and "e".
        for (String paragraph : content.split("\r\n|\r|\n")) {
            for (int start = 0; start < paragraph.length(); start += maxChars) {
                mColumns.add(paragraph.substring(start, Math.min(paragraph.length(), start + maxChars)));
            }
        }
        TextPaint paint = getPaint();
        mColumnWidth = 0;
        for (String column : mColumns) {
            for (int i = 0; i < column.length(); i++) {
                // Each character is measured alone, matching how onDraw draws and centres them.
                mColumnWidth = Math.max(mColumnWidth, paint.measureText(column, i, i + 1));
            }
        }
    }

    private float getContentWidth() {
        int count = mColumns.size();
        if (count == 0) {
            return 0;
        }
        float width = count * mColumnWidth + (count - 1) * mLineSpacingExtra;
        if (mUnderLineText) {
            // The underline of the leftmost column needs its offset plus the stroke width beyond
            // the columns.
            width += mUnderLineOffset + mDecorPaint.getStrokeWidth();
        }
        return width;
    }

    /**
     * Right edge of column index (0 is the rightmost, read first), placed by the horizontal
     * gravity inside the padding.
     */
    private float getColumnRight(int index) {
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentWidth = getContentWidth();
        // Absolute gravity turns start and end into left and right for the layout direction. Any
        // horizontal gravity other than centre or right aligns the block to the left padding.
        int gravity = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float blockLeft = getPaddingLeft();
        if (gravity == Gravity.CENTER_HORIZONTAL) {
            blockLeft += (available - contentWidth) / 2f;
        } else if (gravity == Gravity.RIGHT) {
            blockLeft += available - contentWidth;
        }
        // Column 0 sits at the block's right edge, and each further index moves one column plus
        // spacing left. With blockLeft 10, content 100, width 20 and spacing 5, column 0 ends at
        // 110 and column 1 at 85.
        return blockLeft + contentWidth - index * (mColumnWidth + mLineSpacingExtra);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // The paint is set from the current text colour and drawable state on every draw.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float top = getPaddingTop();
        float step = mCharHeight + mCharSpacingExtra;

        for (int i = 0; i < mColumns.size(); i++) {
            String column = mColumns.get(i);
            float right = getColumnRight(i);
            float left = right - mColumnWidth;
            // The bottom of the column's last character cell, with no trailing spacing.
            float bottom = top + column.length() * step - mCharSpacingExtra;

            // The selection bounds are inclusive.
            if (mSelectStart >= 0 && i >= mSelectStart && i <= mSelectEnd) {
                mDecorPaint.setColor(mTextHighlightColor);
                mDecorPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(left, top, right, bottom, mDecorPaint);
            }

            for (int j = 0; j < column.length(); j++) {
                float charWidth = paint.measureText(column, j, j + 1);
                // Ascent is negative, so subtracting it puts each baseline below the top of its
                // character cell.
                float baseline = top + j * step - fm.ascent;
                // Each character is centred in the column width.
                canvas.drawText(column, j, j + 1, left + (mColumnWidth - charWidth) / 2f, baseline, paint);
            }

            if (mUnderLineText) {
                mDecorPaint.setColor(mUnderLineColor);
                mDecorPaint.setStyle(Paint.Style.STROKE);
                // The line runs the column's full height, mUnderLineOffset to the left of its left
                // edge.
                float x = left - mUnderLineOffset;
                canvas.drawLine(x, top, x, bottom, mDecorPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mShowActionMenu) {
            mGestureDetector.onTouchEvent(event);
            // Every touch is consumed while the menu is on, so TextView's own touch handling does
            // not run.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private int findColumnAt(float x) {
        for (int i = 0; i < mColumns.size(); i++) {
            float right = getColumnRight(i);
            // The hit zone reaches half the spacing beyond each side, so gaps belong to the nearer
            // column. Right 110, width 20 and spacing 10 give 85 to 115.
            if (x >= right - mColumnWidth - mLineSpacingExtra / 2f && x <= right + mLineSpacingExtra / 2f) {
                return i;
            }
        }
        return -1;
    }

    private void selectColumns(int start, int end) {
        mSelectStart = start;
        mSelectEnd = end;
        invalidate();
    }

    private void clearColumnSelection() {
        if (mActionMenuPopup != null) {
            mActionMenuPopup.dismiss();
            mActionMenuPopup = null;
        }
        // Redraws only when there was a selection.
        if (mSelectStart >= 0) {
            selectColumns(-1, -1);
        }
    }

    private String getSelectedColumnsText() {
        if (mSelectStart < 0) {
            return "";
        }
        // A full selection returns the original text with its line breaks; a partial one joins
        // columns with no separator.
        if (mSelectStart == 0 && mSelectEnd == mColumns.size() - 1) {
            return getText().toString();
        }
        StringBuilder builder = new StringBuilder();
        for (int i = mSelectStart; i <= mSelectEnd; i++) {
            builder.append(mColumns.get(i));
        }
        return builder.toString();
    }

    /**
     * Shows the copy / select-all menu just above the press. When the callback returns true from
     * onCreateCustomActionMenu, every item click goes to it with the selected text; otherwise the
     * items do their own work.
     */
    private void showActionMenu(MotionEvent e) {
        if (mActionMenuPopup != null) {
            mActionMenuPopup.dismiss();
        }
        ActionMenu menu = new ActionMenu(getContext());
        menu.addMenuItem(ActionMenu.ITEM_COPY);
        menu.addMenuItem(ActionMenu.ITEM_SELECT_ALL);
        final CustomActionMenuCallBack callBack = mCustomActionMenuCallBack;
        // The callback may restyle the menu, and its result decides who handles clicks.
        final boolean custom = callBack != null && callBack.onCreateCustomActionMenu(menu);
        menu.setOnMenuItemClickListener(new ActionMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(String label) {
                if (custom) {
                    callBack.onCustomActionItemClicked(label, getSelectedColumnsText());
                    clearColumnSelection();
                } else if (ActionMenu.ITEM_COPY.equals(label)) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, getSelectedColumnsText()));
                        ToastUtils.showShort("已复制");
                    }
                    clearColumnSelection();
                } else if (ActionMenu.ITEM_SELECT_ALL.equals(label)) {
                    // Select all keeps the menu open so a copy can follow.
                    selectColumns(0, mColumns.size() - 1);
                }
            }
        });

        final PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The outside-touchable setting lets a touch outside the popup dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only the popup currently stored clears the selection when dismissed.
                if (mActionMenuPopup == popup) {
                    mActionMenuPopup = null;
                    selectColumns(-1, -1);
                }
            }
        });

        // Measured up front so its size is known for positioning before it is shown.
        menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        getLocationInWindow(location);
        // Window coordinates, centred on the press and 16dp above it. If that would go above the
        // window top, the menu goes 16dp below the press instead.
        int x = (int) (location[0] + e.getX() - menu.getMeasuredWidth() / 2f);
        int y = (int) (location[1] + e.getY() - menu.getMeasuredHeight() - QMUIDisplayHelper.dpToPx(16));
        if (y < 0) {
            y = (int) (location[1] + e.getY() + QMUIDisplayHelper.dpToPx(16));
        }
        mActionMenuPopup = popup;
        // x is kept at 0 or more; the right side is not limited.
        popup.showAtLocation(this, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The popup and selection are cleared before the view leaves its window.
        clearColumnSelection();
        super.onDetachedFromWindow();
    }
}
