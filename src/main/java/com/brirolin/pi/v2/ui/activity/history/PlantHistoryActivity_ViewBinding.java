/*
 * Binds the four @BindView fields of PlantHistoryActivity from the root view once the base class
 * has bound its own views. Each one is looked up through Utils.d with its id, a description and
 * the required class. unbind sets those fields back to null and then calls the base unbind;
 * calling unbind again throws IllegalStateException because target is already null.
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

public class PlantHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only from construction until unbind; null then marks the bindings as cleared.
   */
  private PlantHistoryActivity target;

  @UiThread
  public PlantHistoryActivity_ViewBinding(PlantHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEmptyView = Utils.d(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    target.mRefreshLayout = Utils.d(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.d(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mBodyContainer = Utils.d(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
  }

  @Override
  public void unbind() {
    PlantHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the exception above.
    this.target = null;

    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBodyContainer = null;

    super.unbind();
  }
}
