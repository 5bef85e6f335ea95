package com.brirolin.pi.v2.ui.activity.user;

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
import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.helper.UserManager;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.user.LoginPresenter;
import com.brirolin.pi.core.view.contract.user.LoginView;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.WebActivity;

import me.shaohui.shareutil.login.b_2;

/**
 * Login screen for password, WeChat, QQ or phone login; it pre-fills the last username and its
 * avatar from UserManager.
 */
public class LoginActivity extends BaseActivity implements LoginView {

  private LoginPresenter presenter;

  private String username;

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

  @BindView(R.id.login_view)
  ImageView mLoginView;

  @BindView(R.id.wx_login)
  ImageView mWxLoginView;

  /**
   * This is an Integer, not Activity.RESULT_OK; setResult unboxes it to 1.
   */
  public static final Integer RESULT_OK = 1;

  /**
   * Equal to RESULT_OK, so 1 is the one request code that makes onLoginFinished return a result.
   */
  public static final Integer REQUEST_FOR_RESULT = RESULT_OK;

  /**
   * Static, so the last startForResult call decides the behaviour of whichever instance finishes
   * next; start() does not reset it.
   */
  private static int requestCode = 0;

  public static void start() {
    ActivityUtils.l(LoginActivity.class);
  }

  public static void startForResult(final Activity activity, int requestCode) {
    final Intent intent = new Intent(activity, LoginActivity.class);
    LoginActivity.requestCode = requestCode;
    ActivityUtils.startActivityForResult(activity, intent, requestCode);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  protected void initData() {
    super.initData();
    username = UserManager.getInstance().getUsername();
    avatarUrl = UserManager.getInstance().getAvatarUrl();
  }

  @Override
  protected void afterViewInit() {
    super.afterViewInit();
  }

  @Override
  protected BasePresenter createPresenter() {
    presenter = new LoginPresenter();
    presenter.attachView(this);
    return presenter;
  }

  @Override
  protected String getPageTitle() {
    return "登录";
  }

  @Override
  protected void initTopbar() {
    super.initTopbar();
  }

  @Override
  protected void initView() {
    super.initView();
    // With a remembered username the clear button and avatar show at once; otherwise they stay
    // hidden until there is input.
    if (!j0.c(username)) {
      mClearNameView.setVisibility(View.VISIBLE);
      mAvatarView.setVisibility(View.VISIBLE);
      mEtUsername.setText(username);
      ImageLoader.loadAvatar(this, avatarUrl, mAvatarView);
    } else {
      mClearNameView.setVisibility(View.INVISIBLE);
      mAvatarView.setVisibility(View.INVISIBLE);
    }
    mClearPwdView.setVisibility(View.INVISIBLE);

    mEtUsername.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                    int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1,
                                int i2) {
        if (!j0.c(charSequence.toString())) {
          // Show the saved avatar only while the remembered username is typed
          if (!j0.c(username) && charSequence.toString().equals(username)) {
            mAvatarView.setVisibility(View.VISIBLE);
            ImageLoader.loadAvatar(LoginActivity.this, avatarUrl, mAvatarView);
          } else {
            mAvatarView.setVisibility(View.INVISIBLE);
          }

          // The login button is selected only when both fields are non-empty; the password watcher
          // mirrors this.
          if (!j0.c(mEtPassword.getText().toString())) {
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
        if (!j0.c(charSequence.toString())) {
          if (!j0.c(mEtUsername.getText().toString())) {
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
    // The avatar is hidden here as well; setText("") also fires the watcher, which hides the clear
    // button and deselects login.
    mAvatarView.setVisibility(View.INVISIBLE);
    mEtUsername.setText("");
  }

  @OnClick(R.id.clear_pwd)
  void clearPasswordInput() {
    mEtPassword.setText("");
  }

  @OnClick(R.id.login_view)
  void login() {
    String username = mEtUsername.getText().toString();
    String password = mEtPassword.getText().toString();
    // The fields are checked here as well as by the watchers, because tapping the button is not
    // blocked while it is unselected.
    if (j0.c(username) || j0.c(password)) {
      this.showMessage("用户名或密码不能为空");
      return;
    }
    this.showLoadingWithMessage("登录中...");
    presenter.doLogin(username, password);
  }

  @OnClick(R.id.wx_login)
  void wxLogin() {
    showLoading();
    // 3: WeChat login platform
    me.shaohui.shareutil.a_2.c(this, 3, new me.shaohui.shareutil.login.a_2() {
      @Override
      public void b() {
        dismissLoading();
        showMessage("登录取消");
      }

      @Override
      public void c(final Exception e) {
        dismissLoading();
        showMessage("登录失败");
      }

      @Override
      public void d(b_2 result) {
        // A success callback without user info is treated as a failure and dismisses loading
        // itself.
        if (result == null || result.a() == null) {
          dismissLoading();
          showMessage("登录错误");
        } else {
          final me.shaohui.shareutil.login.d.b_2 wechat = result.a();
          // Loading stays up on this branch; the presenter's callbacks are expected to dismiss it.
          showMessage(wechat.c());
          presenter.loginWithWechat(wechat.c(), wechat.a(), wechat.d());
        }
      }
    }, true);
  }

  @OnClick(R.id.qq_login)
  void qqLogin() {
    showLoading();
    // 1: QQ login platform
    me.shaohui.shareutil.a_2.c(this, 1, new me.shaohui.shareutil.login.a_2() {
      @Override
      public void b() {
        dismissLoading();
        showMessage("登录取消");
      }

      @Override
      public void c(final Exception e) {
        dismissLoading();
        showMessage("登录失败");
      }

      @Override
      public void d(b_2 result) {
        if (result == null || result.a() == null) {
          dismissLoading();
          showMessage("登录错误");
        } else {
          final me.shaohui.shareutil.login.d.b_2 qq = result.a();
          presenter.loginWithQq(qq.c(), qq.b(), qq.d());
        }
      }
    }, true);
  }

  @OnClick(R.id.go_reg)
  void goReg() {
    ActivityUtils.l(RegActivity.class);
  }

  @OnClick(R.id.agreement)
  void agreementLink() {
    WebActivity.start(this, "用户使用服务协议", "https://www.vendor.example/app/agreement", true);
  }

  @OnClick(R.id.privacy)
  void privacyLink() {
    // The "huawei" channel gets a different privacy page from every other channel.
    WebActivity.start(this, "隐私协议", "huawei".equals(ViewUtils.getChannel()) ? "https://www.vendor.example/app/privacyh" : "https://www.vendor.example/app/privacy2", true);
  }

  @OnClick(R.id.phone_login)
  void phoneLogin() {
    ActivityUtils.l(PhoneLoginActivity.class);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onLoginSuccess(final UserWithConfs result) {
    dismissLoading();
  }

  @Override
  public void onLoginFailed(int errorCode, String message) {
    dismissLoading();
  }

  @Override
  public void onLoginFinished() {
    // Only a start with request code 1 sets a result; every other path just finishes.
    if (requestCode == REQUEST_FOR_RESULT) {
      setResult(RESULT_OK);
      finish();
    } else {
      finish();
    }
  }
}
