/*
 * Binds the dish history detail screen's body container, result list and ad container into the
 * activity's fields, and clears them on unbind. The constructor performs the lookups, and unbind
 * nulls the same three fields before releasing the base binding.
 */
package com.brirolin.pi.ui.activity.idf.his.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class DishHistoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DishHistoryDetailActivity target;

  /**
   * With no source view given, the window's decor view is searched, so the whole activity layout
   * is in scope.
   */
  public DishHistoryDetailActivity_ViewBinding(DishHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DishHistoryDetailActivity_ViewBinding(DishHistoryDetailActivity target, View source) {
    // The base binding binds its own fields first, then this class binds its three views.
    super(target, source);

    this.target = target;

    // A lookup throws when the id is not in the layout or the view has another type, and the
    // quoted field name appears in the error.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    DishHistoryDetailActivity target = this.target;
    // Once target is cleared, any further unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRecyclerView = null;
    target.mAdContainer = null;

    // The base binding is released only after this class's fields are nulled.
    super.unbind();
  }
}
