/*
 * Wires the eight view fields of Comment4PostItemView to the views with matching ids in an
 * inflated layout, and clears them again on unbind. The single-argument constructor uses the item
 * view as both the target and the source to search.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class Comment4PostItemView_ViewBinding implements Unbinder {
  private Comment4PostItemView target;

  @UiThread
  public Comment4PostItemView_ViewBinding(Comment4PostItemView target) {
    this(target, target);
  }

  @UiThread
  public Comment4PostItemView_ViewBinding(Comment4PostItemView target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type. The layout must therefore contain all eight ids, and the order of the lookups carries
    // no meaning.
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
  @CallSuper
  public void unbind() {
    // The target is read and then nulled before the fields, so a second unbind throws instead of
    // repeating. After unbind the item view's fields are null and must not be used until it is
    // bound again.
    Comment4PostItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
