/*
 * Binds the ad container and holder layout of SplashActivity to the inflated layout, and nulls
 * both on unbind before the base binding is unbound.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, so a repeated unbind throws IllegalStateException instead of clearing
     * the fields twice.
     */
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mSplashContainer = Utils.d(source, R.id.splash_container, "field \'mSplashContainer\'", QMUIFrameLayout.class);
        target.mHolderLayout = Utils.d(source, R.id.holder_layout, "field \'mHolderLayout\'", QMUIRelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mSplashContainer = null;
            target.mHolderLayout = null;
            super.unbind();
        }
    }
}
