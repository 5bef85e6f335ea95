/*
 * Fills AnimalItemView's six annotated fields by looking up each id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the item view itself as the source.
 * findRequiredViewAsType throws when an id is absent or holds a view of another type, so the
 * layout must contain all six views with these types.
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

public class AnimalItemView_ViewBinding implements Unbinder {
  private AnimalItemView target;

  public AnimalItemView_ViewBinding(AnimalItemView target) {
    this(target, target);
  }

  public AnimalItemView_ViewBinding(AnimalItemView target, View source) {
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
    AnimalItemView target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first leaves this binder unusable even if clearing a field fails.
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mDescView = null;
    target.mLinkView = null;
  }
}
