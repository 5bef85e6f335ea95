/*
 * Attaches the eleven child views that a DishItemView reads to its fields, and detaches them. Each
 * lookup searches the source root and throws when the id is absent or the view class differs, so
 * the item layout must supply all eleven. unbind nulls every field and refuses a second call.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;
import com.brirolin.pi.v2.ui.custom.verticaltextview.VerticalTextView;

public class DishItemView_ViewBinding implements Unbinder {
  private DishItemView target;

  /**
   * The item view is both target and root, so lookups search its own inflated children.
   */
  public DishItemView_ViewBinding(DishItemView target) {
    this(target, target);
  }

  public DishItemView_ViewBinding(DishItemView target, View source) {
    this.target = target;

    // Each lookup is independent, so their order does not matter; the first missing id stops the
    // constructor with an exception.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    // The cast is checked against the given class, so the layout must use VerticalTextView at name
    // and ExpandableTextView at desc, or subclasses of them.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", VerticalTextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", ExpandableTextView.class);
    target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
    target.mCalorieView = Utils.findRequiredViewAsType(source, R.id.calorie, "field 'mCalorieView'", TextView.class);
    // The three calorie rows must be QMUILinearLayout, which matches the LinearLayout params that
    // createCalorieIcon gives their icons.
    target.mLargeCalorieContainer = Utils.findRequiredViewAsType(source, R.id.large_calorie_container, "field 'mLargeCalorieContainer'", QMUILinearLayout.class);
    target.mMiddleCalorieContainer = Utils.findRequiredViewAsType(source, R.id.middle_calorie_container, "field 'mMiddleCalorieContainer'", QMUILinearLayout.class);
    target.mSmallCalorieContainer = Utils.findRequiredViewAsType(source, R.id.small_calorie_container, "field 'mSmallCalorieContainer'", QMUILinearLayout.class);
    target.mCalorieContainer = Utils.findRequiredViewAsType(source, R.id.calorie_container, "field 'mCalorieContainer'", QMUILinearLayout.class);
  }

  @Override
  public void unbind() {
    DishItemView target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, a later DishItemView.bind would throw NullPointerException on the first field
    // it uses.
    target.mContainer = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mDescView = null;
    target.mLinkView = null;
    target.mCalorieView = null;
    target.mLargeCalorieContainer = null;
    target.mMiddleCalorieContainer = null;
    target.mSmallCalorieContainer = null;
    target.mCalorieContainer = null;
  }
}
