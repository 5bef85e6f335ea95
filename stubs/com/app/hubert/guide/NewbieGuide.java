/*
 * Stand-in for com.app.hubert.guide.NewbieGuide of the NewbieGuide library (huburt-Hu/NewbieGuide),
 * which no Maven registry serves. Only the members the app uses.
 */
package com.app.hubert.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the guide builder: NewbieGuide.with(activity).setLabel(..).addGuidePage(..).show().
 */
public class NewbieGuide {
    /**
     * SharedPreferences file that remembers, per label, that a guide has been shown.
     */
    private static final String PREFS_NAME = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Collects the pages of one guide. show() lays them one after another over the anchor; a tap
     * goes to the next page and the last tap removes the guide.
     */
    public static class Builder {
        private final Activity mActivity;
        private final List<GuidePage> mPages = new ArrayList<>();
        private String mLabel;
        private boolean mAlwaysShow;
        private View mAnchor;

        Builder(Activity activity) {
            mActivity = activity;
        }

        /**
         * Name under which the guide is remembered as shown.
         */
        public Builder setLabel(String label) {
            mLabel = label;
            return this;
        }

        /**
         * true shows the guide every time; false (the default) only while its label has not been
         * shown yet.
         */
        public Builder alwaysShow(boolean alwaysShow) {
            mAlwaysShow = alwaysShow;
            return this;
        }

        /**
         * View the guide covers. A FrameLayout gets the guide layer as its top child; for any
         * other view (or none) the layer covers the activity's content view.
         */
        public Builder anchor(View anchor) {
            mAnchor = anchor;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            mPages.add(page);
            return this;
        }

        /**
         * Shows the first page once the anchor has been laid out, and records the label as
         * shown. Does nothing without pages, or when the label was shown before and alwaysShow is
         * false.
         */
        public void show() {
            if (mPages.isEmpty()) {
                return;
            }
            final SharedPreferences sp = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (!mAlwaysShow && mLabel != null && sp.getBoolean(mLabel, false)) {
                return;
            }
            final ViewGroup parent = mAnchor instanceof FrameLayout
                    ? (ViewGroup) mAnchor
                    : (ViewGroup) mActivity.findViewById(android.R.id.content);
            parent.post(new Runnable() {
                @Override
                public void run() {
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    GuideLayout layout = new GuideLayout(mActivity, mPages);
                    parent.addView(layout, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    layout.showPage(0);
                    if (mLabel != null) {
                        sp.edit().putBoolean(mLabel, true).apply();
                    }
                }
            });
        }
    }

    /**
     * The guide layer: a dim colour with holes over the current page's highlights, the page's
     * layout on top, and a tap anywhere moving on.
     */
    @SuppressLint("ViewConstructor")
    private static class GuideLayout extends FrameLayout {
        private static final int BACKGROUND_COLOR = 0xb2000000;

        private final List<GuidePage> mPages;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private int mIndex;

        GuideLayout(Context context, List<GuidePage> pages) {
            super(context);
            mPages = pages;
            mPaint.setColor(BACKGROUND_COLOR);
            setWillNotDraw(false);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIndex + 1 < mPages.size()) {
                        showPage(mIndex + 1);
                    } else if (getParent() != null) {
                        ((ViewGroup) getParent()).removeView(GuideLayout.this);
                    }
                }
            });
        }

        void showPage(int index) {
            mIndex = index;
            removeAllViews();
            int layoutRes = mPages.get(index).getLayoutRes();
            if (layoutRes != 0) {
                LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (HighLight highLight : mPages.get(mIndex).getHighLights()) {
                highLight.addToPath(mPath, this);
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
