/*
 * Looks up the label and its background container in a FlashItemView by resource id, failing at
 * once on a missing or mistyped view. unbind nulls both fields and can run only once.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class FlashItemView_ViewBinding implements Unbinder {
  private FlashItemView target;

  public FlashItemView_ViewBinding(FlashItemView target) {
    this(target, target);
  }

  public FlashItemView_ViewBinding(FlashItemView target, View source) {
    this.target = target;

    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTagView'", TextView.class);
    // This must be a QMUIRelativeLayout because FlashItemView.bind calls setRadius on it.
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    FlashItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagView = null;
    target.mContentContainer = null;
  }
}
