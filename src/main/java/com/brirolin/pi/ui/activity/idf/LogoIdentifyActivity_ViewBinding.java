/*
 * Binds the five views of LogoIdentifyActivity's layout into its fields, on top of the bindings
 * done by BaseActivity_ViewBinding, and clears them again on unbind.
 */
package com.brirolin.pi.ui.activity.idf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;

public class LogoIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LogoIdentifyActivity target;

  public LogoIdentifyActivity_ViewBinding(LogoIdentifyActivity target) {
    // With only the activity given, the window's decor view becomes the root searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  public LogoIdentifyActivity_ViewBinding(LogoIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change that drops one of these views fails at bind time.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
    target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'mRecyclerViewContainer'", QMUIRelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", OverlayImageView.class);
  }

  @Override
  public void unbind() {
    LogoIdentifyActivity target = this.target;
    // A second unbind is rejected rather than ignored. The fields are nulled before the base class
    // unbinds its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mAdContainer = null;
    target.mRecyclerViewContainer = null;
    target.mRecyclerView = null;
    target.mImageView = null;

    super.unbind();
  }
}
