/*
 * Binds LogoHistoryActivity's empty view, refresh layout, swipe list and body container from a
 * layout tree and clears them on unbind, with no click handlers.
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

public class LogoHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LogoHistoryActivity target;

  public LogoHistoryActivity_ViewBinding(LogoHistoryActivity target) {
    // Searches the window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public LogoHistoryActivity_ViewBinding(LogoHistoryActivity target, View source) {
    // Base class views are bound first; each lookup below throws if the id is missing or has
    // another view type.
    super(target, source);

    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
  }

  @Override
  public void unbind() {
    LogoHistoryActivity target = this.target;
    // A second unbind throws here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBodyContainer = null;

    // Base class bindings are released after this class's own fields.
    super.unbind();
  }
}
