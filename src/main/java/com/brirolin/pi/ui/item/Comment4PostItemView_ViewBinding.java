/*
 * Links the row's eight child-view fields to their views by id, and clears them again on request.
 * Construction does every lookup at once, and each one fails with the quoted field name if the id
 * is absent or the view has another type. unbind then nulls the same fields, so the row holds no
 * child references.
 */
package com.brirolin.pi.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class Comment4PostItemView_ViewBinding implements Unbinder {
  private Comment4PostItemView target;

  public Comment4PostItemView_ViewBinding(Comment4PostItemView target) {
    // With one argument, the row is both the holder of the fields and the tree that is searched.
    this(target, target);
  }

  public Comment4PostItemView_ViewBinding(Comment4PostItemView target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mReplyCountView = Utils.findRequiredViewAsType(source, R.id.reply_count, "field 'mReplyCountView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    Comment4PostItemView target = this.target;
    // A second unbind is rejected, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a second call fail.
    this.target = null;

    target.mContentView = null;
    target.mUsernameView = null;
    target.mTimeView = null;
    target.mReplyCountView = null;
    target.mAvatarView = null;
    target.mCoverView = null;
    target.mContainer = null;
    target.mTitleView = null;
  }
}
