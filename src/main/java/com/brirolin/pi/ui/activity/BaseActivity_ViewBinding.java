/*
 * Binds and clears BaseActivity's top bar field for ButterKnife. The one-argument constructor
 * searches the window's decor view, so the layout must already be set, which BaseActivity.onCreate
 * does before binding.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.brirolin.pi.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up the optional top bar; if the layout has no such id, the field is set to null and
     * nothing is thrown.
     */
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        target.mTopbar = Utils.findOptionalViewAsType(source, R.id.custom_topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind throws; target is nulled right after the check, so only the first call
        // clears the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
    }
}
