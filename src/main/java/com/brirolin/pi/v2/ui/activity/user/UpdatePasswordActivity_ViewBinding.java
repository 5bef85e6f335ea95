/*
 * Connects UpdatePasswordActivity to its layout. The constructor stores six views in the
 * activity's fields and gives the submit view and both clear buttons listeners that call
 * submitUpdate, clearPasswordInput and clearConfirmPasswordInput. Those three views are also kept
 * here so unbind can detach their listeners after clearing the activity's fields and before the
 * base class unbinds.
 */
package com.brirolin.pi.v2.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class UpdatePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdatePasswordActivity target;

  /**
   * These fields hold the clickable views only so their listeners can be removed in unbind.
   */
  private View viewSubmit;

  private View viewClearPwd;

  private View viewClearConfirmPwd;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBodyContainer = Utils.d(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);
    target.mEtPassword = Utils.d(source, R.id.password, "field 'mEtPassword'", EditText.class);
    target.mEtConPassword = Utils.d(source, R.id.confirm_password, "field 'mEtConPassword'", EditText.class);
    // The description names both the field and the handler, so a failed lookup of this required
    // view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.submit_view, "field 'mSubmitView' and method 'submitUpdate'");
    target.mSubmitView = Utils.a(view, R.id.submit_view, "field 'mSubmitView'", ImageView.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap on submit calls submitUpdate
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.submitUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwdView' and method 'clearPasswordInput'");
    target.mClearPwdView = Utils.a(view, R.id.clear_pwd, "field 'mClearPwdView'", ImageView.class);
    viewClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.clearPasswordInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_confirm_pwd, "field 'mClearConPwdView' and method 'clearConfirmPasswordInput'");
    target.mClearConPwdView = Utils.a(view, R.id.clear_confirm_pwd, "field 'mClearConPwdView'", ImageView.class);
    viewClearConfirmPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.clearConfirmPasswordInput();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mEtPassword = null;
    target.mEtConPassword = null;
    target.mSubmitView = null;
    target.mClearPwdView = null;
    target.mClearConPwdView = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewClearConfirmPwd.setOnClickListener(null);
    viewClearConfirmPwd = null;

    super.unbind();
  }
}
