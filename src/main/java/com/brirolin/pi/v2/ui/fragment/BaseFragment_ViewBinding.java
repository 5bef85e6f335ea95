/*
 * Fills the base fragment's mTopbar from the custom_topbar view of the inflated layout, and unbind
 * clears both that field and the target reference.
 */
package com.brirolin.pi.v2.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.brirolin.pi.R;

public class BaseFragment_ViewBinding implements Unbinder {

    private BaseFragment target;

    @UiThread
    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        target.mTopbar = c_2.b(source, R.id.custom_topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseFragment target = this.target;
        // A second unbind throws here before any field is touched, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopbar = null;
    }
}
