/*
 * Fills the activity's body container, mask view and image view from the source view by id once
 * the base binding has run. unbind nulls these three fields and then lets the base class clear its
 * own.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.c_2;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;

public class LandmarkIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held from construction until unbind; null afterwards marks the binding as cleared.
   */
  private LandmarkIdentifyActivity target;

  @UiThread
  public LandmarkIdentifyActivity_ViewBinding(LandmarkIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = c_2.d(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mMaskView = c_2.d(source, R.id.mask_view, "field 'mMaskView'", MaskView.class);
    target.mImageView = c_2.d(source, R.id.image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LandmarkIdentifyActivity target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mMaskView = null;
    target.mImageView = null;

    super.unbind();
  }
}
