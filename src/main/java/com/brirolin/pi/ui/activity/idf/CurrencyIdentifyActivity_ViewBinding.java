/*
 * Binds the currency screen's views from a root view into a CurrencyIdentifyActivity and wires
 * clicks on the image view to clickImageView through a debouncing listener. unbind clears every
 * bound field and that listener. unbind may run only once, because a second call throws.
 */
package com.brirolin.pi.ui.activity.idf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class CurrencyIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CurrencyIdentifyActivity target;

  /**
   * The only view with a click handler here, held so unbind can detach its listener.
   */
  private View imageClickView;

  public CurrencyIdentifyActivity_ViewBinding(CurrencyIdentifyActivity target) {
    // Searches the whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public CurrencyIdentifyActivity_ViewBinding(final CurrencyIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    // A single lookup serves both the field and the click handler; the description is used only in
    // the error raised when the view is missing.
    View view = Utils.findRequiredView(source, R.id.image_view, "field 'mImageView' and method 'clickImageView'");
    target.mImageView = Utils.castView(view, R.id.image_view, "field 'mImageView'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImageView();
      }
    });
    target.mExContainer = Utils.findRequiredViewAsType(source, R.id.exchange_container, "field 'mExContainer'", QMUIRelativeLayout.class);
    target.mFromCode = Utils.findRequiredViewAsType(source, R.id.from_code, "field 'mFromCode'", TextView.class);
    target.mFromNum = Utils.findRequiredViewAsType(source, R.id.from_num, "field 'mFromNum'", TextView.class);
    target.mToCode = Utils.findRequiredViewAsType(source, R.id.to_code, "field 'mToCode'", TextView.class);
    target.mToNum = Utils.findRequiredViewAsType(source, R.id.to_num, "field 'mToNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrencyIdentifyActivity target = this.target;
    // target is set to null just below, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mImageView = null;
    target.mExContainer = null;
    target.mFromCode = null;
    target.mFromNum = null;
    target.mToCode = null;
    target.mToNum = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    imageClickView.setOnClickListener(null);
    imageClickView = null;

    super.unbind();
  }
}
