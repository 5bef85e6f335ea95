/*
 * Binds the red wine activity's body container and image view, and sends debounced clicks on the
 * image to clickImageView. unbind, allowed once, detaches that listener, nulls the fields and then
 * calls the parent's unbind.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class RedwineIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedwineIdentifyActivity target;

  /**
   * Kept so unbind can remove the image's click listener, which captures target.
   */
  private View viewImage;

  @UiThread
  public RedwineIdentifyActivity_ViewBinding(final RedwineIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBodyContainer = Utils.d(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.image_view, "field 'mImageView' and method 'clickImageView'");
    target.mImageView = Utils.a(view, R.id.image_view, "field 'mImageView'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickImageView();
      }
    });
  }

  @Override
  public void unbind() {
    RedwineIdentifyActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mImageView = null;

    viewImage.setOnClickListener(null);
    viewImage = null;

    super.unbind();
  }
}
