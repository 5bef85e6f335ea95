/*
 * Binds the animal history detail screen's body container, result list and ad container from its
 * layout into the activity's fields, and releases them on unbind. Lookups happen in the
 * constructor, and unbind nulls the same three fields before calling the base binding.
 */
package com.brirolin.pi.ui.activity.idf.his.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class AnimalHistoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AnimalHistoryDetailActivity target;

  /**
   * This constructor looks up views in the activity window's decor view, which covers the whole
   * inflated layout.
   */
  public AnimalHistoryDetailActivity_ViewBinding(AnimalHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnimalHistoryDetailActivity_ViewBinding(AnimalHistoryDetailActivity target, View source) {
    // The base binding fills the shared base-activity fields before this class binds its own
    // views.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type; the quoted
    // field name is used in that message.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    AnimalHistoryDetailActivity target = this.target;
    // Calling unbind twice throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRecyclerView = null;
    target.mAdContainer = null;

    // The base binding is unbound last, after this class has cleared its own three fields.
    super.unbind();
  }
}
