/*
 * Binds ShareAppActivity's body container to the view with that id under a root view, and unbind
 * clears it.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class ShareAppActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ShareAppActivity target;

    public ShareAppActivity_ViewBinding(ShareAppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareAppActivity_ViewBinding(ShareAppActivity target, View source) {
        super(target, source);
        this.target = target;

        // Fails with an error naming the field if the view is missing or is not a
        // QMUIRelativeLayout.
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShareAppActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBodyContainer = null;

        super.unbind();
    }
}
