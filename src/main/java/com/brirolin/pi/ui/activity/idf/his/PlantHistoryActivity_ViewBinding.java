/*
 * Binds the plant history screen's four views from its layout into fields on the activity, and
 * clears them again on unbind. The constructor looks up each view by id, and unbind nulls the same
 * fields before handing off to the base binding. The base binding handles any views the shared
 * activity base declares.
 */
package com.brirolin.pi.ui.activity.idf.his;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Keeps the bound activity so that unbind can clear the same instance it filled; a null target
 * marks the binding as already released.
 */
public class PlantHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlantHistoryActivity target;

  public PlantHistoryActivity_ViewBinding(PlantHistoryActivity target) {
    // With no source given, the window's decor view is used, so lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PlantHistoryActivity_ViewBinding(PlantHistoryActivity target, View source) {
    // The base binding runs first and fills its own fields before this class looks up its views.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted field name appears in that error.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
  }

  @Override
  public void unbind() {
    PlantHistoryActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBodyContainer = null;

    // This class clears its own fields first, then the base binding releases the fields it owns.
    super.unbind();
  }
}
