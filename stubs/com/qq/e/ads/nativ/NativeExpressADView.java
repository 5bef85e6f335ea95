/*
 * Stand-in for com.qq.e.ads.nativ.NativeExpressADView of the Tencent GDT ad SDK, which is not
 * rebuilt. A plain FrameLayout with only the members the app uses; ads never fill here, so the app
 * is never handed one.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/**
 * A native express ad's view.
 */
public class NativeExpressADView extends FrameLayout {

    private final AdData mBoundData;

    public NativeExpressADView(Context context, AdData boundData) {
        super(context);
        mBoundData = boundData;
    }

    public AdData getBoundData() {
        return mBoundData;
    }

    /**
     * Lays out and draws the ad's template once it sits in a container.
     */
    public void render() {
        // Only asks for layout and redraw, with no render callback as GDT gives.
        requestLayout();
        invalidate();
    }
}
