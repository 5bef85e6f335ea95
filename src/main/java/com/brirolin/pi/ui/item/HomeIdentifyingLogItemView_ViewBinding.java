/*
 * Binds the six child-view fields of an identification card by id on construction and nulls them
 * in unbind. Typed lookups fail with the quoted field name if a view is missing or has another
 * type; the mask field is a plain View, so it only needs to exist.
 */
package com.brirolin.pi.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;

public class HomeIdentifyingLogItemView_ViewBinding implements Unbinder {
  private HomeIdentifyingLogItemView target;

  public HomeIdentifyingLogItemView_ViewBinding(HomeIdentifyingLogItemView target) {
    // The card itself is searched for its children.
    this(target, target);
  }

  public HomeIdentifyingLogItemView_ViewBinding(HomeIdentifyingLogItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mBtnIdentify = Utils.findRequiredViewAsType(source, R.id.btn_identify, "field 'mBtnIdentify'", QMUIRoundButton.class);
    // No cast is needed because mMaskView is declared as View.
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
  }

  @Override
  public void unbind() {
    HomeIdentifyingLogItemView target = this.target;
    // unbind may run only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mContainer = null;
    target.mBtnIdentify = null;
    target.mMaskView = null;
  }
}
