/*
 * Assigns the three view fields of HistoryCharacterItemView from child views found by id in a
 * source view, and clears them again on unbind. Each lookup is required and type-checked, so a
 * layout without container, content or time, or with a different view type, fails when binding
 * rather than later.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HistoryCharacterItemView_ViewBinding implements Unbinder {
  private HistoryCharacterItemView target;

  @UiThread
  public HistoryCharacterItemView_ViewBinding(HistoryCharacterItemView target) {
    // The item view is both the owner of the fields and the root searched for child views.
    this(target, target);
  }

  @UiThread
  public HistoryCharacterItemView_ViewBinding(HistoryCharacterItemView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCharacterItemView target = this.target;
    // Calling unbind a second time throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mContentView = null;
    target.mTimeView = null;
  }
}
