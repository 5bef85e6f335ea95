/*
 * Connects a RegActivity to its inflated layout. The constructor finds three input fields and six
 * clickable views in the source view, stores them in the activity's fields, and gives the
 * clickable views listeners that call the activity's handler methods. The clickable views are also
 * kept here so unbind can detach their listeners. Binding happens once, in the constructor. unbind
 * may run at most once after that; it clears the activity's fields before calling the base class.
 */
package com.brirolin.pi.v2.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class RegActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. It is set in the constructor and nulled by unbind, which uses the null
   * value to detect a second call.
   */
  private RegActivity target;

  /**
   * Each viewX field keeps a view that received a click listener, only so unbind can remove that
   * listener later.
   */
  private View viewClearName;

  private View viewClearPwd;

  private View viewClearConfirmPwd;

  private View viewReg;

  private View viewPrivacyLink;

  private View viewAgreementLink;

  @UiThread
  public RegActivity_ViewBinding(RegActivity target, View source) {
    // The base binding runs first, before this class binds its own fields.
    super(target, source);

    this.target = target;

    // This variable is reused for each clickable view: it holds the found view while that view is
    // stored in a field, saved for unbind and given a listener.
    View view;
    target.mEtUsername = Utils.d(source, R.id.username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.d(source, R.id.password, "field 'mEtPassword'", EditText.class);
    target.mEtConPassword = Utils.d(source, R.id.confirm_password, "field 'mEtConPassword'", EditText.class);
    // The description names both the field and the handler method, so a failed lookup of this
    // required view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.clear_name, "field 'mClearNameView' and method 'clearUsernameInput'");
    target.mClearNameView = Utils.a(view, R.id.clear_name, "field 'mClearNameView'", ImageView.class);
    viewClearName = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.clearUsernameInput();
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
    view = Utils.findRequiredView(source, R.id.reg_view, "field 'mRegView' and method 'reg'");
    target.mRegView = Utils.a(view, R.id.reg_view, "field 'mRegView'", ImageView.class);
    viewReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.reg();
      }
    });
    // The privacy and agreement links are bound only for clicks; the activity has no field for
    // them, so only the listener-tracking field is set.
    view = Utils.findRequiredView(source, R.id.privacy_link, "method 'privacyLink'");
    viewPrivacyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.privacyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_link, "method 'agreementLink'");
    viewAgreementLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.agreementLink();
      }
    });
  }

  @Override
  public void unbind() {
    RegActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtConPassword = null;
    target.mClearNameView = null;
    target.mClearPwdView = null;
    target.mClearConPwdView = null;
    target.mRegView = null;

    // Detaching the listeners removes the anonymous listener objects, which hold the activity,
    // from the views.
    viewClearName.setOnClickListener(null);
    viewClearName = null;
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewClearConfirmPwd.setOnClickListener(null);
    viewClearConfirmPwd = null;
    viewReg.setOnClickListener(null);
    viewReg = null;
    viewPrivacyLink.setOnClickListener(null);
    viewPrivacyLink = null;
    viewAgreementLink.setOnClickListener(null);
    viewAgreementLink = null;

    // The base class unbinds last, after this class's references are cleared.
    super.unbind();
  }
}
