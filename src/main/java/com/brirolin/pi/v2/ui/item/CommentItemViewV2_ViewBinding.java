/*
 * Fills and clears the four view fields of CommentItemViewV2 for ButterKnife. The one-argument
 * constructor treats the item view as both target and source.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class CommentItemViewV2_ViewBinding implements Unbinder {
  private CommentItemViewV2 target;

  @UiThread
  public CommentItemViewV2_ViewBinding(CommentItemViewV2 target) {
    this(target, target);
  }

  @UiThread
  public CommentItemViewV2_ViewBinding(CommentItemViewV2 target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time with the quoted field name, so all
    // four ids must exist in the inflated layout.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mReplyCountView = Utils.findRequiredViewAsType(source, R.id.reply_count, "field 'mReplyCountView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because the target reference is cleared before the fields are.
    CommentItemViewV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mUsernameView = null;
    target.mReplyCountView = null;
    target.mAvatarView = null;
  }
}
