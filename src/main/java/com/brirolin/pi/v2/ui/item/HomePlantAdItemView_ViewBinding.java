/*
 * Fills and clears the ad container and card container fields of a HomePlantAdItemView; unbinding
 * twice throws.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HomePlantAdItemView_ViewBinding implements Unbinder {
  private HomePlantAdItemView target;

  public HomePlantAdItemView_ViewBinding(HomePlantAdItemView target) {
    this(target, target);
  }

  /**
   * A missing id, or a view of another class under source, makes the lookup throw
   * IllegalStateException naming the field.
   */
  public HomePlantAdItemView_ViewBinding(HomePlantAdItemView target, View source) {
    this.target = target;

    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIFrameLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomePlantAdItemView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // A null target marks this binder as spent before the fields are released.
    this.target = null;

    target.mAdContainer = null;
    target.mContainer = null;
  }
}
