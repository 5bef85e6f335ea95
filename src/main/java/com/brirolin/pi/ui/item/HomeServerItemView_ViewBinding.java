/*
 * Connects HomeServerItemView's six view fields to the views with matching ids under a source
 * view, and clears them again on unbind. The one-argument constructor uses the item view itself as
 * the source. Each lookup throws an exception naming the field when the id is missing or the view
 * has the wrong type.
 */
package com.brirolin.pi.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HomeServerItemView_ViewBinding implements Unbinder {
    private HomeServerItemView target;

    public HomeServerItemView_ViewBinding(HomeServerItemView target) {
        this(target, target);
    }

    public HomeServerItemView_ViewBinding(HomeServerItemView target, View source) {
        this.target = target;

        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIFrameLayout.class);
        target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'mBgImageView'", ImageView.class);
        // The mask is found without a type check because its field is a plain View.
        target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    }

    @Override
    public void unbind() {
        HomeServerItemView target = this.target;
        // A second unbind throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameView = null;
        target.mIconView = null;
        target.mContainer = null;
        target.mAdContainer = null;
        target.mBgImageView = null;
        target.mMaskView = null;
    }
}
