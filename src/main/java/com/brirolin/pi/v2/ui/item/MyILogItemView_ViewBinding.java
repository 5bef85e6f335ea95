/*
 * Assigns and clears the five view fields of a MyILogItemView: image, status icon, container,
 * identify button and time. The constructor resolves all of them up front, and unbind releases
 * them, once only.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;

public class MyILogItemView_ViewBinding implements Unbinder {
  private MyILogItemView target;

  /**
   * Searches the target's own view tree.
   */
  public MyILogItemView_ViewBinding(MyILogItemView target) {
    this(target, target);
  }

  /**
   * Each id must be present under source and hold the declared class, or IllegalStateException
   * names the failing field.
   */
  public MyILogItemView_ViewBinding(MyILogItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mStatusView'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mBtnIdentify = Utils.findRequiredViewAsType(source, R.id.btn_identify, "field 'mBtnIdentify'", QMUIRoundButton.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyILogItemView target = this.target;
    // A binder that has already been unbound has no target and refuses to clear again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImageView = null;
    target.mStatusView = null;
    target.mContainer = null;
    target.mBtnIdentify = null;
    target.mTimeView = null;
  }
}
