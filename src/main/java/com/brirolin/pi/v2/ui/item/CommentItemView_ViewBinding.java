/*
 * Connects six views of a CommentItemView to its fields by resource id, and later clears them. The
 * constructor looks up each view under a source view and fails if any is missing or has the wrong
 * type. unbind nulls the same fields, and it can run only once per binding.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class CommentItemView_ViewBinding implements Unbinder {
  private CommentItemView target;

  /**
   * The item view is both the target and the root searched, so the layout must already be inflated
   * into it before this runs.
   */
  public CommentItemView_ViewBinding(CommentItemView target) {
    this(target, target);
  }

  public CommentItemView_ViewBinding(CommentItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // field name is only used in that error message.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mReplyCountView = Utils.findRequiredViewAsType(source, R.id.reply_count, "field 'mReplyCountView'", TextView.class);
    target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCountView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentItemView target = this.target;
    // A second unbind finds target already null and throws, instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mUsernameView = null;
    target.mTimeView = null;
    target.mReplyCountView = null;
    target.mLikeCountView = null;
    target.mAvatarView = null;
  }
}
