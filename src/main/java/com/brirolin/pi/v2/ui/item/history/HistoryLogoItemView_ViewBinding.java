/*
 * Connects HistoryLogoItemView's four annotated fields to views in its layout and clears them in
 * unbind. A bind() after unbind would reach null views.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class HistoryLogoItemView_ViewBinding implements Unbinder {
  private HistoryLogoItemView target;

  public HistoryLogoItemView_ViewBinding(HistoryLogoItemView target) {
    // The row's own view tree is the search root.
    this(target, target);
  }

  public HistoryLogoItemView_ViewBinding(HistoryLogoItemView target, View source) {
    this.target = target;

    // The logo layout must contain all four ids with matching view types, or the lookup throws an
    // exception that names the field.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryLogoItemView target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mLinkView = null;
    target.mProbView = null;
    target.mImageView = null;
  }
}
