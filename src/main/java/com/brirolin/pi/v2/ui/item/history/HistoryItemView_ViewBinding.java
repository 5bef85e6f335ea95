/*
 * Connects HistoryItemView's four annotated fields to views in its layout and clears them in
 * unbind. A row that has been unbound must not be bound to data again, because its fields are
 * null.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HistoryItemView_ViewBinding implements Unbinder {
  private HistoryItemView target;

  public HistoryItemView_ViewBinding(HistoryItemView target) {
    // The row itself is the tree that is searched.
    this(target, target);
  }

  public HistoryItemView_ViewBinding(HistoryItemView target, View source) {
    this.target = target;

    // Any missing id, or a view of the wrong type, throws an exception naming the field.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mTypeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'mTypeView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryItemView target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mTypeView = null;
    target.mTimeView = null;
  }
}
