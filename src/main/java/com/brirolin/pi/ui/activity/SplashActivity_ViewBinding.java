/*
 * Fills SplashActivity's two view fields with views found under a source view, after the base
 * class has done its own binding, and sets them back to null on unbind.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // With no source given, views are searched in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so
        // the layout must contain both views.
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", QMUIFrameLayout.class);
        target.mHolderLayout = Utils.findRequiredViewAsType(source, R.id.holder_layout, "field 'mHolderLayout'", QMUIRelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A binding can be cleared only once. A second unbind call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mSplashContainer = null;
        target.mHolderLayout = null;

        // The base bindings are cleared last, after this class has nulled its own fields.
        super.unbind();
    }
}
