/*
 * Binds AnimalHistoryDetailActivity's three layout views into its fields and clears them on
 * unbind, on top of what the base binding handles.
 */
package com.brirolin.pi.v2.ui.activity.history.detail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class AnimalHistoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AnimalHistoryDetailActivity target;

  @UiThread
  public AnimalHistoryDetailActivity_ViewBinding(AnimalHistoryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is nulled first so a second unbind throws instead of clearing twice; subclass fields
    // are cleared before super.unbind runs.
    AnimalHistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRecyclerView = null;
    target.mAdContainer = null;

    super.unbind();
  }
}
