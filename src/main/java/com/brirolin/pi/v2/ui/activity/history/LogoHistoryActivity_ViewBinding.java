/*
 * Fills the four @BindView fields of LogoHistoryActivity from the given root view, after the base
 * binding runs. Each field is assigned through Utils.d with its id, a field description and the
 * expected class. unbind nulls the same fields before delegating to the base class, and a second
 * unbind throws IllegalStateException because target has already been cleared.
 */
package com.brirolin.pi.v2.ui.activity.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class LogoHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private LogoHistoryActivity target;

  @UiThread
  public LogoHistoryActivity_ViewBinding(LogoHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEmptyView = Utils.d(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    target.mRefreshLayout = Utils.d(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.d(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mBodyContainer = Utils.d(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
  }

  @Override
  public void unbind() {
    LogoHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields ensures any later unbind fails fast at the check above.
    this.target = null;

    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBodyContainer = null;

    super.unbind();
  }
}
