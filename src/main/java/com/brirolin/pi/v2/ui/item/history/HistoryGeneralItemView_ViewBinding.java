/*
 * Connects HistoryGeneralItemView's annotated fields to the views with matching ids, and
 * disconnects them in unbind. After unbind the fields are null, so the row must not be bound to
 * data again.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HistoryGeneralItemView_ViewBinding implements Unbinder {
  private HistoryGeneralItemView target;

  /**
   * Looks the ids up inside the row itself.
   */
  public HistoryGeneralItemView_ViewBinding(HistoryGeneralItemView target) {
    this(target, target);
  }

  public HistoryGeneralItemView_ViewBinding(HistoryGeneralItemView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an exception that names the field, so the
    // general layout needs all six ids.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTagView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryGeneralItemView target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mDescView = null;
    target.mTagView = null;
  }
}
