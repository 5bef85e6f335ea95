/*
 * Fills the seven view fields of a PlantItemView from its layout and nulls them on unbind, which
 * may happen only once.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;

public class PlantItemView_ViewBinding implements Unbinder {
  private PlantItemView target;

  /**
   * Shorthand form that searches inside the target itself.
   */
  public PlantItemView_ViewBinding(PlantItemView target) {
    this(target, target);
  }

  /**
   * Any id absent under source, or bound to a view not of the requested class, makes construction
   * throw IllegalStateException naming the field. A layout change therefore surfaces at bind time.
   */
  public PlantItemView_ViewBinding(PlantItemView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    // The description must be the custom ExpandableTextView, not a plain TextView.
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", ExpandableTextView.class);
    target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
    target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'mInfoContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlantItemView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first means a repeated unbind finds null and throws.
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mDescView = null;
    target.mLinkView = null;
    target.mInfoContainer = null;
  }
}
