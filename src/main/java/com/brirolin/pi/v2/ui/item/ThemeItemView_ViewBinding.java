/*
 * Looks up the five view fields of a ThemeItemView in a source view and assigns them, then sets
 * them back to null on unbind. The binding holds its target only until unbind, which throws if
 * called again.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class ThemeItemView_ViewBinding implements Unbinder {
  private ThemeItemView target;

  /**
   * Binds with the item view as the lookup root.
   */
  public ThemeItemView_ViewBinding(ThemeItemView target) {
    this(target, target);
  }

  public ThemeItemView_ViewBinding(ThemeItemView target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field when the id is absent
    // or the view has a different class.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mLightContainer = Utils.findRequiredViewAsType(source, R.id.light_container, "field 'mLightContainer'", QMUILinearLayout.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
    target.mCheckView = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheckView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ThemeItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mLightContainer = null;
    target.mNameView = null;
    target.mDescView = null;
    target.mCheckView = null;
  }
}
