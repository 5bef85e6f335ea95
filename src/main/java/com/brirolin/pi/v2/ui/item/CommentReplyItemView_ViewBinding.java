/*
 * Looks up the eight views of a CommentReplyItemView by resource id and assigns them to its
 * package-visible fields, then clears them again on unbind. Each lookup throws if an id is missing
 * or the view type does not match, so the item layout must contain every id used here. Unbinding
 * twice throws IllegalStateException.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;

public class CommentReplyItemView_ViewBinding implements Unbinder {
  private CommentReplyItemView target;

  /**
   * The one-argument form searches the item view itself for its children.
   */
  public CommentReplyItemView_ViewBinding(CommentReplyItemView target) {
    this(target, target);
  }

  public CommentReplyItemView_ViewBinding(CommentReplyItemView target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCountView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    // The reply container is required even for type 0 replies, which only hide it, so the layout
    // must always include it.
    target.mReplyContainer = Utils.findRequiredViewAsType(source, R.id.reply_content_container, "field 'mReplyContainer'", QMUILinearLayout.class);
    target.mToUsername = Utils.findRequiredViewAsType(source, R.id.to_username, "field 'mToUsername'", TextView.class);
    target.mReplyContentView = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'mReplyContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be nulled after this binding has dropped its own reference.
    CommentReplyItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mUsernameView = null;
    target.mTimeView = null;
    target.mLikeCountView = null;
    target.mAvatarView = null;
    target.mReplyContainer = null;
    target.mToUsername = null;
    target.mReplyContentView = null;
  }
}
