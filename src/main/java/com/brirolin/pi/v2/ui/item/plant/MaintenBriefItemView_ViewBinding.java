/*
 * Binds the name, title and content TextViews of MaintenBriefItemView by id and clears them on
 * unbind. A missing or wrongly typed view fails in the constructor with the field name.
 */
package com.brirolin.pi.v2.ui.item.plant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class MaintenBriefItemView_ViewBinding implements Unbinder {
  private MaintenBriefItemView target;

  public MaintenBriefItemView_ViewBinding(MaintenBriefItemView target) {
    this(target, target);
  }

  public MaintenBriefItemView_ViewBinding(MaintenBriefItemView target, View source) {
    this.target = target;

    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a repeated unbind throws rather than nulling the fields
    // twice.
    MaintenBriefItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mTitleView = null;
    target.mContentView = null;
  }
}
