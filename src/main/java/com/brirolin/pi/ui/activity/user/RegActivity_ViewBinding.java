/*
 * Binds the registration screen's views to RegActivity fields and routes clicks on six views to
 * its methods, then undoes all of it in unbind. The second constructor does the work after the
 * base binding has run. The first constructor uses the window's decor view as the search root, so
 * it must be called after the activity's content is set. Each click view is kept in a field only
 * so unbind can detach its listener. unbind must be called at most once: it clears target first
 * and throws if called again.
 */
package com.brirolin.pi.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class RegActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegActivity target;

  private View clearNameClickView;

  private View clearPwdClickView;

  private View clearConPwdClickView;

  private View regClickView;

  private View privacyLinkClickView;

  private View agreementLinkClickView;

  @UiThread
  public RegActivity_ViewBinding(RegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegActivity_ViewBinding(final RegActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted description names the field in that error.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", EditText.class);
    target.mEtConPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mEtConPassword'", EditText.class);
    // The clear icon is both a field and a click target, so the view is found once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.clear_name, "field 'mClearNameView' and method 'clearUsernameInput'");
    target.mClearNameView = Utils.castView(view, R.id.clear_name, "field 'mClearNameView'", ImageView.class);
    clearNameClickView = view;
    // The listener captures target, so the activity stays reachable from this view until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearUsernameInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwdView' and method 'clearPasswordInput'");
    target.mClearPwdView = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwdView'", ImageView.class);
    clearPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPasswordInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_confirm_pwd, "field 'mClearConPwdView' and method 'clearConfirmPasswordInput'");
    target.mClearConPwdView = Utils.castView(view, R.id.clear_confirm_pwd, "field 'mClearConPwdView'", ImageView.class);
    clearConPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearConfirmPasswordInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_view, "field 'mRegView' and method 'reg'");
    target.mRegView = Utils.castView(view, R.id.reg_view, "field 'mRegView'", ImageView.class);
    regClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg();
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
    // The two link views are only click targets and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.privacy_link, "method 'privacyLink'");
    privacyLinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_link, "method 'agreementLink'");
    agreementLinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementLink();
      }
    });
  }

  @Override
  public void unbind() {
    RegActivity target = this.target;
    // Nulling target before anything else makes a second unbind fail here rather than on views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtConPassword = null;
    target.mClearNameView = null;
    target.mClearPwdView = null;
    target.mClearConPwdView = null;
    target.mRegView = null;
    target.mCheckBox = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, and through them
    // the activity.
    clearNameClickView.setOnClickListener(null);
    clearNameClickView = null;
    clearPwdClickView.setOnClickListener(null);
    clearPwdClickView = null;
    clearConPwdClickView.setOnClickListener(null);
    clearConPwdClickView = null;
    regClickView.setOnClickListener(null);
    regClickView = null;
    privacyLinkClickView.setOnClickListener(null);
    privacyLinkClickView = null;
    agreementLinkClickView.setOnClickListener(null);
    agreementLinkClickView = null;

    // The base class releases its own bindings last, after this subclass's.
    super.unbind();
  }
}
