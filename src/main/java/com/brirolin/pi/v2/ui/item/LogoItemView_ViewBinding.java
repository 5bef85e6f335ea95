/*
 * Binds and releases the four view fields of a LogoItemView: container, name, probability and
 * link. Construction fills all four, and unbind may run once.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class LogoItemView_ViewBinding implements Unbinder {
  private LogoItemView target;

  public LogoItemView_ViewBinding(LogoItemView target) {
    this(target, target);
  }

  /**
   * Each lookup throws IllegalStateException with the quoted field name if its id is missing under
   * source or holds a view of another class.
   */
  public LogoItemView_ViewBinding(LogoItemView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoItemView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind throws instead of nulling the fields again.
    this.target = null;

    target.mContainer = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mLinkView = null;
  }
}
