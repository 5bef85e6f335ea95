/*
 * Wires nine view fields of a PostIRItemView to views found by id in a source view, and clears
 * them again on unbind. The fields are usable only after construction and until unbind. Unbind
 * works once: it drops target first, so a second call throws.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class PostIRItemView_ViewBinding implements Unbinder {
  private PostIRItemView target;

  /**
   * Searches the item view itself, for the case where the row layout was inflated into it.
   */
  public PostIRItemView_ViewBinding(PostIRItemView target) {
    this(target, target);
  }

  public PostIRItemView_ViewBinding(PostIRItemView target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent from source
    // or the view is not of the given class, so a layout that drops or retypes one of these ids
    // fails here.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mLikeContainer = Utils.findRequiredViewAsType(source, R.id.like_container, "field 'mLikeContainer'", QMUIRelativeLayout.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCountView'", TextView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mBestView = Utils.findRequiredViewAsType(source, R.id.best_view, "field 'mBestView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostIRItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mLikeContainer = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mLikeCountView = null;
    target.mUsernameView = null;
    target.mImageView = null;
    target.mAvatarView = null;
    target.mBestView = null;
  }
}
