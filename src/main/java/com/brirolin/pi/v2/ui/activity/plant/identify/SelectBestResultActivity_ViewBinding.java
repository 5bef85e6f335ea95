/*
 * Binds the body container and recycler view of SelectBestResultActivity's layout onto its fields
 * after the base bindings, and nulls them on unbind before clearing the base ones; no click
 * listeners are set.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class SelectBestResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectBestResultActivity target;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  public SelectBestResultActivity_ViewBinding(SelectBestResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectBestResultActivity_ViewBinding(SelectBestResultActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectBestResultActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
