/*
 * Resolves the five child-view fields of a home log row by id when constructed, with each lookup
 * failing and naming the field if the view is missing or of another type, and nulls them in
 * unbind.
 */
package com.brirolin.pi.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HomeILogItemViewV3_ViewBinding implements Unbinder {
  private HomeILogItemViewV3 target;

  public HomeILogItemViewV3_ViewBinding(HomeILogItemViewV3 target) {
    // The row is both the target and the source of the lookups.
    this(target, target);
  }

  public HomeILogItemViewV3_ViewBinding(HomeILogItemViewV3 target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.result_name, "field 'mNameView'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeILogItemViewV3 target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mNameView = null;
    target.mContainer = null;
  }
}
