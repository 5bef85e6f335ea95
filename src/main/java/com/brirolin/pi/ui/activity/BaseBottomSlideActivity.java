/*
 * Gives a screen a bottom-sheet body. BaseActivity's ButterKnife step binds mBodyContainer; a
 * subclass then sets mBehavior and calls initBehavior. Hiding the sheet goes through
 * onBackPressed, so a subclass's back handling also runs on a swipe. finishMe closes the screen
 * with a fade-out in place of the default exit animation.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

/**
 * Base for screens shown as a sheet sliding up from the bottom: the layout's body_container is the
 * sheet (a child of a CoordinatorLayout). Swiping the sheet away does what back does; finishMe
 * closes the screen.
 */
public abstract class BaseBottomSlideActivity extends BaseActivity {

    @BindView(R.id.body_container)
    protected QMUIRelativeLayout mBodyContainer;

    /**
     * Null until a subclass sets it; initBehavior uses it without a check, so it must be set
     * first.
     */
    protected BottomSheetBehavior<QMUIRelativeLayout> mBehavior;

    /**
     * Opens the sheet fully; swiping it down out of sight closes the screen.
     */
    protected void initBehavior() {
        mBehavior.setHideable(true);
        // With the collapsed state skipped, a downward swipe goes straight from expanded to
        // hidden.
        mBehavior.setSkipCollapsed(true);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onBackPressed();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    protected void finishMe() {
        finish();
        // Called right after finish, so the exit uses fade_out and the incoming screen gets no
        // enter animation (0).
        overridePendingTransition(0, R.anim.fade_out);
    }
}
