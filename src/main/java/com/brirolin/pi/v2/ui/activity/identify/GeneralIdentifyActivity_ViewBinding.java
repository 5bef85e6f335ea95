/*
 * Fills the activity's body container, ad container and recycler view from the source view by id
 * once the base binding has run. unbind nulls the same fields first and then lets the base class
 * clear its own.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.c_2;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class GeneralIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, which is how a repeated unbind is detected.
   */
  private GeneralIdentifyActivity target;

  @UiThread
  public GeneralIdentifyActivity_ViewBinding(GeneralIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = c_2.d(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mAdContainer = c_2.d(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
    target.mRecyclerView = c_2.d(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GeneralIdentifyActivity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mAdContainer = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
