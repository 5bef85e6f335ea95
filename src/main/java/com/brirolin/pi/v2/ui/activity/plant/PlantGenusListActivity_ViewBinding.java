/*
 * Connects the three views of PlantGenusListActivity to its fields and disconnects them again. The
 * fields are looked up by id in the given root view, and unbind nulls them before passing the call
 * on to the base binding.
 */
package com.brirolin.pi.v2.ui.activity.plant;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class PlantGenusListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlantGenusListActivity target;

  @UiThread
  public PlantGenusListActivity_ViewBinding(PlantGenusListActivity target) {
    // With no root given, lookups run against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantGenusListActivity_ViewBinding(PlantGenusListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, so the layout
    // must contain all three ids.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlantGenusListActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
