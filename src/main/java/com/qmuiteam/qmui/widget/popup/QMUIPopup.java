/*
 * Places a popup next to an anchor view, adds an arrow pointing at the anchor and picks an entry
 * animation. The overridden calculateLocation runs three steps in a fixed order. First,
 * calculatePosition sets popupX, popupY, anchorCenterX and currentDirection. Then
 * updateArrowVisibility and updateAnimationStyle read those values, so they cannot run earlier.
 * The preferred side flips when the popup would not fit there, and the horizontal position is
 * clamped to the screen edges. setContentView inflates the frame that supplies both arrows, so it
 * must run before the popup is positioned.
 */
package com.qmuiteam.qmui.widget.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.layout.IQMUILayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QMUIPopup extends BasePopup {
    public static final int DIRECTION_TOP = 0x00;

    public static final int DIRECTION_BOTTOM = 0x01;

    public static final int DIRECTION_NONE = 0x02;

    public static final int ANIMATE_FROM_LEFT = 0x01;

    public static final int ANIMATE_FROM_RIGHT = 0x02;

    public static final int ANIMATE_TO_CENTER = 0x03;

    public static final int ANIMATE_AUTO = 0x04;

    /**
     * Top-left corner in screen coordinates; both are -1 until calculatePosition sets them.
     */
    protected int popupX = -1, popupY = -1;

    /**
     * edgeMargin is the gap kept from the left and right screen edges when clamping;
     * verticalPadding is the gap used in the top and bottom flip tests; both start at 0.
     */
    private int edgeMargin = 0;
    private int verticalPadding = 0;

    /**
     * These are added only to the returned point; the Y offset is chosen by the final side, and
     * none is applied for DIRECTION_NONE.
     */
    private int offsetX = 0;
    private int topOffsetY = 0;
    private int bottomOffsetY = 0;

    /**
     * direction holds the caller's preference; currentDirection holds the side calculatePosition
     * actually chose, and the arrow and animation follow currentDirection.
     */
    private int direction;
    protected int animationMode = ANIMATE_AUTO;

    protected ImageView arrowBottom, arrowTop;
    protected int currentDirection;
    protected int anchorCenterX;

    public QMUIPopup(Context context, int direction) {
        super(context);
        this.direction = direction;
        currentDirection = direction;
    }

    /**
     * Called by QMUI 2's QMUIPopups: width is the popup's width; height is already the list's own
     * limit there.
     */
    public QMUIPopup(Context context, int width, int height) {
        // Only width is kept, in the inherited popupWidth; height is not stored, and the direction
        // defaults to bottom.
        this(context, DIRECTION_BOTTOM);
        popupWidth = width;
    }

    /**
     * Centers the popup on the anchor, then clamps it. With screen width 1080, content width 400
     * and edgeMargin 0, an anchor centered at 100 gives -100, so popupX becomes 0; an anchor
     * centered at 900 would end at 1100, so popupX becomes 680. A null anchor centers the popup on
     * screen with no arrow.
     */
    private void calculatePosition(View targetView) {
        if (targetView != null) {
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            anchorCenterX = location[0] + targetView.getWidth() / 2;
            //这样计算出来的x坐标是以targetView的中心对齐坐标的
            if (anchorCenterX < screenSize.x / 2) {
                if (anchorCenterX - contentWidth / 2 > edgeMargin) {
                    popupX = anchorCenterX - contentWidth / 2;
                } else {
                    popupX = edgeMargin;
                }
            } else {
                if (anchorCenterX + contentWidth / 2 < screenSize.x - edgeMargin) {
                    popupX = anchorCenterX - contentWidth / 2;
                } else {
                    popupX = screenSize.x - edgeMargin - contentWidth;
                }
            }

            currentDirection = direction;
            switch (direction) {
                case DIRECTION_NONE:
                    popupY = location[1];
                    break;
                case DIRECTION_TOP:
                    popupY = location[1] - contentHeight;
                    //如果没有足够的空间，则显示在底部
                    if (popupY < verticalPadding) {
                        popupY = location[1] + targetView.getHeight();
                        currentDirection = DIRECTION_BOTTOM;
                    }
                    break;
                case DIRECTION_BOTTOM:
                    popupY = location[1] + targetView.getHeight();
                    // If the popup would pass below screenSize.y minus verticalPadding, it moves
                    // above the anchor and the side becomes TOP.
                    if (popupY > screenSize.y - verticalPadding - contentHeight) {
                        popupY = location[1] - contentHeight;
                        currentDirection = DIRECTION_TOP;
                    }
                    break;
            }
        } else {
            popupX = (screenSize.x - contentWidth) / 2;
            popupY = (screenSize.y - contentHeight) / 2;
            currentDirection = DIRECTION_NONE;
        }
    }

    /**
     * A popup above the anchor gets the PopDown styles, and any other gets the PopUp ones; an
     * unknown animationMode leaves the style unchanged.
     */
    private void updateAnimationStyle(int screenWidth, int anchorCenterX) {
        int anchorX;
        if (arrowTop != null) {
            // With an arrow present, the zone test uses the anchor center shifted left by half the
            // arrow width.
            anchorX = anchorCenterX - arrowTop.getMeasuredWidth() / 2;
        } else {
            anchorX = anchorCenterX;
        }
        boolean isAbove = currentDirection == DIRECTION_TOP;
        switch (animationMode) {
            case ANIMATE_FROM_LEFT:
                popupWindow.setAnimationStyle(isAbove ? R.style.QMUI_Animation_PopDownMenu_Left : R.style.QMUI_Animation_PopUpMenu_Left);
                break;
            case ANIMATE_FROM_RIGHT:
                popupWindow.setAnimationStyle(isAbove ? R.style.QMUI_Animation_PopDownMenu_Right : R.style.QMUI_Animation_PopUpMenu_Right);
                break;
            case ANIMATE_TO_CENTER:
                popupWindow.setAnimationStyle(isAbove ? R.style.QMUI_Animation_PopDownMenu_Center : R.style.QMUI_Animation_PopUpMenu_Center);
                break;
            case ANIMATE_AUTO:
                // This is screenWidth / 4. With 1080 px it is 270: an anchorX up to 270 animates
                // from the left, one below 810 from the center, and anything else from the right.
                int oneThirdWidth = screenWidth / 4;
                if (anchorX <= oneThirdWidth) {
                    popupWindow.setAnimationStyle(isAbove ? R.style.QMUI_Animation_PopDownMenu_Left : R.style.QMUI_Animation_PopUpMenu_Left);
                } else if (anchorX > oneThirdWidth && anchorX < 3 * oneThirdWidth) {
                    popupWindow.setAnimationStyle(isAbove ? R.style.QMUI_Animation_PopDownMenu_Center : R.style.QMUI_Animation_PopUpMenu_Center);
                } else {
                    popupWindow.setAnimationStyle(isAbove ? R.style.QMUI_Animation_PopDownMenu_Right : R.style.QMUI_Animation_PopUpMenu_Right);
                }
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space in the layout; null views are ignored.
     */
    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * A popup above the anchor shows the bottom arrow, one below shows the top arrow, and
     * DIRECTION_NONE hides both.
     */
    private void updateArrowVisibility() {
        View showArrow = null;
        switch (currentDirection) {
            case DIRECTION_TOP:
                setViewVisible(arrowBottom, true);
                setViewVisible(arrowTop, false);
                showArrow = arrowBottom;
                break;
            case DIRECTION_BOTTOM:
                setViewVisible(arrowTop, true);
                setViewVisible(arrowBottom, false);
                showArrow = arrowTop;
                break;
            case DIRECTION_NONE:
                setViewVisible(arrowBottom, false);
                setViewVisible(arrowTop, false);
                break;
        }

        if (showArrow != null) {
            // The left margin centers the arrow on the anchor; arrowTop's width is used for either
            // arrow. For example, anchor center 100, popupX 0 and arrow width 20 give a margin of
            // 90.
            int arrowWidth = arrowTop.getMeasuredWidth();
            int margin = anchorCenterX - popupX - arrowWidth / 2;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
            layoutParams.leftMargin = margin;
        }
    }

    @Override
    protected Point calculateLocation(View rootView, View targetView) {
        calculatePosition(targetView);
        updateArrowVisibility();
        updateAnimationStyle(screenSize.x, anchorCenterX);
        // Offsets are added after the arrow margin is set, so they move the whole popup, arrow
        // included.
        int finalOffsetY = 0;
        if (currentDirection == DIRECTION_TOP) {
            finalOffsetY = topOffsetY;
        } else if (currentDirection == DIRECTION_BOTTOM) {
            finalOffsetY = bottomOffsetY;
        }
        return new Point(popupX + offsetX, popupY + finalOffsetY);
    }

    @SuppressLint("InflateParams")
    @Override
    public void setContentView(View contentView) {
        // Content with a background gets rounded corners: an IQMUILayout takes the radius
        // directly, and any other view is wrapped in a QMUIFrameLayout that is given the radius.
        if (contentView.getBackground() != null) {
            if (contentView instanceof IQMUILayout) {
                ((IQMUILayout) contentView).setRadius(getRadius(context));
            } else {
                QMUIFrameLayout layout = new QMUIFrameLayout(context);
                layout.setRadius(getRadius(context));
                layout.addView(contentView);
                contentView = layout;
            }
        }
        // Inflated without a parent, hence the lint suppression. The root must be a FrameLayout
        // holding arrow_down, arrow_up and a FrameLayout container; the window receives this
        // frame, not the content itself.
        FrameLayout container = (FrameLayout) LayoutInflater.from(context).inflate(getLayoutRes(), null, false);
        arrowBottom = container.findViewById(R.id.arrow_down);
        arrowTop = container.findViewById(R.id.arrow_up);
        FrameLayout containerGroup = container.findViewById(R.id.container);
        containerGroup.addView(contentView);
        super.setContentView(container);
    }

    /**
     * An overriding layout must keep the root FrameLayout and the ids that setContentView casts
     * and looks up.
     */
    @LayoutRes
    protected int getLayoutRes() {
        return R.layout.qmui_popup_layout;
    }

    protected int getRadius(Context context) {
        // A 5 dp corner radius, converted to pixels.
        return QMUIDisplayHelper.dp2px(context, 5);
    }

    public void setAnimationMode(int animationMode) {
        this.animationMode = animationMode;
    }

    /**
     * Only changes the preference; currentDirection is recomputed on the next calculateLocation.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    protected void onDismiss() {

    }

    @IntDef({DIRECTION_TOP, DIRECTION_BOTTOM, DIRECTION_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction{

    }
}
