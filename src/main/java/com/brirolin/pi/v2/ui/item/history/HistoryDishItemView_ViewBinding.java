/*
 * Connects HistoryDishItemView's annotated fields to the views with matching ids, and later
 * disconnects them. The constructor looks up every id once. unbind clears the fields, so a bind()
 * after unbind would reach null views.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HistoryDishItemView_ViewBinding implements Unbinder {
  private HistoryDishItemView target;

  /**
   * Searches the row's own view tree, because the row holds the layout it inflated.
   */
  public HistoryDishItemView_ViewBinding(HistoryDishItemView target) {
    this(target, target);
  }

  public HistoryDishItemView_ViewBinding(HistoryDishItemView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or belongs to a view
    // of another type, so the dish layout must contain all seven ids.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
    target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
    target.mCalorieView = Utils.findRequiredViewAsType(source, R.id.calorie, "field 'mCalorieView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryDishItemView target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mDescView = null;
    target.mLinkView = null;
    target.mCalorieView = null;
  }
}
