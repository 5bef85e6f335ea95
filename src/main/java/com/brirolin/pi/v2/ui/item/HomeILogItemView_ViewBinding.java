/*
 * Fills eleven view fields of a HomeILogItemView with child views looked up by id, and clears them
 * again on unbind. The constructor resolves every field at once. Unbind may run only once per
 * binder; a second call throws.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;

public class HomeILogItemView_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private HomeILogItemView target;

  /**
   * Searches the target's own view tree, so the target must already contain its inflated layout.
   */
  public HomeILogItemView_ViewBinding(HomeILogItemView target) {
    this(target, target);
  }

  /**
   * Each lookup throws IllegalStateException, naming the quoted field in its message, if the id is
   * absent under source or holds a view of another class. A layout missing any of these ids
   * therefore fails here, not later in bind code.
   */
  public HomeILogItemView_ViewBinding(HomeILogItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mResultImageView = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'mResultImageView'", ImageView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mStatusView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mBtnIdentify = Utils.findRequiredViewAsType(source, R.id.btn_identify, "field 'mBtnIdentify'", QMUIRoundButton.class);
    target.mAdDescView = Utils.findRequiredViewAsType(source, R.id.ad_desc, "field 'mAdDescView'", TextView.class);
    target.mBestResultContainer = Utils.findRequiredViewAsType(source, R.id.best_result_container, "field 'mBestResultContainer'", QMUIRelativeLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIFrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeILogItemView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are nulled, so a repeated unbind hits the guard
    // above instead of clearing again.
    this.target = null;

    target.mImageView = null;
    target.mAvatarView = null;
    target.mResultImageView = null;
    target.mStatusView = null;
    target.mUsernameView = null;
    target.mNameView = null;
    target.mContainer = null;
    target.mBtnIdentify = null;
    target.mAdDescView = null;
    target.mBestResultContainer = null;
    target.mAdContainer = null;
  }
}
