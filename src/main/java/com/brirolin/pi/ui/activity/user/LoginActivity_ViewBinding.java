/*
 * Connects a LoginActivity to its inflated layout. The constructor looks up each required view by
 * id and casts eight of them into the activity's fields. It also attaches a debouncing click
 * listener to nine clickable views, and each listener forwards to the matching activity method.
 * unbind reverses this: it nulls the activity's fields and detaches every listener, then hands off
 * to the base binding. The constructor runs on the UI thread after the layout exists, and unbind
 * may be called only once.
 */
package com.brirolin.pi.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity receiving the bindings. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * Each View field here keeps one clickable view so unbind can detach its listener after the
   * activity's own fields are cleared. The go_reg, privacy_link, agreement_link, one_key_login and
   * qq_login views are held only in this class, not in the activity.
   */
  private View clearNameView;

  private View clearPwdView;

  private View loginView;

  private View wxLoginView;

  private View goRegView;

  private View privacyLinkView;

  private View agreementLinkView;

  private View oneKeyLoginView;

  private View qqLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View view) {
    // The base binding handles the views it owns before this class adds the login-specific ones.
    super(target, view);

    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type. A layout change that drops one of these ids therefore fails as soon as
    // this screen is bound.
    target.mBodyContainer = Utils.findRequiredViewAsType(view, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
    target.mEtUsername = Utils.findRequiredViewAsType(view, R.id.username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(view, R.id.password, "field 'mEtPassword'", EditText.class);
    target.mAvatarView = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The same instance is stored in the activity, kept here for unbind, and given the listener.
    View view1 = Utils.findRequiredView(view, R.id.clear_name, "field 'mClearNameView' and method 'clearUsernameInput'");
    target.mClearNameView = Utils.castView(view1, R.id.clear_name, "field 'mClearNameView'", ImageView.class);
    clearNameView = view1;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap reaches
    // clearUsernameInput once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearUsernameInput();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.clear_pwd, "field 'mClearPwdView' and method 'clearPasswordInput'");
    target.mClearPwdView = Utils.castView(view2, R.id.clear_pwd, "field 'mClearPwdView'", ImageView.class);
    clearPwdView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPasswordInput();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.login_view, "field 'mLoginView' and method 'login'");
    target.mLoginView = Utils.castView(view3, R.id.login_view, "field 'mLoginView'", ImageView.class);
    loginView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.wx_login, "field 'mWxLoginView' and method 'wxLogin'");
    target.mWxLoginView = Utils.castView(view4, R.id.wx_login, "field 'mWxLoginView'", ImageView.class);
    wxLoginView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wxLogin();
      }
    });
    // From here on the views are click targets only: no activity field is assigned, just the local
    // reference used to detach the listener later.
    View view5 = Utils.findRequiredView(view, R.id.go_reg, "method 'goReg'");
    goRegView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goReg();
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.privacy_link, "method 'privacyLink'");
    privacyLinkView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacyLink();
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.agreement_link, "method 'agreementLink'");
    agreementLinkView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreementLink();
      }
    });
    View view8 = Utils.findRequiredView(view, R.id.one_key_login, "method 'phoneLogin'");
    oneKeyLoginView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneLogin();
      }
    });
    View view9 = Utils.findRequiredView(view, R.id.qq_login, "method 'qqLogin'");
    qqLoginView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qqLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A repeated unbind finds target already null and throws rather than touching the views twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields means the activity no longer holds its views after unbinding.
    target.mBodyContainer = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mAvatarView = null;
    target.mClearNameView = null;
    target.mClearPwdView = null;
    target.mLoginView = null;
    target.mWxLoginView = null;

    // Each anonymous listener captures the activity, so removing the listeners keeps the view
    // hierarchy from holding on to it.
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    goRegView.setOnClickListener(null);
    goRegView = null;
    privacyLinkView.setOnClickListener(null);
    privacyLinkView = null;
    agreementLinkView.setOnClickListener(null);
    agreementLinkView = null;
    oneKeyLoginView.setOnClickListener(null);
    oneKeyLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;

    // The base binding is released last, mirroring the constructor, which calls it first.
    super.unbind();
  }
}
