/*
 * Binds the logo detail activity's four views (body container, recycler view, ad container and
 * overlay image view) to its fields after the base binding handles its own. unbind clears them so
 * the activity keeps no view references.
 */
package com.brirolin.pi.ui.activity.idf.his.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;

public class LogoHistoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LogoHistoryDetailActivity target;

  public LogoHistoryDetailActivity_ViewBinding(LogoHistoryDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LogoHistoryDetailActivity_ViewBinding(LogoHistoryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
    // Each required lookup throws if the id is missing or the view is not of the given type, here
    // OverlayImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", OverlayImageView.class);
  }

  @Override
  public void unbind() {
    LogoHistoryDetailActivity target = this.target;
    // Fails on a second unbind. target is cleared first, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRecyclerView = null;
    target.mAdContainer = null;
    target.mImageView = null;

    // Base fields are released after this class's own fields.
    super.unbind();
  }
}
