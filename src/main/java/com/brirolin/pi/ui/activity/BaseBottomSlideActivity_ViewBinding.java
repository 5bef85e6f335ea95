/*
 * Binds the activity's body container from its view tree on top of the base activity's bindings,
 * and clears that field before the base bindings on unbind.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class BaseBottomSlideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseBottomSlideActivity target;

  public BaseBottomSlideActivity_ViewBinding(BaseBottomSlideActivity target) {
    // Without an explicit view, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseBottomSlideActivity_ViewBinding(BaseBottomSlideActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife fails here if body_container is absent or of another type.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseBottomSlideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind call throw.
    this.target = null;

    target.mBodyContainer = null;

    super.unbind();
  }
}
