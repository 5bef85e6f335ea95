/*
 * Binds PlantCateListActivity's three annotated fields to their views by id and clears them on
 * unbind. Each lookup is required and typed, so a missing view or one of a different class throws
 * an error naming the field. Nothing here sets a listener; the activity sets up its own refresh
 * callbacks.
 */
package com.brirolin.pi.v2.ui.activity.plant;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class PlantCateListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlantCateListActivity target;

  public PlantCateListActivity_ViewBinding(PlantCateListActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PlantCateListActivity_ViewBinding(PlantCateListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlantCateListActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
