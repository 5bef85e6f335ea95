/*
 * Shows a focus marker over the camera preview through one focus cycle. startFocus centres the
 * view on a point, shows it and runs an animated start image. Then onFocusSuccess or onFocusFailed
 * stops the animation, shows the matching result image and hides the view a second later. All
 * timed hiding goes through one Handler, and the result methods cancel its pending hides first.
 * startFocus needs the three image ids and an Animatable drawable.
 */
package com.brirolin.pi.v2.ui.custom.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.brirolin.pi.R;

/**
 * Displays focus marking in camera viewfinder
 */
public class FocusImageView extends AppCompatImageView {

    /**
     * Marks an unset image id; construction from attributes and startFocus throw while any id
     * holds it.
     */
    private static final int NO_ID = -1;

    public static final String TAG = "FocusImageView";

    private Animatable mFocusDrawable;

    private Handler mHandler;

    /**
     * Default image when focus is started
     */
    private int mFocusImg = NO_ID;
    /**
     * Image when focusing was successful
     */
    private int mFocusSucceedImg = NO_ID;
    /**
     * Image when focusing failed
     */
    private int mFocusFailedImg = NO_ID;

    /**
     * Leaves the ids and drawable unset, so startFocus throws on a view built this way.
     */
    public FocusImageView(Context context) {
        super(context);
        setVisibility(View.GONE);
        mHandler = new Handler();
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler();
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.FocusImageView);
        mFocusImg = attrsArray.getResourceId(1, NO_ID);
        mFocusSucceedImg = attrsArray.getResourceId(2, NO_ID);
        mFocusFailedImg = attrsArray.getResourceId(0, NO_ID);
        attrsArray.recycle();
        // The drawable set from XML must be Animatable or this cast throws ClassCastException.
        mFocusDrawable = (Animatable) getDrawable();
        if (mFocusDrawable == null || mFocusImg == NO_ID || mFocusSucceedImg == NO_ID || mFocusFailedImg == NO_ID) {
            throw new RuntimeException("mFocusImg,mFocusSucceedImg,mFocusFailedImg is null");
        }
    }

    /**
     * Make issue to start focus. And layout related operations.
     *
     * @param point Where
     */
    public void startFocus(Point point) {
        if (mFocusDrawable == null || mFocusImg == NO_ID || mFocusSucceedImg == NO_ID || mFocusFailedImg == NO_ID) {
            throw new RuntimeException("focus image is null");
        }
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) this.getLayoutParams();

        // Centres the view on the point: a 100x100 view at (500, 800) gets top margin 750 and left
        // margin 450. The parent must be a FrameLayout or the cast above throws.
        layout.topMargin = point.y - getMeasuredHeight() / 2;
        layout.leftMargin = point.x - getMeasuredWidth() / 2;

        this.setLayoutParams(layout);
        this.setVisibility(View.VISIBLE);

        // When a result image has replaced the animation, the start image is reloaded and its
        // Animatable recached.
        if (!(getDrawable() instanceof Animatable)) {
            setImageResource(mFocusImg);
            mFocusDrawable = (Animatable) getDrawable();
        }

        if (!mFocusDrawable.isRunning()) {
            mFocusDrawable.start();
        }

        // Automatically disappear in 3.5s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FocusImageView.this.setVisibility(View.GONE);
            }
        }, 3500L);
    }

    public void onFocusSuccess() {
        if (mFocusDrawable != null && mFocusDrawable.isRunning()) {
            mFocusDrawable.stop();
        }
        setImageResource(mFocusSucceedImg);
        // Cancels the 3.5 s hide posted by startFocus so the result image stays for its own one
        // second.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FocusImageView.this.setVisibility(View.GONE);
            }
        }, 1000L);
    }

    public void onFocusFailed() {
        if (mFocusDrawable != null && mFocusDrawable.isRunning()) {
            mFocusDrawable.stop();
        }
        setImageResource(mFocusFailedImg);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FocusImageView.this.setVisibility(View.GONE);
            }
        }, 1000L);
    }

    /**
     * Set the image to display when focus is successful.
     *
     * @param focusSucceedImg image resource id
     */
    public void setFocusSucceedImg(int focusSucceedImg) {
        mFocusSucceedImg = focusSucceedImg;
    }
}
