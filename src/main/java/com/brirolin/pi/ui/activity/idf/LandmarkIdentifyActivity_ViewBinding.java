/*
 * Attaches the body container, mask view and image view of the landmark layout to a
 * LandmarkIdentifyActivity, and clears them again. The one-argument constructor searches the
 * window's decor view. Each lookup throws if an id is missing or has another type. unbind nulls
 * the stored target first, so a repeated call throws, then clears the three fields before the base
 * class releases its own bindings.
 */
package com.brirolin.pi.ui.activity.idf;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;

public class LandmarkIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LandmarkIdentifyActivity target;

    @UiThread
    public LandmarkIdentifyActivity_ViewBinding(LandmarkIdentifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LandmarkIdentifyActivity_ViewBinding(LandmarkIdentifyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
        target.mMaskView = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'mMaskView'", MaskView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LandmarkIdentifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBodyContainer = null;
        target.mMaskView = null;
        target.mImageView = null;

        super.unbind();
    }
}
