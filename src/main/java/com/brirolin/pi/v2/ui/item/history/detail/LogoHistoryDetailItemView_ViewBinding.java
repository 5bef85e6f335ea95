/*
 * Wires LogoHistoryDetailItemView's container, name, probability and link fields to the views with
 * matching ids under a source view, and clears them again on unbind. The two-argument constructor
 * does the lookups, and the one-argument form uses the item view itself as the source. unbind may
 * run only once per binding object.
 */
package com.brirolin.pi.v2.ui.item.history.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class LogoHistoryDetailItemView_ViewBinding implements Unbinder {
  private LogoHistoryDetailItemView target;

  public LogoHistoryDetailItemView_ViewBinding(LogoHistoryDetailItemView target) {
    this(target, target);
  }

  /**
   * Each lookup fails at once if the id is missing or the view has another type, and the quoted
   * text names the field in that error.
   */
  public LogoHistoryDetailItemView_ViewBinding(LogoHistoryDetailItemView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoHistoryDetailItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mNameView = null;
    target.mProbView = null;
    target.mLinkView = null;
  }
}
