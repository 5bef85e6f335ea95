/*
 * Binds the four required views of AnimalIdentifyActivity's layout to its fields after the base
 * class has bound its own. unbind clears them again before the base class clears its bindings, and
 * throws if called a second time, so it must follow construction exactly once.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class AnimalIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AnimalIdentifyActivity target;

  @UiThread
  public AnimalIdentifyActivity_ViewBinding(AnimalIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
    target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'mRecyclerViewContainer'", QMUIRelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnimalIdentifyActivity target = this.target;
    // target is nulled before the fields, so a repeat call fails here rather than touching the
    // activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mAdContainer = null;
    target.mRecyclerViewContainer = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
