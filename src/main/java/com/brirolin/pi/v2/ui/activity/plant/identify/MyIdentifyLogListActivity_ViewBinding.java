/*
 * Binds the log list screen's body container, refresh layout and recycler view into the activity's
 * fields, and nulls them on unbind. A second unbind throws because the target is already cleared.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class MyIdentifyLogListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyIdentifyLogListActivity target;

  public MyIdentifyLogListActivity_ViewBinding(MyIdentifyLogListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MyIdentifyLogListActivity_ViewBinding(MyIdentifyLogListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyIdentifyLogListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // The base binding clears its own bindings after this class's fields are nulled.
    super.unbind();
  }
}
