/*
 * Connects the five view fields of HomeILogItemViewV3 to their ids for ButterKnife and nulls them
 * on unbind. The one-argument constructor searches the item view itself.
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

public class HomeILogItemViewV3_ViewBinding implements Unbinder {
  private HomeILogItemViewV3 target;

  @UiThread
  public HomeILogItemViewV3_ViewBinding(HomeILogItemViewV3 target) {
    this(target, target);
  }

  @UiThread
  public HomeILogItemViewV3_ViewBinding(HomeILogItemViewV3 target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view has another
    // type, so the layout needs all five ids.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.result_name, "field 'mNameView'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because the target is cleared first, a second unbind throws. After unbind the item view's
    // fields are null until the next bind.
    HomeILogItemViewV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mNameView = null;
    target.mContainer = null;
  }
}
