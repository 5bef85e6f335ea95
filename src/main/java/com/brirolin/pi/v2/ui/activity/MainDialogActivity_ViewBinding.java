/*
 * Wires MainDialogActivity's ad container and button fields and its three click handlers to views
 * under a root view. It keeps the clickable views so unbind can detach their listeners and clear
 * the fields, releasing the activity.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class MainDialogActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainDialogActivity target;

  private View btnView;

  private View rootContainerView;

  private View closeView;

  @UiThread
  public MainDialogActivity_ViewBinding(MainDialogActivity target) {
    // The decor view is the default root, so ids resolve across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainDialogActivity_ViewBinding(final MainDialogActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIFrameLayout.class);
    View view;
    // The button is looked up once, then both cast into mBtn and given the clickNoAd listener.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'clickNoAd'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", QMUIRoundButton.class);
    btnView = view;
    // Debounced listeners drop rapid repeat taps, so the pay or login screen is not opened twice
    // by one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoAd();
      }
    });
    // The root container and close view have no fields. Only their click handlers are bound, and
    // each finishes the activity.
    view = Utils.findRequiredView(source, R.id.root_container, "method 'clickRoot'");
    rootContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_view, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    MainDialogActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdContainer = null;
    target.mBtn = null;

    // Detaching these listeners drops the callbacks' references to the activity.
    btnView.setOnClickListener(null);
    btnView = null;
    rootContainerView.setOnClickListener(null);
    rootContainerView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base binding is released after this class's own state.
    super.unbind();
  }
}
