/*
 * Binds the seven view fields of a HistoryCarItemView to views found by id in a source view, and
 * clears them on unbind. The binding keeps its target only until unbind, and a second unbind
 * throws an IllegalStateException.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HistoryCarItemView_ViewBinding implements Unbinder {
  private HistoryCarItemView target;

  /**
   * Uses the item view itself as the source to search.
   */
  public HistoryCarItemView_ViewBinding(HistoryCarItemView target) {
    this(target, target);
  }

  public HistoryCarItemView_ViewBinding(HistoryCarItemView target, View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException naming the field if the layout lacks the id
    // or holds a view of another class, so every id here must exist in the row layout.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
    target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
    target.mYearView = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYearView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryCarItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mDescView = null;
    target.mLinkView = null;
    target.mYearView = null;
  }
}
