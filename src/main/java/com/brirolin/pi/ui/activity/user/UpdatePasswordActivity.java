/*
 * Lets the user set a new password by entering it twice. Two text watchers keep each field's clear
 * icon and the submit view's selected state in step with what is typed. submitUpdate then checks
 * the two entries and hands the password to UpdatePasswordPresenter. Its answer comes back through
 * onUpdate, onUpdateFailed or onTokenInvalid.
 */
package com.brirolin.pi.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.user.UpdatePasswordPresenter;
import com.brirolin.pi.v2.ui.view.user.UpdatePasswordView;
import com.brirolin.pi.v2.utils.CommonUtils;

public class UpdatePasswordActivity extends BaseActivity implements UpdatePasswordView {
    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;
    @BindView(R.id.submit_view)
    ImageView mSubmitView;
    @BindView(R.id.password)
    EditText mEtPassword;
    @BindView(R.id.confirm_password)
    EditText mEtConPassword;
    @BindView(R.id.clear_pwd)
    ImageView mClearPwdView;
    @BindView(R.id.clear_confirm_pwd)
    ImageView mClearConPwdView;

    private UpdatePasswordPresenter mPresenter;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new UpdatePasswordPresenter();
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
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);

        // INVISIBLE rather than GONE keeps each icon's space, so the field layout does not shift
        // when the icon appears.
        mClearPwdView.setVisibility(View.INVISIBLE);
        mClearConPwdView.setVisibility(View.INVISIBLE);

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is marked selected only when both fields hold more than whitespace.
                // Typing "abc" with an empty confirm field leaves it unselected, and a field of
                // only spaces counts as empty.
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    String pwd = mEtConPassword.getText().toString();
                    if (!StringUtils.isTrimEmpty(pwd)) {
                        mSubmitView.setSelected(true);
                    } else {
                        mSubmitView.setSelected(false);
                    }

                    mClearPwdView.setVisibility(View.VISIBLE);
                } else {
                    mClearPwdView.setVisibility(View.INVISIBLE);
                    mSubmitView.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        mEtConPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the password watcher with the fields swapped, so whichever field changed
                // last decides the state.
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    String pwd = mEtPassword.getText().toString();
                    if (!StringUtils.isTrimEmpty(pwd)) {
                        mSubmitView.setSelected(true);
                    } else {
                        mSubmitView.setSelected(false);
                    }
                    mClearConPwdView.setVisibility(View.VISIBLE);
                } else {
                    mClearConPwdView.setVisibility(View.INVISIBLE);
                    mSubmitView.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.clear_pwd)
    void clearPasswordInput() {
        // Setting empty text fires the watcher, which hides the icon and deselects submit.
        mEtPassword.setText("");
    }

    @OnClick(R.id.clear_confirm_pwd)
    void clearConfirmPasswordInput() {
        mEtConPassword.setText("");
    }

    @OnClick(R.id.submit_view)
    void submitUpdate() {
        // The checks run in this order and stop at the first failure; the submit view's selected
        // state is not consulted.
        String pwd = mEtPassword.getText().toString();
        String con_pwd = mEtConPassword.getText().toString();

        if (StringUtils.isTrimEmpty(pwd) || StringUtils.isTrimEmpty(con_pwd)) {
            showTip("用户名或密码不能为空");
            return;
        }

        // The length is taken before trimming, so "12345 " with a trailing space passes as 6
        // characters.
        if (pwd.length() < 6) {
            showTip("密码长度不能小于6位哦");
            return;
        }

        // An exact match is required, so a trailing space in only one field fails here.
        if (!con_pwd.equals(pwd)) {
            showTip("两次输入的密码不一致哦");
            return;
        }

        showLoading();
        mPresenter.updatePassword(pwd);
    }

    @Override
    public void onTokenInvalid() {
        ActivityUtils.startActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void onUpdate() {
        dismissLoading();
        showTip("修改成功");
        // The screen closes only after the presenter reports success.
        finish();
    }

    @Override
    public void onUpdateFailed(Throwable error) {
        // On failure only the spinner is closed, leaving both entries in place for another try.
        dismissLoading();
    }

    @Override
    protected String getDefTitle() {
        return "修改密码";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_update_password;
    }
}
