/*
 * Sets the four view fields of a HistoryCardItemView from a source view by id, and nulls them on
 * unbind, which throws if the binding was already cleared.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;

public class HistoryCardItemView_ViewBinding implements Unbinder {
  private HistoryCardItemView target;

  /**
   * The item view is its own lookup root.
   */
  public HistoryCardItemView_ViewBinding(HistoryCardItemView target) {
    this(target, target);
  }

  public HistoryCardItemView_ViewBinding(HistoryCardItemView target, View source) {
    this.target = target;

    // A missing id or mismatched view class raises an IllegalStateException that names the field.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUILinearLayout.class);
    target.mBankNameView = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankNameView'", TextView.class);
    target.mBankCardTypeView = Utils.findRequiredViewAsType(source, R.id.bank_card_type, "field 'mBankCardTypeView'", TextView.class);
    target.mBankNumberView = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'mBankNumberView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryCardItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at the check above.
    this.target = null;

    target.mContainer = null;
    target.mBankNameView = null;
    target.mBankCardTypeView = null;
    target.mBankNumberView = null;
  }
}
