/*
 * Fills the five view fields of a HistoryAnimalItemView from a source view by id, and nulls them
 * on unbind. Construction must come before the fields are used. Unbind works once; a second call
 * throws because target is already null.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HistoryAnimalItemView_ViewBinding implements Unbinder {
  private HistoryAnimalItemView target;

  /**
   * The item view serves as its own lookup root.
   */
  public HistoryAnimalItemView_ViewBinding(HistoryAnimalItemView target) {
    this(target, target);
  }

  public HistoryAnimalItemView_ViewBinding(HistoryAnimalItemView target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the id is not in source or the view is
    // not of the stated class.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAnimalItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mDescView = null;
  }
}
