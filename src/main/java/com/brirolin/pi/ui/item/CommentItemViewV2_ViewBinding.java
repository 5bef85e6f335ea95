/*
 * Assigns the four child-view fields of a comment row by id on construction, failing with the
 * field name if a view is missing or of the wrong type, and nulls them in unbind.
 */
package com.brirolin.pi.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class CommentItemViewV2_ViewBinding implements Unbinder {
  private CommentItemViewV2 target;

  public CommentItemViewV2_ViewBinding(CommentItemViewV2 target) {
    // The row itself is the view tree that is searched.
    this(target, target);
  }

  public CommentItemViewV2_ViewBinding(CommentItemViewV2 target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mReplyCountView = Utils.findRequiredViewAsType(source, R.id.reply_count, "field 'mReplyCountView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentItemViewV2 target = this.target;
    // Only one unbind is allowed, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mUsernameView = null;
    target.mReplyCountView = null;
    target.mAvatarView = null;
  }
}
