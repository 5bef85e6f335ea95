/*
 * Binds the three views of SystemMessageActivity's layout into its fields after the base binding
 * has run, and clears them again in unbind. No click listeners are attached.
 */
package com.brirolin.pi.v2.ui.activity.user;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class SystemMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SystemMessageActivity target;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.d(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRefreshLayout = Utils.d(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.d(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SystemMessageActivity target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // The base class releases its own bindings only after this class's fields are cleared.
    super.unbind();
  }
}
