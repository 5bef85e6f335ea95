/*
 * Connects a CarIdentifyActivity to its layout: the constructor looks up four views by id and
 * stores them in the activity's fields, and unbind sets those fields back to null before handing
 * on to the parent binding.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;

public class CarIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CarIdentifyActivity target;

  @UiThread
  public CarIdentifyActivity_ViewBinding(CarIdentifyActivity target, View source) {
    // The parent binds its own views first, so by the time these lookups run the base fields are
    // already filled.
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'mResultContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", OverlayImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarIdentifyActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mResultContainer = null;
    target.mImageView = null;
    target.mRecyclerView = null;

    // The parent is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
