/*
 * Assigns the five view fields of a SystemMessageItemView from a source view by id, and nulls them
 * on unbind. Unbind clears its target reference first, so a second call throws an
 * IllegalStateException.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class SystemMessageItemView_ViewBinding implements Unbinder {
  private SystemMessageItemView target;

  /**
   * Binds against the item view as its own source.
   */
  public SystemMessageItemView_ViewBinding(SystemMessageItemView target) {
    this(target, target);
  }

  public SystemMessageItemView_ViewBinding(SystemMessageItemView target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw an IllegalStateException that names
    // the field.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mBadgeView = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadgeView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SystemMessageItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mUsernameView = null;
    target.mTimeView = null;
    target.mAvatarView = null;
    target.mBadgeView = null;
  }
}
