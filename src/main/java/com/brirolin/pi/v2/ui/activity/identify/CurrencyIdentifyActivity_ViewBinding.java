/*
 * Binds CurrencyIdentifyActivity's view fields to views found by id in the source, and wires the
 * image view's click to clickImageView. The base binding runs first, so base fields are set before
 * these. unbind clears these fields and the listener, then lets the base clear its own.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class CurrencyIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CurrencyIdentifyActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View imageView;

  @UiThread
  public CurrencyIdentifyActivity_ViewBinding(CurrencyIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    View view;
    // A single lookup serves both the field and the click method; the description names both for
    // the failure message.
    view = Utils.findRequiredView(source, R.id.image_view, "field 'mImageView' and method 'clickImageView'");
    target.mImageView = Utils.castView(view, R.id.image_view, "field 'mImageView'", ImageView.class);
    imageView = view;
    // Clicks go through ButterKnife's debouncing listener, so rapid repeated taps do not each open
    // a dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // target is nulled straight after this check, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mImageView = null;
    target.mExContainer = null;
    target.mFromCode = null;
    target.mFromNum = null;
    target.mToCode = null;
    target.mToNum = null;

    imageView.setOnClickListener(null);
    imageView = null;

    super.unbind();
  }
}
