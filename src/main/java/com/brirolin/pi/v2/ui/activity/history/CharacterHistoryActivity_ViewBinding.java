/*
 * Binds CharacterHistoryActivity's empty view, refresh layout, swipe recycler view and body
 * container from the source view after the base class binds its own views. unbind nulls those four
 * fields before handing over to the base class's unbind, and calling it again throws.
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

public class CharacterHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CharacterHistoryActivity target;

  @UiThread
  public CharacterHistoryActivity_ViewBinding(CharacterHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required, so binding fails at once when a view with that id is missing or
    // has another type.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
  }

  @Override
  public void unbind() {
    CharacterHistoryActivity target = this.target;
    // Clearing target first means a repeated unbind is caught here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBodyContainer = null;

    super.unbind();
  }
}
