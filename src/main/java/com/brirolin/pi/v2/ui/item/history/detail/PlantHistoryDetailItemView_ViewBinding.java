/*
 * Looks up the six views of PlantHistoryDetailItemView by id under a source view, casting each to
 * its field's type, and nulls them all again on unbind.
 */
package com.brirolin.pi.v2.ui.item.history.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;

public class PlantHistoryDetailItemView_ViewBinding implements Unbinder {
  private PlantHistoryDetailItemView target;

  public PlantHistoryDetailItemView_ViewBinding(PlantHistoryDetailItemView target) {
    this(target, target);
  }

  /**
   * ButterKnife.bind(view) reaches this constructor with the view as both target and source. A
   * missing id or a wrong view type throws here, naming the field.
   */
  public PlantHistoryDetailItemView_ViewBinding(PlantHistoryDetailItemView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", ExpandableTextView.class);
    target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the fields makes a second unbind throw instead of
    // passing silently.
    PlantHistoryDetailItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mDescView = null;
    target.mLinkView = null;
  }
}
