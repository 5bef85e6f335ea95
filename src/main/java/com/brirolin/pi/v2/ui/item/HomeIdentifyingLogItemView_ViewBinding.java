/*
 * Binds the six view fields of HomeIdentifyingLogItemView to their ids for ButterKnife and clears
 * them on unbind. The one-argument constructor uses the item view as both target and source.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;

public class HomeIdentifyingLogItemView_ViewBinding implements Unbinder {
  private HomeIdentifyingLogItemView target;

  @UiThread
  public HomeIdentifyingLogItemView_ViewBinding(HomeIdentifyingLogItemView target) {
    this(target, target);
  }

  @UiThread
  public HomeIdentifyingLogItemView_ViewBinding(HomeIdentifyingLogItemView target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the quoted field, when the id is absent or the view has
    // another type, so the layout must hold all six ids.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mBtnIdentify = Utils.findRequiredViewAsType(source, R.id.btn_identify, "field 'mBtnIdentify'", QMUIRoundButton.class);
    // The mask field is a plain View, so it uses the untyped lookup, which still throws if the id
    // is missing.
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a second unbind throw. Afterwards the item view's fields,
    // including the button and the mask, are null until it is bound again.
    HomeIdentifyingLogItemView target = this.target;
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
