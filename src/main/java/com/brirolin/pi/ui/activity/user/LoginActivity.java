/*
 * Runs the account login screen. It prefills the username and avatar that UserManager remembers,
 * keeps the clear buttons, avatar and login-button selected state in step with what is typed, and
 * passes credentials or WeChat/QQ profile data to LoginPresenter. The presenter is attached with
 * this activity as its LoginView and reports back through those callbacks. onLoginFinished closes
 * the screen, and it first sets RESULT_CODE only when the static requestCode equals 1. Other
 * buttons open registration, phone login and the agreement and privacy pages.
 */
package com.brirolin.pi.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.user.LoginPresenter;
import com.brirolin.pi.v2.ui.view.user.LoginView;
import com.brirolin.pi.v2.utils.CommonUtils;

import me.shaohui.shareutil.LoginUtil;
import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.LoginPlatform;
import me.shaohui.shareutil.login.LoginResult;
import me.shaohui.shareutil.login.result.BaseUser;

public class LoginActivity extends BaseActivity implements LoginView {

  /**
   * Created and attached in initPresenter. Password login and both social sign-ins go through it.
   */
  private LoginPresenter presenter;

  /**
   * The username UserManager remembers, read once in init. initView prefills it, and the username
   * watcher compares typed text against it to decide whether to show the avatar.
   */
  private String username;

  /**
   * Paired with username. It is loaded into mAvatarView only while the typed name equals username.
   */
  private String avatarUrl;

  @BindView(R.id.avatar)
  ImageView mAvatarView;

  @BindView(R.id.body_container)
  QMUIRelativeLayout mBodyContainer;

  @BindView(R.id.username)
  EditText mEtUsername;

  @BindView(R.id.password)
  EditText mEtPassword;

  @BindView(R.id.clear_name)
  ImageView mClearNameView;

  @BindView(R.id.clear_pwd)
  ImageView mClearPwdView;

  /**
   * Selected only while both fields hold non-blank text. login() still runs on any click and
   * checks both fields itself.
   */
  @BindView(R.id.login_view)
  ImageView mLoginView;

  @BindView(R.id.wx_login)
  ImageView mWxLoginView;

  /**
   * Result code set when a login succeeds; callers compare it with the resultCode they receive.
   */
  public static final int RESULT_CODE = 1;

  /**
   * Equal to RESULT_CODE, so 1 is the one request code that makes onLoginFinished return a result.
   */
  public static final int REQUEST_CODE = RESULT_CODE;

  /**
   * Static, so the last navForResult call decides the behaviour of whichever instance finishes
   * next; nav() does not reset it.
   */
  private static int requestCode = 0;

  public static void nav() {
    ActivityUtils.startActivity(LoginActivity.class);
  }

  /**
   * Stores the code statically before starting, because onLoginFinished reads this static value
   * rather than anything from the intent. For example, navForResult(a, REQUEST_CODE) makes a
   * finished login call setResult(1), while any other code just finishes.
   */
  public static void navForResult(final Activity activity, int requestCode) {
    final Intent intent = new Intent(activity, LoginActivity.class);
    LoginActivity.requestCode = requestCode;
    ActivityUtils.startActivityForResult(activity, intent, requestCode);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_login;
  }

  @Override
  protected void init() {
    super.init();
    // Cached once per instance, so later changes in UserManager do not reach this screen.
    username = UserManager.me().getUsername();
    avatarUrl = UserManager.me().getAvatar();
  }

  @Override
  protected BasePresenter initPresenter() {
    // Keeps a typed reference for doLogin and the social calls, since the base class only gets it
    // back as BasePresenter.
    presenter = new LoginPresenter();
    presenter.attachView(this);
    return presenter;
  }

  @Override
  protected String getDefTitle() {
    return "登录";
  }

  @Override
  protected void initTopbar() {
    super.initTopbar();
  }

  @Override
  protected void initView() {
    super.initView();
    // A blank remembered name leaves the clear button and avatar hidden. INVISIBLE, not GONE,
    // keeps their layout space.
    if (!StringUtils.isTrimEmpty(username)) {
      mClearNameView.setVisibility(View.VISIBLE);
      mAvatarView.setVisibility(View.VISIBLE);
      mEtUsername.setText(username);
      GlideManager.loadAvatar(this, avatarUrl, mAvatarView);
    } else {
      mClearNameView.setVisibility(View.INVISIBLE);
      mAvatarView.setVisibility(View.INVISIBLE);
    }
    // The password is never prefilled, so its clear button starts hidden.
    mClearPwdView.setVisibility(View.INVISIBLE);

    mEtUsername.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                    int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1,
                                int i2) {
        // Whitespace-only text counts as empty here, which hides the clear button and deselects
        // the login view.
        if (!StringUtils.isTrimEmpty(charSequence.toString())) {
          // Show the saved avatar only while the remembered username is typed
          if (!StringUtils.isTrimEmpty(username) && charSequence.toString().equals(username)) {
            mAvatarView.setVisibility(View.VISIBLE);
            GlideManager.loadAvatar(LoginActivity.this, avatarUrl, mAvatarView);
          } else {
            mAvatarView.setVisibility(View.INVISIBLE);
          }

          // The login view becomes selected only if the password is non-blank too. For example,
          // typing "a" with an empty password leaves it deselected.
          if (!StringUtils.isTrimEmpty(mEtPassword.getText().toString())) {
            mLoginView.setSelected(true);
          } else {
            mLoginView.setSelected(false);
          }
          mClearNameView.setVisibility(View.VISIBLE);
        } else {
          mClearNameView.setVisibility(View.INVISIBLE);
          mLoginView.setSelected(false);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    mEtPassword.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                    int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1,
                                int i2) {
        // Same rule as the username watcher, without the avatar handling: the login view is
        // selected only when both fields are non-blank.
        if (!StringUtils.isTrimEmpty(charSequence.toString())) {
          if (!StringUtils.isTrimEmpty(mEtUsername.getText().toString())) {
            mLoginView.setSelected(true);
          } else {
            mLoginView.setSelected(false);
          }
          mClearPwdView.setVisibility(View.VISIBLE);
        } else {
          mClearPwdView.setVisibility(View.INVISIBLE);
          mLoginView.setSelected(false);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  @OnClick(R.id.clear_name)
  void clearUsernameInput() {
    // The avatar must be hidden here because the username watcher changes it only for non-blank
    // text. Setting the text to empty then lets the watcher hide the clear button and deselect
    // login.
    mAvatarView.setVisibility(View.INVISIBLE);
    mEtUsername.setText("");
  }

  @OnClick(R.id.clear_pwd)
  void clearPasswordInput() {
    // Empty text fires the password watcher, which hides this clear button and deselects the login
    // view.
    mEtPassword.setText("");
  }

  @OnClick(R.id.login_view)
  void login() {
    String username = mEtUsername.getText().toString();
    String password = mEtPassword.getText().toString();
    // Blank or whitespace-only input returns with a tip before any loading indicator is shown, so
    // nothing is left to dismiss.
    if (StringUtils.isTrimEmpty(username) || StringUtils.isTrimEmpty(password)) {
      this.showTip("用户名或密码不能为空");
      return;
    }
    // Stays up until a LoginView callback dismisses it.
    this.showLoading("登录中...");
    presenter.doLogin(username, password);
  }

  @OnClick(R.id.wx_login)
  void wxLogin() {
    // Cancel, failure, and a null result or null user info each dismiss this. A usable profile
    // leaves it showing for the presenter's callback.
    showLoading();
    // 3: WeChat login platform
    LoginUtil.login(this, LoginPlatform.WX, new LoginListener() {
      @Override
      public void loginCancel() {
        dismissLoading();
        showTip("登录取消");
      }

      @Override
      public void loginFailure(final Exception e) {
        dismissLoading();
        showTip("登录失败");
      }

      @Override
      public void loginSuccess(LoginResult result) {
        if (result == null || result.getUserInfo() == null) {
          dismissLoading();
          showTip("登录错误");
        } else {
          final BaseUser wechat = result.getUserInfo();
          // Shows the nickname as a tip, then sends nickname, head image URL and open id to the
          // presenter.
          showTip(wechat.getNickname());
          presenter.loginWithWechat(wechat.getNickname(), wechat.getHeadImageUrl(), wechat.getOpenId());
        }
      }
    }, true);
  }

  @OnClick(R.id.qq_login)
  void qqLogin() {
    showLoading();
    // 1: QQ login platform
    LoginUtil.login(this, LoginPlatform.QQ, new LoginListener() {
      @Override
      public void loginCancel() {
        dismissLoading();
        showTip("登录取消");
      }

      @Override
      public void loginFailure(final Exception e) {
        dismissLoading();
        showTip("登录失败");
      }

      @Override
      public void loginSuccess(LoginResult result) {
        if (result == null || result.getUserInfo() == null) {
          dismissLoading();
          showTip("登录错误");
        } else {
          final BaseUser qq = result.getUserInfo();
          // Unlike the WeChat path, QQ sends the large head image URL.
          presenter.loginWithQq(qq.getNickname(), qq.getHeadImageUrlLarge(), qq.getOpenId());
        }
      }
    }, true);
  }

  @OnClick(R.id.go_reg)
  void goReg() {
    ActivityUtils.startActivity(RegActivity.class);
  }

  @OnClick(R.id.agreement_link)
  void agreementLink() {
    WebActivity.go(this, "用户使用服务协议", "https://www.app.example/docs/agreement", true);
  }

  @OnClick(R.id.privacy_link)
  void privacyLink() {
    // The privacy page address depends on the build flavor from CommonUtils.getFlavor, and one
    // flavor gets its own page.
    WebActivity.go(this, "隐私协议", "huawei".equals(CommonUtils.getFlavor()) ? "https://www.app.example/docs/privacyh" : "https://www.app.example/docs/privacy2", true);
  }

  @OnClick(R.id.one_key_login)
  void phoneLogin() {
    ActivityUtils.startActivity(PhoneLoginActivity.class);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onLoginSuccess(final UserWithConfs result) {
    // Only clears the loading indicator. Leaving the screen happens in onLoginFinished.
    dismissLoading();
  }

  @Override
  public void onLoginFailed(int errorCode, String message) {
    dismissLoading();
    showTip(message);
  }

  @Override
  public void onLoginFinished() {
    // Reads the static field, not an onActivityResult argument. For example, after nav() alone the
    // value is 0, so only finish() runs.
    if (requestCode == REQUEST_CODE) {
      setResult(RESULT_CODE);
      finish();
    } else {
      finish();
    }
  }
}
