/*
 * Connects HistoryPlantItemView's six annotated fields to views in its layout and clears them in
 * unbind. After unbind the row must not be bound to data again.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HistoryPlantItemView_ViewBinding implements Unbinder {
  private HistoryPlantItemView target;

  /**
   * Searches within the row itself.
   */
  public HistoryPlantItemView_ViewBinding(HistoryPlantItemView target) {
    this(target, target);
  }

  public HistoryPlantItemView_ViewBinding(HistoryPlantItemView target, View source) {
    this.target = target;

    // The plant layout needs all six ids, including the image container, with matching view types;
    // otherwise the lookup throws an exception naming the field.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageViewContainer = Utils.findRequiredViewAsType(source, R.id.image_view_container, "field 'mImageViewContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryPlantItemView target = this.target;
    // A repeated unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageViewContainer = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mDescView = null;
  }
}
