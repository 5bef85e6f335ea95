/*
 * Builds a horizontal row of TextView items on a rounded GradientDrawable background. addMenuItem
 * creates each item in the current text colour. A click passes the item's label to the single
 * OnMenuItemClickListener, so callers tell items apart by comparing the label with ITEM_COPY or
 * ITEM_SELECT_ALL.
 */
package com.brirolin.pi.v2.ui.custom.verticaltextview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Row of text items that VerticalTextView pops up over a long-pressed column: "复制" copies the
 * selection and "全选" selects the whole text. A CustomActionMenuCallBack gets the menu before it
 * shows, to set its colours and decide who handles the item clicks.
 */
public class ActionMenu extends LinearLayout {

    /**
     * These labels are both the shown text and the identity checked in click handling.
     */
    static final String ITEM_COPY = "复制";
    static final String ITEM_SELECT_ALL = "全选";

    private static final int DEFAULT_BG_COLOR = 0xFF333333;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Kept as a field so setActionMenuBgColor can recolour it in place.
     */
    private final GradientDrawable mBackground = new GradientDrawable();
    /**
     * Remembered so items added after setMenuItemTextColor also get the colour.
     */
    private int mMenuItemTextColor = DEFAULT_TEXT_COLOR;
    private OnMenuItemClickListener mListener;

    ActionMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBackground.setCornerRadius(QMUIDisplayHelper.dpToPx(4));
        mBackground.setColor(DEFAULT_BG_COLOR);
        setBackground(mBackground);
        int padding = QMUIDisplayHelper.dpToPx(4);
        setPadding(padding, padding, padding, padding);
    }

    public void setActionMenuBgColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }

    public void setMenuItemTextColor(int color) {
        mMenuItemTextColor = color;
        // Only items already added are recoloured here; later items read mMenuItemTextColor.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    void addMenuItem(final String label) {
        TextView item = new TextView(getContext());
        item.setText(label);
        // The single-argument setTextSize takes scaled pixels.
        item.setTextSize(14);
        item.setTextColor(mMenuItemTextColor);
        int h = QMUIDisplayHelper.dpToPx(12);
        int v = QMUIDisplayHelper.dpToPx(6);
        item.setPadding(h, v, h, v);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before a listener is set are dropped.
                if (mListener != null) {
                    mListener.onMenuItemClick(label);
                }
            }
        });
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    interface OnMenuItemClickListener {
        void onMenuItemClick(String label);
    }
}
