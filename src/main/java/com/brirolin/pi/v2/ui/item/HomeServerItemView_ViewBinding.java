/*
 * Looks up each of HomeServerItemView's six view fields by id, assigns them directly, and clears
 * them again in unbind. It depends on those fields being package-private and on this class sharing
 * their package.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HomeServerItemView_ViewBinding implements Unbinder {
    private HomeServerItemView target;

    @UiThread
    public HomeServerItemView_ViewBinding(HomeServerItemView target) {
        // The view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public HomeServerItemView_ViewBinding(HomeServerItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class, and
        // the quoted field name is used in that error message.
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIFrameLayout.class);
        target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'mBgImageView'", ImageView.class);
        target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeServerItemView target = this.target;
        // A null target marks an unbind that already happened, so a second call fails instead of
        // doing nothing.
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
