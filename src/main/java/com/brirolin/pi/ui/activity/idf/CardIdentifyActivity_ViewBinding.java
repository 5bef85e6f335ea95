/*
 * Wires the card result screen's annotated fields and click handlers to views found under a root
 * view, and undoes that wiring in unbind. The one-argument constructor uses the activity window's
 * decor view as the root. Each lookup fails if the id is missing or the view has the wrong type,
 * and the error message names the field or method.
 */
package com.brirolin.pi.ui.activity.idf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class CardIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CardIdentifyActivity target;

  /**
   * The click-source views are kept only so that unbind can remove their listeners.
   */
  private View view7f0902ce;

  private View view7f0900e3;

  private View view7f0901a7;

  public CardIdentifyActivity_ViewBinding(CardIdentifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardIdentifyActivity_ViewBinding(CardIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mBankNameView = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankNameView'", TextView.class);
    target.mBankCardTypeView = Utils.findRequiredViewAsType(source, R.id.bank_card_type, "field 'mBankCardTypeView'", TextView.class);
    target.mBankNumberView = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'mBankNumberView'", EditText.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    view7f0902ce = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one, so a double tap does not run save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'copy'");
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'goHistory'");
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHistory();
      }
    });
  }

  @Override
  public void unbind() {
    CardIdentifyActivity target = this.target;
    // unbind may run only once; a second call throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mBankNameView = null;
    target.mBankCardTypeView = null;
    target.mBankNumberView = null;
    target.mImageView = null;

    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;

    // The parent binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
