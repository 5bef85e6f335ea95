/*
 * Collects a username, a password and a password confirmation, and submits them through
 * RegPresenter. Three text watchers keep the register button's selected state and each field's
 * clear icon in step with which fields hold text. reg then makes its own checks on lengths and on
 * the two passwords matching before it shows a loading message and calls register. The presenter
 * reports back through onRegisterSuccess, which finishes the screen, or onRegisterFailed, which
 * shows the returned message. privacyLink and agreementLink open fixed pages in WebActivity.
 */
package com.brirolin.pi.v2.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.j0;
import com.brirolin.pi.R;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.user.RegPresenter;
import com.brirolin.pi.core.view.contract.user.RegView;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.WebActivity;

public class RegActivity extends BaseActivity implements RegView {

    @BindView(R.id.username)
    EditText mEtUsername;

    @BindView(R.id.clear_name)
    ImageView mClearNameView;

    @BindView(R.id.password)
    EditText mEtPassword;

    @BindView(R.id.clear_pwd)
    ImageView mClearPwdView;

    @BindView(R.id.confirm_password)
    EditText mEtConPassword;

    @BindView(R.id.clear_confirm_pwd)
    ImageView mClearConPwdView;

    @BindView(R.id.reg_view)
    ImageView mRegView;

    @Override
    protected String getTopbarTitle() {
        return "注册";
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
    }

    @Override
    public void onRegisterFailed(int errorCode, String errorMessage) {
        dismissLoading();
        showMessage(errorMessage);
    }

    /**
     * Typed reference to the presenter created in createPresenter, used by reg.
     */
    private RegPresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        presenter = new RegPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }
    @Override
    protected void initView() {
        super.initView();
        // Clear icons start hidden and appear only once their field has text.
        mClearNameView.setVisibility(View.INVISIBLE);
        mClearPwdView.setVisibility(View.INVISIBLE);
        mClearConPwdView.setVisibility(View.INVISIBLE);
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is marked selected only when this field and both others have text.
                // The state is recomputed only when one of the fields changes, and reg checks the
                // contents again either way.
                if (!j0.c(s.toString())) {
                    if (j0.c(mEtPassword.getText().toString())
                            || j0.c(mEtConPassword.getText().toString())) {
                        mRegView.setSelected(false);
                    } else {
                        mRegView.setSelected(true);
                    }
                    mClearNameView.setVisibility(View.VISIBLE);
                } else {
                    mClearNameView.setVisibility(View.INVISIBLE);
                    mRegView.setSelected(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the username watcher, with the password as the edited field.
                if (!j0.c(s.toString())) {
                    if (j0.c(mEtUsername.getText().toString())
                            || j0.c(mEtConPassword.getText().toString())) {
                        mRegView.setSelected(false);
                    } else {
                        mRegView.setSelected(true);
                    }
                    mClearPwdView.setVisibility(View.VISIBLE);
                } else {
                    mClearPwdView.setVisibility(View.INVISIBLE);
                    mRegView.setSelected(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtConPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again, for the confirmation field.
                if (!j0.c(s.toString())) {
                    if (j0.c(mEtUsername.getText().toString())
                            || j0.c(mEtPassword.getText().toString())) {
                        mRegView.setSelected(false);
                    } else {
                        mRegView.setSelected(true);
                    }
                    mClearConPwdView.setVisibility(View.VISIBLE);
                } else {
                    mClearConPwdView.setVisibility(View.INVISIBLE);
                    mRegView.setSelected(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.clear_name})
    void clearUsernameInput() {
        // Setting empty text fires the username watcher, which hides this icon and deselects the
        // register button.
        mEtUsername.setText("");
    }

    @OnClick({R.id.clear_pwd})
    void clearPasswordInput() {
        mEtPassword.setText("");
    }

    @OnClick({R.id.clear_confirm_pwd})
    void clearConfirmPasswordInput() {
        mEtConPassword.setText("");
    }

    @OnClick(R.id.reg_view)
    void reg() {
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        String confirmPassword = mEtConPassword.getText().toString();

        // All three fields must pass the j0.c check before the length rules are applied.
        if (j0.c(username) || j0.c(password) || j0.c(confirmPassword)) {
            showMessage("用户名或密码不能为空");
            return;
        }
        // Username length counts UTF-16 chars and must be 2 to 15. "ab" and any 15-character name
        // pass; "a" or a 16-character name is rejected.
        if (username.length() > 15 || username.length() < 2) {
            showMessage("用户名长度需要在2-15个字符之间哦");
            return;
        }
        // Six characters is the minimum; no maximum is enforced here.
        if (password.length() < 6) {
            showMessage("密码长度不能小于6位哦");
            return;
        }

        // The confirmation must match exactly, case included.
        if (!confirmPassword.equals(password)) {
            showMessage("两次输入的密码不一致哦");
            return;
        }

        // Either presenter callback dismisses this loading indicator.
        showLoadingWithMessage("注册中...");

        presenter.register(username, password);
    }

    @OnClick(R.id.privacy_link)
    void privacyLink() {

        // Same channel-based choice of privacy page as the phone login screen.
        if ("huawei".equals(ViewUtils.getChannel())) {
            WebActivity.launch(this, "隐私协议",  "https://www.app-site.example/utpio/privacyh", true);
        } else {
            WebActivity.launch(this, "隐私协议",  "https://www.app-site.example/utpio/privacy2", true);
        }
    }

    @OnClick(R.id.agreement_link)
    void agreementLink() {
        WebActivity.launch(this, "用户使用服务协议",  "https://www.app-site.example/utpio/agreement", true);
    }

    @Override
    public void onRegisterSuccess(UserWithConfs confs) {
        // A successful registration also signs the user in, so the screen closes.
        dismissLoading();
        showMessage("注册成功,已为您直接登录");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg;
    }
}
