/*
 * Binds the password-change screen's views to UpdatePasswordActivity fields using ButterKnife and
 * routes clicks on the submit and two clear icons to the activity's submitUpdate,
 * clearPasswordInput and clearConfirmPasswordInput methods. The constructor fills the fields and
 * installs the listeners, and unbind reverses both before handing off to the base binding. unbind
 * may run only once per binding.
 */
package com.brirolin.pi.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class UpdatePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdatePasswordActivity target;

  private View submitViewRef;

  private View clearPwdViewRef;

  private View clearConPwdViewRef;

  /**
   * Uses the window's decor view as the root for every view lookup, so all bound ids must be
   * somewhere in the activity's content.
   */
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", EditText.class);
    target.mEtConPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mEtConPassword'", EditText.class);
    // Each clickable view is kept in its own ref field, because unbind needs it to remove the
    // listener after the activity's fields are nulled.
    view = Utils.findRequiredView(source, R.id.submit_view, "field 'mSubmitView' and method 'submitUpdate'");
    target.mSubmitView = Utils.castView(view, R.id.submit_view, "field 'mSubmitView'", ImageView.class);
    submitViewRef = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one already handled, so
    // a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwdView' and method 'clearPasswordInput'");
    target.mClearPwdView = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwdView'", ImageView.class);
    clearPwdViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPasswordInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_confirm_pwd, "field 'mClearConPwdView' and method 'clearConfirmPasswordInput'");
    target.mClearConPwdView = Utils.castView(view, R.id.clear_confirm_pwd, "field 'mClearConPwdView'", ImageView.class);
    clearConPwdViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearConfirmPasswordInput();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call finds target already null and throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mEtPassword = null;
    target.mEtConPassword = null;
    target.mSubmitView = null;
    target.mClearPwdView = null;
    target.mClearConPwdView = null;

    // Listeners are removed so the views stop holding the anonymous classes that reference the
    // activity.
    submitViewRef.setOnClickListener(null);
    submitViewRef = null;
    clearPwdViewRef.setOnClickListener(null);
    clearPwdViewRef = null;
    clearConPwdViewRef.setOnClickListener(null);
    clearConPwdViewRef = null;

    super.unbind();
  }
}
