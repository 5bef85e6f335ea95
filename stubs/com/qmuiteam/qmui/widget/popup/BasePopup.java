/*
 * Stand-in for the QMUI 1.x popup base (QMUIBasePopup of QMUI 1.x) that the project's own
 * com.qmuiteam.qmui.widget.popup.QMUIPopup extends as BasePopup; the served QMUI 2.1.0 has no such
 * class. It is a PopupWindow wrapper built on the served QMUI 2 QMUIBasePopup (its PopupWindow,
 * outside-touch dismiss and dismiss()). Since the project's QMUIPopup takes the place of QMUI
 * 2.1.0's class of the same name, this base also carries the QMUI 2 members reached through
 * QMUIPopup: animStyle, preferredDirection and show(View) called by the app, and view(View) called
 * by the served QMUIPopups.listPopup. Only those members.
 */
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows one content view in a PopupWindow at the place the subclass works out from the measured
 * content and the anchor.
 */
public abstract class BasePopup extends QMUIBasePopup<BasePopup> {
    protected Context context;
    protected PopupWindow popupWindow;
    /**
     * Screen size in px, set at each show.
     */
    protected Point screenSize = new Point();
    /**
     * Measured size of the content at each show.
     */
    protected int contentWidth;
    protected int contentHeight;
    /**
     * Width of the popup in px, or WRAP_CONTENT to measure the content within the screen width.
     */
    protected int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    private View mRootView;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        popupWindow = mWindow;
    }

    /**
     * Where the popup's top-left corner goes on screen, for the measured root view and the
     * anchor.
     */
    protected abstract Point calculateLocation(View rootView, View targetView);

    /**
     * Implemented by QMUIPopup; the QMUI 1 animation modes.
     */
    public abstract void setAnimationMode(int animationMode);

    /**
     * Implemented by QMUIPopup; the QMUI 1 directions (same numbers as QMUI 2's).
     */
    public abstract void setDirection(int direction);

    public void setContentView(View view) {
        mRootView = view;
        popupWindow.setContentView(view);
    }

    /**
     * QMUI 2 name of setContentView, returning this popup.
     */
    public QMUIBasePopup<BasePopup> view(View view) {
        setContentView(view);
        return this;
    }

    /**
     * QMUI 2 animation style: ANIM_AUTO becomes QMUIPopup.ANIMATE_AUTO; grow from left, right and
     * centre (1, 2, 3) have the same numbers in both.
     */
    public BasePopup animStyle(int animStyle) {
        setAnimationMode(animStyle == QMUINormalPopup.ANIM_AUTO ? QMUIPopup.ANIMATE_AUTO : animStyle);
        return this;
    }

    public BasePopup preferredDirection(int direction) {
        setDirection(direction);
        return this;
    }

    /**
     * Measures the content (popupWidth wide, or within the screen width) within the screen
     * height, sizes the window to it and shows it where calculateLocation puts it.
     */
    public void show(View anchor) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenSize.set(metrics.widthPixels, metrics.heightPixels);
        int widthSpec = popupWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.AT_MOST);
        mRootView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.AT_MOST));
        contentWidth = mRootView.getMeasuredWidth();
        contentHeight = mRootView.getMeasuredHeight();
        popupWindow.setWidth(contentWidth);
        popupWindow.setHeight(contentHeight);
        Point location = calculateLocation(mRootView, anchor);
        showAtLocation(anchor, location.x, location.y);
    }
}
