/*
 * Binds the body container of ShareAppActivity to the inflated layout and clears it on unbind,
 * after which the base binding is unbound.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class ShareAppActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private ShareAppActivity target;

    @UiThread
    public ShareAppActivity_ViewBinding(ShareAppActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mBodyContainer = Utils.d(source, R.id.body_container, "field \'mBodyContainer\'", QMUIRelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShareAppActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBodyContainer = null;
            super.unbind();
        }
    }
}
