/*
 * Binds the container, content and time fields of a history row on construction, with each lookup
 * failing and naming the field if the view is absent or mistyped, and sets them back to null on
 * unbind.
 */
package com.brirolin.pi.ui.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HistoryCharacterItemView_ViewBinding implements Unbinder {
  private HistoryCharacterItemView target;

  public HistoryCharacterItemView_ViewBinding(HistoryCharacterItemView target) {
    // Searches the row's own view tree.
    this(target, target);
  }

  public HistoryCharacterItemView_ViewBinding(HistoryCharacterItemView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryCharacterItemView target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mContentView = null;
    target.mTimeView = null;
  }
}
