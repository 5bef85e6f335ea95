/*
 * Binds DishIdentifyActivity's four view fields to views found by id in the source, after the base
 * binding has run, and sets no click handlers. A missing or wrongly typed view makes
 * findRequiredViewAsType throw during construction. unbind nulls the four fields before the base
 * unbinds its own.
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

public class DishIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DishIdentifyActivity target;

  @UiThread
  public DishIdentifyActivity_ViewBinding(DishIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
    target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'mRecyclerViewContainer'", QMUIRelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DishIdentifyActivity target = this.target;
    // target is cleared right after this check, so calling unbind twice throws rather than
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mAdContainer = null;
    target.mRecyclerViewContainer = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
