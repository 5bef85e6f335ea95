/*
 * Runs the registration form: username, password and confirm-password fields, each with a clear
 * icon, a terms checkbox and a register button. Each field's watcher shows or hides its own clear
 * icon and marks the register button selected only while all three fields are non-blank. Tapping
 * register validates the input and calls the presenter. The result returns through onReg or
 * onRegFailed.
 */
package com.brirolin.pi.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.user.RegPresenter;
import com.brirolin.pi.v2.ui.view.user.RegView;
import com.brirolin.pi.v2.utils.CommonUtils;

public class RegActivity extends BaseActivity implements RegView {

    @BindView(R.id.reg_view)
    ImageView mRegView;

    @BindView(R.id.clear_name)
    ImageView mClearNameView;

    @BindView(R.id.clear_pwd)
    ImageView mClearPwdView;

    @BindView(R.id.clear_confirm_pwd)
    ImageView mClearConPwdView;

    @BindView(R.id.username)
    EditText mEtUsername;

    @BindView(R.id.password)
    EditText mEtPassword;

    @BindView(R.id.confirm_password)
    EditText mEtConPassword;

    @BindView(R.id.check_box)
    CheckBox mCheckBox;

    private RegPresenter mPresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_reg;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new RegPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();

        // All three fields start empty, so their clear icons are hidden; INVISIBLE keeps their
        // layout space.
        mClearNameView.setVisibility(View.INVISIBLE);
        mClearPwdView.setVisibility(View.INVISIBLE);
        mClearConPwdView.setVisibility(View.INVISIBLE);

        // The selected state is only visual; reg() checks the input again in full whatever it
        // shows.
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    // Selected only if the other two fields are also non-blank; for example,
                    // username "a", password "123456" and an empty confirm field leave it
                    // unselected.
                    if (StringUtils.isTrimEmpty(mEtPassword.getText().toString()) || StringUtils.isTrimEmpty(mEtConPassword.getText().toString())) {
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
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    // Same rule as the username watcher, checking username and confirm password.
                    if (StringUtils.isTrimEmpty(mEtUsername.getText().toString()) || StringUtils.isTrimEmpty(mEtConPassword.getText().toString())) {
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
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    // Same rule, checking username and password.
                    if (StringUtils.isTrimEmpty(mEtUsername.getText().toString()) || StringUtils.isTrimEmpty(mEtPassword.getText().toString())) {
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

    @Override
    protected String getDefTitle() {
        return "注册";
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.clear_name)
    void clearUsernameInput() {
        mEtUsername.setText("");
    }

    @OnClick(R.id.clear_pwd)
    void clearPasswordInput() {
        mEtPassword.setText("");
    }

    @OnClick(R.id.clear_confirm_pwd)
    void clearConfirmPasswordInput() {
        mEtConPassword.setText("");
    }

    @OnClick(R.id.reg_view)
    void reg() {
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        String confirmPassword = mEtConPassword.getText().toString();
        if (StringUtils.isTrimEmpty(username) || StringUtils.isTrimEmpty(password) || StringUtils.isTrimEmpty(confirmPassword)) {
            showTip("用户名或密码不能为空");
            return;
        }

        // Length is taken on the raw text, so 2 to 15 characters inclusive pass; " a" counts as 2
        // and passes, since the blank check above only rejects text that is all whitespace.
        if (username.length() > 15 || username.length() < 2) {
            showTip("用户名长度需要在2-15个字符之间哦");
            return;
        }

        if (password.length() < 6) {
            showTip("密码长度不能小于6位哦");
            return;
        }

        // Exact, case-sensitive comparison.
        if (!confirmPassword.equals(password)) {
            showTip("两次输入的密码不一致哦");
            return;
        }

        // The terms checkbox is checked last, so its tip appears only once the fields are valid.
        if (!mCheckBox.isChecked()) {
            showTip("请先阅读并勾选同意下方的用户协议");
            return;
        }

        // The loading dialog is dismissed by onReg or onRegFailed.
        showLoading("注册中...");
        mPresenter.reg(username, password);
    }

    @OnClick(R.id.privacy_link)
    void privacyLink() {
        // The build flavor picks which of two privacy documents is opened.
        WebActivity.go(RegActivity.this, "隐私协议", "huawei".equals(CommonUtils.getFlavor()) ? "https://www.app.example/docs/privacyh" : "https://www.app.example/docs/privacy2", true);
    }

    @OnClick(R.id.agreement_link)
    void agreementLink() {
        WebActivity.go(RegActivity.this, "用户使用服务协议", "https://www.app.example/docs/agreement", true);
    }

    @Override
    public void onReg(UserWithConfs userWithConfs) {
        dismissLoading();
        showTip("注册成功,已为您直接登录");
        finish();
    }

    @Override
    public void onRegFailed(int code, String error) {
        dismissLoading();
        showTip(error);
    }
}
